/*
 * Applies text confirmed in an EditDialog to diyModeSettings.style1TextSize and shows it in
 * dialogHelper.timeValue. It then reapplies the Time setting, half-expands timeDialog and saves.
 * Empty text stands for the default of 50.
 */
package app.ui;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

/**
 * 时间字体大小的输入对话框回调
 */
public class TimeInputCallback implements EditDialog.InputCallback {
    public final diyModeSettings activity;

    public TimeInputCallback(diyModeSettings settings) {
        this.activity = settings;
    }

    @Override
    public void onConfirm(androidx.appcompat.app.AlertDialog dialog, String content) {
        // Only a change does work: "60" over a current 50 sets 60, empty text over 60 resets to
        // 50, and "50" or empty text over 50 just dismisses. Non-empty text must parse as an int
        // for Integer.parseInt.
        if (!content.equals("") && activity.style1TextSize != Integer.parseInt(content)) {
            activity.dialogHelper.timeValue.setText(content);
            activity.style1TextSize = Integer.parseInt(content);
            activity.applySiteSetting("Time", activity.timeEnabled);
            activity.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            activity.saveBackgroundSetting();
        } else if (content.equals("") && activity.style1TextSize != 50) {
            activity.dialogHelper.timeValue.setText(String.valueOf(50));
            activity.style1TextSize = 50;
            activity.applySiteSetting("Time", activity.timeEnabled);
            activity.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            activity.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
        dialog.dismiss();
    }
}
