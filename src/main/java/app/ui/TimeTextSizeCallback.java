/*
 * Receives the confirm and cancel buttons of the time text size EditDialog. A changed number is
 * stored in timeTextSize and shown in dateTextSizeValue, the Time site is re-applied, timeDialog
 * is set half-expanded and settings are saved.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.account.EditDialog;
import pink.left.l_clock.diyModeSettings;

public class TimeTextSizeCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public TimeTextSizeCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String result) {
        // Same rule as the Steam callback, with default 45: e.g. empty input with size 30 resets
        // to 45, while "45" with size 45 only dismisses.
        if (!result.equals("") && settings.timeTextSize != Integer.parseInt(result)) {
            settings.dialogHelper.dateTextSizeValue.setText(result);
            settings.timeTextSize = Integer.parseInt(result);
            settings.applySiteSetting("Time", settings.timeEnabled);
            // 设置为半展开状态
            settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (result.equals("") && settings.timeTextSize != 45) {
            settings.dialogHelper.dateTextSizeValue.setText(String.valueOf(45));
            settings.timeTextSize = 45;
            settings.applySiteSetting("Time", settings.timeEnabled);
            // 设置为半展开状态
            settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
