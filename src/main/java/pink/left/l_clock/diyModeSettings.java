/*
 * Edits one DIY template: onCreate reads the template's preferences into fields, builds one bottom
 * sheet per site, inflates one widget view per site and puts the saved widgets back on a DragView
 * canvas. Until the ready flag is set, redraws and writes are skipped, so restoring the template
 * neither fetches data nor saves. After that, updatePreview redraws each placed widget, from the
 * template's values or from the global Prefs, and then writes the whole template back. Network
 * sites start a fetch on each redraw, and their callbacks pass the values, with the callback
 * itself, to UiUpdateTask on the UI thread. The background is either a built-in drawable or an
 * image copied into the app's files folder.
 */
package pink.left.l_clock;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.account.HttpClient;
import app.account.Prefs;
import app.model.DiyItem;
import app.model.EmoticonItem;
import app.search.MultiSelectAdapter;
import app.search.PicTextAdapter;
import app.ui.FocusVisibilityListener;
import app.ui.LocaleActivity;
import app.ui.LongClickListener;
import app.ui.PreferenceClickListener;
import app.ui.RowClickBinder;
import app.ui.RowTapBinder;
import app.ui.SettingsItemClickBinder;
import app.ui.SettingsLayoutBinder;
import app.ui.SettingsRowClickBinder;
import app.ui.SwitchBinder;
import app.ui.TabTouchListener;
import app.ui.UiUpdateTask;
import pink.left.l_clock.utils.DragView;
import pink.left.l_clock.utils.OtherUtils;

/**
 * Editor for one DIY template: a canvas where widgets are dragged into place, and one bottom sheet
 * per site to configure them. The template is kept in the SharedPreferences file named by the
 * "name" extra.
 */
public class diyModeSettings extends LocaleActivity implements ColorPickerDialogListener {
    public static int defaultValue;

    public String name;
    public String orientation;
    /**
     * Replaced by the template name in onCreate, so the emoticon list of a template named "t1" is
     * kept in the preferences file "t1emoticon"; the "diy" value holds only until then.
     */
    public String appName = "diy";
    /**
     * Created with the activity, so the CountDown and DaysGone date defaults below are the day the
     * editor was opened.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Bound to the main looper, so anything posted here, such as pendingRunnable, runs on the UI
     * thread and may touch views.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Site tag of the widget last pressed; pendingRunnable opens the sheet of whatever tag is here
     * when the delay runs out.
     */
    public String touchedTag = "";
    /**
     * Press position and drag state of the current touch; dragEnabled stops both the hold runnable
     * and a box's click from opening a sheet once the widget is being moved.
     */
    public int downX, downY;
    public boolean dragEnabled;
    /** Posted by TabTouchListener on a press: holding a widget still for 500 ms opens its sheet. */
    public Runnable pendingRunnable = () -> { if (!dragEnabled) showSiteSheet(touchedTag); };
    /**
     * Checked and cleared in onResume, so one return from the settings screen causes exactly one
     * full redraw.
     */
    public boolean returningFromSettings;
    /** Off while onCreate restores the template, so nothing is redrawn or written back meanwhile. */
    private boolean ready;
    /** Colour dialog id, handed back by the picker in onColorSelected. */
    public int selectedIndex;

    // Canvas and add-widget grid
    public DragView canvas;
    /**
     * The root FrameLayout that holds the canvas; the background picture is set on it, not on the
     * canvas.
     */
    public View backgroundView;
    /**
     * "1" selects the built-in background drawable; any other value is a file name inside
     * getFilesDir(), set by saveBackgroundImage.
     */
    public String backgroundFile = "1";
    /**
     * Entries of the add-widget grid: one per site from Prefs.ModuleInfo, then "Background" and
     * "Delete", filled once in onCreate.
     */
    public List<DiyItem> diyItems = new ArrayList<>();
    /**
     * Holds the last add-widget sheet shown, so other classes can dismiss it.
     */
    public Dialog addDialog;
    /**
     * Registered in onCreate, because an androidx result launcher must be registered before the
     * activity is started; the picked Uri goes to saveBackgroundImage.
     */
    public ActivityResultLauncher<String> pickImageLauncher;

    // "Use the global settings" flag of each site
    public boolean timeEnabled = true, countDownEnabled = true, daysGoneEnabled = true, useYearProgressDefaultSettings = true,
            tomatoEnabled = true, weiboEnabled = true, bilibiliEnabled = true, useZhihuDefaultSettings = true,
            sspaiEnabled = true, neteaseMusicEnabled = true, coolApkEnabled = true, useYoutubeDefaultSettings = true,
            twitterEnabled = true, steamEnabled = true, nintendoSwitchEnabled = true, emoticonEnabled = true, weatherEnabled = true;
    // Whether each site is on the canvas
    public boolean timeAdded, countdownAdded, daysGoneAdded, yearProgressAdded, tomatoAdded, weiboAdded, bilibiliAdded,
            zhihuAdded, sspaiAdded, neteaseAdded, coolapkAdded, youtubeAdded, twitterAdded, steamAdded, nsAdded,
            emoticonAdded, extraAdded;
    // The bottom sheet of each site
    public BottomSheetDialog timeDialog, countDownSheet, daysGoneSheet, yearProgressSheet, tomatoSheet, weiboSheet,
            bilibiliDialog, zhihuSheet, sspaiSheet, neteaseMusicSheet, coolApkDialog, youtubeSheet, twitterSheet,
            steamSheet, nsSheet, emoticonDialog, weatherSheet;
    // The views of each sheet
    public Holder dialogHelper, countDownBinding, daysGoneBinding, stepBinding, timeColorHolder, weatherPicker,
            bilibiliBinding2, outlinePicker, emoticonBinding, ampmPicker, coolapkBinding, datePicker, secondPicker,
            bilibiliPicker, iconPicker, emoticonBinding2, timePicker;
    // The widget view of each site on the canvas
    public View timeWidget, countdownWidget, daysGoneWidget, yearProgressWidget, tomatoWidget, weiboWidget, bilibiliWidget,
            zhihuWidget, sspaiWidget, neteaseWidget, coolapkWidget, youtubeWidget, twitterWidget, steamWidget, nsWidget,
            emoticonWidget, extraWidget;
    // The views of each widget
    public Holder timeBinding, countDownPreview, daysGonePreview, yearProgressPreview, tomatoPreview, secondBinding,
            bilibiliBinding, glowBinding, rowBinding, neteaseMusicBinding, coolApkBinding, dateFormatBinding, dateBinding,
            bilibiliViewHolder, switchBinding, frameBinding, emoticonPreview;
    // Weather preview state: last icon code, icons shown and whether it was night
    public String weatherIconCode = "";
    public Drawable weatherDrawable, previousWeatherDrawable;
    public boolean weatherNight;

    // Widget bounds on the canvas, written by TabTouchListener
    public int timeLeft, timeTop, timeRight, timeBottom;
    public int countdownLeft, countdownTop, countdownRight, countdownBottom;
    public int daysGoneLeft, daysGoneTop, daysGoneRight, daysGoneBottom;
    public int yearProgressLeft, yearProgressTop, yearProgressRight, yearProgressBottom;
    public int tomatoLeft, tomatoTop, tomatoRight, tomatoBottom;
    public int weiboLeft, weiboTop, weiboRight, weiboBottom;
    public int biliLeft, biliTop, biliRight, biliBottom;
    public int zhihuLeft, zhihuTop, zhihuRight, zhihuBottom;
    public int sspaiLeft, sspaiTop, sspaiRight, sspaiBottom;
    public int neteaseMusicLeft, neteaseMusicTop, neteaseMusicRight, neteaseMusicBottom;
    public int coolapkLeft, coolapkTop, coolapkRight, coolapkBottom;
    public int youtubeLeft, youtubeTop, youtubeRight, youtubeBottom;
    public int twitterLeft, twitterTop, twitterRight, twitterBottom;
    public int steamLeft, steamTop, steamRight, steamBottom;
    public int nsLeft, nsTop, nsRight, nsBottom;
    public int emoticonLeft, emoticonTop, emoticonRight, emoticonBottom;
    public int weatherLeft, weatherTop, weatherRight, weatherBottom;

    // Choices picked in a single-choice dialog, kept until its confirm button
    public int timeStyle, uvAlpha, alarmTextAlpha, iconSpacing, styleMarginLeft, dayColor, alarmTextColor, emoticonSpacing,
            fontAlpha, coverMargin, stepAlpha, outlineAlpha, dateTop, batteryMargin, timeAlpha, outlineVisible, fontEnabled,
            uvTop, stepPadding, dateOffset, colorMarginTop, dateLeft, backgroundColorBlue, stepSize;

    // Time
    public int clockStyle, circleSize = 5, dateFormat, timeTextSize = 45, timeElseTextSize = 18, style1TextSize = 50,
            style1DateTextSize = 15, style2DateWeekSize = 10;
    /**
     * -1 is opaque white as an ARGB int, so every text colour starts white unless a template or
     * the colour picker sets another.
     */
    public int timeColor = -1, weekColor = -1, dateColor = -1, lunarColor = -1, style1ItsTextColor = -1, style1TimeColor = -1,
            style1DateColor = -1, style2DateWeekColor = 0xffb7b7b7, style2CircleColor = -1;
    /**
     * These flags and sizes are read by the Time sheet and written to the template; only
     * use24Hour, showSeconds, timeTextSize and timeColor feed the canvas preview drawn here.
     */
    public boolean style1ShowDateWeek = true, style2ShowDateWeek = true, showSeconds = true, showWeek = true, showDate = true,
            showLunar = true, use24Hour = true;
    // CountDown
    public int countDownYear = calendar.get(Calendar.YEAR), countDownMonth = calendar.get(Calendar.MONTH) + 1,
            countDownDay = calendar.get(Calendar.DAY_OF_MONTH), countDownMode, countDownDaysTextSize = 43,
            countDownDesTextSize = 30, countDownPictureSize = 3, countDownDaysTextColor = -1, countDownDesTextColor = -1;
    /**
     * Empty means no description; the sheet then shows the no-settings text in its place.
     */
    public String countDownDes = "";
    // DaysGone
    public int daysGoneYear = calendar.get(Calendar.YEAR), daysGoneMonth = calendar.get(Calendar.MONTH) + 1,
            daysGoneDays = calendar.get(Calendar.DAY_OF_MONTH), daysGoneMode, daysGoneDaysTextSize = 43, daysGoneDesTextSize = 30,
            daysGonePictureSize = 3, daysGoneDaysTextColor = -1, daysGoneDesTextColor = -1;
    public String daysGoneDes = "";
    // YearProgress
    public int yearProgressYearTextSize = 15, yearProgressPercentSize = 15, yearProgressYearTextColor = -1,
            yearProgressPercentColor = -1, yearProgressStrokeColor = -1, yearProgressProgressColor = -1,
            yearProgressBackgroundColor = -1;
    // Tomato
    public int tomatoWorkTime = 25, tomatoShortRestTime = 5, tomatoLongRestTime = 15, tomatoTimeTextSize = 43,
            tomatoStatusTextSize = 15, tomatoPictureSize = 3, tomatoStatusColor = -1, tomatoUnworkColor = -1,
            tomatoWorkColor = -1, tomatoRestColor = -1;
    // Weibo, Bilibili, Zhihu, Sspai, NeteaseMusic, CoolApk, YouTube, Twitter
    public String weiboUID = "", biliUID = "", biliSESSDATA = "", zhihuID = "", sspaiID = "", neteaseMusicID = "",
            coolapkUID = "", youtubeApiKey = "", youtubeChannelID = "", twitterID = "";
    /**
     * Sizes are handed to TextView.setTextSize, which reads them as scaled pixels, so 43 means 43
     * sp.
     */
    public int weiboTextSize = 43, biliTextSize = 43, zhihuTextSize = 43, sspaiTextSize = 43, neteaseMusicTextSize = 43,
            coolapkTextSize = 43, youtubeTextSize = 43, twitterTextSize = 43;
    /**
     * Picture sizes are steps, not pixels: style multiplies the step by the pixel count of 2 dp to
     * get the icon padding.
     */
    public int weiboPictureSize = 3, biliPictureSize = 3, zhihuPictureSize = 3, sspaiPictureSize = 3, nMusicPictureSize = 3,
            coolapkPictureSize = 3, youtubePictureSize = 3, twitterPictureSize = 3;
    public int weiboColor = -1, biliTextColor = -1, zhihuColor = -1, sspaiColor = -1, nMusicLyricColor = -1,
            coolapkColor = -1, youtubeColor = -1, twitterColor = -1;
    /**
     * The detail flag and time are shown and saved here but not used by the canvas preview.
     */
    public boolean showBiliDetail;
    public int showBiliDetailTime;
    // Steam
    public String steamApiKey = "", steamID64 = "", steamGameID = "";
    public int steamApiMode, steamNumTextSize = 40, steamHrTextSize = 20, steamPictureSize = 3, steamTextColor = -1,
            steamHrTextColor = -1;
    // NintendoSwitch (modeType is the played-time mode)
    public String nsSessionToken = "", nsDeviceID = "";
    /**
     * In the preview the big number of the NintendoSwitch widget takes nsHrBgColor when the
     * template's own values are used, and nsHrTextColor colours the hour text.
     */
    public int modeType, nsShowDetailTime, nsPictureSize = 3, nsNumTextSize = 40, nsHrTextSize = 20, nsHrTextColor = -1,
            nsHrBgColor = -1;
    public boolean showNsDetail;
    // Emoticon
    public int emoticonTextSize = 43, emoticonChangeTime, emoticonColor = -1;
    /**
     * When on, the emoticon sheet counts the whole built-in emoji array instead of the template's
     * saved selection.
     */
    public boolean useEmoticonDefaultArray = true;
    public List<EmoticonItem> diyItemList = new ArrayList<>();
    public List<EmoticonItem> diyItemListCopy = new ArrayList<>();
    /**
     * Loaded from resources in onCreate before any widget is drawn; the Emoticon preview and the
     * emoticon sheet summary both read it.
     */
    public String[] emojiList;
    public MultiSelectAdapter itemAdapter;
    public RecyclerView itemRecycler;
    /** Emoticon list state: nothing saved yet ("isFirst"), select-all ticked, search used. */
    public boolean isFirst, selectAllChecked, searched;
    // Weather (weatherApiMode 0 is OpenWeather with a key and city, 1 is CMA with a location id)
    public int weatherApiMode, weatherTextSize = 43, weatherPictureSize = 3, weatherColor = -1;
    /**
     * Each of these may be empty; applySiteSetting then uses the matching global value from
     * Prefs.WeatherPrefs.
     */
    public String weatherApiKey = "", weatherCityID = "", weatherLocationID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reading the extras first matters: name picks the preferences file loadSettings reads and
        // saveBackgroundSetting writes.
        super.onCreate(savedInstanceState);
        name = getIntent().getStringExtra("name");
        orientation = getIntent().getStringExtra("orientation");
        // Must be set before loadEmoticonPrefs, which opens the file named appName + "emoticon".
        appName = name;
        // Only the exact value "vertical" gives portrait; any other value, including a missing
        // extra (null), gives landscape, and the constant-first equals keeps null from throwing.
        setRequestedOrientation("vertical".equals(orientation) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Prefs must be initialised before buildSheets and applySiteSetting, which read global
        // values through its getters.
        Prefs.initPreferences(this);
        // Needed by emoticonSummary inside buildSheets, so it is loaded before the sheets are
        // built.
        emojiList = getResources().getStringArray(R.array.emoji);
        // Loaded before the sheets and widgets exist, because buildSheets writes these values into
        // its rows and the add calls below read the saved bounds and added flags.
        loadSettings();
        loadEmoticonPrefs();

        // The root frame doubles as backgroundView, so the background sits behind the canvas and
        // every widget box.
        FrameLayout root = new FrameLayout(this);
        backgroundView = root;
        canvas = new DragView(this, null);
        // The canvas fills the root frame; placeWidget adds every widget box to it.
        root.addView(canvas, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        canvas.setOnLongClickListener(new LongClickListener(this));
        setContentView(root);
        // Draws the stored background at once; updatePreview draws it again after ready is set.
        showBackground();
        // A cancelled pick gives a null Uri, which saveBackgroundImage ignores.
        pickImageLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::saveBackgroundImage);

        // Built before the widgets so every site's sheet exists by the time a box can be tapped or
        // held.
        buildSheets();
        // Each site gets one widget view for the activity's life; adding a site again reuses this
        // view, and placeWidget first detaches it from any old parent.
        timeWidget = inflateWidget(R.layout.diy_widget, "time_round.svg");
        countdownWidget = inflateWidget(R.layout.diy_widget_pair, "countdown.svg");
        daysGoneWidget = inflateWidget(R.layout.diy_widget_pair, "daysgone.svg");
        yearProgressWidget = inflateWidget(R.layout.diy_widget_pair, "yearprogress.svg");
        tomatoWidget = inflateWidget(R.layout.diy_widget_pair, "tomato.svg");
        weiboWidget = inflateWidget(R.layout.diy_widget, "weibo.svg");
        bilibiliWidget = inflateWidget(R.layout.diy_widget, "bilibili.svg");
        zhihuWidget = inflateWidget(R.layout.diy_widget, "zhihu.svg");
        sspaiWidget = inflateWidget(R.layout.diy_widget, "sspai.svg");
        neteaseWidget = inflateWidget(R.layout.diy_widget, "neteasecloudmusic.svg");
        coolapkWidget = inflateWidget(R.layout.diy_widget, "coolapk.svg");
        youtubeWidget = inflateWidget(R.layout.diy_widget, "youtube.svg");
        twitterWidget = inflateWidget(R.layout.diy_widget, "twitter.svg");
        steamWidget = inflateWidget(R.layout.diy_widget_pair, "steam.svg");
        nsWidget = inflateWidget(R.layout.diy_widget_pair, "ns.svg");
        emoticonWidget = inflateWidget(R.layout.diy_widget, "emoticon.svg");
        // The weather widget uses its own layout with no SVG icon set, so null skips
        // setImageAsset.
        extraWidget = inflateWidget(R.layout.diy_widget_weather, null);
        // Holder field names do not follow the sites: secondBinding holds Weibo, glowBinding
        // Zhihu, rowBinding Sspai, dateFormatBinding YouTube, dateBinding Twitter,
        // bilibiliViewHolder Steam, switchBinding NintendoSwitch and frameBinding the weather
        // widget.
        timeBinding = new Holder(timeWidget);
        countDownPreview = new Holder(countdownWidget);
        daysGonePreview = new Holder(daysGoneWidget);
        yearProgressPreview = new Holder(yearProgressWidget);
        tomatoPreview = new Holder(tomatoWidget);
        secondBinding = new Holder(weiboWidget);
        bilibiliBinding = new Holder(bilibiliWidget);
        glowBinding = new Holder(zhihuWidget);
        rowBinding = new Holder(sspaiWidget);
        neteaseMusicBinding = new Holder(neteaseWidget);
        coolApkBinding = new Holder(coolapkWidget);
        dateFormatBinding = new Holder(youtubeWidget);
        dateBinding = new Holder(twitterWidget);
        bilibiliViewHolder = new Holder(steamWidget);
        switchBinding = new Holder(nsWidget);
        emoticonPreview = new Holder(emoticonWidget);
        frameBinding = new Holder(extraWidget);

        // Widgets saved in the template go back where they were left.
        if (timeAdded) addTime(timeWidget);
        if (countdownAdded) addCountdown(countdownWidget);
        if (daysGoneAdded) addDaysGone(daysGoneWidget);
        if (yearProgressAdded) addYearProgress(yearProgressWidget);
        if (tomatoAdded) addTomato(tomatoWidget);
        if (weiboAdded) addWeibo(weiboWidget);
        if (bilibiliAdded) addBilibili(bilibiliWidget);
        if (zhihuAdded) addZhihu(zhihuWidget);
        if (sspaiAdded) addSspai(sspaiWidget);
        if (neteaseAdded) addNetease(neteaseWidget);
        if (coolapkAdded) addCoolapk(coolapkWidget);
        if (youtubeAdded) addYoutube(youtubeWidget);
        if (twitterAdded) addTwitter(twitterWidget);
        if (steamAdded) addSteam(steamWidget);
        if (nsAdded) addNs(nsWidget);
        if (emoticonAdded) addEmoticon(emoticonWidget);
        if (extraAdded) addExtra(extraWidget);

        // titles and Prefs.ModuleInfo.moduleIcons are walked with the same index, so the name
        // array needs at least as many entries as there are module icons.
        String[] titles = getResources().getStringArray(R.array.name);
        for (int i = 0; i < Prefs.ModuleInfo.moduleIcons.length; i++) {
            diyItems.add(newDiyItem(Prefs.ModuleInfo.moduleIcons[i], titles[i], Prefs.ModuleInfo.moduleNames[i]));
        }
        // Background and Delete are always the last two grid entries, after every site.
        diyItems.add(newDiyItem("picture.svg", getString(R.string.diy_background), "Background"));
        diyItems.add(newDiyItem("delete.svg", getString(R.string.diy_background_delete), "Delete"));
        // An empty template, such as a new one whose added flags were never saved, shows a hint on
        // how to add widgets.
        if (!anyWidgetAdded()) {
            Toast.makeText(this, getString(R.string.diy_long_press_hint), Toast.LENGTH_LONG).show();
        }
        // From here on applySiteSetting and saveBackgroundSetting act; the add calls above placed
        // widgets but drew nothing, so this updatePreview draws them all and writes the template
        // once.
        ready = true;
        updatePreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from SettingsActivity: the global settings may have changed, so every widget is redrawn.
        if (returningFromSettings) {
            returningFromSettings = false;
            updatePreview();
        }
    }

    /**
     * Builds one add-widget grid entry: the SVG asset name, the shown title, and the key the
     * grid's click listener receives.
     */
    private static DiyItem newDiyItem(String icon, String title, String key) {
        DiyItem item = new DiyItem();
        item.iconAsset = icon;
        item.title = title;
        item.name = key;
        return item;
    }

    /**
     * True when at least one of the seventeen added flags is set; onCreate uses it to decide on
     * the hint toast.
     */
    private boolean anyWidgetAdded() {
        return timeAdded || countdownAdded || daysGoneAdded || yearProgressAdded || tomatoAdded || weiboAdded || bilibiliAdded
                || zhihuAdded || sspaiAdded || neteaseAdded || coolapkAdded || youtubeAdded || twitterAdded || steamAdded
                || nsAdded || emoticonAdded || extraAdded;
    }

    /**
     * Inflated without a parent, so the view can be handed to the canvas later; the SVG is set on
     * the view with id widgetIcon.
     */
    private View inflateWidget(int layout, String icon) {
        View view = getLayoutInflater().inflate(layout, null);
        if (icon != null) {
            ((com.caverock.androidsvg.SVGImageView) view.findViewById(R.id.widgetIcon)).setImageAsset(icon);
        }
        return view;
    }

    /** Shows the add-widget grid: every site, a background image and removing the background. */
    public void showDiyBottomSheet() {
        // A fresh sheet and grid are built on each call, four columns wide, with
        // PreferenceClickListener handling the taps.
        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        PicTextAdapter adapter = new PicTextAdapter(diyItems);
        adapter.listener = new PreferenceClickListener(this);
        grid.setAdapter(adapter);
        sheet.setContentView(grid);
        // Stored before showing so the listener can close this sheet when an entry is picked.
        addDialog = sheet;
        // Showing a dialog on an activity that is finishing is skipped, as its window is going
        // away.
        if (!isFinishing()) {
            sheet.show();
        }
    }

    /** Redraws every widget on the canvas. */
    public void updatePreview() {
        // Each placed site is redrawn with its own use-global flag; the network sites start a new
        // fetch each time, so every call of this method refetches them all.
        if (timeAdded) applySiteSetting("Time", timeEnabled);
        if (countdownAdded) applySiteSetting("CountDown", countDownEnabled);
        if (daysGoneAdded) applySiteSetting("DaysGone", daysGoneEnabled);
        if (yearProgressAdded) applySiteSetting("YearProgress", useYearProgressDefaultSettings);
        if (tomatoAdded) applySiteSetting("Tomato", tomatoEnabled);
        if (weiboAdded) applySiteSetting("Weibo", weiboEnabled);
        if (bilibiliAdded) applySiteSetting("Bilibili", bilibiliEnabled);
        if (zhihuAdded) applySiteSetting("Zhihu", useZhihuDefaultSettings);
        if (sspaiAdded) applySiteSetting("Sspai", sspaiEnabled);
        if (neteaseAdded) applySiteSetting("NeteaseMusic", neteaseMusicEnabled);
        if (coolapkAdded) applySiteSetting("CoolApk", coolApkEnabled);
        if (youtubeAdded) applySiteSetting("YouTube", useYoutubeDefaultSettings);
        if (twitterAdded) applySiteSetting("Twitter", twitterEnabled);
        if (steamAdded) applySiteSetting("Steam", steamEnabled);
        if (nsAdded) applySiteSetting("NintendoSwitch", nintendoSwitchEnabled);
        if (emoticonAdded) applySiteSetting("Emoticon", emoticonEnabled);
        if (extraAdded) applySiteSetting("Weather", weatherEnabled);
        // Ends by drawing the background and writing the whole template, so any change that calls
        // updatePreview is saved too.
        showBackground();
        saveBackgroundSetting();
    }

    /**
     * Each add method places the widget first, then sets its added flag, then draws it; the order
     * matters because applySiteSetting checks that the site's box is on the canvas, not the flag.
     */
    public void addTime(View w) { placeWidget(w, "Time", timeLeft, timeTop, timeRight, timeBottom); timeAdded = true; applySiteSetting("Time", timeEnabled); }
    public void addCountdown(View w) { placeWidget(w, "CountDown", countdownLeft, countdownTop, countdownRight, countdownBottom); countdownAdded = true; applySiteSetting("CountDown", countDownEnabled); }
    public void addDaysGone(View w) { placeWidget(w, "DaysGone", daysGoneLeft, daysGoneTop, daysGoneRight, daysGoneBottom); daysGoneAdded = true; applySiteSetting("DaysGone", daysGoneEnabled); }
    public void addYearProgress(View w) { placeWidget(w, "YearProgress", yearProgressLeft, yearProgressTop, yearProgressRight, yearProgressBottom); yearProgressAdded = true; applySiteSetting("YearProgress", useYearProgressDefaultSettings); }
    public void addTomato(View w) { placeWidget(w, "Tomato", tomatoLeft, tomatoTop, tomatoRight, tomatoBottom); tomatoAdded = true; applySiteSetting("Tomato", tomatoEnabled); }
    public void addWeibo(View w) { placeWidget(w, "Weibo", weiboLeft, weiboTop, weiboRight, weiboBottom); weiboAdded = true; applySiteSetting("Weibo", weiboEnabled); }
    public void addBilibili(View w) { placeWidget(w, "Bilibili", biliLeft, biliTop, biliRight, biliBottom); bilibiliAdded = true; applySiteSetting("Bilibili", bilibiliEnabled); }
    public void addZhihu(View w) { placeWidget(w, "Zhihu", zhihuLeft, zhihuTop, zhihuRight, zhihuBottom); zhihuAdded = true; applySiteSetting("Zhihu", useZhihuDefaultSettings); }
    public void addSspai(View w) { placeWidget(w, "Sspai", sspaiLeft, sspaiTop, sspaiRight, sspaiBottom); sspaiAdded = true; applySiteSetting("Sspai", sspaiEnabled); }
    public void addNetease(View w) { placeWidget(w, "NeteaseMusic", neteaseMusicLeft, neteaseMusicTop, neteaseMusicRight, neteaseMusicBottom); neteaseAdded = true; applySiteSetting("NeteaseMusic", neteaseMusicEnabled); }
    public void addCoolapk(View w) { placeWidget(w, "CoolApk", coolapkLeft, coolapkTop, coolapkRight, coolapkBottom); coolapkAdded = true; applySiteSetting("CoolApk", coolApkEnabled); }
    public void addYoutube(View w) { placeWidget(w, "YouTube", youtubeLeft, youtubeTop, youtubeRight, youtubeBottom); youtubeAdded = true; applySiteSetting("YouTube", useYoutubeDefaultSettings); }
    public void addTwitter(View w) { placeWidget(w, "Twitter", twitterLeft, twitterTop, twitterRight, twitterBottom); twitterAdded = true; applySiteSetting("Twitter", twitterEnabled); }
    public void addSteam(View w) { placeWidget(w, "Steam", steamLeft, steamTop, steamRight, steamBottom); steamAdded = true; applySiteSetting("Steam", steamEnabled); }
    public void addNs(View w) { placeWidget(w, "NintendoSwitch", nsLeft, nsTop, nsRight, nsBottom); nsAdded = true; applySiteSetting("NintendoSwitch", nintendoSwitchEnabled); }
    public void addEmoticon(View w) { placeWidget(w, "Emoticon", emoticonLeft, emoticonTop, emoticonRight, emoticonBottom); emoticonAdded = true; applySiteSetting("Emoticon", emoticonEnabled); }
    public void addExtra(View w) { placeWidget(w, "Weather", weatherLeft, weatherTop, weatherRight, weatherBottom); extraAdded = true; applySiteSetting("Weather", weatherEnabled); }

    /**
     * Puts a widget on the canvas inside a movable, resizable box tagged with its site. A widget
     * never placed before (all bounds 0) starts near the top left corner.
     */
    private void placeWidget(View widget, String tag, int left, int top, int right, int bottom) {
        // A view may have only one parent, so a widget re-added after removal or restore is
        // detached before the canvas takes it.
        if (widget.getParent() != null) {
            ((ViewGroup) widget.getParent()).removeView(widget);
        }
        // Bounds with no width or height mean the widget was never placed, for example all four
        // stored as 0, since 0 <= 0.
        if (right <= left || bottom <= top) {
            // The default box is 200 dp by 100 dp with its corner 20 dp from the top and left, so
            // right is left plus 200 dp and bottom is top plus 100 dp, all in device pixels.
            left = OtherUtils.dpToPx(this, 20f);
            top = OtherUtils.dpToPx(this, 20f);
            right = left + OtherUtils.dpToPx(this, 200f);
            bottom = top + OtherUtils.dpToPx(this, 100f);
            // Stored as a drag would store them, so the screen puts a widget never moved where it shows here.
            View probe = new View(this);
            // The probe is laid out at the default bounds so the listener reads them from a view,
            // exactly as it would read a dragged box.
            probe.layout(left, top, right, bottom);
            new TabTouchListener(this, tag, probe).onTouch(probe, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        }
        // The tag passed here is the site name that isOnCanvas, removeSite and the listeners match
        // against.
        canvas.addDragView(widget, left, top, right, bottom, false, true, tag);
        // The box wrapping the widget is taken as the last entry of dragItems, that is, the one
        // addDragView just added.
        View box = canvas.dragItems.get(canvas.dragItems.size() - 1);
        // The frame overlay covers the whole box and starts hidden; FocusVisibilityListener
        // receives it together with the site tag.
        View frame = new View(this);
        frame.setBackgroundResource(R.drawable.diy_widget_frame);
        frame.setVisibility(View.INVISIBLE);
        ((ViewGroup) box).addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each box gets its own TabTouchListener bound to its tag, which handles the press, the
        // drag and the hold delay.
        box.setOnTouchListener(new TabTouchListener(this, tag, box));
        // A tap (a release without a drag) opens the widget's sheet.
        box.setOnClickListener(v -> { if (!dragEnabled) showSiteSheet(tag); });
        // The box's focus changes are what show or hide its frame.
        box.setOnFocusChangeListener(new FocusVisibilityListener(tag, frame));
    }

    /** Takes the widget of this site off the canvas; callers clear its added flag. */
    public void removeSite(String site) {
        // Only the first box with a matching tag is removed; removing by index inside the loop is
        // safe because the method returns straight after.
        for (int i = 0; i < canvas.dragItems.size(); i++) {
            if (site.equals(canvas.dragItems.get(i).getTag())) {
                // dragItems.remove hands back the removed box, which is then detached from the
                // canvas as well, keeping the list and the view tree in step.
                canvas.removeView(canvas.dragItems.remove(i));
                return;
            }
        }
    }

    /**
     * Scans the boxes' tags rather than the added flags, so it reports what is really on the
     * canvas.
     */
    private boolean isOnCanvas(String site) {
        for (View box : canvas.dragItems) {
            if (site.equals(box.getTag())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the bottom sheet of the site whose widget was held down. */
    public void showSiteSheet(String site) {
        // An unknown site gives a null sheet and nothing is shown; a finishing activity shows
        // nothing either.
        BottomSheetDialog sheet = sheetOf(site);
        if (sheet != null && !isFinishing()) {
            sheet.show();
        }
    }

    /**
     * Maps each of the seventeen site tags to its bottom sheet; the tags must match those used by
     * placeWidget.
     */
    private BottomSheetDialog sheetOf(String site) {
        switch (site) {
            case "Time": return timeDialog;
            case "CountDown": return countDownSheet;
            case "DaysGone": return daysGoneSheet;
            case "YearProgress": return yearProgressSheet;
            case "Tomato": return tomatoSheet;
            case "Weibo": return weiboSheet;
            case "Bilibili": return bilibiliDialog;
            case "Zhihu": return zhihuSheet;
            case "Sspai": return sspaiSheet;
            case "NeteaseMusic": return neteaseMusicSheet;
            case "CoolApk": return coolApkDialog;
            case "YouTube": return youtubeSheet;
            case "Twitter": return twitterSheet;
            case "Steam": return steamSheet;
            case "NintendoSwitch": return nsSheet;
            case "Emoticon": return emoticonDialog;
            case "Weather": return weatherSheet;
            default: return null;
        }
    }

    /**
     * Redraws the widget of one site from this template's values, or from the global settings
     * when useDefault is on. An empty ID in the template falls back to the global one.
     */
    public void applySiteSetting(String site, boolean useDefault) {
        // Nothing is drawn before onCreate sets ready or for a site with no box on the canvas, so
        // a redraw never fetches data for a widget that is not shown.
        if (!ready || !isOnCanvas(site)) {
            return;
        }
        switch (site) {
            case "Time": {
                // The preview shows the time at the moment of drawing; it is drawn again only on
                // the next redraw of this site.
                Calendar now = Calendar.getInstance();
                String time = OtherUtils.formatTime(this, now, useDefault ? Prefs.TimePrefs.is24Hour() : use24Hour,
                        useDefault ? Prefs.TimePrefs.isShowSecond() : showSeconds);
                // A picture size of 0 gives zero icon padding; the same holds for YearProgress and
                // Emoticon below.
                style(timeBinding, time, useDefault ? Prefs.TimePrefs.getTextSize() : timeTextSize, useDefault ? Prefs.TimePrefs.getColor() : timeColor, 0);
                break;
            }
            case "CountDown":
                // CountDown passes its mode with option 0, so mode 0 rolls the target to its next
                // yearly date in pair.
                pair(countDownPreview, useDefault ? Prefs.CountDownPrefs.getMode() : countDownMode, useDefault ? Prefs.CountDownPrefs.getYear() : countDownYear,
                        useDefault ? Prefs.CountDownPrefs.getMonth() : countDownMonth, useDefault ? Prefs.CountDownPrefs.getDay() : countDownDay, 0,
                        useDefault ? Prefs.CountDownPrefs.getDescription() : countDownDes,
                        useDefault ? Prefs.CountDownPrefs.getDayTextSize() : countDownDaysTextSize, useDefault ? Prefs.CountDownPrefs.getDescriptionTextSize() : countDownDesTextSize,
                        useDefault ? Prefs.CountDownPrefs.getColor() : countDownDaysTextColor, useDefault ? Prefs.CountDownPrefs.getDescriptionColor() : countDownDesTextColor,
                        useDefault ? Prefs.CountDownPrefs.getPictureSize() : countDownPictureSize);
                break;
            case "DaysGone":
                // DaysGone always passes mode 1 and option 1, so its date is used as stored and
                // daysGoneMode plays no part in the preview.
                pair(daysGonePreview, 1, useDefault ? Prefs.DaysGonePrefs.getYear() : daysGoneYear,
                        useDefault ? Prefs.DaysGonePrefs.getMonth() : daysGoneMonth, useDefault ? Prefs.DaysGonePrefs.getDay() : daysGoneDays, 1,
                        useDefault ? Prefs.DaysGonePrefs.getDescription() : daysGoneDes,
                        useDefault ? Prefs.DaysGonePrefs.getDayTextSize() : daysGoneDaysTextSize, useDefault ? Prefs.DaysGonePrefs.getDescriptionTextSize() : daysGoneDesTextSize,
                        useDefault ? Prefs.DaysGonePrefs.getColor() : daysGoneDaysTextColor, useDefault ? Prefs.DaysGonePrefs.getDescriptionColor() : daysGoneDesTextColor,
                        useDefault ? Prefs.DaysGonePrefs.getPictureSize() : daysGonePictureSize);
                break;
            case "YearProgress":
                style(yearProgressPreview, OtherUtils.getCurrentYear(), useDefault ? Prefs.YearProgressPrefs.getYearTextSize() : yearProgressYearTextSize,
                        useDefault ? Prefs.YearProgressPrefs.getYearColor() : yearProgressYearTextColor, 0);
                // Locale.US keeps the decimal point a dot on every device; a progress of 23.456
                // becomes "23.46%".
                yearProgressPreview.secondValueText.setText(String.format(java.util.Locale.US, "%.2f%%", OtherUtils.getYearProgress()));
                yearProgressPreview.secondValueText.setTextSize(useDefault ? Prefs.YearProgressPrefs.getPercentTextSize() : yearProgressPercentSize);
                yearProgressPreview.secondValueText.setTextColor(useDefault ? Prefs.YearProgressPrefs.getPercentColor() : yearProgressPercentColor);
                break;
            case "Tomato":
                // The preview shows the full work time as minutes and zero seconds, so a work time
                // of 25 gives "25:00".
                style(tomatoPreview, (useDefault ? Prefs.TomatoPrefs.getWorkTime() : tomatoWorkTime) + ":00", useDefault ? Prefs.TomatoPrefs.getTimeTextSize() : tomatoTimeTextSize,
                        useDefault ? Prefs.TomatoPrefs.getUnworkColor() : tomatoUnworkColor, useDefault ? Prefs.TomatoPrefs.getPictureSize() : tomatoPictureSize);
                tomatoPreview.secondValueText.setText(getString(R.string.diy_tomato_ready));
                tomatoPreview.secondValueText.setTextSize(useDefault ? Prefs.TomatoPrefs.getStateTextSize() : tomatoStatusTextSize);
                tomatoPreview.secondValueText.setTextColor(useDefault ? Prefs.TomatoPrefs.getStateColor() : tomatoStatusColor);
                break;
            case "Weibo":
                // "0" is shown until the fetch answers; on failure the callback only prints the
                // error, so "0" stays.
                style(secondBinding, "0", useDefault ? Prefs.WeiboPrefs.getTextSize() : weiboTextSize, useDefault ? Prefs.WeiboPrefs.getColor() : weiboColor,
                        useDefault ? Prefs.WeiboPrefs.getPictureSize() : weiboPictureSize);
                // The global ID is used when useDefault is on or when the template's ID is empty,
                // for example weiboUID "" with useDefault off still uses the global container ID.
                HttpClient.fetchWeiboFollowers(useDefault || weiboUID.equals("") ? Prefs.WeiboPrefs.getContainerId() : weiboUID, new SecondCallback(this));
                break;
            case "Bilibili":
                style(bilibiliBinding, "0", useDefault ? Prefs.BilibiliPrefs.getTextSize() : biliTextSize, useDefault ? Prefs.BilibiliPrefs.getColor() : biliTextColor,
                        useDefault ? Prefs.BilibiliPrefs.getPictureSize() : biliPictureSize);
                HttpClient.fetchBilibiliFollowers(useDefault || biliUID.equals("") ? Prefs.BilibiliPrefs.getUid() : biliUID, new BilibiliCallback(this));
                break;
            case "Zhihu":
                style(glowBinding, "0", useDefault ? Prefs.ZhihuPrefs.getTextSize() : zhihuTextSize, useDefault ? Prefs.ZhihuPrefs.getColor() : zhihuColor,
                        useDefault ? Prefs.ZhihuPrefs.getPictureSize() : zhihuPictureSize);
                HttpClient.fetchZhihuFollowers(useDefault || zhihuID.equals("") ? Prefs.ZhihuPrefs.getId() : zhihuID, new GlowCallback(this));
                break;
            case "Sspai":
                style(rowBinding, "0", useDefault ? Prefs.SspaiPrefs.getTextSize() : sspaiTextSize, useDefault ? Prefs.SspaiPrefs.getColor() : sspaiColor,
                        useDefault ? Prefs.SspaiPrefs.getPictureSize() : sspaiPictureSize);
                HttpClient.fetchSspaiFollowers(useDefault || sspaiID.equals("") ? Prefs.SspaiPrefs.getId() : sspaiID, new RowCallback(this));
                break;
            case "NeteaseMusic":
                style(neteaseMusicBinding, "0", useDefault ? Prefs.NeteaseMusicPrefs.getTextSize() : neteaseMusicTextSize, useDefault ? Prefs.NeteaseMusicPrefs.getColor() : nMusicLyricColor,
                        useDefault ? Prefs.NeteaseMusicPrefs.getPictureSize() : nMusicPictureSize);
                HttpClient.fetchNeteaseFollowers(useDefault || neteaseMusicID.equals("") ? Prefs.NeteaseMusicPrefs.getMusicId() : neteaseMusicID, new NeteaseMusicCallback(this));
                break;
            case "CoolApk":
                style(coolApkBinding, "0", useDefault ? Prefs.CoolApkPrefs.getTextSize() : coolapkTextSize, useDefault ? Prefs.CoolApkPrefs.getColor() : coolapkColor,
                        useDefault ? Prefs.CoolApkPrefs.getPictureSize() : coolapkPictureSize);
                HttpClient.fetchCoolapkFans(useDefault || coolapkUID.equals("") ? Prefs.CoolApkPrefs.getUid() : coolapkUID, new CoolApkCallback(this));
                break;
            case "YouTube":
                style(dateFormatBinding, "0", useDefault ? Prefs.YoutubePrefs.getTextSize() : youtubeTextSize, useDefault ? Prefs.YoutubePrefs.getColor() : youtubeColor,
                        useDefault ? Prefs.YoutubePrefs.getPictureSize() : youtubePictureSize);
                // The API key and the channel ID fall back separately, so a template may pair its
                // own key with the global channel.
                HttpClient.fetchYoutubeSubscribers(useDefault || youtubeApiKey.equals("") ? Prefs.YoutubePrefs.getApiKey() : youtubeApiKey,
                        useDefault || youtubeChannelID.equals("") ? Prefs.YoutubePrefs.getChannelId() : youtubeChannelID, new DateFormatCallback(this));
                break;
            case "Twitter":
                style(dateBinding, "0", useDefault ? Prefs.TwitterPrefs.getTextSize() : twitterTextSize, useDefault ? Prefs.TwitterPrefs.getColor() : twitterColor,
                        useDefault ? Prefs.TwitterPrefs.getPictureSize() : twitterPictureSize);
                HttpClient.fetchTwitterFollowers(useDefault || twitterID.equals("") ? Prefs.TwitterPrefs.getId() : twitterID, new DateCallback(this));
                break;
            case "Steam":
                // The Steam widget uses both texts: the main number from style, and the hour text
                // sized and coloured right after.
                style(bilibiliViewHolder, "0", useDefault ? Prefs.SteamPrefs.getNumberTextSize() : steamNumTextSize, useDefault ? Prefs.SteamPrefs.getColor() : steamTextColor,
                        useDefault ? Prefs.SteamPrefs.getPictureSize() : steamPictureSize);
                bilibiliViewHolder.secondValueText.setTextSize(useDefault ? Prefs.SteamPrefs.getHourMinTextSize() : steamHrTextSize);
                bilibiliViewHolder.secondValueText.setTextColor(useDefault ? Prefs.SteamPrefs.getHourColor() : steamHrTextColor);
                // The three IDs fall back on an empty value, but the mode falls back only when
                // useDefault is on.
                HttpClient.fetchSteamPlaytime(useDefault || steamApiKey.equals("") ? Prefs.SteamPrefs.getApiKey() : steamApiKey,
                        useDefault || steamID64.equals("") ? Prefs.SteamPrefs.getSteamId() : steamID64,
                        useDefault || steamGameID.equals("") ? Prefs.SteamPrefs.getGameId() : steamGameID,
                        useDefault ? Prefs.SteamPrefs.getMode() : steamApiMode, new BilibiliStatsCallback(this));
                break;
            case "NintendoSwitch":
                style(switchBinding, "0", useDefault ? Prefs.NintendoSwitchPrefs.getNumberTextSize() : nsNumTextSize,
                        useDefault ? Prefs.NintendoSwitchPrefs.getNumberColor() : nsHrBgColor, useDefault ? Prefs.NintendoSwitchPrefs.getPictureSize() : nsPictureSize);
                switchBinding.secondValueText.setTextSize(useDefault ? Prefs.NintendoSwitchPrefs.getHourMinTextSize() : nsHrTextSize);
                switchBinding.secondValueText.setTextColor(useDefault ? Prefs.NintendoSwitchPrefs.getHourColor() : nsHrTextColor);
                // Session token and device ID fall back independently, like the YouTube fields.
                HttpClient.fetchNintendoDailyPlaytime(useDefault || nsSessionToken.equals("") ? Prefs.NintendoSwitchPrefs.getSessionToken() : nsSessionToken,
                        useDefault || nsDeviceID.equals("") ? Prefs.NintendoSwitchPrefs.getDeviceId() : nsDeviceID, new SwitchCallback(this));
                break;
            case "Emoticon":
                // Math.random() is below 1, so the index runs from 0 to length minus 1; with five
                // emoji, 0.99 gives index 4.
                style(emoticonPreview, emojiList[(int) (Math.random() * emojiList.length)], useDefault ? Prefs.EmoticonPrefs.getTextSize() : emoticonTextSize,
                        useDefault ? Prefs.EmoticonPrefs.getColor() : emoticonColor, 0);
                break;
            case "Weather": {
                // Mode, size, colour and picture size follow useDefault alone; the three IDs fall
                // back to the global ones when empty.
                int mode = useDefault ? Prefs.WeatherPrefs.getMode() : weatherApiMode;
                ((TextView) frameBinding.weatherText).setTextSize(useDefault ? Prefs.WeatherPrefs.getTextSize() : weatherTextSize);
                ((TextView) frameBinding.weatherText).setTextColor(useDefault ? Prefs.WeatherPrefs.getColor() : weatherColor);
                // The weather icon is padded directly, since the weather layout is not styled
                // through style; picture size 3 gives three times the pixels of 2 dp.
                int padding = (useDefault ? Prefs.WeatherPrefs.getPictureSize() : weatherPictureSize) * OtherUtils.dpToPx(this, 2f);
                frameBinding.weatherIcon.setPadding(padding, padding, padding, padding);
                String location = useDefault || weatherLocationID.equals("") ? Prefs.WeatherPrefs.getLocationId() : weatherLocationID;
                String city = useDefault || weatherCityID.equals("") ? Prefs.WeatherPrefs.getCityId() : weatherCityID;
                String key = useDefault || weatherApiKey.equals("") ? Prefs.WeatherPrefs.getApiKey() : weatherApiKey;
                // Mode 0 sends the location ID and the key; any other mode sends the city ID and
                // an empty key.
                HttpClient.fetchWeather(this, mode == 0 ? location : city, mode == 0 ? key : "", mode, new WeatherCallback(this));
                break;
            }
        }
    }

    /** Sets the main value of a widget, its size and colour, and the icon padding for a picture size. */
    private void style(Holder widget, String text, int size, int color, int pictureSize) {
        // Widgets with a valueText use it as the main text; the paired layouts without one use
        // firstValueText.
        TextView main = widget.valueText != null ? widget.valueText : widget.firstValueText;
        main.setText(text);
        main.setTextSize(size);
        main.setTextColor(color);
        // Padding is only set when the layout has a widgetIcon view.
        if (widget.widgetIcon != null) {
            int padding = pictureSize * OtherUtils.dpToPx(this, 2f);
            widget.widgetIcon.setPadding(padding, padding, padding, padding);
        }
    }

    /** CountDown and DaysGone: the day count (mode 0 counts to the same day every year) and the description. */
    private void pair(Holder widget, int mode, int year, int month, int day, int option, String description, int daysSize, int desSize,
                      int daysColor, int desColor, int pictureSize) {
        // Only a yearly countdown (option 0, mode 0) replaces the stored year with the year of the
        // next occurrence of that month and day.
        if (option == 0 && mode == 0) {
            Calendar next = Calendar.getInstance();
            year = next.get(Calendar.YEAR);
            // The year moves on when the date has already passed this year: on 10 March, a target
            // of 5 March gives next year, while 20 March, or 10 March itself, stays in this year.
            if (next.get(Calendar.MONTH) + 1 > month || (next.get(Calendar.MONTH) + 1 == month && next.get(Calendar.DAY_OF_MONTH) > day)) {
                year++;
            }
        }
        // The day count is computed with the same option that chose the year, then drawn as the
        // main text.
        style(widget, String.valueOf(OtherUtils.daysBetween(option, year, month, day)), daysSize, daysColor, pictureSize);
        widget.secondValueText.setText(description);
        widget.secondValueText.setTextSize(desSize);
        widget.secondValueText.setTextColor(desColor);
    }

    @Override
    public void onColorSelected(int dialogId, int color) {
        // Maps the picker's dialog id to the colour field it edits; 26, 27 and any other id fall
        // to default and return without redrawing or saving.
        switch (dialogId) {
            case 0: timeColor = color; break;
            case 1: weekColor = color; break;
            case 2: countDownDaysTextColor = color; break;
            case 3: countDownDesTextColor = color; break;
            case 4: daysGoneDaysTextColor = color; break;
            case 5: daysGoneDesTextColor = color; break;
            case 6: yearProgressYearTextColor = color; break;
            case 7: yearProgressPercentColor = color; break;
            case 8: yearProgressStrokeColor = color; break;
            case 9: yearProgressProgressColor = color; break;
            case 10: tomatoStatusColor = color; break;
            case 11: weiboColor = color; break;
            case 12: biliTextColor = color; break;
            case 13: zhihuColor = color; break;
            case 14: sspaiColor = color; break;
            case 15: nMusicLyricColor = color; break;
            case 16: coolapkColor = color; break;
            case 17: youtubeColor = color; break;
            case 18: steamTextColor = color; break;
            case 19: emoticonColor = color; break;
            case 20: weatherColor = color; break;
            case 21: tomatoUnworkColor = color; break;
            case 22: twitterColor = color; break;
            case 23: tomatoWorkColor = color; break;
            case 24: tomatoRestColor = color; break;
            case 25: nsHrTextColor = color; break;
            case 28: dateColor = color; break;
            case 29: lunarColor = color; break;
            case 30: yearProgressBackgroundColor = color; break;
            case 31: steamHrTextColor = color; break;
            case 32: nsHrBgColor = color; break;
            case 33: style1ItsTextColor = color; break;
            case 34: style1TimeColor = color; break;
            case 35: style1DateColor = color; break;
            case 36: style2DateWeekColor = color; break;
            case 37: style2CircleColor = color; break;
            default: return;
        }
        // Redrawing also writes the template, so the new colour is kept even if the sheet is left
        // without another change.
        updatePreview();
    }

    /**
     * The picker requires this method; dismissing it changes nothing here.
     */
    @Override
    public void onDialogDismissed(int dialogId) {
    }

    /**
     * Returns the size in bytes, or 0 when the file does not exist, as java.io.File.length does.
     */
    public static long getFileLength(File file) {
        return file.length();
    }

    /**
     * backgroundFile holds either "1" for the built-in drawable or a file name inside
     * getFilesDir().
     */
    private void showBackground() {
        if (backgroundFile.equals("1")) {
            backgroundView.setBackgroundResource(R.drawable.mode_choose_bg);
        } else {
            backgroundView.setBackground(Drawable.createFromPath(new File(getFilesDir(), backgroundFile).getPath()));
        }
    }

    /** Copies the picked image to <millis>.png in the files folder; images over 5 MB are refused. */
    private void saveBackgroundImage(Uri uri) {
        // A cancelled picker hands back null, and nothing changes.
        if (uri == null) {
            return;
        }
        // The file name comes from the current time in milliseconds with ".png" appended, whatever
        // the picked image's format.
        String fileName = System.currentTimeMillis() + ".png";
        // Both streams are closed by try-with-resources before the size check reads the file's
        // length.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = openFileOutput(fileName, Context.MODE_PRIVATE)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB blocks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy leaves a partial file, so it is deleted and the old background stays.
            deleteFile(fileName);
            return;
        }
        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes; a bigger copy is deleted after it was
        // written, and the current background stays.
        if (getFileLength(new File(getFilesDir(), fileName)) > 5 * 1024 * 1024) {
            deleteFile(fileName);
            Toast.makeText(this, getString(R.string.diy_image_too_large), Toast.LENGTH_SHORT).show();
            return;
        }
        // The old custom image is removed only once the new one is accepted; the built-in "1" has
        // no file to remove.
        if (!backgroundFile.equals("1")) {
            deleteFile(backgroundFile);
        }
        backgroundFile = fileName;
        showBackground();
        // Writes the new file name into the template at once, so it survives closing the editor.
        saveBackgroundSetting();
    }

    // Emoticon list, as in app.settings.EmoticonSettings but kept per template in appName + "emoticon".
    public final List<EmoticonItem> filterItems(List<EmoticonItem> items, String query) {
        // Both the query and each item text are lower-cased in the default locale, so matching
        // ignores case; an empty query returns a new list with every item.
        query = query.toLowerCase();
        List<EmoticonItem> filteredList = new ArrayList<>();
        if (query.isEmpty()) {
            filteredList.addAll(items);
        } else {
            for (EmoticonItem item : items) {
                // Matches any item whose text contains the query anywhere; items keep their
                // original order.
                if (item.text.toLowerCase().contains(query)) {
                    filteredList.add(item);
                }
            }
        }
        return filteredList;
    }

    public final List<EmoticonItem> loadEmoticons() {
        // The list lives in its own preferences file, appName + "emoticon", apart from the
        // template file.
        SharedPreferences preferences = getSharedPreferences(appName + "emoticon", Context.MODE_PRIVATE);
        List<EmoticonItem> emoticons = new ArrayList<>();
        // "count" gives how many entries "e0" to "e<count-1>" exist; a missing count gives an
        // empty list.
        int saveSize = preferences.getInt("count", 0);
        for (int i = 0; i < saveSize; i++) {
            try {
                // A missing entry reads as "", which JSONObject rejects, so bad or absent entries
                // are skipped and the list may hold fewer than count items.
                JSONObject jsonObject = new JSONObject(preferences.getString("e" + i, ""));
                EmoticonItem emoticon = new EmoticonItem();
                emoticon.text = jsonObject.getString("text");
                emoticon.selected = jsonObject.getBoolean("isSelected");
                emoticon.isDefault = jsonObject.getBoolean("isDefault");
                emoticons.add(emoticon);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return emoticons;
    }

    /** Both flags default to true when nothing has been saved yet. */
    public final void loadEmoticonPrefs() {
        SharedPreferences preferences = getSharedPreferences(appName + "emoticon", Context.MODE_PRIVATE);
        // isFirst stays true until something saves false into this file; emoticonSummary then
        // counts the whole emoji array.
        isFirst = preferences.getBoolean("isFirst", true);
        selectAllChecked = preferences.getBoolean("isSelectAllCheckbox", true);
    }

    /** Builds the bottom sheet of every site and wires its rows to the listeners by action code. */
    private void buildSheets() {
        // Title indices follow the site order Time 0 to Weather 16, so the name array needs at
        // least seventeen entries; the sheets are not built in that order.
        String[] titles = getResources().getStringArray(R.array.name);
        View v;
        // Each row is wired with a binder class and an action code; within each binder class every
        // code is used by one row only, so the pair of binder and code names one row.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_time, null);
        // Time sheet: all its rows use SettingsRowClickBinder codes 1 to 19, and its eight
        // switches use kinds 9 to 16.
        timeDialog = newSheet(v, titles[0]);
        dialogHelper = new Holder(v);
        SettingsRowClickBinder.bindSettingRow(this, 11, v.findViewById(R.id.headerRow));
        SettingsRowClickBinder.bindSettingRow(this, 19, v.findViewById(R.id.clockStyleRow));
        SettingsRowClickBinder.bindSettingRow(this, 2, v.findViewById(R.id.dateTextSizeRow));
        // Every value text is filled from the loaded fields, so the sheet opens showing the
        // template's current choices.
        dialogHelper.dateTextSizeValue.setText(String.valueOf(timeTextSize));
        SettingsRowClickBinder.bindSettingRow(this, 3, v.findViewById(R.id.elseSizeRow));
        dialogHelper.timeElseTextSizeText.setText(String.valueOf(timeElseTextSize));
        SettingsRowClickBinder.bindSettingRow(this, 1, v.findViewById(R.id.dateFormatRow));
        // The date row shows today's date formatted in the template's chosen date format.
        dialogHelper.dateFormatText.setText(OtherUtils.formatDate(this, dateFormat, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        SettingsRowClickBinder.bindSettingRow(this, 7, v.findViewById(R.id.timeColorRow));
        SettingsRowClickBinder.bindSettingRow(this, 8, v.findViewById(R.id.weekColorRow));
        SettingsRowClickBinder.bindSettingRow(this, 9, v.findViewById(R.id.dateColorRow));
        SettingsRowClickBinder.bindSettingRow(this, 10, v.findViewById(R.id.lunarColorRow));
        SettingsRowClickBinder.bindSettingRow(this, 4, v.findViewById(R.id.style1SizeRow));
        dialogHelper.timeValue.setText(String.valueOf(style1TextSize));
        SettingsRowClickBinder.bindSettingRow(this, 5, v.findViewById(R.id.style1DateSizeRow));
        dialogHelper.valueText.setText(String.valueOf(style1DateTextSize));
        SettingsRowClickBinder.bindSettingRow(this, 12, v.findViewById(R.id.itsColorRow));
        SettingsRowClickBinder.bindSettingRow(this, 13, v.findViewById(R.id.style1TimeColorRow));
        SettingsRowClickBinder.bindSettingRow(this, 14, v.findViewById(R.id.style1DateColorRow));
        SettingsRowClickBinder.bindSettingRow(this, 15, v.findViewById(R.id.circleSizeRow));
        dialogHelper.styleText.setText(String.valueOf(circleSize));
        SettingsRowClickBinder.bindSettingRow(this, 6, v.findViewById(R.id.dateWeekSizeRow));
        dialogHelper.style2DateWeekSizeText.setText(String.valueOf(style2DateWeekSize));
        SettingsRowClickBinder.bindSettingRow(this, 16, v.findViewById(R.id.dateWeekColorRow));
        SettingsRowClickBinder.bindSettingRow(this, 17, v.findViewById(R.id.circleColorRow));
        SettingsRowClickBinder.bindSettingRow(this, 18, v.findViewById(R.id.deleteRow));
        // Switch kinds run from 0 to 26 across all sheets, each used once; the kind tells
        // SettingsToggleListener and SwitchBinder which flag the switch edits.
        bindSwitch(v.findViewById(R.id.defaultSwitch), 9, timeEnabled);
        bindSwitch(v.findViewById(R.id.showSecondsSwitch), 12, showSeconds);
        bindSwitch(v.findViewById(R.id.showWeekSwitch), 13, showWeek);
        bindSwitch(v.findViewById(R.id.showDateSwitch), 14, showDate);
        bindSwitch(v.findViewById(R.id.showLunarSwitch), 15, showLunar);
        bindSwitch(v.findViewById(R.id.use24HourSwitch), 16, use24Hour);
        bindSwitch(v.findViewById(R.id.style1DateWeekSwitch), 10, style1ShowDateWeek);
        bindSwitch(v.findViewById(R.id.style2DateWeekSwitch), 11, style2ShowDateWeek);
        // CountDown sheet: SettingsItemClickBinder codes 23 to 29 and SettingsLayoutBinder codes 0
        // to 2.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_countdown, null);
        countDownSheet = newSheet(v, titles[1]);
        countDownBinding = new Holder(v);
        SettingsItemClickBinder.bindSettingItem(this, 24, v.findViewById(R.id.settingsRow));
        SettingsItemClickBinder.bindSettingItem(this, 25, v.findViewById(R.id.firstOptionRow));
        // Mode 0 gets the first mode text; any other value the second.
        countDownBinding.modeText.setText(getString(countDownMode == 0 ? R.string.countdown_mode1 : R.string.countdown_mode2));
        SettingsItemClickBinder.bindSettingItem(this, 26, v.findViewById(R.id.secondOptionRow));
        countDownBinding.dateText.setText(getString(R.string.date_format3, countDownYear, countDownMonth, countDownDay));
        SettingsItemClickBinder.bindSettingItem(this, 27, v.findViewById(R.id.targetDateLayout));
        // An empty description shows the no-settings text instead of a blank row.
        countDownBinding.contentView.setText(countDownDes.equals("") ? getString(R.string.no_settings) : countDownDes);
        SettingsItemClickBinder.bindSettingItem(this, 28, v.findViewById(R.id.dailyLayout));
        // Picture sizes are shown through OtherUtils.mapDigit rather than as the raw step number.
        countDownBinding.sizeView.setText(OtherUtils.mapDigit(countDownPictureSize));
        SettingsItemClickBinder.bindSettingItem(this, 29, v.findViewById(R.id.thirdOptionRow));
        countDownBinding.daysTextSizeValue.setText(String.valueOf(countDownDaysTextSize));
        SettingsLayoutBinder.bindLayoutClick(this, 0, v.findViewById(R.id.targetTimeLayout));
        countDownBinding.desTextSizeValue.setText(String.valueOf(countDownDesTextSize));
        SettingsLayoutBinder.bindLayoutClick(this, 1, v.findViewById(R.id.fourthOptionRow));
        SettingsLayoutBinder.bindLayoutClick(this, 2, v.findViewById(R.id.targetOptionLayout));
        SettingsItemClickBinder.bindSettingItem(this, 23, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 23, countDownEnabled);
        // DaysGone sheet: RowTapBinder codes 15 to 24.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_daysgone, null);
        daysGoneSheet = newSheet(v, titles[2]);
        daysGoneBinding = new Holder(v);
        RowTapBinder.bindRowTap(this, 16, v.findViewById(R.id.settingsRow));
        RowTapBinder.bindRowTap(this, 17, v.findViewById(R.id.firstOptionRow));
        daysGoneBinding.modeText.setText(getString(daysGoneMode == 0 ? R.string.countdown_mode1 : R.string.countdown_mode2));
        RowTapBinder.bindRowTap(this, 18, v.findViewById(R.id.secondOptionRow));
        daysGoneBinding.dateText.setText(getString(R.string.date_format3, daysGoneYear, daysGoneMonth, daysGoneDays));
        RowTapBinder.bindRowTap(this, 19, v.findViewById(R.id.targetDateLayout));
        daysGoneBinding.desValue.setText(daysGoneDes.equals("") ? getString(R.string.no_settings) : daysGoneDes);
        RowTapBinder.bindRowTap(this, 20, v.findViewById(R.id.dailyLayout));
        daysGoneBinding.sizeView.setText(OtherUtils.mapDigit(daysGonePictureSize));
        RowTapBinder.bindRowTap(this, 21, v.findViewById(R.id.thirdOptionRow));
        daysGoneBinding.valueView.setText(String.valueOf(daysGoneDaysTextSize));
        RowTapBinder.bindRowTap(this, 22, v.findViewById(R.id.targetTimeLayout));
        daysGoneBinding.textSizeView.setText(String.valueOf(daysGoneDesTextSize));
        RowTapBinder.bindRowTap(this, 23, v.findViewById(R.id.fourthOptionRow));
        RowTapBinder.bindRowTap(this, 24, v.findViewById(R.id.targetOptionLayout));
        RowTapBinder.bindRowTap(this, 15, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 7, daysGoneEnabled);
        // YearProgress sheet: RowTapBinder codes 6 to 14; only its two text sizes are shown as
        // values.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_yearprogress, null);
        yearProgressSheet = newSheet(v, titles[3]);
        stepBinding = new Holder(v);
        RowTapBinder.bindRowTap(this, 6, v.findViewById(R.id.settingsRow));
        RowTapBinder.bindRowTap(this, 7, v.findViewById(R.id.firstOptionRow));
        stepBinding.sizeView.setText(String.valueOf(yearProgressYearTextSize));
        RowTapBinder.bindRowTap(this, 8, v.findViewById(R.id.secondOptionRow));
        stepBinding.yearProgressSizeText.setText(String.valueOf(yearProgressPercentSize));
        RowTapBinder.bindRowTap(this, 9, v.findViewById(R.id.thirdOptionRow));
        RowTapBinder.bindRowTap(this, 10, v.findViewById(R.id.fourthOptionRow));
        RowTapBinder.bindRowTap(this, 11, v.findViewById(R.id.fifthOptionRow));
        RowTapBinder.bindRowTap(this, 12, v.findViewById(R.id.sixthOptionRow));
        RowTapBinder.bindRowTap(this, 13, v.findViewById(R.id.lastOptionRow));
        RowTapBinder.bindRowTap(this, 14, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 6, useYearProgressDefaultSettings);
        // Tomato sheet: SettingsLayoutBinder codes 15 to 26.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_tomato, null);
        tomatoSheet = newSheet(v, titles[4]);
        timeColorHolder = new Holder(v);
        SettingsLayoutBinder.bindLayoutClick(this, 18, v.findViewById(R.id.settingsRow));
        SettingsLayoutBinder.bindLayoutClick(this, 19, v.findViewById(R.id.firstOptionRow));
        // Times are shown through the R.string.mins format, with the minute count as its argument.
        timeColorHolder.workTimeText.setText(getString(R.string.mins, tomatoWorkTime));
        SettingsLayoutBinder.bindLayoutClick(this, 20, v.findViewById(R.id.secondOptionRow));
        timeColorHolder.shortRestText.setText(getString(R.string.mins, tomatoShortRestTime));
        SettingsLayoutBinder.bindLayoutClick(this, 21, v.findViewById(R.id.thirdOptionRow));
        timeColorHolder.minutesText.setText(getString(R.string.mins, tomatoLongRestTime));
        SettingsLayoutBinder.bindLayoutClick(this, 22, v.findViewById(R.id.fourthOptionRow));
        timeColorHolder.sizeText.setText(OtherUtils.mapDigit(tomatoPictureSize));
        SettingsLayoutBinder.bindLayoutClick(this, 23, v.findViewById(R.id.fifthOptionRow));
        timeColorHolder.timeTextSizeView.setText(String.valueOf(tomatoTimeTextSize));
        SettingsLayoutBinder.bindLayoutClick(this, 24, v.findViewById(R.id.sixthOptionRow));
        timeColorHolder.valueText.setText(String.valueOf(tomatoStatusTextSize));
        SettingsLayoutBinder.bindLayoutClick(this, 15, v.findViewById(R.id.seventhOptionRow));
        SettingsLayoutBinder.bindLayoutClick(this, 16, v.findViewById(R.id.eighthOptionRow));
        SettingsLayoutBinder.bindLayoutClick(this, 25, v.findViewById(R.id.ninthOptionRow));
        SettingsLayoutBinder.bindLayoutClick(this, 26, v.findViewById(R.id.tenthOptionRow));
        SettingsLayoutBinder.bindLayoutClick(this, 17, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 26, tomatoEnabled);
        // Weibo sheet: SettingsItemClickBinder codes 4 to 9; its Holder is named weatherPicker.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_weibo, null);
        weiboSheet = newSheet(v, titles[5]);
        weatherPicker = new Holder(v);
        SettingsItemClickBinder.bindSettingItem(this, 4, v.findViewById(R.id.headerRow));
        SettingsItemClickBinder.bindSettingItem(this, 5, v.findViewById(R.id.statusRow));
        // The ID row shows the template's value, else the global one, else the no-settings text,
        // matching the fallback applySiteSetting uses.
        weatherPicker.weiboUidValue.setText(idLabel(weiboUID, Prefs.WeiboPrefs.getContainerId()));
        SettingsItemClickBinder.bindSettingItem(this, 6, v.findViewById(R.id.detailRow));
        weatherPicker.pictureSizeText.setText(OtherUtils.mapDigit(weiboPictureSize));
        SettingsItemClickBinder.bindSettingItem(this, 7, v.findViewById(R.id.subRow));
        weatherPicker.sizeText.setText(String.valueOf(weiboTextSize));
        SettingsItemClickBinder.bindSettingItem(this, 8, v.findViewById(R.id.extraRow));
        SettingsItemClickBinder.bindSettingItem(this, 9, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 20, weiboEnabled);
        // Zhihu sheet: RowTapBinder codes 25 to 29, with its delete row on SettingsRowClickBinder
        // code 0.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_zhihu, null);
        zhihuSheet = newSheet(v, titles[7]);
        outlinePicker = new Holder(v);
        RowTapBinder.bindRowTap(this, 25, v.findViewById(R.id.headerRow));
        RowTapBinder.bindRowTap(this, 26, v.findViewById(R.id.statusRow));
        outlinePicker.nameText.setText(idLabel(zhihuID, Prefs.ZhihuPrefs.getId()));
        RowTapBinder.bindRowTap(this, 27, v.findViewById(R.id.detailRow));
        outlinePicker.pictureSizeText.setText(OtherUtils.mapDigit(zhihuPictureSize));
        RowTapBinder.bindRowTap(this, 28, v.findViewById(R.id.subRow));
        outlinePicker.zhihuTextSizeText.setText(String.valueOf(zhihuTextSize));
        RowTapBinder.bindRowTap(this, 29, v.findViewById(R.id.extraRow));
        SettingsRowClickBinder.bindSettingRow(this, 0, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 8, useZhihuDefaultSettings);
        // Sspai sheet: SettingsItemClickBinder codes 10 to 15; its Holder is named
        // emoticonBinding.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_sspai, null);
        sspaiSheet = newSheet(v, titles[8]);
        emoticonBinding = new Holder(v);
        SettingsItemClickBinder.bindSettingItem(this, 10, v.findViewById(R.id.headerRow));
        SettingsItemClickBinder.bindSettingItem(this, 11, v.findViewById(R.id.statusRow));
        emoticonBinding.sspaiIdText.setText(idLabel(sspaiID, Prefs.SspaiPrefs.getId()));
        SettingsItemClickBinder.bindSettingItem(this, 12, v.findViewById(R.id.detailRow));
        emoticonBinding.pictureSizeText.setText(OtherUtils.mapDigit(sspaiPictureSize));
        SettingsItemClickBinder.bindSettingItem(this, 13, v.findViewById(R.id.subRow));
        emoticonBinding.textSizeValue.setText(String.valueOf(sspaiTextSize));
        SettingsItemClickBinder.bindSettingItem(this, 14, v.findViewById(R.id.extraRow));
        SettingsItemClickBinder.bindSettingItem(this, 15, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 21, sspaiEnabled);
        // NeteaseMusic sheet: SettingsRowClickBinder codes 28 and 29, then SettingsItemClickBinder
        // codes 0 to 3.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_neteasemusic, null);
        neteaseMusicSheet = newSheet(v, titles[9]);
        ampmPicker = new Holder(v);
        SettingsRowClickBinder.bindSettingRow(this, 28, v.findViewById(R.id.headerRow));
        SettingsRowClickBinder.bindSettingRow(this, 29, v.findViewById(R.id.statusRow));
        ampmPicker.contentValue.setText(idLabel(neteaseMusicID, Prefs.NeteaseMusicPrefs.getMusicId()));
        SettingsItemClickBinder.bindSettingItem(this, 0, v.findViewById(R.id.detailRow));
        ampmPicker.pictureSizeText.setText(OtherUtils.mapDigit(nMusicPictureSize));
        SettingsItemClickBinder.bindSettingItem(this, 1, v.findViewById(R.id.subRow));
        ampmPicker.textSizeValue.setText(String.valueOf(neteaseMusicTextSize));
        SettingsItemClickBinder.bindSettingItem(this, 2, v.findViewById(R.id.extraRow));
        SettingsItemClickBinder.bindSettingItem(this, 3, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 19, neteaseMusicEnabled);
        // CoolApk sheet: SettingsLayoutBinder codes 3 to 8.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_coolapk, null);
        coolApkDialog = newSheet(v, titles[10]);
        coolapkBinding = new Holder(v);
        SettingsLayoutBinder.bindLayoutClick(this, 3, v.findViewById(R.id.headerRow));
        SettingsLayoutBinder.bindLayoutClick(this, 4, v.findViewById(R.id.statusRow));
        coolapkBinding.uidValue.setText(idLabel(coolapkUID, Prefs.CoolApkPrefs.getUid()));
        SettingsLayoutBinder.bindLayoutClick(this, 5, v.findViewById(R.id.detailRow));
        coolapkBinding.pictureSizeText.setText(OtherUtils.mapDigit(coolapkPictureSize));
        SettingsLayoutBinder.bindLayoutClick(this, 6, v.findViewById(R.id.subRow));
        coolapkBinding.textSizeValue.setText(String.valueOf(coolapkTextSize));
        SettingsLayoutBinder.bindLayoutClick(this, 7, v.findViewById(R.id.extraRow));
        SettingsLayoutBinder.bindLayoutClick(this, 8, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 24, coolApkEnabled);
        // Twitter sheet, built before YouTube but titled from index 12: SettingsLayoutBinder codes
        // 9 to 14.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_twitter, null);
        twitterSheet = newSheet(v, titles[12]);
        secondPicker = new Holder(v);
        SettingsLayoutBinder.bindLayoutClick(this, 9, v.findViewById(R.id.headerRow));
        SettingsLayoutBinder.bindLayoutClick(this, 10, v.findViewById(R.id.statusRow));
        secondPicker.idText.setText(idLabel(twitterID, Prefs.TwitterPrefs.getId()));
        SettingsLayoutBinder.bindLayoutClick(this, 11, v.findViewById(R.id.detailRow));
        secondPicker.pictureSizeText.setText(OtherUtils.mapDigit(twitterPictureSize));
        SettingsLayoutBinder.bindLayoutClick(this, 12, v.findViewById(R.id.subRow));
        secondPicker.text.setText(String.valueOf(twitterTextSize));
        SettingsLayoutBinder.bindLayoutClick(this, 13, v.findViewById(R.id.extraRow));
        SettingsLayoutBinder.bindLayoutClick(this, 14, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 25, twitterEnabled);
        // YouTube sheet: SettingsItemClickBinder codes 16 to 22, with separate rows for the API
        // key and the channel ID.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_youtube, null);
        youtubeSheet = newSheet(v, titles[11]);
        datePicker = new Holder(v);
        SettingsItemClickBinder.bindSettingItem(this, 16, v.findViewById(R.id.headerRow));
        SettingsItemClickBinder.bindSettingItem(this, 17, v.findViewById(R.id.statusRow));
        datePicker.apiKeyView.setText(idLabel(youtubeApiKey, Prefs.YoutubePrefs.getApiKey()));
        SettingsItemClickBinder.bindSettingItem(this, 18, v.findViewById(R.id.modeRow));
        datePicker.channelIdView.setText(idLabel(youtubeChannelID, Prefs.YoutubePrefs.getChannelId()));
        SettingsItemClickBinder.bindSettingItem(this, 19, v.findViewById(R.id.detailRow));
        datePicker.pictureSizeText.setText(OtherUtils.mapDigit(youtubePictureSize));
        SettingsItemClickBinder.bindSettingItem(this, 20, v.findViewById(R.id.subRow));
        datePicker.textSizeText.setText(String.valueOf(youtubeTextSize));
        SettingsItemClickBinder.bindSettingItem(this, 21, v.findViewById(R.id.extraRow));
        SettingsItemClickBinder.bindSettingItem(this, 22, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 22, useYoutubeDefaultSettings);
        // Bilibili sheet: SettingsRowClickBinder codes 20 to 27, plus two switches, kind 17 for
        // the global flag and 18 for the detail flag.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_bilibili, null);
        bilibiliDialog = newSheet(v, titles[6]);
        bilibiliBinding2 = new Holder(v);
        SettingsRowClickBinder.bindSettingRow(this, 20, v.findViewById(R.id.headerRow));
        SettingsRowClickBinder.bindSettingRow(this, 21, v.findViewById(R.id.sizeRow));
        bilibiliBinding2.showDetailTimeText.setText(OtherUtils.getShowTimeLabel(this, showBiliDetailTime));
        SettingsRowClickBinder.bindSettingRow(this, 23, v.findViewById(R.id.modeRow));
        // The SESSDATA row uses the same template-then-global-then-no-settings label as the ID
        // rows, so the stored value itself is shown.
        bilibiliBinding2.secondaryText.setText(idLabel(biliSESSDATA, Prefs.BilibiliPrefs.getSessdata()));
        SettingsRowClickBinder.bindSettingRow(this, 22, v.findViewById(R.id.uidRow));
        bilibiliBinding2.valueText.setText(idLabel(biliUID, Prefs.BilibiliPrefs.getUid()));
        SettingsRowClickBinder.bindSettingRow(this, 24, v.findViewById(R.id.subRow));
        bilibiliBinding2.pictureSizeText.setText(OtherUtils.mapDigit(biliPictureSize));
        SettingsRowClickBinder.bindSettingRow(this, 25, v.findViewById(R.id.textSizeRow));
        bilibiliBinding2.sizeInput.setText(String.valueOf(biliTextSize));
        SettingsRowClickBinder.bindSettingRow(this, 26, v.findViewById(R.id.colorRow));
        SettingsRowClickBinder.bindSettingRow(this, 27, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 17, bilibiliEnabled);
        bindSwitch(v.findViewById(R.id.detailSwitch), 18, showBiliDetail);
        // Steam sheet: RowClickBinder codes 25 to 29 for the first three and last two rows,
        // RowTapBinder codes 0 to 5 between them.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_steam, null);
        steamSheet = newSheet(v, titles[13]);
        bilibiliPicker = new Holder(v);
        RowClickBinder.bindRowClick(this, 27, v.findViewById(R.id.headerRow));
        RowClickBinder.bindRowClick(this, 28, v.findViewById(R.id.statusRow));
        // The mode name comes from Prefs.SteamPrefs, so the template's mode number is shown with
        // the global naming.
        bilibiliPicker.steamModeText.setText(Prefs.SteamPrefs.getModeName(this, steamApiMode));
        RowClickBinder.bindRowClick(this, 29, v.findViewById(R.id.apiKeyRow));
        bilibiliPicker.text.setText(idLabel(steamApiKey, Prefs.SteamPrefs.getApiKey()));
        RowTapBinder.bindRowTap(this, 0, v.findViewById(R.id.sizeRow));
        bilibiliPicker.idText.setText(idLabel(steamID64, Prefs.SteamPrefs.getSteamId()));
        RowTapBinder.bindRowTap(this, 1, v.findViewById(R.id.hintRow));
        bilibiliPicker.gameIdText.setText(idLabel(steamGameID, Prefs.SteamPrefs.getGameId()));
        RowTapBinder.bindRowTap(this, 2, v.findViewById(R.id.modeRow));
        bilibiliPicker.pictureSizeText.setText(OtherUtils.mapDigit(steamPictureSize));
        RowTapBinder.bindRowTap(this, 3, v.findViewById(R.id.detailRow));
        bilibiliPicker.numTextSizeView.setText(String.valueOf(steamNumTextSize));
        RowTapBinder.bindRowTap(this, 4, v.findViewById(R.id.subRow));
        bilibiliPicker.steamHrTextSizeValue.setText(String.valueOf(steamHrTextSize));
        RowTapBinder.bindRowTap(this, 5, v.findViewById(R.id.extraRow));
        RowClickBinder.bindRowClick(this, 25, v.findViewById(R.id.sizeHintRow));
        RowClickBinder.bindRowClick(this, 26, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 5, steamEnabled);
        // NintendoSwitch sheet: RowClickBinder codes 0 to 10, plus switch kinds 0 and 1.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_nintendoswitch, null);
        nsSheet = newSheet(v, titles[14]);
        iconPicker = new Holder(v);
        RowClickBinder.bindRowClick(this, 3, v.findViewById(R.id.headerRow));
        RowClickBinder.bindRowClick(this, 4, v.findViewById(R.id.sizeRow));
        iconPicker.showDetailTimeText.setText(OtherUtils.getShowTimeLabel(this, nsShowDetailTime));
        RowClickBinder.bindRowClick(this, 6, v.findViewById(R.id.hintRow));
        iconPicker.valueText.setText(idLabel(nsSessionToken, Prefs.NintendoSwitchPrefs.getSessionToken()));
        RowClickBinder.bindRowClick(this, 7, v.findViewById(R.id.deviceRow));
        iconPicker.deviceNameText.setText(idLabel(nsDeviceID, Prefs.NintendoSwitchPrefs.getDeviceId()));
        RowClickBinder.bindRowClick(this, 5, v.findViewById(R.id.modeRow));
        // modeType 1 shows the monthly played-time text; any other value shows the daily one.
        iconPicker.playedTimeModeText.setText(getString(modeType == 1 ? R.string.monthPlayedTime : R.string.dailyPlayedTime));
        RowClickBinder.bindRowClick(this, 8, v.findViewById(R.id.detailRow));
        iconPicker.pictureSizeText.setText(OtherUtils.mapDigit(nsPictureSize));
        RowClickBinder.bindRowClick(this, 9, v.findViewById(R.id.subRow));
        iconPicker.numTextSizeView.setText(String.valueOf(nsNumTextSize));
        RowClickBinder.bindRowClick(this, 10, v.findViewById(R.id.extraRow));
        iconPicker.nsHrTextSizeText.setText(String.valueOf(nsHrTextSize));
        RowClickBinder.bindRowClick(this, 0, v.findViewById(R.id.sizeHintRow));
        RowClickBinder.bindRowClick(this, 1, v.findViewById(R.id.footerRow));
        RowClickBinder.bindRowClick(this, 2, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 0, nintendoSwitchEnabled);
        bindSwitch(v.findViewById(R.id.detailSwitch), 1, showNsDetail);
        // Emoticon sheet: RowClickBinder codes 19 to 24, plus switch kinds 3 and 4.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_emoticon, null);
        emoticonDialog = newSheet(v, titles[15]);
        emoticonBinding2 = new Holder(v);
        RowClickBinder.bindRowClick(this, 19, v.findViewById(R.id.headerRow));
        RowClickBinder.bindRowClick(this, 20, v.findViewById(R.id.detailRow));
        // The summary counts either the whole emoji array or the saved selected emoticons; see
        // emoticonSummary.
        emoticonBinding2.text.setText(emoticonSummary());
        RowClickBinder.bindRowClick(this, 22, v.findViewById(R.id.extraRow));
        emoticonBinding2.textSizeValue.setText(String.valueOf(emoticonTextSize));
        RowClickBinder.bindRowClick(this, 23, v.findViewById(R.id.colorRow));
        RowClickBinder.bindRowClick(this, 21, v.findViewById(R.id.footerRow));
        emoticonBinding2.changeTimeText.setText(OtherUtils.getShowTimeLabel(this, emoticonChangeTime));
        RowClickBinder.bindRowClick(this, 24, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 3, emoticonEnabled);
        bindSwitch(v.findViewById(R.id.defaultArraySwitch), 4, useEmoticonDefaultArray);
        // Weather sheet: RowClickBinder codes 11 to 18.
        v = getLayoutInflater().inflate(R.layout.diy_sheet_weather, null);
        weatherSheet = newSheet(v, titles[16]);
        timePicker = new Holder(v);
        RowClickBinder.bindRowClick(this, 11, v.findViewById(R.id.headerRow));
        RowClickBinder.bindRowClick(this, 12, v.findViewById(R.id.statusRow));
        // The source name, key label and key value follow weatherApiMode as loaded; they are set
        // here once.
        timePicker.weatherSourceText.setText(getString(weatherApiMode == 0 ? R.string.openweather : R.string.cma));
        RowClickBinder.bindRowClick(this, 13, v.findViewById(R.id.sizeRow));
        timePicker.keyLabelText.setText(getString(weatherApiMode == 0 ? R.string.apikey : R.string.cityid));
        // Mode 0 shows the API key row value, any other mode the city ID, each with the global
        // fallback and then the no-settings text.
        timePicker.keyValueText.setText(weatherApiMode == 0 ? idLabel(weatherApiKey, Prefs.WeatherPrefs.getApiKey()) : idLabel(weatherCityID, Prefs.WeatherPrefs.getCityId()));
        RowClickBinder.bindRowClick(this, 14, v.findViewById(R.id.modeRow));
        timePicker.valueText.setText(idLabel(weatherLocationID, Prefs.WeatherPrefs.getLocationId()));
        RowClickBinder.bindRowClick(this, 15, v.findViewById(R.id.detailRow));
        timePicker.pictureSizeText.setText(OtherUtils.mapDigit(weatherPictureSize));
        RowClickBinder.bindRowClick(this, 16, v.findViewById(R.id.subRow));
        timePicker.sizeText.setText(String.valueOf(weatherTextSize));
        RowClickBinder.bindRowClick(this, 17, v.findViewById(R.id.extraRow));
        RowClickBinder.bindRowClick(this, 18, v.findViewById(R.id.deleteRow));
        bindSwitch(v.findViewById(R.id.defaultSwitch), 2, weatherEnabled);
    }

    /** Wraps a site's sheet layout, its title set, in a bottom sheet. */
    private BottomSheetDialog newSheet(View content, String title) {
        ((TextView) content.findViewById(R.id.sheetTitle)).setText(title);
        // Every site sheet shares the bottom sheet theme used by the add-widget grid.
        BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        sheet.setContentView(content);
        return sheet;
    }

    /** Sets the switch to the stored value, lays the rows out for it, then listens for changes. */
    private void bindSwitch(Switch toggle, int kind, boolean value) {
        // The stored value is set before SwitchBinder attaches its listener, so setting it
        // triggers nothing but the call below.
        toggle.setChecked(value);
        // The toggle listener is run once by hand with the stored value so that the sheet's rows
        // start out laid out for that value.
        new app.ui.SettingsToggleListener(this, kind).onCheckedChanged(toggle, value);
        SwitchBinder.bindSwitchListener(this, kind, toggle);
    }

    /** The template's ID, else the global one, else the no-settings text. */
    private String idLabel(String value, String global) {
        // Example: an empty template value with global "123" gives "123"; both empty give the
        // no-settings text; a non-empty template value always wins.
        return !value.equals("") ? value : !global.equals("") ? global : getString(R.string.no_settings);
    }

    /**
     * While nothing has been saved, the summary reports the size of the whole emoji array;
     * afterwards it counts the entries marked selected in the saved list.
     */
    private String emoticonSummary() {
        if (isFirst) {
            return getString(R.string.emoticonSettings1, emojiList.length);
        }
        int selectedCount = 0;
        // Reads the saved list from preferences on each call, so the count follows the last save.
        for (EmoticonItem item : loadEmoticons()) {
            if (item.selected) {
                selectedCount++;
            }
        }
        return getString(R.string.emoticonSettings1, selectedCount);
    }

    /** Time sheet: the global-settings row when useDefault is on, else the rows of the chosen clock style. */
    public void updateItemVisibility(Holder holder, boolean useDefault) {
        // The header row and the custom group are shown in turn: with useDefault on only the
        // header is visible.
        holder.headerRow.setVisibility(useDefault ? View.VISIBLE : View.GONE);
        holder.customGroup.setVisibility(useDefault ? View.GONE : View.VISIBLE);
        // Exactly one style group shows for clockStyle 0, 1 or 2; any other value hides all three.
        holder.style0Group.setVisibility(clockStyle == 0 ? View.VISIBLE : View.GONE);
        holder.style1Group.setVisibility(clockStyle == 1 ? View.VISIBLE : View.GONE);
        holder.style2Group.setVisibility(clockStyle == 2 ? View.VISIBLE : View.GONE);
    }

    /** Writes the whole template, the orientation included, to its preferences file. */
    public void saveBackgroundSetting() {
        // Skipped until onCreate finishes, so the add calls during restore cannot write a
        // half-restored template over the saved one.
        if (!ready) {
            return;
        }
        // The file is named by the template, so each template keeps its own settings and
        // placement.
        SharedPreferences.Editor editor = getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putString("orientation", orientation);
        editor.putString("backgroundFile", backgroundFile);
        editor.putBoolean("timeEnabled", timeEnabled);
        editor.putBoolean("countDownEnabled", countDownEnabled);
        editor.putBoolean("daysGoneEnabled", daysGoneEnabled);
        editor.putBoolean("useYearProgressDefaultSettings", useYearProgressDefaultSettings);
        editor.putBoolean("tomatoEnabled", tomatoEnabled);
        editor.putBoolean("weiboEnabled", weiboEnabled);
        editor.putBoolean("bilibiliEnabled", bilibiliEnabled);
        editor.putBoolean("useZhihuDefaultSettings", useZhihuDefaultSettings);
        editor.putBoolean("sspaiEnabled", sspaiEnabled);
        editor.putBoolean("neteaseMusicEnabled", neteaseMusicEnabled);
        editor.putBoolean("coolApkEnabled", coolApkEnabled);
        editor.putBoolean("useYoutubeDefaultSettings", useYoutubeDefaultSettings);
        editor.putBoolean("twitterEnabled", twitterEnabled);
        editor.putBoolean("steamEnabled", steamEnabled);
        editor.putBoolean("nsEnabled", nintendoSwitchEnabled);
        editor.putBoolean("emoticonEnabled", emoticonEnabled);
        editor.putBoolean("weatherEnabled", weatherEnabled);
        editor.putBoolean("timeAdded", timeAdded);
        editor.putBoolean("countdownAdded", countdownAdded);
        editor.putBoolean("daysGoneAdded", daysGoneAdded);
        editor.putBoolean("yearProgressAdded", yearProgressAdded);
        editor.putBoolean("tomatoAdded", tomatoAdded);
        editor.putBoolean("weiboAdded", weiboAdded);
        editor.putBoolean("bilibiliAdded", bilibiliAdded);
        editor.putBoolean("zhihuAdded", zhihuAdded);
        editor.putBoolean("sspaiAdded", sspaiAdded);
        editor.putBoolean("neteaseAdded", neteaseAdded);
        editor.putBoolean("coolapkAdded", coolapkAdded);
        editor.putBoolean("youtubeAdded", youtubeAdded);
        editor.putBoolean("twitterAdded", twitterAdded);
        editor.putBoolean("steamAdded", steamAdded);
        editor.putBoolean("nsAdded", nsAdded);
        editor.putBoolean("emoticonAdded", emoticonAdded);
        editor.putBoolean("extraAdded", extraAdded);
        editor.putInt("timeLeft", timeLeft);
        editor.putInt("timeTop", timeTop);
        editor.putInt("timeRight", timeRight);
        editor.putInt("timeBottom", timeBottom);
        editor.putInt("countdownLeft", countdownLeft);
        editor.putInt("countdownTop", countdownTop);
        editor.putInt("countdownRight", countdownRight);
        editor.putInt("countdownBottom", countdownBottom);
        editor.putInt("daysGoneLeft", daysGoneLeft);
        editor.putInt("daysGoneTop", daysGoneTop);
        // Several keys differ from their field names, such as daysGoneRight under "daysGoneBottom"
        // and the YearProgress bounds under "weatherSize" to "secondOffset"; loadSettings reads
        // the same keys, so the two lists must be changed together.
        editor.putInt("daysGoneBottom", daysGoneRight);
        editor.putInt("daysGoneBottomMargin", daysGoneBottom);
        editor.putInt("weatherSize", yearProgressLeft);
        editor.putInt("hourSize", yearProgressTop);
        editor.putInt("minuteSize", yearProgressRight);
        editor.putInt("secondOffset", yearProgressBottom);
        editor.putInt("tomatoLeft", tomatoLeft);
        editor.putInt("tomatoTop", tomatoTop);
        editor.putInt("tomatoRight", tomatoRight);
        editor.putInt("tomatoBottom", tomatoBottom);
        editor.putInt("weiboLeft", weiboLeft);
        editor.putInt("weiboTop", weiboTop);
        editor.putInt("weiboRight", weiboRight);
        editor.putInt("weiboBottom", weiboBottom);
        editor.putInt("biliLeft", biliLeft);
        editor.putInt("biliTop", biliTop);
        editor.putInt("biliRight", biliRight);
        editor.putInt("biliBottom", biliBottom);
        editor.putInt("zhihuLeft", zhihuLeft);
        editor.putInt("zhihuTop", zhihuTop);
        editor.putInt("zhihuRight", zhihuRight);
        editor.putInt("zhihuBottom", zhihuBottom);
        editor.putInt("sspaiLeft", sspaiLeft);
        editor.putInt("sspaiTop", sspaiTop);
        editor.putInt("sspaiRight", sspaiRight);
        editor.putInt("sspaiBottom", sspaiBottom);
        editor.putInt("neteaseMusicLeft", neteaseMusicLeft);
        editor.putInt("neteaseMusicTop", neteaseMusicTop);
        editor.putInt("neteaseMusicRight", neteaseMusicRight);
        editor.putInt("neteaseMusicBottom", neteaseMusicBottom);
        editor.putInt("coolapkLeft", coolapkLeft);
        editor.putInt("coolapkTop", coolapkTop);
        editor.putInt("coolapkRight", coolapkRight);
        editor.putInt("coolapkBottom", coolapkBottom);
        editor.putInt("youtubeLeft", youtubeLeft);
        editor.putInt("youtubeTop", youtubeTop);
        editor.putInt("youtubeRight", youtubeRight);
        editor.putInt("youtubeBottom", youtubeBottom);
        editor.putInt("twitterLeft", twitterLeft);
        editor.putInt("twitterTop", twitterTop);
        // Twitter's right and bottom go under "iconAlpha" and "iconColor", Steam's under
        // "dayAlpha" and "monthAlpha", and NintendoSwitch's four bounds under the "mi" keys.
        editor.putInt("iconAlpha", twitterRight);
        editor.putInt("iconColor", twitterBottom);
        editor.putInt("steamLeft", steamLeft);
        editor.putInt("steamTop", steamTop);
        editor.putInt("dayAlpha", steamRight);
        editor.putInt("monthAlpha", steamBottom);
        editor.putInt("miLeft", nsLeft);
        editor.putInt("miTop", nsTop);
        editor.putInt("miRight", nsRight);
        editor.putInt("miBottom", nsBottom);
        editor.putInt("emoticonLeft", emoticonLeft);
        editor.putInt("emoticonTop", emoticonTop);
        editor.putInt("emoticonRight", emoticonRight);
        editor.putInt("emoticonBottom", emoticonBottom);
        editor.putInt("weatherLeft", weatherLeft);
        editor.putInt("weatherTop", weatherTop);
        editor.putInt("weatherRight", weatherRight);
        editor.putInt("weatherBottom", weatherBottom);
        editor.putInt("clockStyle", clockStyle);
        editor.putInt("circleSize", circleSize);
        editor.putInt("dateFormat", dateFormat);
        // timeTextSize is kept under the key "dateTextSize".
        editor.putInt("dateTextSize", timeTextSize);
        editor.putInt("timeElseTextSize", timeElseTextSize);
        editor.putInt("style1TextSize", style1TextSize);
        editor.putInt("style1DateTextSize", style1DateTextSize);
        editor.putInt("style2DateWeekSize", style2DateWeekSize);
        editor.putInt("timeColor", timeColor);
        editor.putInt("weekColor", weekColor);
        editor.putInt("dateColor", dateColor);
        editor.putInt("lunarColor", lunarColor);
        editor.putInt("style1ItsTextColor", style1ItsTextColor);
        editor.putInt("style1TimeColor", style1TimeColor);
        editor.putInt("style1DateColor", style1DateColor);
        editor.putInt("style2DateWeekColor", style2DateWeekColor);
        editor.putInt("style2CircleColor", style2CircleColor);
        editor.putBoolean("style1ShowDateWeek", style1ShowDateWeek);
        editor.putBoolean("style2ShowDateWeek", style2ShowDateWeek);
        editor.putBoolean("showSeconds", showSeconds);
        editor.putBoolean("showWeek", showWeek);
        editor.putBoolean("showDate", showDate);
        editor.putBoolean("showLunar", showLunar);
        editor.putBoolean("use24Hour", use24Hour);
        editor.putInt("countDownYear", countDownYear);
        editor.putInt("countDownMonth", countDownMonth);
        editor.putInt("countDownDay", countDownDay);
        editor.putInt("countDownMode", countDownMode);
        editor.putInt("countDownDaysTextSize", countDownDaysTextSize);
        editor.putInt("countDownDesTextSize", countDownDesTextSize);
        editor.putInt("countDownPictureSize", countDownPictureSize);
        editor.putInt("countDownDaysTextColor", countDownDaysTextColor);
        editor.putInt("countDownDesTextColor", countDownDesTextColor);
        editor.putString("countDownDes", countDownDes);
        editor.putInt("daysGoneYear", daysGoneYear);
        editor.putInt("daysGoneMonth", daysGoneMonth);
        editor.putInt("daysGoneDays", daysGoneDays);
        editor.putInt("daysGoneMode", daysGoneMode);
        editor.putInt("daysGoneDaysTextSize", daysGoneDaysTextSize);
        editor.putInt("daysGoneDesTextSize", daysGoneDesTextSize);
        editor.putInt("daysGonePictureSize", daysGonePictureSize);
        editor.putInt("daysGoneDaysTextColor", daysGoneDaysTextColor);
        editor.putInt("daysGoneDesTextColor", daysGoneDesTextColor);
        editor.putString("daysGoneDes", daysGoneDes);
        editor.putInt("yearProgressYearTextSize", yearProgressYearTextSize);
        editor.putInt("yearProgressPercentSize", yearProgressPercentSize);
        editor.putInt("yearProgressYearTextColor", yearProgressYearTextColor);
        editor.putInt("yearProgressPercentColor", yearProgressPercentColor);
        editor.putInt("yearProgressStrokeColor", yearProgressStrokeColor);
        editor.putInt("yearProgressProgressColor", yearProgressProgressColor);
        editor.putInt("yearProgressBackgroundColor", yearProgressBackgroundColor);
        editor.putInt("tomatoWorkTime", tomatoWorkTime);
        editor.putInt("tomatoShortRestTime", tomatoShortRestTime);
        editor.putInt("tomatoLongRestTime", tomatoLongRestTime);
        editor.putInt("tomatoTimeTextSize", tomatoTimeTextSize);
        editor.putInt("tomatoStatusTextSize", tomatoStatusTextSize);
        editor.putInt("tomatoPictureSize", tomatoPictureSize);
        editor.putInt("tomatoStatusColor", tomatoStatusColor);
        editor.putInt("tomatoUnworkColor", tomatoUnworkColor);
        editor.putInt("tomatoWorkColor", tomatoWorkColor);
        editor.putInt("tomatoRestColor", tomatoRestColor);
        editor.putString("weiboUID", weiboUID);
        editor.putString("biliUID", biliUID);
        editor.putString("biliSESSDATA", biliSESSDATA);
        editor.putString("zhihuID", zhihuID);
        editor.putString("sspaiID", sspaiID);
        editor.putString("neteaseMusicID", neteaseMusicID);
        editor.putString("coolapkUID", coolapkUID);
        editor.putString("youtubeApiKey", youtubeApiKey);
        editor.putString("youtubeChannelID", youtubeChannelID);
        editor.putString("twitterID", twitterID);
        editor.putInt("weiboTextSize", weiboTextSize);
        editor.putInt("biliTextSize", biliTextSize);
        editor.putInt("zhihuTextSize", zhihuTextSize);
        editor.putInt("sspaiTextSize", sspaiTextSize);
        // neteaseMusicTextSize is kept under the key "hourOffset".
        editor.putInt("hourOffset", neteaseMusicTextSize);
        editor.putInt("coolapkTextSize", coolapkTextSize);
        editor.putInt("youtubeTextSize", youtubeTextSize);
        editor.putInt("twitterTextSize", twitterTextSize);
        editor.putInt("weiboPictureSize", weiboPictureSize);
        editor.putInt("biliPictureSize", biliPictureSize);
        editor.putInt("zhihuPictureSize", zhihuPictureSize);
        editor.putInt("sspaiPictureSize", sspaiPictureSize);
        editor.putInt("nMusicPictureSize", nMusicPictureSize);
        editor.putInt("coolapkPictureSize", coolapkPictureSize);
        editor.putInt("youtubePictureSize", youtubePictureSize);
        editor.putInt("twitterPictureSize", twitterPictureSize);
        editor.putInt("weiboColor", weiboColor);
        editor.putInt("biliTextColor", biliTextColor);
        editor.putInt("zhihuColor", zhihuColor);
        editor.putInt("sspaiColor", sspaiColor);
        editor.putInt("nMusicLyricColor", nMusicLyricColor);
        editor.putInt("coolapkColor", coolapkColor);
        editor.putInt("youtubeColor", youtubeColor);
        editor.putInt("twitterColor", twitterColor);
        editor.putBoolean("showBiliDetail", showBiliDetail);
        editor.putInt("showBiliDetailTime", showBiliDetailTime);
        editor.putString("steamApiKey", steamApiKey);
        editor.putString("steamID64", steamID64);
        editor.putString("steamGameID", steamGameID);
        editor.putInt("steamApiMode", steamApiMode);
        editor.putInt("steamNumTextSize", steamNumTextSize);
        editor.putInt("steamHrTextSize", steamHrTextSize);
        editor.putInt("steamPictureSize", steamPictureSize);
        editor.putInt("steamTextColor", steamTextColor);
        editor.putInt("steamHrTextColor", steamHrTextColor);
        editor.putString("nsSessionToken", nsSessionToken);
        editor.putString("nsDeviceID", nsDeviceID);
        editor.putInt("modeType", modeType);
        editor.putInt("nsShowDetailTime", nsShowDetailTime);
        editor.putInt("nsPictureSize", nsPictureSize);
        editor.putInt("nsNumTextSize", nsNumTextSize);
        editor.putInt("nsHrTextSize", nsHrTextSize);
        editor.putInt("nsHrTextColor", nsHrTextColor);
        editor.putInt("nsHrBgColor", nsHrBgColor);
        editor.putBoolean("showNsDetail", showNsDetail);
        editor.putInt("emoticonTextSize", emoticonTextSize);
        editor.putInt("emoticonChangeTime", emoticonChangeTime);
        editor.putInt("emoticonColor", emoticonColor);
        editor.putBoolean("useEmoticonDefaultArray", useEmoticonDefaultArray);
        editor.putInt("weatherApiMode", weatherApiMode);
        editor.putInt("weatherTextSize", weatherTextSize);
        editor.putInt("weatherPictureSize", weatherPictureSize);
        editor.putInt("weatherColor", weatherColor);
        editor.putString("weatherApiKey", weatherApiKey);
        editor.putString("weatherCityID", weatherCityID);
        editor.putString("weatherLocationID", weatherLocationID);
        // apply writes to disk in the background and returns at once; the in-memory preferences
        // already hold the new values.
        editor.apply();
    }

    private void loadSettings() {
        // Each read falls back to the field's current value, so a new or partly saved template
        // keeps the initial values declared above, such as every site using the global settings.
        SharedPreferences p = getSharedPreferences(name, Context.MODE_PRIVATE);
        // A template with no saved background keeps "1", the built-in drawable.
        backgroundFile = p.getString("backgroundFile", backgroundFile);
        timeEnabled = p.getBoolean("timeEnabled", timeEnabled);
        countDownEnabled = p.getBoolean("countDownEnabled", countDownEnabled);
        daysGoneEnabled = p.getBoolean("daysGoneEnabled", daysGoneEnabled);
        useYearProgressDefaultSettings = p.getBoolean("useYearProgressDefaultSettings", useYearProgressDefaultSettings);
        tomatoEnabled = p.getBoolean("tomatoEnabled", tomatoEnabled);
        weiboEnabled = p.getBoolean("weiboEnabled", weiboEnabled);
        bilibiliEnabled = p.getBoolean("bilibiliEnabled", bilibiliEnabled);
        useZhihuDefaultSettings = p.getBoolean("useZhihuDefaultSettings", useZhihuDefaultSettings);
        sspaiEnabled = p.getBoolean("sspaiEnabled", sspaiEnabled);
        neteaseMusicEnabled = p.getBoolean("neteaseMusicEnabled", neteaseMusicEnabled);
        coolApkEnabled = p.getBoolean("coolApkEnabled", coolApkEnabled);
        useYoutubeDefaultSettings = p.getBoolean("useYoutubeDefaultSettings", useYoutubeDefaultSettings);
        twitterEnabled = p.getBoolean("twitterEnabled", twitterEnabled);
        steamEnabled = p.getBoolean("steamEnabled", steamEnabled);
        nintendoSwitchEnabled = p.getBoolean("nsEnabled", nintendoSwitchEnabled);
        emoticonEnabled = p.getBoolean("emoticonEnabled", emoticonEnabled);
        weatherEnabled = p.getBoolean("weatherEnabled", weatherEnabled);
        // No added flag saved means no widget is placed, and onCreate shows the long-press hint.
        timeAdded = p.getBoolean("timeAdded", timeAdded);
        countdownAdded = p.getBoolean("countdownAdded", countdownAdded);
        daysGoneAdded = p.getBoolean("daysGoneAdded", daysGoneAdded);
        yearProgressAdded = p.getBoolean("yearProgressAdded", yearProgressAdded);
        tomatoAdded = p.getBoolean("tomatoAdded", tomatoAdded);
        weiboAdded = p.getBoolean("weiboAdded", weiboAdded);
        bilibiliAdded = p.getBoolean("bilibiliAdded", bilibiliAdded);
        zhihuAdded = p.getBoolean("zhihuAdded", zhihuAdded);
        sspaiAdded = p.getBoolean("sspaiAdded", sspaiAdded);
        neteaseAdded = p.getBoolean("neteaseAdded", neteaseAdded);
        coolapkAdded = p.getBoolean("coolapkAdded", coolapkAdded);
        youtubeAdded = p.getBoolean("youtubeAdded", youtubeAdded);
        twitterAdded = p.getBoolean("twitterAdded", twitterAdded);
        steamAdded = p.getBoolean("steamAdded", steamAdded);
        nsAdded = p.getBoolean("nsAdded", nsAdded);
        emoticonAdded = p.getBoolean("emoticonAdded", emoticonAdded);
        extraAdded = p.getBoolean("extraAdded", extraAdded);
        timeLeft = p.getInt("timeLeft", timeLeft);
        timeTop = p.getInt("timeTop", timeTop);
        timeRight = p.getInt("timeRight", timeRight);
        timeBottom = p.getInt("timeBottom", timeBottom);
        countdownLeft = p.getInt("countdownLeft", countdownLeft);
        countdownTop = p.getInt("countdownTop", countdownTop);
        countdownRight = p.getInt("countdownRight", countdownRight);
        countdownBottom = p.getInt("countdownBottom", countdownBottom);
        daysGoneLeft = p.getInt("daysGoneLeft", daysGoneLeft);
        daysGoneTop = p.getInt("daysGoneTop", daysGoneTop);
        // These keys match those written in saveBackgroundSetting, including the ones whose names
        // differ from their fields.
        daysGoneRight = p.getInt("daysGoneBottom", daysGoneRight);
        daysGoneBottom = p.getInt("daysGoneBottomMargin", daysGoneBottom);
        yearProgressLeft = p.getInt("weatherSize", yearProgressLeft);
        yearProgressTop = p.getInt("hourSize", yearProgressTop);
        yearProgressRight = p.getInt("minuteSize", yearProgressRight);
        yearProgressBottom = p.getInt("secondOffset", yearProgressBottom);
        tomatoLeft = p.getInt("tomatoLeft", tomatoLeft);
        tomatoTop = p.getInt("tomatoTop", tomatoTop);
        tomatoRight = p.getInt("tomatoRight", tomatoRight);
        tomatoBottom = p.getInt("tomatoBottom", tomatoBottom);
        weiboLeft = p.getInt("weiboLeft", weiboLeft);
        weiboTop = p.getInt("weiboTop", weiboTop);
        weiboRight = p.getInt("weiboRight", weiboRight);
        weiboBottom = p.getInt("weiboBottom", weiboBottom);
        biliLeft = p.getInt("biliLeft", biliLeft);
        biliTop = p.getInt("biliTop", biliTop);
        biliRight = p.getInt("biliRight", biliRight);
        biliBottom = p.getInt("biliBottom", biliBottom);
        zhihuLeft = p.getInt("zhihuLeft", zhihuLeft);
        zhihuTop = p.getInt("zhihuTop", zhihuTop);
        zhihuRight = p.getInt("zhihuRight", zhihuRight);
        zhihuBottom = p.getInt("zhihuBottom", zhihuBottom);
        sspaiLeft = p.getInt("sspaiLeft", sspaiLeft);
        sspaiTop = p.getInt("sspaiTop", sspaiTop);
        sspaiRight = p.getInt("sspaiRight", sspaiRight);
        sspaiBottom = p.getInt("sspaiBottom", sspaiBottom);
        neteaseMusicLeft = p.getInt("neteaseMusicLeft", neteaseMusicLeft);
        neteaseMusicTop = p.getInt("neteaseMusicTop", neteaseMusicTop);
        neteaseMusicRight = p.getInt("neteaseMusicRight", neteaseMusicRight);
        neteaseMusicBottom = p.getInt("neteaseMusicBottom", neteaseMusicBottom);
        coolapkLeft = p.getInt("coolapkLeft", coolapkLeft);
        coolapkTop = p.getInt("coolapkTop", coolapkTop);
        coolapkRight = p.getInt("coolapkRight", coolapkRight);
        coolapkBottom = p.getInt("coolapkBottom", coolapkBottom);
        youtubeLeft = p.getInt("youtubeLeft", youtubeLeft);
        youtubeTop = p.getInt("youtubeTop", youtubeTop);
        youtubeRight = p.getInt("youtubeRight", youtubeRight);
        youtubeBottom = p.getInt("youtubeBottom", youtubeBottom);
        twitterLeft = p.getInt("twitterLeft", twitterLeft);
        twitterTop = p.getInt("twitterTop", twitterTop);
        twitterRight = p.getInt("iconAlpha", twitterRight);
        twitterBottom = p.getInt("iconColor", twitterBottom);
        steamLeft = p.getInt("steamLeft", steamLeft);
        steamTop = p.getInt("steamTop", steamTop);
        steamRight = p.getInt("dayAlpha", steamRight);
        steamBottom = p.getInt("monthAlpha", steamBottom);
        nsLeft = p.getInt("miLeft", nsLeft);
        nsTop = p.getInt("miTop", nsTop);
        nsRight = p.getInt("miRight", nsRight);
        nsBottom = p.getInt("miBottom", nsBottom);
        emoticonLeft = p.getInt("emoticonLeft", emoticonLeft);
        emoticonTop = p.getInt("emoticonTop", emoticonTop);
        emoticonRight = p.getInt("emoticonRight", emoticonRight);
        emoticonBottom = p.getInt("emoticonBottom", emoticonBottom);
        weatherLeft = p.getInt("weatherLeft", weatherLeft);
        weatherTop = p.getInt("weatherTop", weatherTop);
        weatherRight = p.getInt("weatherRight", weatherRight);
        weatherBottom = p.getInt("weatherBottom", weatherBottom);
        clockStyle = p.getInt("clockStyle", clockStyle);
        circleSize = p.getInt("circleSize", circleSize);
        dateFormat = p.getInt("dateFormat", dateFormat);
        timeTextSize = p.getInt("dateTextSize", timeTextSize);
        timeElseTextSize = p.getInt("timeElseTextSize", timeElseTextSize);
        style1TextSize = p.getInt("style1TextSize", style1TextSize);
        style1DateTextSize = p.getInt("style1DateTextSize", style1DateTextSize);
        style2DateWeekSize = p.getInt("style2DateWeekSize", style2DateWeekSize);
        timeColor = p.getInt("timeColor", timeColor);
        weekColor = p.getInt("weekColor", weekColor);
        dateColor = p.getInt("dateColor", dateColor);
        lunarColor = p.getInt("lunarColor", lunarColor);
        style1ItsTextColor = p.getInt("style1ItsTextColor", style1ItsTextColor);
        style1TimeColor = p.getInt("style1TimeColor", style1TimeColor);
        style1DateColor = p.getInt("style1DateColor", style1DateColor);
        style2DateWeekColor = p.getInt("style2DateWeekColor", style2DateWeekColor);
        style2CircleColor = p.getInt("style2CircleColor", style2CircleColor);
        style1ShowDateWeek = p.getBoolean("style1ShowDateWeek", style1ShowDateWeek);
        style2ShowDateWeek = p.getBoolean("style2ShowDateWeek", style2ShowDateWeek);
        showSeconds = p.getBoolean("showSeconds", showSeconds);
        showWeek = p.getBoolean("showWeek", showWeek);
        showDate = p.getBoolean("showDate", showDate);
        showLunar = p.getBoolean("showLunar", showLunar);
        use24Hour = p.getBoolean("use24Hour", use24Hour);
        // Without a saved date the CountDown and DaysGone dates stay at the day the editor opened,
        // from the calendar field.
        countDownYear = p.getInt("countDownYear", countDownYear);
        countDownMonth = p.getInt("countDownMonth", countDownMonth);
        countDownDay = p.getInt("countDownDay", countDownDay);
        countDownMode = p.getInt("countDownMode", countDownMode);
        countDownDaysTextSize = p.getInt("countDownDaysTextSize", countDownDaysTextSize);
        countDownDesTextSize = p.getInt("countDownDesTextSize", countDownDesTextSize);
        countDownPictureSize = p.getInt("countDownPictureSize", countDownPictureSize);
        countDownDaysTextColor = p.getInt("countDownDaysTextColor", countDownDaysTextColor);
        countDownDesTextColor = p.getInt("countDownDesTextColor", countDownDesTextColor);
        countDownDes = p.getString("countDownDes", countDownDes);
        daysGoneYear = p.getInt("daysGoneYear", daysGoneYear);
        daysGoneMonth = p.getInt("daysGoneMonth", daysGoneMonth);
        daysGoneDays = p.getInt("daysGoneDays", daysGoneDays);
        daysGoneMode = p.getInt("daysGoneMode", daysGoneMode);
        daysGoneDaysTextSize = p.getInt("daysGoneDaysTextSize", daysGoneDaysTextSize);
        daysGoneDesTextSize = p.getInt("daysGoneDesTextSize", daysGoneDesTextSize);
        daysGonePictureSize = p.getInt("daysGonePictureSize", daysGonePictureSize);
        daysGoneDaysTextColor = p.getInt("daysGoneDaysTextColor", daysGoneDaysTextColor);
        daysGoneDesTextColor = p.getInt("daysGoneDesTextColor", daysGoneDesTextColor);
        daysGoneDes = p.getString("daysGoneDes", daysGoneDes);
        yearProgressYearTextSize = p.getInt("yearProgressYearTextSize", yearProgressYearTextSize);
        yearProgressPercentSize = p.getInt("yearProgressPercentSize", yearProgressPercentSize);
        yearProgressYearTextColor = p.getInt("yearProgressYearTextColor", yearProgressYearTextColor);
        yearProgressPercentColor = p.getInt("yearProgressPercentColor", yearProgressPercentColor);
        yearProgressStrokeColor = p.getInt("yearProgressStrokeColor", yearProgressStrokeColor);
        yearProgressProgressColor = p.getInt("yearProgressProgressColor", yearProgressProgressColor);
        yearProgressBackgroundColor = p.getInt("yearProgressBackgroundColor", yearProgressBackgroundColor);
        tomatoWorkTime = p.getInt("tomatoWorkTime", tomatoWorkTime);
        tomatoShortRestTime = p.getInt("tomatoShortRestTime", tomatoShortRestTime);
        tomatoLongRestTime = p.getInt("tomatoLongRestTime", tomatoLongRestTime);
        tomatoTimeTextSize = p.getInt("tomatoTimeTextSize", tomatoTimeTextSize);
        tomatoStatusTextSize = p.getInt("tomatoStatusTextSize", tomatoStatusTextSize);
        tomatoPictureSize = p.getInt("tomatoPictureSize", tomatoPictureSize);
        tomatoStatusColor = p.getInt("tomatoStatusColor", tomatoStatusColor);
        tomatoUnworkColor = p.getInt("tomatoUnworkColor", tomatoUnworkColor);
        tomatoWorkColor = p.getInt("tomatoWorkColor", tomatoWorkColor);
        tomatoRestColor = p.getInt("tomatoRestColor", tomatoRestColor);
        weiboUID = p.getString("weiboUID", weiboUID);
        biliUID = p.getString("biliUID", biliUID);
        biliSESSDATA = p.getString("biliSESSDATA", biliSESSDATA);
        zhihuID = p.getString("zhihuID", zhihuID);
        sspaiID = p.getString("sspaiID", sspaiID);
        neteaseMusicID = p.getString("neteaseMusicID", neteaseMusicID);
        coolapkUID = p.getString("coolapkUID", coolapkUID);
        youtubeApiKey = p.getString("youtubeApiKey", youtubeApiKey);
        youtubeChannelID = p.getString("youtubeChannelID", youtubeChannelID);
        twitterID = p.getString("twitterID", twitterID);
        weiboTextSize = p.getInt("weiboTextSize", weiboTextSize);
        biliTextSize = p.getInt("biliTextSize", biliTextSize);
        zhihuTextSize = p.getInt("zhihuTextSize", zhihuTextSize);
        sspaiTextSize = p.getInt("sspaiTextSize", sspaiTextSize);
        // Read from "hourOffset", the key saveBackgroundSetting writes this size under.
        neteaseMusicTextSize = p.getInt("hourOffset", neteaseMusicTextSize);
        coolapkTextSize = p.getInt("coolapkTextSize", coolapkTextSize);
        youtubeTextSize = p.getInt("youtubeTextSize", youtubeTextSize);
        twitterTextSize = p.getInt("twitterTextSize", twitterTextSize);
        weiboPictureSize = p.getInt("weiboPictureSize", weiboPictureSize);
        biliPictureSize = p.getInt("biliPictureSize", biliPictureSize);
        zhihuPictureSize = p.getInt("zhihuPictureSize", zhihuPictureSize);
        sspaiPictureSize = p.getInt("sspaiPictureSize", sspaiPictureSize);
        nMusicPictureSize = p.getInt("nMusicPictureSize", nMusicPictureSize);
        coolapkPictureSize = p.getInt("coolapkPictureSize", coolapkPictureSize);
        youtubePictureSize = p.getInt("youtubePictureSize", youtubePictureSize);
        twitterPictureSize = p.getInt("twitterPictureSize", twitterPictureSize);
        weiboColor = p.getInt("weiboColor", weiboColor);
        biliTextColor = p.getInt("biliTextColor", biliTextColor);
        zhihuColor = p.getInt("zhihuColor", zhihuColor);
        sspaiColor = p.getInt("sspaiColor", sspaiColor);
        nMusicLyricColor = p.getInt("nMusicLyricColor", nMusicLyricColor);
        coolapkColor = p.getInt("coolapkColor", coolapkColor);
        youtubeColor = p.getInt("youtubeColor", youtubeColor);
        twitterColor = p.getInt("twitterColor", twitterColor);
        showBiliDetail = p.getBoolean("showBiliDetail", showBiliDetail);
        showBiliDetailTime = p.getInt("showBiliDetailTime", showBiliDetailTime);
        steamApiKey = p.getString("steamApiKey", steamApiKey);
        steamID64 = p.getString("steamID64", steamID64);
        steamGameID = p.getString("steamGameID", steamGameID);
        steamApiMode = p.getInt("steamApiMode", steamApiMode);
        steamNumTextSize = p.getInt("steamNumTextSize", steamNumTextSize);
        steamHrTextSize = p.getInt("steamHrTextSize", steamHrTextSize);
        steamPictureSize = p.getInt("steamPictureSize", steamPictureSize);
        steamTextColor = p.getInt("steamTextColor", steamTextColor);
        steamHrTextColor = p.getInt("steamHrTextColor", steamHrTextColor);
        nsSessionToken = p.getString("nsSessionToken", nsSessionToken);
        nsDeviceID = p.getString("nsDeviceID", nsDeviceID);
        modeType = p.getInt("modeType", modeType);
        nsShowDetailTime = p.getInt("nsShowDetailTime", nsShowDetailTime);
        nsPictureSize = p.getInt("nsPictureSize", nsPictureSize);
        nsNumTextSize = p.getInt("nsNumTextSize", nsNumTextSize);
        nsHrTextSize = p.getInt("nsHrTextSize", nsHrTextSize);
        nsHrTextColor = p.getInt("nsHrTextColor", nsHrTextColor);
        nsHrBgColor = p.getInt("nsHrBgColor", nsHrBgColor);
        showNsDetail = p.getBoolean("showNsDetail", showNsDetail);
        emoticonTextSize = p.getInt("emoticonTextSize", emoticonTextSize);
        emoticonChangeTime = p.getInt("emoticonChangeTime", emoticonChangeTime);
        emoticonColor = p.getInt("emoticonColor", emoticonColor);
        useEmoticonDefaultArray = p.getBoolean("useEmoticonDefaultArray", useEmoticonDefaultArray);
        weatherApiMode = p.getInt("weatherApiMode", weatherApiMode);
        weatherTextSize = p.getInt("weatherTextSize", weatherTextSize);
        weatherPictureSize = p.getInt("weatherPictureSize", weatherPictureSize);
        weatherColor = p.getInt("weatherColor", weatherColor);
        weatherApiKey = p.getString("weatherApiKey", weatherApiKey);
        weatherCityID = p.getString("weatherCityID", weatherCityID);
        weatherLocationID = p.getString("weatherLocationID", weatherLocationID);
    }

    // Preview callbacks: each hands the fetched values to UiUpdateTask on the UI thread.
    public static class SecondCallback implements HttpClient.ApiCallback {
        /**
         * Each callback class holds the editor and, on success, posts UiUpdateTask with itself and
         * the fetched values to the UI thread; errors are only printed, so the widget keeps the
         * "0" drawn before the fetch.
         */
        public diyModeSettings outer;
        public SecondCallback(diyModeSettings outer) { this.outer = outer; }
        /**
         * runOnUiThread runs at once when already on the UI thread and otherwise posts, so the
         * views are touched only on the UI thread.
         */
        @Override public void onSuccess(String... params) { outer.runOnUiThread(new UiUpdateTask(this, params)); }
        @Override public void onError(Exception e) { e.printStackTrace(); }
    }

    /**
     * Used for the Bilibili widget's follower fetch.
     */
    public static class BilibiliCallback implements HttpClient.ApiCallback {
        public diyModeSettings outer;
        public BilibiliCallback(diyModeSettings outer) { this.outer = outer; }
        @Override public void onSuccess(String... params) { outer.runOnUiThread(new UiUpdateTask(this, params)); }
        @Override public void onError(Exception e) { e.printStackTrace(); }
    }

    /**
     * Used for the Zhihu widget's follower fetch.
     */
    public static class GlowCallback implements HttpClient.ApiCallback {
        public diyModeSettings outer;
        public GlowCallback(diyModeSettings outer) { this.outer = outer; }
        @Override public void onSuccess(String... params) { outer.runOnUiThread(new UiUpdateTask(this, params)); }
        @Override public void onError(Exception e) { e.printStackTrace(); }
    }

    /**
     * Used for the Sspai widget's follower fetch.
     */
    public static class RowCallback implements HttpClient.ApiCallback {
        public diyModeSettings outer;
        public RowCallback(diyModeSettings outer) { this.outer = outer; }
        @Override public void onSuccess(String... params) { outer.runOnUiThread(new UiUpdateTask(this, params)); }
        @Override public void onError(Exception e) { e.printStackTrace(); }
    }

    /**
     * Used for the NeteaseMusic widget's fetch.
     */
    public static class NeteaseMusicCallback implements HttpClient.ApiCallback {
        public diyModeSettings outer;
        public NeteaseMusicCallback(diyModeSettings outer) { this.outer = outer; }
        @Override public void onSuccess(String... params) { outer.runOnUiThread(new UiUpdateTask(this, params)); }
        @Override public void onError(Exception e) { e.printStackTrace(); }
    }

    /**
     * Used for the CoolApk widget's fans fetch.
     */
    public static class CoolApkCallback implements HttpClient.ApiCallback {
        public diyModeSettings outer;
        public CoolApkCallback(diyModeSettings outer) { this.outer = outer; }
        @Override public void onSuccess(String... params) { outer.runOnUiThread(new UiUpdateTask(this, params)); }
        @Override public void onError(Exception e) { e.printStackTrace(); }
    }

    /**
     * Used for the YouTube widget's subscriber fetch.
     */
    public static class DateFormatCallback implements HttpClient.ApiCallback {
        public diyModeSettings outer;
        public DateFormatCallback(diyModeSettings outer) { this.outer = outer; }
        @Override public void onSuccess(String... params) { outer.runOnUiThread(new UiUpdateTask(this, params)); }
        @Override public void onError(Exception e) { e.printStackTrace(); }
    }

    /**
     * Used for the Twitter widget's follower fetch.
     */
    public static class DateCallback implements HttpClient.ApiCallback {
        public diyModeSettings outer;
        public DateCallback(diyModeSettings outer) { this.outer = outer; }
        @Override public void onSuccess(String... params) { outer.runOnUiThread(new UiUpdateTask(this, params)); }
        @Override public void onError(Exception e) { e.printStackTrace(); }
    }

    /**
     * Used for the Steam widget's playtime fetch.
     */
    public static class BilibiliStatsCallback implements HttpClient.ApiCallback {
        public diyModeSettings outer;
        public BilibiliStatsCallback(diyModeSettings outer) { this.outer = outer; }
        @Override public void onSuccess(String... params) { outer.runOnUiThread(new UiUpdateTask(this, params)); }
        @Override public void onError(Exception e) { e.printStackTrace(); }
    }

    /**
     * Used for the weather widget's fetch.
     */
    public static class WeatherCallback implements HttpClient.ApiCallback {
        public diyModeSettings outer;
        public WeatherCallback(diyModeSettings outer) { this.outer = outer; }
        @Override public void onSuccess(String... params) { outer.runOnUiThread(new UiUpdateTask(this, params)); }
        @Override public void onError(Exception e) { e.printStackTrace(); }
    }

    /**
     * Used for the NintendoSwitch widget's daily playtime fetch.
     */
    public static class SwitchCallback implements HttpClient.ApiCallback {
        public diyModeSettings outer;
        public SwitchCallback(diyModeSettings outer) { this.outer = outer; }
        @Override public void onSuccess(String... params) { outer.runOnUiThread(new UiUpdateTask(this, params)); }
        @Override public void onError(Exception e) { e.printStackTrace(); }
    }

    /** Views of one bottom sheet or widget, found by id; a view the layout lacks stays null. */
    public static class Holder {
        /**
         * One shared set of fields serves every sheet and widget layout; each layout fills only
         * the ids it has.
         */
        public TextView apiKeyView, changeTimeText, channelIdView, contentValue, contentView, dateFormatText, dateText, dateTextSizeValue, daysTextSizeValue, desTextSizeValue, desValue, deviceNameText, firstValueText, gameIdText, idText, keyLabelText, keyValueText, minutesText, modeText, nameText, nsHrTextSizeText, numTextSizeView, pictureSizeText, playedTimeModeText, secondValueText, secondaryText, shortRestText, showDetailTimeText, sizeInput, sizeText, sizeView, sspaiIdText, steamHrTextSizeValue, steamModeText, style2DateWeekSizeText, styleText, text, textSizeText, textSizeValue, textSizeView, timeElseTextSizeText, timeTextSizeView, timeValue, uidValue, valueText, valueView, weatherSourceText, weiboUidValue, workTimeText, yearProgressSizeText, zhihuTextSizeText;
        public View apiKeyRow, apiKeyTip, circleColorRow, circleSizeRow, clockStyleRow, colorRow, customDivider, customGroup, dailyLayout, dateColorRow, dateFormatRow, dateTextSizeRow, dateWeekColorRow, dateWeekSizeRow, defaultsHint, deleteRow, detailRow, deviceRow, eighthOptionRow, eleventhOptionRow, elseSizeRow, extraRow, fifthOptionRow, firstOptionRow, footerRow, fourthOptionRow, headerRow, hintRow, itsColorRow, lastOptionRow, lunarColorRow, modeOneRowA, modeOneRowB, modeOneRowC, modeRow, modeZeroRow, ninthOptionRow, pictureHintRow, pictureRow, secondOptionRow, settingsRow, seventhOptionRow, sixthOptionRow, sizeHintRow, sizeRow, statusRow, steamApiKeyTip, style0Group, style1DateColorRow, style1DateSizeRow, style1Group, style1SizeRow, style1TimeColorRow, style2Group, subRow, targetDateLayout, targetOptionLayout, targetTimeLayout, tenthOptionRow, textSizeRow, thirdOptionRow, timeColorRow, uidHint, uidRow, weatherIcon, weatherText, weekColorRow, widgetIcon;

        /**
         * Each lookup searches the whole tree under root, so one Holder is built per sheet or
         * widget view, once, after inflating it.
         */
        public Holder(View root) {
            apiKeyRow = root.findViewById(R.id.apiKeyRow);
            apiKeyTip = root.findViewById(R.id.apiKeyTip);
            apiKeyView = root.findViewById(R.id.apiKeyView);
            changeTimeText = root.findViewById(R.id.changeTimeText);
            channelIdView = root.findViewById(R.id.channelIdView);
            circleColorRow = root.findViewById(R.id.circleColorRow);
            circleSizeRow = root.findViewById(R.id.circleSizeRow);
            clockStyleRow = root.findViewById(R.id.clockStyleRow);
            colorRow = root.findViewById(R.id.colorRow);
            contentValue = root.findViewById(R.id.contentValue);
            contentView = root.findViewById(R.id.contentView);
            customDivider = root.findViewById(R.id.customDivider);
            customGroup = root.findViewById(R.id.customGroup);
            dailyLayout = root.findViewById(R.id.dailyLayout);
            dateColorRow = root.findViewById(R.id.dateColorRow);
            dateFormatRow = root.findViewById(R.id.dateFormatRow);
            dateFormatText = root.findViewById(R.id.dateFormatText);
            dateText = root.findViewById(R.id.dateText);
            dateTextSizeRow = root.findViewById(R.id.dateTextSizeRow);
            dateTextSizeValue = root.findViewById(R.id.dateTextSizeValue);
            dateWeekColorRow = root.findViewById(R.id.dateWeekColorRow);
            dateWeekSizeRow = root.findViewById(R.id.dateWeekSizeRow);
            daysTextSizeValue = root.findViewById(R.id.daysTextSizeValue);
            defaultsHint = root.findViewById(R.id.defaultsHint);
            deleteRow = root.findViewById(R.id.deleteRow);
            desTextSizeValue = root.findViewById(R.id.desTextSizeValue);
            desValue = root.findViewById(R.id.desValue);
            detailRow = root.findViewById(R.id.detailRow);
            deviceNameText = root.findViewById(R.id.deviceNameText);
            deviceRow = root.findViewById(R.id.deviceRow);
            eighthOptionRow = root.findViewById(R.id.eighthOptionRow);
            eleventhOptionRow = root.findViewById(R.id.eleventhOptionRow);
            elseSizeRow = root.findViewById(R.id.elseSizeRow);
            extraRow = root.findViewById(R.id.extraRow);
            fifthOptionRow = root.findViewById(R.id.fifthOptionRow);
            firstOptionRow = root.findViewById(R.id.firstOptionRow);
            firstValueText = root.findViewById(R.id.firstValueText);
            footerRow = root.findViewById(R.id.footerRow);
            fourthOptionRow = root.findViewById(R.id.fourthOptionRow);
            gameIdText = root.findViewById(R.id.gameIdText);
            headerRow = root.findViewById(R.id.headerRow);
            hintRow = root.findViewById(R.id.hintRow);
            idText = root.findViewById(R.id.idText);
            itsColorRow = root.findViewById(R.id.itsColorRow);
            keyLabelText = root.findViewById(R.id.keyLabelText);
            keyValueText = root.findViewById(R.id.keyValueText);
            lastOptionRow = root.findViewById(R.id.lastOptionRow);
            lunarColorRow = root.findViewById(R.id.lunarColorRow);
            minutesText = root.findViewById(R.id.minutesText);
            modeOneRowA = root.findViewById(R.id.modeOneRowA);
            modeOneRowB = root.findViewById(R.id.modeOneRowB);
            modeOneRowC = root.findViewById(R.id.modeOneRowC);
            modeRow = root.findViewById(R.id.modeRow);
            modeText = root.findViewById(R.id.modeText);
            modeZeroRow = root.findViewById(R.id.modeZeroRow);
            nameText = root.findViewById(R.id.nameText);
            ninthOptionRow = root.findViewById(R.id.ninthOptionRow);
            nsHrTextSizeText = root.findViewById(R.id.nsHrTextSizeText);
            numTextSizeView = root.findViewById(R.id.numTextSizeView);
            pictureHintRow = root.findViewById(R.id.pictureHintRow);
            pictureRow = root.findViewById(R.id.pictureRow);
            pictureSizeText = root.findViewById(R.id.pictureSizeText);
            playedTimeModeText = root.findViewById(R.id.playedTimeModeText);
            secondOptionRow = root.findViewById(R.id.secondOptionRow);
            secondValueText = root.findViewById(R.id.secondValueText);
            secondaryText = root.findViewById(R.id.secondaryText);
            settingsRow = root.findViewById(R.id.settingsRow);
            seventhOptionRow = root.findViewById(R.id.seventhOptionRow);
            shortRestText = root.findViewById(R.id.shortRestText);
            showDetailTimeText = root.findViewById(R.id.showDetailTimeText);
            sixthOptionRow = root.findViewById(R.id.sixthOptionRow);
            sizeHintRow = root.findViewById(R.id.sizeHintRow);
            sizeInput = root.findViewById(R.id.sizeInput);
            sizeRow = root.findViewById(R.id.sizeRow);
            sizeText = root.findViewById(R.id.sizeText);
            sizeView = root.findViewById(R.id.sizeView);
            sspaiIdText = root.findViewById(R.id.sspaiIdText);
            statusRow = root.findViewById(R.id.statusRow);
            steamApiKeyTip = root.findViewById(R.id.steamApiKeyTip);
            steamHrTextSizeValue = root.findViewById(R.id.steamHrTextSizeValue);
            steamModeText = root.findViewById(R.id.steamModeText);
            style0Group = root.findViewById(R.id.style0Group);
            style1DateColorRow = root.findViewById(R.id.style1DateColorRow);
            style1DateSizeRow = root.findViewById(R.id.style1DateSizeRow);
            style1Group = root.findViewById(R.id.style1Group);
            style1SizeRow = root.findViewById(R.id.style1SizeRow);
            style1TimeColorRow = root.findViewById(R.id.style1TimeColorRow);
            style2DateWeekSizeText = root.findViewById(R.id.style2DateWeekSizeText);
            style2Group = root.findViewById(R.id.style2Group);
            styleText = root.findViewById(R.id.styleText);
            subRow = root.findViewById(R.id.subRow);
            targetDateLayout = root.findViewById(R.id.targetDateLayout);
            targetOptionLayout = root.findViewById(R.id.targetOptionLayout);
            targetTimeLayout = root.findViewById(R.id.targetTimeLayout);
            tenthOptionRow = root.findViewById(R.id.tenthOptionRow);
            text = root.findViewById(R.id.text);
            textSizeRow = root.findViewById(R.id.textSizeRow);
            textSizeText = root.findViewById(R.id.textSizeText);
            textSizeValue = root.findViewById(R.id.textSizeValue);
            textSizeView = root.findViewById(R.id.textSizeView);
            thirdOptionRow = root.findViewById(R.id.thirdOptionRow);
            timeColorRow = root.findViewById(R.id.timeColorRow);
            timeElseTextSizeText = root.findViewById(R.id.timeElseTextSizeText);
            timeTextSizeView = root.findViewById(R.id.timeTextSizeView);
            timeValue = root.findViewById(R.id.timeValue);
            uidHint = root.findViewById(R.id.uidHint);
            uidRow = root.findViewById(R.id.uidRow);
            uidValue = root.findViewById(R.id.uidValue);
            valueText = root.findViewById(R.id.valueText);
            valueView = root.findViewById(R.id.valueView);
            weatherIcon = root.findViewById(R.id.weatherIcon);
            weatherSourceText = root.findViewById(R.id.weatherSourceText);
            weatherText = root.findViewById(R.id.weatherText);
            weekColorRow = root.findViewById(R.id.weekColorRow);
            weiboUidValue = root.findViewById(R.id.weiboUidValue);
            widgetIcon = root.findViewById(R.id.widgetIcon);
            workTimeText = root.findViewById(R.id.workTimeText);
            yearProgressSizeText = root.findViewById(R.id.yearProgressSizeText);
            zhihuTextSizeText = root.findViewById(R.id.zhihuTextSizeText);
        }
    }
}
