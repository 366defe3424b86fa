/*
 * Builds and shows a two-button alert dialog on the Buy activity held by a Buy.WebClient, with
 * title, content and button texts from string resources. Both branches inflate the same
 * alert_dialog layout and set the same four texts. They differ only in the modes given to
 * BuyWebDialogClickListener: 2 and 3 for mode 0, and 0 and 1 for any other mode.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import pink.left.l_clock.Buy;
import pink.left.l_clock.R;

public final class BuyDialogRunnable implements Runnable {
    public final int mode;
    public final Buy.WebClient owner;

    public BuyDialogRunnable(Buy.WebClient owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        Buy.WebClient owner = this.owner;
        switch (this.mode) {
            case 0:
                // Nothing is built or shown once the activity is finishing, so no dialog is
                // attached to a window that is closing; the runnable then just returns.
                if (!owner.buy.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.buy);
                    View dialogView = View.inflate(owner.buy, R.layout.alert_dialog, null);
                    builder.setView(dialogView);
                    builder.setCancelable(true);
                    TextView title = (TextView) dialogView.findViewById(R.id.alert_dialog_title);
                    TextView content = (TextView) dialogView.findViewById(R.id.alert_dialog_content);
                    TextView confirm = (TextView) dialogView.findViewById(R.id.alert_dialog_btn_comfirm);
                    TextView cancel = (TextView) dialogView.findViewById(R.id.alert_dialog_btn_cancel);
                    title.setText(owner.buy.getString(R.string.buy4));
                    content.setText(owner.buy.getString(R.string.buy20));
                    confirm.setText(owner.buy.getString(R.string.buy21));
                    cancel.setText(owner.buy.getString(R.string.buy22));
                    // The dialog is kept in owner.buy.dialog rather than a local, so it stays
                    // reachable after run() returns; any dialog previously held in that field is
                    // replaced.
                    owner.buy.dialog = builder.create();
                    // Mode 0 wires confirm and cancel to listener modes 2 and 3.
                    confirm.setOnClickListener(new BuyWebDialogClickListener(owner, 2));
                    cancel.setOnClickListener(new BuyWebDialogClickListener(owner, 3));
                    owner.buy.dialog.show();
                    return;
                }
                return;
            default:
                if (!owner.buy.isFinishing()) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(owner.buy);
                    View dialogView2 = View.inflate(owner.buy, R.layout.alert_dialog, null);
                    builder2.setView(dialogView2);
                    builder2.setCancelable(true);
                    TextView title2 = (TextView) dialogView2.findViewById(R.id.alert_dialog_title);
                    TextView content2 = (TextView) dialogView2.findViewById(R.id.alert_dialog_content);
                    TextView confirm2 = (TextView) dialogView2.findViewById(R.id.alert_dialog_btn_comfirm);
                    TextView cancel2 = (TextView) dialogView2.findViewById(R.id.alert_dialog_btn_cancel);
                    title2.setText(owner.buy.getString(R.string.buy4));
                    content2.setText(owner.buy.getString(R.string.buy20));
                    confirm2.setText(owner.buy.getString(R.string.buy21));
                    cancel2.setText(owner.buy.getString(R.string.buy22));
                    owner.buy.dialog = builder2.create();
                    // Any mode other than 0 wires the buttons to listener modes 0 and 1; the rest
                    // of the dialog matches case 0.
                    confirm2.setOnClickListener(new BuyWebDialogClickListener(owner, 0));
                    cancel2.setOnClickListener(new BuyWebDialogClickListener(owner, 1));
                    owner.buy.dialog.show();
                }
        }
    }
}
