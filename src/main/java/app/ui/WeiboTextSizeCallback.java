/*
 * Handles the Weibo text size dialog, the same shape as the weather size callback, but it writes
 * weiboTextSize, reapplies the Weibo site and moves weiboSheet.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

/**
 * 微博字号输入回调。
 *
 * onConfirm：
 *   输入非空且与 weiboTextSize 不同 → 更新显示与 weiboTextSize；
 *   输入为空且当前不是默认值 43 → 重置为 43；
 *   以上两种情况都会重新应用站点设置、将 weiboSheet 的状态设为 6 并保存。
 *   最后关闭弹窗。
 */
public class WeiboTextSizeCallback implements EditDialog.InputCallback {

    public final diyModeSettings settings;

    public WeiboTextSizeCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        // The input is parsed before anything changes, so non-numeric text throws
        // NumberFormatException with no update. A value equal to weiboTextSize, e.g. 43 when it is
        // 43, falls through to the dismiss only.
        if (!input.equals("") && this.settings.weiboTextSize != Integer.parseInt(input)) {
            this.settings.weatherPicker.sizeText.setText(input);
            this.settings.weiboTextSize = Integer.parseInt(input);
            diyModeSettings settings = this.settings;
            settings.applySiteSetting("Weibo", settings.weiboEnabled);
            this.settings.weiboSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            this.settings.saveBackgroundSetting();
        } else if (input.equals("")) {
            // A reset happens only when the size differs from 43, e.g. 30 becomes 43; otherwise an
            // empty input just dismisses.
            if (this.settings.weiboTextSize != 43) {
                this.settings.weatherPicker.sizeText.setText(String.valueOf(43));
                this.settings.weiboTextSize = 43;
                diyModeSettings settings2 = this.settings;
                settings2.applySiteSetting("Weibo", settings2.weiboEnabled);
                this.settings.weiboSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                this.settings.saveBackgroundSetting();
            }
        }
        // Reached on every path except a parse failure.
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
