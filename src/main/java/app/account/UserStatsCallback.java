/*
 * Reads data.like, data.coin and data.favorite from a JSON response and reports them, in that
 * order, through onSuccess. Transport failures go to onError. Any parse failure calls onSuccess
 * with all three values set to error.
 */
package app.account;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UserStatsCallback implements Callback {
    public final HttpClient.ApiCallback callback;

    public UserStatsCallback(HttpClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String coin="error";
        String fav = "error";
        String share = "error";
        try {
            Objects.requireNonNull(response.body());
            String jsonData = response.body().string();
            JSONObject data=new JSONObject(jsonData);
            JSONObject data1=data.getJSONObject("data");
            // The local names are shifted from the keys: coin holds like, fav holds coin and share
            // holds favorite, and they are passed to onSuccess in that order.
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
