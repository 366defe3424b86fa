/*
 * Gives buttons a click handler that dismisses the AlertDialog passed to the constructor. Every
 * kind, 0 through 8 and any other value, leads to the same dismiss() call.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * 对话框按钮点击监听器：各 kind 均只负责关闭对话框
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    /**
     * Set once at construction; read only by the switch in onClick.
     */
    public final int kind;
    public final AlertDialog dialog;

    public DialogDismissClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        // The constructor switch has only a default branch, so the dialog is stored for every
        // kind.
        switch (kind) {
            default:
                this.dialog = dialog;
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        // No case skips dismiss(), so one click closes the dialog whatever kind was given.
        switch (kind) {
            case 0: {
                dialog.dismiss();
                break;
            }
            case 1: {
                dialog.dismiss();
                break;
            }
            case 2: {
                dialog.dismiss();
                break;
            }
            case 3: {
                dialog.dismiss();
                break;
            }
            case 4: {
                dialog.dismiss();
                break;
            }
            case 5: {
                dialog.dismiss();
                break;
            }
            case 6: {
                dialog.dismiss();
                break;
            }
            case 7: {
                dialog.dismiss();
                break;
            }
            case 8: {
                dialog.dismiss();
                break;
            }
            default: {
                dialog.dismiss();
            }
        }
    }

}
