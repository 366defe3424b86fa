package app.ui;

import android.os.Build;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import app.account.HttpClient;
import pink.left.l_clock.Buy;
import pink.left.l_clock.MainActivity;
import pink.left.l_clock.R;
import pink.left.l_clock.defaultMode_screen;
import pink.left.l_clock.utils.OtherUtils;

/**
 * One job per constructor: the main screen's start-up check, the carousel's first scheduling of
 * every module, a network failure on a carousel card, and a network failure on the Buy screen.
 */
public final class ScreenTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final TextView textView;

    public ScreenTask(MainActivity activity) {
        this(0, activity, null);
    }

    public ScreenTask(defaultMode_screen screen) {
        this(1, screen, null);
    }

    public ScreenTask(defaultMode_screen screen, TextView textView) {
        this(2, screen, textView);
    }

    public ScreenTask(Buy buy) {
        this(3, buy, null);
    }

    private ScreenTask(int kind, Object owner, TextView textView) {
        this.kind = kind;
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Loads the saved state, shows the saved mode, then asks the licence server.
                MainActivity activity = (MainActivity) owner;
                activity.loadSettings();
                Message message = activity.mainHandler.obtainMessage();
                message.arg1 = activity.defaultModeChecked ? 2 : 3;
                activity.mainHandler.sendMessage(message);
                HttpClient.verifyChallenge(activity, activity.deviceId, activity.activationCode,
                        OtherUtils.md5Hex(OtherUtils.md5Hex(Build.MODEL) + "aaaaaaaa"), new MainActivityCallback(activity));
                break;
            }
            case 1: {
                // Starts each module's task one after another, in the saved order. A null slot
                // (a module pruned, then rotated) may still hold its old task: it is skipped.
                defaultMode_screen screen = (defaultMode_screen) owner;
                int delay = 0;
                for (int j = 0; j < screen.moduleTasks.length; j++) {
                    if (screen.moduleTasks[j] != null && screen.sortOrder[j] != null) {
                        screen.uiHandler.postDelayed(screen.moduleTasks[j], delay);
                        delay += screen.moduleDurations[j];
                    }
                }
                // The tomato and the Switch month chooser clear the whole handler before posting
                // this task again: the network and hourly tasks start over with it.
                screen.uiHandler.removeCallbacks(screen.networkTask);
                screen.uiHandler.post(screen.networkTask);
                screen.uiHandler.removeCallbacks(screen.hourlyAnalyticsTask);
                screen.uiHandler.post(screen.hourlyAnalyticsTask);
                break;
            }
            case 2:
                ((defaultMode_screen) owner).showNetworkError(textView);
                break;
            default: {
                Buy buy = (Buy) owner;
                if (buy.loadingDialog != null && buy.loadingDialog.isShowing()) {
                    buy.loadingDialog.dismiss();
                }
                Toast.makeText(buy, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
