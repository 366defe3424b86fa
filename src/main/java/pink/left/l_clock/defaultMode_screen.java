/*
 * Runs a full-screen landscape dashboard that shows a set of user-enabled modules on one draggable
 * surface: clock, day counters, year progress, a work/rest tomato timer, counters fetched from web
 * sources, game playtime, weather and random emoticons. onCreate inflates one tagged view per
 * enabled module, hides it, and adds it to dragView. It then lines up moduleTasks and
 * moduleDurations with sortOrder and sums every show time into totalDuration. Each module has a
 * fade task and a tick task. The fade task shows the view and re-posts itself every totalDuration.
 * The tick task refreshes the view and hides it again once its elapsed counter passes a maximum
 * derived from the module's show time. networkTask polls every enabled source once a minute and
 * hands each reply to an update task through runOnUiThread. All scheduling goes through the single
 * main-looper uiHandler, which onDestroy clears in one call.
 */
package pink.left.l_clock;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.clock.binding.TimeTextBinding;
import app.ui.ReplyTask;
import app.ui.ScreenTask;
import com.caverock.androidsvg.SVGImageView;
import com.microsoft.appcenter.analytics.Analytics;

import app.account.ClockViewHelper;
import app.account.HttpClient;
import core.LunarDate;
import app.account.Prefs;
import app.clock.binding.BinaryTimeBinding;
import app.clock.binding.NintendoSwitchBinding;
import app.clock.binding.TimePicTextBinding;
import app.ui.ChoiceDialogListener;
import app.ui.DefaultModeChoiceListener;
import app.ui.LocaleActivity;
import app.ui.ScaleUtils;
import app.ui.ToggleClickListener;
import app.ui.UiUpdateTask;
import app.ui.VisibilityRunnable;
import app.ui.update.ViewUpdateTask;

import panels.CardBinding;
import cards.CountDownBinding;
import cards.ModuleCardBinding;
import frames.FrameLineBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pink.left.l_clock.utils.DragView;
import pink.left.l_clock.utils.OtherUtils;

import okhttp3.Call;

/**
 * 默认模式界面。
 *
 * Default Mode Screen.
 */
public class defaultMode_screen extends LocaleActivity {
    /**
     * Every repeating task, tick chain and fade chain is posted here, so the module counters and
     * bindings are read and written on the main thread. onDestroy drops everything still queued on
     * this handler with one call.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Counted afresh in onCreate, one per enabled module. Each fade and tick task checks
     * moduleCount > 1 before re-posting itself or hiding its view. With a single module, the fade
     * task runs once and the tick chain never ends itself, so that module stays on screen.
     */
    public int moduleCount;

    public Drawable previousWeatherDrawable = null;
    /**
     * File name in app-private storage that onCreate opens with openFileInput. The default "1"
     * makes onCreate skip loading, and so does a missing purchase.
     */
    public String backgroundImageName;

    /**
     * onCreate inflates a module's bindings only when that module is enabled, so the bindings of
     * disabled modules stay null. A fade, tick or network task for a disabled module would fail
     * with a NullPointerException if it ran. Where a module has an Alt binding, its mode
     * preference decides which of the pair is added to dragView.
     */
    public ModuleCardBinding countdownView;
    public ModuleCardBinding countdownViewAlt;
    public ModuleCardBinding daysGoneView;
    public ModuleCardBinding daysGoneViewAlt;
    public ModuleCardBinding weiboView;
    public CardBinding tomatoView;
    public ModuleCardBinding zhihuView;
    public ModuleCardBinding sspaiView;
    public ModuleCardBinding neteaseView;
    public ModuleCardBinding coolApkView;
    public ModuleCardBinding youTubeView;
    public CardBinding yearProgressView;
    public ModuleCardBinding biliView;
    public ModuleCardBinding weatherView;
    public ModuleCardBinding twitterView;

    public TimePicTextBinding steamView;
    public TimePicTextBinding nintendoView;
    public NintendoSwitchBinding nintendoSwitchView;

    /**
     * Inflated only when the Bilibili mode is 1 and the purchase flag is set. In every other case
     * onCreate inflates biliView instead and leaves this null. biliFadeTask and biliTickTask test
     * the same condition before choosing between the two.
     */
    public CountDownBinding biliViewAlt;

    /**
     * When Time is enabled, onCreate inflates all three clock bindings but adds only one to
     * dragView, chosen by clock style and purchase state. The other two stay detached yet are
     * still reachable from the tasks.
     */
    public TimeTextBinding clockView;
    public TimeTextBinding clockViewAlt;
    public BinaryTimeBinding clockViewBitmap;

    public FrameLineBinding emoticonView;

    /**
     * Captured once when the activity object is created and passed to updateClockText in onCreate.
     * clockTickTask ignores it and builds a fresh Calendar on every tick, so the displayed time
     * does not depend on this instance.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Both animations are built once in onCreate and shared by every module. A fade task starts
     * fadeInAnimation on whichever view it is showing, and a tick task starts fadeOutAnimation on
     * the view it hides.
     */
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    public Drawable weatherDrawable = null;

    public AlertDialog orderDialog;

    public SharedPreferences prefs;
    public DragView dragView;

    /**
     * Stays null until the month-list request in fetchSwitchMonthReport succeeds. dialogPollTask
     * waits for it to become non-null before opening the picker. selectedMonth is passed as the
     * month argument whenever networkTask runs in Nintendo mode 2, and it starts out empty.
     */
    public String[] switchMonths;
    public String selectedMonth = "";

    /**
     * Each module owns an elapsed/max pair. Its fade task resets elapsed to 0 and derives max from
     * the module's show time. Its tick task then increments elapsed once per tick and hides the
     * view once elapsed exceeds max. The clock and year progress tick every 50 ms, and every other
     * module ticks every 1000 ms, so max is counted in those units.
     */
    public int selectedMonthIndex, countdownElapsed, countdownMax, daysGoneMax, daysGoneElapsed, emoticonMax, emoticonElapsed, clockElapsed,
            clockMax, yearProgressElapsed, yearProgressMax, tomatoMax, tomatoElapsed, weiboMax, weiboElapsed, biliMax, biliElapsed,
            zhihuMax, zhihuElapsed, sspaiMax, sspaiElapsed, neteaseElapsed, neteaseMax, steamElapsed, steamMax, coolApkMax, coolApkElapsed,
            youTubeElapsed, youTubeMax, twitterElapsed, twitterMax, nintendoMax, nintendoElapsed, weatherMax, weatherElapsed, tomatoState;
    /**
     * Filled in onCreate with one string per setting, each built with + "". The whole map is sent
     * with the single DefaultModeScreen analytics event.
     */
    public Map<String, String> analyticsProperties = new HashMap<>();

    // 记住最后显示的表情索引 Remember the last emoticon displayed
    public int lastEmoticonIndex = 0;
    /**
     * Minutes and seconds left in the current tomato work or rest phase. The two tomato tick tasks
     * count them down once a second, and seconds dropping to -1 borrows one minute.
     */
    public int tomatoMinutes, tomatoSeconds;
    /**
     * Incremented each time a work phase ends. The first three ends lead to a short rest, and the
     * fourth leads to a long rest and resets the count to 0.
     */
    public int tomatoCycles; // 番茄循环计数

    public Boolean weatherNight;

    public List<String> emoticonList = new ArrayList<>();

    public String weatherIconCode = "123";

    /**
     * Read in onCreate from getScreenWidth and getScreenHeight. Callers pass them through Math.max
     * and Math.min to get the long and short sides, whichever order the metrics arrive in. They
     * are also forwarded to the ClockViewHelper and ScaleUtils sizing calls.
     */
    public int displayLonger, displayShorter;
    /**
     * Sum of the show times of all enabled modules, in milliseconds, set in onCreate. For example,
     * Time at 10000 plus Weather at 8000 gives 18000, so with two modules each fade task returns
     * every 18 s.
     */
    public int totalDuration = 0;

    /**
     * 17 slots, matching the 17 module names known to filterEnabledModules. loadSortOrder replaces
     * this array in onCreate. Slot j of sortOrder lines up with moduleTasks[j] and
     * moduleDurations[j].
     */
    public String[] sortOrder = new String[17];
    public Runnable[] moduleTasks = new Runnable[17];
    public int[] moduleDurations = new int[17];

    /**
     * When true, the tomato and NintendoSwitch fade tasks skip their fade-in and
     * bringModuleToFront. Each of those tasks then resets the flag to false, so it affects a
     * single run.
     */
    public boolean isShowingModule = false;
    /**
     * dialogPollTask sets this back to false when it opens the month picker.
     */
    public boolean isPicking = false;

    /**
     * Read from the "sortdata" preferences by loadCheckCount. filterEnabledModules prunes only
     * when the current enabled count differs from it, and then only inspects the first checkCount
     * slots of sortOrder.
     */
    public int checkCount;

    /** 每小时执行的分析统计 Hourly analytics check */
    public final Runnable hourlyAnalyticsTask = new Runnable() {
        @Override
        public void run() {
            // The task re-posts itself before doing its work, so the hourly chain keeps going even
            // if trackEvent throws. R.string.one_hour must parse as an int number of milliseconds,
            // otherwise Integer.parseInt throws a NumberFormatException and the chain never
            // starts.
            uiHandler.postDelayed(this, Integer.parseInt(getString(R.string.one_hour)));
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // With a one-hour delay, successive runs land in successive clock hours. The event
            // therefore fires about twice a day, once in hour 0 and once in hour 13.
            if (hour == 0 || hour == 13) {
                Analytics.trackEvent("defaultModeOnlineCheck");
            }
        }
    };

    /**
     * Posted once at the end of onCreate, ahead of networkTask and hourlyAnalyticsTask.
     */
    public final Runnable refreshTask = new ScreenTask(this);

    // 每分钟联网任务 Network requests every minute
    public final Runnable networkTask = new HomeUpdaters();

    /**
     * The networkTask: sends every enabled source's request. Each reply comes back to one of the
     * named callbacks below; the update tasks reach this screen through parent.owner.
     */
    public final class HomeUpdaters implements Runnable {
        /**
         * Lets the update tasks that receive one of the callbacks below reach the activity through
         * parent.owner.
         */
        public final defaultMode_screen owner = defaultMode_screen.this;

        /**
         * Each abstract callback class here adds nothing but its parent link. The anonymous
         * subclasses created in run() supply onSuccess and onError, and the distinct class types
         * are what get passed to ViewUpdateTask and UiUpdateTask.
         */
        public abstract class HomeHumidityUpdater implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;
        }

        public abstract class HomeTemperatureUpdater implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;
        }

        public abstract class HomeWeatherTextUpdater implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;
        }

        public abstract class HomeWeatherIconUpdater implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;
        }

        public abstract class HomeWeatherIconByTimeUpdater implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;
        }

        public abstract class HomeErrorTextUpdater implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;
        }

        /**
         * Besides its parent link, HomeDetailsUpdater nests the two image-download callback types.
         * From either of them, parent.parent.owner leads back to the activity.
         */
        public abstract class HomeDetailsUpdater implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;

            public abstract class HomeCircleImageUpdater implements HttpClient.ImageRef {
                public final HomeDetailsUpdater parent = HomeDetailsUpdater.this;
            }

            public abstract class HomeImageUpdater implements HttpClient.ImageRef {
                public final HomeDetailsUpdater parent = HomeDetailsUpdater.this;
            }
        }

        public abstract class ZhihuCallback implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;
        }

        public abstract class SspaiCallback implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;
        }

        public abstract class NeteaseMusicCallback implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;
        }

        public abstract class CoolApkCallback implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;
        }

        public abstract class YouTubeCallback implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;
        }

        public abstract class TwitterCallback implements HttpClient.ApiCallback {
            public final HomeUpdaters parent = HomeUpdaters.this;
        }

        @Override
        public void run() {
            // Re-posts itself first, every R.string.one_min milliseconds, and then issues one
            // request per enabled source. Every reply goes through runOnUiThread, so view updates
            // land on the main thread whichever thread HttpClient calls back on.
            uiHandler.postDelayed(this, Integer.parseInt(getString(R.string.one_min)));
            if (Prefs.WeiboPrefs.isEnabled()) {
                String containerId = Prefs.WeiboPrefs.getContainerId();
                // Here `this` inside the callback is the anonymous HomeHumidityUpdater, not the
                // activity. ViewUpdateTask receives that callback object together with the reply
                // strings.
                HttpClient.fetchWeiboFollowers(containerId, new HomeHumidityUpdater() {
                    @Override
                    public void onSuccess(final String... items) {
                        runOnUiThread(new ViewUpdateTask(this, items));
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure, ScreenTask gets the activity and weiboView's value text.
                        // weiboView is inflated only when Weibo is enabled, which is the same
                        // isEnabled check that guards this request.
                        runOnUiThread(new ScreenTask(defaultMode_screen.this, (TextView) weiboView.valueView));
                    }
                });
            }
            if (Prefs.BilibiliPrefs.isEnabled()) {
                // The detailed request needs both mode 1 and the purchase flag, the same condition
                // onCreate uses to inflate biliViewAlt. Any other combination takes the else
                // branch, which uses the uid alone and biliView.
                if (Prefs.BilibiliPrefs.getMode() == 1 && Prefs.PurchasePrefs.isPurchased()) {
                    String biliUid = Prefs.BilibiliPrefs.getUid();
                    String token = Prefs.BilibiliPrefs.getSessdata();
                    HttpClient.fetchBilibiliStats(biliUid, token, new HomeDetailsUpdater() {
                        @Override
                        public void onSuccess(final String... s) {
                            // s[1] and s[8] are each passed to downloadFile together with the name
                            // at s[16] or s[17], unless they equal "error". The reply must
                            // therefore hold at least 18 entries, or the indexing here throws.
                            if (!s[1].equals("error")) {
                                HttpClient.downloadFile(defaultMode_screen.this, s[1], s[16], new HomeCircleImageUpdater() {

                                    @Override
                                    public void onDownloaded(Call call, File file) {
                                        // Only a file that exists is decoded.
                                        // BitmapFactory.decodeStream returns null for data it
                                        // cannot decode, and that null is passed on unchanged.
                                        if (file.exists()) {
                                            // try-with-resources closes the stream even when
                                            // reading it throws an IOException.
                                            try (FileInputStream fis = new FileInputStream(file)) {
                                                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                                runOnUiThread(new ViewUpdateTask(this, bitmap));
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        e.printStackTrace();
                                    }
                                });
                            }

                            if (!s[8].equals("error")) {
                                // The second download goes through HomeImageUpdater rather than
                                // HomeCircleImageUpdater. Its bitmap therefore reaches
                                // ViewUpdateTask with a different callback type than the first
                                // one.
                                HttpClient.downloadFile(defaultMode_screen.this, s[8], s[17], new HomeImageUpdater() {

                                    @Override
                                    public void onDownloaded(Call call, File file) {
                                        if (file.exists()) {
                                            try (FileInputStream fis = new FileInputStream(file)) {
                                                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                                runOnUiThread(new ViewUpdateTask(this, bitmap));
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                    }
                                });
                            }

                            // The text fields are posted right away without waiting for either
                            // download, so the images can appear after the numbers.
                            runOnUiThread(new ViewUpdateTask(this, s));
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });

                } else { // 用户uid fetch
                    // Used when the mode is not 1 or the purchase flag is off. Only the uid is
                    // sent, and a failure is reported on biliView's value text.
                    String id = Prefs.BilibiliPrefs.getUid();
                    HttpClient.fetchBilibiliFollowers(id, new HomeErrorTextUpdater() {
                        @Override
                        public void onSuccess(final String... s) {
                            runOnUiThread(new ViewUpdateTask(this, s));
                        }

                        @Override
                        public void onError(Exception e) {
                            runOnUiThread(new ScreenTask(defaultMode_screen.this, (TextView) biliView.valueView));
                        }
                    });
                }
            }
            // From here on, the remote-count sources use UiUpdateTask instead of ViewUpdateTask.
            // Each passes its own callback object, whose class differs per source.
            if (Prefs.ZhihuPrefs.isEnabled()) {
                String id = Prefs.ZhihuPrefs.getId();
                HttpClient.fetchZhihuFollowers(id, new ZhihuCallback() {

                    @Override
                    public void onSuccess(final String... s) {
                        runOnUiThread(new UiUpdateTask(this, s));
                    }

                    @Override
                    public void onError(Exception e) {
                        // Each source's onError targets the valueView of that source's own
                        // binding. A source enabled in preferences after onCreate would have no
                        // binding here.
                        runOnUiThread(new ScreenTask(defaultMode_screen.this, (TextView) zhihuView.valueView));
                    }
                });
            }
            if (Prefs.SspaiPrefs.isEnabled()) {
                String id = Prefs.SspaiPrefs.getId();
                HttpClient.fetchSspaiFollowers(id, new SspaiCallback() {
                    @Override
                    public void onSuccess(final String... s) {
                        runOnUiThread(new UiUpdateTask(this, s));
                    }

                    @Override
                    public void onError(Exception e) {
                        runOnUiThread(new ScreenTask(defaultMode_screen.this, (TextView) sspaiView.valueView));
                    }
                });
            }
            if (Prefs.NeteaseMusicPrefs.isEnabled()) {
                String id = Prefs.NeteaseMusicPrefs.getMusicId();
                HttpClient.fetchNeteaseFollowers(id, new NeteaseMusicCallback() {

                    @Override
                    public void onSuccess(final String... s) {
                        runOnUiThread(new UiUpdateTask(this, s));
                    }


                    @Override
                    public void onError(Exception e) {
                        runOnUiThread(new ScreenTask(defaultMode_screen.this, (TextView) neteaseView.valueView));
                    }
                });
            }
            if (Prefs.CoolApkPrefs.isEnabled()) {
                String id = Prefs.CoolApkPrefs.getUid();
                HttpClient.fetchCoolapkFans(id, new CoolApkCallback() {
                    @Override
                    public void onSuccess(final String... s) {
                        runOnUiThread(new UiUpdateTask(this, s));
                    }


                    @Override
                    public void onError(Exception e) {
                        runOnUiThread(new ScreenTask(defaultMode_screen.this, (TextView) coolApkView.valueView));
                    }

                });
            }
            // Both the API key and the channel id come from preferences and are sent unchanged on
            // every round.
            if (Prefs.YoutubePrefs.isEnabled()) {
                String apiKey = Prefs.YoutubePrefs.getApiKey();
                String channelId = Prefs.YoutubePrefs.getChannelId();
                HttpClient.fetchYoutubeSubscribers(apiKey, channelId, new YouTubeCallback() {

                    @Override
                    public void onSuccess(final String... s) {
                        runOnUiThread(new UiUpdateTask(this, s));
                    }


                    @Override
                    public void onError(Exception e) {
                        runOnUiThread(new ScreenTask(defaultMode_screen.this, (TextView) youTubeView.valueView));
                    }
                });

            }
            if (Prefs.TwitterPrefs.isEnabled()) {
                String id = Prefs.TwitterPrefs.getId();
                HttpClient.fetchTwitterFollowers(id, new TwitterCallback() {

                    @Override
                    public void onSuccess(final String... s) {
                        runOnUiThread(new UiUpdateTask(this, s));
                    }

                    @Override
                    public void onError(Exception e) {
                        runOnUiThread(new ScreenTask(defaultMode_screen.this, (TextView) twitterView.valueView));
                    }
                });
            }
            if (Prefs.SteamPrefs.isEnabled()) {
                String key = Prefs.SteamPrefs.getApiKey();
                String steamId = Prefs.SteamPrefs.getSteamId();
                String appId = Prefs.SteamPrefs.getGameId();
                int mode = Prefs.SteamPrefs.getMode();
                // The Steam mode is passed straight to HttpClient. Results go to ViewUpdateTask
                // with the HomeTemperatureUpdater instance.
                HttpClient.fetchSteamPlaytime(key, steamId, appId, mode, new HomeTemperatureUpdater() {
                    @Override
                    public void onSuccess(final String... s) {
                        runOnUiThread(new ViewUpdateTask(this, s));
                    }

                    @Override
                    public void onError(Exception e) {
                        // Steam and Nintendo errors target timeHrnumText directly, because
                        // TimePicTextBinding exposes it already typed and needs no cast.
                        runOnUiThread(new ScreenTask(defaultMode_screen.this, steamView.timeHrnumText));
                    }
                });

            }
            if (Prefs.NintendoSwitchPrefs.isEnabled()) {
                int mode = Prefs.NintendoSwitchPrefs.getMode();
                // Modes 0, 1 and 2 each issue a different request, and any other mode value sends
                // nothing on this round.
                switch (mode) {
                    case 0:
                        String sessionToken = Prefs.NintendoSwitchPrefs.getSessionToken();
                        String deviceId = Prefs.NintendoSwitchPrefs.getDeviceId();
                        HttpClient.fetchNintendoDailyPlaytime(sessionToken, deviceId, new HomeWeatherTextUpdater() {
                            @Override
                            public void onSuccess(String... s) {
                                runOnUiThread(new ViewUpdateTask(this, s));
                            }

                            @Override
                            public void onError(Exception e) {
                                runOnUiThread(new ScreenTask(defaultMode_screen.this, nintendoView.timeHrnumText));
                            }
                        });
                        break;
                    case 1:
                        String sessionToken1 = Prefs.NintendoSwitchPrefs.getSessionToken();
                        String deviceId1 = Prefs.NintendoSwitchPrefs.getDeviceId();
                        // Mode 1 requests the monthly report with an empty month. Its callback is
                        // a plain HttpClient.ApiCallback, so ReplyTask receives the activity
                        // itself, not a callback object.
                        HttpClient.fetchNintendoMonthlyReport(sessionToken1, deviceId1, "", new HttpClient.ApiCallback() {
                            @Override
                            public void onSuccess(String... s) {
                                // The label is computed when the reply arrives, not when the
                                // request went out, as a yyyy-MM string in the default locale.
                                long date = System.currentTimeMillis();
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                                String time = format.format(date);
                                runOnUiThread(new ReplyTask(defaultMode_screen.this, time, s));
                            }

                            @Override
                            public void onError(Exception e) {
                                runOnUiThread(new ScreenTask(defaultMode_screen.this, nintendoView.timeHrnumText));
                            }
                        });
                        break;
                    case 2:
                        // Mode 2 loads everything through fetchSwitchMonthReport, using selectedMonth as
                        // the month argument.
                        fetchSwitchMonthReport(selectedMonth);
                        break;
                }
            }
            if (Prefs.WeatherPrefs.isEnabled()) {
                // Mode 0 sends the location id and the API key. Every other mode sends the city id
                // with an empty key, and both branches also pass the mode itself.
                if (Prefs.WeatherPrefs.getMode() == 0) { // 切换API模式时应调用不同的方法
                    String cityName = Prefs.WeatherPrefs.getLocationId();
                    String apiKey = Prefs.WeatherPrefs.getApiKey();
                    int mode = Prefs.WeatherPrefs.getMode();
                    HttpClient.fetchWeather(defaultMode_screen.this, cityName, apiKey, mode, new HomeWeatherIconUpdater() {
                        @Override
                        public void onSuccess(final String... s) {
                            runOnUiThread(new ViewUpdateTask(this, s));
                        }

                        @Override
                        public void onError(Exception e) {
                            // weatherView.iconView is cast to TextView here. onCreate likewise
                            // passes this field as the TextView and valueView as the ImageView.
                            runOnUiThread(new ScreenTask(defaultMode_screen.this, (TextView) weatherView.iconView));
                        }
                    });
                } else {
                    String geoId = Prefs.WeatherPrefs.getCityId();
                    int mode = Prefs.WeatherPrefs.getMode();
                    HttpClient.fetchWeather(defaultMode_screen.this, geoId, "", mode, new HomeWeatherIconByTimeUpdater() {
                        @Override
                        public void onSuccess(String... s) {
                            runOnUiThread(new ViewUpdateTask(this, s));
                        }

                        @Override
                        public void onError(Exception e) {
                            runOnUiThread(new ScreenTask(defaultMode_screen.this, (TextView) weatherView.iconView));
                        }
                    });
                }
            }

        }
    }

    /**
     * Opens the clock's display slot. It chooses the clock view by style and purchase flag, makes
     * it visible, resets the 50 ms counter, fades it in when there are several modules, and starts
     * clockTickTask.
     */
    public final Runnable clockFadeTask = new Runnable() {
        @Override
        public void run() {
            // Re-posts itself before anything else. With a single module no re-post happens, and
            // the view is shown once.
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            // A show time of 0 means the clock is never made visible. The task still keeps
            // re-posting itself every totalDuration.
            if (Prefs.TimePrefs.getShowTime() != 0) {
                RelativeLayout targetView;
                if (Prefs.TimePrefs.getClockStyle() == 2 && Prefs.PurchasePrefs.isPurchased()) {
                    targetView = clockViewBitmap.clockLayout;
                } else if (Prefs.TimePrefs.getClockStyle() == 1 && Prefs.PurchasePrefs.isPurchased()) {
                    targetView = clockViewAlt.getRoot();
                } else {
                    targetView = (RelativeLayout) clockView.h;
                }
                targetView.setVisibility(View.VISIBLE);
                clockElapsed = 0;
                // Counted in 50 ms ticks. For example, 10000 / 50 - 20 gives 180. Tick k runs
                // about (k-1)*50 ms after the start, so clockElapsed reaches 181 near 9000 ms.
                // That leaves about 1000 ms of the slot, which covers the 800 ms fade-out. Any
                // show time under 1000 gives a max of 0 or less, so the first tick already hides
                // the clock.
                clockMax = Prefs.TimePrefs.getShowTime() / 50 - 20;
                // With a single module the view is simply made visible, with no fade-in.
                if (moduleCount > 1) {
                    if (Prefs.TimePrefs.getClockStyle() == 2 && Prefs.PurchasePrefs.isPurchased()) {
                        clockViewBitmap.clockLayout.startAnimation(fadeInAnimation);
                    } else if (Prefs.TimePrefs.getClockStyle() == 1 && Prefs.PurchasePrefs.isPurchased()) {
                        clockViewAlt.getRoot().startAnimation(fadeInAnimation);
                    } else {
                        RelativeLayout layout = (RelativeLayout) clockView.h;
                        layout.startAnimation(fadeInAnimation);
                    }
                }
                // Uses post rather than postDelayed, so the first tick draws the time without
                // waiting 50 ms.
                uiHandler.post(clockTickTask);
            }
        }
    };
    public final Runnable clockTickTask = new Runnable() {
        @Override
        public void run() {
            // Re-posting first and then calling removeCallbacks(this) at the end cancels exactly
            // the run just queued. That is how every tick chain in this class ends itself.
            uiHandler.postDelayed(this, 50);
            clockElapsed++;
            Calendar calendar = Calendar.getInstance();
            // Style and purchase state are re-read on every tick to pick the renderer. The
            // container, however, was fixed at fade-in.
            if (Prefs.TimePrefs.getClockStyle() == 2 && Prefs.PurchasePrefs.isPurchased()) {
                ClockViewHelper.updateTimeViews(clockViewBitmap,
                        Prefs.TimePrefs.isStyle2DateAndWeek(),
                        Prefs.TimePrefs.getBinarySize(),
                        Prefs.TimePrefs.getStyle2CircleColor(),
                        Prefs.TimePrefs.getStyle2DateWeekTextSize(),
                        Prefs.TimePrefs.getStyle2DateWeekColor());
            } else if (Prefs.TimePrefs.getClockStyle() == 1 && Prefs.PurchasePrefs.isPurchased()) {
                ClockViewHelper.updateDigitalClock(clockViewAlt,
                        Prefs.TimePrefs.isStyle1DateAndWeek(),
                        Prefs.TimePrefs.getStyle1TextSize(),
                        Prefs.TimePrefs.getStyle1DateSize(),
                        Prefs.TimePrefs.getStyle1ItsColor(),
                        Prefs.TimePrefs.getStyle1TimeColor(),
                        Prefs.TimePrefs.getStyle1DateColor());
            } else {
                // For the default style, one of four format strings is picked by the show-seconds
                // and 24-hour flags. The results are written into clockView's fields cast to
                // TextView.
                if (Prefs.TimePrefs.isShowSecond()) {
                    if (Prefs.TimePrefs.is24Hour()) {
                        ((TextView) clockView.g).setText(getString(R.string.time_withseconds, OtherUtils.formatHour24(calendar), OtherUtils.formatMinute(calendar), OtherUtils.formatSecond(calendar)));
                    } else {
                        ((TextView) clockView.g).setText(getString(R.string.time_withseconds_AMPM, OtherUtils.formatHour12(calendar), OtherUtils.formatMinute(calendar), OtherUtils.formatSecond(calendar), OtherUtils.getAmPm(calendar)));
                    }
                } else {
                    if (Prefs.TimePrefs.is24Hour()) {
                        ((TextView) clockView.g).setText(getString(R.string.time_noseconds, OtherUtils.formatHour24(calendar), OtherUtils.formatMinute(calendar)));
                    } else {
                        ((TextView) clockView.g).setText(getString(R.string.time_noseconds_AMPM, OtherUtils.formatHour12(calendar), OtherUtils.formatMinute(calendar), OtherUtils.getAmPm(calendar)));
                    }
                }
                // The three optional rows are handled together. If none is enabled, all three are
                // hidden; otherwise each row is filled or hidden on its own.
                if (Prefs.TimePrefs.isShowDate() || Prefs.TimePrefs.isShowLunar() || Prefs.TimePrefs.isShowWeek()) {
                    if (Prefs.TimePrefs.isShowDate()) {
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        ((TextView) clockView.e).setText(OtherUtils.formatDate(defaultMode_screen.this, Prefs.TimePrefs.getDateFormat(), year, month, day));
                    } else {
                        ((TextView) clockView.e).setVisibility(View.GONE);
                    }
                    if (Prefs.TimePrefs.isShowLunar()) {
                        // A new LunarDate is built from this tick's Calendar. Its year text, month
                        // text and toString() fill the three placeholders of R.string.lunar.
                        LunarDate lunarCalendar = new LunarDate(calendar);
                        ((TextView) clockView.f).setText(getString(R.string.lunar,
                                lunarCalendar.getYearText(),
                                lunarCalendar.getMonthText(),
                                lunarCalendar.toString()
                        ));
                    } else {
                        ((TextView) clockView.f).setVisibility(View.GONE);
                    }
                    if (Prefs.TimePrefs.isShowWeek()) {
                        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and
                        // getWeekdayName receives that raw value.
                        int week = calendar.get(Calendar.DAY_OF_WEEK);
                        ((TextView) clockView.i).setText(OtherUtils.getWeekdayName(defaultMode_screen.this, week));
                    } else {
                        ((TextView) clockView.i).setVisibility(View.GONE);
                    }
                } else {
                    ((TextView) clockView.e).setVisibility(View.GONE);
                    ((TextView) clockView.f).setVisibility(View.GONE);
                    ((TextView) clockView.i).setVisibility(View.GONE);
                }
            }
            // Hiding happens only when there are several modules. The same style and purchase test
            // chooses which container fades out.
            if (clockElapsed > clockMax && moduleCount > 1) {
                RelativeLayout targetView;
                if (Prefs.TimePrefs.getClockStyle() == 2 && Prefs.PurchasePrefs.isPurchased()) {
                    clockViewBitmap.clockLayout.startAnimation(fadeOutAnimation);
                    targetView = clockViewBitmap.clockLayout;
                } else if (Prefs.TimePrefs.getClockStyle() == 1 && Prefs.PurchasePrefs.isPurchased()) {
                    clockViewAlt.getRoot().startAnimation(fadeOutAnimation);
                    targetView = clockViewAlt.getRoot();
                } else {
                    RelativeLayout layout = (RelativeLayout) clockView.h;
                    layout.startAnimation(fadeOutAnimation);
                    targetView = (RelativeLayout) clockView.h;
                }
                targetView.setVisibility(View.GONE);
                // Cancels the postDelayed queued at the top of this run, ending the 50 ms chain
                // until the next clockFadeTask.
                uiHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * In mode 0 the countdown shows countdownView.container. In any other mode it shows
     * countdownViewAlt.frameLine, because for the Alt binding onCreate uses the roles of these two
     * fields the other way round.
     */
    public final Runnable countdownFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.CountDownPrefs.getShowTime() != 0) {
                RelativeLayout targetView;
                if (Prefs.CountDownPrefs.getMode() == 0) {
                    targetView = (RelativeLayout) countdownView.container;
                } else {
                    targetView = (RelativeLayout) countdownViewAlt.frameLine;
                }
                targetView.setVisibility(View.VISIBLE);
                countdownElapsed = 0;
                // Counted in 1-second ticks. For example, 8000 / 1000 - 1 gives 7, and
                // countdownElapsed reaches 8 about 7000 ms in, so the fade-out starts one second
                // before the 8 s slot ends. Any show time below 2000 gives a max of 0 or less,
                // which hides the view on the first tick.
                countdownMax = Prefs.CountDownPrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    if (Prefs.CountDownPrefs.getMode() == 0) {
                        RelativeLayout layout = (RelativeLayout) countdownView.container;
                        layout.startAnimation(fadeInAnimation);
                    } else {
                        RelativeLayout layout = (RelativeLayout) countdownViewAlt.frameLine;
                        layout.startAnimation(fadeInAnimation);
                    }
                }
                uiHandler.post(countdownTickTask);
            }
        }
    };
    public final Runnable countdownTickTask = new Runnable() {
        @Override
        public void run() {
            // Each tick rewrites the day count, so the number stays correct across midnight while
            // the card is visible.
            uiHandler.postDelayed(this, 1000);
            countdownElapsed++;
            ModuleCardBinding contdownTarget;
            if (Prefs.CountDownPrefs.getMode() == 0) {
                contdownTarget = countdownView;
            } else {
                contdownTarget = countdownViewAlt;
            }
            ((TextView) contdownTarget.valueView).setText(String.valueOf(OtherUtils.daysBetween(0, Prefs.CountDownPrefs.getYear(), Prefs.CountDownPrefs.getMonth(), Prefs.CountDownPrefs.getDay())));
            if (countdownElapsed > countdownMax && moduleCount > 1) {
                RelativeLayout targetView;
                if (Prefs.CountDownPrefs.getMode() == 0) {
                    RelativeLayout layout = (RelativeLayout) countdownView.container;
                    layout.startAnimation(fadeOutAnimation);
                    targetView = (RelativeLayout) countdownView.container;
                } else {
                    RelativeLayout layout = (RelativeLayout) countdownViewAlt.frameLine;
                    layout.startAnimation(fadeOutAnimation);
                    targetView = (RelativeLayout) countdownViewAlt.frameLine;
                }
                targetView.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * Mirrors countdownFadeTask but reads DaysGonePrefs. Mode 0 uses the container, and other
     * modes use the Alt frameLine.
     */
    public final Runnable daysGoneFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.DaysGonePrefs.getShowTime() != 0) {
                RelativeLayout targetView;
                if (Prefs.DaysGonePrefs.getMode() == 0) {
                    targetView = (RelativeLayout) daysGoneView.container;
                } else {
                    targetView = (RelativeLayout) daysGoneViewAlt.frameLine;
                }
                targetView.setVisibility(View.VISIBLE);
                daysGoneElapsed = 0;
                // For example, a 5000 ms show time gives 4, so the view is hidden when
                // daysGoneElapsed reaches 5, about 4 s after the slot opens.
                daysGoneMax = Prefs.DaysGonePrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    if (Prefs.DaysGonePrefs.getMode() == 0) {
                        RelativeLayout layout = (RelativeLayout) daysGoneView.container;
                        layout.startAnimation(fadeInAnimation);
                    } else {
                        RelativeLayout layout = (RelativeLayout) daysGoneViewAlt.frameLine;
                        layout.startAnimation(fadeInAnimation);
                    }
                }
                uiHandler.post(daysGoneTickTask);
            }
        }
    };
    public final Runnable daysGoneTickTask = new Runnable() {
        @Override
        public void run() {
            // Like the countdown tick, this recomputes the value every second from the stored
            // year, month and day.
            uiHandler.postDelayed(this, 1000);
            daysGoneElapsed++;
            ModuleCardBinding daysgoneTarget;
            if (Prefs.DaysGonePrefs.getMode() == 0) {
                daysgoneTarget = daysGoneView;
            } else {
                daysgoneTarget = daysGoneViewAlt;
            }
            ((TextView) daysgoneTarget.valueView).setText(String.valueOf(OtherUtils.daysBetween(1, Prefs.DaysGonePrefs.getYear(), Prefs.DaysGonePrefs.getMonth(), Prefs.DaysGonePrefs.getDay())));
            if (daysGoneElapsed > daysGoneMax && moduleCount > 1) {
                RelativeLayout targetView;
                if (Prefs.DaysGonePrefs.getMode() == 0) {
                    RelativeLayout layout = (RelativeLayout) daysGoneView.container;
                    layout.startAnimation(fadeOutAnimation);
                    targetView = (RelativeLayout) daysGoneView.container;
                } else {
                    RelativeLayout layout = (RelativeLayout) daysGoneViewAlt.frameLine;
                    layout.startAnimation(fadeOutAnimation);
                    targetView = (RelativeLayout) daysGoneViewAlt.frameLine;
                }
                targetView.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * Year progress ticks every 50 ms like the clock. Its visible container is
     * yearProgressView.tertiaryView.
     */
    public final Runnable yearProgressFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.YearProgressPrefs.getShowTime() != 0) {
                RelativeLayout targetView = (RelativeLayout) yearProgressView.tertiaryView;
                targetView.setVisibility(View.VISIBLE);
                yearProgressElapsed = 0;
                // For example, 6000 / 50 - 20 gives 100. yearProgressElapsed reaches 101 about
                // 5000 ms in, leaving one second of the slot for the fade-out.
                yearProgressMax = Prefs.YearProgressPrefs.getShowTime() / 50 - 20;
                if (moduleCount > 1) {
                    RelativeLayout layout = (RelativeLayout) yearProgressView.tertiaryView;
                    layout.startAnimation(fadeInAnimation);
                }
                uiHandler.post(yearProgressTickTask);
            }
        }
    };
    public final Runnable yearProgressTickTask = new Runnable() {
        @Override
        public void run() {
            uiHandler.postDelayed(this, 50);
            yearProgressElapsed++;
            // The same progress value feeds both the text and the bar, so the two always agree
            // within one tick.
            double progress = OtherUtils.getYearProgress();
            // DecimalFormat built from a pattern uses the default locale's symbols. Where the
            // decimal separator is a comma, the text reads like 37,50000000%.
            DecimalFormat df = new DecimalFormat("0.00000000");

            String percent = df.format(progress) + "%";
            TextView percentView = (TextView) yearProgressView.secondaryView;
            percentView.setText(percent);
            TextView yearView = (TextView) yearProgressView.primaryView;
            yearView.setText(OtherUtils.getCurrentYear());
            ProgressBar progressBar = (ProgressBar) yearProgressView.progressBar;
            // For example, a progress of 37.5 shows "37.50000000%" and sets the bar to 375000000.
            // Values up to 100 give at most 1000000000, which fits in an int.
            progressBar.setProgress((int) (progress * 10000000));
            if (yearProgressElapsed > yearProgressMax && moduleCount > 1) {
                RelativeLayout fadeOutView = (RelativeLayout) yearProgressView.tertiaryView;
                fadeOutView.startAnimation(fadeOutAnimation);
                RelativeLayout fadeOutView2 = (RelativeLayout) yearProgressView.tertiaryView;
                fadeOutView2.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * Besides showing the tomato card, this makes its icon clickable for the length of the slot.
     * tomatoTickTask sets it unclickable again when the slot ends.
     */
    public final Runnable tomatoFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.TomatoPrefs.getShowTime() != 0) {
                // For this binding, the progressBar field is the container that gets shown and
                // hidden, cast to RelativeLayout. The year progress binding's progressBar, by
                // contrast, is cast to ProgressBar.
                RelativeLayout frameLayout = (RelativeLayout) tomatoView.progressBar;
                SVGImageView imageView = (SVGImageView) tomatoView.primaryView;
                imageView.setClickable(true);
                frameLayout.setVisibility(View.VISIBLE);
                tomatoElapsed = 0;
                tomatoMax = Prefs.TomatoPrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    // When isShowingModule is set, the card appears without a fade-in and without
                    // being raised in dragView.
                    if (!isShowingModule) {
                        RelativeLayout layout = (RelativeLayout) tomatoView.progressBar;
                        layout.startAnimation(fadeInAnimation);
                        // "Tomato" must match the tag given to addDragView in onCreate. Otherwise
                        // no child is raised.
                        bringModuleToFront(defaultMode_screen.this, "Tomato");
                    }
                }
                if (isShowingModule) {
                    isShowingModule = false;
                }
                uiHandler.post(tomatoTickTask);
            }
        }
    };
    /**
     * 未开始计时的番茄
     */
    public final Runnable tomatoTickTask = new Runnable() {
        @Override
        public void run() {
            // The idle display is redrawn every second with the switch-off state and a zero time,
            // overwriting any other text in those views for as long as this chain runs.
            uiHandler.postDelayed(this, 1000);
            tomatoElapsed++;
            TextView stateText = (TextView) tomatoView.secondaryView;
            stateText.setText(R.string.switchoff);
            TextView timeText = (TextView) tomatoView.tertiaryView;
            timeText.setText(R.string.time_zero);
            if (tomatoElapsed > tomatoMax && moduleCount > 1) {
                // Before hiding, the Tomato child is moved to index 0 of dragView, so every other
                // module is drawn on top of it.
                reorderModuleToTop(defaultMode_screen.this, "Tomato");
                RelativeLayout fadeOutView = (RelativeLayout) tomatoView.progressBar;
                fadeOutView.startAnimation(fadeOutAnimation);
                RelativeLayout fadeOutView2 = (RelativeLayout) tomatoView.progressBar;
                fadeOutView2.setVisibility(View.GONE);
                SVGImageView imageView = (SVGImageView) tomatoView.primaryView;
                // Turning clicks off here pairs with setClickable(true) in tomatoFadeTask, so the
                // icon reacts only while the card is shown.
                imageView.setClickable(false);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * 专注
     */
    public final Runnable tomatoWorkTickTask = new Runnable() {
        @Override
        public void run() {
            // Counts the work phase down once a second. For example, 25 minutes and 0 seconds
            // shows 25:00, then 24:59 on the next tick, because seconds fall to -1 and borrow a
            // minute.
            uiHandler.postDelayed(this, 1000);
            if (tomatoSeconds == -1) {
                tomatoMinutes--;
                tomatoSeconds = 59;
            }
            String sec = tomatoSeconds < 10 ? "0" + tomatoSeconds : String.valueOf(tomatoSeconds);
            String min = tomatoMinutes < 10 ? "0" + tomatoMinutes : String.valueOf(tomatoMinutes);
            // When tomatoMinutes has just become -1, "0" + (-1) produces "0-1". The text is
            // replaced with "00" so no minus sign is shown.
            if (min.equals("0-1")) {
                min = "00";
            } // 去掉负号
            if (tomatoMinutes == -1) {
                // The pre-increment counts this ending. Cycles 1 to 3 start a short rest, and
                // cycle 4 starts a long rest and resets the count to 0.
                if (++tomatoCycles < 4) {
                    tomatoMinutes = Prefs.TomatoPrefs.getShortRestTime();
                    tomatoSeconds = 0;
                    TextView stateText = (TextView) tomatoView.secondaryView;
                    stateText.setText(getString(R.string.tomato_shortrest));
                } else {
                    tomatoCycles = 0;
                    tomatoMinutes = Prefs.TomatoPrefs.getLongRestTime();
                    tomatoSeconds = 0;
                    TextView stateText = (TextView) tomatoView.secondaryView;
                    stateText.setText(getString(R.string.tomato_longrest));
                }
                // post starts the rest chain at once, and removeCallbacks stops this work chain
                // after the current run finishes.
                uiHandler.post(tomatoRestTickTask);
                uiHandler.removeCallbacks(this);
            }
            TextView timerText = (TextView) tomatoView.tertiaryView;
            // The colour is re-read every tick. It is the stored "tomato_work_color" when
            // purchased, and white otherwise.
            timerText.setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.preferences.getInt("tomato_work_color", Color.WHITE) : Color.WHITE);
            timerText.setText(String.format(getResources().getString(R.string.time_noseconds), min, sec));
            tomatoSeconds--;
        }
    };
    /**
     * 休息
     */
    public final Runnable tomatoRestTickTask = new Runnable() {
        @Override
        public void run() {
            // Counts the rest phase down the same way as the work tick. When minutes reach -1, it
            // hands over to a new work phase without touching tomatoCycles.
            uiHandler.postDelayed(this, 1000);
            if (tomatoSeconds == -1) {
                tomatoMinutes--;
                tomatoSeconds = 59;
            }
            String sec = tomatoSeconds < 10 ? "0" + tomatoSeconds : String.valueOf(tomatoSeconds);
            String min = tomatoMinutes < 10 ? "0" + tomatoMinutes : String.valueOf(tomatoMinutes);
            if (min.equals("0-1")) {
                min = "00";
            } // 去掉负号
            if (tomatoMinutes == -1) {
                tomatoMinutes = Prefs.TomatoPrefs.getWorkTime();
                tomatoSeconds = 0;
                TextView stateText = (TextView) tomatoView.secondaryView;
                stateText.setText(getString(R.string.tomato_work));
                // The work chain starts immediately, and this rest chain is cancelled after the
                // current run.
                uiHandler.post(tomatoWorkTickTask);
                uiHandler.removeCallbacks(this);
            }
            TextView timerText = (TextView) tomatoView.tertiaryView;
            // Uses the "tomato_rest_color" key, so work and rest can show different colours when
            // purchased.
            timerText.setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.preferences.getInt("tomato_rest_color", Color.WHITE) : Color.WHITE);
            timerText.setText(String.format(getResources().getString(R.string.time_noseconds), min, sec));
            tomatoSeconds--;
        }
    };
    public final Runnable biliFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.BilibiliPrefs.getShowTime() != 0) {
                RelativeLayout displayTarget;
                // This must be the same condition onCreate used, or the chosen binding is the one
                // left null.
                if (Prefs.BilibiliPrefs.getMode() == 1 && Prefs.PurchasePrefs.isPurchased()) {
                    displayTarget = (RelativeLayout) biliViewAlt.container;
                } else {
                    displayTarget = (RelativeLayout) biliView.container;
                }
                displayTarget.setVisibility(View.VISIBLE);
                biliElapsed = 0;
                // For example, 15000 gives 14, so the card hides after about 14 s. The numbers
                // inside it come from networkTask, not from this task.
                biliMax = Prefs.BilibiliPrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    if (Prefs.BilibiliPrefs.getMode() == 1 && Prefs.PurchasePrefs.isPurchased()) {
                        RelativeLayout layout = (RelativeLayout) biliViewAlt.container;
                        layout.startAnimation(fadeInAnimation);
                    } else {
                        RelativeLayout layout = (RelativeLayout) biliView.container;
                        layout.startAnimation(fadeInAnimation);
                    }
                }
                uiHandler.post(biliTickTask);
            }
        }
    };
    public final Runnable biliTickTask = new Runnable() {
        @Override
        public void run() {
            // The Bilibili tick only counts and hides. Its content is refreshed by the
            // minute-by-minute network replies.
            uiHandler.postDelayed(this, 1000);
            biliElapsed++;
            if (biliElapsed > biliMax && moduleCount > 1) {
                RelativeLayout displayTarget;
                if (Prefs.BilibiliPrefs.getMode() == 1 && Prefs.PurchasePrefs.isPurchased()) {
                    RelativeLayout layout = (RelativeLayout) biliViewAlt.container;
                    layout.startAnimation(fadeOutAnimation);
                    displayTarget = (RelativeLayout) biliViewAlt.container;
                } else {
                    RelativeLayout layout = (RelativeLayout) biliView.container;
                    layout.startAnimation(fadeOutAnimation);
                    displayTarget = (RelativeLayout) biliView.container;
                }
                displayTarget.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    /**
     * Weibo, Zhihu, Sspai, NeteaseMusic, CoolApk, YouTube, Twitter and Weather all follow the same
     * pattern: show the container, reset the counter, fade in when there are several modules,
     * start the 1-second tick.
     */
    public final Runnable weiboFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.WeiboPrefs.getShowTime() != 0) {
                RelativeLayout targetView = (RelativeLayout) weiboView.container;
                targetView.setVisibility(View.VISIBLE);
                weiboElapsed = 0;
                // For example, 10000 gives 9, so the card is hidden when weiboElapsed reaches 10,
                // about 9 s after the slot opens.
                weiboMax = Prefs.WeiboPrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    RelativeLayout layout = (RelativeLayout) weiboView.container;
                    layout.startAnimation(fadeInAnimation);
                }
                uiHandler.post(weiboTickTask);
            }
        }
    };
    public final Runnable weiboTickTask = new Runnable() {
        @Override
        public void run() {
            // This tick changes nothing on screen until its time is up. The counter value it shows
            // is written by networkTask replies.
            uiHandler.postDelayed(this, 1000);
            weiboElapsed++;
            if (weiboElapsed > weiboMax && moduleCount > 1) {
                RelativeLayout fadeOutView = (RelativeLayout) weiboView.container;
                fadeOutView.startAnimation(fadeOutAnimation);
                RelativeLayout fadeOutView2 = (RelativeLayout) weiboView.container;
                fadeOutView2.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    public final Runnable zhihuFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.ZhihuPrefs.getShowTime() != 0) {
                RelativeLayout targetView2 = (RelativeLayout) zhihuView.container;
                targetView2.setVisibility(View.VISIBLE);
                zhihuElapsed = 0;
                // The same formula as the other 1-second modules: show time in ms / 1000 - 1.
                zhihuMax = Prefs.ZhihuPrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    RelativeLayout layout = (RelativeLayout) zhihuView.container;
                    layout.startAnimation(fadeInAnimation);
                }
                uiHandler.post(zhihuTickTask);
            }
        }
    };
    public final Runnable zhihuTickTask = new Runnable() {
        @Override
        public void run() {
            // The chain is ended only by the removeCallbacks below, so with a single module it
            // keeps ticking for as long as the activity lives.
            uiHandler.postDelayed(this, 1000);
            zhihuElapsed++;
            if (zhihuElapsed > zhihuMax && moduleCount > 1) {
                RelativeLayout fadeOutView = (RelativeLayout) zhihuView.container;
                fadeOutView.startAnimation(fadeOutAnimation);
                RelativeLayout fadeOutView2 = (RelativeLayout) zhihuView.container;
                fadeOutView2.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    public final Runnable sspaiFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.SspaiPrefs.getShowTime() != 0) {
                RelativeLayout targetView2 = (RelativeLayout) sspaiView.container;
                targetView2.setVisibility(View.VISIBLE);
                sspaiElapsed = 0;
                // A show time of 0 keeps this card hidden, while the fade task itself still
                // re-posts every totalDuration.
                sspaiMax = Prefs.SspaiPrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    RelativeLayout layout = (RelativeLayout) sspaiView.container;
                    layout.startAnimation(fadeInAnimation);
                }
                uiHandler.post(sspaiTickTask);
            }
        }
    };
    public final Runnable sspaiTickTask = new Runnable() {
        @Override
        public void run() {
            // Counts seconds since the fade-in and does nothing else until sspaiMax is passed.
            uiHandler.postDelayed(this, 1000);
            sspaiElapsed++;
            if (sspaiElapsed > sspaiMax && moduleCount > 1) {
                RelativeLayout fadeOutView = (RelativeLayout) sspaiView.container;
                fadeOutView.startAnimation(fadeOutAnimation);
                RelativeLayout fadeOutView2 = (RelativeLayout) sspaiView.container;
                fadeOutView2.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    public final Runnable neteaseFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.NeteaseMusicPrefs.getShowTime() != 0) {
                RelativeLayout targetView2 = (RelativeLayout) neteaseView.container;
                targetView2.setVisibility(View.VISIBLE);
                neteaseElapsed = 0;
                // For example, 3000 gives 2, so the card is hidden when neteaseElapsed reaches 3,
                // about 2 s in.
                neteaseMax = Prefs.NeteaseMusicPrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    RelativeLayout layout = (RelativeLayout) neteaseView.container;
                    layout.startAnimation(fadeInAnimation);
                }
                uiHandler.post(neteaseTickTask);
            }
        }
    };
    public final Runnable neteaseTickTask = new Runnable() {
        @Override
        public void run() {
            // The fade-out and the hiding happen in one step, and then the pending tick is
            // cancelled.
            uiHandler.postDelayed(this, 1000);
            neteaseElapsed++;
            if (neteaseElapsed > neteaseMax && moduleCount > 1) {
                RelativeLayout fadeOutView = (RelativeLayout) neteaseView.container;
                fadeOutView.startAnimation(fadeOutAnimation);
                RelativeLayout fadeOutView2 = (RelativeLayout) neteaseView.container;
                fadeOutView2.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    public final Runnable coolApkFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.CoolApkPrefs.getShowTime() != 0) {
                RelativeLayout targetView2 = (RelativeLayout) coolApkView.container;
                targetView2.setVisibility(View.VISIBLE);
                coolApkElapsed = 0;
                // The same 1-second maximum rule as the other remote-count cards.
                coolApkMax = Prefs.CoolApkPrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    RelativeLayout layout = (RelativeLayout) coolApkView.container;
                    layout.startAnimation(fadeInAnimation);
                }
                uiHandler.post(coolApkTickTask);
            }
        }
    };
    public final Runnable coolApkTickTask = new Runnable() {
        @Override
        public void run() {
            // With moduleCount 1 the hide branch never runs, so the card stays visible.
            uiHandler.postDelayed(this, 1000);
            coolApkElapsed++;
            if (coolApkElapsed > coolApkMax && moduleCount > 1) {
                RelativeLayout fadeOutView = (RelativeLayout) coolApkView.container;
                fadeOutView.startAnimation(fadeOutAnimation);
                RelativeLayout fadeOutView2 = (RelativeLayout) coolApkView.container;
                fadeOutView2.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    public final Runnable youTubeFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.YoutubePrefs.getShowTime() != 0) {
                RelativeLayout targetView2 = (RelativeLayout) youTubeView.container;
                targetView2.setVisibility(View.VISIBLE);
                youTubeElapsed = 0;
                // For example, 12000 gives 11. The card then stays visible for roughly 11 of its
                // 12 seconds before fading.
                youTubeMax = Prefs.YoutubePrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    RelativeLayout layout = (RelativeLayout) youTubeView.container;
                    layout.startAnimation(fadeInAnimation);
                }
                uiHandler.post(youTubeTickTask);
            }
        }
    };
    public final Runnable youTubeTickTask = new Runnable() {
        @Override
        public void run() {
            // Counts and hides only. The subscriber figure is updated by networkTask.
            uiHandler.postDelayed(this, 1000);
            youTubeElapsed++;
            if (youTubeElapsed > youTubeMax && moduleCount > 1) {
                RelativeLayout fadeOutView = (RelativeLayout) youTubeView.container;
                fadeOutView.startAnimation(fadeOutAnimation);
                RelativeLayout fadeOutView2 = (RelativeLayout) youTubeView.container;
                fadeOutView2.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    public final Runnable twitterFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.TwitterPrefs.getShowTime() != 0) {
                RelativeLayout targetView2 = (RelativeLayout) twitterView.container;
                targetView2.setVisibility(View.VISIBLE);
                twitterElapsed = 0;
                // Twitter uses the same maximum rule. Its sizes were fixed in onCreate without the
                // purchase check that the other cards apply.
                twitterMax = Prefs.TwitterPrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    RelativeLayout layout = (RelativeLayout) twitterView.container;
                    layout.startAnimation(fadeInAnimation);
                }
                uiHandler.post(twitterTickTask);
            }
        }
    };
    public final Runnable twitterTickTask = new Runnable() {
        @Override
        public void run() {
            // Ends itself through removeCallbacks once twitterElapsed passes twitterMax and there
            // are several modules.
            uiHandler.postDelayed(this, 1000);
            twitterElapsed++;
            if (twitterElapsed > twitterMax && moduleCount > 1) {
                RelativeLayout fadeOutView = (RelativeLayout) twitterView.container;
                fadeOutView.startAnimation(fadeOutAnimation);
                RelativeLayout fadeOutView2 = (RelativeLayout) twitterView.container;
                fadeOutView2.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    public final Runnable steamFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.SteamPrefs.getShowTime() != 0) {
                // Steam uses TimePicTextBinding, whose contentView is already typed as
                // RelativeLayout, so no cast is needed.
                RelativeLayout targetView2 = steamView.contentView;
                targetView2.setVisibility(View.VISIBLE);
                steamElapsed = 0;
                steamMax = Prefs.SteamPrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    RelativeLayout layout = steamView.contentView;
                    layout.startAnimation(fadeInAnimation);
                }
                uiHandler.post(steamTickTask);
            }
        }
    };
    public final Runnable steamTickTask = new Runnable() {
        @Override
        public void run() {
            // The playtime numbers shown here come from networkTask's Steam request.
            uiHandler.postDelayed(this, 1000);
            steamElapsed++;
            if (steamElapsed > steamMax && moduleCount > 1) {
                RelativeLayout fadeOutView = steamView.contentView;
                fadeOutView.startAnimation(fadeOutAnimation);
                RelativeLayout fadeOutView2 = steamView.contentView;
                fadeOutView2.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    public final Runnable nintendoFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.NintendoSwitchPrefs.getShowTime() != 0) {
                // Mode 2 shows the month-report layout in nintendoSwitchView, and every other mode
                // shows nintendoView.contentView. onCreate added only the matching root to
                // dragView.
                if (Prefs.NintendoSwitchPrefs.getMode() == 2) {
                    nintendoSwitchView.nsRootView.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout targetView2 = nintendoView.contentView;
                    targetView2.setVisibility(View.VISIBLE);
                }
                nintendoElapsed = 0;
                nintendoMax = Prefs.NintendoSwitchPrefs.getShowTime() / 1000 - 1;
                // Only the mode 2 layout is raised with bringModuleToFront, and isShowingModule
                // skips both the fade-in and the raise.
                if (moduleCount > 1 && !isShowingModule) {
                    if (Prefs.NintendoSwitchPrefs.getMode() == 2) {
                        RelativeLayout nsRootView = nintendoSwitchView.nsRootView;
                        nsRootView.startAnimation(fadeInAnimation);
                        bringModuleToFront(defaultMode_screen.this, "NintendoSwitch");
                    } else {
                        RelativeLayout layout = nintendoView.contentView;
                        layout.startAnimation(fadeInAnimation);
                    }
                }
                if (isShowingModule) {
                    isShowingModule = false;
                }
                uiHandler.post(nintendoTickTask);
            }
        }
    };
    public final Runnable nintendoTickTask = new Runnable() {
        @Override
        public void run() {
            uiHandler.postDelayed(this, 1000);
            nintendoElapsed++;
            if (nintendoElapsed > nintendoMax && moduleCount > 1) {
                // In mode 2 the NintendoSwitch child is moved to index 0 of dragView before
                // fading, just as the tomato tick does for its card.
                if (Prefs.NintendoSwitchPrefs.getMode() == 2) {
                    reorderModuleToTop(defaultMode_screen.this, "NintendoSwitch");
                    RelativeLayout nsRootView = nintendoSwitchView.nsRootView;
                    nsRootView.startAnimation(fadeOutAnimation);
                    RelativeLayout nsRootView1 = nintendoSwitchView.nsRootView;
                    nsRootView1.setVisibility(View.GONE);
                } else {
                    RelativeLayout fadeOutView = nintendoView.contentView;
                    fadeOutView.startAnimation(fadeOutAnimation);
                    RelativeLayout fadeOutView2 = nintendoView.contentView;
                    fadeOutView2.setVisibility(View.GONE);
                }
                uiHandler.removeCallbacks(this);
            }
        }
    };
    /** 对话框轮询任务 Dialog polling task */
    public final Runnable dialogPollTask = new Runnable() {
        @Override
        public void run() {
            // Polls every 100 ms until the waiting dialog is showing and switchMonths has arrived.
            // orderDialog must already be assigned when this runs, because isShowing() is called
            // on it without a null check.
            uiHandler.postDelayed(this, 100);
            boolean dialogVisible = orderDialog.isShowing();
            boolean dataReady = switchMonths != null;
            if (dialogVisible && dataReady) { // 对话框显示且网络数据已就绪
                uiHandler.removeCallbacks(this);
                isPicking = false;
                // The month picker is built from switchMonths before the waiting dialog is
                // dismissed, and the chain is already removed, so the picker opens once.
                showOrderDialog(switchMonths);
                orderDialog.dismiss();
            }
        }
    };
    public final Runnable emoticonFadeTask = new Runnable() {
        @Override
        public void run() {
            // Unlike the other fade tasks, emoticons re-post even with a single module, every
            // EmoticonPrefs show time, so a lone emoticon module still changes faces periodically.
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            } else {
                uiHandler.postDelayed(this, Prefs.EmoticonPrefs.getShowTime());
            }
            if (Prefs.EmoticonPrefs.getShowTime() != 0 && !emoticonList.isEmpty()) {
                RelativeLayout targetView = (RelativeLayout) emoticonView.content;
                targetView.setVisibility(View.VISIBLE);
                emoticonElapsed = 0;
                // For example, 5000 gives 4, so with several modules the face hides after about 4
                // s.
                emoticonMax = Prefs.EmoticonPrefs.getShowTime() / 1000 - 1;

                // Random emoticon
                Random random = new Random();
                // emoticonList is not empty here: Random.nextInt throws IllegalArgumentException
                // for a bound of 0. loadEmoticons leaves the list empty when saved entries exist
                // but none of them is selected, and then no face is shown.
                int index = random.nextInt(emoticonList.size());
                // If the index equals the last one, draw once more
                // 如果与上次的索引相同，重新随机一次
                if (index == lastEmoticonIndex) {
                    // Only one extra draw is made, so a repeat can still happen. With two faces,
                    // each draw matches the last one with chance 1/2, so a repeat comes up about 1
                    // time in 4. With a single face the index is always 0.
                    index = random.nextInt(emoticonList.size());
                }
                lastEmoticonIndex = index;
                // Update TextView
                ((TextView) emoticonView.label).setText(emoticonList.get(index));
                if (moduleCount > 1) {
                    RelativeLayout layout = (RelativeLayout) emoticonView.content;
                    layout.startAnimation(fadeInAnimation);
                }
                // With one module the previous tick chain never ends itself: drop it first.
                uiHandler.removeCallbacks(emoticonTickTask);
                uiHandler.post(emoticonTickTask);

            }
        }
    };
    public final Runnable emoticonTickTask = new Runnable() {
        @Override
        public void run() {
            // Counts and hides only. The face itself was chosen by emoticonFadeTask.
            uiHandler.postDelayed(this, 1000);
            emoticonElapsed++;
            if (emoticonElapsed > emoticonMax && moduleCount > 1) {
                RelativeLayout fadeOutView = (RelativeLayout) emoticonView.content;
                fadeOutView.startAnimation(fadeOutAnimation);
                RelativeLayout fadeOutView2 = (RelativeLayout) emoticonView.content;
                fadeOutView2.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };
    public final Runnable weatherFadeTask = new Runnable() {
        @Override
        public void run() {
            if (moduleCount > 1) {
                uiHandler.postDelayed(this, totalDuration);
            }
            if (Prefs.WeatherPrefs.getShowTime() != 0) {
                RelativeLayout targetView2 = (RelativeLayout) weatherView.container;
                targetView2.setVisibility(View.VISIBLE);
                weatherElapsed = 0;
                // For example, 8000 gives 7, so the weather card hides about 7 s after showing.
                weatherMax = Prefs.WeatherPrefs.getShowTime() / 1000 - 1;
                if (moduleCount > 1) {
                    RelativeLayout layout = (RelativeLayout) weatherView.container;
                    layout.startAnimation(fadeInAnimation);
                }
                uiHandler.post(weatherTickTask);
            }
        }
    };
    public final Runnable weatherTickTask = new Runnable() {
        @Override
        public void run() {
            // The temperature and icon come from the weather replies in networkTask. This tick
            // only ends the slot.
            uiHandler.postDelayed(this, 1000);
            weatherElapsed++;
            if (weatherElapsed > weatherMax && moduleCount > 1) {
                RelativeLayout fadeOutView = (RelativeLayout) weatherView.container;
                fadeOutView.startAnimation(fadeOutAnimation);
                RelativeLayout fadeOutView2 = (RelativeLayout) weatherView.container;
                fadeOutView2.setVisibility(View.GONE);
                uiHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * 按排序数组为每个位置配好模块任务与显示时长，并移除未启用的模块
     */
    public final void filterEnabledModules() {
        // oringin, originTime and originTask are parallel arrays: index i names a module, its show
        // time and its fade task. All three must keep the same order, or tasks pair with the wrong
        // durations.
        String[] oringin = {
                "DaysGone",
                "Time",
                "CountDown",
                "YearProgress",
                "Tomato",
                "Weibo",
                "Bilibili",
                "Zhihu",
                "Sspai",
                "NeteaseMusic",
                "CoolApk",
                "YouTube",
                "Steam",
                "Emoticon",
                "Weather",
                "Twitter",
                "NintendoSwitch",};
        int[] originTime = {
                Prefs.DaysGonePrefs.getShowTime(),
                Prefs.TimePrefs.getShowTime(),
                Prefs.CountDownPrefs.getShowTime(),
                Prefs.YearProgressPrefs.getShowTime(),
                Prefs.TomatoPrefs.getShowTime(),
                Prefs.WeiboPrefs.getShowTime(),
                Prefs.BilibiliPrefs.getShowTime(),
                Prefs.ZhihuPrefs.getShowTime(),
                Prefs.SspaiPrefs.getShowTime(),
                Prefs.NeteaseMusicPrefs.getShowTime(),
                Prefs.CoolApkPrefs.getShowTime(),
                Prefs.YoutubePrefs.getShowTime(),
                Prefs.SteamPrefs.getShowTime(),
                Prefs.EmoticonPrefs.getShowTime(),
                Prefs.WeatherPrefs.getShowTime(),
                Prefs.TwitterPrefs.getShowTime(),
                Prefs.NintendoSwitchPrefs.getShowTime(),};
        Runnable[] originTask = {
                daysGoneFadeTask,
                clockFadeTask,
                countdownFadeTask,
                yearProgressFadeTask,
                tomatoFadeTask,
                weiboFadeTask,
                biliFadeTask,
                zhihuFadeTask,
                sspaiFadeTask,
                neteaseFadeTask,
                coolApkFadeTask,
                youTubeFadeTask,
                steamFadeTask,
                emoticonFadeTask,
                weatherFadeTask,
                twitterFadeTask,
                nintendoFadeTask,};
        // Pruning runs only when the number of enabled modules differs from checkCount. A
        // different set of the same size passes through untouched.
        if (Prefs.countEnabledModules() != checkCount) {
            // Reads sortOrder[0] to sortOrder[checkCount-1], so checkCount must not exceed 17 or
            // the loop throws an ArrayIndexOutOfBoundsException.
            for (int j = 0; j < checkCount; j++) {
                String moduleName = sortOrder[j];
                // A slot nulled by an earlier pruning, or earlier in this loop, is already out.
                if (moduleName == null) continue;
                boolean isEnabled = false;
                // Any name the switch does not list, such as the "123" that loadSortOrder writes
                // into unfilled slots, leaves isEnabled false and is nulled as well.
                switch (moduleName) {
                    case "DaysGone":
                        isEnabled = Prefs.DaysGonePrefs.isEnabled();
                        break;
                    case "Time":
                        isEnabled = Prefs.TimePrefs.isEnabled();
                        break;
                    case "CountDown":
                        isEnabled = Prefs.CountDownPrefs.isEnabled();
                        break;
                    case "YearProgress":
                        isEnabled = Prefs.YearProgressPrefs.isEnabled();
                        break;
                    case "Tomato":
                        isEnabled = Prefs.TomatoPrefs.isEnabled();
                        break;
                    case "Weibo":
                        isEnabled = Prefs.WeiboPrefs.isEnabled();
                        break;
                    case "Bilibili":
                        isEnabled = Prefs.BilibiliPrefs.isEnabled();
                        break;
                    case "Zhihu":
                        isEnabled = Prefs.ZhihuPrefs.isEnabled();
                        break;
                    case "Sspai":
                        isEnabled = Prefs.SspaiPrefs.isEnabled();
                        break;
                    case "NeteaseMusic":
                        isEnabled = Prefs.NeteaseMusicPrefs.isEnabled();
                        break;
                    case "CoolApk":
                        isEnabled = Prefs.CoolApkPrefs.isEnabled();
                        break;
                    case "YouTube":
                        isEnabled = Prefs.YoutubePrefs.isEnabled();
                        break;
                    case "Steam":
                        isEnabled = Prefs.SteamPrefs.isEnabled();
                        break;
                    case "Emoticon":
                        isEnabled = Prefs.EmoticonPrefs.isEnabled();
                        break;
                    case "Weather":
                        isEnabled = Prefs.WeatherPrefs.isEnabled();
                        break;
                    case "Twitter":
                        isEnabled = Prefs.TwitterPrefs.isEnabled();
                        break;
                    case "NintendoSwitch":
                        isEnabled = Prefs.NintendoSwitchPrefs.isEnabled();
                        break;
                }
                if (!isEnabled) {
                    // 清除与sortOrder里相同的元素
                    String[] before = sortOrder;
                    String after = before[j];
                    int ui = OtherUtils.ZERO;

                    for (int i = 0; i < before.length; i++) {
                        if (after.equals(before[i])) {
                            before[i] = null;
                        }
                    }
                }
            }
        }

        // 按 sortOrder 的顺序填入任务与显示时长
        for (int i = 0; i < originTask.length; i++) {
            for (int j = 0; j < sortOrder.length; j++) {
                // oringin[i].equals(null) is false, so slots nulled above never receive a task.
                if (oringin[i].equals(sortOrder[j])) {
                    moduleTasks[j] = originTask[i];
                    moduleDurations[j] = originTime[i];
                }
            }
        }
    }

    public static String[] loadSortOrder(Context context) {
        // The file and the key are both named "sortdata", shared with loadCheckCount, which reads
        // "checkCount" from the same file.
        SharedPreferences prefs = context.getSharedPreferences("sortdata", Context.MODE_PRIVATE);
        String[] sortOrder = new String[17];

        // 初始填充
        Arrays.fill(sortOrder, "123");

        // 解析JSON并更新sortOrder数组
        try {
            // With nothing stored, "[]" yields no entries and all 17 slots keep "123". Malformed
            // JSON throws inside the try, leaving the same result.
            String json = prefs.getString("sortdata", "[]");
            JSONArray jsonArray = new JSONArray(json);
            // A stored array longer than 17 throws ArrayIndexOutOfBoundsException at its 18th
            // element. The catch-all keeps the first 17 values already copied.
            for (int i = 0; i < jsonArray.length(); i++) {
                sortOrder[i] = jsonArray.getString(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sortOrder;
    }

    public final void loadCheckCount() {
        SharedPreferences preferences = getSharedPreferences("sortdata", MODE_PRIVATE);
        // The default 0 makes the pruning loop in filterEnabledModules inspect no slots.
        checkCount = preferences.getInt("checkCount", 0);
    }

    public final void createFadeIn() {
        // Alpha goes from 0 to 1 over 800 ms. fillAfter keeps the final alpha once the animation
        // ends.
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(800);
        fadeInAnimation.setFillAfter(true);
    }

    public final void createFadeOut() {
        // The reverse of the fade-in. fillAfter holds alpha 0 until the next fade-in on that view
        // restarts from 0.
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(800);
        fadeOutAnimation.setFillAfter(true);
    }

    public final void loadEmoticons() {
        SharedPreferences sp = getSharedPreferences("emoticon", MODE_PRIVATE); // Load SharedPreferences
        // The list is cleared first, so calling this again replaces the faces instead of appending
        // duplicates.
        emoticonList.clear(); // clear emoticonList
        int count = sp.getInt("count", 0); // get total number of emoticons
        // A non-zero count reads entries "e0" to "e(count-1)". An entry that is missing reads as
        // "", and that or a missing key throws JSONException, which skips just that entry.
        if (count != 0) {
            for (int i = 0; i < count; i++) {
                try {
                    // get each emoticon data
                    JSONObject obj = new JSONObject(sp.getString("e" + i, ""));
                    // add to the emoticonList if the emoticon is selected.
                    // 若表情被勾选则加入列表
                    if (obj.getBoolean("isSelected")) {
                        emoticonList.add(obj.getString("text"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else { // 使用默认表情
            // With a count of 0, every string in R.array.emoji is used with no selection filter.
            String[] defaultEmoticons = getResources().getStringArray(R.array.emoji);
            emoticonList.addAll(Arrays.asList(defaultEmoticons));
        }
    }

    public void showNetworkError(TextView textView) {
        // Mode 0 replaces the text with the error message, and mode 1 only recolours it, leaving
        // the last value visible. Any other mode leaves the view unchanged.
        int networkErrorMode = Prefs.ErrorPrefs.getNetErrorMode();
        switch (networkErrorMode) {
            case 0:
                textView.setText(getString(R.string.network_error));
                break;
            case 1:
                textView.setTextColor(Prefs.ErrorPrefs.getErrorColor());
                break;
            default:
                break;
        }
    }

    /**
     * 将数组前部元素依次移到第 length 位，直到 target 所在位置的元素到达开头
     */
    public final String[] rotateToTarget(String[] items, String target, int length) {
        // Rotates the first length elements left until target reaches index 0. For example, [A, B,
        // C, D] with target B and length 3 becomes [B, C, A, D] after one step.
        int index = OtherUtils.indexOfString(items, target);
        // An index of 0 or less leaves items unchanged, which covers a target already first. The
        // array is changed in place and also returned.
        if (OtherUtils.indexOfString(items, target) > 0) {
            for (int i = 0; i < index; i++) {
                String first = items[0];
                if (length >= 0) {
                    // System.arraycopy reads items[1] to items[length], so items needs at least
                    // length + 1 slots.
                    System.arraycopy(items, 1, items, 0, length);
                }
                items[length - 1] = first;
            }
        }
        return items;
    }

    /**
     * Raises every dragView child whose tag equals targetTag. bringToFront moves a child to the
     * end of its parent's child list, which draws it above the others.
     */
    public static void bringModuleToFront(defaultMode_screen screen, String targetTag) {
        // 遍历 DragView 中的所有子视图，find target module tag pos
        for (int i = 0; i < screen.dragView.getChildCount(); i++) {
            // Concatenating with "" turns a null tag into "null" instead of throwing.
            String tag = "" + screen.dragView.getChildAt(i).getTag();
            if (targetTag.equals(tag)) {
                // Bring the module to front
                screen.dragView.getChildAt(i).bringToFront();
            }
        }
    }

    public static void reorderModuleToTop(defaultMode_screen screen, String targetTag) {
        // 获取目标模块当前的位置
        int originalIndex = 0;
        // A target that is missing or already at index 0 leaves originalIndex 0, so nothing moves.
        for (int i = 0; i < screen.dragView.getChildCount(); i++) {
            String tag = "" + screen.dragView.getChildAt(i).getTag();
            if (targetTag.equals(tag)) {
                originalIndex = i;
                break;
            }
        } // 通过 bringToFront 重新排列子视图顺序
        if (originalIndex > 0) {
            // Moves the target to index 0 and keeps the others in order. For example, [A, B, T, C,
            // D] becomes [B, T, C, D, A] and then [T, C, D, A, B]. The second loop runs twice and
            // gives [T, D, A, B, C] and then [T, A, B, C, D].
            for (int l = 0; l < originalIndex; l++) {
                screen.dragView.getChildAt(0).bringToFront();
            }
            for (int k = 1; k < screen.dragView.getChildCount() - originalIndex; k++) {
                screen.dragView.getChildAt(1).bringToFront();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before any Prefs getter is called below. Orientation and the keep-screen-on flag
        // are also set before super.onCreate.
        Prefs.initPreferences(defaultMode_screen.this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_mode_screen);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        dragView = findViewById(R.id.default_mode_screen);
        createFadeIn();
        createFadeOut();
        // The two values go through Math.max and Math.min wherever a width and height are needed,
        // so their order does not matter.
        displayLonger = OtherUtils.getScreenWidth(this);
        displayShorter = OtherUtils.getScreenHeight(this);

        // 全面屏手机适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // Both sortOrder and checkCount must be loaded before filterEnabledModules runs near the
        // end of onCreate.
        sortOrder = loadSortOrder(defaultMode_screen.this);
        loadCheckCount();

        // set background image.
        backgroundImageName = prefs.getString("defaultMode_image_name", "1");
        // A custom background needs both a stored file name other than "1" and the purchase flag.
        // An IOException while opening leaves the layout's own background.
        if (!backgroundImageName.equals("1") && Prefs.PurchasePrefs.isPurchased()) {
            try (FileInputStream fis = openFileInput(backgroundImageName)) {
                final Bitmap bitmap = BitmapFactory.decodeStream(fis);
                Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                dragView.setBackground(drawable);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Count enabled modules
        moduleCount = 0; // Reset every time it's entered. 每次进入时重设

        // Time
        if (Prefs.TimePrefs.isEnabled()) {
            // Every enabled block below increments moduleCount, inflates its binding, adds the
            // root to dragView under a tag, and hides the content until its fade task shows it.
            moduleCount++;
            clockView = TimeTextBinding.inflateTextClock(getLayoutInflater());
            clockViewAlt = TimeTextBinding.inflateWordClock(getLayoutInflater());
            clockViewBitmap = BinaryTimeBinding.inflate(getLayoutInflater());
            RelativeLayout targetView;
            // When purchased with a non-zero style, style 1 uses clockViewAlt and any other style
            // uses clockViewBitmap. Without a purchase the plain clockView is always used.
            if (Prefs.PurchasePrefs.isPurchased() && Prefs.TimePrefs.getClockStyle() != 0) {
                if (Prefs.TimePrefs.getClockStyle() == 1) {
                    targetView = clockViewAlt.getRoot();
                } else {
                    targetView = clockViewBitmap.getRootView();
                }
            } else {
                targetView = clockView.getRoot();
            }
            // The tag "Time" is what bringModuleToFront and reorderModuleToTop match on. The area
            // passed is the full screen, from 0, 0 to the long and short sides.
            dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "Time");
            if (Prefs.TimePrefs.getClockStyle() == 1 && Prefs.PurchasePrefs.isPurchased()) {
                ClockViewHelper.updateDigitalClock(clockViewAlt,
                        Prefs.TimePrefs.isStyle1DateAndWeek(),
                        Prefs.TimePrefs.getStyle1TextSize(),
                        Prefs.TimePrefs.getStyle1DateSize(),
                        Prefs.TimePrefs.getStyle1ItsColor(),
                        Prefs.TimePrefs.getStyle1TimeColor(),
                        Prefs.TimePrefs.getStyle1DateColor());
                // The chosen clock layout is styled and then hidden until clockFadeTask makes it
                // visible. Each branch also hides the frame of its FrameLineBinding.
                clockViewAlt.getRoot().setVisibility(View.GONE);
                ((RelativeLayout) ((FrameLineBinding) clockViewAlt.frameLine).frame).setVisibility(View.GONE);
            } else if (Prefs.TimePrefs.getClockStyle() == 2 && Prefs.PurchasePrefs.isPurchased()) {
                ClockViewHelper.applyLayoutParams(this, clockViewBitmap, Prefs.TimePrefs.getBinarySize());
                ClockViewHelper.updateTimeViews(clockViewBitmap,
                        Prefs.TimePrefs.isStyle2DateAndWeek(),
                        Prefs.TimePrefs.getBinarySize(),
                        Prefs.TimePrefs.getStyle2CircleColor(),
                        Prefs.TimePrefs.getStyle2DateWeekTextSize(),
                        Prefs.TimePrefs.getStyle2DateWeekColor());
                clockViewBitmap.getRootView().setVisibility(View.GONE);
                ((RelativeLayout) clockViewBitmap.frameLine.frame).setVisibility(View.GONE);
            } else {
                // The default style is drawn once here with the shared calendar field, and
                // clockTickTask redraws it every 50 ms after that.
                ClockViewHelper.updateClockText(defaultMode_screen.this, calendar, (RelativeLayout) clockView.h, (TextView) clockView.g, (TextView) clockView.e, (TextView) clockView.f, (TextView) clockView.i);
                ((RelativeLayout) ((FrameLineBinding) clockView.frameLine).frame).setVisibility(View.GONE);
            }
        }

        // CountDown 倒计时
        if (Prefs.CountDownPrefs.isEnabled()) {
            // Both countdown bindings are inflated, and the mode decides which root goes into
            // dragView.
            moduleCount++;
            countdownView = ModuleCardBinding.inflate(getLayoutInflater());
            countdownViewAlt = ModuleCardBinding.inflateAlt(getLayoutInflater());
            RelativeLayout targetView;
            if (Prefs.CountDownPrefs.getMode() == 0) {
                targetView = countdownView.getRoot();
            } else {
                targetView = countdownViewAlt.getRoot();
            }
            dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "CountDown");
            ModuleCardBinding contdownTarget = null;
            if (Prefs.CountDownPrefs.getMode() == 0) {
                contdownTarget = countdownView;
                // Without a purchase, the picture size, text size and colour fall back to 5, 60
                // and white.
                ClockViewHelper.applyBrandIcon("CountDown",
                        (RelativeLayout) contdownTarget.container,
                        (SVGImageView) contdownTarget.iconView,
                        (TextView) contdownTarget.valueView,
                        String.valueOf(OtherUtils.daysBetween(0,
                                Prefs.CountDownPrefs.getYear(),
                                Prefs.CountDownPrefs.getMonth(),
                                Prefs.CountDownPrefs.getDay())),
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.CountDownPrefs.getPictureSize() : 5,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.CountDownPrefs.getDayTextSize() : 60,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.CountDownPrefs.getColor() : Color.WHITE,
                        displayLonger,
                        displayShorter,
                        true);
                ((RelativeLayout) ((FrameLineBinding) contdownTarget.frameLine).frame).setVisibility(View.GONE);
            } else {
                // In the Alt layout, frameLine is passed as the content RelativeLayout and
                // container is treated as the FrameLineBinding whose frame is hidden, the opposite
                // of mode 0.
                ClockViewHelper.bindDateLabels((RelativeLayout) countdownViewAlt.frameLine,
                        (TextView) countdownViewAlt.iconView,
                        (TextView) countdownViewAlt.valueView,
                        Prefs.CountDownPrefs.getDescription(),
                        String.valueOf(OtherUtils.daysBetween(0,
                                Prefs.CountDownPrefs.getYear(),
                                Prefs.CountDownPrefs.getMonth(),
                                Prefs.CountDownPrefs.getDay())),
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.CountDownPrefs.getDescriptionTextSize() : 80,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.CountDownPrefs.getDayTextSize() : 50,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.CountDownPrefs.getDescriptionColor() : Color.WHITE,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.CountDownPrefs.getColor() : Color.WHITE
                );
                ((RelativeLayout) ((FrameLineBinding) countdownViewAlt.container).frame).setVisibility(View.GONE);
            }
        }

        // DaysGone
        if (Prefs.DaysGonePrefs.isEnabled()) {
            // DaysGone repeats the countdown setup with DaysGonePrefs and passes 1 as
            // daysBetween's first argument.
            moduleCount++;
            daysGoneView = ModuleCardBinding.inflate(getLayoutInflater());
            daysGoneViewAlt = ModuleCardBinding.inflateAlt(getLayoutInflater());
            RelativeLayout targetView;
            if (Prefs.DaysGonePrefs.getMode() == 0) {
                targetView = daysGoneView.getRoot();
            } else {
                targetView = daysGoneViewAlt.getRoot();
            }
            dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "DaysGone");
            ModuleCardBinding daysgoneTarget = null;
            if (Prefs.DaysGonePrefs.getMode() == 0) {
                daysgoneTarget = daysGoneView;
                ClockViewHelper.applyBrandIcon("DaysGone",
                        (RelativeLayout) daysgoneTarget.container,
                        (SVGImageView) daysgoneTarget.iconView,
                        (TextView) daysgoneTarget.valueView,
                        String.valueOf(OtherUtils.daysBetween(1,
                                Prefs.DaysGonePrefs.getYear(),
                                Prefs.DaysGonePrefs.getMonth(),
                                Prefs.DaysGonePrefs.getDay())),
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.DaysGonePrefs.getPictureSize() : 5,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.DaysGonePrefs.getDayTextSize() : 60,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.DaysGonePrefs.getColor() : Color.WHITE,
                        displayLonger,
                        displayShorter,
                        true);
                ((RelativeLayout) ((FrameLineBinding) daysgoneTarget.frameLine).frame).setVisibility(View.GONE);
            } else {
                ClockViewHelper.bindDateLabels(
                        (RelativeLayout) daysGoneViewAlt.frameLine,
                        (TextView) daysGoneViewAlt.iconView,
                        (TextView) daysGoneViewAlt.valueView,
                        Prefs.DaysGonePrefs.getDescription(),
                        String.valueOf(OtherUtils.daysBetween(1,
                                Prefs.DaysGonePrefs.getYear(),
                                Prefs.DaysGonePrefs.getMonth(),
                                Prefs.DaysGonePrefs.getDay())),
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.DaysGonePrefs.getDescriptionTextSize() : 80,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.DaysGonePrefs.getDayTextSize() : 50,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.DaysGonePrefs.getDescriptionColor() : Color.WHITE,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.DaysGonePrefs.getColor() : Color.WHITE
                );
                ((RelativeLayout) ((FrameLineBinding) daysGoneViewAlt.container).frame).setVisibility(View.GONE);
            }
        }

        // Tomato
        if (Prefs.TomatoPrefs.isEnabled()) {
            // The tomato sizes and colours are read from TomatoPrefs with no purchase check.
            moduleCount++;
            tomatoView = CardBinding.inflate(getLayoutInflater());
            View targetView = tomatoView.getRoot();
            dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "Tomato");
            ClockViewHelper.applyIconPadding((SVGImageView) tomatoView.primaryView,
                    (TextView) tomatoView.secondaryView,
                    (TextView) tomatoView.tertiaryView,
                    Prefs.TomatoPrefs.getPictureSize(),
                    Prefs.TomatoPrefs.getStateTextSize(),
                    Prefs.TomatoPrefs.getTimeTextSize(),
                    Prefs.TomatoPrefs.getStateColor(),
                    Prefs.TomatoPrefs.getUnworkColor(),
                    displayLonger,
                    displayShorter);
            // progressBar is the container that tomatoFadeTask shows, so it starts hidden.
            tomatoView.progressBar.setVisibility(View.GONE);
            ((RelativeLayout) ((FrameLineBinding) tomatoView.frameLine).frame).setVisibility(View.GONE);
            SVGImageView imageView = (SVGImageView) tomatoView.primaryView;
            // The icon starts unclickable, and ToggleClickListener mode 0 responds only during the
            // tomato slot, when tomatoFadeTask enables clicks.
            imageView.setClickable(false);
            ((SVGImageView) tomatoView.primaryView).setOnClickListener(new ToggleClickListener(this, 0));
        }

        // YearProgress
        if (Prefs.YearProgressPrefs.isEnabled()) {
            moduleCount++;
            yearProgressView = CardBinding.inflateProgress(getLayoutInflater());
            View targetView = yearProgressView.getRoot();
            // Unlike the others, year progress is placed with an offset of one tenth of the long
            // side. For example, a 2400-pixel long side gives 240 and 2400 - 240 = 2160 as the
            // position and size arguments.
            dragView.addDragView(targetView, Math.max(displayLonger, displayShorter) / 10, 0, Math.max(displayLonger, displayShorter) - Math.max(displayLonger, displayShorter) / 10, Math.min(displayLonger, displayShorter), true, false, "YearProgress");
            ClockViewHelper.updateYearProgress((TextView) yearProgressView.primaryView,
                    (TextView) yearProgressView.secondaryView,
                    (ProgressBar) yearProgressView.progressBar,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.YearProgressPrefs.getYearTextSize() : 15,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.YearProgressPrefs.getPercentTextSize() : 15,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.YearProgressPrefs.getYearColor() : Color.WHITE,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.YearProgressPrefs.getPercentColor() : Color.WHITE,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.YearProgressPrefs.getBackgroundColor() : Color.TRANSPARENT,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.YearProgressPrefs.getEdgeColor() : Color.WHITE,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.YearProgressPrefs.getProgressBarColor() : Color.WHITE);
            // tertiaryView is the container yearProgressFadeTask shows, so it starts hidden.
            yearProgressView.tertiaryView.setVisibility(View.GONE);
            ((RelativeLayout) ((FrameLineBinding) yearProgressView.frameLine).frame).setVisibility(View.GONE);
        }

        // Weibo
        if (Prefs.WeiboPrefs.isEnabled()) {
            moduleCount++;
            weiboView = ModuleCardBinding.inflate(getLayoutInflater());
            RelativeLayout targetView = weiboView.getRoot();
            dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "Weibo");
            // The remote-count cards start at "0" until the first reply arrives. Without a
            // purchase they use picture size 5, text size 60 and white.
            ClockViewHelper.applyBrandIcon("Weibo",
                    (RelativeLayout) weiboView.container,
                    (SVGImageView) weiboView.iconView,
                    (TextView) weiboView.valueView,
                    "0",
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.WeiboPrefs.getPictureSize() : 5,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.WeiboPrefs.getTextSize() : 60,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.WeiboPrefs.getColor() : Color.WHITE,
                    displayLonger,
                    displayShorter,
                    true);
            ((RelativeLayout) ((FrameLineBinding) weiboView.frameLine).frame).setVisibility(View.GONE);
        }

        // Bilibili
        if (Prefs.BilibiliPrefs.isEnabled()) {
            moduleCount++;
            RelativeLayout targetView;
            // The same mode-and-purchase test as networkTask and the Bilibili tasks chooses
            // CountDownBinding or ModuleCardBinding. Only that one binding is inflated.
            if (Prefs.BilibiliPrefs.getMode() == 1 && Prefs.PurchasePrefs.isPurchased()) {
                biliViewAlt = CountDownBinding.inflate(getLayoutInflater());
                targetView = biliViewAlt.getRoot();
                dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "Bilibili");
                ((RelativeLayout) biliViewAlt.container).setVisibility(View.GONE);
            } else {
                biliView = ModuleCardBinding.inflate(getLayoutInflater());
                targetView = biliView.getRoot();
                // The icon gets the same padding on all four sides. ScaleUtils.scale uses the
                // screen sides with the picture size, or 5 without a purchase, and 40.
                dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "Bilibili");
                ((SVGImageView) biliView.iconView).setPadding(
                        Prefs.PurchasePrefs.isPurchased()
                                ? ScaleUtils.scale(displayLonger, displayShorter, Prefs.BilibiliPrefs.getPictureSize(), 40) : ScaleUtils.scale(displayLonger, displayShorter, 5, 40),
                        Prefs.PurchasePrefs.isPurchased()
                                ? ScaleUtils.scale(displayLonger, displayShorter, Prefs.BilibiliPrefs.getPictureSize(), 40) : ScaleUtils.scale(displayLonger, displayShorter, 5, 40),
                        Prefs.PurchasePrefs.isPurchased()
                                ? ScaleUtils.scale(displayLonger, displayShorter, Prefs.BilibiliPrefs.getPictureSize(), 40) : ScaleUtils.scale(displayLonger, displayShorter, 5, 40),
                        Prefs.PurchasePrefs.isPurchased()
                                ? ScaleUtils.scale(displayLonger, displayShorter, Prefs.BilibiliPrefs.getPictureSize(), 40) : ScaleUtils.scale(displayLonger, displayShorter, 5, 40)
                );
                ((SVGImageView) biliView.iconView).setImageAsset("bilibili.svg");
                ((TextView) biliView.valueView).setText("0");
                ((TextView) biliView.valueView).setTextSize(Prefs.PurchasePrefs.isPurchased() ? Prefs.BilibiliPrefs.getTextSize() : 60.0F);
                ((TextView) biliView.valueView).setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.BilibiliPrefs.getColor() : Color.WHITE);
                ((RelativeLayout) biliView.container).setVisibility(View.GONE);
                ((RelativeLayout) ((FrameLineBinding) biliView.frameLine).frame).setVisibility(View.GONE);
            }
        }

        // Zhihu
        if (Prefs.ZhihuPrefs.isEnabled()) {
            moduleCount++;
            zhihuView = ModuleCardBinding.inflate(getLayoutInflater());
            RelativeLayout targetView = zhihuView.getRoot();
            dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "Zhihu");
            ClockViewHelper.applyBrandIcon("Zhihu",
                    (RelativeLayout) zhihuView.container,
                    (SVGImageView) zhihuView.iconView,
                    (TextView) zhihuView.valueView,
                    "0",
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.ZhihuPrefs.getPictureSize() : 5,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.ZhihuPrefs.getTextSize() : 60,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.ZhihuPrefs.getColor() : Color.WHITE,
                    displayLonger,
                    displayShorter,
                    true);
            ((RelativeLayout) ((FrameLineBinding) zhihuView.frameLine).frame).setVisibility(View.GONE);
        }

        // Sspai
        if (Prefs.SspaiPrefs.isEnabled()) {
            moduleCount++;
            sspaiView = ModuleCardBinding.inflate(getLayoutInflater());
            RelativeLayout targetView = sspaiView.getRoot();
            dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "Sspai");
            ClockViewHelper.applyBrandIcon("Sspai",
                    (RelativeLayout) sspaiView.container,
                    (SVGImageView) sspaiView.iconView,
                    (TextView) sspaiView.valueView,
                    "0",
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.SspaiPrefs.getPictureSize() : 5,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.SspaiPrefs.getTextSize() : 60,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.SspaiPrefs.getColor() : Color.WHITE,
                    displayLonger,
                    displayShorter,
                    true);
            ((RelativeLayout) ((FrameLineBinding) sspaiView.frameLine).frame).setVisibility(View.GONE);
        }

        // Netease
        if (Prefs.NeteaseMusicPrefs.isEnabled()) {
            moduleCount++;
            neteaseView = ModuleCardBinding.inflate(getLayoutInflater());
            RelativeLayout targetView = neteaseView.getRoot();
            dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "NeteaseMusic");
            ClockViewHelper.applyBrandIcon("NeteaseMusic",
                    (RelativeLayout) neteaseView.container,
                    (SVGImageView) neteaseView.iconView,
                    (TextView) neteaseView.valueView,
                    "0",
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.NeteaseMusicPrefs.getPictureSize() : 5,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.NeteaseMusicPrefs.getTextSize() : 60,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.NeteaseMusicPrefs.getColor() : Color.WHITE,
                    displayLonger,
                    displayShorter,
                    true);
            ((RelativeLayout) ((FrameLineBinding) neteaseView.frameLine).frame).setVisibility(View.GONE);
        }

        // CoolApk
        if (Prefs.CoolApkPrefs.isEnabled()) {
            moduleCount++;

            coolApkView = ModuleCardBinding.inflate(getLayoutInflater());
            RelativeLayout targetView = coolApkView.getRoot();
            dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "CoolApk");
            ClockViewHelper.applyBrandIcon("CoolApk",
                    (RelativeLayout) coolApkView.container,
                    (SVGImageView) coolApkView.iconView,
                    (TextView) coolApkView.valueView,
                    "0",
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.CoolApkPrefs.getPictureSize() : 5,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.CoolApkPrefs.getTextSize() : 60,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.CoolApkPrefs.getColor() : Color.WHITE,
                    displayLonger,
                    displayShorter,
                    true);
            ((RelativeLayout) ((FrameLineBinding) coolApkView.frameLine).frame).setVisibility(View.GONE);
        }

        // YouTube
        if (Prefs.YoutubePrefs.isEnabled()) {
            moduleCount++;
            youTubeView = ModuleCardBinding.inflate(getLayoutInflater());
            RelativeLayout targetView = youTubeView.getRoot();
            dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "YouTube");
            // YouTube's unpurchased picture size is 8, where most other cards use 5.
            ClockViewHelper.applyBrandIcon("YouTube",
                    (RelativeLayout) youTubeView.container,
                    (SVGImageView) youTubeView.iconView,
                    (TextView) youTubeView.valueView,
                    "0",
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.YoutubePrefs.getPictureSize() : 8,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.YoutubePrefs.getTextSize() : 60,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.YoutubePrefs.getColor() : Color.WHITE,
                    displayLonger,
                    displayShorter,
                    true);
            ((RelativeLayout) ((FrameLineBinding) youTubeView.frameLine).frame).setVisibility(View.GONE);
        }

        // Twitter
        if (Prefs.TwitterPrefs.isEnabled()) {
            moduleCount++;
            twitterView = ModuleCardBinding.inflate(getLayoutInflater());
            RelativeLayout targetView = twitterView.getRoot();
            dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "Twitter");
            // Twitter passes its own picture size, text size and colour directly, with no purchase
            // fallback.
            ClockViewHelper.applyBrandIcon("Twitter",
                    (RelativeLayout) twitterView.container,
                    (SVGImageView) twitterView.iconView,
                    (TextView) twitterView.valueView,
                    "0",
                    Prefs.TwitterPrefs.getPictureSize(),
                    Prefs.TwitterPrefs.getTextSize(),
                    Prefs.TwitterPrefs.getColor(),
                    displayLonger,
                    displayShorter,
                    true);
            ((RelativeLayout) ((FrameLineBinding) twitterView.frameLine).frame).setVisibility(View.GONE);
        }

        // create steam view
        if (Prefs.SteamPrefs.isEnabled()) {
            moduleCount++;
            steamView = TimePicTextBinding.inflate(getLayoutInflater());
            dragView.addDragView(steamView.getRoot(), 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "Steam");
            // Without a purchase, Steam uses picture size 5, number size 80, hour/minute size 20
            // and white for both colours.
            ClockViewHelper.applySocialIcon("Steam",
                    steamView.contentView,
                    steamView.timePicTextImage,
                    steamView.timeHrnumText,
                    steamView.timeHrText,
                    steamView.timeMinnumText,
                    steamView.timeMinText,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.SteamPrefs.getPictureSize() : 5,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.SteamPrefs.getNumberTextSize() : 80,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.SteamPrefs.getHourMinTextSize() : 20,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.SteamPrefs.getColor() : Color.WHITE,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.SteamPrefs.getHourColor() : Color.WHITE,
                    displayLonger,
                    displayShorter,
                    true);
            steamView.contentView.setVisibility(View.GONE);
            ((RelativeLayout) steamView.frameLine.frame).setVisibility(View.GONE);
        }

        //nintendo switch
        if (Prefs.NintendoSwitchPrefs.isEnabled()) {
            moduleCount++;
            // 初始化两个 view
            nintendoView = TimePicTextBinding.inflate(getLayoutInflater());
            // Both Nintendo bindings are inflated whatever the mode, and only the root matching
            // the mode is added to dragView.
            nintendoSwitchView = NintendoSwitchBinding.inflate(getLayoutInflater());
            dragView.addDragView(Prefs.NintendoSwitchPrefs.getMode() == 2 ?
                            nintendoSwitchView.getRoot() :
                            nintendoView.getRoot(), 0, 0,
                    Math.max(displayLonger, displayShorter),
                    Math.min(displayLonger, displayShorter), true, false, "NintendoSwitch");
            if (Prefs.NintendoSwitchPrefs.getMode() == 2) {
                ((RelativeLayout) nintendoSwitchView.frameLine.frame).setVisibility(View.GONE);
                nintendoSwitchView.nsRootView.setVisibility(View.GONE);
                // In mode 2 the month selector gets ToggleClickListener mode 1, and the card stays
                // hidden until nintendoFadeTask shows it.
                nintendoSwitchView.monthChoose.setOnClickListener(new ToggleClickListener(this, 1));
            } else {
                ClockViewHelper.applySocialIcon("NintendoSwitch",
                        nintendoView.contentView,
                        nintendoView.timePicTextImage,
                        nintendoView.timeHrnumText,
                        nintendoView.timeHrText,
                        nintendoView.timeMinnumText,
                        nintendoView.timeMinText,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.NintendoSwitchPrefs.getPictureSize() : 5,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.NintendoSwitchPrefs.getNumberTextSize() : 80,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.NintendoSwitchPrefs.getHourMinTextSize() : 20,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.NintendoSwitchPrefs.getNumberColor() : Color.WHITE,
                        Prefs.PurchasePrefs.isPurchased()
                                ? Prefs.NintendoSwitchPrefs.getHourColor() : Color.WHITE,
                        displayLonger,
                        displayShorter,
                        true);
                nintendoView.contentView.setVisibility(View.GONE);
                ((RelativeLayout) nintendoView.frameLine.frame).setVisibility(View.GONE);
            }
        }

        // create emoticon
        if (Prefs.EmoticonPrefs.isEnabled()) {
            moduleCount++;
            // Faces are loaded before the view exists. An empty list keeps emoticonFadeTask from
            // ever showing the card.
            loadEmoticons();
            emoticonView = FrameLineBinding.inflate(getLayoutInflater());
            dragView.addDragView(emoticonView.getRoot(), 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "Emoticon");
            ClockViewHelper.applyTextStyle((RelativeLayout) emoticonView.content,
                    (TextView) emoticonView.label,
                    Prefs.PurchasePrefs.isPurchased() ? Prefs.EmoticonPrefs.getTextSize() : 100,
                    Prefs.PurchasePrefs.isPurchased() ? Prefs.EmoticonPrefs.getColor() : Color.WHITE);
            ((RelativeLayout) emoticonView.content).setVisibility(View.GONE);
            ((RelativeLayout) ((FrameLineBinding) emoticonView.frame).frame).setVisibility(View.GONE);
        }

        // create weather component
        if (Prefs.WeatherPrefs.isEnabled()) {
            moduleCount++;
            weatherView = ModuleCardBinding.inflateWide(getLayoutInflater());
            RelativeLayout targetView = weatherView.getRoot();
            dragView.addDragView(targetView, 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "Weather");
            ClockViewHelper.applyIconStyle((RelativeLayout) weatherView.container,
                    (ImageView) weatherView.valueView,
                    (TextView) weatherView.iconView,
                    "0 \u2103",
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.WeatherPrefs.getPictureSize() : 8,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.WeatherPrefs.getTextSize() : 70,
                    Prefs.PurchasePrefs.isPurchased()
                            ? Prefs.WeatherPrefs.getColor() : Color.WHITE,
                    displayLonger,
                    displayShorter,
                    true);
            ((RelativeLayout) weatherView.container).setVisibility(View.GONE);
            ((RelativeLayout) ((FrameLineBinding) weatherView.frameLine).frame).setVisibility(View.GONE);
        }

        // Time
        analyticsProperties.put("Time_isEnable", Prefs.TimePrefs.isEnabled() + "");
        // Every property is sent as a string. Booleans become "true" or "false", and ints their
        // decimal text.
        analyticsProperties.put("Time_clockStyle", Prefs.TimePrefs.getClockStyle() + "");
        analyticsProperties.put("seconds_isChecked", Prefs.TimePrefs.isShowSecond() + "");
        analyticsProperties.put("week_isChecked", Prefs.TimePrefs.isShowWeek() + "");
        analyticsProperties.put("date_isChecked", Prefs.TimePrefs.isShowDate() + "");
        analyticsProperties.put("lunar_isChecked", Prefs.TimePrefs.isShowLunar() + "");
        analyticsProperties.put("hourformat_isChecked", Prefs.TimePrefs.is24Hour() + "");
        analyticsProperties.put("time_dateFormat", Prefs.TimePrefs.getDateFormat() + "");
        // CountDown
        analyticsProperties.put("CountDown_isEnable", Prefs.CountDownPrefs.isEnabled() + "");
        analyticsProperties.put("countdown_mode", Prefs.CountDownPrefs.getMode() + "");
        // DaysGone
        analyticsProperties.put("DaysGone_isEnable", Prefs.DaysGonePrefs.isEnabled() + "");
        analyticsProperties.put("daysgone_mode", Prefs.DaysGonePrefs.getMode() + "");
        // YearProgress
        analyticsProperties.put("YearProgress_isEnable", Prefs.YearProgressPrefs.isEnabled() + "");
        // Tomato
        analyticsProperties.put("Tomato_isEnable", Prefs.TomatoPrefs.isEnabled() + "");
        // Weibo
        analyticsProperties.put("Weibo_isEnable", Prefs.WeiboPrefs.isEnabled() + "");
        // Bilibili
        analyticsProperties.put("Bilibili_isEnable", Prefs.BilibiliPrefs.isEnabled() + "");
        analyticsProperties.put("Bilibili_Mode", Prefs.BilibiliPrefs.getMode() + "");

        // Zhihu
        analyticsProperties.put("Zhihu_isEnable", Prefs.ZhihuPrefs.isEnabled() + "");
        // Sspai
        analyticsProperties.put("Sspai_isEnable", Prefs.SspaiPrefs.isEnabled() + "");
        // Netease
        analyticsProperties.put("NeteaseMusic_isEnable", Prefs.NeteaseMusicPrefs.isEnabled() + "");
        // CoolApk
        analyticsProperties.put("CoolApk_isEnable", Prefs.CoolApkPrefs.isEnabled() + "");
        // YouTube
        analyticsProperties.put("YouTube_isEnable", Prefs.YoutubePrefs.isEnabled() + "");
        // Twitter
        analyticsProperties.put("Twitter_isEnable", Prefs.TwitterPrefs.isEnabled() + "");
        // Steam
        analyticsProperties.put("Steam_isEnable", Prefs.SteamPrefs.isEnabled() + "");
        analyticsProperties.put("steamApiMode", Prefs.SteamPrefs.getMode() + "");
        // NintendoSwitch
        analyticsProperties.put("NS_isEnable", Prefs.NintendoSwitchPrefs.isEnabled() + "");
        analyticsProperties.put("NSApiMode", Prefs.NintendoSwitchPrefs.getMode() + "");
        // Emoticon
        analyticsProperties.put("Emoticon_isEnable", Prefs.EmoticonPrefs.isEnabled() + "");
        // Weather
        analyticsProperties.put("Weather_isEnable", Prefs.WeatherPrefs.isEnabled() + "");
        analyticsProperties.put("weatherAPIMode", Prefs.WeatherPrefs.getMode() + "");

        // Sent once per onCreate with the whole map, before the module arrays are built.
        Analytics.trackEvent("DefaultModeScreen", analyticsProperties);
        // Runs after every binding is inflated and after sortOrder and checkCount are loaded. The
        // fade tasks it stores are the final fields defined above.
        filterEnabledModules();

        // 所有启用模块的显示时长之和
        totalDuration = 0;
        if (Prefs.TimePrefs.isEnabled()) {
            // Only enabled modules count. A disabled module with a large show time adds nothing to
            // the cycle length.
            totalDuration += Prefs.TimePrefs.getShowTime();
        }
        if (Prefs.CountDownPrefs.isEnabled()) {
            totalDuration += Prefs.CountDownPrefs.getShowTime();
        }
        if (Prefs.DaysGonePrefs.isEnabled()) {
            totalDuration += Prefs.DaysGonePrefs.getShowTime();
        }
        if (Prefs.YearProgressPrefs.isEnabled()) {
            totalDuration += Prefs.YearProgressPrefs.getShowTime();
        }
        if (Prefs.TomatoPrefs.isEnabled()) {
            totalDuration += Prefs.TomatoPrefs.getShowTime();
        }
        if (Prefs.WeiboPrefs.isEnabled()) {
            totalDuration += Prefs.WeiboPrefs.getShowTime();
        }
        if (Prefs.BilibiliPrefs.isEnabled()) {
            totalDuration += Prefs.BilibiliPrefs.getShowTime();
        }
        if (Prefs.ZhihuPrefs.isEnabled()) {
            totalDuration += Prefs.ZhihuPrefs.getShowTime();
        }
        if (Prefs.SspaiPrefs.isEnabled()) {
            totalDuration += Prefs.SspaiPrefs.getShowTime();
        }
        if (Prefs.NeteaseMusicPrefs.isEnabled()) {
            totalDuration += Prefs.NeteaseMusicPrefs.getShowTime();
        }
        if (Prefs.CoolApkPrefs.isEnabled()) {
            totalDuration += Prefs.CoolApkPrefs.getShowTime();
        }
        if (Prefs.YoutubePrefs.isEnabled()) {
            totalDuration += Prefs.YoutubePrefs.getShowTime();
        }
        if (Prefs.SteamPrefs.isEnabled()) {
            totalDuration += Prefs.SteamPrefs.getShowTime();
        }
        if (Prefs.EmoticonPrefs.isEnabled()) {
            totalDuration += Prefs.EmoticonPrefs.getShowTime();
        }
        if (Prefs.WeatherPrefs.isEnabled()) {
            totalDuration += Prefs.WeatherPrefs.getShowTime();
        }
        if (Prefs.TwitterPrefs.isEnabled()) {
            totalDuration += Prefs.TwitterPrefs.getShowTime();
        }
        if (Prefs.NintendoSwitchPrefs.isEnabled()) {
            totalDuration += Prefs.NintendoSwitchPrefs.getShowTime();
        }
        // execute every task at first time.
        uiHandler.post(refreshTask);
        // The three tasks run once onCreate returns, in posting order: refreshTask, then
        // networkTask, then hourlyAnalyticsTask. The last two then keep themselves going by
        // re-posting.
        uiHandler.post(networkTask);
        uiHandler.post(hourlyAnalyticsTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message on uiHandler, which ends every tick,
        // fade, network and analytics chain at once.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /** 隐藏系统 UI 进入沉浸模式 */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so the system bars are hidden again after the window regains
        // focus, for example when a dialog closes.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android R and later, status and navigation bars are hidden through the insets
                // controller. A swipe shows them only briefly.
                final WindowInsetsController controller = getWindow().getInsetsController();
                getWindow().setDecorFitsSystemWindows(false);
                if (getWindow().getInsetsController() != null) {
                    controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Between Lollipop MR1 and R, IMMERSIVE_STICKY makes bars revealed by a swipe hide
                // again on their own. The older path sets the same flags without it.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    public void showOrderDialog(String[] options) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through its buttons or a listener.
        builder.setCancelable(false);
        // 设置对话框的标题
        builder.setTitle(getString(R.string.ns));
        // The currently shown month text selects the checked option. An index of -1 leaves no
        // option checked.
        final int checkedIndex = OtherUtils.indexOfString(options, nintendoSwitchView.month.getText().toString());
        // 设置单选对话框的选项
        DefaultModeChoiceListener selectedListener = new DefaultModeChoiceListener(this, 0);
        // Item picks go to DefaultModeChoiceListener mode 0, the positive button to
        // ChoiceDialogListener with the same options, and the negative button to
        // DefaultModeChoiceListener mode 1.
        builder.setSingleChoiceItems(options, checkedIndex, selectedListener);
        // 设置确定按钮
        builder.setPositiveButton(getString(R.string.positiveButtonText), new ChoiceDialogListener(defaultMode_screen.this, options));
        // 设置取消按钮
        builder.setNegativeButton(getString(R.string.negativeButtonText), new DefaultModeChoiceListener(this, 1));
        // 显示对话框
        builder.show();
    }

    public void fetchSwitchMonthReport(String month) {
        // Both requests use the same session token and device id from NintendoSwitchPrefs.
        String sessionToken = Prefs.NintendoSwitchPrefs.getSessionToken();
        String deviceId = Prefs.NintendoSwitchPrefs.getDeviceId();
        // Two independent requests: the title list is stored in switchMonths, which
        // dialogPollTask waits for, and the monthly data fills the card. They can finish in either
        // order. If the title request fails, switchMonths keeps its previous value; while it is
        // still null, the polling stops and the waiting dialog is dismissed, whose listener
        // restores the module order.
        HttpClient.fetchNintendoMonthlyIndexes(sessionToken, deviceId, new HttpClient.StringArrayCallback() {
            @Override
            public void onSuccess(String[] names) {
                // Assigned on the callback's thread without runOnUiThread. dialogPollTask notices
                // the change on its next 100 ms poll.
                switchMonths = names;
            }

            @Override
            public void onError(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (switchMonths == null) {
                            uiHandler.removeCallbacks(dialogPollTask);
                            if (orderDialog != null) {
                                orderDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
        HttpClient.fetchNintendoMonthlyReport(sessionToken, deviceId, month, new DefaultModeScreenCallbacks(defaultMode_screen.this) {
            @Override
            public void onSuccess(String... nintendoData) {
                // The first image is always requested. nintendoData[12] goes to downloadFile, and
                // nintendoData[10] + ".jpg" is the file name.
                HttpClient.downloadFile(defaultMode_screen.this, nintendoData[12], nintendoData[10] + ".jpg", new FirstImageCallback() {
                    @Override
                    public void onDownloaded(Call call, File file) {
                        if (file.exists()) {
                            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                                Bitmap imageOneBitmap = BitmapFactory.decodeStream(fileInputStream);
                                UiUpdateTask nextClickTask = new UiUpdateTask(this, imageOneBitmap);
                                runOnUiThread(nextClickTask);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
                // nintendoData[9] is parsed as a count. With 1, only the first image is fetched
                // and VisibilityRunnable receives 1 and then 3. With 2 it receives 0 and then 3.
                // With 3 or more all three images are fetched and it receives 0 and then 2.
                if (Integer.parseInt(nintendoData[9]) >= 2) {
                    HttpClient.downloadFile(defaultMode_screen.this, nintendoData[15],
                            nintendoData[13] + ".jpg", new SecondImageCallback() {
                                @Override
                                public void onDownloaded(Call call, File file) {
                                    if (file.exists()) {
                                        try (FileInputStream fileInputStream = new FileInputStream(file)) {
                                            Bitmap imageOneBitmap = BitmapFactory.decodeStream(fileInputStream);
                                            UiUpdateTask nextClickTask = new UiUpdateTask(this, imageOneBitmap);
                                            runOnUiThread(nextClickTask);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call call, IOException e) {
                                }
                            });
                    runOnUiThread(new VisibilityRunnable(this, 0));
                } else {
                    runOnUiThread(new VisibilityRunnable(this, 1));
                }
                // The third image uses nintendoData[18] with nintendoData[16] + ".jpg" as its file
                // name.
                if (Integer.parseInt(nintendoData[9]) >= 3) {
                    HttpClient.downloadFile(defaultMode_screen.this, nintendoData[18],
                            nintendoData[16] + ".jpg", new ThirdImageCallback() {
                                @Override
                                public void onDownloaded(Call call, File file) {
                                    if (file.exists()) {
                                        try (FileInputStream fileInputStream = new FileInputStream(file)) {
                                            Bitmap imageOneBitmap = BitmapFactory.decodeStream(fileInputStream);
                                            UiUpdateTask nextClickTask = new UiUpdateTask(this, imageOneBitmap);
                                            runOnUiThread(nextClickTask);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call call, IOException e) {
                                }
                            });
                    runOnUiThread(new VisibilityRunnable(this, 2));
                } else {
                    runOnUiThread(new VisibilityRunnable(this, 3));
                }
                // The text fields are posted after the download requests have started, so they
                // usually appear before the images.
                runOnUiThread(new UiUpdateTask(this, nintendoData));
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
