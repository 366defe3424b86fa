package app.search;

import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import app.settings.EmoticonSettings;
import app.ui.DismissButtonListener;
import app.ui.SearchDeleteListener;
import app.ui.update.DialogState;
import app.ui.update.MessageUtils;

import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

/**
 * A long press offers to delete an unlocked item. A locked item only shows a message.
 */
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
        int pos = h.h();
        // Precondition: the adapter's listener must be a DialogState. MultiSelectAdapter attaches
        // this listener only when one is set.
        DialogState state = (DialogState) ad.listener;
        // Kind 2 means the target is a diyModeSettings. Every other kind is treated as
        // EmoticonSettings.
        switch (state.kind) {
            case 2: {
                diyModeSettings settings = (diyModeSettings) state.target;
                SearchView searchView = (SearchView) state.searchView;
                // pos indexes diyItemList here and allItems below, so those lists must line up
                // with the adapter's items.
                if (settings.diyItemList.get(pos).locked) {
                    MessageUtils.show(settings, R.string.emoticonSettings5, settings, 0);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(settings);
                    builder.a.d = settings.getString(R.string.delete);
                    AlertController.AlertParams params = builder.a;
                    params.f = settings.getString(R.string.delete_confirm);
                    params.m = true;
                    // Deletion runs only from the confirm button, through SearchDeleteListener,
                    // which receives the position and the search view.
                    builder.c(settings.getString(R.string.comfirm),
                            new SearchDeleteListener(settings, pos, searchView));
                    // Each host kind gets its own dismiss listener.
                    builder.b(settings.getString(R.string.cancel), DismissButtonListener.DISMISS_SETTINGS);
                    builder.a().show();
                }
                break;
            }
            default: {
                EmoticonSettings settings = (EmoticonSettings) state.target;
                SearchView searchView = (SearchView) state.searchView;
                if (settings.allItems.get(pos).locked) {
                    Toast.makeText(settings.l(), settings.C(R.string.emoticonSettings5), Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(settings.e0());
                    builder.a.d = settings.C(R.string.delete);
                    AlertController.AlertParams params = builder.a;
                    params.f = settings.C(R.string.delete_confirm);
                    params.m = true;
                    builder.c(settings.C(R.string.comfirm),
                            new SearchDeleteListener(settings, pos, searchView));
                    builder.b(settings.C(R.string.cancel), DismissButtonListener.DISMISS_OTHER);
                    builder.a().show();
                }
                break;
            }
        }
        // Returning true consumes the long press, so the container's click toggle does not also
        // fire.
        return true;
    }
}
