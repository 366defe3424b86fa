/*
 * Applies a Tomato work time typed into an edit dialog. A changed number, or an empty entry
 * meaning 25, updates the minutes label and tomatoWorkTime, reapplies the Tomato site setting and
 * saves. The dialog always closes.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class WorkTimeListener implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public WorkTimeListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String value) {
        // Equal values skip the update. "30" over 25 sets 30 minutes, while "25" over 25 does
        // nothing. parseInt throws on non-numeric text before anything changes.
        if (!value.equals("") && settings.tomatoWorkTime != Integer.parseInt(value)) {
            settings.timeColorHolder.workTimeText.setText(settings.getString(R.string.mins, Integer.parseInt(value)));
            settings.tomatoWorkTime = Integer.parseInt(value);
            settings.applySiteSetting("Tomato", settings.tomatoEnabled);
            settings.saveBackgroundSetting();
        } else if (value.equals("") && settings.tomatoWorkTime != 25) {
            settings.timeColorHolder.workTimeText.setText(settings.getString(R.string.mins, 25));
            settings.tomatoWorkTime = 25;
            settings.applySiteSetting("Tomato", settings.tomatoEnabled);
            settings.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
