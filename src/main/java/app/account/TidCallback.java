package app.account;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

import y6.e0_2;

public class TidCallback implements y6.g_2 {
    public final HttpClient.ScreenRef callback;

    public TidCallback(HttpClient.ScreenRef callback) {
        this.callback = callback;
    }

    @Override
    public void a(y6.f_2 call, IOException e) {
        callback.onFailure(e);
    }

    @Override
    public void b(y6.f_2 call, e0_2 response) {
        String tId = "error";
        try {
            Objects.requireNonNull(response.l);
            String jsonData = response.l.q();
            // This strips the JSONP wrapper so the rest parses as JSON. Every ");" is removed,
            // including any inside the payload.
            String jsonDataN = jsonData.replaceAll("window.gen_callback && gen_callback\\(", "");
                    jsonDataN = jsonDataN.replaceAll("\\);","");
            JSONObject data=new JSONObject(jsonDataN);
            JSONObject data1=data.getJSONObject("data");
            tId = data1.getString("tid");
        } catch (Exception e) {
        }
        // Failures are swallowed, and onSuccess receives "error".
        callback.onSuccess(tId);
    }
}
