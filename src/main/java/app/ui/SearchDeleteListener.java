package app.ui;

import android.content.DialogInterface;
import android.widget.SearchView;

import java.util.List;

import app.model.EmoticonItem;
import app.search.MultiSelectAdapter;
import app.settings.EmoticonSettings;
import pink.left.l_clock.diyModeSettings;

/**
 * 删除确认对话框监听器，通过 kind 区分 diyModeSettings / EmoticonSettings
 */
public final class SearchDeleteListener implements DialogInterface.OnClickListener {
    /**
     * This holds either settings type. The constructor used fixes kind, and kind decides the cast
     * in onClick.
     */
    public final Object target;
    public final int position;
    public final SearchView searchView;
    public final int kind;

    public SearchDeleteListener(diyModeSettings settings, int position, SearchView searchView) {
        this.kind = 0;
        this.target = settings;
        this.position = position;
        this.searchView = searchView;
    }

    public SearchDeleteListener(EmoticonSettings settings, int position, SearchView searchView) {
        this.kind = 1;
        this.target = settings;
        this.position = position;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                diyModeSettings settings = (diyModeSettings) target;
                // The same index is removed from both lists, which assumes they hold items in the
                // same order.
                settings.diyItemList.remove(position);
                settings.diyItemListCopy.remove(position);
                // Once a search has run, or with a non-empty query, the shown list is
                // a copy: it is recomputed from the remaining items and fully refreshed. Otherwise
                // only a removal at position is notified.
                if (settings.searched || !searchView.getQuery().toString().equals("") && !searchView.getQuery().toString().isEmpty()) {
                    List<EmoticonItem> filteredItems = settings.filterItems(settings.diyItemList, searchView.getQuery().toString());
                    MultiSelectAdapter adapter = settings.itemAdapter;
                    adapter.items = filteredItems;
                    // The keyword is stored lower-cased, the same way SearchQueryListener stores
                    // it.
                    adapter.filter = searchView.getQuery().toString().toLowerCase();
                    adapter.notifyDataSetChanged();
                } else {
                    settings.itemAdapter.notifyItemRemoved(position);
                }
                dialog.dismiss();
                break;
            }
            default: {
                EmoticonSettings settings = (EmoticonSettings) target;
                // These are the same steps as kind 0, applied to the EmoticonSettings lists and
                // adapter; once a search has run (changed), the shown list is a copy: rebuild it.
                settings.allItems.remove(position);
                settings.filteredItems.remove(position);
                if (settings.changed || !searchView.getQuery().toString().equals("") && !searchView.getQuery().toString().isEmpty()) {
                    List<EmoticonItem> filteredItems = settings.filterItems(settings.allItems, searchView.getQuery().toString());
                    MultiSelectAdapter adapter = settings.adapter;
                    adapter.items = filteredItems;
                    adapter.filter = searchView.getQuery().toString().toLowerCase();
                    adapter.notifyDataSetChanged();
                } else {
                    settings.adapter.notifyItemRemoved(position);
                }
                dialog.dismiss();
                break;
            }
        }
    }
}
