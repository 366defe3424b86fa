package pink.left.l_clock;

import android.graphics.Color;
import android.widget.TextView;

/**
 * Internet label of diyMode_screen.NetTask. Run, it shows that the device is online;
 * TextViewRefreshTask with it shows the network status instead.
 */
public final class DiyNetRefresh implements Runnable {
    public final diyMode_screen.NetTask task;

    public DiyNetRefresh(diyMode_screen.NetTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        TextView label = (TextView) task.outer.netHolder.netStatus;
        label.setText(task.outer.getString(R.string.diy_net_on));
        label.setTextColor(Color.WHITE);
    }
}
