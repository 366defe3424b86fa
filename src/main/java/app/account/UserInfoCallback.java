package app.account;

import java.io.IOException;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONObject;

import y6.e0_2;

public class UserInfoCallback implements y6.g_2 {
    public final HttpClient.ScreenRef callback;

    public UserInfoCallback(HttpClient.ScreenRef callback) {
        this.callback = callback;
    }

    @Override
    public void a(y6.f_2 call, IOException e) {
        callback.onFailure(e);
    }

    @Override
    public void b(y6.f_2 call, e0_2 response) {
        String userName = "error";
        String userFace = "error";
        try {
            Objects.requireNonNull(response.l);
            String jsonData = response.l.q();
            JSONObject data=new JSONObject(jsonData);
            JSONObject data1=data.getJSONObject("data");
            userName = data1.getString("name");
            userFace = data1.getString("face");
            if(!Pattern.matches("https", userFace)){
                int i=0;
                userFace = "https:"+userFace.substring(userFace.substring(i,userFace.indexOf("://")).length()+1);
            }
        } catch (Exception e) {
            userName = "error";
            userFace = "error";
        }
        // Both values are "error" whenever any step above failed.
        callback.onSuccess(userName,userFace);
    }
}
