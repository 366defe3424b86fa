/*
 * Parses a profile JSON response and reports data.name and data.face through onSuccess. Before
 * reporting, the face URL's scheme is rewritten to https. Transport failures go to onError; parse
 * failures call onSuccess with both values set to error.
 */
package app.account;

import java.io.IOException;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UserInfoCallback implements Callback {
    public final HttpClient.ApiCallback callback;

    public UserInfoCallback(HttpClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String userName = "error";
        String userFace = "error";
        try {
            Objects.requireNonNull(response.body());
            String jsonData = response.body().string();
            JSONObject data=new JSONObject(jsonData);
            JSONObject data1=data.getJSONObject("data");
            userName = data1.getString("name");
            userFace = data1.getString("face");
            if(!Pattern.matches("https", userFace)){
                int i=0;
                // A face value without :// makes substring(0, -1) throw, which lands in the catch
                // and reports both fields as error.
                userFace = "https:"+userFace.substring(userFace.substring(i,userFace.indexOf("://")).length()+1);
            }
        } catch (Exception e) {
            userName = "error";
            userFace = "error";
        }
        callback.onSuccess(userName,userFace);
    }
}
