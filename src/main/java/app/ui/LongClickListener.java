/*
 * Dispatches a long press by type: 0 opens the diyModeSettings bottom sheet, and any other value
 * builds an exit confirmation dialog on the diyMode_screen. The owner is stored as Object and cast
 * back by type, so type and owner class must match the constructor that set them.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;
import pink.left.l_clock.diyMode_screen;

/**
 * 长按事件统一入口，通过 type 区分场景。
 *
 * type=0（diyModeSettings）：长按 → showDiyBottomSheet()。
 * type=1（diyMode_screen）：长按 → 退出确认对话框（可取消）。
 */
public final class LongClickListener implements View.OnLongClickListener {
    public final int type;
    public final Object owner;

    public LongClickListener(diyModeSettings settings) {
        this.type = 0;
        this.owner = settings;
    }

    public LongClickListener(diyMode_screen diyModeScreen) {
        this.type = 1;
        this.owner = diyModeScreen;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                diyModeSettings settings = (diyModeSettings) this.owner;
                int i = diyModeSettings.defaultValue;
                settings.showDiyBottomSheet();
                // Both branches return false, which reports the long press as not consumed.
                return false;
            default:
                // 长按 → 显示退出确认对话框
                diyMode_screen diyModeScreen = (diyMode_screen) this.owner;
                int i2 = diyMode_screen.defaultValue;
                // Throws NullPointerException before the builder is created if the screen is null.
                Objects.requireNonNull(diyModeScreen);
                AlertDialog.Builder commitDialog = new AlertDialog.Builder(diyModeScreen);
                commitDialog.setTitle(diyModeScreen.getString(R.string.quit));
                commitDialog.setMessage(diyModeScreen.getString(R.string.quit_q));
                commitDialog.setCancelable(true);
                // The positive button goes to DiyScreenDialogListener with mode 2; the negative
                // button uses the shared DismissClickListener instance.
                commitDialog.setPositiveButton(diyModeScreen.getString(R.string.positiveButtonText), new DiyScreenDialogListener(diyModeScreen, 2));
                commitDialog.setNegativeButton(diyModeScreen.getString(R.string.negativeButtonText), DismissClickListener.INSTANCE);
                commitDialog.create().show();
                return false;
        }
    }
}
