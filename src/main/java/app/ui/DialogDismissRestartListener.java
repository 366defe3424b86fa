/*
 * Restores the module view when a dialog on a defaultMode_screen closes, but only while isPicking
 * is set, using the tag given at construction.
 */
package app.ui;

import android.content.DialogInterface;

import pink.left.l_clock.defaultMode_screen;

/**
 * defaultMode_screen Dialog 关闭后重启监听器
 */
public final class DialogDismissRestartListener implements DialogInterface.OnDismissListener {
    public final defaultMode_screen screen;
    public final String tag;

    public DialogDismissRestartListener(defaultMode_screen screen, String tag) {
        this.screen = screen;
        this.tag = tag;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (screen.isPicking) {
            // Cleared first, so a later dismissal with the flag still false does nothing.
            screen.isPicking = false;
            screen.rotateToTarget(screen.sortOrder, tag, screen.checkCount);
            screen.filterEnabledModules();
            screen.uiHandler.post(screen.refreshTask);
        }
    }
}
