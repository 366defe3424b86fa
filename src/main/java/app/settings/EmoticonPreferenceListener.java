/*
 * Handles clicks on emoticon settings entries for an EmoticonSettings owner. Kind 0 rebuilds the
 * owner's item list, either from emojiList with every item selected on a first run or from
 * loadEmoticons. It orders the list selected-first and opens a full-screen, non-cancelable
 * multi-select dialog whose adapter, search field, select-all box and buttons are wired to
 * listeners holding the owner. Any other kind starts the Preview activity for "Emoticon". Most
 * state lives on the owner (allItems, filteredItems, adapter, recyclerView, firstRun, changed), so
 * the listeners attached here share it.
 */
package app.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import app.model.EmoticonItem;
import app.search.MultiSelectAdapter;
import app.ui.BuyActionListener;
import app.ui.DialogDismissListener;
import app.ui.MultiActionClickListener;
import app.ui.SettingsToggleListener;
import app.ui.update.DialogState;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

public final class EmoticonPreferenceListener implements Preference.OnPreferenceClickListener {

    /**
     * Chooses the branch in onPreferenceClick: 0 opens the dialog, and any other value opens the
     * preview.
     */
    public final int kind;
    public final EmoticonSettings owner;
    public EmoticonPreferenceListener(EmoticonSettings owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 0 -> {
                EmoticonSettings emoticonSettingsActivity = this.owner;

                // Clearing matters on the first-run path, which appends to the existing list; the
                // other path replaces the list object.
                emoticonSettingsActivity.allItems.clear();
                // firstRun is checked only after loadPreferenceState has run.
                emoticonSettingsActivity.loadPreferenceState();
                if (emoticonSettingsActivity.firstRun) {
                    for (String emotion : emoticonSettingsActivity.emojiList) {
                        EmoticonItem item = new EmoticonItem();
                        item.text = emotion;
                        item.selected = true;
                        item.enabled = true;
                        emoticonSettingsActivity.allItems.add(item);
                    }
                    // Once seeded, later clicks on this owner take the loadEmoticons path unless
                    // firstRun is set again.
                    emoticonSettingsActivity.firstRun = false;
                }
                else
                    emoticonSettingsActivity.allItems = emoticonSettingsActivity.loadEmoticons();
                // Selected items first, then the rest
                ArrayList<EmoticonItem> checkedItems = new ArrayList<>();
                // Two passes keep each group's original order: [a, b*, c, d*], with * marking
                // selected items, becomes [b*, d*, a, c]. Each item lands in exactly one pass, so
                // the size is unchanged.
                int i;
                for (i = 0; i < emoticonSettingsActivity.allItems.size(); i++) {
                    if (emoticonSettingsActivity.allItems.get(i).selected)
                        checkedItems.add(emoticonSettingsActivity.allItems.get(i));
                }
                for (i = 0; i < emoticonSettingsActivity.allItems.size(); i++) {
                    if (!emoticonSettingsActivity.allItems.get(i).selected)
                        checkedItems.add(emoticonSettingsActivity.allItems.get(i));
                }
                emoticonSettingsActivity.allItems = checkedItems;

                // filteredItems starts with the same items, in the same order, as the reordered
                // allItems.
                emoticonSettingsActivity.filteredItems.clear();
                emoticonSettingsActivity.filteredItems.addAll(emoticonSettingsActivity.allItems);

                Dialog dialog = new Dialog(emoticonSettingsActivity.getContext());
                // requestFeature must be called before setContentView, or Android throws.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
                // Back presses and outside taps do not close the dialog; closing is left to the
                // listeners attached to its views.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.multi_select_dialog);
                // Called after setContentView, setLayout makes the window fill the screen in both
                // directions.
                dialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                );

                emoticonSettingsActivity.recyclerView = dialog.findViewById(R.id.recycler_view);

                // The adapter is given allItems, the reordered list, not filteredItems.
                emoticonSettingsActivity.adapter = new MultiSelectAdapter(emoticonSettingsActivity.allItems, emoticonSettingsActivity.getContext());
                emoticonSettingsActivity.recyclerView.setAdapter(emoticonSettingsActivity.adapter);
                emoticonSettingsActivity.recyclerView.setLayoutManager(new LinearLayoutManager(emoticonSettingsActivity.getContext(), RecyclerView.VERTICAL, false));

                TextView cancel = dialog.findViewById(R.id.cancel);
                TextView done = dialog.findViewById(R.id.done);
                ImageView addButton = dialog.findViewById(R.id.add_button);
                CheckBox selectAllCheckbox = dialog.findViewById(R.id.select_all_checkbox);
                selectAllCheckbox.setChecked(emoticonSettingsActivity.selectAllChecked);
                SearchView searchView = dialog.findViewById(R.id.search_view);

                // Expands the search field, then clears the focus it takes, so the dialog does not
                // open with the field focused.
                searchView.onActionViewExpanded();
                searchView.clearFocus();

                selectAllCheckbox.setOnCheckedChangeListener(new SettingsToggleListener(emoticonSettingsActivity));

                done.setOnClickListener(new BuyActionListener(emoticonSettingsActivity, preference, dialog));

                cancel.setOnClickListener(new DialogDismissListener(dialog, 1));

                // changed is reset before the listeners are attached, so each opening of the
                // dialog starts unchanged.
                emoticonSettingsActivity.changed = false;
                searchView.setOnQueryTextListener(new SearchQueryListener(emoticonSettingsActivity));

                addButton.setOnClickListener(new MultiActionClickListener(emoticonSettingsActivity, searchView));

                // Set after the adapter is created. A new adapter, with this listener, is built
                // each time the dialog opens.
                emoticonSettingsActivity.adapter.listener = new DialogState(emoticonSettingsActivity, searchView);

                dialog.show();
            }
            default -> {
                EmoticonSettings owner = this.owner;

                Objects.requireNonNull(owner);
                Context context = owner.getContext();
                Intent intent = new Intent(context, Preview.class);
                intent.putExtra("name", "Emoticon");
                owner.startActivity(intent);

            }
        }
        // Both branches return false, so the framework's own click handling goes on.
        return false;
    }
}
