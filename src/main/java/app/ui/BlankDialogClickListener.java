/*
 * Serves four dialog buttons from one class: the constructor that is called fixes type, and
 * onClick casts host, view and otherView back to the types that constructor took. Type 0 deletes a
 * blank from diyModeActivity, type 1 renames one, type 2 adds a text item to diyModeSettings and
 * type 3 adds one to EmoticonSettings. The blank cases persist the arrays they change with
 * saveStringArray. The item cases insert at the head of both the full list and its companion list,
 * then refresh the adapter with a single insertion or by rebuilding the filtered list.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.List;

import app.model.EmoticonItem;
import app.settings.EmoticonSettings;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeActivity;
import pink.left.l_clock.diyModeSettings;

public final class BlankDialogClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 deletes, 1 renames, 2 adds to diyModeSettings, and the
     * default branch handles 3.
     */
    public final int type;
    /**
     * These three are held as Object because their real types differ per constructor; onClick
     * casts them by type, so they must match what that type's constructor accepted.
     */
    public final Object host;
    public final Object view;
    public final Object otherView;
    public final AlertDialog dialog;

    /**
     * Rename variant: view is the EditText with the new name, and otherView is used as the label
     * showing the blank's current name.
     */
    public BlankDialogClickListener(diyModeActivity activity, EditText blankName, TextView settingsButton, AlertDialog blankDialog) {
        this.type = 1;
        this.host = activity;
        this.view = blankName;
        this.otherView = settingsButton;
        this.dialog = blankDialog;
    }

    /**
     * Delete variant: view is the row removed from addContainer and otherView its name label.
     * Because EditText is a View, a call whose second argument is statically an EditText resolves
     * to the rename constructor instead.
     */
    public BlankDialogClickListener(diyModeActivity activity, View newItem, TextView nameTextView, AlertDialog blankDialog) {
        this.type = 0;
        this.host = activity;
        this.view = newItem;
        this.otherView = nameTextView;
        this.dialog = blankDialog;
    }

    public BlankDialogClickListener(EmoticonSettings emoticon, EditText emoticonText, SearchView searchEmoticon, AlertDialog emoticonItemDialog) {
        this.type = 3;
        this.host = emoticon;
        this.view = emoticonText;
        this.otherView = searchEmoticon;
        this.dialog = emoticonItemDialog;
    }

    public BlankDialogClickListener(diyModeSettings diy, EditText emoticonText, SearchView searchEmoticon, AlertDialog emoticonItemDialog) {
        this.type = 2;
        this.host = diy;
        this.view = emoticonText;
        this.otherView = searchEmoticon;
        this.dialog = emoticonItemDialog;
    }

    @Override
    public final void onClick(View v) {
        Toast toast;
        switch (this.type) {
            case 0:
                diyModeActivity dd = (diyModeActivity) this.host;
                View newItem = (View) this.view;
                TextView nameTextView = (TextView) this.otherView;
                AlertDialog blankDialog = this.dialog;
                // The row is removed and the counter lowered before the arrays are compacted.
                dd.addContainer.removeView(newItem);
                dd.blankCount--;
                // shift the following entries down over the removed one
                for (int i3 = diyModeActivity.indexOfName(dd.blankNames, nameTextView.getText().toString()); i3 < 6; i3++) {
                    dd.blankNames[i3] = dd.blankNames[i3 + 1];
                    dd.orientationValues[i3] = dd.orientationValues[i3 + 1];
                }
                // This runs after the shift, so it overwrites whatever value the shift moved into
                // slot 0.
                if (dd.addContainer.getChildCount() == 0) {
                    dd.blankNames[0] = "false";
                }
                // Both arrays are written under their own keys, savedblank and Orientation, so the
                // stored copies stay aligned by index.
                dd.saveStringArray(dd, dd.blankNames, "savedblank");
                dd.saveStringArray(dd, dd.orientationValues, "Orientation");
                // The preferences file named after the deleted blank is cleared.
                SharedPreferences.Editor edit = dd.getSharedPreferences(nameTextView.getText().toString(), Context.MODE_PRIVATE).edit();
                edit.clear();
                edit.apply();
                blankDialog.dismiss();
                return;
            case 1:
                diyModeActivity dd2 = (diyModeActivity) this.host;
                EditText blankName = (EditText) this.view;
                TextView nameTextView2 = (TextView) this.otherView;
                AlertDialog blankDialog2 = this.dialog;
                // An empty name or one already in blankNames each gets its own warning toast, and
                // the dialog stays open.
                if (blankName.getText().toString().equals("")) {
                    toast = Toast.makeText(dd2, dd2.getString(R.string.add_blank_warn), 0);
                } else {
                    // This also rejects confirming the current name unchanged, because that name
                    // is found in blankNames.
                    if (diyModeActivity.indexOfName(dd2.blankNames, blankName.getText().toString()) != -1) {
                        toast = Toast.makeText(dd2, dd2.getString(R.string.add_blank_warn2), 0);
                    } else {
                        int oldIndex2 = diyModeActivity.indexOfName(dd2.blankNames, nameTextView2.getText().toString());
                        dd2.blankNames[oldIndex2] = blankName.getText().toString();
                        // The blank's preferences file, kept as <name>.xml under shared_prefs in
                        // the app data dir, is renamed so its settings follow the new name.
                        new File(dd2.getApplicationInfo().dataDir + "/shared_prefs/" + nameTextView2.getText().toString() + ".xml").renameTo(new File(dd2.getApplicationInfo().dataDir + "/shared_prefs/" + blankName.getText().toString() + ".xml"));
                        // orientationValues is left untouched because the renamed entry keeps its
                        // index.
                        nameTextView2.setText(blankName.getText().toString());
                        dd2.saveStringArray(dd2, dd2.blankNames, "savedblank");
                        blankDialog2.dismiss();
                        return;
                    }
                }
                toast.show();
                return;
            case 2:
                diyModeSettings ds = (diyModeSettings) this.host;
                EditText itemText = (EditText) this.view;
                SearchView searchView = (SearchView) this.otherView;
                AlertDialog newItemDialog = this.dialog;
                // Empty text shows the text_size_warn toast and keeps the dialog open.
                if (itemText.getText().toString().equals("")) {
                    Toast.makeText(ds, ds.getString(R.string.text_size_warn), 0).show();
                    return;
                }
                boolean conflict = false;
                // Duplicates are found by exact, case-sensitive text in diyItemListCopy; a match
                // shows a toast and leaves the dialog open.
                for (int i5 = 0; i5 < ds.diyItemListCopy.size(); i5++) {
                    if (ds.diyItemListCopy.get(i5).text.equals(itemText.getText().toString())) {
                        Toast.makeText(ds, ds.getString(R.string.emoticonSettings4), 0).show();
                        conflict = true;
                        break;
                    }
                }
                if (!conflict) {
                    EmoticonItem newItem2 = new EmoticonItem();
                    newItem2.text = itemText.getText().toString();
                    newItem2.enabled = true;
                    newItem2.selected = false;
                    // The new item goes to index 0 of both lists, so it is listed first.
                    ds.diyItemList.add(0, newItem2);
                    ds.diyItemListCopy.add(0, newItem2);
                    if (searchView.getQuery().toString().equals("") || searchView.getQuery().toString().isEmpty()) {
                        // Once a search has run, the adapter list is rebuilt by filterItems.
                        // Otherwise notifyItemInserted(0) and scrollToPosition(0) are called for position 0, where the
                        // item was inserted.
                        if (ds.searched) {
                            List<EmoticonItem> filteredList = ds.filterItems(ds.diyItemList, searchView.getQuery().toString());
                            ds.itemAdapter.items = filteredList;
                            ds.itemAdapter.filter = searchView.getQuery().toString().toLowerCase();
                            ds.itemAdapter.notifyDataSetChanged();
                        } else {
                            ds.itemAdapter.notifyItemInserted(0);
                            ds.itemRecycler.scrollToPosition(0);
                        }
                    } else {
                        // With a query in place, the adapter gets a freshly filtered list and the
                        // lowercased query and is fully refreshed, because the new item may or may
                        // not match.
                        List<EmoticonItem> filteredList2 = ds.filterItems(ds.diyItemList, searchView.getQuery().toString());
                        ds.itemAdapter.items = filteredList2;
                        ds.itemAdapter.filter = searchView.getQuery().toString().toLowerCase();
                        ds.itemAdapter.notifyDataSetChanged();
                    }
                    newItemDialog.dismiss();
                    return;
                }
                return;
            default:
                // Handles type 3 and mirrors type 2 with EmoticonSettings fields: filteredItems is
                // used for the duplicate check, allItems is the full list, and changed takes the
                // place of searched.
                EmoticonSettings ds2 = (EmoticonSettings) this.host;
                EditText itemText2 = (EditText) this.view;
                SearchView searchView2 = (SearchView) this.otherView;
                AlertDialog newItemDialog2 = this.dialog;
                if (itemText2.getText().toString().equals("")) {
                    Toast.makeText(ds2.getContext(), ds2.getString(R.string.text_size_warn), 0).show();
                    return;
                }
                boolean conflict2 = false;
                for (int i6 = 0; i6 < ds2.filteredItems.size(); i6++) {
                    if (ds2.filteredItems.get(i6).text.equals(itemText2.getText().toString())) {
                        Toast.makeText(ds2.getContext(), ds2.getString(R.string.emoticonSettings4), 0).show();
                        conflict2 = true;
                        break;
                    }
                }
                if (!conflict2) {
                    EmoticonItem newItem3 = new EmoticonItem();
                    newItem3.text = itemText2.getText().toString();
                    newItem3.enabled = true;
                    newItem3.selected = false;
                    ds2.allItems.add(0, newItem3);
                    ds2.filteredItems.add(0, newItem3);
                    if (searchView2.getQuery().toString().equals("") || searchView2.getQuery().toString().isEmpty()) {
                        // Once changed is set, the shown list is rebuilt from allItems instead of
                        // announcing a single insertion at 0.
                        if (ds2.changed) {
                            List<EmoticonItem> filteredList3 = ds2.filterItems(ds2.allItems, searchView2.getQuery().toString());
                            ds2.adapter.items = filteredList3;
                            ds2.adapter.filter = searchView2.getQuery().toString().toLowerCase();
                            ds2.adapter.notifyDataSetChanged();
                        } else {
                            ds2.adapter.notifyItemInserted(0);
                            ds2.recyclerView.scrollToPosition(0);
                        }
                    } else {
                        List<EmoticonItem> filteredList4 = ds2.filterItems(ds2.allItems, searchView2.getQuery().toString());
                        ds2.adapter.items = filteredList4;
                        ds2.adapter.filter = searchView2.getQuery().toString().toLowerCase();
                        ds2.adapter.notifyDataSetChanged();
                    }
                    newItemDialog2.dismiss();
                    return;
                }
                return;
        }
    }
}
