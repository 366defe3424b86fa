/*
 * Receives the confirm and cancel buttons of the Steam text size EditDialog. A changed number is
 * stored in steamHrTextSize and shown in its label, the Steam site is re-applied, the sheet is set
 * half-expanded and settings are saved.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.account.EditDialog;
import pink.left.l_clock.diyModeSettings;

public class SteamHrTextSizeCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public SteamHrTextSizeCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String result) {
        // Non-empty input that differs is applied; empty input resets to 20 unless the size is
        // already 20; an equal value only dismisses. Integer.parseInt throws NumberFormatException
        // on text that is not an integer.
        if (!result.equals("") && settings.steamHrTextSize != Integer.parseInt(result)) {
            settings.bilibiliPicker.steamHrTextSizeValue.setText(result);
            settings.steamHrTextSize = Integer.parseInt(result);
            settings.applySiteSetting("Steam", settings.steamEnabled);
            // 设置为半展开状态
            settings.steamSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (result.equals("") && settings.steamHrTextSize != 20) {
            settings.bilibiliPicker.steamHrTextSizeValue.setText(String.valueOf(20));
            settings.steamHrTextSize = 20;
            settings.applySiteSetting("Steam", settings.steamEnabled);
            // 设置为半展开状态
            settings.steamSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
