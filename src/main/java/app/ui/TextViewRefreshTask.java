/*
 * Runnable that refreshes a network-status TextView on the diyMode_screen. It picks the wifi
 * holder or the net holder according to which constructor built it, setting action to 0 or 1.
 */
package app.ui;

import android.widget.TextView;

import pink.left.l_clock.diyMode_screen;
import pink.left.l_clock.DiyNetRefresh;
import pink.left.l_clock.DiyWifiRefresh;

public final class TextViewRefreshTask implements Runnable {
    public final int action;
    public final Object target;

    public TextViewRefreshTask(DiyWifiRefresh task) {
        this.action = 0;
        this.target = task;
    }

    public TextViewRefreshTask(DiyNetRefresh task) {
        this.action = 1;
        this.target = task;
    }

    @Override
    public final void run() {
        // Any action other than 0 takes the net path, so only the two constructor values matter.
        switch (action) {
            case 0: {
                // task.outer walks from the refresh task to its enclosing diyMode_screen, whose
                // holder supplies the TextView.
                diyMode_screen activityRef = ((DiyWifiRefresh) target).task.outer;
                activityRef.showNetworkStatus((TextView) activityRef.wifiHolder.wifiStatus);
                break;
            }
            default: {
                diyMode_screen activityRef = ((DiyNetRefresh) target).task.outer;
                // Same walk as the wifi branch, but through DiyNetRefresh, using the net holder's
                // status view.
                activityRef.showNetworkStatus((TextView) activityRef.netHolder.netStatus);
                break;
            }
        }
    }
}
