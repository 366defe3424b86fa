/*
 * Click handler for diyMode_screen widgets, with mode picking the action. Mode 0 starts or stops
 * the tomato timer, modes 1 and 2 hide and restore the Bilibili detail layout, and mode 3 and the
 * default hide and restore the Nintendo Switch layout. Mode 4 opens the Nintendo data choice or a
 * loading dialog. Each hide step removes the item's pending runnable from screen.handler, and each
 * restore step posts it again after an interval.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyMode_screen;
import pink.left.l_clock.utils.OtherUtils;

public final class DiyScreenClickListener implements View.OnClickListener {
    public final int mode;
    public final diyMode_screen screen;

    public DiyScreenClickListener(diyMode_screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        diyMode_screen screen = this.screen;
        switch (this.mode) {
            case 0:
                // tomatoState acts as a toggle, with 0 idle and 1 running; any other value makes
                // this click do nothing.
                if (screen.tomatoState == 0) {
                    // The work length comes from the shared tomato preferences when
                    // useTomatoDefaultSettings is set, otherwise from this screen's
                    // defaultWorkTime; elapsed time restarts at 0.
                    screen.tomatoRemaining = screen.useTomatoDefaultSettings ? Prefs.TomatoPrefs.getWorkTime() : screen.defaultWorkTime;
                    screen.tomatoElapsed = 0;
                    ((TextView) screen.tomatoViews.statusText).setText(screen.getString(R.string.tomato_work));
                    screen.handler.post(screen.tomatoWorkRunnable);
                    screen.tomatoState = 1;
                } else if (screen.tomatoState == 1) {
                    // Both the work and the rest runnables are removed, because stopping must
                    // cancel whichever is pending. The display is then reset to time_zero in the
                    // normal timeTextColor.
                    screen.handler.removeCallbacks(screen.tomatoWorkRunnable);
                    screen.handler.removeCallbacks(screen.tomatoRestRunnable);
                    ((TextView) screen.tomatoViews.timeText).setText(screen.getString(R.string.time_zero));
                    ((TextView) screen.tomatoViews.timeText).setTextColor(screen.timeTextColor);
                    ((TextView) screen.tomatoViews.statusText).setText(screen.getString(R.string.switchoff));
                    screen.tomatoState = 0;
                }
                return;
            case 1:
                // Hide path: the slide-in animation starts before the layout is set to GONE, and
                // the detail runnable is removed so none stays pending while hidden.
                screen.bringWidgetToFront("BilibiliDetail");
                screen.animateWidgets(true);
                ((RelativeLayout) screen.bilibiliLayout.view).startAnimation(screen.slideInAnimation);
                ((RelativeLayout) screen.bilibiliLayout.view).setVisibility(View.GONE);
                screen.handler.removeCallbacks(screen.bilibiliDetailRunnable);
                return;
            case 2:
                // Does nothing unless the bilibiliDetail view is visible. Otherwise it reverses
                // mode 1 and posts bilibiliDetailRunnable again after
                // OtherUtils.getIntervalMillis(bilibiliInterval).
                if (screen.bilibiliDetail.getView().getVisibility() == View.VISIBLE) {
                    screen.bringAllWidgetsToFront("BilibiliDetail");
                    screen.animateWidgets(false);
                    ((RelativeLayout) screen.bilibiliLayout.view).startAnimation(screen.slideOutAnimation);
                    ((RelativeLayout) screen.bilibiliLayout.view).setVisibility(View.VISIBLE);
                    screen.handler.postDelayed(screen.bilibiliDetailRunnable, OtherUtils.getIntervalMillis(screen.bilibiliInterval));
                }
                return;
            case 3:
                // Same hide sequence as mode 1, applied to the Nintendo Switch layout and its
                // runnable.
                screen.bringWidgetToFront("NintendoSwitchDetail");
                screen.animateWidgets(true);
                screen.nintendoLayout.view.startAnimation(screen.slideInAnimation);
                screen.nintendoLayout.view.setVisibility(View.GONE);
                screen.handler.removeCallbacks(screen.nintendoSwitchDetailRunnable);
                return;
            case 4:
                // With no nintendoData yet, a loading dialog is shown and kept in
                // screen.loadingDialog, and dialogWaitRunnable is posted; with data, the choice
                // dialog opens directly.
                if (screen.nintendoData == null) {
                    String title = screen.getString(R.string.ns);
                    String message = screen.getString(R.string.get_data_pending);
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen);
                    View dialogView = View.inflate(screen, R.layout.loading_dialog, null);
                    builder.setView(dialogView);
                    builder.setCancelable(true);
                    TextView titleView = (TextView) dialogView.findViewById(R.id.title);
                    TextView messageView = (TextView) dialogView.findViewById(R.id.message);
                    titleView.setText(title);
                    messageView.setText(message);
                    screen.loadingDialog = builder.create();
                    screen.loadingDialog.show();
                    screen.handler.post(screen.dialogWaitRunnable);
                } else {
                    screen.showChoiceDialog(screen.nintendoData);
                }
                // The refresh runnable is removed in both branches; DiyScreenDialogListener mode 1
                // posts it again with the refreshInterval delay.
                screen.handler.removeCallbacks(screen.nintendoSwitchDetailRunnable);
                return;
            default:
                // Restores the Nintendo layout as mode 2 does for Bilibili, but the delay comes
                // from refreshInterval rather than bilibiliInterval.
                if (screen.nintendoDetail.getView().getVisibility() == View.VISIBLE) {
                    screen.bringAllWidgetsToFront("NintendoSwitchDetail");
                    screen.animateWidgets(false);
                    screen.nintendoLayout.view.startAnimation(screen.slideOutAnimation);
                    screen.nintendoLayout.view.setVisibility(View.VISIBLE);
                    screen.handler.postDelayed(screen.nintendoSwitchDetailRunnable,
                            OtherUtils.getIntervalMillis(screen.refreshInterval));
                }
        }
    }
}
