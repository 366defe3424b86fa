/*
 * Static helpers that fetch follower counts, play times and weather from web APIs with OkHttp and
 * report them through small callback interfaces. Every request is asynchronous: fetchUrl and
 * fetchWithHeaders build a fresh OkHttpClient and enqueue the call, so each callback runs later on
 * an OkHttp worker thread, not on the caller's thread. Multi-step lookups chain requests by
 * starting the next one inside the previous callback, and they forward every transport error to
 * the caller's onError. Most parsers catch parse failures and report "error" through onSuccess, so
 * onError means the request itself failed.
 */
package app.account;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pink.left.l_clock.R;
import pink.left.l_clock.utils.OtherUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    /**
     * Headers are applied with header(), which replaces any earlier value of the same name. An
     * empty map sends the request without extra headers.
     */
    public static void fetchWithHeaders(String url, Map<String, String> headers, Callback callback) {
        // A new client per request means no connection pool or cache is shared between calls.
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                requestBuilder.header(header.getKey(), header.getValue());
            }
        }
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // enqueue returns at once. The callback gets onResponse for any HTTP status, including 4xx
        // and 5xx, and gets onFailure only when no response arrives.
        call.enqueue(callback);
    }

    public static void fetchUrl(String url, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder().url(url);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * Listener for downloadFile: onFailure carries the network error and onDownloaded the written
     * file.
     */
    public interface ImageRef {
        void onFailure(@NonNull Call call, @NonNull IOException e);

        void onDownloaded(@NonNull Call call, File file);
    }

    /**
     * Result sink for most fetchers. Each fetcher fixes the order and count of params, for example
     * one count, an hour and minute pair, or the nineteen monthly-report values.
     */
    public interface ApiCallback {
        void onSuccess(String... params);

        void onError(Exception e);
    }

    public interface SyncListener {
    }

    /**
     * Used by verifyChallenge; onResult tells whether the reply matched the expected signature.
     */
    public interface HttpCallback {
        void onFailure(@NonNull Call call, @NonNull IOException e);

        void onResult(@NonNull Call call, boolean result);
    }

    /**
     * Used by fetchNintendoMonthlyIndexes; keyArray can be null when the response cannot be
     * parsed.
     */
    public interface StringArrayCallback {
        void onSuccess(String[] keyArray);

        void onError(Exception e);
    }

    /**
     * Reads items[0].statistics.subscriberCount for the channel. An empty items array, a missing
     * field or an unreadable body all give "error" through onSuccess.
     */
    public static void fetchYoutubeSubscribers(String apiKey, String channelId,
                                               HttpClient.ApiCallback callback) {
        String requestPath = "https://www.googleapis.com/youtube/v3/channels?part=statistics&id=" + channelId + "&key=" + apiKey;
        fetchUrl(requestPath, new Callback() {
            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) {
                String sub;
                try {
                    // string() reads the whole body and closes it, so the response needs no
                    // separate close.
                    String s = Objects.requireNonNull(response.body()).string();
                    JSONObject data = new JSONObject(s);
                    String items = data.getString("items");
                    JSONArray jsonArray = new JSONArray(items);
                    data = jsonArray.getJSONObject(0);
                    JSONObject statistics = data.getJSONObject("statistics");
                    sub = statistics.getString("subscriberCount");
                } catch (Exception e) {
                    sub = "error";
                }
                callback.onSuccess(sub);
            }

            @Override
            public void onFailure(@NonNull Call call,
                                  @NonNull IOException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Reports data.followed_count for the slug, or "error" when the body has another shape.
     */
    public static void fetchSspaiFollowers(String slug, HttpClient.ApiCallback callback) {
        String requestPath = "https://sspai.com/api/v1/user/slug/info/get?slug=" + slug;
        fetchUrl(requestPath, new Callback() {
            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) {
                String u;
                try {
                    String s = Objects.requireNonNull(response.body()).string();
                    JSONObject data = new JSONObject(s);
                    data = data.getJSONObject("data");
                    u = data.getString("followed_count");
                } catch (Exception e) {
                    u = "error";
                }
                callback.onSuccess(u);
            }

            @Override
            public void onFailure(@NonNull Call call,
                                  @NonNull IOException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Asks for a user's fan count with the fixed app headers below plus an X-App-Token computed
     * from the current time. The result is data.fans, or "error".
     */
    public static void fetchCoolapkFans(String uid, HttpClient.ApiCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 9; MI 8 SE MIUI/9.5.9) (#Build; Xiaomi; MI 8 SE; PKQ1.181121.001; 9) +CoolMarket/9.2.2-1905301");
        headers.put("X-App-Id", "com.coolapk.market");
        headers.put("X-Requested-With", "XMLHttpRequest");
        headers.put("X-Sdk-Int", "28");
        headers.put("X-Sdk-Locale", "zh-CN");
        headers.put("X-Api-Version", "9");
        headers.put("X-App-Version", "9.2.2");
        headers.put("X-App-Code", "1903501");
        headers.put("X-App-Device", "QRTBCOgkUTgsTat9WYphFI7kWbvFWaYByO1YjOCdjOxAjOxEkOFJjODlDI7ATNxMjM5MTOxcjMwAjN0AyOxEjNwgDNxITM2kDMzcTOgsTZzkTZlJ2MwUDNhJ2MyYzM");
        headers.put("Host", "api.coolapk.com");
        headers.put("X-Dark-Mode", "0");
        // Despite its name, this holds whole seconds since the epoch, for example "1700000000".
        String milliseconds = String.valueOf(System.currentTimeMillis() / 1000);
        // Hex form of the same seconds; for example 1700000000 gives "0x6553f100".
        String timeHex = "0x" + Integer.toHexString(Integer.parseInt(milliseconds));
        // The seconds string is MD5-hashed and placed between the fixed prefix and suffix. The
        // UTF-8 encode and decode around it leaves the text unchanged.
        String url = "token://com.coolapk.market/YOUR_TOKEN_KEY?" +
                OtherUtils.md5Hex(new String(milliseconds.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8)) +
                "$" + "YOUR_APP_UUID&com.coolapk.market";
        String xApp;
        // The whole URL is Base64-encoded without line breaks and then MD5-hashed. The token is
        // that hash followed by the fixed id text and timeHex, so it changes every second.
        byte[] base64Url = Base64.encode(new String(url.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8).getBytes(), Base64.NO_WRAP);
        xApp = OtherUtils.md5Hex(base64Url == null ? null : new String(base64Url)) + "YOUR_APP_UUID"
                + timeHex;
        headers.put("X-App-Token", xApp);
        String requestPath = "https://api.coolapk.com/v6/user/profile?uid=" + uid;
        fetchWithHeaders(requestPath, headers, new Callback() {
            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) {
                String fans;
                try {
                    String s = Objects.requireNonNull(response.body()).string();
                    JSONObject data = new JSONObject(s);
                    data = data.getJSONObject("data");
                    fans = data.getString("fans");
                } catch (Exception e) {
                    fans = "error";
                }
                callback.onSuccess(fans);
            }

            @Override
            public void onFailure(@NonNull Call call,
                                  @NonNull IOException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * The endpoint returns a JSON array, and the first entry's followers_count is reported. An
     * empty array or any other shape gives "error".
     */
    public static void fetchTwitterFollowers(String screenName, HttpClient.ApiCallback callback) {
        String requestPath = "https://cdn.syndication.twimg.com/widgets/followbutton/info.json?screen_names=" + screenName;
        fetchUrl(requestPath, new Callback() {
            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) {
                String followerCount;
                try {
                    String s = Objects.requireNonNull(response.body()).string();
                    JSONArray jsonArray = new JSONArray(s);
                    JSONObject info = jsonArray.getJSONObject(0);
                    followerCount = info.getString("followers_count");
                } catch (Exception e) {
                    followerCount = "error";
                }
                callback.onSuccess(followerCount);
            }

            @Override
            public void onFailure(@NonNull Call call,
                                  @NonNull IOException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Three chained requests. followersCallback, wrapped in TidCallback, takes params[0] as a tid
     * for the incarnate request. incarnateCallback, wrapped in SubtitleCallback, sends its two
     * params as the SUB and SUBP cookies on the profile request, which reads
     * data.user.followers_count. A transport failure at any step reaches callback.onError, and a
     * parse failure in the last step gives "error".
     */
    public static void fetchWeiboFollowers(String uid, HttpClient.ApiCallback callback) {
        ApiCallback followersCallback = new ApiCallback() {
            @Override
            public void onSuccess(String... params) {
                String tid = params[0];
                ApiCallback incarnateCallback = new ApiCallback() {

                    @Override
                    public void onSuccess(String... params) {
                        Map<String, String> headers = new HashMap<>();
                        // The cookie is built as "SUB=params[0]; SUBP=params[1]", so the incarnate
                        // step must supply at least two values.
                        headers.put("cookie", "SUB=" + params[0] + "; SUBP=" + params[1]);
                        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Safari/537.36");
                        fetchWithHeaders("https://weibo.com/ajax/profile/info?uid=" + uid, headers, new Callback() {
                            @Override
                            public void onResponse(@NonNull Call call,
                                                   @NonNull Response response) {
                                String u;
                                try {
                                    String s = Objects.requireNonNull(response.body()).string();
                                    JSONObject data = new JSONObject(s);
                                    data = data.getJSONObject("data");
                                    data = data.getJSONObject("user");
                                    u = data.getString("followers_count");
                                } catch (Exception e) {
                                    u = "error";
                                }
                                callback.onSuccess(u);
                            }

                            @Override
                            public void onFailure(@NonNull Call call,
                                                  @NonNull IOException e) {
                                callback.onError(e);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                };
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Safari/537.36");
                // _rand gets a fresh Math.random() value per call, so each incarnate URL differs,
                // for example ...&_rand=0.42.
                String requestPath = "https://passport.weibo.com/visitor/visitor?a=incarnate&t=" + tid
                        + "&w=2&c=095&gc=&cb=cross_domain&from=weibo&_rand=" + Math.random();
                fetchWithHeaders(requestPath, headers, new SubtitleCallback(incarnateCallback));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        };
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.110 Safari/537.36");
        // The fp query value is a fixed JSON description of a desktop browser, and it matches the
        // User-Agent set above.
        String requestPath = "https://passport.weibo.com/visitor/genvisitor?cb=gen_callback&fp={\"os\":\"1\",\"browser\":\"Chrome96,0,4664,110\",\"fonts\":\"undefined\",\"screenInfo\":\"1536*864*24\",\"plugins\":\"Portable Document Format::internal-pdf-viewer::PDF Viewer|Portable Document Format::internal-pdf-viewer::Chrome PDF Viewer|Portable Document Format::internal-pdf-viewer::Chromium PDF Viewer|Portable Document Format::internal-pdf-viewer::Microsoft Edge PDF Viewer|Portable Document Format::internal-pdf-viewer::WebKit built-in PDF\"}";
        fetchWithHeaders(requestPath, headers, new TidCallback(followersCallback));
    }

    /**
     * Asks the server given by R.string.check_url to check an answer. The reply is accepted only
     * if it equals MD5 of hash + salt + (request seconds + 50). difficulty holds the request time
     * in whole seconds and is sent in the query.
     */
    public static void verifyChallenge(Context context, String hash, String salt,
                                       String answer, HttpCallback httpCallback) {
        String difficulty = String.valueOf(System.currentTimeMillis() / 1000);
        String requestPath = context.getString(R.string.check_url, "check", hash, salt, answer, difficulty);
        fetchUrl(requestPath, new Callback() {
            @Override
            public void onFailure(@NonNull Call call,
                                  @NonNull IOException e) {
                httpCallback.onFailure(call, e);
            }

            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) throws IOException {
                // An IOException while reading the body is thrown out of onResponse, and
                // httpCallback never hears of it.
                String text = Objects.requireNonNull(response.body()).string();
                // The expected sign uses the request's own time, not the reply time. A request
                // sent at 1700000000 expects MD5 of hash + salt + "1700000050".
                int minValidTime = Integer.parseInt(difficulty) + 50;
                String sign = OtherUtils.md5Hex(hash + salt + minValidTime);
                // The comparison is exact and case-sensitive, so the reply must carry no
                // surrounding whitespace.
                httpCallback.onResult(call, text.equals(sign));
            }
        });
    }
    /**
     * Reports the top-level follower_count for the member id, or "error". The one-element array is
     * the same as passing one vararg.
     */
    public static void fetchZhihuFollowers(String id, HttpClient.ApiCallback callback) {
        fetchUrl("https://www.zhihu.com/api/v4/members/" + id + "?include=follower_count", new Callback() {
            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) {
                String followerCount;
                try {
                    String s = Objects.requireNonNull(response.body()).string();
                    JSONObject data = new JSONObject(s);
                    followerCount = data.getString("follower_count");
                } catch (Exception e) {
                    followerCount = "error";
                }
                callback.onSuccess(new String[]{followerCount});
            }

            @Override
            public void onFailure(@NonNull Call call,
                                  @NonNull IOException e) {
                callback.onError(e);
            }
        });
    }


    /**
     * Starts the Bilibili stats chain: account info, then followers, upstat, the latest video and
     * that video's stats. It ends in one eighteen-value onSuccess on callback. mid is reused at
     * every step, while sessdata is needed only for the upstat request.
     */
    public static void fetchBilibiliStats(String mid, String sessdata,
                                          HttpClient.ApiCallback callback) {
        BilibiliStatsCallback statsCallback = new BilibiliStatsCallback(mid, sessdata, callback);
        fetchUrl("https://api.bilibili.com/x/space/acc/info?mid=" + mid, new UserInfoCallback(statsCallback));
    }

    /**
     * Reports data.follower for vmid=mid, or "error". As the second step of the stats chain, an
     * "error" here flows on as the follower value.
     */
    public static void fetchBilibiliFollowers(String mid,
                                              HttpClient.ApiCallback callback) {
        String requestPath = "https://api.bilibili.com/x/relation/stat?vmid=" + mid + "&jsonp=jsonp";
        fetchUrl(requestPath, new Callback() {
            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) {
                String u;
                try {
                    String s = Objects.requireNonNull(response.body()).string();
                    JSONObject data = new JSONObject(s);
                    data = data.getJSONObject("data");
                    u = data.getString("follower");
                } catch (Exception e) {
                    u = "error";
                }
                callback.onSuccess(new String[]{u});
            }

            @Override
            public void onFailure(@NonNull Call call,
                                  @NonNull IOException e) {
                callback.onError(e);
            }
        });
    }


    /**
     * Reports profile.followeds, or "error" when the body lacks it.
     */
    public static void fetchNeteaseFollowers(String uid,
                                             HttpClient.ApiCallback callback) {
        String requestPath = "https://music.163.com/api/v1/user/detail/" + uid;
        fetchUrl(requestPath, new Callback() {
            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) {
                String u;
                try {
                    String s = Objects.requireNonNull(response.body()).string();
                    JSONObject data = new JSONObject(s);
                    data = data.getJSONObject("profile");
                    u = data.getString("followeds");
                } catch (Exception e) {
                    u = "error";
                }
                callback.onSuccess(new String[]{u});
            }

            @Override
            public void onFailure(@NonNull Call call,
                                  @NonNull IOException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * dataType picks the request and the parser together. 1 sums playtime_2weeks over recent
     * games, 2 sums playtime_forever over owned games, and 0 reads playtime_forever for appId
     * alone. Results are an hour and minute string pair.
     */
    public static void fetchSteamPlaytime(String apiKey, String steamId, String appId, int dataType,
                                          HttpClient.ApiCallback callback) {
        String requestPath;
        // Case 2 and the default differ only in the appids_filter[0]=appId parameter.
        switch (dataType) {
            case 1:
                requestPath = "https://api.steampowered.com/IPlayerService/GetRecentlyPlayedGames/v0001/?key=" +
                        apiKey +
                        "&steamid=" +
                        steamId +
                        "&format=json";
                break;
            case 2:
                requestPath = "https://api.steampowered.com/IPlayerService/GetOwnedGames/v0001/?&key=" +
                        apiKey +
                        "&steamid=" +
                        steamId +
                        "&format=json";
                break;
            default:
                requestPath = "https://api.steampowered.com/IPlayerService/GetOwnedGames/v0001/?&key=" +
                        apiKey +
                        "&steamid=" +
                        steamId +
                        "&format=json" +
                        "&appids_filter[0]=" +
                        appId;
        }
        fetchUrl(requestPath, new Callback() {
            @Override
            public void onFailure(@NonNull Call call,
                                  @NonNull IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) {
                String hour = null, minute = null;
                try {
                    String s = Objects.requireNonNull(response.body()).string();
                    JSONObject data = new JSONObject(s);
                    // minute starts at "00" so that responses with zero games give "00","00". Any
                    // parse failure instead gives "error" with a null minute.
                    minute = "00";
                    switch (dataType) {
                        case 0:
                            data = data.getJSONObject("response");
                            s = data.getString("games");
                            JSONArray jsonArray = new JSONArray(s);
                            data = jsonArray.getJSONObject(0);
                            int time = data.getInt("playtime_forever");
                            // playtime is in minutes. 125 gives hourValue 2 and minuteValue 5,
                            // reported as "02" and "05". Hours past 99 stay unpadded, for example
                            // "100".
                            int hourValue = time / 60;
                            hour = hourValue < 10 ? "0" + hourValue : hourValue + "";
                            int minuteValue = time - hourValue * 60;
                            minute = minuteValue < 10 ? "0" + minuteValue : minuteValue + "";
                            break;
                        case 1:
                            data = data.getJSONObject("response");
                            int gameCount = data.getInt("total_count");
                            // A total_count of 0 skips the games field and reports "00","00".
                            if (gameCount != 0) {
                                s = data.getString("games");
                                jsonArray = new JSONArray(s);
                                time = 0;
                                // The loop runs to total_count rather than the array length, so a
                                // count larger than the array throws and reports "error".
                                for (int i = 0; i < gameCount; i++) {
                                    data = jsonArray.getJSONObject(i);
                                    // For example, two games with 30 and 95 minutes sum to 125,
                                    // which gives "02" and "05".
                                    time = time + data.getInt("playtime_2weeks");
                                }
                                hourValue = time / 60;
                                hour = hourValue < 10 ? "0" + hourValue : hourValue + "";
                                minuteValue = time - hourValue * 60;
                                minute = minuteValue < 10 ? "0" + minuteValue : minuteValue + "";
                            } else hour = "00";
                            break;
                        case 2:
                            data = data.getJSONObject("response");
                            gameCount = data.getInt("game_count");
                            // games is read before the zero check, so a response without a games
                            // field reports "error" even when game_count is 0.
                            s = data.getString("games");
                            jsonArray = new JSONArray(s);
                            if (gameCount != 0) {
                                time = 0;
                                for (int i = 0; i < gameCount; i++) {
                                    data = jsonArray.getJSONObject(i);
                                    time = time + data.getInt("playtime_forever");
                                }
                                hourValue = time / 60;
                                hour = hourValue < 10 ? "0" + hourValue : hourValue + "";
                                minuteValue = time - hourValue * 60;
                                minute = minuteValue < 10 ? "0" + minuteValue : minuteValue + "";
                            } else hour = "00";
                            break;
                        default:
                            // Any dataType other than 0, 1 or 2 lands here and reports hour and
                            // minute both as null.
                            minute = null;
                    }
                } catch (Exception e) {
                    minute = null;
                    hour = "error";
                }
                callback.onSuccess(new String[]{hour, minute});
            }
        });
    }

    /**
     * apiVersion 0 formats R.string.openweather_api with param1 and param2; any other value
     * requests the station endpoint with param1 as stationid. Results are a temperature and a
     * condition-code string. Values other than 0 and 1 fetch the station data but parse nothing,
     * so they report null, null.
     */
    public static void fetchWeather(Context context, String param1, String param2, int apiVersion,
                                    HttpClient.ApiCallback callback) {
        String requestPath = apiVersion == 0
                ? context.getString(R.string.openweather_api, param1, param2)
                : "https://weather.cma.cn/api/weather/view?stationid=" + param1;
        fetchUrl(requestPath, new Callback() {
            @Override
            public void onFailure(@NonNull Call call,
                                  @NonNull IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) {
                String temp = null, code = null;
                try {
                    String s = Objects.requireNonNull(response.body()).string();
                    JSONObject data = new JSONObject(s);
                    switch (apiVersion) {
                        case 0:
                            s = data.getString("weather");
                            JSONArray jsonArray = new JSONArray(s);
                            // Only the first weather entry's icon is used as the code. It is read
                            // before main.temp, so a missing temp gives "error" with the icon
                            // still set.
                            JSONObject weather = jsonArray.getJSONObject(0);
                            code = weather.getString("icon");
                            data = data.getJSONObject("main");
                            temp = data.getString("temp");
                            break;
                        case 1:
                            data = data.getJSONObject("data");
                            JSONObject now = data.getJSONObject("now");
                            temp = now.getString("temperature");
                            jsonArray = data.getJSONArray("daily");
                            Calendar c = Calendar.getInstance();
                            // today must match the daily entries' date text; for example 7 March
                            // 2024 gives "2024/03/07". Calendar.MONTH counts from 0, hence the +
                            // 1.
                            String month = c.get(Calendar.MONTH) + 1 < 10 ? "0" + (c.get(Calendar.MONTH) + 1) : c.get(Calendar.MONTH) + 1 + "";
                            String day = c.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + c.get(Calendar.DAY_OF_MONTH) : c.get(Calendar.DAY_OF_MONTH) + "";
                            String today = c.get(Calendar.YEAR) + "/" + month + "/" + day;
                            // "-1" stays as the code when no daily entry has today's date.
                            code = "-1";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                data = jsonArray.getJSONObject(i);
                                if (data.getString("date").equals(today)) {
                                    code = data.getString("dayCode");
                                    break;
                                }
                            }
                    }
                } catch (Exception e) {
                    // code keeps whatever was read before the failure, or null.
                    temp = "error";
                }
                callback.onSuccess(new String[]{temp, code});
            }
        });
    }


    /**
     * Streams the body into the app's private files directory under filePath, replacing any
     * existing file. filePath must be a plain name, because openFileOutput rejects path
     * separators. An IOException while writing is printed, and the listener is not called. Both
     * streams are closed either way.
     */
    public static void downloadFile(Context context, String url, String filePath,
                                    ImageRef listener) {
        fetchUrl(url, new Callback() {
            @Override
            public void onFailure(@NonNull Call call,
                                  @NonNull IOException e) {
                listener.onFailure(call, e);
            }

            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) {
                // A null body throws before the try block, so neither listener method is called.
                InputStream is = Objects.requireNonNull(response.body()).source().inputStream();
                // Closing is releases the body and with it the response's connection.
                try (is; FileOutputStream os = context.openFileOutput(filePath, Context.MODE_PRIVATE)) {
                    byte[] buffer = new byte[2048];
                    int i;
                    while ((i = is.read(buffer)) != -1) {
                        os.write(buffer, 0, i);
                    }
                    os.flush();
                    // This is the same location openFileOutput wrote to, since both resolve
                    // filePath under getFilesDir().
                    File file = new File(context.getFilesDir().getPath() + "/" + filePath);
                    // Called on OkHttp's worker thread, so UI work in the listener needs its own
                    // thread switch.
                    listener.onDownloaded(call, file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * POSTs the session token as a form to the token endpoint and reports access_token and then
     * token_type. Callers join them as "token_type access_token" for the authorization header. A
     * JSON failure prints the trace and still calls onSuccess with whatever was read, empty
     * strings otherwise.
     */
    public static void fetchNintendoToken(String token, ApiCallback callback) {
        String url = "https://accounts.nintendo.com/connect/1.0.0/api/token";
        FormBody.Builder bodyBuilder = new FormBody.Builder()
                .add("session_token", token)
                .add("client_id", "YOUR_CLIENT_ID")
                .add("grant_type", "urn:ietf:params:oauth:grant-type:jwt-bearer-session-token");
        RequestBody requestBody = bodyBuilder.build();
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("Accept", "application/json");
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .post(requestBody);
        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                requestBuilder.header(header.getKey(), header.getValue());
            }
        }
        Request request = requestBuilder.build();
        // fetchWithHeaders builds only GET requests, so this POST is built and enqueued here.
        Call call = new OkHttpClient().newCall(request);
        Callback tokenCallback = new Callback() {
            @Override
            public void onResponse(@NonNull Call call,
                                   @NonNull Response response) throws IOException {
                String access_token = "", token_type = "";
                try {
                    // A null body throws NullPointerException, which the JSONException catch does
                    // not cover.
                    String s = Objects.requireNonNull(response.body()).string();
                    JSONObject data = new JSONObject(s);
                    access_token = data.getString("access_token");
                    token_type = data.getString("token_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onSuccess(access_token, token_type);
            }

            @Override
            public void onFailure(@NonNull Call call,
                                  @NonNull IOException e) {
                callback.onError(e);
            }
        };
        call.enqueue(tokenCallback);
    }

    /**
     * Gets a fresh token, then reads play time from the first entry of the device's daily
     * summaries. Results are hour and minute. They stay "00","00" when that entry is not today,
     * shows no play, or cannot be parsed.
     */
    public static void fetchNintendoDailyPlaytime(String token, String deviceId,
                                                  ApiCallback callback) {
        fetchNintendoToken(token, new ApiCallback() {
            @Override
            public void onSuccess(String... params) {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-moon-os-language", "en-US");
                headers.put("x-moon-app-language", "en-US");
                // params[1] is the token_type and params[0] the access_token, which gives
                // "token_type access_token".
                headers.put("authorization", params[1] + " " + params[0]);
                headers.put("x-moon-app-internal-version", "305");
                headers.put("x-moon-app-display-version", "1.15.1");
                headers.put("x-moon-os", "IOS");
                headers.put("accept-language", "en-US;q=1.0");
                headers.put("user-agent", "moon_ios/1.15.1 (com.nintendo.znma; build:305; iOS 14.6) Alamofire/4.8.2");
                String url = "https://api-lp1.pctl.srv.nintendo.net/moon/v1/devices/" + deviceId + "/daily_summaries";
                fetchWithHeaders(url, headers, new Callback() {
                    @Override
                    public void onResponse(@NonNull Call call,
                                           @NonNull Response response) throws IOException {
                        String hour = "00";
                        String minute = "00";
                        try {
                            String s = Objects.requireNonNull(response.body()).string();
                            JSONObject data = new JSONObject(s);
                            String temp = data.getString("items");
                            JSONArray jsonArray = new JSONArray(temp);
                            JSONObject item = jsonArray.getJSONObject(0);
                            long timeStamp = System.currentTimeMillis();
                            // today uses yyyy-MM-dd in the default time zone and must equal the
                            // entry's date text exactly.
                            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeStamp);
                            String date = item.getString("date");
                            int playTime = item.getInt("playingTime");
                            if (today.equals(date) && playTime != 0) {
                                // playingTime is in seconds. 5400 gives hourValue 1 and
                                // minuteValue 30, reported as "1" and "30"; the hour is not
                                // zero-padded.
                                int hourValue = (int) (playTime / 3600);
                                int minuteValue = (int) (playTime / 60) - (hourValue * 60);
                                hour = hourValue + "";
                                minute = minuteValue < 10 ? "0" + minuteValue : minuteValue + "";
                            }
                        } catch (JSONException e) {
                        }
                        // A JSON failure is swallowed above, so the defaults "00","00" are
                        // reported as a real result.
                        callback.onSuccess(hour, minute);
                    }

                    @Override
                    public void onFailure(@NonNull Call call,
                                          @NonNull IOException e) {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Gets a fresh token, then lists the device's monthly summary indexes as strings in server
     * order. A JSON failure prints the trace and passes null to onSuccess.
     */
    public static void fetchNintendoMonthlyIndexes(String token, String deviceId,
                                                   StringArrayCallback callback) {
        fetchNintendoToken(token, new ApiCallback() {
            @Override
            public void onSuccess(String... params) {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-moon-os-language", "en-US");
                headers.put("x-moon-app-language", "en-US");
                headers.put("authorization", params[1] + " " + params[0]);
                headers.put("x-moon-app-internal-version", "305");
                headers.put("x-moon-app-display-version", "1.15.1");
                headers.put("x-moon-os", "IOS");
                headers.put("accept-language", "en-US;q=1.0");
                headers.put("user-agent", "moon_ios/1.15.1 (com.nintendo.znma; build:305; iOS 14.6) Alamofire/4.8.2");
                String url = "https://api-lp1.pctl.srv.nintendo.net/moon/v1/devices/" + deviceId + "/monthly_summaries";
                fetchWithHeaders(url, headers, new Callback() {
                    @Override
                    public void onResponse(@NonNull Call call,
                                           @NonNull Response response) throws IOException {
                        String[] indexes = null;
                        try {
                            String s = Objects.requireNonNull(response.body()).string();
                            JSONObject data = new JSONObject(s);
                            String temp = data.getString("indexes");
                            JSONArray jsonArray = new JSONArray(temp);
                            // An empty indexes array gives a zero-length array, not null.
                            indexes = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                indexes[i] = jsonArray.getString(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        callback.onSuccess(indexes);
                    }

                    @Override
                    public void onFailure(@NonNull Call call,
                                          @NonNull IOException e) {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Gets a token, then the index list (which fetches its own token), then that month's report.
     * An empty index selects indexes[0]; a missing or empty list then goes to onError.
     * A JSON failure in the report, such as an empty playedApps list, prints the trace and goes
     * to onError.
     */
    public static void fetchNintendoMonthlyReport(String token, String deviceId, String index,
                                                  ApiCallback callback) {
        fetchNintendoToken(token, new ApiCallback() {
            @Override
            public void onSuccess(String... tParams) {
                // tMonth holds the token_type despite its name; with tValue it forms the report's
                // authorization header.
                String tValue = tParams[0];
                String tMonth = tParams[1];
                fetchNintendoMonthlyIndexes(token, deviceId, new StringArrayCallback() {
                    @Override
                    public void onSuccess(String[] indexes) {
                        if (index.equals("") && (indexes == null || indexes.length == 0)) {
                            callback.onError(new JSONException("no monthly summaries"));
                            return;
                        }
                        // A non-empty index is used as given, without checking it against indexes,
                        // which may then be null.
                        String tRealIndex = index.equals("") ? indexes[0] : index;
                        Map<String, String> headers = new HashMap<>();
                        headers.put("x-moon-os-language", "en-US");
                        headers.put("x-moon-app-language", "en-US");
                        headers.put("authorization", tMonth + " " + tValue);
                        headers.put("x-moon-app-internal-version", "305");
                        headers.put("x-moon-app-display-version", "1.15.1");
                        headers.put("x-moon-os", "IOS");
                        headers.put("accept-language", "en-US;q=1.0");
                        headers.put("user-agent", "moon_ios/1.15.1 (com.nintendo.znma; build:305; iOS 14.6) Alamofire/4.8.2");
                        // Both branches of the ternary yield tRealIndex. For example, index ""
                        // with indexes {"A","B"} requests .../monthly_summaries/A.
                        String url = "https://api-lp1.pctl.srv.nintendo.net/moon/v1/devices/" +
                                deviceId + "/monthly_summaries/" + (index.equals("") ? tRealIndex : index);
                        fetchWithHeaders(url, headers, new Callback() {
                            @Override
                            public void onResponse(
                                    @NonNull Call call,
                                    @NonNull Response response) throws IOException {
                                try {
                                    String s = Objects.requireNonNull(response.body()).string();
                                    JSONObject data = new JSONObject(s);
                                    // insights is read as text and reparsed; previousMonth and
                                    // thisMonth must each carry playingDays and playingTime.
                                    String temp = data.getString("insights");
                                    JSONObject insights = new JSONObject(temp);
                                    temp = insights.getString("previousMonth");
                                    insights = new JSONObject(temp);
                                    int previousMonthDays = insights.getInt("playingDays");
                                    int previousPlayTime = insights.getInt("playingTime");
                                    // Times are converted from seconds to whole minutes first; for
                                    // example 9000 s becomes 150.
                                    previousPlayTime = (int) (previousPlayTime / 60);
                                    temp = new JSONObject(data.getString("insights")).getString("thisMonth");
                                    insights = new JSONObject(temp);
                                    int thisMonthDays = insights.getInt("playingDays");
                                    int thisPlayTime = insights.getInt("playingTime");
                                    thisPlayTime = (int) (thisPlayTime / 60);
                                    // 150 minutes splits into thisPlayHour 2 and thisPlayMinute
                                    // 30.
                                    int thisPlayHour = (int) (thisPlayTime / 60);
                                    int thisPlayMinute = thisPlayTime - thisPlayHour * 60;
                                    int comparePlayTime = thisPlayTime - previousPlayTime;
                                    // Only the size of the change is kept, so a drop and a rise
                                    // look alike. 150 minutes against 90 gives 60, which is
                                    // compareHour 1 and compareMinute 0.
                                    comparePlayTime = Math.abs(comparePlayTime);
                                    int compareHour = (int) (comparePlayTime / 60);
                                    int compareMinute = comparePlayTime - compareHour * 60;
                                    String title = "";
                                    String k = "";
                                    String v = "";

                                    String title2 = "";
                                    String k2 = "";
                                    String v2 = "";

                                    String title3 = "";
                                    String k3 = "";
                                    String v3 = "";
                                    JSONArray jsonArray = new JSONArray(data.getString("playedApps"));
                                    int appCount = jsonArray.length();
                                    JSONObject app = jsonArray.getJSONObject(0);
                                    // imageUri is itself JSON object text, and its large entry
                                    // becomes v.
                                    temp = app.getString("imageUri");
                                    insights = new JSONObject(temp);
                                    temp = app.getString("title");
                                    title = temp;
                                    temp = String.valueOf(app.getInt("playingDays"));
                                    k = temp;
                                    temp = insights.getString("large");
                                    v = temp;
                                    // The second and third apps are optional; their title, k and v
                                    // slots stay "" when absent.
                                    if (jsonArray.length() >= 2) {
                                        app = jsonArray.getJSONObject(1);
                                        temp = app.getString("imageUri");
                                        insights = new JSONObject(temp);
                                        temp = app.getString("title");
                                        title2 = temp;
                                        temp = String.valueOf(app.getInt("playingDays"));
                                        k2 = temp;
                                        temp = insights.getString("large");
                                        v2 = temp;
                                    }
                                    if (jsonArray.length() >= 3) {
                                        app = jsonArray.getJSONObject(2);
                                        temp = app.getString("imageUri");
                                        insights = new JSONObject(temp);
                                        temp = app.getString("title");
                                        title3 = temp;
                                        temp = String.valueOf(app.getInt("playingDays"));
                                        k3 = temp;
                                        temp = insights.getString("large");
                                        v3 = temp;
                                    }
                                    // Nineteen values: the index used, this and last month's days,
                                    // and this and last month's minutes. Then come the padded hour
                                    // and minute, the change in hours and minutes, and the app
                                    // count. Last are the title, days and large image for up to
                                    // three apps.
                                    callback.onSuccess(
                                            tRealIndex, String.valueOf(thisMonthDays), String.valueOf(previousMonthDays),
                                            String.valueOf(thisPlayTime), String.valueOf(previousPlayTime),
                                            OtherUtils.padTwoDigits(thisPlayHour), OtherUtils.padTwoDigits(thisPlayMinute), String.valueOf(compareHour),
                                            String.valueOf(compareMinute), String.valueOf(appCount),
                                            title, k, v, title2, k2, v2, title3, k3, v3
                                    );
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // No partial values are reported; the caller gets only the
                                    // error.
                                    callback.onError(e);
                                }
                            }

                            @Override
                            public void onFailure(
                                    @NonNull Call call,
                                    @NonNull IOException e) {
                                callback.onError(e);
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                });
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

}
