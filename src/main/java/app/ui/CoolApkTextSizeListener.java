/*
 * Applies a text size confirmed in an EditDialog to the CoolApk block of diyModeSettings. A new
 * number, or 43 on empty input, is shown in the label, stored, re-applied to the CoolApk setting,
 * and followed by setting the CoolApk bottom sheet half expanded and saving settings. The dialog
 * closes on confirm and on cancel alike.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class CoolApkTextSizeListener implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public CoolApkTextSizeListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        // Entering the current size, for example 43 while coolapkTextSize is 43, changes nothing;
        // empty input while the size is already 43 changes nothing either.
        if (!input.equals("") && settings.coolapkTextSize != Integer.parseInt(input)) {
            settings.coolapkBinding.textSizeValue.setText(input);
            settings.coolapkTextSize = Integer.parseInt(input);
            settings.applySiteSetting("CoolApk", settings.coolApkEnabled);
            settings.coolApkDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (input.equals("") && settings.coolapkTextSize != 43) {
            // empty input restores the default size
            settings.coolapkBinding.textSizeValue.setText(String.valueOf(43));
            settings.coolapkTextSize = 43;
            settings.applySiteSetting("CoolApk", settings.coolApkEnabled);
            settings.coolApkDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
