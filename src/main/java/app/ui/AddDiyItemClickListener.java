/*
 * Checks the name typed into the add-item dialog and either shows a warning toast or records a new
 * item. A new name is appended to the activity's blankNames array, with a matching entry in
 * orientationValues. Both arrays are then saved, a view is added for the name, the dialog is
 * dismissed and diyModeSettings is started with the name and orientation as extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import pink.left.l_clock.R;
import pink.left.l_clock.diyModeActivity;
import pink.left.l_clock.diyModeSettings;

public final class AddDiyItemClickListener implements View.OnClickListener {
    public final int mode;
    public final diyModeActivity activity;
    public final EditText input;
    public final AlertDialog dialog;

    public AddDiyItemClickListener(diyModeActivity activity, EditText input, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // mode 0 adds a horizontal item, any other mode a vertical one
        String orientation = mode == 0 ? "horizontal" : "vertical";
        int messageResId;
        // Checks run in order: empty text, then a name already in blankNames. Any name absent from
        // dataKeys is accepted, and a name found in dataKeys falls through to the add_warn2 toast.
        if (input.getText().toString().equals("")) {
            messageResId = R.string.add_blank_warn;
        } else if (diyModeActivity.indexOfName(activity.blankNames, input.getText().toString()) != -1) {
            messageResId = R.string.add_blank_warn2;
        } else if (diyModeActivity.indexOfName(activity.dataKeys, input.getText().toString()) == -1) {
            // The pre-increment keeps slot 0 out of the names. With blankCount 2, the new name
            // goes to index 3 and blankCount becomes 3. orientationValues is written at the same
            // index, so the two arrays stay aligned by position.
            activity.blankNames[++activity.blankCount] = input.getText().toString();
            activity.orientationValues[activity.blankCount] = orientation;
            // Slot 0 holds the string "true" rather than a name.
            activity.blankNames[0] = "true";

            activity.saveStringArray(activity, activity.blankNames, "savedblank");
            activity.saveStringArray(activity, activity.orientationValues, "Orientation");
            activity.addBlankView(input.getText().toString());
            dialog.dismiss();

            String name = input.getText().toString();
            Intent intent = new Intent(activity, diyModeSettings.class);
            intent.putExtra("name", name);
            intent.putExtra("orientation", orientation);
            activity.startActivity(intent);
            return;
        } else {
            messageResId = R.string.add_warn2;
        }

        Toast.makeText(activity, activity.getString(messageResId), Toast.LENGTH_SHORT).show();
    }
}
