/*
 * Stores a Steam API key entered in an edit dialog, refreshes the picker label, reapplies the
 * Steam site setting and saves. The dialog closes afterwards.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class SteamApiKeyCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public SteamApiKeyCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String value) {
        // An empty entry is stored as it is, which clears any earlier key held here.
        settings.steamApiKey = value;
        // The label shows no_settings when both this key and the one in Prefs.SteamPrefs are
        // empty. It shows the Prefs key when only the entry is empty, and otherwise the entered
        // key.
        settings.bilibiliPicker.text.setText((Prefs.SteamPrefs.getApiKey().equals("") && settings.steamApiKey.equals("")) ? settings.getString(R.string.no_settings) : (settings.steamApiKey.equals("") ? Prefs.SteamPrefs.getApiKey() : settings.steamApiKey));
        settings.applySiteSetting("Steam", settings.steamEnabled);
        settings.saveBackgroundSetting();
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
