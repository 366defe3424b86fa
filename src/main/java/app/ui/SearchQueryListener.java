/*
 * Keeps the diyModeSettings list adapter in step with the search box: every text change filters
 * diyItemList, replaces the adapter's items and filter, and redraws the whole list.
 */
package app.ui;

import android.widget.SearchView;

import java.util.List;

import app.model.EmoticonItem;
import app.search.MultiSelectAdapter;
import pink.left.l_clock.diyModeSettings;

/**
 * diyModeSettings 搜索框文本变更监听器
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final diyModeSettings settings;

    public SearchQueryListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        List<EmoticonItem> filteredData = settings.filterItems(settings.diyItemList, query);
        MultiSelectAdapter adapter = settings.itemAdapter;
        adapter.items = filteredData;
        adapter.filter = query.toLowerCase();
        adapter.notifyDataSetChanged();
        // Set on every change, even back to an empty query, so a later delete rebuilds the
        // filtered list rather than notifying one removal.
        settings.searched = true;
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
