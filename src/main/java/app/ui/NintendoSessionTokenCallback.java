/*
 * Handles the Nintendo Switch session token dialog. Confirm stores the input on diyModeSettings,
 * shows it in iconPicker.valueText, reapplies the NintendoSwitch site with its enabled flag,
 * persists and dismisses; cancel only dismisses.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class NintendoSessionTokenCallback implements EditDialog.InputCallback {

    /** diyModeSettings 引用，用于操作 UI 组件和站点设置 */
    public final diyModeSettings settings;

    public NintendoSessionTokenCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        diyModeSettings settings = this.settings;
        // Stored even when empty. The label then shows
        // Prefs.NintendoSwitchPrefs.getSessionToken(), or no_settings when that is empty too.
        settings.nsSessionToken = input;
        settings.iconPicker.valueText.setText(
                (!Prefs.NintendoSwitchPrefs.getSessionToken().equals("") ||
                        !this.settings.nsSessionToken.equals(""))
                        ? (this.settings.nsSessionToken.equals("")
                        ? Prefs.NintendoSwitchPrefs.getSessionToken()
                        : this.settings.nsSessionToken)
                        : this.settings.getString(R.string.no_settings));
        // Runs after the label update and before saveBackgroundSetting.
        settings.applySiteSetting("NintendoSwitch",
                settings.nintendoSwitchEnabled);
        this.settings.saveBackgroundSetting();
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
