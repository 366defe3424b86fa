/*
 * Handles the weather key dialog. weatherApiMode chooses which field the input replaces, and both
 * modes write to the same timePicker.keyValueText. The chosen mode's Prefs getter supplies the
 * fallback shown for an empty input. After either mode, the Weather site is reapplied with
 * weatherEnabled, settings are saved and the dialog closes; cancel only closes it.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

/**
 * 天气 API Key / City ID 输入框的确认回调。
 * weatherApiMode 为 0 时写入 API Key，否则写入 City ID，
 * 并更新 timePicker 的描述文字：
 * — 输入与已保存值均为空 → 显示 no_settings；
 * — 输入为空 → 显示已保存的值；
 * — 输入非空 → 显示输入值本身。
 * 完成后重新应用站点、持久化、关闭弹窗。
 */
public class WeatherKeyCallback implements EditDialog.InputCallback {

    public final diyModeSettings settings;

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        diyModeSettings settings = this.settings;
        // Only 0 selects the API key; every other mode value goes to the City ID branch.
        if (settings.weatherApiMode == 0) {
            // Stored even when empty, so the field can be blank while the label shows the saved
            // key.
            settings.weatherApiKey = input;
            // 模式 0：API Key
            if (!Prefs.WeatherPrefs.getApiKey().equals("") || !this.settings.weatherApiKey.equals("")) {
                if (this.settings.weatherApiKey.equals("")) {
                    settings.timePicker.keyValueText.setText(
                            Prefs.WeatherPrefs.getApiKey());
                } else {
                    settings.timePicker.keyValueText.setText(this.settings.weatherApiKey);
                }
            } else {
                settings.timePicker.keyValueText.setText(
                        settings.getString(R.string.no_settings));
            }
        } else {
            // As with the key, an empty input clears weatherCityID while the label can still show
            // Prefs.WeatherPrefs.getCityId().
            settings.weatherCityID = input;
            // 其他模式：City ID
            if (!Prefs.WeatherPrefs.getCityId().equals("") || !this.settings.weatherCityID.equals("")) {
                if (this.settings.weatherCityID.equals("")) {
                    settings.timePicker.keyValueText.setText(
                            Prefs.WeatherPrefs.getCityId());
                } else {
                    settings.timePicker.keyValueText.setText(this.settings.weatherCityID);
                }
            } else {
                settings.timePicker.keyValueText.setText(
                        settings.getString(R.string.no_settings));
            }
        }
        settings.applySiteSetting("Weather", settings.weatherEnabled);
        settings.saveBackgroundSetting();
        dialog.dismiss();
    }

    public WeatherKeyCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
