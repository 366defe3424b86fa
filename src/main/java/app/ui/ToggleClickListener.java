package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caverock.androidsvg.SVGImageView;

import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.defaultMode_screen;

/**
 * defaultMode_screen 切换和确认按钮点击监听器，通过 kind 区分 Tomato 和 NintendoSwitch 两种用途
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final defaultMode_screen screen;

    public ToggleClickListener(defaultMode_screen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // A tomatoState of 0 means the timer is idle. The click then starts a work period
                // from the saved work time, beginning at 0 seconds.
                if (screen.tomatoState == 0) {
                    // All pending callbacks are dropped first so the refresh loop and any old tick
                    // do not run alongside the new tick task.
                    screen.uiHandler.removeCallbacksAndMessages(null);
                    screen.tomatoMinutes = Prefs.TomatoPrefs.getWorkTime();
                    screen.tomatoSeconds = 0;
                    ((TextView) screen.tomatoView.secondaryView).setText(screen.getString(R.string.tomato_work));
                    screen.uiHandler.post(screen.tomatoWorkTickTask);
                    screen.tomatoState = 1;
                    screen.isShowingModule = true;
                } else {
                    // When stopping, both the tick and rest tasks are removed, the time text takes
                    // the unwork color, the refresh loop resumes and the control icon stops taking
                    // clicks.
                    screen.tomatoState = 0;
                    screen.rotateToTarget(screen.sortOrder, "Tomato", screen.checkCount);
                    screen.filterEnabledModules();
                    screen.uiHandler.removeCallbacks(screen.tomatoWorkTickTask);
                    screen.uiHandler.removeCallbacks(screen.tomatoRestTickTask);
                    ((TextView) screen.tomatoView.tertiaryView).setTextColor(Prefs.TomatoPrefs.getUnworkColor());
                    screen.uiHandler.post(screen.refreshTask);
                    ((SVGImageView) screen.tomatoView.primaryView).setClickable(false);
                }
                break;
            default:
                screen.isShowingModule = true;
                // A null switchMonths means the NintendoSwitch data has not arrived yet. A
                // loading dialog is shown and data is polled, and the dialog's dismiss listener
                // restores the module order.
                if (screen.switchMonths == null) {
                    String title = screen.getString(R.string.ns);
                    String message = screen.getString(R.string.get_data_pending);
                    AlertDialog.Builder builder = new AlertDialog.Builder(screen);
                    View customLayout = View.inflate(screen, R.layout.loading_dialog, null);
                    builder.setView(customLayout);
                    builder.setCancelable(true);
                    TextView titleView = customLayout.findViewById(R.id.title);
                    TextView messageView = customLayout.findViewById(R.id.message);
                    titleView.setText(title);
                    messageView.setText(message);
                    screen.orderDialog = builder.create();
                    screen.orderDialog.setOnDismissListener(new DialogDismissRestartListener(screen, "NintendoSwitch"));
                    screen.orderDialog.show();
                    // This tells DialogDismissRestartListener that this dismissal should rebuild
                    // the module order.
                    screen.isPicking = true;
                    // All queued tasks, including refresh, are cleared so only dialogPollTask runs
                    // while waiting.
                    screen.uiHandler.removeCallbacksAndMessages(null);
                    screen.uiHandler.post(screen.dialogPollTask);
                } else {
                    screen.showOrderDialog(screen.switchMonths);
                    // The handler is cleared after the order dialog opens, which halts the refresh
                    // loop while it is shown.
                    screen.uiHandler.removeCallbacksAndMessages(null);
                }
        }
    }
}
