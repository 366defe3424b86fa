package pink.left.l_clock;

import android.widget.TextView;

import app.account.HttpClient;
import app.ui.WeatherUpdater;

/**
 * Weather result of diyMode_screen.WeatherTask, drawn by WeatherUpdater kind 0. A failed request
 * shows the network status on the weather text.
 */
public final class DiyWeatherCallback implements HttpClient.ApiCallback, Runnable {
    public final diyMode_screen.WeatherTask parent;

    public DiyWeatherCallback(diyMode_screen.WeatherTask parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String... params) {
        parent.outer.runOnUiThread(new WeatherUpdater(this, params));
    }

    @Override
    public void onError(Exception e) {
        parent.outer.runOnUiThread(this);
    }

    @Override
    public void run() {
        parent.outer.showNetworkStatus((TextView) parent.outer.weatherBinding.weatherText);
    }
}
