/*
 * Unwraps a JSONP-style response, parses the JSON inside, and passes the data.sub and data.subp
 * strings to onSuccess. Transport failures go to onError. A parsing failure still calls onSuccess,
 * with both values set to error.
 */
package app.account;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SubtitleCallback implements Callback {
    public final HttpClient.ApiCallback callback;

    public SubtitleCallback(HttpClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String subValue = "error";
        String subPValue = "error";
        try {
            Objects.requireNonNull(response.body());
            String jsonData = response.body().string();
            // The prefix pattern is a regex with its dots unescaped, and the second replaceAll
            // removes every ");" anywhere in the text, not only the trailing one. For
            // window.cross_domain && cross_domain({"data":{"sub":"5","subp":"2"}}); the result is
            // the bare object.
            String jsonDataN = jsonData.replaceAll("window.cross_domain && cross_domain\\(", "");
            jsonDataN = jsonDataN.replaceAll("\\);","");
            JSONObject data=new JSONObject(jsonDataN);
            JSONObject data1=data.getJSONObject("data");
            subValue = data1.getString("sub");
            subPValue = data1.getString("subp");
        } catch (Exception e) {
            // Both values are reset together, so a missing subp also discards an already parsed
            // sub.
            subValue = "error";
            subPValue = "error";
        }
        callback.onSuccess(subValue,subPValue);
    }
}
