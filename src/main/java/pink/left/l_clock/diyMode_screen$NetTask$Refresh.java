package pink.left.l_clock;

import android.graphics.Color;
import android.widget.TextView;

/**
 * Internet label of diyMode_screen.NetTask. Run, it shows that the device is online;
 * TextViewRefreshTask with it shows the network status instead.
 */
public final class diyMode_screen$NetTask$Refresh implements Runnable {
    public final diyMode_screen.NetTask this$1;

    public diyMode_screen$NetTask$Refresh(diyMode_screen.NetTask task) {
        this.this$1 = task;
    }

    @Override
    public void run() {
        TextView label = (TextView) this$1.this$0.netHolder.netStatus;
        label.setText(this$1.this$0.getString(R.string.diy_net_on));
        label.setTextColor(Color.WHITE);
    }
}
