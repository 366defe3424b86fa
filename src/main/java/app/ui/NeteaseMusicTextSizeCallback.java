/*
 * Applies a typed NeteaseMusic text size to diyModeSettings, shown in the ampmPicker size field. A
 * new number different from the current size, or empty input while the size is not 43, updates the
 * display and field, applies the "NeteaseMusic" setting, half-expands its sheet and saves. Any
 * other input only dismisses the dialog.
 */
package app.ui;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

/** InputCallback for the NeteaseMusic number setting; an empty input resets it to 43. */
public class NeteaseMusicTextSizeCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public NeteaseMusicTextSizeCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(androidx.appcompat.app.AlertDialog dialog, String text) {
        // Integer.parseInt throws NumberFormatException on non-numeric text, which skips the
        // dismissal. Example: with size 43, input "36" sets 36.
        if (!text.equals("") && settings.neteaseMusicTextSize != Integer.parseInt(text)) {
            settings.ampmPicker.textSizeValue.setText(text);
            settings.neteaseMusicTextSize = Integer.parseInt(text);
            settings.applySiteSetting("NeteaseMusic", settings.neteaseMusicEnabled);
            settings.neteaseMusicSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (text.equals("") && settings.neteaseMusicTextSize != 43) {
            settings.ampmPicker.textSizeValue.setText(String.valueOf(43));
            settings.neteaseMusicTextSize = 43;
            settings.applySiteSetting("NeteaseMusic", settings.neteaseMusicEnabled);
            settings.neteaseMusicSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
        dialog.dismiss();
    }
}
