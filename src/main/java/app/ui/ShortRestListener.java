/*
 * Applies a short-rest length typed into an edit dialog. A changed number updates the minutes
 * label, tomatoShortRestTime and the saved settings. An empty entry restores 5, and the dialog
 * closes either way.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class ShortRestListener implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public ShortRestListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String value) {
        // Only a change is written. "10" over 5 stores 10 minutes, while "5" leaves everything as
        // it is. Non-numeric text makes parseInt throw before anything changes.
        if (!value.equals("") && settings.tomatoShortRestTime != Integer.parseInt(value)) {
            settings.timeColorHolder.shortRestText.setText(settings.getString(R.string.mins, Integer.parseInt(value)));
            settings.tomatoShortRestTime = Integer.parseInt(value);
            settings.saveBackgroundSetting();
        } else if (value.equals("") && settings.tomatoShortRestTime != 5) {
            settings.timeColorHolder.shortRestText.setText(settings.getString(R.string.mins, 5));
            settings.tomatoShortRestTime = 5;
            settings.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
