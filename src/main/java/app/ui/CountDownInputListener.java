/*
 * Does what AltCountDownInputListener does, but for the count-down days text size. A new number,
 * or 43 on empty input, updates the label and the field, then the CountDown setting is re-applied,
 * the count-down sheet is set half expanded and settings are saved.
 */
package app.ui;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class CountDownInputListener implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public CountDownInputListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        // Non-empty input must be a plain integer, since it goes through Integer.parseInt before
        // the comparison.
        if (!input.equals("") && settings.countDownDaysTextSize != Integer.parseInt(input)) {
            ((TextView) (settings.countDownBinding.daysTextSizeValue)).setText(input);
            settings.countDownDaysTextSize = Integer.parseInt(input);
            settings.applySiteSetting("CountDown", settings.countDownEnabled);
            settings.countDownSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (input.equals("") && settings.countDownDaysTextSize != 43) {
            // empty input restores the default size
            ((TextView) (settings.countDownBinding.daysTextSizeValue)).setText(String.valueOf(43));
            settings.countDownDaysTextSize = 43;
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
