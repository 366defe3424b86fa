/*
 * Long-press handler for multi-select rows that offers to delete the pressed item. The adapter's
 * listener is cast to DialogState, and its kind picks the host: 2 means a diyModeSettings
 * activity, any other value an EmoticonSettings fragment. The pressed item is mapped from the
 * adapter's list back into the host's full list. Default items only produce a message, while other
 * items get a confirmation dialog. Its confirm button runs SearchDeleteListener with the full-list
 * index and the search view.
 */
package app.search;

import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.settings.EmoticonSettings;
import app.ui.DismissButtonListener;
import app.ui.SearchDeleteListener;
import app.ui.update.DialogState;
import app.ui.update.MessageUtils;

import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public final class LongPressListener implements View.OnLongClickListener {
    public final MultiSelectAdapter adapter;
    public final MultiSelectAdapter.MultiSelectViewHolder holder;

    public LongPressListener(MultiSelectAdapter adapter, MultiSelectAdapter.MultiSelectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        MultiSelectAdapter ad = this.adapter;
        MultiSelectAdapter.MultiSelectViewHolder h = this.holder;
        // Read when the press happens, so it reflects the holder's current adapter position rather
        // than the position from the last bind.
        int pos = h.getAdapterPosition();
        // MultiSelectAdapter attaches this listener only while its listener field is non-null.
        // This cast needs that object to be a DialogState.
        DialogState state = (DialogState) ad.listener;
        switch (state.kind) {
            case 2: {
                diyModeSettings settings = (diyModeSettings) state.target;
                SearchView searchView = (SearchView) state.searchView;
                // pos is taken in the adapter's (maybe filtered) list: find its item in the full list.
                pos = settings.diyItemList.indexOf(ad.items.get(pos));
                // indexOf matches through the item's equals, so if two entries are equal the index
                // of the first one is used.
                if (settings.diyItemList.get(pos).isDefault) {
                    MessageUtils.show(settings, R.string.emoticonSettings5, settings, 0);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(settings);
                    builder.setTitle(settings.getString(R.string.delete));
                    builder.setMessage(settings.getString(R.string.delete_confirm));
                    builder.setCancelable(true);
                    builder.setPositiveButton(settings.getString(R.string.comfirm),
                            new SearchDeleteListener(settings, pos, searchView));
                    // Cancel only dismisses the dialog; the activity variant of the dismiss
                    // listener is used here.
                    builder.setNegativeButton(settings.getString(R.string.cancel), DismissButtonListener.DISMISS_SETTINGS);
                    builder.create().show();
                }
                break;
            }
            default: {
                EmoticonSettings settings = (EmoticonSettings) state.target;
                SearchView searchView = (SearchView) state.searchView;
                // Same mapping as the kind 2 branch, but into the fragment's allItems list.
                pos = settings.allItems.indexOf(ad.items.get(pos));
                if (settings.allItems.get(pos).isDefault) {
                    // The fragment shows this message as a toast through its context, whereas the
                    // activity branch uses MessageUtils.
                    Toast.makeText(settings.getContext(), settings.getString(R.string.emoticonSettings5), Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(settings.requireContext());
                    builder.setTitle(settings.getString(R.string.delete));
                    builder.setMessage(settings.getString(R.string.delete_confirm));
                    builder.setCancelable(true);
                    builder.setPositiveButton(settings.getString(R.string.comfirm),
                            new SearchDeleteListener(settings, pos, searchView));
                    builder.setNegativeButton(settings.getString(R.string.cancel), DismissButtonListener.DISMISS_OTHER);
                    builder.create().show();
                }
                break;
            }
        }
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
