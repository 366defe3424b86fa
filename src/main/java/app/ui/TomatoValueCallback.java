/*
 * Applies the number typed in an edit dialog as tomatoStatusTextSize. It writes the text to
 * timeColorHolder's value view, re-applies the "Tomato" site, half-expands tomatoSheet and saves.
 * A blank entry resets the size to 15, an entry equal to the current size changes nothing, and the
 * dialog is dismissed every time.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class TomatoValueCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public TomatoValueCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        // parseInt runs on the raw text, so non-numeric input throws NumberFormatException before
        // any field changes. For example, with size 15, "20" sets and saves 20.
        if (!input.equals("") && settings.tomatoStatusTextSize != Integer.parseInt(input)) { // If input is valid.
            settings.timeColorHolder.valueText.setText(input);
            settings.tomatoStatusTextSize = Integer.parseInt(input);
            settings.applySiteSetting("Tomato", settings.tomatoEnabled);
            settings.tomatoSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (input.equals("")) { // If input is blank.
            // For example, with size 20 a blank entry restores 15. With size 15 a blank entry only
            // closes the dialog.
            if (settings.tomatoStatusTextSize != 15) { // If original value is not default.
                settings.timeColorHolder.valueText.setText(String.valueOf(15));
                settings.tomatoStatusTextSize = 15;
                settings.applySiteSetting("Tomato", settings.tomatoEnabled);
                settings.tomatoSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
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
