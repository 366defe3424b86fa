/*
 * Dialog handler for diyMode_screen. Mode 0 records the tapped index in selectedIndex, mode 1
 * posts nintendoSwitchDetailRunnable again after the refreshInterval delay, and any other mode
 * finishes the screen and then dismisses the dialog.
 */
package app.ui;

import android.content.DialogInterface;

import pink.left.l_clock.diyMode_screen;
import pink.left.l_clock.utils.OtherUtils;

public final class DiyScreenDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final diyMode_screen screen;

    public DiyScreenDialogListener(diyMode_screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        diyMode_screen screen = this.screen;
        switch (this.mode) {
            case 0:
                screen.selectedIndex = which;
                return;
            case 1:
                screen.handler.postDelayed(screen.nintendoSwitchDetailRunnable, OtherUtils.getIntervalMillis(screen.refreshInterval));
                return;
            default:
                screen.finish();
                dialog.dismiss();
        }
    }
}
