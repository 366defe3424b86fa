package app.account;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

import y6.e0_2;

/**
 * The first onSuccess argument is data.likes, and the next two are data.archive.view and
 * data.article.view. Any missing key or parse error sends "error" in all three slots.
 */
public class StatsCallback implements y6.g_2 {
    public final HttpClient.ScreenRef callback;

    public StatsCallback(HttpClient.ScreenRef callback) {
        this.callback = callback;
    }

    @Override
    public void a(y6.f_2 call, IOException e) {
        callback.onFailure(e);
    }

    @Override
    public void b(y6.f_2 call, e0_2 response) {
        String coin="error";
        String fav = "error";
        String share = "error";
        try {
            Objects.requireNonNull(response.l);
            String jsonData = response.l.q();
            JSONObject data=new JSONObject(jsonData);
            JSONObject data1=data.getJSONObject("data");
            coin = data1.getString("likes");
            JSONObject data2=data1.getJSONObject("archive");
            fav = data2.getString("view");
            data2=data1.getJSONObject("article");
            share = data2.getString("view");
        } catch (Exception e) {
            coin = "error";
            fav = "error";
            share = "error";
        }
        callback.onSuccess(coin,fav,share);
    }
}
