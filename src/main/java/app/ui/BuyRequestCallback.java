/*
 * Turns the outcome of a purchase-status HTTP call into Buy state. It sets isBought, posts to
 * Buy's updateHandler only when the pay button's enabled state is out of step with that outcome,
 * and calls saveLocalSettings on both paths.
 */
package app.ui;

import android.os.Message;

import java.io.IOException;

import app.account.HttpClient;
import okhttp3.Call;
import pink.left.l_clock.Buy;

public class BuyRequestCallback implements HttpClient.HttpCallback {
    public final Buy buy;

    public BuyRequestCallback(Buy buy) {
        this.buy = buy;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed request counts as not bought, and arg1 1 is posted only while the pay button is
        // disabled.
        buy.isBought = false;
        if (!buy.payButton.isEnabled()) {
            Message msg = buy.updateHandler.obtainMessage();
            msg.arg1 = 1;
            buy.updateHandler.sendMessage(msg);
        }
        buy.saveLocalSettings();
    }

    @Override
    public void onResult(Call call, final boolean result) {
        buy.isBought = result;
        // The message is posted when enabled equals result: true with the button still enabled, or
        // false with it disabled. arg1 0 tells the handler this came from a real result.
        if (buy.payButton.isEnabled() == result) {
            Message msg = buy.updateHandler.obtainMessage();
            msg.arg1 = 0;
            buy.updateHandler.sendMessage(msg);
        }
        buy.saveLocalSettings();
    }
}
