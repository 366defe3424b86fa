/*
 * Parses a JSON response and reports three strings through HttpClient.ApiCallback.onSuccess. It
 * reads data.likes as coin, data.archive.view as fav and data.article.view as share. Only a
 * transport failure reaches onError; any parse problem still calls onSuccess with all three set to
 * error.
 */
package app.account;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class StatsCallback implements Callback {
    public final HttpClient.ApiCallback callback;

    public StatsCallback(HttpClient.ApiCallback callback) {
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
        // Any exception, from a null body, bad JSON or a missing key, resets all three values, so
        // the callback never receives a mix of real and error values.
        try {
            Objects.requireNonNull(response.body());
            String jsonData = response.body().string();
            JSONObject data=new JSONObject(jsonData);
            JSONObject data1=data.getJSONObject("data");
            coin = data1.getString("likes");
            JSONObject data2=data1.getJSONObject("archive");
            fav = data2.getString("view");
            data2=data1.getJSONObject("article");
            // data2 is reused for the article object; coin comes from likes and fav and share come
            // from the two view counts, whatever their local names suggest.
            share = data2.getString("view");
        } catch (Exception e) {
            coin = "error";
            fav = "error";
            share = "error";
        }
        callback.onSuccess(coin,fav,share);
    }
}
