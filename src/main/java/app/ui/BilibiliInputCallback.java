/*
 * Handles the Bilibili UID edit dialog. Confirm stores the input on the shared diyModeSettings,
 * refreshes the shown value, reapplies the Bilibili site and saves; cancel only dismisses.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

/**
 * Bilibili UID 输入框的确认回调。
 * 将输入的 UID 存入 biliUID，
 * 更新 bilibiliBinding2 的 valueText 显示：
 * — 两者均为空 → 显示"未设置"（R.string.no_settings）
 * — 输入为空 → 显示已保存的 UID
 * — 其他情况 → 显示输入值
 * 然后重新应用站点、持久化、关闭弹窗。
 */
public class BilibiliInputCallback implements EditDialog.InputCallback {

    /**
     * The shared settings screen; every change this callback makes lands on its fields and views.
     */
    public final diyModeSettings settings;

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        diyModeSettings settings = this.settings;
        // The input is stored even when empty, so an empty confirm clears biliUID while the label
        // falls back to Prefs.BilibiliPrefs.getUid().
        settings.biliUID = input;
        settings.bilibiliBinding2.valueText.setText(
                (!Prefs.BilibiliPrefs.getUid().equals("") || !this.settings.biliUID.equals(""))
                        ? (this.settings.biliUID.equals("") ? Prefs.BilibiliPrefs.getUid() : this.settings.biliUID)
                        : this.settings.getString(R.string.no_settings));
        // Runs after the label update and before saving, with the current bilibiliEnabled flag.
        settings.applySiteSetting("Bilibili", settings.bilibiliEnabled);
        this.settings.saveBackgroundSetting();
        dialog.dismiss();
    }

    public BilibiliInputCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
