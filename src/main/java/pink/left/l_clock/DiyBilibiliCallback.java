package pink.left.l_clock;

import java.io.File;
import java.io.IOException;

import app.account.HttpClient;
import app.ui.WeatherUpdater;
import okhttp3.Call;

/**
 * Bilibili account result of diyMode_screen.BilibiliTask (eighteen values). The avatar (URL 1) and
 * the latest video's picture (URL 8) are saved under the names at 16 and 17; the texts are drawn by
 * WeatherUpdater kind 2 at once and again when a picture has been saved. "error" in place of a URL
 * skips that picture.
 */
public final class DiyBilibiliCallback implements HttpClient.ApiCallback, HttpClient.ImageRef {
    public final diyMode_screen.BilibiliTask parent;
    public String[] values;

    public DiyBilibiliCallback(diyMode_screen.BilibiliTask parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String... params) {
        values = params;
        if (!params[1].equals("error")) {
            HttpClient.downloadFile(parent.outer, params[1], params[16], this);
        }
        if (!params[8].equals("error")) {
            HttpClient.downloadFile(parent.outer, params[8], params[17], this);
        }
        parent.outer.runOnUiThread(new WeatherUpdater(this, params));
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onDownloaded(Call call, File file) {
        parent.outer.runOnUiThread(new WeatherUpdater(this, values));
    }
}
