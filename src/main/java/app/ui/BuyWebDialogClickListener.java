/*
 * Handles the buttons of a dialog that Buy.WebClient shows through its buy activity. Types 0 and 2
 * show a loading dialog, close buy.dialog and, 5000 ms later on mainHandler, run BuyTextRunnable
 * with the click time in seconds and mode 1 or 0 respectively. Type 1 and any other type only
 * close buy.dialog.
 */
package app.ui;

import android.view.View;

import pink.left.l_clock.Buy;
import pink.left.l_clock.R;

public final class BuyWebDialogClickListener implements View.OnClickListener {
    public final int type;
    public final Buy.WebClient webClient;

    public BuyWebDialogClickListener(Buy.WebClient webClient, int type) {
        this.type = type;
        this.webClient = webClient;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                Buy.WebClient webClient = this.webClient;
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                webClient.buy.showLoadingDialog(webClient.buy.getString(R.string.buy4), webClient.buy.getString(R.string.buy18), false);
                // Every branch dismisses buy.dialog, so it must be set before any of these buttons
                // can be clicked.
                webClient.buy.dialog.dismiss();
                // The timestamp is taken at click time, not when the runnable fires five seconds
                // later.
                webClient.buy.mainHandler.postDelayed(new BuyTextRunnable(webClient, timestamp, 1), 5000);
                return;
            case 1:
                this.webClient.buy.dialog.dismiss();
                return;
            case 2:
                Buy.WebClient webClient2 = this.webClient;
                String timestamp2 = String.valueOf(System.currentTimeMillis() / 1000);
                webClient2.buy.showLoadingDialog(webClient2.buy.getString(R.string.buy4), webClient2.buy.getString(R.string.buy18), false);
                webClient2.buy.dialog.dismiss();
                webClient2.buy.mainHandler.postDelayed(new BuyTextRunnable(webClient2, timestamp2, 0), 5000);
                return;
            default:
                this.webClient.buy.dialog.dismiss();
                return;
        }
    }
}
