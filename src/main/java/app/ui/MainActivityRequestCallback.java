/*
 * Takes the outcome of an HttpClient request and records it in MainActivity.isBought. It posts to
 * mainHandler when the DIY mode button's enabled state has to change, and saves settings after
 * either outcome.
 */
package app.ui;

import android.os.Message;

import java.io.IOException;

import app.account.HttpClient;
import okhttp3.Call;
import pink.left.l_clock.MainActivity;

public class MainActivityRequestCallback implements HttpClient.HttpCallback {
    public final MainActivity activity;

    public MainActivityRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed request counts as not bought. arg1 1 is posted only while the button is still
        // enabled.
        activity.isBought = Boolean.FALSE;
        if (activity.diyModeButton.isEnabled()) {
            Message msg = activity.mainHandler.obtainMessage();
            msg.arg1 = 1;
            activity.mainHandler.sendMessage(msg);
        }
        activity.saveSettings();
    }

    @Override
    public void onResult(Call call, boolean isValid) {
        activity.isBought = isValid;
        // For example, isValid true with a disabled button posts arg1 0, while isValid true with
        // an enabled button posts nothing.
        if (activity.diyModeButton.isEnabled() != isValid) {
            Message msg = activity.mainHandler.obtainMessage();
            msg.arg1 = 0;
            activity.mainHandler.sendMessage(msg);
        }
        activity.saveSettings();
    }
}
