/*
 * Handles the weather Location ID dialog on diyModeSettings. It writes to timePicker.valueText,
 * not the keyValueText used by WeatherKeyCallback. Confirm stores the input, refreshes the label,
 * reapplies Weather, saves and dismisses; cancel just dismisses.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

/**
 * 天气 Location ID 输入框的确认回调。
 * 将输入存入 weatherLocationID，
 * 更新 timePicker.valueText 显示：两者均为空 → 显示 no_settings；
 * 输入为空 → 显示已保存值；输入非空 → 显示输入值。
 * 然后重新应用站点、持久化、关闭弹窗。
 */
public class WeatherLocationIdCallback implements EditDialog.InputCallback {

    public final diyModeSettings settings;

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        diyModeSettings settings = this.settings;
        // Assigned unconditionally; with empty input the field is blank but the label falls back
        // to Prefs.WeatherPrefs.getLocationId().
        settings.weatherLocationID = input;
        settings.timePicker.valueText.setText(
                (!Prefs.WeatherPrefs.getLocationId().equals("") || !this.settings.weatherLocationID.equals(""))
                        ? (this.settings.weatherLocationID.equals("")
                                ? Prefs.WeatherPrefs.getLocationId()
                                : this.settings.weatherLocationID)
                        : this.settings.getString(R.string.no_settings));
        // Uses the current weatherEnabled flag, whatever the input.
        settings.applySiteSetting("Weather", settings.weatherEnabled);
        this.settings.saveBackgroundSetting();
        dialog.dismiss();
    }

    public WeatherLocationIdCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
