/*
 * Applies a number typed into an EditDialog as zhihuTextSize on a diyModeSettings screen and
 * closes the dialog. A new value, or an empty input while the size is not 43, is shown, stored and
 * saved. It is also applied to the Zhihu site setting with useZhihuDefaultSettings as its flag,
 * and the Zhihu sheet is set half expanded.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

/**
 * 知乎输入对话框监听器
 */
public class ZhihuInputListener implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public ZhihuInputListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        // A non-numeric entry makes Integer.parseInt throw before anything changes.
        if (!input.equals("") && settings.zhihuTextSize != Integer.parseInt(input)) {
            settings.outlinePicker.zhihuTextSizeText.setText(input);
            settings.zhihuTextSize = Integer.parseInt(input);
            settings.applySiteSetting("Zhihu", settings.useZhihuDefaultSettings);
            settings.zhihuSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (input.equals("")) {
            // Empty input restores 43: a size of 50 becomes 43, while a size already at 43 is left
            // as is.
            if (settings.zhihuTextSize != 43) {
                settings.outlinePicker.zhihuTextSizeText.setText(String.valueOf(43));
                settings.zhihuTextSize = 43;
                settings.applySiteSetting("Zhihu", settings.useZhihuDefaultSettings);
                settings.zhihuSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                settings.saveBackgroundSetting();
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
