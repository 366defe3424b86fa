/*
 * Dispatches clicks on Buy's dialogs by type. Type 0 shows a loading dialog, stores the current
 * Unix time in seconds and sends an unbind request with the stored expiry, license code and device
 * id. Type 1 only closes the dialog. Any other type shows a loading dialog and schedules a
 * ViewUpdateTask on mainHandler five seconds later. Types other than 0 do nothing while the
 * activity is finishing.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.ui.update.ViewUpdateTask;
import pink.left.l_clock.Buy;
import pink.left.l_clock.R;

public final class BuyDialogClickListener implements View.OnClickListener {
    public final int type;
    public final Buy buy;
    public final AlertDialog dialog;

    public BuyDialogClickListener(Buy buy, AlertDialog dialog, int type) {
        this.type = type;
        this.buy = buy;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                Buy buy = this.buy;
                AlertDialog dialog = this.dialog;
                buy.showLoadingDialog(buy.getString(R.string.progressDialog2), buy.getString(R.string.progressDialog3), false);
                // Milliseconds are divided by 1000 and truncated, so 12345678 ms is stored as
                // "12345".
                buy.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                buy.sendUnbindRequest("unbind", buy.expireDate, buy.licenseCode, buy.deviceId, buy.timestamp);
                dialog.dismiss();
                return;
            case 1:
                Activity activity = this.buy;
                AlertDialog dialog2 = this.dialog;
                if (!activity.isFinishing()) {
                    dialog2.dismiss();
                    return;
                }
                return;
            default:
                Buy buy2 = this.buy;
                AlertDialog dialog3 = this.dialog;
                if (!buy2.isFinishing()) {
                    // The timestamp is captured at click time and passed to the task, so the
                    // delayed run gets the moment of the click, not of its own start.
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    buy2.showLoadingDialog(buy2.getString(R.string.buy4), buy2.getString(R.string.buy18), false);
                    dialog3.dismiss();
                    buy2.mainHandler.postDelayed(new ViewUpdateTask(buy2, timestamp), 5000);
                    return;
                }
                return;
        }
    }
}
