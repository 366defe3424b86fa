/*
 * Handles the Bilibili SESSDATA dialog. Confirm stores the input in biliSESSDATA and shows it in
 * secondaryText, or shows Prefs.BilibiliPrefs.getSessdata() for an empty input, or no_settings
 * when both are empty; it then saves and dismisses.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class BilibiliSessdataCallback implements EditDialog.InputCallback {

    /** diyModeSettings 引用，用于操作 UI 组件和持久化 */
    public final diyModeSettings settings;

    public BilibiliSessdataCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        diyModeSettings settings = this.settings;
        settings.biliSESSDATA = input;
        settings.bilibiliBinding2.secondaryText.setText(
                (!Prefs.BilibiliPrefs.getSessdata().equals("") || !this.settings.biliSESSDATA.equals(""))
                        ? (this.settings.biliSESSDATA.equals("") ? Prefs.BilibiliPrefs.getSessdata() : this.settings.biliSESSDATA)
                        : this.settings.getString(R.string.no_settings));
        // Unlike the UID callback, applySiteSetting is not called here; only the label and the
        // saved settings change.
        this.settings.saveBackgroundSetting();
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
