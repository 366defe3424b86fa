/*
 * Saves a typed ID on a diyModeSettings screen, shows it, reapplies the Sspai site setting, saves
 * the background setting and closes the dialog; cancelling only closes it.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

/**
 * 少数派ID输入对话框监听器
 */
public class SspaiInputListener implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public SspaiInputListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        // Any input is stored, even an empty or unchanged one.
        settings.sspaiID = input;
        // An empty ID shows the stored preference ID instead, or the no-settings text when that is
        // blank too.
        settings.emoticonBinding.sspaiIdText.setText(Prefs.SspaiPrefs.getId().equals("") && settings.sspaiID.equals("") ? settings.getString(R.string.no_settings)
                : (settings.sspaiID.equals("") ? Prefs.SspaiPrefs.getId() : settings.sspaiID));
        settings.applySiteSetting("Sspai", settings.sspaiEnabled);
        settings.saveBackgroundSetting();
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
