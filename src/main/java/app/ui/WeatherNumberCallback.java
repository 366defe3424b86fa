/*
 * Handles the weather text size dialog. It changes weatherTextSize only when the parsed input
 * differs from it, or resets the size to 43 for an empty input, and it dismisses the dialog
 * whenever parsing does not fail.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

/**
 * 天气字号数字输入回调。
 * 实现 {@link EditDialog.InputCallback}，在确认时：
 * 1. 输入非空且与 weatherTextSize 不同 → 更新 timePicker 显示值与 weatherTextSize
 * 2. 输入为空且当前非默认值(43) → 重置为默认值
 * 3. 以上两种情况都会重新应用站点设置、将 weatherSheet 的状态设为 6 并保存配置
 */
public class WeatherNumberCallback implements EditDialog.InputCallback {

    /** diyModeSettings 引用，用于操作 UI 组件和站点设置 */
    public final diyModeSettings settings;

    public WeatherNumberCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        // parseInt runs before any change, so non-numeric input throws NumberFormatException and
        // leaves the settings and dialog untouched. Example: at size 43, input 50 sets 50, and
        // input 50 again changes nothing.
        if (!input.equals("") && this.settings.weatherTextSize != Integer.parseInt(input)) {
            this.settings.timePicker.sizeText.setText(input);
            this.settings.weatherTextSize = Integer.parseInt(input);
            diyModeSettings settings = this.settings;
            settings.applySiteSetting("Weather", settings.weatherEnabled);
            // The sheet is set half-expanded after the site reapply and before saving.
            this.settings.weatherSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            this.settings.saveBackgroundSetting();
        } else if (input.equals("")) {
            if (this.settings.weatherTextSize != 43) {
                this.settings.timePicker.sizeText.setText(String.valueOf(43));
                this.settings.weatherTextSize = 43;
                diyModeSettings settings2 = this.settings;
                settings2.applySiteSetting("Weather", settings2.weatherEnabled);
                this.settings.weatherSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                this.settings.saveBackgroundSetting();
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
