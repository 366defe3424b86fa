/*
 * Stores the typed NeteaseMusic text in diyModeSettings, then applies and saves the setting on
 * every confirm, even when the text is unchanged. The sheet state is left alone.
 */
package app.ui;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

/** InputCallback for the NeteaseMusic text setting. */
public class NeteaseMusicNameCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public NeteaseMusicNameCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(androidx.appcompat.app.AlertDialog dialog, String text) {
        settings.neteaseMusicID = text;
        // The row shows the typed text if it is not empty, else the value stored in Prefs, else
        // no_settings. For example, typed "" with "123" stored shows "123".
        settings.ampmPicker.contentValue.setText(
                Prefs.NeteaseMusicPrefs.getMusicId().equals("") && settings.neteaseMusicID.equals("") ?
                        settings.getString(R.string.no_settings) :
                        settings.neteaseMusicID.equals("") ?
                                Prefs.NeteaseMusicPrefs.getMusicId() : settings.neteaseMusicID);
        settings.applySiteSetting("NeteaseMusic", settings.neteaseMusicEnabled);
        settings.saveBackgroundSetting();
        dialog.dismiss();
    }

    @Override
    public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
        dialog.dismiss();
    }
}
