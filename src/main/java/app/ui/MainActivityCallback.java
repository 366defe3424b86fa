/*
 * Copies the boolean outcome of an HttpClient request into MainActivity.isBought, posts a message
 * to mainHandler in the cases below, and always ends with saveSettings.
 */
package app.ui;

import android.os.Message;

import java.io.IOException;

import app.account.HttpClient;
import okhttp3.Call;
import pink.left.l_clock.MainActivity;

public class MainActivityCallback implements HttpClient.HttpCallback {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.isBought = false;
        // A failure counts as false, so a message with arg1 1 is posted only while the button is
        // still enabled.
        if (activity.diyModeButton.isEnabled()) {
            Message message = activity.mainHandler.obtainMessage();
            message.arg1 = 1;
            activity.mainHandler.sendMessage(message);
        }
        activity.saveSettings();
    }

    @Override
    public void onResult(Call call, boolean responseBought) {
        activity.isBought = responseBought;
        // A message with arg1 0 is posted only on a mismatch; e.g. an enabled button with a true
        // result posts nothing.
        if (activity.diyModeButton.isEnabled() != responseBought) {
            Message message = activity.mainHandler.obtainMessage();
            message.arg1 = 0;
            activity.mainHandler.sendMessage(message);
        }
        activity.saveSettings();
    }
}
