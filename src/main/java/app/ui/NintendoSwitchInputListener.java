/*
 * Applies a number typed into an EditDialog as the NintendoSwitch text size on a diyModeSettings
 * screen. A changed value, or an empty input while the size is not 20, is stored, shown, applied
 * to the site setting and saved, with the sheet set half expanded; then the dialog closes.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

/**
 * NintendoSwitch 设置数字输入对话框监听器，输入为空时恢复默认值 20
 */
public class NintendoSwitchInputListener implements EditDialog.InputCallback {

    public final diyModeSettings settings;

    public NintendoSwitchInputListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        // Non-numeric input makes Integer.parseInt throw, so nothing after it in this method runs.
        if (!input.equals("") && settings.nsHrTextSize != Integer.parseInt(input)) {
            settings.iconPicker.nsHrTextSizeText.setText(input);
            settings.nsHrTextSize = Integer.parseInt(input);
            settings.applySiteSetting("NintendoSwitch", settings.nintendoSwitchEnabled);
            settings.nsSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (input.equals("")) {
            // Empty input falls back to 20: a stored 24 becomes 20, while a stored 20 is left
            // alone and nothing is saved.
            if (settings.nsHrTextSize != 20) {
                settings.iconPicker.nsHrTextSizeText.setText(String.valueOf(20));
                settings.nsHrTextSize = 20;
                settings.applySiteSetting("NintendoSwitch", settings.nintendoSwitchEnabled);
                settings.nsSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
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
