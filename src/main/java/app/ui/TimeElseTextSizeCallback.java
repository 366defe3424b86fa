/*
 * Applies a number typed into an EditDialog as timeElseTextSize on a diyModeSettings screen, then
 * dismisses the dialog. A new value, or an empty input while the size is not 18, is shown, stored,
 * applied to the Time site setting and saved, with the time sheet set half expanded.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

/**
 * Time 设置数字输入对话框监听器，输入为空时恢复默认值 18
 */
public class TimeElseTextSizeCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public TimeElseTextSizeCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        // Entering the current value, e.g. 18 when the size is 18, skips every update.
        if (!input.equals("") && settings.timeElseTextSize != Integer.parseInt(input)) {
            settings.dialogHelper.timeElseTextSizeText.setText(input);
            settings.timeElseTextSize = Integer.parseInt(input);
            settings.applySiteSetting("Time", settings.timeEnabled);
            settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (input.equals("")) {
            // Empty input resets to 18; if the size is already 18, nothing is applied or saved.
            if (settings.timeElseTextSize != 18) {
                settings.dialogHelper.timeElseTextSizeText.setText(String.valueOf(18));
                settings.timeElseTextSize = 18;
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
