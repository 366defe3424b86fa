/*
 * Stores the text confirmed in an EditDialog as diyModeSettings.youtubeApiKey, even when empty. It
 * then updates the shown key, reapplies the YouTube setting and saves on every confirm.
 */
package app.ui;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

/**
 * 设置YouTube API Key的对话框回调
 */
public class YouTubeApiKeyCallback implements EditDialog.InputCallback {
    public final diyModeSettings activity;

    public YouTubeApiKeyCallback(diyModeSettings settings) {
        this.activity = settings;
    }

    @Override
    public void onConfirm(androidx.appcompat.app.AlertDialog dialog, String content) {
        activity.youtubeApiKey = content;
        String apiKey = Prefs.YoutubePrefs.getApiKey();
        // The shown value falls back in order: the entered key, else the key saved in
        // Prefs.YoutubePrefs, else no_settings. Empty input with a saved key shows the saved key,
        // and empty input with nothing saved shows no_settings.
        activity.datePicker.apiKeyView.setText(
            (apiKey.equals("") && activity.youtubeApiKey.equals(""))
                ? activity.getString(R.string.no_settings)
                : (activity.youtubeApiKey.equals("")
                    ? Prefs.YoutubePrefs.getApiKey()
                    : activity.youtubeApiKey)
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
