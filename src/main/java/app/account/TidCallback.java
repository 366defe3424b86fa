/*
 * Strips a gen_callback JSONP wrapper from the response and passes data.tid as one string to
 * onSuccess. A transport failure goes to onError. A parse failure still calls onSuccess, with the
 * value error.
 */
package app.account;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TidCallback implements Callback {
    public final HttpClient.ApiCallback callback;

    public TidCallback(HttpClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String tId = "error";
        try {
            Objects.requireNonNull(response.body());
            String jsonData = response.body().string();
            // Same unwrapping scheme as in SubtitleCallback: drop the wrapper prefix by regex,
            // then remove every ");" occurrence.
            String jsonDataN = jsonData.replaceAll("window.gen_callback && gen_callback\\(", "");
                    jsonDataN = jsonDataN.replaceAll("\\);","");
            JSONObject data=new JSONObject(jsonDataN);
            JSONObject data1=data.getJSONObject("data");
            tId = data1.getString("tid");
        } catch (Exception e) {
        }
        // tId is assigned only by the last statement in the try, so any earlier exception leaves
        // it as error and onSuccess is still called.
        callback.onSuccess(tId);
    }
}
