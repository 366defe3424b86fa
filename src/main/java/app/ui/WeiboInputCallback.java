/*
 * Stores the confirmed text as weiboUID, even when it is empty, updates its label, re-applies the
 * Weibo site and saves; cancel only dismisses.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;
import app.account.EditDialog;
import app.account.Prefs;

public class WeiboInputCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public WeiboInputCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String result) {
        settings.weiboUID = result;
        // The label falls back in order: the UID if non-empty, else the stored container id, else
        // no_settings when both are empty.
        settings.weatherPicker.weiboUidValue.setText(Prefs.WeiboPrefs.getContainerId().equals("") && settings.weiboUID.equals("")?settings.getString(R.string.no_settings):settings.weiboUID.equals("")? Prefs.WeiboPrefs.getContainerId():settings.weiboUID);
        settings.applySiteSetting("Weibo", settings.weiboEnabled);
        settings.saveBackgroundSetting();
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
