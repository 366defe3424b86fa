/*
 * One click listener that dispatches on an action code fixed by whichever constructor built it. It
 * can save the diy emoticon list to preferences, open a text-entry dialog for a diyModeSettings or
 * an EmoticonSettings search, or forward a cancel to an EditDialog.InputCallback. Each constructor
 * pairs target and extra with fixed types, and onClick casts them back according to action, so the
 * code and the field types must stay in step.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.EditDialog;
import app.model.EmoticonItem;
import app.settings.EmoticonSettings;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to 0 through 3. onClick sends any value other than 0, 1 or 2
     * to its default branch, which acts as action 3.
     */
    public final int action;
    public final Object target;
    public final Object extra;

    public MultiActionClickListener(diyModeSettings settings, Dialog dialog) {
        this.action = 0;
        this.target = settings;
        this.extra = dialog;
    }

    public MultiActionClickListener(diyModeSettings settings, SearchView searchView) {
        this.action = 1;
        this.target = settings;
        this.extra = searchView;
    }

    public MultiActionClickListener(EmoticonSettings settings, SearchView searchView) {
        this.action = 2;
        this.target = settings;
        this.extra = searchView;
    }

    public MultiActionClickListener(EditDialog.InputCallback callback, AlertDialog dialog) {
        this.action = 3;
        this.target = callback;
        this.extra = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The casts in each branch rely on the pairing made in the constructors, and a mismatched
        // action would throw ClassCastException.
        switch (action) {
            case 0: {
                diyModeSettings settings = (diyModeSettings) target;
                Dialog dialog = (Dialog) extra;
                // Counts the selected items first. If none are selected, a toast is shown and
                // nothing is saved or dismissed.
                int selectionCount = 0;
                for (int i = 0; i < settings.diyItemList.size(); i++) {
                    if (settings.diyItemList.get(i).selected) {
                        selectionCount++;
                    }
                }
                if (selectionCount > 0) {
                    List<EmoticonItem> items = settings.diyItemList;
                    // The preferences file is named appName followed by "emoticon".
                    SharedPreferences sharedPreferences = settings.getSharedPreferences(settings.appName + "emoticon", android.content.Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // After the loop, count equals items.size(). For example, three items write
                    // e0, e1 and e2 and store count 3.
                    int count = 0;
                    // Each emoticon is stored as JSON under the keys e0, e1, ...
                    if (items.size() > 0) {
                        for (int i = 0; i < items.size(); i++) {
                            JSONObject item = new JSONObject();
                            try {
                                item.put("text", items.get(i).text);
                                item.put("isSelected", items.get(i).selected);
                                item.put("isDefault", items.get(i).isDefault);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            editor.putString("e" + i, item.toString());
                            count++;
                        }
                    }
                    editor.putBoolean("isFirst", settings.isFirst);
                    editor.putBoolean("isSelectAllCheckbox", settings.selectAllChecked);
                    editor.putInt("count", count);
                    // apply() commits the edits asynchronously, so the call returns before they
                    // reach disk.
                    editor.apply();
                    // The summary shows the selected count. Two selected items format
                    // emoticonSettings1 with 2.
                    settings.emoticonBinding2.text.setText(settings.getString(R.string.emoticonSettings1, selectionCount));
                    // The dialog closes only after a successful save, so the user stays in it when
                    // nothing is selected.
                    dialog.dismiss();
                } else {
                    Toast.makeText(settings, settings.getString(R.string.emoticonSettings3), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                diyModeSettings settings = (diyModeSettings) target;
                SearchView searchView = (SearchView) extra;
                int maxWidth = diyModeSettings.defaultValue;
                // Fails fast with NullPointerException before any dialog is built.
                Objects.requireNonNull(settings);
                AlertDialog.Builder builder = new AlertDialog.Builder(settings);
                View dialogView = View.inflate(settings, R.layout.edit_dialog, null);
                builder.setView(dialogView);
                builder.setCancelable(true);
                EditText editText = dialogView.findViewById(R.id.edit_dialog_edittext);
                TextView confirm = dialogView.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView cancel = dialogView.findViewById(R.id.edit_dialog_btn_cancel);
                TextView title = dialogView.findViewById(R.id.edit_dialog_title);
                title.setText(settings.getString(R.string.emoticonSettings2));
                // Clears the hint and requests focus, so the field is ready for typing when the
                // dialog appears.
                editText.setHint("");
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                AlertDialog dialog = builder.create();
                // Confirm gets the dialog so BlankDialogClickListener can close it. Cancel uses
                // DialogDismissClickListener with code 6 here and 8 in the EmoticonSettings
                // branch.
                confirm.setOnClickListener(new BlankDialogClickListener(settings, editText, searchView, dialog));
                cancel.setOnClickListener(new DialogDismissClickListener(dialog, 6));
                dialog.show();
                break;
            }
            case 2: {
                EmoticonSettings es = (EmoticonSettings) target;
                SearchView searchView = (SearchView) extra;
                int val = EmoticonSettings.defaultIndex;
                // The builder takes its context from requireActivity(), which throws if the
                // fragment is not attached. Inflation uses getContext().
                AlertDialog.Builder builder = new AlertDialog.Builder(es.requireActivity());
                View dialogView = View.inflate(es.getContext(), R.layout.edit_dialog, null);
                builder.setView(dialogView);
                builder.setCancelable(true);
                EditText editText = dialogView.findViewById(R.id.edit_dialog_edittext);
                TextView confirm = dialogView.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView cancel = dialogView.findViewById(R.id.edit_dialog_btn_cancel);
                TextView title = dialogView.findViewById(R.id.edit_dialog_title);
                title.setText(es.getString(R.string.emoticonSettings2));
                editText.setHint("");
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                AlertDialog dialog = builder.create();
                confirm.setOnClickListener(new BlankDialogClickListener(es, editText, searchView, dialog));
                cancel.setOnClickListener(new DialogDismissClickListener(dialog, 8));
                dialog.show();
                break;
            }
            default: {
                ((EditDialog.InputCallback) target).onCancel((AlertDialog) extra);
                break;
            }
        }
    }
}
