package app.account;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

import y6.e0_2;

/**
 * data.like, data.coin and data.favorite go to onSuccess in that order, whatever the local names
 * say. Any failure sends "error" for all three.
 */
public class UserStatsCallback implements y6.g_2 {
    public final HttpClient.ScreenRef callback;

    public UserStatsCallback(HttpClient.ScreenRef callback) {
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
            coin = data1.getString("like");
            fav = data1.getString("coin");
            share = data1.getString("favorite");
        } catch (Exception e) {
            coin = "error";
            fav = "error";
            share = "error";
        }
        callback.onSuccess(coin,fav,share);
    }
}
