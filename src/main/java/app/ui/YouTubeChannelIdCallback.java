/*
 * Stores the text confirmed in an EditDialog as diyModeSettings.youtubeChannelID, even when empty.
 * It then updates the shown channel ID, reapplies the YouTube setting and saves on every confirm.
 */
package app.ui;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

/**
 * 设置YouTube Channel ID的对话框回调
 */
public class YouTubeChannelIdCallback implements EditDialog.InputCallback {
    public final diyModeSettings activity;

    public YouTubeChannelIdCallback(diyModeSettings settings) {
        this.activity = settings;
    }

    @Override
    public void onConfirm(androidx.appcompat.app.AlertDialog dialog, String content) {
        activity.youtubeChannelID = content;
        String channelId = Prefs.YoutubePrefs.getChannelId();
        // The shown value falls back in order: the entered ID, else the ID saved in
        // Prefs.YoutubePrefs, else no_settings. Empty input with a saved ID shows the saved ID,
        // and empty input with nothing saved shows no_settings.
        activity.datePicker.channelIdView.setText(
            (channelId.equals("") && activity.youtubeChannelID.equals(""))
                ? activity.getString(R.string.no_settings)
                : (activity.youtubeChannelID.equals("")
                    ? Prefs.YoutubePrefs.getChannelId()
                    : activity.youtubeChannelID)
        );
        activity.applySiteSetting("YouTube", activity.useYoutubeDefaultSettings);
        activity.saveBackgroundSetting();
        dialog.dismiss();
    }

    @Override
    public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
        dialog.dismiss();
    }
}
