/*
 * Applies a value confirmed in an EditDialog as the count-down description text size on
 * diyModeSettings. A new number is written to the label and the field, then the CountDown setting
 * is re-applied, the count-down bottom sheet is set half expanded and settings are saved. Empty
 * input goes through the same steps with 30. The dialog is dismissed on confirm and on cancel
 * alike.
 */
package app.ui;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class AltCountDownInputListener implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public AltCountDownInputListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        // Input equal to the current size, for example 30 while countDownDesTextSize is 30, skips
        // every update and only closes the dialog. Non-empty input must be a plain integer, since
        // it is parsed before any comparison.
        if (!input.equals("") && settings.countDownDesTextSize != Integer.parseInt(input)) {
            ((TextView) (settings.countDownBinding.desTextSizeValue)).setText(input);
            settings.countDownDesTextSize = Integer.parseInt(input);
            settings.applySiteSetting("CountDown", settings.countDownEnabled);
            settings.countDownSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (input.equals("") && settings.countDownDesTextSize != 30) {
            // empty input restores the default size
            ((TextView) (settings.countDownBinding.desTextSizeValue)).setText(String.valueOf(30));
            settings.countDownDesTextSize = 30;
            settings.applySiteSetting("CountDown", settings.countDownEnabled);
            settings.countDownSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
