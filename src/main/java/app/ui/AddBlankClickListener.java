/*
 * Handles the add-blank control of diyModeActivity in one of two ways, chosen by the type given to
 * the constructor. Type 0 opens a naming dialog whose horizontal and vertical buttons each get an
 * AddDiyItemClickListener sharing the same EditText and dialog. Any other type opens a system
 * chooser for an XML file through the activity's importExportLauncher. Both paths stop with a
 * warning toast once the activity already holds five or more blanks.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import pink.left.l_clock.R;
import pink.left.l_clock.diyModeActivity;

public final class AddBlankClickListener implements View.OnClickListener {
    public final int type;
    public final diyModeActivity activity;

    public AddBlankClickListener(diyModeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // i is only used as the orientation argument for the vertical button, which gets 1 while
        // the horizontal button gets 0.
        int i = 1;
        if (this.type != 0) {
            diyModeActivity dd = this.activity;
            // With blankCount at 5 or more, only the warning toast is shown; duration 0 is
            // Toast.LENGTH_SHORT.
            if (dd.blankCount >= 5) {
                Toast.makeText(dd, dd.getString(R.string.add_blank_warn1), 0).show();
            } else {
                try {
                    // pendingAction is set to 2 before the launch, so it is already in place by
                    // the time a chooser result can come back to the activity.
                    dd.pendingAction = 2;
                    dd.importExportLauncher.launch(Intent.createChooser(new Intent("android.intent.action.GET_CONTENT").setType("text/xml"), "test"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.error), 0).show();
                }
            }
        } else {
            diyModeActivity dd3 = this.activity;
            if (dd3.blankCount >= 5) {
                Toast.makeText(dd3, dd3.getString(R.string.add_blank_warn1), 0).show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(dd3);
            View blankLayout = View.inflate(dd3, R.layout.new_blank_dialog, null);
            builder.setView(blankLayout);
            builder.setCancelable(true);
            TextView title = (TextView) blankLayout.findViewById(R.id.newblank_dialog_title);
            EditText name = (EditText) blankLayout.findViewById(R.id.newblank_dialog_edittext);
            TextView cancel = (TextView) blankLayout.findViewById(R.id.newblank_dialog_btn_cancel);
            TextView horizontal = (TextView) blankLayout.findViewById(R.id.newblank_dialog_btn_horizontal);
            TextView vertical = (TextView) blankLayout.findViewById(R.id.newblank_dialog_btn_vertical);
            title.setText(R.string.add_blank);
            name.setHint(R.string.add_blank_hint);
            name.requestFocus();
            // The dialog is created before the button listeners because each listener needs this
            // instance so it can dismiss it.
            AlertDialog updateDialog = builder.create();
            horizontal.setOnClickListener(new AddDiyItemClickListener(dd3, name, updateDialog, 0));
            vertical.setOnClickListener(new AddDiyItemClickListener(dd3, name, updateDialog, i));
            cancel.setOnClickListener(new DialogDismissClickListener(updateDialog, 5));
            updateDialog.show();
        }
    }
}
