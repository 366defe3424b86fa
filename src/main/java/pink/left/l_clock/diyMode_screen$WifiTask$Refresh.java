package pink.left.l_clock;

import android.graphics.Color;
import android.widget.TextView;

/**
 * Wi-Fi label of diyMode_screen.WifiTask. Run, it shows that Wi-Fi is on; TextViewRefreshTask
 * with it shows the network status instead.
 */
public final class diyMode_screen$WifiTask$Refresh implements Runnable {
    public final diyMode_screen.WifiTask this$1;

    public diyMode_screen$WifiTask$Refresh(diyMode_screen.WifiTask task) {
        this.this$1 = task;
    }

    @Override
    public void run() {
        TextView label = (TextView) this$1.this$0.wifiHolder.wifiStatus;
        label.setText(this$1.this$0.getString(R.string.diy_wifi_on));
        label.setTextColor(Color.WHITE);
    }
}
