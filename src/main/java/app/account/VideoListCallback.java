/*
 * Parses a video list response and reports eight string fields of the first entry in
 * data.list.vlist through onSuccess. The cover URL gets an https scheme, and the created Unix
 * timestamp is turned into a formatted local date-time. Transport failures go to onError. Any
 * parse failure, including an empty list, calls onSuccess with all eight values set to error.
 */
package app.account;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import pink.left.l_clock.utils.OtherUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VideoListCallback implements Callback {
    public final HttpClient.ApiCallback callback;

    public VideoListCallback(HttpClient.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String play="error";String pic="error";String title="error";String created="error";String length="error";String video_review="error";String bvid="error";String comment="error";
        try {
            Objects.requireNonNull(response.body());
            String jsonData = response.body().string();
            JSONObject data=new JSONObject(jsonData);
            JSONObject data1=data.getJSONObject("data");
            JSONObject data2=data1.getJSONObject("list");
            // vlist is read as text and parsed again into a JSONArray. Only index 0 is used, so an
            // empty array throws here and every field becomes error.
            String list=data2.getString("vlist");
            JSONArray vList=new JSONArray(list);
            JSONObject data3=vList.getJSONObject(0);
            comment = data3.getString("comment");
            play = data3.getString("play");
            pic = data3.getString("pic");
            int i= OtherUtils.ZERO;
            if(!Pattern.matches("https", pic)){
                pic = "https:"+pic.substring(pic.substring(0,pic.indexOf("://")).length()+1);
            }
            title = data3.getString("title");
            String time=data3.getString("created");
            // parseInt limits created to the int range; a non-numeric value throws and resets all
            // fields.
            int timeCreat =Integer.parseInt(time);
            Calendar calendar = Calendar.getInstance();
            // The cast to long happens before multiplying by 1000, so a value like 1600000000
            // seconds does not overflow int when converted to milliseconds.
            calendar.setTimeInMillis((long)timeCreat * 1000);
            Date date = calendar.getTime();
            // The date is formatted in the device's default time zone and locale; created 0 gives
            // 1970-01-01 00:00:00 only on a UTC device.
            created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
            length = data3.getString("length");
            video_review = data3.getString("video_review");
            bvid = data3.getString("bvid");
        } catch (Exception e) {
            comment = "error";
            play = "error";
            pic = "error";
            title = "error";
            created = "error";
            length = "error";
            video_review = "error";
            bvid = "error";
        }
        // The argument order is comment, play, pic, title, created, length, video_review, bvid,
        // which the ApiCallback implementation must match.
        callback.onSuccess(comment,play,pic,title,created,length,video_review,bvid);
    }

}
