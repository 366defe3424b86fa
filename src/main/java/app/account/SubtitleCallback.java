package app.account;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONObject;

import y6.e0_2;

public class SubtitleCallback implements y6.g_2 {
    public final HttpClient.ScreenRef callback;

    public SubtitleCallback(HttpClient.ScreenRef callback) {
        this.callback = callback;
    }

    @Override
    public void a(y6.f_2 call, IOException e) {
        callback.onFailure(e);
    }

    @Override
    public void b(y6.f_2 call, e0_2 response) {
        String subValue = "error";
        String subPValue = "error";
        try {
            Objects.requireNonNull(response.l);
            String jsonData = response.l.q();
            // This strips the cross_domain JSONP wrapper. Every ");" is removed, including any
            // inside the payload.
            String jsonDataN = jsonData.replaceAll("window.cross_domain && cross_domain\\(", "");
            jsonDataN = jsonDataN.replaceAll("\\);","");
            JSONObject data=new JSONObject(jsonDataN);
            JSONObject data1=data.getJSONObject("data");
            subValue = data1.getString("sub");
            subPValue = data1.getString("subp");
        } catch (Exception e) {
            subValue = "error";
            subPValue = "error";
        }
        // This reports data.sub and data.subp, or "error" for both on any failure.
        callback.onSuccess(subValue,subPValue);
    }
}
