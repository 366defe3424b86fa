/*
 * Shows one saved DIY template full-screen with the screen kept on. onCreate opens the template's
 * preferences, builds each widget whose added flag is set, places it in dragView at its saved
 * bounds and posts the runnable that keeps it current. Settings are read through textOf and pick,
 * which return the app-wide Prefs value while a widget's use-default flag is on or missing. All
 * periodic work shares the main-thread handler, and each runnable re-posts itself before doing its
 * work. Network results return to the main thread through runOnUiThread, and onDestroy clears the
 * handler, which ends every loop.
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
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.clock.binding.TimeTextBinding;
import com.caverock.androidsvg.SVGImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import app.account.ClockViewHelper;
import app.account.HttpClient;
import app.account.Prefs;
import app.clock.binding.BinaryTimeBinding;
import app.clock.binding.NintendoSwitchBinding;
import app.clock.binding.TimePicTextBinding;
import app.ui.ChoiceDialogListener;
import app.ui.DialogClickListener;
import app.ui.DiyScreenClickListener;
import app.ui.DiyScreenDialogListener;
import app.ui.LocaleActivity;
import app.ui.LongClickListener;
import app.ui.TextViewRefreshTask;
import app.ui.UiUpdateTask;
import app.ui.WeatherUpdater;
import cards.CountDownBinding;
import cards.ModuleCardBinding;
import core.LunarDate;
import frames.FrameLineBinding;
import okhttp3.Call;
import panels.CardBinding;
import pink.left.l_clock.utils.DragView;
import pink.left.l_clock.utils.OtherUtils;

/**
 * Plays one saved DIY template full-screen. The template is the SharedPreferences file named by
 * the "name" extra; every widget placed in the editor is put back at its saved bounds and kept up
 * to date by the tasks below. A long press on the canvas asks to quit.
 */
public class diyMode_screen extends LocaleActivity {
    /** Read and discarded by LongClickListener. */
    public static int defaultValue;

    /** Every task runs on this main-thread handler, so the tasks may touch views directly. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The template: its name is also the name of its SharedPreferences file. */
    public String templateName;
    /**
     * Intent extra: "vertical" locks the screen to sensor portrait; any other value, or no extra
     * at all, locks it to sensor landscape.
     */
    public String orientation;
    /**
     * Opened in onCreate before any add method runs. textOf, pick, added and place all read it, so
     * none of them may be called earlier.
     */
    public SharedPreferences template;
    /**
     * The canvas from the layout. Each child carries the tag passed to addDragView ("Time",
     * "Weibo", "BilibiliDetail" and so on), and animateWidgets and the bring methods match on
     * those tags.
     */
    public DragView dragView;
    /**
     * Despite the names, these hold the screen width and height exactly as OtherUtils reports
     * them. place and the detail panels use the larger of the two as the default right edge and
     * the smaller as the default bottom edge.
     */
    public int displayLonger, displayShorter;
    /** ClockViewHelper pads an icon by pictureSize × base / 40: this base gives the editor's pictureSize × 2dp in any box. */
    public int iconBase;

    /** Licence state from the "data" file; ExitTask clears it when the check fails. */
    public boolean isBuy;
    /**
     * Licence code and device id from the "data" file, sent by verifyChallenge at the end of
     * onCreate; each is an empty string when never stored.
     */
    public String code;
    public String deviceId;
    public billing.Purchase premiumPurchase;

    /**
     * Built by createAnimations during onCreate and null before that. The fades are used by
     * animateWidgets; the slides move the detail panels sideways.
     */
    public Animation slideInAnimation;
    public Animation slideOutAnimation;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;

    // ---- Time ----
    public TimeTextBinding clockView;
    /**
     * Options of the plain text clock, read once in addTime and applied by clockTickRunnable on
     * every tick.
     */
    public boolean showSecond, is24Hour, showDate, showWeek, showLunar;
    /**
     * Option value handed straight to OtherUtils.formatDate.
     */
    public int dateFormat;
    /** Clock style 1 (time in words) and 2 (binary dots) with their settings. */
    public TimeTextBinding clockViewAlt;
    /**
     * At most one of clockView, clockViewAlt and clockViewBitmap is set, because addTime returns
     * as soon as it inflates one; clockTickRunnable null-checks each of them.
     */
    public BinaryTimeBinding clockViewBitmap;
    /**
     * Shared by styles 1 and 2. For style 2, styleTextSize holds the dot size and styleTimeColor
     * the dot colour, and styleItsColor is left unset.
     */
    public boolean styleShowDateWeek;
    public int styleTextSize, styleDateSize, styleItsColor, styleTimeColor, styleDateColor;

    // ---- CountDown / DaysGone / YearProgress / Emoticon ----
    public ModuleCardBinding countDownView;
    /**
     * Null unless the template adds the widget; clockTickRunnable skips a null card.
     */
    public ModuleCardBinding daysGoneView;
    /**
     * Target dates read in addDayCount. clockTickRunnable recomputes them with
     * OtherUtils.daysBetween, using option 0 for the countdown and option 1 for days gone.
     */
    public int countDownYear, countDownMonth, countDownDay, daysGoneYear, daysGoneMonth, daysGoneDay;
    public CardBinding yearProgressView;
    /**
     * Year-progress sizes and colours, passed on every tick to ClockViewHelper.updateYearProgress.
     */
    public int yearTextSize, yearPercentSize, yearColor, yearPercentColor, yearBarColor, yearEdgeColor, yearBackgroundColor;
    public FrameLineBinding emoticonView;
    /**
     * Filled once by addEmoticon. emoticonRunnable draws from it only when it is non-empty.
     */
    public List<String> emoticonList = new ArrayList<>();
    /**
     * Delay in milliseconds between emoticon changes, passed as is to postDelayed.
     */
    public int emoticonShowTime;

    // ---- Tomato ----
    /** 0 stopped, 1 running. */
    public int tomatoState;
    /** Minutes of the current phase and seconds already counted in it. */
    public int tomatoRemaining, tomatoElapsed;
    /**
     * Work phases finished since the last long rest. tomatoWorkRunnable sets it back to 0 on the
     * fourth phase.
     */
    public int tomatoCycles;
    /** True when the tomato widget follows the app-wide settings. */
    public boolean useTomatoDefaultSettings;
    /**
     * Phase lengths in minutes. defaultWorkTime comes from the template whatever the flag says;
     * tomatoRestRunnable picks it or the app-wide work time according to useTomatoDefaultSettings.
     */
    public int defaultWorkTime, shortRestTime, longRestTime;
    /**
     * timeTextColor is the idle colour applied when the card is built. tickTomato switches the
     * time text to the work or rest colour on every tick.
     */
    public int timeTextColor, workTimeColor, restTimeColor;
    public CardBinding tomatoCard;
    public TomatoViews tomatoViews;

    // ---- Single-value services ----
    public ValueViews zhihuView, sspaiView, neteaseMusicView, coolApkView, youTubeView, twitterView;
    /**
     * Each flag is true while its widget follows the app-wide settings; onCreate stores it next to
     * the colour actually used.
     */
    public boolean zhihuUsePrefsColor, sspaiUsePrefsColor, neteaseMusicUsePrefsColor, coolApkUsePrefsColor, youTubeUsePrefsColor, twitterUsePrefsColor;
    /**
     * Text colour of each value card, resolved through pick when the card is built.
     */
    public int zhihuColor, sspaiColor, neteaseMusicColor, coolApkColor, youTubeColor, twitterColor;

    // ---- Steam ----
    public PairViews steamView;
    public boolean steamUsePrefsColor;
    /**
     * steamColor paints the numbers and steamLabelColor the hour and minute units.
     */
    public int steamColor, steamLabelColor;

    // ---- Weibo ----
    public WeiboViews weiboBinding;
    public boolean useWeiboDefaultSettings;
    /**
     * Resolved through pick with "weiboEnabled" as the flag, so it is the app-wide colour unless
     * the template overrides it.
     */
    public int weiboTextColor;

    // ---- Bilibili ----
    public BilibiliViews bilibiliBinding;
    /**
     * Holder for the text fields of the full-screen detail panel, filled in addBilibili.
     */
    public BilibiliDetailViews bilibiliDetailBinding;
    /**
     * Holds the card's follower number and the panel's follower line, so one count can be written
     * to both.
     */
    public PairViews bilibiliView;
    /**
     * The panel container, created hidden (GONE).
     */
    public PanelViews bilibiliLayout;
    /**
     * The small card, used as the tap target that opens the panel.
     */
    public WidgetRef bilibiliDetail;
    /**
     * showBilibiliDetail is fixed once in addBilibili, so every BilibiliTask run takes the same
     * branch.
     */
    public boolean useBilibiliDefaultSettings, showBilibiliDetail;
    public int bilibiliTextColor;
    /** OtherUtils.getIntervalMillis option of the Bilibili refresh. */
    public int bilibiliInterval;
    /**
     * The one BilibiliTask posted by addBilibili. The same instance re-posts itself, so removing
     * this reference from the handler ends the loop.
     */
    public Runnable bilibiliDetailRunnable;

    // ---- Nintendo Switch ----
    public TimePicTextBinding nintendoCard;
    /**
     * The monthly report panel, added full screen and hidden until it is opened.
     */
    public NintendoSwitchBinding nintendoSwitchView;
    /**
     * The game rows of the report panel.
     */
    public SwitchRows screenBinding;
    public PanelViews nintendoLayout;
    public WidgetRef nintendoDetail;
    /**
     * Wraps the panel's month label. showChoiceDialog reads it to pre-check the current month.
     */
    public MonthPicker selectedPicker;
    /**
     * 0 shows today's play time on the card; any other value shows this month's (see
     * nintendoCardRunnable).
     */
    public int nintendoMode;
    /** OtherUtils.getIntervalMillis option of the Switch refresh. */
    public int refreshInterval;
    /** Month list of the report; null until fetched. */
    public String[] nintendoData;
    /**
     * Row pre-checked in the month chooser, found by looking up the label text in the options.
     */
    public int selectedIndex;
    /**
     * Month passed to loadWidgetData. It starts empty, so the first load asks for the newest
     * report.
     */
    public String selectedValue = "";
    public String firstItemName, secondItemName, thirdItemName;
    /**
     * Must be assigned before dialogWaitRunnable runs, because that runnable calls isShowing on
     * it.
     */
    public AlertDialog loadingDialog;
    /**
     * Reloads the report of selectedValue every refreshInterval. addNintendoSwitch creates it but
     * does not post it.
     */
    public Runnable nintendoSwitchDetailRunnable;

    // ---- Weather ----
    public WeatherViews weatherBinding;
    /**
     * True while the weather widget follows the app-wide mode and keys.
     */
    public boolean useWeatherDefaultSettings;
    /**
     * Read from the template whatever the flag says. WeatherTask uses it only when the flag is
     * off: 0 means a location id plus API key, any other value means a city id with no key.
     */
    public int weatherMode;
    public int weatherTextColor;
    /** Last drawn icon code, compared with the next result; never null. */
    public String weatherIconCode = "";
    public Drawable weatherDrawable;
    public Drawable previousWeatherDrawable;
    public boolean weatherNight;

    // ---- Network status ----
    public StatusViews wifiHolder;
    /**
     * wifiHolder sets only wifiStatus and netHolder only netStatus; both views come from the
     * layout, not from the template.
     */
    public StatusViews netHolder;

    /** Holds the value label of a single-number widget. */
    public static final class ValueViews {
        public View valueText;
    }

    /** Two labelled values (Steam hours and minutes, Bilibili followers). */
    public static final class PairViews {
        /**
         * For Bilibili only the two value fields are set: the card's number and the panel's
         * follower line.
         */
        public TextView firstLabelText, firstValueText, secondLabelText, secondValueText;
    }

    public static final class TomatoViews {
        /**
         * Status and countdown labels of the tomato card, cast to TextView wherever they are
         * written.
         */
        public View statusText, timeText;
    }

    public static final class WeiboViews {
        public View weiboText;
    }

    public static final class BilibiliViews {
        public View bilibiliText;
    }

    public static final class BilibiliDetailViews {
        /**
         * The numbers follow the panel's info text ids; the holder has no field for 1 or 8.
         */
        public View avatarImage, topImage, dataText0, dataText2, dataText3, dataText4, dataText5, dataText6, dataText7,
                dataText9, dataText10, dataText11, dataText12, dataText13, dataText14, dataText15;
    }

    /** A full-screen detail panel. */
    public static final class PanelViews {
        public View view;
    }

    /** The small widget that opens a detail panel. */
    public static final class WidgetRef {
        /**
         * Final, so one WidgetRef keeps pointing at the same card.
         */
        public final View view;

        public WidgetRef(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

    /** The second and third game rows of the Switch panel. */
    public static final class SwitchRows {
        public View primaryView, secondaryView;
    }

    /** The month label of the Switch panel. */
    public static final class MonthPicker {
        public TextView valueText;
    }

    public static final class WeatherViews {
        /**
         * weatherText holds the wide card's iconView and weatherIcon its valueView, matching the
         * swapped roles set up in addWeather.
         */
        public View weatherText, weatherIcon;
    }

    public static final class StatusViews {
        public View wifiStatus, netStatus;
    }

    /** Periodic refresh of one single-value service; the result goes through UiUpdateTask. */
    public static final class ZhihuTask implements Runnable {
        /**
         * A strong reference that keeps the activity reachable while the task sits on the handler,
         * until onDestroy clears the queue.
         */
        public final diyMode_screen outer;

        public ZhihuTask(diyMode_screen outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            // The re-post comes first, so the next run is already scheduled when the fetch starts.
            // R.string.one_min stores the period in milliseconds as text, which is parsed on every
            // run.
            outer.handler.postDelayed(this, Integer.parseInt(outer.getString(R.string.one_min)));
            // The id is resolved again on each run, so an empty saved id falls back to the
            // app-wide one.
            HttpClient.fetchZhihuFollowers(outer.textOf("useZhihuDefaultSettings", "zhihuID", Prefs.ZhihuPrefs.getId()), new ResultCallback(this));
        }

        /**
         * Receives the fetch result and hands it to the main thread. UiUpdateTask gets this
         * callback instance together with the values.
         */
        public static final class ResultCallback implements HttpClient.ApiCallback {
            public final ZhihuTask parent;

            public ResultCallback(ZhihuTask parent) {
                this.parent = parent;
            }

            @Override
            public void onSuccess(String... params) {
                // Success values are passed on unchanged, whatever their count.
                parent.outer.runOnUiThread(new UiUpdateTask(this, params));
            }

            @Override
            public void onError(Exception e) {
                // An error becomes the single value "error", the same one-element shape as an
                // ordinary success.
                parent.outer.runOnUiThread(new UiUpdateTask(this, new String[]{"error"}));
            }
        }
    }

    public static final class SspaiTask implements Runnable {
        public final diyMode_screen outer;

        public SspaiTask(diyMode_screen outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            // Same one-minute loop as ZhihuTask; only the fetch and its keys differ.
            outer.handler.postDelayed(this, Integer.parseInt(outer.getString(R.string.one_min)));
            // For this widget "sspaiEnabled" is the use-default flag, and textOf reads it with
            // true as the default.
            HttpClient.fetchSspaiFollowers(outer.textOf("sspaiEnabled", "sspaiID", Prefs.SspaiPrefs.getId()), new ResultCallback(this));
        }

        public static final class ResultCallback implements HttpClient.ApiCallback {
            public final SspaiTask parent;

            public ResultCallback(SspaiTask parent) {
                this.parent = parent;
            }

            @Override
            public void onSuccess(String... params) {
                parent.outer.runOnUiThread(new UiUpdateTask(this, params));
            }

            @Override
            public void onError(Exception e) {
                parent.outer.runOnUiThread(new UiUpdateTask(this, new String[]{"error"}));
            }
        }
    }

    public static final class NeteaseMusicTask implements Runnable {
        public final diyMode_screen outer;

        public NeteaseMusicTask(diyMode_screen outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.handler.postDelayed(this, Integer.parseInt(outer.getString(R.string.one_min)));
            // With the flag off and the saved id empty, the app-wide music id is used.
            HttpClient.fetchNeteaseFollowers(outer.textOf("neteaseMusicEnabled", "neteaseMusicID", Prefs.NeteaseMusicPrefs.getMusicId()), new ResultCallback(this));
        }

        public static final class ResultCallback implements HttpClient.ApiCallback {
            public final NeteaseMusicTask parent;

            public ResultCallback(NeteaseMusicTask parent) {
                this.parent = parent;
            }

            @Override
            public void onSuccess(String... params) {
                parent.outer.runOnUiThread(new UiUpdateTask(this, params));
            }

            @Override
            public void onError(Exception e) {
                parent.outer.runOnUiThread(new UiUpdateTask(this, new String[]{"error"}));
            }
        }
    }

    public static final class CoolApkTask implements Runnable {
        public final diyMode_screen outer;

        public CoolApkTask(diyMode_screen outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.handler.postDelayed(this, Integer.parseInt(outer.getString(R.string.one_min)));
            // The fallback is the app-wide CoolApk uid, taken through textOf.
            HttpClient.fetchCoolapkFans(outer.textOf("coolApkEnabled", "coolapkUID", Prefs.CoolApkPrefs.getUid()), new ResultCallback(this));
        }

        public static final class ResultCallback implements HttpClient.ApiCallback {
            public final CoolApkTask parent;

            public ResultCallback(CoolApkTask parent) {
                this.parent = parent;
            }

            @Override
            public void onSuccess(String... params) {
                parent.outer.runOnUiThread(new UiUpdateTask(this, params));
            }

            @Override
            public void onError(Exception e) {
                parent.outer.runOnUiThread(new UiUpdateTask(this, new String[]{"error"}));
            }
        }
    }

    public static final class YouTubeTask implements Runnable {
        public final diyMode_screen outer;

        public YouTubeTask(diyMode_screen outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.handler.postDelayed(this, Integer.parseInt(outer.getString(R.string.one_min)));
            // The key and the channel fall back separately. With the flag off, an empty saved key
            // alone takes the app-wide key while a saved channel id is kept.
            HttpClient.fetchYoutubeSubscribers(outer.textOf("useYoutubeDefaultSettings", "youtubeApiKey", Prefs.YoutubePrefs.getApiKey()),
                    outer.textOf("useYoutubeDefaultSettings", "youtubeChannelID", Prefs.YoutubePrefs.getChannelId()), new ResultCallback(this));
        }

        public static final class ResultCallback implements HttpClient.ApiCallback {
            public final YouTubeTask parent;

            public ResultCallback(YouTubeTask parent) {
                this.parent = parent;
            }

            @Override
            public void onSuccess(String... params) {
                parent.outer.runOnUiThread(new UiUpdateTask(this, params));
            }

            @Override
            public void onError(Exception e) {
                parent.outer.runOnUiThread(new UiUpdateTask(this, new String[]{"error"}));
            }
        }
    }

    public static final class TwitterTask implements Runnable {
        public final diyMode_screen outer;

        public TwitterTask(diyMode_screen outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.handler.postDelayed(this, Integer.parseInt(outer.getString(R.string.one_min)));
            // Same shape as the other single-value tasks: re-post first, then fetch with the
            // resolved id.
            HttpClient.fetchTwitterFollowers(outer.textOf("twitterEnabled", "twitterID", Prefs.TwitterPrefs.getId()), new ResultCallback(this));
        }

        public static final class ResultCallback implements HttpClient.ApiCallback {
            public final TwitterTask parent;

            public ResultCallback(TwitterTask parent) {
                this.parent = parent;
            }

            @Override
            public void onSuccess(String... params) {
                parent.outer.runOnUiThread(new UiUpdateTask(this, params));
            }

            @Override
            public void onError(Exception e) {
                parent.outer.runOnUiThread(new UiUpdateTask(this, new String[]{"error"}));
            }
        }
    }

    /** Steam play time: {hours, minutes}, or "error" first. */
    public static final class SteamTask implements Runnable {
        public final diyMode_screen outer;

        public SteamTask(diyMode_screen outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            // Runs the same one-minute loop as the single-value tasks.
            outer.handler.postDelayed(this, Integer.parseInt(outer.getString(R.string.one_min)));
            // The API mode is an int, so it goes through pick. With the flag off it keeps any
            // saved mode, while the three text values still fall back when empty.
            HttpClient.fetchSteamPlaytime(outer.textOf("steamEnabled", "steamApiKey", Prefs.SteamPrefs.getApiKey()),
                    outer.textOf("steamEnabled", "steamID64", Prefs.SteamPrefs.getSteamId()),
                    outer.textOf("steamEnabled", "steamGameID", Prefs.SteamPrefs.getGameId()),
                    outer.pick("steamEnabled", "steamApiMode", Prefs.SteamPrefs.getMode()),
                    new ResultCallback(this));
        }

        public static final class ResultCallback implements HttpClient.ApiCallback {
            public final SteamTask parent;

            public ResultCallback(SteamTask parent) {
                this.parent = parent;
            }

            @Override
            public void onSuccess(String... params) {
                parent.outer.runOnUiThread(new UiUpdateTask(this, params));
            }

            @Override
            public void onError(Exception e) {
                // An error carries two entries, "error" and null, matching the two-value success
                // of hours and minutes.
                parent.outer.runOnUiThread(new UiUpdateTask(this, new String[]{"error", null}));
            }
        }
    }

    /**
     * Bilibili refresh, re-posted every bilibiliInterval. With the detail panel the account chain
     * runs (follower count, detail texts and both images); otherwise only the follower count.
     */
    public static final class BilibiliTask implements Runnable {
        public final diyMode_screen outer;

        public BilibiliTask(diyMode_screen outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            // The delay is recomputed from bilibiliInterval on every run, with the option turned
            // into milliseconds by OtherUtils.getIntervalMillis.
            outer.handler.postDelayed(this, OtherUtils.getIntervalMillis(outer.bilibiliInterval));
            String uid = outer.textOf("bilibiliEnabled", "biliUID", Prefs.BilibiliPrefs.getUid());
            // The detail path also needs the SESSDATA value; the plain path sends the uid alone.
            if (outer.showBilibiliDetail) {
                String sessdata = outer.textOf("bilibiliEnabled", "biliSESSDATA", Prefs.BilibiliPrefs.getSessdata());
                // The detail result goes through DiyBilibiliCallback rather than the
                // ResultCallback below.
                HttpClient.fetchBilibiliStats(uid, sessdata, new DiyBilibiliCallback(this));
            } else {
                HttpClient.fetchBilibiliFollowers(uid, new ResultCallback(this));
            }
        }

        /** The follower count, written to the widget and to the detail panel's follower line. */
        public static final class ResultCallback implements HttpClient.ApiCallback {
            public final BilibiliTask parent;

            public ResultCallback(BilibiliTask parent) {
                this.parent = parent;
            }

            @Override
            public void onSuccess(String... params) {
                // The single count is sent twice, once for the card's number and once for the
                // panel's follower line.
                parent.outer.runOnUiThread(new UiUpdateTask(this, new String[]{params[0], params[0]}));
            }

            /**
             * A failed fetch leaves both labels as they were; the next run tries again.
             */
            @Override
            public void onError(Exception e) {
            }
        }
    }

    /** Weather refresh every minute; the result goes through WeatherUpdater kind 0. */
    public static final class WeatherTask implements Runnable {
        public final diyMode_screen outer;

        public WeatherTask(diyMode_screen outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            // The mode is re-read on every run, so a change to the app-wide weather mode applies
            // at the next fetch when the template defers to it.
            outer.handler.postDelayed(this, Integer.parseInt(outer.getString(R.string.one_min)));
            int mode = outer.useWeatherDefaultSettings ? Prefs.WeatherPrefs.getMode() : outer.weatherMode;
            if (mode == 0) {
                String location = outer.textOf("weatherEnabled", "weatherLocationID", Prefs.WeatherPrefs.getLocationId());
                // Mode 0 sends a location id and an API key.
                HttpClient.fetchWeather(outer, location, outer.textOf("weatherEnabled", "weatherApiKey", Prefs.WeatherPrefs.getApiKey()), mode, new DiyWeatherCallback(this));
            } else {
                String cityId = outer.textOf("weatherEnabled", "weatherCityID", Prefs.WeatherPrefs.getCityId());
                // Every other mode sends a city id and an empty key.
                HttpClient.fetchWeather(outer, cityId, "", mode, new DiyWeatherCallback(this));
            }
        }
    }

    /** Weibo refresh every minute; the result goes through WeatherUpdater kind 1. */
    public static final class WeiboTask implements Runnable {
        public final diyMode_screen outer;

        public WeiboTask(diyMode_screen outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.handler.postDelayed(this, Integer.parseInt(outer.getString(R.string.one_min)));
            // The template's UID falls back to the app-wide container id when the flag is on or
            // the UID is empty.
            HttpClient.fetchWeiboFollowers(outer.textOf("weiboEnabled", "weiboUID", Prefs.WeiboPrefs.getContainerId()), new DiyWeiboCallback(this));
        }
    }

    /** Checks every minute that the device is on Wi-Fi. */
    public static final class WifiTask implements Runnable {
        public final diyMode_screen outer;

        public WifiTask(diyMode_screen screen) {
            this.outer = screen;
        }

        @Override
        public void run() {
            // Re-posted first, so the check repeats every minute whatever happens below.
            outer.handler.postDelayed(this, Integer.parseInt(outer.getString(R.string.one_min)));
            DiyWifiRefresh refresh = new DiyWifiRefresh(this);
            // false means any Wi-Fi connection counts, even one without validated internet.
            if (outer.hasNetwork(NetworkCapabilities.TRANSPORT_WIFI, false)) {
                outer.runOnUiThread(refresh);
            } else {
                // Both outcomes use the same DiyWifiRefresh; only the case with no Wi-Fi wraps it
                // in TextViewRefreshTask.
                outer.runOnUiThread(new TextViewRefreshTask(refresh));
            }
        }
    }

    /** Checks every minute that the active network reaches the internet. */
    public static final class NetTask implements Runnable {
        public final diyMode_screen outer;

        public NetTask(diyMode_screen screen) {
            this.outer = screen;
        }

        @Override
        public void run() {
            outer.handler.postDelayed(this, Integer.parseInt(outer.getString(R.string.one_min)));
            DiyNetRefresh refresh = new DiyNetRefresh(this);
            // Transport -1 accepts any network type, so this checks only that the active network
            // is validated.
            if (outer.hasNetwork(-1, true)) {
                outer.runOnUiThread(refresh);
            } else {
                outer.runOnUiThread(new TextViewRefreshTask(refresh));
            }
        }
    }

    /**
     * Carries one Switch report to UiUpdateTask kind 29. As an image listener it posts the report
     * again once a game picture is saved, so the picture appears.
     */
    public static final class NintendoSwitchCallback implements HttpClient.ImageRef {
        public final diyMode_screen outer;
        /**
         * The report values, kept so the same array can be posted again after every picture
         * download.
         */
        public final String[] data;

        public NintendoSwitchCallback(diyMode_screen outer, String[] data) {
            this.outer = outer;
            this.data = data;
        }

        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onDownloaded(Call call, File file) {
            outer.runOnUiThread(new UiUpdateTask(this, data));
        }
    }

    /**
     * Result of the licence check run when the screen opens. A failed or refused check shows the
     * notice whose button (DialogClickListener type 1) clears the purchase and closes the screen.
     */
    public static final class ExitTask implements HttpClient.HttpCallback, Runnable {
        public final diyMode_screen outer;

        public ExitTask(diyMode_screen outer) {
            this.outer = outer;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // A transport failure is treated the same as a refused check.
            outer.runOnUiThread(this);
        }

        @Override
        public void onResult(Call call, boolean result) {
            // Only a false result shows the notice; a true result leaves the screen running.
            if (!result) {
                outer.runOnUiThread(this);
            }
        }

        @Override
        public void run() {
            // The reply can arrive after the screen has started finishing; in that case no dialog
            // is built.
            if (outer.isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(outer);
            builder.setTitle(outer.getString(R.string.diy_licence_title));
            builder.setMessage(outer.getString(R.string.diy_licence_message));
            // The dialog cannot be cancelled, so its button is the only way out.
            builder.setCancelable(false);
            builder.setPositiveButton(outer.getString(R.string.positiveButtonText), new DialogClickListener(this));
            builder.create().show();
        }
    }

    /**
     * A text the editor saved for a site, or the app-wide one when the site's use-default flag
     * (useDefaultKey) is on or the text is empty.
     */
    public final String textOf(String useDefaultKey, String key, String fallback) {
        // A missing flag reads as on, so a template that never saved it uses the app-wide text.
        // Example: with the flag false, a saved "" still returns the fallback, while a saved "123"
        // returns "123".
        String value = template.getBoolean(useDefaultKey, true) ? "" : template.getString(key, "");
        return value.isEmpty() ? fallback : value;
    }

    /** An int the editor saved, or the app-wide value when the use-default flag is on. */
    public final int pick(String useDefaultKey, String key, int fallback) {
        // Unlike textOf, any saved value is kept, 0 included; only a missing key falls back.
        // Example: flag false and key absent with fallback 24 gives 24, and flag false with a
        // saved 0 gives 0.
        return template.getBoolean(useDefaultKey, true) ? fallback : template.getInt(key, fallback);
    }

    /** transport -1 means any; validated asks that the network reaches the internet. */
    public final boolean hasNetwork(int transport, boolean validated) {
        // Each call queries the system afresh, so the result reflects the network at the time of
        // the check.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        // No active network, or no capabilities reported for it, counts as no network.
        if (capabilities == null) {
            return false;
        }
        // Example: (TRANSPORT_WIFI, false) is true on any connected Wi-Fi, even one without
        // internet; (-1, true) is true on any validated network of any type.
        return (transport < 0 || capabilities.hasTransport(transport))
                && (!validated || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
    }

    /**
     * Mode 0 replaces the text with the network error string. Mode 1 keeps the text and recolours
     * it. Any other mode leaves the view unchanged.
     */
    public void showNetworkStatus(TextView textView) {
        // The mode is read from Prefs on every call, so a settings change applies to the next
        // error shown.
        switch (Prefs.ErrorPrefs.getNetErrorMode()) {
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

    /** Fades every widget except the detail panels in (true) or out (false). */
    public void animateWidgets(boolean visible) {
        for (int i = 0; i < dragView.getChildCount(); i++) {
            View child = dragView.getChildAt(i);
            // Concatenating with "" turns a null tag into "null", so untagged children are
            // animated instead of causing a NullPointerException on equals.
            String tag = "" + child.getTag();
            // The two detail panels are skipped, which leaves their own visibility (GONE until
            // opened) untouched.
            if (tag.equals("BilibiliDetail") || tag.equals("NintendoSwitchDetail")) {
                continue;
            }
            child.startAnimation(visible ? fadeInAnimation : fadeOutAnimation);
            // The fades keep their end state (fillAfter), and visibility is set at the same time,
            // so hidden widgets also stop being drawn once the fade ends.
            child.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Moves the child tagged targetTag to index 0 of dragView, under every other widget, keeping
     * the others in their order (see defaultMode_screen.reorderModuleToTop).
     */
    public void bringWidgetToFront(String targetTag) {
        // If no child matches, originalIndex stays 0 and nothing moves; a match already at index 0
        // also moves nothing.
        int originalIndex = 0;
        for (int i = 0; i < dragView.getChildCount(); i++) {
            if (targetTag.equals("" + dragView.getChildAt(i).getTag())) {
                originalIndex = i;
                break;
            }
        }
        if (originalIndex > 0) {
            // bringToFront moves a child to the end of the list. Example with [A,B,T,C,D] and T at
            // index 2: two moves of index 0 give [B,T,C,D,A] and then [T,C,D,A,B].
            for (int l = 0; l < originalIndex; l++) {
                dragView.getChildAt(0).bringToFront();
            }
            // This runs once for each child that followed the target (5 − 2 − 1 = 2 here): moving
            // index 1 twice gives [T,D,A,B,C] and then [T,A,B,C,D], so the others end in their
            // first order.
            for (int k = 1; k < dragView.getChildCount() - originalIndex; k++) {
                dragView.getChildAt(1).bringToFront();
            }
        }
    }

    /** Moves every child tagged targetTag to the end of the list, where it is drawn on top. */
    public void bringAllWidgetsToFront(String targetTag) {
        for (int i = 0; i < dragView.getChildCount(); i++) {
            // A null tag reads as "null", as it does in animateWidgets.
            if (targetTag.equals("" + dragView.getChildAt(i).getTag())) {
                dragView.getChildAt(i).bringToFront();
            }
        }
    }

    /**
     * Month chooser of the Switch panel. The pre-checked row is the month shown now; the confirm
     * button loads the picked month, cancel restarts the refresh.
     */
    public void showChoiceDialog(String[] options) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancellable, so the dialog closes only through its buttons.
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.ns));
        // The label text is looked up in options, so the pre-checked row follows the month the
        // panel shows now.
        selectedIndex = OtherUtils.indexOfString(options, selectedPicker.valueText.getText().toString());
        builder.setSingleChoiceItems(options, selectedIndex, new DiyScreenDialogListener(this, 0));
        // ChoiceDialogListener receives the options array along with the activity, while the row
        // taps and the negative button share DiyScreenDialogListener with types 0 and 1.
        builder.setPositiveButton(getString(R.string.positiveButtonText), new ChoiceDialogListener(this, options));
        builder.setNegativeButton(getString(R.string.negativeButtonText), new DiyScreenDialogListener(this, 1));
        builder.show();
    }

    /**
     * Loads the Switch report of one month ("" is the newest) into the panel, and the month list
     * into nintendoData for the chooser.
     */
    public void loadWidgetData(String month) {
        // The token and device id are resolved once here and used for both requests.
        String token = nsSessionToken();
        String device = nsDeviceId();
        // The index request and the report request run independently; nintendoData is set whenever
        // the index arrives, and dialogWaitRunnable polls for it.
        HttpClient.fetchNintendoMonthlyIndexes(token, device, new HttpClient.StringArrayCallback() {
            @Override
            public void onSuccess(String[] keyArray) {
                // Replaced on every successful load, so the chooser offers the latest list.
                nintendoData = keyArray;
            }

            @Override
            public void onError(Exception e) {
            }
        });
        // The report for the chosen month goes through DiySwitchReportCallback.
        HttpClient.fetchNintendoMonthlyReport(token, device, month, new DiySwitchReportCallback(this));
    }

    public final String nsSessionToken() {
        // Uses "nsEnabled" as the use-default flag, like nsDeviceId below.
        return textOf("nsEnabled", "nsSessionToken", Prefs.NintendoSwitchPrefs.getSessionToken());
    }

    public final String nsDeviceId() {
        return textOf("nsEnabled", "nsDeviceID", Prefs.NintendoSwitchPrefs.getDeviceId());
    }

    /** Dialog wait: once the month list has arrived, the loading dialog gives way to the chooser. */
    public final Runnable dialogWaitRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 100 ms. The re-post comes first and removeCallbacks cancels it once both
            // conditions hold.
            handler.postDelayed(this, 100);
            if (loadingDialog.isShowing() && nintendoData != null) {
                handler.removeCallbacks(this);
                // The chooser is shown before the loading dialog is dismissed.
                showChoiceDialog(nintendoData);
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Counts the work phase down once a second. At 00:00 the 1st to 3rd sessions go to a short
     * rest and the 4th to a long rest.
     */
    public final Runnable tomatoWorkRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-posted first; when the phase ends, removeCallbacks cancels that post, so only the
            // rest runnable goes on.
            handler.postDelayed(this, 1000);
            if (tickTomato(workTimeColor)) {
                // Example: after the 1st, 2nd and 3rd work phases tomatoCycles becomes 1, 2 and 3
                // and a short rest follows; after the 4th it would reach 4, so it is set back to 0
                // and a long rest follows.
                if (++tomatoCycles < 4) {
                    tomatoRemaining = shortRestTime;
                    ((TextView) tomatoViews.statusText).setText(getString(R.string.tomato_shortrest));
                } else {
                    tomatoCycles = 0;
                    tomatoRemaining = longRestTime;
                    ((TextView) tomatoViews.statusText).setText(getString(R.string.tomato_longrest));
                }
                handler.removeCallbacks(this);
                // The rest starts one second later, giving the 00:00 display a full second on
                // screen.
                handler.postDelayed(tomatoRestRunnable, 1000);
            }
        }
    };

    /** Counts the rest down; at 00:00 the next work session starts. */
    public final Runnable tomatoRestRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (tickTomato(restTimeColor)) {
                // The work length is re-read here: the app-wide work time when the template defers
                // to it, otherwise defaultWorkTime.
                tomatoRemaining = useTomatoDefaultSettings ? Prefs.TomatoPrefs.getWorkTime() : defaultWorkTime;
                ((TextView) tomatoViews.statusText).setText(getString(R.string.tomato_work));
                handler.removeCallbacks(this);
                handler.postDelayed(tomatoWorkRunnable, 1000);
            }
        }
    };

    /** Shows the time left of the phase in color and counts one second; true, with the count reset, at 00:00. */
    public final boolean tickTomato(int color) {
        // Example: with tomatoRemaining 25 and tomatoElapsed 0 the first tick shows 25:00 (1500 s)
        // and leaves elapsed at 1. The 1501st tick shows 00:00 and returns true.
        int seconds = tomatoRemaining * 60 - tomatoElapsed++;
        TextView timeText = (TextView) tomatoViews.timeText;
        timeText.setTextColor(color);
        // padTwoDigits formats the minutes and seconds; 1499 s shows 24:59.
        timeText.setText(getString(R.string.time_noseconds, OtherUtils.padTwoDigits(seconds / 60), OtherUtils.padTwoDigits(seconds % 60)));
        if (seconds > 0) {
            return false;
        }
        // Resetting elapsed here lets the next phase start from its full length.
        tomatoElapsed = 0;
        return true;
    }

    /** Ticks the clock, the day counts and the year progress. */
    public final Runnable clockTickRunnable = new Runnable() {
        @Override
        public void run() {
            // A 50 ms period keeps the shown second at most about 50 ms behind the real clock.
            handler.postDelayed(this, 50);
            // One Calendar per tick, so the time, date, lunar and weekday texts all agree.
            Calendar calendar = Calendar.getInstance();
            // Styles 1 and 2 are redrawn by ClockViewHelper from the style fields on every tick.
            if (clockViewAlt != null) {
                ClockViewHelper.updateDigitalClock(clockViewAlt, styleShowDateWeek, styleTextSize, styleDateSize, styleItsColor, styleTimeColor, styleDateColor);
            }
            if (clockViewBitmap != null) {
                ClockViewHelper.updateTimeViews(clockViewBitmap, styleShowDateWeek, styleTextSize, styleTimeColor, styleDateSize, styleDateColor);
            }
            if (clockView != null) {
                ((TextView) clockView.g).setText(OtherUtils.formatTime(diyMode_screen.this, calendar, is24Hour, showSecond));
                ((TextView) clockView.e).setVisibility(showDate ? View.VISIBLE : View.GONE);
                ((TextView) clockView.f).setVisibility(showLunar ? View.VISIBLE : View.GONE);
                ((TextView) clockView.i).setVisibility(showWeek ? View.VISIBLE : View.GONE);
                // Visibility is applied on every tick from the same flags, and the hidden texts
                // are not computed at all.
                if (showDate) {
                    ((TextView) clockView.e).setText(OtherUtils.formatDate(diyMode_screen.this, dateFormat,
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
                }
                if (showLunar) {
                    // Built from the same calendar instance as the rest of the tick.
                    LunarDate lunarCalendar = new LunarDate(calendar);
                    ((TextView) clockView.f).setText(getString(R.string.lunar, lunarCalendar.getYearText(), lunarCalendar.getMonthText(), lunarCalendar.toString()));
                }
                if (showWeek) {
                    ((TextView) clockView.i).setText(OtherUtils.getWeekdayName(diyMode_screen.this, calendar.get(Calendar.DAY_OF_WEEK)));
                }
            }
            // Recomputed every tick, so the day counts roll over at midnight without a timer of
            // their own.
            if (countDownView != null) {
                ((TextView) countDownView.valueView).setText(String.valueOf(OtherUtils.daysBetween(0, countDownYear, countDownMonth, countDownDay)));
            }
            if (daysGoneView != null) {
                ((TextView) daysGoneView.valueView).setText(String.valueOf(OtherUtils.daysBetween(1, daysGoneYear, daysGoneMonth, daysGoneDay)));
            }
            if (yearProgressView != null) {
                ClockViewHelper.updateYearProgress((TextView) yearProgressView.primaryView, (TextView) yearProgressView.secondaryView,
                        (ProgressBar) yearProgressView.progressBar, yearTextSize, yearPercentSize, yearColor, yearPercentColor,
                        yearBackgroundColor, yearEdgeColor, yearBarColor);
            }
        }
    };

    /** Shows a random chosen emoticon, again after every show time. */
    public final Runnable emoticonRunnable = new Runnable() {
        @Override
        public void run() {
            // The first emoticon appears as soon as addEmoticon posts this; later ones follow
            // every emoticonShowTime.
            handler.postDelayed(this, emoticonShowTime);
            // An empty list leaves the label alone, but the loop keeps running.
            if (!emoticonList.isEmpty()) {
                ((TextView) emoticonView.label).setText(emoticonList.get(new Random().nextInt(emoticonList.size())));
            }
        }
    };

    /** Switch play time of the small widget (mode 0 today, mode 1 this month). */
    public final Runnable nintendoCardRunnable = new Runnable() {
        @Override
        public void run() {
            // The period is the saved interval option, converted by OtherUtils.getIntervalMillis.
            handler.postDelayed(this, OtherUtils.getIntervalMillis(refreshInterval));
            HttpClient.ApiCallback callback = new HttpClient.ApiCallback() {
                @Override
                public void onSuccess(final String... params) {
                    // The labels are written on the main thread whatever thread delivers the
                    // reply.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The daily reply is {hour, minute}; the report carries them at 5 and 6.
                            nintendoCard.timeHrnumText.setText(params.length > 6 ? params[5] : params[0]);
                            // The minute label uses the same length test. Example: the daily reply
                            // {"2","15"} shows 2 and 15, while a report of seven or more values
                            // shows its entries 5 and 6.
                            nintendoCard.timeMinnumText.setText(params.length > 6 ? params[6] : params[1]);
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                }
            };
            // Any mode other than 0 fetches the newest monthly report, asked for with "".
            if (nintendoMode == 0) {
                HttpClient.fetchNintendoDailyPlaytime(nsSessionToken(), nsDeviceId(), callback);
            } else {
                HttpClient.fetchNintendoMonthlyReport(nsSessionToken(), nsDeviceId(), "", callback);
            }
        }
    };

    /** Reads the template, lays out its widgets and starts their tasks. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Prefs must be ready before any pick or textOf fallback below reads it.
        Prefs.initPreferences(this);
        templateName = getIntent().getStringExtra("name");
        orientation = getIntent().getStringExtra("orientation");
        // Orientation and the keep-screen-on flag are set before super.onCreate and
        // setContentView.
        setRequestedOrientation("vertical".equals(orientation)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_mode_screen);
        dragView = findViewById(R.id.diy_mode_screen);
        // The long press goes to LongClickListener on the canvas itself.
        dragView.setOnLongClickListener(new LongClickListener(this));
        // A name with no saved file gives an empty template: every added() check is false, so only
        // the status tasks, the clock tick and the licence check run.
        template = getSharedPreferences(templateName, MODE_PRIVATE);
        SharedPreferences data = getSharedPreferences("data", MODE_PRIVATE);
        // Missing entries give false and empty strings, which go unchanged into the licence check.
        isBuy = data.getBoolean("isBuy", false);
        code = data.getString("code", "");
        deviceId = data.getString("deviceid", "");
        displayLonger = OtherUtils.getScreenWidth(this);
        displayShorter = OtherUtils.getScreenHeight(this);
        // 40 × 2dp in pixels. Example at density 3: dpToPx(2) is 6 and iconBase is 240, so a
        // pictureSize of 10 pads by 10 × 240 / 40 = 60 px, which is 20dp.
        iconBase = 40 * OtherUtils.dpToPx(this, 2f);
        // From Android P on, the window lays out into display cutouts on the short edges, so saved
        // bounds near an edge are not shifted by a notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // The animations must exist before any widget runnable or listener can start them.
        createAnimations();

        // "1" means no background image.
        String background = template.getString("backgroundFile", "1");
        if (!background.equals("1")) {
            // The image is read by name from app-private storage. A failed open or read only logs
            // the error and keeps the layout's own background.
            try (FileInputStream in = openFileInput(background)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                dragView.setBackground(new BitmapDrawable(getResources(), bitmap));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Each added flag defaults to false, so a widget the template never saved is not built.
        if (added("timeAdded")) addTime();
        if (added("countdownAdded")) countDownView = addDayCount("CountDown", 0);
        if (added("daysGoneAdded")) daysGoneView = addDayCount("DaysGone", 1);
        if (added("yearProgressAdded")) addYearProgress();
        if (added("tomatoAdded")) addTomato();
        if (added("emoticonAdded")) addEmoticon();
        if (added("weiboAdded")) {
            // The Weibo colour and sizes follow the template only when "weiboEnabled" is false.
            useWeiboDefaultSettings = template.getBoolean("weiboEnabled", true);
            weiboTextColor = pick("weiboEnabled", "weiboColor", Prefs.WeiboPrefs.getColor());
            weiboBinding = new WeiboViews();
            weiboBinding.weiboText = addValueCard("Weibo", "weibo", pick("weiboEnabled", "weiboPictureSize", Prefs.WeiboPrefs.getPictureSize()),
                    pick("weiboEnabled", "weiboTextSize", Prefs.WeiboPrefs.getTextSize()), weiboTextColor).valueView;
            // handler.post runs the first fetch on a later pass of the main loop rather than
            // inside onCreate.
            handler.post(new WeiboTask(this));
        }
        if (added("bilibiliAdded")) addBilibili();
        if (added("zhihuAdded")) {
            zhihuUsePrefsColor = template.getBoolean("useZhihuDefaultSettings", true);
            zhihuColor = pick("useZhihuDefaultSettings", "zhihuColor", Prefs.ZhihuPrefs.getColor());
            // valueViews keeps only the number label of the card.
            zhihuView = valueViews(addValueCard("Zhihu", "zhihu", pick("useZhihuDefaultSettings", "zhihuPictureSize", Prefs.ZhihuPrefs.getPictureSize()),
                    pick("useZhihuDefaultSettings", "zhihuTextSize", Prefs.ZhihuPrefs.getTextSize()), zhihuColor));
            handler.post(new ZhihuTask(this));
        }
        if (added("sspaiAdded")) {
            sspaiUsePrefsColor = template.getBoolean("sspaiEnabled", true);
            sspaiColor = pick("sspaiEnabled", "sspaiColor", Prefs.SspaiPrefs.getColor());
            sspaiView = valueViews(addValueCard("Sspai", "sspai", pick("sspaiEnabled", "sspaiPictureSize", Prefs.SspaiPrefs.getPictureSize()),
                    pick("sspaiEnabled", "sspaiTextSize", Prefs.SspaiPrefs.getTextSize()), sspaiColor));
            handler.post(new SspaiTask(this));
        }
        if (added("neteaseAdded")) {
            // The editor keeps this widget's text size under "hourOffset" and its colour under
            // "nMusicLyricColor".
            neteaseMusicUsePrefsColor = template.getBoolean("neteaseMusicEnabled", true);
            neteaseMusicColor = pick("neteaseMusicEnabled", "nMusicLyricColor", Prefs.NeteaseMusicPrefs.getColor());
            neteaseMusicView = valueViews(addValueCard("NeteaseMusic", "neteaseMusic", pick("neteaseMusicEnabled", "nMusicPictureSize", Prefs.NeteaseMusicPrefs.getPictureSize()),
                    pick("neteaseMusicEnabled", "hourOffset", Prefs.NeteaseMusicPrefs.getTextSize()), neteaseMusicColor));
            handler.post(new NeteaseMusicTask(this));
        }
        if (added("coolapkAdded")) {
            coolApkUsePrefsColor = template.getBoolean("coolApkEnabled", true);
            coolApkColor = pick("coolApkEnabled", "coolapkColor", Prefs.CoolApkPrefs.getColor());
            coolApkView = valueViews(addValueCard("CoolApk", "coolapk", pick("coolApkEnabled", "coolapkPictureSize", Prefs.CoolApkPrefs.getPictureSize()),
                    pick("coolApkEnabled", "coolapkTextSize", Prefs.CoolApkPrefs.getTextSize()), coolApkColor));
            handler.post(new CoolApkTask(this));
        }
        if (added("youtubeAdded")) {
            youTubeUsePrefsColor = template.getBoolean("useYoutubeDefaultSettings", true);
            youTubeColor = pick("useYoutubeDefaultSettings", "youtubeColor", Prefs.YoutubePrefs.getColor());
            youTubeView = valueViews(addValueCard("YouTube", "youtube", pick("useYoutubeDefaultSettings", "youtubePictureSize", Prefs.YoutubePrefs.getPictureSize()),
                    pick("useYoutubeDefaultSettings", "youtubeTextSize", Prefs.YoutubePrefs.getTextSize()), youTubeColor));
            handler.post(new YouTubeTask(this));
        }
        if (added("twitterAdded")) {
            twitterUsePrefsColor = template.getBoolean("twitterEnabled", true);
            twitterColor = pick("twitterEnabled", "twitterColor", Prefs.TwitterPrefs.getColor());
            // Twitter is built by hand because its right and bottom keys do not follow the prefix
            // pattern that addValueCard uses.
            ModuleCardBinding card = ModuleCardBinding.inflate(getLayoutInflater());
            // The editor keeps Twitter's right and bottom edges under "iconAlpha" and "iconColor".
            place(card.getRoot(), "twitterLeft", "twitterTop", "iconAlpha", "iconColor", "Twitter");
            twitterView = valueViews(styleValueCard(card, "Twitter", pick("twitterEnabled", "twitterPictureSize", Prefs.TwitterPrefs.getPictureSize()),
                    pick("twitterEnabled", "twitterTextSize", Prefs.TwitterPrefs.getTextSize()), twitterColor));
            handler.post(new TwitterTask(this));
        }
        if (added("steamAdded")) addSteam();
        if (added("nsAdded")) addNintendoSwitch();
        // The editor records the weather widget under "extraAdded".
        if (added("extraAdded")) addWeather();

        // The status views come from the activity layout, so the Wi-Fi and network checks run for
        // every template.
        wifiHolder = new StatusViews();
        wifiHolder.wifiStatus = findViewById(R.id.wifi_status);
        netHolder = new StatusViews();
        netHolder.netStatus = findViewById(R.id.net_status);
        handler.post(new WifiTask(this));
        handler.post(new NetTask(this));
        // The clock tick runs even with no time widget, because it also updates the day counts and
        // the year progress, all behind null checks.
        handler.post(clockTickRunnable);

        // The DIY screen is a purchased feature: the licence is checked again on every start.
        HttpClient.verifyChallenge(this, deviceId, code,
                OtherUtils.md5Hex(OtherUtils.md5Hex(Build.MODEL) + "aaaaaaaa"), new ExitTask(this));
    }

    public final boolean added(String key) {
        // A missing key reads as not added.
        return template.getBoolean(key, false);
    }

    /** Puts a widget at the bounds saved under the four keys; a missing bound takes the whole screen. */
    public final void place(View view, String left, String top, String right, String bottom, String tag) {
        // Example on a 2400 × 1080 screen: without saved right and bottom keys the box runs from
        // the saved or zero left and top to 2400 and 1080, the whole landscape canvas.
        dragView.addDragView(view, template.getInt(left, 0), template.getInt(top, 0),
                template.getInt(right, Math.max(displayLonger, displayShorter)),
                template.getInt(bottom, Math.min(displayLonger, displayShorter)), true, false, tag);
    }

    public final void createAnimations() {
        // Both fades last 800 ms and keep their end alpha after finishing.
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(800);
        fadeInAnimation.setFillAfter(true);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(800);
        fadeOutAnimation.setFillAfter(true);
        // slideIn takes a detail panel off to the right; slideOut brings it back from there.
        slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        // The slides last 500 ms without fillAfter, so the panel's visibility, not the animation,
        // decides where it ends up.
        slideInAnimation.setDuration(500);
        slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        slideOutAnimation.setDuration(500);
    }

    public final ValueViews valueViews(ModuleCardBinding card) {
        // Only the number label is kept; the icon and frame stay reachable through the card alone.
        ValueViews views = new ValueViews();
        views.valueText = card.valueView;
        return views;
    }

    /** An icon-and-number card at the bounds saved under prefix + Left/Top/Right/Bottom. */
    public final ModuleCardBinding addValueCard(String site, String prefix, int pictureSize, int textSize, int color) {
        ModuleCardBinding card = ModuleCardBinding.inflate(getLayoutInflater());
        // Example: prefix "zhihu" reads zhihuLeft, zhihuTop, zhihuRight and zhihuBottom.
        place(card.getRoot(), prefix + "Left", prefix + "Top", prefix + "Right", prefix + "Bottom", site);
        return styleValueCard(card, site, pictureSize, textSize, color);
    }

    public final ModuleCardBinding styleValueCard(ModuleCardBinding card, String site, int pictureSize, int textSize, int color) {
        // The value text starts as "0", and iconBase is passed for both base arguments.
        ClockViewHelper.applyBrandIcon(site, (RelativeLayout) card.container, (SVGImageView) card.iconView, (TextView) card.valueView, "0",
                pictureSize, textSize, color, iconBase, iconBase, true);
        // As on the editor's canvas, the icon keeps its own height rather than the box's.
        card.iconView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ((RelativeLayout) card.container).setVisibility(View.VISIBLE);
        // Hides the editor's outline so that only the content shows on the live screen.
        hideFrame(card.frameLine);
        return card;
    }

    public final void hideFrame(Object frameLine) {
        ((View) ((FrameLineBinding) frameLine).frame).setVisibility(View.GONE);
    }

    /** The text clock; "timeEnabled" is the editor's use-the-global-settings flag. */
    public final void addTime() {
        // true when the template saved its own clock settings, that is, when "timeEnabled" is
        // false.
        boolean custom = !template.getBoolean("timeEnabled", true);
        int style = pick("timeEnabled", "clockStyle", Prefs.TimePrefs.getClockStyle());
        // Styles 1 and 2 return early, so the plain-clock fields keep their defaults and clockView
        // stays null.
        if (style == 1) {
            // Booleans have no pick counterpart, so they branch on custom directly; a custom
            // template missing the key shows the date and week.
            styleShowDateWeek = custom ? template.getBoolean("style1ShowDateWeek", true) : Prefs.TimePrefs.isStyle1DateAndWeek();
            styleTextSize = pick("timeEnabled", "style1TextSize", Prefs.TimePrefs.getStyle1TextSize());
            styleDateSize = pick("timeEnabled", "style1DateTextSize", Prefs.TimePrefs.getStyle1DateSize());
            styleItsColor = pick("timeEnabled", "style1ItsTextColor", Prefs.TimePrefs.getStyle1ItsColor());
            styleTimeColor = pick("timeEnabled", "style1TimeColor", Prefs.TimePrefs.getStyle1TimeColor());
            styleDateColor = pick("timeEnabled", "style1DateColor", Prefs.TimePrefs.getStyle1DateColor());
            clockViewAlt = TimeTextBinding.inflateWordClock(getLayoutInflater());
            place(clockViewAlt.getRoot(), "timeLeft", "timeTop", "timeRight", "timeBottom", "Time");
            hideFrame(clockViewAlt.frameLine);
            return;
        }
        if (style == 2) {
            // Dot size, dot colour, date-and-week size and colour.
            styleShowDateWeek = custom ? template.getBoolean("style2ShowDateWeek", true) : Prefs.TimePrefs.isStyle2DateAndWeek();
            styleTextSize = pick("timeEnabled", "circleSize", Prefs.TimePrefs.getBinarySize());
            styleTimeColor = pick("timeEnabled", "style2CircleColor", Prefs.TimePrefs.getStyle2CircleColor());
            styleDateSize = pick("timeEnabled", "style2DateWeekSize", Prefs.TimePrefs.getStyle2DateWeekTextSize());
            styleDateColor = pick("timeEnabled", "style2DateWeekColor", Prefs.TimePrefs.getStyle2DateWeekColor());
            clockViewBitmap = BinaryTimeBinding.inflate(getLayoutInflater());
            place(clockViewBitmap.getRootView(), "timeLeft", "timeTop", "timeRight", "timeBottom", "Time");
            // Applied after placement, sized from the dot size just resolved.
            ClockViewHelper.applyLayoutParams(this, clockViewBitmap, styleTextSize);
            hideFrame(clockViewBitmap.frameLine);
            return;
        }
        // For a custom template with missing keys: seconds, 24-hour, date and week are on, and
        // lunar is off.
        showSecond = custom ? template.getBoolean("showSeconds", true) : Prefs.TimePrefs.isShowSecond();
        is24Hour = custom ? template.getBoolean("use24Hour", true) : Prefs.TimePrefs.is24Hour();
        showDate = custom ? template.getBoolean("showDate", true) : Prefs.TimePrefs.isShowDate();
        showWeek = custom ? template.getBoolean("showWeek", true) : Prefs.TimePrefs.isShowWeek();
        showLunar = custom ? template.getBoolean("showLunar", false) : Prefs.TimePrefs.isShowLunar();
        dateFormat = pick("timeEnabled", "dateFormat", Prefs.TimePrefs.getDateFormat());
        clockView = TimeTextBinding.inflateTextClock(getLayoutInflater());
        place(clockView.getRoot(), "timeLeft", "timeTop", "timeRight", "timeBottom", "Time");
        // The editor keeps the clock's own size under "dateTextSize".
        ((TextView) clockView.g).setTextSize(pick("timeEnabled", "dateTextSize", Prefs.TimePrefs.getTextSize()));
        ((TextView) clockView.g).setTextColor(pick("timeEnabled", "timeColor", Prefs.TimePrefs.getColor()));
        // One size is shared by the date, lunar and weekday lines.
        int elseSize = pick("timeEnabled", "timeElseTextSize", Prefs.TimePrefs.getElseTextSize());
        ((TextView) clockView.e).setTextSize(elseSize);
        ((TextView) clockView.e).setTextColor(pick("timeEnabled", "dateColor", Prefs.TimePrefs.getDateColor()));
        ((TextView) clockView.f).setTextSize(elseSize);
        ((TextView) clockView.f).setTextColor(pick("timeEnabled", "lunarColor", Prefs.TimePrefs.getLunarColor()));
        ((TextView) clockView.i).setTextSize(elseSize);
        ((TextView) clockView.i).setTextColor(pick("timeEnabled", "weekColor", Prefs.TimePrefs.getWeekColor()));
        hideFrame(clockView.frameLine);
    }

    /**
     * CountDown (option 0) or DaysGone (option 1) card; the date comes from the template. Mode 0
     * shows the days with the icon, mode 1 with the description.
     */
    public final ModuleCardBinding addDayCount(String site, int option) {
        // Option 0 selects the countdown keys; any other value selects the days-gone keys.
        boolean countDown = option == 0;
        String flag = countDown ? "countDownEnabled" : "daysGoneEnabled";
        String key = countDown ? "countDown" : "daysGone";
        if (countDown) {
            countDownYear = pick(flag, "countDownYear", Prefs.CountDownPrefs.getYear());
            countDownMonth = pick(flag, "countDownMonth", Prefs.CountDownPrefs.getMonth());
            countDownDay = pick(flag, "countDownDay", Prefs.CountDownPrefs.getDay());
        } else {
            daysGoneYear = pick(flag, "daysGoneYear", Prefs.DaysGonePrefs.getYear());
            daysGoneMonth = pick(flag, "daysGoneMonth", Prefs.DaysGonePrefs.getMonth());
            daysGoneDay = pick(flag, "daysGoneDays", Prefs.DaysGonePrefs.getDay());
        }
        // The mode decides which layout is inflated and which branch below styles it.
        int mode = pick(flag, key + "Mode", countDown ? Prefs.CountDownPrefs.getMode() : Prefs.DaysGonePrefs.getMode());
        int daysSize = pick(flag, key + "DaysTextSize", countDown ? Prefs.CountDownPrefs.getDayTextSize() : Prefs.DaysGonePrefs.getDayTextSize());
        int daysColor = pick(flag, key + "DaysTextColor", countDown ? Prefs.CountDownPrefs.getColor() : Prefs.DaysGonePrefs.getColor());
        // Mode 0 inflates the icon card; any other mode inflates the alternate description card.
        ModuleCardBinding card = mode == 0 ? ModuleCardBinding.inflate(getLayoutInflater()) : ModuleCardBinding.inflateAlt(getLayoutInflater());
        if (countDown) {
            place(card.getRoot(), "countdownLeft", "countdownTop", "countdownRight", "countdownBottom", site);
        } else {
            // The editor keeps DaysGone's right and bottom edges under "daysGoneBottom" and
            // "daysGoneBottomMargin".
            place(card.getRoot(), "daysGoneLeft", "daysGoneTop", "daysGoneBottom", "daysGoneBottomMargin", site);
        }
        if (mode == 0) {
            // The icon path shares styleValueCard with the single-value cards, so valueView is the
            // number that clockTickRunnable writes.
            return styleValueCard(card, site, pick(flag, key + "PictureSize",
                    countDown ? Prefs.CountDownPrefs.getPictureSize() : Prefs.DaysGonePrefs.getPictureSize()), daysSize, daysColor);
        }
        // In the description card frameLine is the content and container the frame.
        String description = template.getBoolean(flag, true)
                ? (countDown ? Prefs.CountDownPrefs.getDescription() : Prefs.DaysGonePrefs.getDescription())
                : template.getString(key + "Des", "");
        // valueView again receives the day count, so clockTickRunnable's writes land on the right
        // label in both modes.
        ClockViewHelper.bindDateLabels((View) card.frameLine, (TextView) card.iconView, (TextView) card.valueView, description, "",
                pick(flag, key + "DesTextSize", countDown ? Prefs.CountDownPrefs.getDescriptionTextSize() : Prefs.DaysGonePrefs.getDescriptionTextSize()),
                daysSize,
                pick(flag, key + "DesTextColor", countDown ? Prefs.CountDownPrefs.getDescriptionColor() : Prefs.DaysGonePrefs.getDescriptionColor()),
                daysColor);
        ((View) card.frameLine).setVisibility(View.VISIBLE);
        hideFrame(card.container);
        return card;
    }

    public final void addYearProgress() {
        // A flag name unlike the other widgets' "...Enabled" pattern, still read by pick with true
        // as the default.
        String flag = "useYearProgressDefaultSettings";
        yearProgressView = CardBinding.inflateProgress(getLayoutInflater());
        // The editor keeps this widget's bounds under weatherSize, hourSize, minuteSize and
        // secondOffset.
        place(yearProgressView.getRoot(), "weatherSize", "hourSize", "minuteSize", "secondOffset", "YearProgress");
        // The styling is only stored here; clockTickRunnable applies it on every tick.
        yearTextSize = pick(flag, "yearProgressYearTextSize", Prefs.YearProgressPrefs.getYearTextSize());
        yearPercentSize = pick(flag, "yearProgressPercentSize", Prefs.YearProgressPrefs.getPercentTextSize());
        yearColor = pick(flag, "yearProgressYearTextColor", Prefs.YearProgressPrefs.getYearColor());
        yearPercentColor = pick(flag, "yearProgressPercentColor", Prefs.YearProgressPrefs.getPercentColor());
        yearBarColor = pick(flag, "yearProgressProgressColor", Prefs.YearProgressPrefs.getProgressBarColor());
        yearEdgeColor = pick(flag, "yearProgressStrokeColor", Prefs.YearProgressPrefs.getEdgeColor());
        yearBackgroundColor = pick(flag, "yearProgressBackgroundColor", Prefs.YearProgressPrefs.getBackgroundColor());
        hideFrame(yearProgressView.frameLine);
    }

    public final void addTomato() {
        String flag = "tomatoEnabled";
        // true while the tomato follows the app-wide settings; tomatoRestRunnable reads it when
        // each rest ends.
        useTomatoDefaultSettings = template.getBoolean(flag, true);
        // Read with template.getInt rather than pick, so a saved work time is kept even with the
        // flag on.
        defaultWorkTime = template.getInt("tomatoWorkTime", Prefs.TomatoPrefs.getWorkTime());
        shortRestTime = pick(flag, "tomatoShortRestTime", Prefs.TomatoPrefs.getShortRestTime());
        longRestTime = pick(flag, "tomatoLongRestTime", Prefs.TomatoPrefs.getLongRestTime());
        timeTextColor = pick(flag, "tomatoUnworkColor", Prefs.TomatoPrefs.getUnworkColor());
        // These two fallbacks come from the raw preferences with white as default, instead of
        // TomatoPrefs getters.
        workTimeColor = pick(flag, "tomatoWorkColor", Prefs.preferences.getInt("tomato_work_color", Color.WHITE));
        restTimeColor = pick(flag, "tomatoRestColor", Prefs.preferences.getInt("tomato_rest_color", Color.WHITE));
        tomatoCard = CardBinding.inflate(getLayoutInflater());
        place(tomatoCard.getRoot(), "tomatoLeft", "tomatoTop", "tomatoRight", "tomatoBottom", "Tomato");
        // primaryView is the icon, secondaryView the status text and tertiaryView the time text,
        // sized and coloured in one call.
        ClockViewHelper.applyIconPadding((SVGImageView) tomatoCard.primaryView, (TextView) tomatoCard.secondaryView, (TextView) tomatoCard.tertiaryView,
                pick(flag, "tomatoPictureSize", Prefs.TomatoPrefs.getPictureSize()),
                pick(flag, "tomatoStatusTextSize", Prefs.TomatoPrefs.getStateTextSize()),
                pick(flag, "tomatoTimeTextSize", Prefs.TomatoPrefs.getTimeTextSize()),
                pick(flag, "tomatoStatusColor", Prefs.TomatoPrefs.getStateColor()), timeTextColor, iconBase, iconBase);
        // As with the value cards, the icon keeps its own height.
        tomatoCard.primaryView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        hideFrame(tomatoCard.frameLine);
        tomatoViews = new TomatoViews();
        tomatoViews.statusText = tomatoCard.secondaryView;
        tomatoViews.timeText = tomatoCard.tertiaryView;
        ((TextView) tomatoViews.statusText).setText(R.string.switchoff);
        ((TextView) tomatoViews.timeText).setText(R.string.time_zero);
        // The card starts in the stopped state with the zero time; taps on the icon go to
        // DiyScreenClickListener type 0.
        tomatoCard.primaryView.setOnClickListener(new DiyScreenClickListener(this, 0));
    }

    /** The emoticons chosen in the editor (file name + "emoticon"), or the built-in list. */
    public final void addEmoticon() {
        String flag = "emoticonEnabled";
        // The chosen emoticons live in a second preferences file, named after the template plus
        // "emoticon".
        SharedPreferences sp = getSharedPreferences(templateName + "emoticon", MODE_PRIVATE);
        // The count is forced to 0 when the default array is requested, which also sends control
        // to the built-in list below.
        int count = template.getBoolean("useEmoticonDefaultArray", false) ? 0 : sp.getInt("count", 0);
        for (int i = 0; i < count; i++) {
            try {
                // Entries are e0 to e(count−1), each a JSON object. A missing entry reads as "",
                // which fails to parse, so it is logged and skipped like any malformed one.
                JSONObject obj = new JSONObject(sp.getString("e" + i, ""));
                if (obj.getBoolean("isSelected")) {
                    emoticonList.add(obj.getString("text"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only a count of 0 loads the built-in list. A saved list with nothing selected leaves
        // emoticonList empty, and the label keeps its initial text.
        if (count == 0) {
            emoticonList.addAll(Arrays.asList(getResources().getStringArray(R.array.emoji)));
        }
        // The editor saves the change time as a row index (OtherUtils.getIntervalMillis option).
        emoticonShowTime = template.getBoolean(flag, true)
                ? Prefs.EmoticonPrefs.getShowTime() : OtherUtils.getIntervalMillis(template.getInt("emoticonChangeTime", 0));
        emoticonView = FrameLineBinding.inflate(getLayoutInflater());
        place(emoticonView.getRoot(), "emoticonLeft", "emoticonTop", "emoticonRight", "emoticonBottom", "Emoticon");
        ClockViewHelper.applyTextStyle(emoticonView.content, (TextView) emoticonView.label,
                pick(flag, "emoticonTextSize", Prefs.EmoticonPrefs.getTextSize()), pick(flag, "emoticonColor", Prefs.EmoticonPrefs.getColor()));
        // In this binding content is the visible body and frame the editor outline.
        emoticonView.content.setVisibility(View.VISIBLE);
        hideFrame(emoticonView.frame);
        // Posted now, so the first emoticon shows without waiting a full show time.
        handler.post(emoticonRunnable);
    }

    /** The follower card, and with the detail option a full-screen panel opened by a tap on it. */
    public final void addBilibili() {
        String flag = "bilibiliEnabled";
        useBilibiliDefaultSettings = template.getBoolean(flag, true);
        bilibiliTextColor = pick(flag, "biliTextColor", Prefs.BilibiliPrefs.getColor());
        // The detail option is app-wide mode 1 when the template defers, otherwise the template's
        // own flag.
        showBilibiliDetail = useBilibiliDefaultSettings
                ? Prefs.BilibiliPrefs.getMode() == 1 : template.getBoolean("showBiliDetail", false);
        // Read from the template whatever the flag says; a missing key gives option 0.
        bilibiliInterval = template.getInt("showBiliDetailTime", 0);
        ModuleCardBinding card = addValueCard("Bilibili", "bili", pick(flag, "biliPictureSize", Prefs.BilibiliPrefs.getPictureSize()),
                pick(flag, "biliTextSize", Prefs.BilibiliPrefs.getTextSize()), bilibiliTextColor);
        bilibiliBinding = new BilibiliViews();
        bilibiliBinding.bilibiliText = card.valueView;
        bilibiliDetail = new WidgetRef(card.getRoot());
        CountDownBinding detail = CountDownBinding.inflate(getLayoutInflater());
        // The panel is added full screen at (0, 0) whether or not the detail option is on;
        // animateWidgets skips it by its tag.
        dragView.addDragView(detail.getRoot(), 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "BilibiliDetail");
        bilibiliLayout = new PanelViews();
        bilibiliLayout.view = detail.container;
        // Only the container is hidden; the root stays in dragView and keeps its place in the
        // child order.
        detail.container.setVisibility(View.GONE);
        bilibiliDetailBinding = new BilibiliDetailViews();
        bilibiliDetailBinding.avatarImage = detail.avatarImage;
        bilibiliDetailBinding.topImage = detail.bannerImage;
        bilibiliDetailBinding.dataText0 = detail.infoText0;
        bilibiliDetailBinding.dataText2 = detail.infoText2;
        bilibiliDetailBinding.dataText3 = detail.infoText3;
        bilibiliDetailBinding.dataText4 = detail.infoText4;
        bilibiliDetailBinding.dataText5 = detail.infoText5;
        bilibiliDetailBinding.dataText6 = detail.infoText6;
        bilibiliDetailBinding.dataText7 = detail.infoText7;
        bilibiliDetailBinding.dataText9 = detail.infoText9;
        bilibiliDetailBinding.dataText10 = detail.infoText10;
        bilibiliDetailBinding.dataText11 = detail.infoText11;
        bilibiliDetailBinding.dataText12 = detail.infoText12;
        bilibiliDetailBinding.dataText13 = detail.infoText13;
        bilibiliDetailBinding.dataText14 = detail.infoText14;
        bilibiliDetailBinding.dataText15 = detail.infoText15;
        bilibiliView = new PairViews();
        bilibiliView.firstValueText = (TextView) card.valueView;
        // Pointing the second value at the panel's follower line lets one count fill both.
        bilibiliView.secondValueText = detail.infoText2;
        bilibiliDetailRunnable = new BilibiliTask(this);
        // Without the detail option no listeners are set, so nothing opens the panel, though its
        // views still exist.
        if (showBilibiliDetail) {
            card.getRoot().setOnClickListener(new DiyScreenClickListener(this, 2));
            detail.container.setOnClickListener(new DiyScreenClickListener(this, 1));
        }
        // BilibiliTask is posted either way and chooses its fetch from showBilibiliDetail.
        handler.post(bilibiliDetailRunnable);
    }

    /** Steam hours and minutes. */
    public final void addSteam() {
        String flag = "steamEnabled";
        steamUsePrefsColor = template.getBoolean(flag, true);
        steamColor = pick(flag, "steamTextColor", Prefs.SteamPrefs.getColor());
        steamLabelColor = pick(flag, "steamHrTextColor", Prefs.SteamPrefs.getHourColor());
        TimePicTextBinding card = TimePicTextBinding.inflate(getLayoutInflater());
        // The editor keeps Steam's right and bottom edges under "dayAlpha" and "monthAlpha".
        place(card.getRoot(), "steamLeft", "steamTop", "dayAlpha", "monthAlpha", "Steam");
        // The icon, both numbers and both units are styled in one call, with the template's or the
        // app-wide sizes.
        ClockViewHelper.applySocialIcon("Steam", card.contentView, card.timePicTextImage, card.timeHrnumText, card.timeHrText,
                card.timeMinnumText, card.timeMinText,
                pick(flag, "steamPictureSize", Prefs.SteamPrefs.getPictureSize()),
                pick(flag, "steamNumTextSize", Prefs.SteamPrefs.getNumberTextSize()),
                pick(flag, "steamHrTextSize", Prefs.SteamPrefs.getHourMinTextSize()),
                steamColor, steamLabelColor, iconBase, iconBase, true);
        card.contentView.setVisibility(View.VISIBLE);
        hideFrame(card.frameLine);
        // The holder exposes the four labels that Steam results are written to.
        steamView = new PairViews();
        steamView.firstValueText = card.timeHrnumText;
        steamView.firstLabelText = card.timeHrText;
        steamView.secondValueText = card.timeMinnumText;
        steamView.secondLabelText = card.timeMinText;
        handler.post(new SteamTask(this));
    }

    /**
     * Play time on a small card (mode 0 today, 1 this month); with the detail option a tap opens
     * the monthly report panel with its month chooser.
     */
    public final void addNintendoSwitch() {
        String flag = "nsEnabled";
        // With the flag on, app-wide mode 2 means detail. Because nintendoCardRunnable treats
        // every non-zero mode as monthly, the card then shows this month's time.
        boolean useDefault = template.getBoolean(flag, true);
        nintendoMode = useDefault ? Prefs.NintendoSwitchPrefs.getMode() : template.getInt("modeType", 0);
        boolean showDetail = useDefault ? nintendoMode == 2 : template.getBoolean("showNsDetail", false);
        // Read from the template whatever the flag says; both the card and the panel loops use it.
        refreshInterval = template.getInt("nsShowDetailTime", 0);
        nintendoCard = TimePicTextBinding.inflate(getLayoutInflater());
        place(nintendoCard.getRoot(), "miLeft", "miTop", "miRight", "miBottom", "NintendoSwitch");
        ClockViewHelper.applySocialIcon("NintendoSwitch", nintendoCard.contentView, nintendoCard.timePicTextImage,
                nintendoCard.timeHrnumText, nintendoCard.timeHrText, nintendoCard.timeMinnumText, nintendoCard.timeMinText,
                pick(flag, "nsPictureSize", Prefs.NintendoSwitchPrefs.getPictureSize()),
                pick(flag, "nsNumTextSize", Prefs.NintendoSwitchPrefs.getNumberTextSize()),
                pick(flag, "nsHrTextSize", Prefs.NintendoSwitchPrefs.getHourMinTextSize()),
                Prefs.NintendoSwitchPrefs.getNumberColor(),
                pick(flag, "nsHrTextColor", Prefs.NintendoSwitchPrefs.getHourColor()), iconBase, iconBase, true);
        nintendoCard.contentView.setVisibility(View.VISIBLE);
        hideFrame(nintendoCard.frameLine);
        nintendoDetail = new WidgetRef(nintendoCard.getRoot());
        nintendoSwitchView = NintendoSwitchBinding.inflate(getLayoutInflater());
        // Added full screen like the Bilibili panel, then hidden through its inner root view.
        dragView.addDragView(nintendoSwitchView.getRoot(), 0, 0, Math.max(displayLonger, displayShorter), Math.min(displayLonger, displayShorter), true, false, "NintendoSwitchDetail");
        hideFrame(nintendoSwitchView.frameLine);
        nintendoLayout = new PanelViews();
        nintendoLayout.view = nintendoSwitchView.nsRootView;
        nintendoSwitchView.nsRootView.setVisibility(View.GONE);
        screenBinding = new SwitchRows();
        screenBinding.primaryView = nintendoSwitchView.seconeAndThirdView;
        screenBinding.secondaryView = nintendoSwitchView.thirdGameView;
        selectedPicker = new MonthPicker();
        selectedPicker.valueText = nintendoSwitchView.month;
        nintendoSwitchDetailRunnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, OtherUtils.getIntervalMillis(refreshInterval));
                loadWidgetData(selectedValue);
            }
        };
        // Only with the detail option are the tap targets wired up and the first report requested,
        // directly rather than through the handler, so nintendoData may already be loaded when the
        // chooser opens.
        if (showDetail) {
            nintendoCard.getRoot().setOnClickListener(new DiyScreenClickListener(this, 5));
            nintendoSwitchView.buttonQuit.setOnClickListener(new DiyScreenClickListener(this, 3));
            nintendoSwitchView.monthChoose.setOnClickListener(new DiyScreenClickListener(this, 4));
            loadWidgetData(selectedValue);
        }
        // The card loop runs whether or not the detail panel is enabled.
        handler.post(nintendoCardRunnable);
    }

    public final void addWeather() {
        String flag = "weatherEnabled";
        useWeatherDefaultSettings = template.getBoolean(flag, true);
        // Read from the template whatever the flag says; WeatherTask ignores it while the flag is
        // on.
        weatherMode = template.getInt("weatherApiMode", 0);
        weatherTextColor = pick(flag, "weatherColor", Prefs.WeatherPrefs.getColor());
        ModuleCardBinding card = ModuleCardBinding.inflateWide(getLayoutInflater());
        place(card.getRoot(), "weatherLeft", "weatherTop", "weatherRight", "weatherBottom", "Weather");
        // Here valueView is the ImageView and iconView the text, the reverse of the value card;
        // the text starts as "0 ℃".
        ClockViewHelper.applyIconStyle((RelativeLayout) card.container, (ImageView) card.valueView, (TextView) card.iconView, "0 \u2103",
                pick(flag, "weatherPictureSize", Prefs.WeatherPrefs.getPictureSize()),
                pick(flag, "weatherTextSize", Prefs.WeatherPrefs.getTextSize()), weatherTextColor,
                iconBase, iconBase, true);
        // As on the editor's canvas, the icon takes only the width that the value leaves.
        ((View) card.valueView.getParent()).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Width 0 with weight 1 makes the icon take whatever width is left in its row.
        card.valueView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        ((RelativeLayout) card.container).setVisibility(View.VISIBLE);
        hideFrame(card.frameLine);
        weatherBinding = new WeatherViews();
        weatherBinding.weatherText = card.iconView;
        weatherBinding.weatherIcon = card.valueView;
        handler.post(new WeatherTask(this));
    }

    @Override
    public void onDestroy() {
        // The queue is cleared after super.onDestroy; replies still in flight can reach
        // runOnUiThread later, and ExitTask checks isFinishing for that case.
        super.onDestroy();
        // Stops every task that re-posts itself.
        handler.removeCallbacksAndMessages(null);
    }

    /** Hides the system bars again whenever the screen regains focus. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on gaining focus, so the bars are hidden again after a dialog or a swipe has
        // shown them.
        if (hasFocus) {
            // From Android R on, the insets controller is used; older versions fall back to the
            // system UI visibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = getWindow().getInsetsController();
                getWindow().setDecorFitsSystemWindows(false);
                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    // Swiping shows the bars briefly, and they hide again on their own.
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }
}
