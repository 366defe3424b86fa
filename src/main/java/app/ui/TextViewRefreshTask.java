package app.ui;

import android.widget.TextView;

import pink.left.l_clock.diyMode_screen;
import pink.left.l_clock.diyMode_screen$NetTask$Refresh;
import pink.left.l_clock.diyMode_screen$WifiTask$Refresh;

/**
 * Refreshes one network-status label. The constructor picks the Wi-Fi holder (0) or the net holder
 * (1).
 */
public final class TextViewRefreshTask implements Runnable {
    public final int action;
    public final Object target;

    public TextViewRefreshTask(diyMode_screen$WifiTask$Refresh task) {
        this.action = 0;
        this.target = task;
    }

    public TextViewRefreshTask(diyMode_screen$NetTask$Refresh task) {
        this.action = 1;
        this.target = task;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // this$1.this$0 walks from the refresh task to its enclosing diyMode_screen, whose
                // holder supplies the TextView.
                diyMode_screen activityRef = ((diyMode_screen$WifiTask$Refresh) target).this$1.this$0;
                activityRef.showNetworkStatus((TextView) activityRef.wifiHolder.wifiStatus);
                break;
            }
            default: {
                diyMode_screen activityRef = ((diyMode_screen$NetTask$Refresh) target).this$1.this$0;
                activityRef.showNetworkStatus((TextView) activityRef.netHolder.netStatus);
                break;
            }
        }
    }
}
