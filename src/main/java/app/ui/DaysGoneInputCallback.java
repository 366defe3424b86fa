/*
 * Applies text confirmed in an EditDialog to diyModeSettings.daysGoneDaysTextSize and shows it in
 * the value view. It then reapplies the DaysGone setting, returns the bottom sheet to
 * half-expanded and saves. Empty text stands for the default of 43.
 */
package app.ui;

import android.widget.TextView;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

/**
 * 天数字体大小的输入对话框回调
 */
public class DaysGoneInputCallback implements EditDialog.InputCallback {
    public final diyModeSettings activity;

    public DaysGoneInputCallback(diyModeSettings settings) {
        this.activity = settings;
    }

    @Override
    public void onConfirm(androidx.appcompat.app.AlertDialog dialog, String content) {
        // Work happens only on a change. "30" with a current size of 43 sets 30, empty text with
        // 60 resets to 43, and "43" or empty text with 43 already only dismisses. Any non-empty
        // text goes through Integer.parseInt, which throws NumberFormatException for non-numeric
        // input.
        if (!content.equals("") && activity.daysGoneDaysTextSize != Integer.parseInt(content)) {
            ((TextView) activity.daysGoneBinding.valueView).setText(content);
            activity.daysGoneDaysTextSize = Integer.parseInt(content);
            activity.applySiteSetting("DaysGone", activity.daysGoneEnabled);
            activity.daysGoneSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            activity.saveBackgroundSetting();
        } else if (content.equals("") && activity.daysGoneDaysTextSize != 43) {
            ((TextView) activity.daysGoneBinding.valueView).setText(String.valueOf(43));
            activity.daysGoneDaysTextSize = 43;
            activity.applySiteSetting("DaysGone", activity.daysGoneEnabled);
            activity.daysGoneSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            activity.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
        dialog.dismiss();
    }
}
