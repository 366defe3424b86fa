/*
 * Applies the number typed in an edit dialog as style1DateTextSize. It updates the shown value,
 * re-applies the "Time" site, half-expands timeDialog and saves. A blank entry resets the size to
 * 15, an entry equal to the current size changes nothing, and the dialog is dismissed every time.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class TimeValueCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public TimeValueCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        // parseInt runs on the raw text, so non-numeric input throws NumberFormatException before
        // anything changes. For example, with size 15, "18" sets and saves 18, while "15" does
        // nothing.
        if (!input.equals("") && settings.style1DateTextSize != Integer.parseInt(input)) { // If input is valid.
            settings.dialogHelper.valueText.setText(input);
            settings.style1DateTextSize = Integer.parseInt(input);
            settings.applySiteSetting("Time", settings.timeEnabled);
            settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (input.equals("")) { // If input is blank.
            // For example, with size 18 a blank entry restores 15. With size 15 a blank entry only
            // closes the dialog.
            if (settings.style1DateTextSize != 15) { // If original value is not default.
                settings.dialogHelper.valueText.setText(String.valueOf(15));
                settings.style1DateTextSize = 15;
                settings.applySiteSetting("Time", settings.timeEnabled);
                settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                settings.saveBackgroundSetting();
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
