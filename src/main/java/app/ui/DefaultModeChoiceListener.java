/*
 * Routes clicks from a dialog on a defaultMode_screen by kind. Kind 0 stores the clicked index in
 * selectedMonthIndex; every other kind runs rotateToTarget, filterEnabledModules and refreshTask
 * with the NintendoSwitch tag.
 */
package app.ui;

import android.content.DialogInterface;

import pink.left.l_clock.defaultMode_screen;

/**
 * defaultMode_screen 对话框点击监听器，通过 kind 区分记录选择项与刷新显示
 */
public final class DefaultModeChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final defaultMode_screen screen;

    public DefaultModeChoiceListener(defaultMode_screen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 changes one field and posts no refresh.
        switch (kind) {
            case 0:
                screen.selectedMonthIndex = which;
                break;
            default:
                screen.rotateToTarget(screen.sortOrder, "NintendoSwitch", screen.checkCount);
                screen.filterEnabledModules();
                // The refresh is posted only after reordering and filtering have run, so it sees
                // their result.
                screen.uiHandler.post(screen.refreshTask);
                break;
        }
    }
}
