/*
 * Handles taps on a named item of diyModeActivity, with mode choosing the action and label
 * supplying the item's name. Mode 0 opens a rename dialog whose confirm button goes to
 * BlankDialogClickListener. Mode 1 starts the system create-document picker for an .xml file named
 * after the item. Any other mode opens diyModeSettings for the item.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import pink.left.l_clock.R;
import pink.left.l_clock.diyModeActivity;
import pink.left.l_clock.diyModeSettings;

public final class DiyActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final diyModeActivity activity;
    public final TextView label;

    public DiyActivityClickListener(diyModeActivity activity, TextView label, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        switch (this.mode) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogView = View.inflate(activity, R.layout.edit_dialog, null);
                builder.setView(dialogView);
                builder.setCancelable(true);

                TextView dialogTitle = (TextView) dialogView.findViewById(R.id.edit_dialog_title);
                EditText input = (EditText) dialogView.findViewById(R.id.edit_dialog_edittext);
                TextView buttonConfirm = (TextView) dialogView.findViewById(R.id.edit_dialog_btn_comfirm);
                TextView buttonCancel = (TextView) dialogView.findViewById(R.id.edit_dialog_btn_cancel);

                dialogTitle.setText(R.string.rename);
                input.setHint(R.string.add_blank_hint);
                input.setHintTextColor(ContextCompat.getColor(activity, R.color.available_seconeline));
                input.setTextColor(ContextCompat.getColor(activity, R.color.textContent));
                input.setFocusable(true);
                input.setFocusableInTouchMode(true);
                input.requestFocus();

                AlertDialog dialog = builder.create();
                // Confirm receives the input, the label and the dialog together; cancel only
                // dismisses, through DialogDismissClickListener with mode 4.
                buttonConfirm.setOnClickListener(new BlankDialogClickListener(activity, input, label, dialog));
                buttonCancel.setOnClickListener(new DialogDismissClickListener(dialog, 4));
                dialog.show();
                return;
            case 1:
                // The name is stored on the activity and pendingAction is set to 1 before launch,
                // because the picker's result arrives later through importExportLauncher, after
                // this method has returned. A label "Desk" suggests the title "Desk.xml".
                activity.prefsFileName = label.getText().toString();

                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("text/xml");
                intent.putExtra("android.intent.extra.TITLE", activity.prefsFileName + ".xml");
                activity.pendingAction = 1;
                activity.importExportLauncher.launch(intent);
                return;
            default:
                String name = label.getText().toString();
                // blankNames and orientationValues share indices, so the label's position in
                // blankNames selects its orientation; the label text is expected to be present in
                // blankNames.
                String orientation = activity.orientationValues[diyModeActivity.indexOfName(activity.blankNames, label.getText().toString())];

                // Sends the same name and orientation extras that AddDiyItemClickListener sends
                // for a newly added item.
                Intent settingsIntent = new Intent(activity, diyModeSettings.class);
                settingsIntent.putExtra("name", name);
                settingsIntent.putExtra("orientation", orientation);
                activity.startActivity(settingsIntent);
        }
    }
}
