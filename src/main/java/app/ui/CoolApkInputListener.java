/*
 * Stores whatever text is confirmed in an EditDialog as the CoolApk UID on diyModeSettings, then
 * refreshes the UID label, re-applies the CoolApk setting and saves; cancel only closes the
 * dialog.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class CoolApkInputListener implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public CoolApkInputListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        settings.coolapkUID = input;
        // The label shows no_settings when both the entry and Prefs.CoolApkPrefs.getUid() are
        // empty, the Prefs UID when only the entry is empty, and the entry otherwise.
        settings.coolapkBinding.uidValue.setText(Prefs.CoolApkPrefs.getUid().equals("") && settings.coolapkUID.equals("") ? settings.getString(R.string.no_settings) : settings.coolapkUID.equals("") ? Prefs.CoolApkPrefs.getUid() : settings.coolapkUID);
        settings.applySiteSetting("CoolApk", settings.coolApkEnabled);
        settings.saveBackgroundSetting();
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
