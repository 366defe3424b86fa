package pink.left.l_clock;

import android.graphics.Color;
import android.widget.TextView;

/**
 * Wi-Fi label of diyMode_screen.WifiTask. Run, it shows that Wi-Fi is on; TextViewRefreshTask
 * with it shows the network status instead.
 */
public final class DiyWifiRefresh implements Runnable {
    public final diyMode_screen.WifiTask task;

    public DiyWifiRefresh(diyMode_screen.WifiTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TextView label = (TextView) task.outer.wifiHolder.wifiStatus;
        label.setText(task.outer.getString(R.string.diy_wifi_on));
        label.setTextColor(Color.WHITE);
    }
}
