package pink.left.l_clock;

import app.account.HttpClient;
import app.ui.WeatherUpdater;

/**
 * Weibo follower count of diyMode_screen.WeiboTask, drawn by WeatherUpdater kind 1, which shows
 * the network status for "error".
 */
public final class DiyWeiboCallback implements HttpClient.ApiCallback {
    public final diyMode_screen.WeiboTask parent;

    public DiyWeiboCallback(diyMode_screen.WeiboTask parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String... params) {
        parent.outer.runOnUiThread(new WeatherUpdater(this, params));
    }

    @Override
    public void onError(Exception e) {
        parent.outer.runOnUiThread(new WeatherUpdater(this, new String[]{"error"}));
    }
}
