/*
 * Shows one clock card full screen in landscape, chosen by the "name" extra of the starting
 * intent, on a draggable DragView over an optional saved background image. onCreate inflates that
 * card's binding, places its root with addDragView, styles it from the Prefs settings through
 * ClockViewHelper and then, depending on the card, starts a self-reposting Runnable on the shared
 * main-thread handler or sends an HttpClient request. Request results arrive in anonymous
 * subclasses of the callback classes declared at the end and reach the UI thread as
 * ViewUpdateTask, ReplyTask or PreviewVisibilityRunnable. The tickers read the binding fields that
 * onCreate filled, so each may run only after its card's case has inflated them, and onDestroy
 * clears every pending post. The work and rest countdown tickers share minutes, seconds and rounds
 * and hand control back and forth.
 */
package pink.left.l_clock;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.clock.binding.TimeTextBinding;
import app.ui.ReplyTask;
import com.caverock.androidsvg.SVGImageView;

import app.account.ClockViewHelper;
import app.account.HttpClient;
import core.LunarDate;
import app.account.Prefs;
import app.clock.binding.BinaryTimeBinding;
import app.clock.binding.NintendoSwitchBinding;
import app.clock.binding.TimePicTextBinding;
import app.ui.ChoiceDialogListener;
import app.ui.DialogClickListener;
import app.ui.LocaleActivity;
import app.ui.PreviewVisibilityRunnable;
import app.ui.PreviewToggleClickListener;
import app.ui.update.ViewUpdateTask;

import panels.CardBinding;

import cards.ModuleCardBinding;
import cards.CountDownBinding;

import frames.FrameLineBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import pink.left.l_clock.utils.DragView;
import pink.left.l_clock.utils.OtherUtils;

import okhttp3.Call;

/**
 * Every field is public, and the activity itself is passed to PreviewToggleClickListener,
 * DialogClickListener, ChoiceDialogListener and PreviewVisibilityRunnable, while each callback
 * carries an owner field pointing back to it, so the state below can be reached from those classes
 * as well as from the methods here.
 */
public class Preview extends LocaleActivity {

        /**
         * Read by dialogPoller, which calls isShowing and dismiss on it; it must be set before
         * dialogPoller is first posted, because each run of the poller dereferences it.
         */
        public AlertDialog dialog;
        /**
         * Captured once when the activity object is built and passed only to the first
         * updateClockText call in onCreate; timeTicker takes a fresh Calendar on each run, so this
         * value does not advance.
         */
        public Calendar calendar = Calendar.getInstance();
        /**
         * One binding per card type. onCreate inflates only those of the case named by the intent,
         * so for any other card these stay null. Time, CountDown, DaysGone and Bilibili inflate
         * every layout they can show although only one is added, so a ticker that rereads the
         * style or mode still finds a non-null binding.
         */
        public TimeTextBinding timeBinding;
        public BinaryTimeBinding thirdTimeBinding;
        public TimeTextBinding altTimeBinding;
        public ModuleCardBinding weiboBinding;
        public ModuleCardBinding countDownBinding;
        public CountDownBinding bilibiliAltBinding;
        public ModuleCardBinding bilibiliBinding;
        public ModuleCardBinding daysGoneBinding;
        public ModuleCardBinding daysGoneAltBinding;
        public ModuleCardBinding countDownAltBinding;
        public ModuleCardBinding zhihuBinding;
        public ModuleCardBinding sspaiBinding;
        public ModuleCardBinding coolApkBinding;
        public ModuleCardBinding neteaseBinding;
        public DragView previewScreen;
        public CardBinding yearProgressBinding;
        public CardBinding tomatoBinding;
        public ModuleCardBinding twitterBinding;
        public ModuleCardBinding youTubeBinding;
        public TimePicTextBinding switchBinding;
        public TimePicTextBinding steamBinding;
        public FrameLineBinding emoticonBinding;
        public ModuleCardBinding weatherBinding;
        public NintendoSwitchBinding switchAltBinding;
        /**
         * Assigned in onCreate and used there only for the background image name; the Emoticon
         * case reads its own file through a local of the same name that hides this field, and the
         * tomato tickers read Prefs.preferences instead.
         */
        public SharedPreferences preferences;
        /**
         * Name of a file in the app's private files directory that becomes the background; the
         * value "1", also the default, makes onCreate skip loading and keep the layout's own
         * background.
         */
        public String imageName;
        /**
         * Month list from the index request that loadSource starts; null until that callback
         * succeeds, and dialogPoller waits for it to become non-null before it opens the choice
         * dialog.
         */
        public String[] strings;
        /**
         * Measured once in onCreate. Every addDragView call takes the larger and smaller of this
         * pair, and the styling helpers receive both values as they are.
         */
        public int screenWidth;
        public int screenHeight;
        public String selectedMonth = "";
        /**
         * Index of the emoticon shown last. Because it starts at 0, a first draw of 0 is also
         * redrawn once, as any later repeat would be.
         */
        public int lastIndex = 0;
        /**
         * Texts the emoticon ticker picks from, filled once by the Emoticon case with the selected
         * saved entries, or with the built-in array when no entry was saved.
         */
        public List<String> emoticons = new ArrayList<>();
        public boolean weatherNight;

        public String weatherIconCode = "123";
        public Drawable previousWeatherDrawable = null;
        public Drawable weatherDrawable = null;

        /**
         * Sets the window up, loads the background and builds at most one card, the one named by
         * the intent. Orientation and the keep-screen-on flag are requested before super.onCreate
         * and setContentView; previewScreen has to be found before the background and the drag
         * views are applied to it, and the screen size has to be measured before any case uses it.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
                  // Locks the activity to landscape while the sensor still chooses between the two
                  // landscape rotations, which fits the max/min pairs passed to addDragView below,
                  // where the longer side always comes first.
                  setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                  // Keeps the display on while this window is visible, so the preview does not dim
                  // or lock while it is being watched.
                  getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                  super.onCreate(savedInstanceState);
                  setContentView(R.layout.activity_preview);

                  // Runs before the card switch, because its branches and every ticker read their
                  // settings through the static Prefs groups.
                  Prefs.initPreferences(this);

                  // On Android 9 (API 28) and later, SHORT_EDGES lets the window draw into a
                  // display cutout along the short edges, which in landscape are the left and
                  // right sides, so the full-screen preview is not letterboxed around a notch.
                  // Older releases have no cutout mode and skip this block.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.layoutInDisplayCutoutMode =
                                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                            getWindow().setAttributes(lp);
                  }

                  preferences = PreferenceManager.getDefaultSharedPreferences(this);
                  previewScreen = findViewById(R.id.preview_screen);

                  // The card to show. The switch below uses it directly, so a missing extra makes
                  // the String switch throw a NullPointerException, and a name that matches no
                  // case leaves only the background, with no card, ticker or request.
                  String name = getIntent().getStringExtra("name");

                  // Measured after setContentView and never remeasured, so a later display change
                  // does not reach the drag areas or the styling helpers.
                  screenWidth = OtherUtils.getScreenWidth(this);
                  screenHeight = OtherUtils.getScreenHeight(this);

                  // Read from the default preferences directly rather than through Prefs, unlike
                  // the card settings below.
                  imageName = preferences.getString("defaultMode_image_name", "1");
                  if (!imageName.equals("1")) {
                            // openFileInput opens the file in this app's private files directory,
                            // and try-with-resources closes the stream after decoding. A missing
                            // or unreadable file throws an IOException that is only logged, and
                            // the preview keeps the layout's background.
                            try (FileInputStream in = openFileInput(imageName)) {
                                      Bitmap bitmap = BitmapFactory.decodeStream(in);
                                      Drawable background = new BitmapDrawable(getResources(), bitmap);
                                      previewScreen.setBackground(background);
                            } catch (IOException e) {
                                      e.printStackTrace();
                            }
                  }

                  // Each case inflates its binding, adds the root to previewScreen with
                  // addDragView, styles it through ClockViewHelper, shows the content and hides
                  // the frame line, and finally starts a ticker or a request. Labels match
                  // exactly, including case, so "weather" would select nothing.
                  switch (name) {
                            case "Time": {
                                      // All three clock layouts are inflated whatever the style,
                                      // so timeTicker, which rereads getClockStyle on every run,
                                      // meets no null binding; only the layout of the current
                                      // style is added to previewScreen.
                                      timeBinding = TimeTextBinding.inflateTextClock(getLayoutInflater());
                                      altTimeBinding = TimeTextBinding.inflateWordClock(getLayoutInflater());
                                      thirdTimeBinding = BinaryTimeBinding.inflate(getLayoutInflater());
                                      RelativeLayout layout;
                                      // Clock style 0 and 1 pick the two TimeTextBinding layouts; any other
                                      // value falls through to the binary layout, both here and in
                                      // timeTicker.
                                      if (Prefs.TimePrefs.getClockStyle() == 0)
                                                layout = timeBinding.getRoot();
                                      else if (Prefs.TimePrefs.getClockStyle() == 1)
                                                layout = altTimeBinding.getRoot();
                                      else
                                                layout = thirdTimeBinding.rootView;
                                      // The view is placed at 0, 0 with the longer screen side as
                                      // the fourth argument and the shorter as the fifth; on a
                                      // 2400 by 1080 screen that is 2400 and 1080 whichever way
                                      // the two sides were measured.
                                      previewScreen.addDragView(
                                              layout,
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true,
                                              false,
                                              "Time");


                                      // Style 0 gets its first text from updateClockText with the
                                      // Calendar captured at construction; timeTicker then
                                      // rewrites g, e, f and i, the same views passed here, every
                                      // 50 ms. h is shown and the frame line hidden, the
                                      // visibility pair every case sets.
                                      if (Prefs.TimePrefs.getClockStyle() == 0) {
                                                ClockViewHelper.updateClockText(this, calendar, (RelativeLayout) timeBinding.h, (TextView) timeBinding.g, (TextView) timeBinding.e, (TextView) timeBinding.f, (TextView) timeBinding.i);
                                                ((RelativeLayout) ((FrameLineBinding) timeBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);
                                                ((RelativeLayout) timeBinding.h).setVisibility(RelativeLayout.VISIBLE);
                                      } else if (Prefs.TimePrefs.getClockStyle() == 1) {
                                                // Style 1 is drawn once here with all its size and
                                                // color settings, and timeTicker repeats this
                                                // identical call on each run.
                                                ClockViewHelper.updateDigitalClock(altTimeBinding, Prefs.TimePrefs.isStyle1DateAndWeek(), Prefs.TimePrefs.getStyle1TextSize(), Prefs.TimePrefs.getStyle1DateSize(), Prefs.TimePrefs.getStyle1ItsColor(), Prefs.TimePrefs.getStyle1TimeColor(), Prefs.TimePrefs.getStyle1DateColor());
                                                altTimeBinding.getRoot().setVisibility(RelativeLayout.VISIBLE);
                                                ((RelativeLayout) ((FrameLineBinding) altTimeBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);
                                      } else {
                                                // For the binary style the layout parameters are set
                                                // from getBinarySize before updateTimeViews fills
                                                // the views; timeTicker repeats only the second
                                                // call, so a changed size takes effect on the next
                                                // onCreate.
                                                ClockViewHelper.applyLayoutParams(this,thirdTimeBinding,Prefs.TimePrefs.getBinarySize());
                                                ClockViewHelper.updateTimeViews(thirdTimeBinding,Prefs.TimePrefs.isStyle2DateAndWeek(),Prefs.TimePrefs.getBinarySize(),Prefs.TimePrefs.getStyle2CircleColor(),Prefs.TimePrefs.getStyle2DateWeekTextSize(),Prefs.TimePrefs.getStyle2DateWeekColor());
                                                thirdTimeBinding.rootView.setVisibility(RelativeLayout.VISIBLE);
                                                ((RelativeLayout) thirdTimeBinding.frameLine.frame).setVisibility(RelativeLayout.GONE);
                                      }
                                      // post, not postDelayed, so the first tick runs on the next
                                      // pass of the main looper; each tick then schedules the next
                                      // one itself.
                                      handler.post(timeTicker);
                                      break;
                            }
                            case "Weather": {
                                      // The weather card uses the wide layout and applyIconStyle,
                                      // which receives valueView as the ImageView and iconView as
                                      // the TextView, the opposite of how the icon cards pass
                                      // these two slots to applyBrandIcon.
                                      weatherBinding = ModuleCardBinding.inflateWide(getLayoutInflater());
                                      previewScreen.addDragView(
                                              weatherBinding.getRoot(),
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true,
                                              false,
                                              "Weather");
                                      // "0 ℃" is the text shown until the request below answers.
                                      ClockViewHelper.applyIconStyle((RelativeLayout) weatherBinding.container, (ImageView) weatherBinding.valueView, (TextView) weatherBinding.iconView, "0 ℃", Prefs.WeatherPrefs.getPictureSize(), Prefs.WeatherPrefs.getTextSize(), Prefs.WeatherPrefs.getColor(), screenWidth, screenHeight, true);

                                      ((RelativeLayout) weatherBinding.container).setVisibility(RelativeLayout.VISIBLE);
                                      ((RelativeLayout) ((FrameLineBinding) weatherBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);

                                      // In mode 0 the request is keyed by the location id and
                                      // sends the stored API key; every other mode uses the city
                                      // id with an empty key. The mode is read three times, once
                                      // per argument, before the call is made.
                                      HttpClient.fetchWeather(
                                              this,
                                              Prefs.WeatherPrefs.getMode() == 0 ? Prefs.WeatherPrefs.getLocationId() : Prefs.WeatherPrefs.getCityId(),
                                              Prefs
                                                      .WeatherPrefs
                                                      .getMode() == 0 ? Prefs.WeatherPrefs.getApiKey() : "",
                                              Prefs
                                                      .WeatherPrefs
                                                      .getMode(), new WeatherIconUpdater() {
                                                        @Override
                                                        public void onError(Exception e) {

                                                        }

                                                        @Override
                                                        public void onSuccess(String... params) {
                                                                  // runOnUiThread hands the update to the main thread,
                                                                  // because the fetch callback is not assumed to run
                                                                  // there. Inside this anonymous class "this" is the
                                                                  // callback, not Preview, so ViewUpdateTask receives
                                                                  // the callback object together with the result
                                                                  // strings. onError is empty, so a failed fetch
                                                                  // leaves the placeholder drawn above in place.
                                                                  runOnUiThread(new ViewUpdateTask(this, params));
                                                        }
                                              });
                                      break;
                            }
                            case "CountDown": {
                                      countDownBinding = ModuleCardBinding.inflate(getLayoutInflater());
                                      countDownAltBinding = ModuleCardBinding.inflateAlt(getLayoutInflater());
                                      // Only the layout chosen by getMode is added to the screen,
                                      // but countDownTicker rereads the mode and writes to that
                                      // binding's valueView, so inflating both keeps the ticker
                                      // from meeting null.
                                      ModuleCardBinding activeBinding = (Prefs.CountDownPrefs.getMode() == 0) ? countDownBinding : countDownAltBinding;
                                      View root = activeBinding.getRoot();

                                      previewScreen.addDragView(
                                              root,
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true,false,"CountDown");
                                      // The two layouts use their slots the other way round. In
                                      // the mode-0 card, container holds the content and
                                      // frameLine the frame line. In the alternate card, frameLine
                                      // holds the content and container the frame line.
                                      if (Prefs.CountDownPrefs.getMode() == 0) {
                                                // The count is computed once here for the first
                                                // frame and then every second by countDownTicker;
                                                // icon, number size and color come from
                                                // CountDownPrefs.
                                                ClockViewHelper.applyBrandIcon(
                                                        "CountDown",
                                                        (RelativeLayout) countDownBinding.container,
                                                        (SVGImageView) countDownBinding.iconView,
                                                        (TextView) countDownBinding.valueView,
                                                        String.valueOf(OtherUtils.daysBetween(0, Prefs.CountDownPrefs.getYear(), Prefs.CountDownPrefs.getMonth(), Prefs.CountDownPrefs.getDay())),
                                                        Prefs.CountDownPrefs.getPictureSize(),
                                                        Prefs.CountDownPrefs.getDayTextSize(),
                                                        Prefs.CountDownPrefs.getColor(),
                                                        screenWidth, screenHeight,true
                                                );
                                                ((RelativeLayout) ((FrameLineBinding) countDownBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);
                                      } else {
                                                // The alternate card shows a description with the
                                                // count: bindDateLabels receives both texts, each
                                                // with its own size and color, and the frame line in
                                                // container is hidden through its FrameLineBinding.
                                                ClockViewHelper.bindDateLabels(
                                                        (RelativeLayout) countDownAltBinding.frameLine,
                                                        (TextView) countDownAltBinding.iconView,
                                                        (TextView) countDownAltBinding.valueView,
                                                        Prefs.CountDownPrefs.getDescription(),
                                                        String.valueOf(OtherUtils.daysBetween(0, Prefs.CountDownPrefs.getYear(), Prefs.CountDownPrefs.getMonth(), Prefs.CountDownPrefs.getDay())),
                                                        Prefs.CountDownPrefs.getDescriptionTextSize(),
                                                        Prefs.CountDownPrefs.getDayTextSize(),
                                                        Prefs.CountDownPrefs.getDescriptionColor(),
                                                        Prefs.CountDownPrefs.getColor()
                                                );
                                                ((RelativeLayout) ((FrameLineBinding) countDownAltBinding.container).frame).setVisibility(RelativeLayout.GONE);
                                      }
                                      ((View) (Prefs.CountDownPrefs.getMode() == 0 ? countDownBinding.container : countDownAltBinding.frameLine)).setVisibility(RelativeLayout.VISIBLE);
                                      // countDownTicker recomputes the count every 1000 ms, so a
                                      // count that changes at midnight is shown within about a
                                      // second.
                                      handler.post(countDownTicker);
                                      break;
                            }
                            case "YearProgress": {
                                      yearProgressBinding = CardBinding.inflateProgress(getLayoutInflater());
                                      // This drag area is inset from both ends by a tenth of the
                                      // longer side, using integer division: a long side of 2400
                                      // gives 240 and 2160, one of 2405 gives 240 and 2165.
                                      previewScreen.addDragView(
                                              yearProgressBinding.getRoot(),
                                              Math.max(screenWidth, screenHeight) / 10,
                                              0,
                                              Math.max(screenWidth, screenHeight) - Math.max(screenWidth, screenHeight) / 10,
                                              Math.min(screenWidth, screenHeight),
                                              true,
                                              false,
                                              "YearProgress");
                                      // Sets only the sizes and colors, including background, edge
                                      // and bar colors; the year and percent values are written by
                                      // yearProgressTicker, posted below.
                                      ClockViewHelper.updateYearProgress(
                                              (TextView) yearProgressBinding.primaryView,
                                              (TextView) yearProgressBinding.secondaryView,
                                              (ProgressBar) yearProgressBinding.progressBar,
                                              Prefs.YearProgressPrefs.getYearTextSize(),
                                              Prefs.YearProgressPrefs.getPercentTextSize(),
                                              Prefs.YearProgressPrefs.getYearColor(),
                                              Prefs.YearProgressPrefs.getPercentColor(),
                                              Prefs.YearProgressPrefs.getBackgroundColor(),
                                              Prefs.YearProgressPrefs.getEdgeColor(),
                                              Prefs.YearProgressPrefs.getProgressBarColor()
                                      );
                                      yearProgressBinding.getRoot().setVisibility(RelativeLayout.VISIBLE);
                                      ((RelativeLayout) yearProgressBinding.frameLine.frame).setVisibility(RelativeLayout.GONE);
                                      // Starts the year ticker, which reschedules itself every 50
                                      // ms.
                                      handler.post(yearProgressTicker);
                                      break;
                            }
                            case "Tomato": {
                                      tomatoBinding = CardBinding.inflate(getLayoutInflater());
                                      previewScreen.addDragView(
                                              tomatoBinding.getRoot(),
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true,false,"Tomato");
                                      // These casts fix the slots of this layout: primaryView is
                                      // the SVG icon, secondaryView the state line and
                                      // tertiaryView the time line, and the tomato tickers write
                                      // to the last two.
                                      SVGImageView icon = (SVGImageView) tomatoBinding.primaryView;
                                      TextView stateText = (TextView) tomatoBinding.secondaryView;
                                      TextView timeText = (TextView) tomatoBinding.tertiaryView;
                                      // The time line gets the unwork color here; workTicker and
                                      // restTicker set the work or rest color again on every tick.
                                      ClockViewHelper.applyIconPadding(
                                              icon,
                                              stateText,
                                              timeText,
                                              Prefs.TomatoPrefs.getPictureSize(),
                                              Prefs.TomatoPrefs.getStateTextSize(),
                                              Prefs.TomatoPrefs.getTimeTextSize(),
                                              Prefs.TomatoPrefs.getStateColor(),
                                              Prefs.TomatoPrefs.getUnworkColor(),
                                              screenWidth,
                                              screenHeight
                                      );
                                      tomatoBinding.getRoot().setVisibility(RelativeLayout.VISIBLE);
                                      ((RelativeLayout) tomatoBinding.frameLine.frame).setVisibility(RelativeLayout.GONE);
                                      // switchOffTicker starts here, not a work ticker; within
                                      // this class workTicker and restTicker are posted only by
                                      // each other.
                                      handler.post(switchOffTicker);
                                      // Clicks on the icon go to PreviewToggleClickListener with
                                      // the activity and 0; the NintendoSwitch month chooser uses
                                      // the same class with 1.
                                      tomatoBinding.primaryView.setOnClickListener(new PreviewToggleClickListener(this, 0));
                                      break;
                            }
                            case "Weibo": {
                                      weiboBinding = ModuleCardBinding.inflate(getLayoutInflater());
                                      previewScreen.addDragView(
                                              weiboBinding.getRoot(),
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true,false,"Weibo");
                                      // Weibo, Zhihu, Sspai, NeteaseMusic, CoolApk, YouTube,
                                      // Twitter and Bilibili in mode 0 share this shape:
                                      // applyBrandIcon with the card name and "0" as the first
                                      // value, the content shown and frame hidden, then a fetch
                                      // whose onSuccess passes its strings to ViewUpdateTask on
                                      // the UI thread. Only the Prefs group and the request keys
                                      // differ.
                                      ClockViewHelper.applyBrandIcon("Weibo", (RelativeLayout) weiboBinding.container, (SVGImageView) weiboBinding.iconView, (TextView) weiboBinding.valueView, "0", Prefs.WeiboPrefs.getPictureSize(), Prefs.WeiboPrefs.getTextSize(), Prefs.WeiboPrefs.getColor(), screenWidth, screenHeight, true);
                                      ((RelativeLayout) weiboBinding.container).setVisibility(RelativeLayout.VISIBLE);
                                      ((RelativeLayout) ((FrameLineBinding) weiboBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);
                                      // Keyed only by the container id from WeiboPrefs; onError is
                                      // empty, so the "0" stays after a failure.
                                      HttpClient.fetchWeiboFollowers(
                                              Prefs.WeiboPrefs.getContainerId(),
                                              new ForecastTextUpdater() {
                                                        @Override
                                                        public void onError(Exception e) {

                                                        }

                                                        @Override
                                                        public void onSuccess(String... params) {
                                                                  runOnUiThread(new ViewUpdateTask(this, params));
                                                        }
                                              });
                                      break;
                            }
                            case "Bilibili": {
                                      bilibiliBinding = ModuleCardBinding.inflate(getLayoutInflater());
                                      // Both layouts are inflated, but each mode uses only one:
                                      // mode 0 the icon card with the followers request, every
                                      // other mode the CountDownBinding root with the stats
                                      // request.
                                      bilibiliAltBinding = CountDownBinding.inflate(getLayoutInflater());

                                      RelativeLayout activeRoot =
                                              (Prefs.BilibiliPrefs.getMode() == 0)
                                                      ? bilibiliBinding.getRoot()
                                                      : (RelativeLayout) bilibiliAltBinding.root;
                                      previewScreen.addDragView(
                                              activeRoot,
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true,false,"Bilibili");

                                      // Only mode 0 is styled and its content made visible in
                                      // onCreate; the CountDownBinding layout is added as it was
                                      // inflated.
                                      if (Prefs.BilibiliPrefs.getMode() == 0) {
                                                ClockViewHelper.applyBrandIcon(
                                                        "Bilibili",
                                                        (RelativeLayout) bilibiliBinding.container,
                                                        (SVGImageView) bilibiliBinding.iconView,
                                                        (TextView) bilibiliBinding.valueView,
                                                        "0",
                                                        Prefs.BilibiliPrefs.getPictureSize(),
                                                        Prefs.BilibiliPrefs.getTextSize(),
                                                        Prefs.BilibiliPrefs.getColor(),
                                                        screenWidth, screenHeight, true
                                                );
                                                ((RelativeLayout) bilibiliBinding.container).setVisibility(RelativeLayout.VISIBLE);
                                                ((RelativeLayout) ((FrameLineBinding) bilibiliBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);
                                      }
                                      // The mode is read again here: mode 0 sends the followers
                                      // request, any other value sends the stats request, which
                                      // also needs the getSessdata value.
                                      if (Prefs.BilibiliPrefs.getMode() == 0) {
                                                HttpClient.fetchBilibiliFollowers(
                                                        Prefs.BilibiliPrefs.getUid(),
                                                        new HumidityUpdater() {
                                                                  @Override
                                                                  public void onError(Exception e) {
                                                                  }

                                                                  @Override
                                                                  public void onSuccess(String... params) {
                                                                            runOnUiThread(new ViewUpdateTask(this, params));
                                                                  }
                                                        }
                                                );
                                      } else {
                                                HttpClient.fetchBilibiliStats(
                                                        Prefs.BilibiliPrefs.getUid(),
                                                        Prefs.BilibiliPrefs.getSessdata(),
                                                        new DetailsUpdater() {
                                                                  @Override
                                                                  public void onError(Exception e) {
                                                                  }

                                                                  @Override
                                                                  public void onSuccess(String... params) {
                                                                            // params[1] and params[8] are each passed to
                                                                            // downloadFile together with params[16] and
                                                                            // params[17]; the string "error" in either of the
                                                                            // first two skips that download, while the text
                                                                            // update at the end still runs. Preview.this is
                                                                            // needed because a bare this here is the
                                                                            // DetailsUpdater callback.
                                                                            if (!params[1].equals("error"))
                                                                                      HttpClient.downloadFile(
                                                                                              Preview.this,
                                                                                              params[1],
                                                                                              params[16],
                                                                                              new DetailsCircleImageUpdater() {
                                                                                                        // A failed avatar download is only logged; no update
                                                                                                        // is posted, so the card keeps its current image.
                                                                                                        @Override
                                                                                                        public void onFailure(Call call, IOException e) {
                                                                                                                  e.printStackTrace();
                                                                                                        }

                                                                                                        // Runs on whatever thread delivers the download;
                                                                                                        // decoding happens there and only the finished
                                                                                                        // Bitmap is handed to the UI thread.
                                                                                                        @Override
                                                                                                        public void onDownloaded(Call call, File file) {
                                                                                                                  // If the file does not exist, nothing is decoded and
                                                                                                                  // no update is posted.
                                                                                                                  if (file.exists()) {
                                                                                                                            // try-with-resources closes the stream even when
                                                                                                                            // decodeStream fails; an IOException on opening is
                                                                                                                            // logged and the update skipped.
                                                                                                                            try (FileInputStream fis = new FileInputStream(file)) {
                                                                                                                                      Bitmap bitmap = BitmapFactory.decodeStream(fis);
                                                                                                                                      // Here this is the DetailsCircleImageUpdater, so
                                                                                                                                      // ViewUpdateTask receives the avatar callback
                                                                                                                                      // together with the bitmap.
                                                                                                                                      runOnUiThread(new ViewUpdateTask(this, bitmap));
                                                                                                                            } catch (IOException e) {
                                                                                                                                      e.printStackTrace();
                                                                                                                            }
                                                                                                                  }
                                                                                                        }
                                                                                              });

                                                                            // Same steps as the avatar download, but with
                                                                            // DetailsImageUpdater as the callback and an empty
                                                                            // onFailure.
                                                                            if (!params[8].equals("error"))
                                                                                      HttpClient.downloadFile(
                                                                                              Preview.this,
                                                                                              params[8],
                                                                                              params[17],
                                                                                              new DetailsImageUpdater() {
                                                                                                        @Override
                                                                                                        public void onFailure(Call call, IOException e) {
                                                                                                        }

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
                                                                                              });

                                                                            // Posted after both downloads were started or
                                                                            // skipped, whatever the outcome of either; the
                                                                            // images arrive through their own posts.
                                                                            runOnUiThread(new ViewUpdateTask(this, params));
                                                                  }
                                                        }
                                                );
                                      }
                                      break;
                            }
                            case "Zhihu": {
                                      zhihuBinding = ModuleCardBinding.inflate(getLayoutInflater());
                                      previewScreen.addDragView(zhihuBinding.getRoot(),
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true,false,"Zhihu");
                                      ClockViewHelper.applyBrandIcon("Zhihu", (RelativeLayout) zhihuBinding.container, (SVGImageView) zhihuBinding.iconView, (TextView) zhihuBinding.valueView, "0", Prefs.ZhihuPrefs.getPictureSize(), Prefs.ZhihuPrefs.getTextSize(), Prefs.ZhihuPrefs.getColor(), screenWidth, screenHeight, true);
                                      ((RelativeLayout) zhihuBinding.container).setVisibility(RelativeLayout.VISIBLE);
                                      ((RelativeLayout) ((FrameLineBinding) zhihuBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);
                                      // Same follower-card request, keyed by the id from
                                      // ZhihuPrefs; a failure leaves the "0".
                                      HttpClient.fetchZhihuFollowers(Prefs.ZhihuPrefs.getId(), new ZhihuUpdater() {
                                                        @Override
                                                        public void onError(Exception e) {

                                                        }

                                                        @Override
                                                        public void onSuccess(String... params) {
                                                                  runOnUiThread(new ViewUpdateTask(this, params));
                                                        }
                                              });
                                      break;
                            }
                            case "Sspai": {
                                      sspaiBinding = ModuleCardBinding.inflate(getLayoutInflater());
                                      previewScreen.addDragView(sspaiBinding.getRoot(),
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true,false,"Sspai");
                                      ClockViewHelper.applyBrandIcon("Sspai", (RelativeLayout) sspaiBinding.container, (SVGImageView) sspaiBinding.iconView, (TextView) sspaiBinding.valueView, "0", Prefs.SspaiPrefs.getPictureSize(), Prefs.SspaiPrefs.getTextSize(), Prefs.SspaiPrefs.getColor(), screenWidth, screenHeight, true);
                                      ((RelativeLayout) sspaiBinding.container).setVisibility(RelativeLayout.VISIBLE);
                                      ((RelativeLayout) ((FrameLineBinding) sspaiBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);
                                      // Same follower-card request, keyed by the id from
                                      // SspaiPrefs.
                                      HttpClient.fetchSspaiFollowers(Prefs.SspaiPrefs.getId(), new SspaiUpdater() {
                                                        @Override
                                                        public void onError(Exception e) {

                                                        }

                                                        @Override
                                                        public void onSuccess(String... params) {
                                                                  runOnUiThread(new ViewUpdateTask(this, params));
                                                        }
                                              });
                                      break;
                            }
                            case "NeteaseMusic": {
                                      neteaseBinding = ModuleCardBinding.inflate(getLayoutInflater());
                                      previewScreen.addDragView(neteaseBinding.getRoot(),
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true,false,"NeteaseMusic");
                                      ClockViewHelper.applyBrandIcon("NeteaseMusic", (RelativeLayout) neteaseBinding.container, (SVGImageView) neteaseBinding.iconView, (TextView) neteaseBinding.valueView, "0", Prefs.NeteaseMusicPrefs.getPictureSize(), Prefs.NeteaseMusicPrefs.getTextSize(), Prefs.NeteaseMusicPrefs.getColor(), screenWidth, screenHeight, true);
                                      ((RelativeLayout) neteaseBinding.container).setVisibility(RelativeLayout.VISIBLE);
                                      ((RelativeLayout) ((FrameLineBinding) neteaseBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);
                                      // Same follower-card request, keyed by getMusicId from
                                      // NeteaseMusicPrefs.
                                      HttpClient.fetchNeteaseFollowers(Prefs.NeteaseMusicPrefs.getMusicId(), new NeteaseUpdater() {
                                                        @Override
                                                        public void onError(Exception e) {

                                                        }

                                                        @Override
                                                        public void onSuccess(String... params) {
                                                                  runOnUiThread(new ViewUpdateTask(this, params));
                                                        }
                                              });
                                      break;
                            }
                            case "CoolApk": {
                                      coolApkBinding = ModuleCardBinding.inflate(getLayoutInflater());
                                      previewScreen.addDragView(coolApkBinding.getRoot(),
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true,false,"CoolApk");
                                      ClockViewHelper.applyBrandIcon("CoolApk", (RelativeLayout) coolApkBinding.container, (SVGImageView) coolApkBinding.iconView, (TextView) coolApkBinding.valueView, "0", Prefs.CoolApkPrefs.getPictureSize(), Prefs.CoolApkPrefs.getTextSize(), Prefs.CoolApkPrefs.getColor(), screenWidth, screenHeight, true);
                                      ((RelativeLayout) coolApkBinding.container).setVisibility(RelativeLayout.VISIBLE);
                                      ((RelativeLayout) ((FrameLineBinding) coolApkBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);
                                      // Same follower-card request, keyed by the uid from
                                      // CoolApkPrefs.
                                      HttpClient.fetchCoolapkFans(Prefs.CoolApkPrefs.getUid(), new CoolApkUpdater() {
                                                        @Override
                                                        public void onError(Exception e) {

                                                        }

                                                        @Override
                                                        public void onSuccess(String... params) {
                                                                  runOnUiThread(new ViewUpdateTask(this, params));
                                                        }
                                              });
                                      break;
                            }
                            case "DaysGone": {
                                      daysGoneBinding = ModuleCardBinding.inflate(getLayoutInflater());
                                      daysGoneAltBinding = ModuleCardBinding.inflateAlt(getLayoutInflater());
                                      // This mirrors CountDown, except that daysBetween gets 1 as
                                      // its first argument where CountDown passes 0. The two
                                      // layouts swap frameLine and container in the same way.
                                      ModuleCardBinding activeBinding = (Prefs.DaysGonePrefs.getMode() == 0) ? daysGoneBinding : daysGoneAltBinding;
                                      View root = activeBinding.getRoot();
                                      previewScreen.addDragView(
                                              root,
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true, false, "DaysGone");

                                      // Mode 0 draws the count on the icon card; every other mode
                                      // uses bindDateLabels on the frameLine slot of the alternate
                                      // card, and its container frame line is hidden.
                                      if (Prefs.DaysGonePrefs.getMode() == 0) {
                                                ClockViewHelper.applyBrandIcon(
                                                        "DaysGone",
                                                        (RelativeLayout) daysGoneBinding.container,
                                                        (SVGImageView) daysGoneBinding.iconView,
                                                        (TextView) daysGoneBinding.valueView,
                                                        String.valueOf(OtherUtils.daysBetween(1, Prefs.DaysGonePrefs.getYear(), Prefs.DaysGonePrefs.getMonth(), Prefs.DaysGonePrefs.getDay())),
                                                        Prefs.DaysGonePrefs.getPictureSize(),
                                                        Prefs.DaysGonePrefs.getDayTextSize(),
                                                        Prefs.DaysGonePrefs.getColor(),
                                                        screenWidth, screenHeight, true
                                                );
                                                ((RelativeLayout) ((FrameLineBinding) daysGoneBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);
                                      } else {
                                                // The description and day count get separate sizes
                                                // and colors from DaysGonePrefs, in the same order
                                                // of arguments as the CountDown alternate card.
                                                ClockViewHelper.bindDateLabels(
                                                        (RelativeLayout) daysGoneAltBinding.frameLine,
                                                        (TextView) daysGoneAltBinding.iconView,
                                                        (TextView) daysGoneAltBinding.valueView,
                                                        Prefs.DaysGonePrefs.getDescription(),
                                                        String.valueOf(OtherUtils.daysBetween(1, Prefs.DaysGonePrefs.getYear(), Prefs.DaysGonePrefs.getMonth(), Prefs.DaysGonePrefs.getDay())),
                                                        Prefs.DaysGonePrefs.getDescriptionTextSize(),
                                                        Prefs.DaysGonePrefs.getDayTextSize(),
                                                        Prefs.DaysGonePrefs.getDescriptionColor(),
                                                        Prefs.DaysGonePrefs.getColor()
                                                );
                                                ((RelativeLayout) ((FrameLineBinding) daysGoneAltBinding.container).frame).setVisibility(RelativeLayout.GONE);
                                      }
                                      ((View) (Prefs.DaysGonePrefs.getMode() == 0 ? daysGoneBinding.container : daysGoneAltBinding.frameLine)).setVisibility(RelativeLayout.VISIBLE);
                                      // daysGoneTicker refreshes the count every second and
                                      // rereads the mode each time.
                                      handler.post(daysGoneTicker);
                                      break;
                            }
                            case "Steam": {
                                      steamBinding = TimePicTextBinding.inflate(getLayoutInflater());
                                      previewScreen.addDragView(
                                              steamBinding.getRoot(),
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true, false, "Steam");
                                      // applySocialIcon gets the image and separate number and
                                      // unit views for hours and minutes, so numbers take
                                      // getNumberTextSize and getColor while the unit texts take
                                      // getHourMinTextSize and getHourColor.
                                      ClockViewHelper.applySocialIcon(
                                              "Steam",
                                              steamBinding.contentView,
                                              steamBinding.timePicTextImage,
                                              steamBinding.timeHrnumText,
                                              steamBinding.timeHrText,
                                              steamBinding.timeMinnumText,
                                              steamBinding.timeMinText,
                                              Prefs.SteamPrefs.getPictureSize(),
                                              Prefs.SteamPrefs.getNumberTextSize(),
                                              Prefs.SteamPrefs.getHourMinTextSize(),
                                              Prefs.SteamPrefs.getColor(),
                                              Prefs.SteamPrefs.getHourColor(),
                                              screenWidth, screenHeight,true
                                      );
                                      steamBinding.contentView.setVisibility(RelativeLayout.VISIBLE);
                                      ((RelativeLayout) steamBinding.frameLine.frame).setVisibility(RelativeLayout.GONE);
                                      // The request takes the API key, the Steam id, the game id
                                      // and the mode, and its result goes to ViewUpdateTask
                                      // through a WeatherTextUpdater; a failure leaves the initial
                                      // values.
                                      HttpClient.fetchSteamPlaytime(Prefs.SteamPrefs.getApiKey(), Prefs.SteamPrefs.getSteamId(), Prefs.SteamPrefs.getGameId(), Prefs.SteamPrefs.getMode(), new WeatherTextUpdater() {
                                                        @Override
                                                        public void onError(Exception e) {

                                                        }

                                                        @Override
                                                        public void onSuccess(String... params) {
                                                                  runOnUiThread(new ViewUpdateTask(this, params));
                                                        }
                                              });
                                      break;
                            }
                            case "Emoticon": {
                                      // This local hides the preferences field until the end of
                                      // the case and reads the private "emoticon" file, not the
                                      // default preferences.
                                      SharedPreferences preferences = getSharedPreferences("emoticon", MODE_PRIVATE);
                                      emoticons.clear();
                                      // count is the number of saved entries, stored under keys
                                      // e0, e1 and so on: a count of 3 makes the loop read e0, e1
                                      // and e2.
                                      int count = preferences.getInt("count", 0);
                                      if (count != 0) {
                                                for (int i = 0; i < count; i++) {
                                                          try {
                                                                    // A missing, malformed or incomplete entry throws
                                                                    // JSONException, which is logged; that entry is
                                                                    // skipped and the loop goes on with the next.
                                                                    JSONObject object = new JSONObject(preferences.getString("e" + i, ""));
                                                                    // Only entries flagged isSelected are offered;
                                                                    // unselected ones are read and dropped.
                                                                    if (object.getBoolean("isSelected"))
                                                                              emoticons.add(object.getString("text"));
                                                          } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                          }
                                                }
                                      } else {
                                                // With no saved entries at all, every string of the
                                                // built-in emoji array is offered, with no selection
                                                // step.
                                                String[] strs = getResources().getStringArray(R.array.emoji);
                                                emoticons.addAll(Arrays.asList(strs));
                                      }
                                      emoticonBinding = FrameLineBinding.inflate(getLayoutInflater());
                                      previewScreen.addDragView(
                                              emoticonBinding.getRoot(),
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true, false, "Emoticon");
                                      // The emoticon binding is itself a FrameLineBinding: content
                                      // holds label, and frame is a nested FrameLineBinding whose
                                      // own frame is hidden below.
                                      ClockViewHelper.applyTextStyle(
                                              (RelativeLayout) emoticonBinding.content,
                                              (TextView) emoticonBinding.label,
                                              Prefs.EmoticonPrefs.getTextSize(),
                                              Prefs.EmoticonPrefs.getColor()
                                              );
                                      ((RelativeLayout) emoticonBinding.content).setVisibility(RelativeLayout.VISIBLE);
                                      ((RelativeLayout) ((FrameLineBinding) emoticonBinding.frame).frame).setVisibility(RelativeLayout.GONE);
                                      // The first run is immediate; the ticker then reposts itself
                                      // with the configured show time.
                                      handler.post(emoticonTicker);
                                      break;
                            }
                            case "YouTube": {
                                      youTubeBinding = ModuleCardBinding.inflate(getLayoutInflater());
                                      previewScreen.addDragView(
                                              youTubeBinding.getRoot(),
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true,false,"YouTube");
                                      // Same follower-card styling from YoutubePrefs.
                                      ClockViewHelper.applyBrandIcon("YouTube", (RelativeLayout) youTubeBinding.container, (SVGImageView) youTubeBinding.iconView, (TextView) youTubeBinding.valueView, "0", Prefs.YoutubePrefs.getPictureSize(), Prefs.YoutubePrefs.getTextSize(), Prefs.YoutubePrefs.getColor(), screenWidth, screenHeight,true);
                                      ((RelativeLayout) youTubeBinding.container).setVisibility(RelativeLayout.VISIBLE);
                                      ((RelativeLayout) ((FrameLineBinding) youTubeBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);
                                      // Needs both the API key and the channel id from
                                      // YoutubePrefs; a failure leaves the "0".
                                      HttpClient.fetchYoutubeSubscribers(
                                              Prefs.YoutubePrefs.getApiKey(),
                                              Prefs.YoutubePrefs.getChannelId(),
                                              new YoutubeUpdater() {
                                                        @Override
                                                        public void onError(Exception e) {

                                                        }

                                                        @Override
                                                        public void onSuccess(String... params) {
                                                                  runOnUiThread(new ViewUpdateTask(this, params));
                                                        }
                                              });
                                      break;
                            }
                            case "Twitter": {
                                      twitterBinding = ModuleCardBinding.inflate(getLayoutInflater());
                                      previewScreen.addDragView(twitterBinding.getRoot(),
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true,false,"Twitter");
                                      ClockViewHelper.applyBrandIcon("Twitter", (RelativeLayout) twitterBinding.container, (SVGImageView) twitterBinding.iconView, (TextView) twitterBinding.valueView, "0", Prefs.TwitterPrefs.getPictureSize(), Prefs.TwitterPrefs.getTextSize(), Prefs.TwitterPrefs.getColor(), screenWidth, screenHeight,true);
                                      ((RelativeLayout) twitterBinding.container).setVisibility(RelativeLayout.VISIBLE);
                                      ((RelativeLayout) ((FrameLineBinding) twitterBinding.frameLine).frame).setVisibility(RelativeLayout.GONE);
                                      // Same follower-card request, keyed by the id from
                                      // TwitterPrefs.
                                      HttpClient.fetchTwitterFollowers(Prefs.TwitterPrefs.getId(), new TwitterUpdater() {
                                                        @Override
                                                        public void onError(Exception e) {

                                                        }

                                                        @Override
                                                        public void onSuccess(String... params) {
                                                                  runOnUiThread(new ViewUpdateTask(this, params));
                                                        }
                                              });
                                      break;
                            }
                            case "NintendoSwitch": {
                                      RelativeLayout activeRoot;

                                      // Mode 2 uses the NintendoSwitchBinding layout with a month
                                      // chooser; every other mode, including values other than 0
                                      // and 1, uses TimePicTextBinding. Only the chosen binding is
                                      // inflated, so the other field stays null.
                                      if (Prefs.NintendoSwitchPrefs.getMode() == 2) {
                                                switchAltBinding = NintendoSwitchBinding.inflate(getLayoutInflater());
                                                activeRoot = switchAltBinding.rootView;
                                      } else {
                                                switchBinding = TimePicTextBinding.inflate(getLayoutInflater());
                                                activeRoot = switchBinding.getRoot();
                                      }

                                      previewScreen.addDragView(
                                              activeRoot,
                                              0,
                                              0,
                                              Math.max(screenWidth, screenHeight),
                                              Math.min(screenWidth, screenHeight),
                                              true, false, "NintendoSwitch");

                                      // Mode 2 is not styled through ClockViewHelper here; its
                                      // frame line is hidden and nsRootView shown.
                                      if (Prefs.NintendoSwitchPrefs.getMode() == 2) {
                                                ((RelativeLayout) switchAltBinding.frameLine.frame).setVisibility(RelativeLayout.GONE);
                                                switchAltBinding.nsRootView.setVisibility(RelativeLayout.VISIBLE);
                                                // showChoiceDialog reads switchAltBinding, which
                                                // only mode 2 inflates, and the month chooser wired
                                                // here exists only in that mode.
                                                switchAltBinding.monthChoose.setOnClickListener(new PreviewToggleClickListener(this, 1));
                                      } else {
                                                // Same styling as the Steam card, with the number
                                                // color taken from getNumberColor of
                                                // NintendoSwitchPrefs.
                                                ClockViewHelper.applySocialIcon(
                                                        "NintendoSwitch",
                                                        switchBinding.contentView,
                                                        switchBinding.timePicTextImage,
                                                        switchBinding.timeHrnumText,
                                                        switchBinding.timeHrText,
                                                        switchBinding.timeMinnumText,
                                                        switchBinding.timeMinText,
                                                        Prefs.NintendoSwitchPrefs.getPictureSize(),
                                                        Prefs.NintendoSwitchPrefs.getNumberTextSize(),
                                                        Prefs.NintendoSwitchPrefs.getHourMinTextSize(),
                                                        Prefs.NintendoSwitchPrefs.getNumberColor(),
                                                        Prefs.NintendoSwitchPrefs.getHourColor(),
                                                        screenWidth, screenHeight, true
                                                );
                                                switchBinding.contentView.setVisibility(RelativeLayout.VISIBLE);
                                                ((RelativeLayout) switchBinding.frameLine.frame).setVisibility(RelativeLayout.GONE);
                                      }

                                      // A mode other than 0, 1 or 2 matches no case, so the card
                                      // is styled but no data is requested.
                                      switch (Prefs.NintendoSwitchPrefs.getMode()) {
                                                case 0:
                                                          // Mode 0 requests the daily play time with the
                                                          // session token and the device id.
                                                          HttpClient.fetchNintendoDailyPlaytime(Prefs.NintendoSwitchPrefs.getSessionToken(), Prefs.NintendoSwitchPrefs.getDeviceId(), new TemperatureUpdater() {
                                                                    @Override
                                                                    public void onError(Exception e) {

                                                                    }

                                                                    @Override
                                                                    public void onSuccess(String... params) {
                                                                              runOnUiThread(new ViewUpdateTask(this, params));
                                                                    }
                                                          });
                                                          break;

                                                case 1:
                                                          // Mode 1 requests the monthly report with an empty
                                                          // month and sends the result through ReplyTask
                                                          // instead of ViewUpdateTask.
                                                          HttpClient.fetchNintendoMonthlyReport(
                                                                  Prefs.NintendoSwitchPrefs.getSessionToken(),
                                                                  Prefs.NintendoSwitchPrefs.getDeviceId(),
                                                                  "",
                                                                  new SwitchMonthUpdater() {
                                                                            @Override
                                                                            public void onError(Exception e) {

                                                                            }

                                                                            @Override
                                                                            public void onSuccess(String... params) {
                                                                                      // The current month is formatted as yyyy-MM in the
                                                                                      // default locale when the result arrives, not when
                                                                                      // the request was sent, and is passed to ReplyTask along
                                                                                      // with the result.
                                                                                      long currentTimeMillis = System.currentTimeMillis();
                                                                                      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
                                                                                      String dateString = dateFormat.format(currentTimeMillis);
                                                                                      runOnUiThread(new ReplyTask(this, dateString, params));
                                                                            }
                                                                  });
                                                          break;

                                                case 2:
                                                          // selectedMonth starts as "", so the first load
                                                          // asks for the report with an empty month, just as
                                                          // mode 1 does.
                                                          loadSource(selectedMonth);
                                                          break;
                                      }
                                      break;
                            }
                  }
        }

        /**
         * Main-looper handler shared by every ticker and the poller. As a field initializer it
         * runs when the activity object is constructed, before onCreate, so onCreate can post to
         * it even though it is declared after that method.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void onDestroy() {
                  // With null, every callback and message queued on this handler is removed, which
                  // ends all self-reposting tickers; without it they would go on updating views of
                  // a destroyed activity. Posts made through runOnUiThread do not pass through
                  // this handler.
                  handler.removeCallbacksAndMessages(null);
                  super.onDestroy();
        }

        /**
         * Redraws the clock of the current style about 20 times a second, 1000 / 50; the style is
         * reread on each run, which is why onCreate's Time case inflates all three bindings.
         */
        public final Runnable timeTicker = new Runnable() {
                  @Override
                  public void run() {
                            // Rescheduled before the update, so the 50 ms spacing counts from the
                            // start of each run.
                            handler.postDelayed(this, 50);
                            if (Prefs.TimePrefs.getClockStyle() == 0) {
                                      String timeStr;
                                      // One Calendar per run, so hour, minute, second and date all
                                      // come from the same instant.
                                      Calendar now = Calendar.getInstance();
                                      // Two switches give four string resources: with seconds and
                                      // 24-hour, time_withseconds gets hour, minute and second;
                                      // the 12-hour forms add getAmPm as the last argument, and
                                      // without seconds the minute is the last number.
                                      if (Prefs.TimePrefs.isShowSecond()) {
                                                if (Prefs.TimePrefs.is24Hour()) {
                                                          timeStr = Preview.this.getString(
                                                                  R.string.time_withseconds,
                                                                  OtherUtils.formatHour24(now),
                                                                  OtherUtils.formatMinute(now),
                                                                  OtherUtils.formatSecond(now)
                                                          );
                                                          ((TextView) timeBinding.g).setText(timeStr);
                                                } else {
                                                          timeStr = Preview.this.getString(
                                                                  R.string.time_withseconds_AMPM,
                                                                  OtherUtils.formatHour12(now),
                                                                  OtherUtils.formatMinute(now),
                                                                  OtherUtils.formatSecond(now),
                                                                  OtherUtils.getAmPm(now)
                                                          );
                                                          ((TextView) timeBinding.g).setText(timeStr);
                                                }
                                      } else {
                                                if (Prefs.TimePrefs.is24Hour()) {
                                                          timeStr = Preview.this.getString(
                                                                  R.string.time_noseconds,
                                                                  OtherUtils.formatHour24(now),
                                                                  OtherUtils.formatMinute(now)
                                                          );
                                                          ((TextView) timeBinding.g).setText(timeStr);
                                                } else {
                                                          timeStr = Preview.this.getString(
                                                                  R.string.time_noseconds_AMPM,
                                                                  OtherUtils.formatHour12(now),
                                                                  OtherUtils.formatMinute(now),
                                                                  OtherUtils.getAmPm(now)
                                                          );
                                                          ((TextView) timeBinding.g).setText(timeStr);
                                                }
                                      }
                                      // Each part is set or hidden on its own. A part turned off
                                      // is set to GONE here, and nothing in this ticker sets it
                                      // back to VISIBLE.
                                      if (Prefs.TimePrefs.isShowDate() || Prefs.TimePrefs.isShowLunar() || Prefs.TimePrefs.isShowWeek()) {
                                                if (Prefs.TimePrefs.isShowDate()) {
                                                          // Calendar.MONTH is zero-based, so March is passed
                                                          // to formatDate as 2.
                                                          int template = Prefs.TimePrefs.getDateFormat();
                                                          ((TextView) timeBinding.e).setText(
                                                                  OtherUtils.formatDate(
                                                                          Preview.this,
                                                                          template,
                                                                          now.get(Calendar.YEAR),
                                                                          now.get(Calendar.MONTH),
                                                                          now.get(Calendar.DAY_OF_MONTH)
                                                                  )
                                                          );
                                                } else {
                                                          ((TextView) timeBinding.e).setVisibility(RelativeLayout.GONE);
                                                }
                                                if (Prefs.TimePrefs.isShowLunar()) {
                                                          // Built from the same Calendar, and the lunar string
                                                          // combines its year text, month text and toString.
                                                          LunarDate lunarDate = new LunarDate(now);
                                                          ((TextView) timeBinding.f).setText(
                                                                  Preview.this.getString(
                                                                          R.string.lunar,
                                                                          lunarDate.getYearText(),
                                                                          lunarDate.getMonthText(),
                                                                          lunarDate.toString()
                                                                  )
                                                          );
                                                } else {
                                                          ((TextView) timeBinding.f).setVisibility(RelativeLayout.GONE);
                                                }
                                                if (Prefs.TimePrefs.isShowWeek()) {
                                                          // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7,
                                                          // and that raw value is passed on.
                                                          int dayOfWeek = now.get(Calendar.DAY_OF_WEEK);
                                                          ((TextView) timeBinding.i).setText(OtherUtils.getWeekdayName(Preview.this, dayOfWeek));
                                                } else {
                                                          ((TextView) timeBinding.i).setVisibility(RelativeLayout.GONE);
                                                }
                                      } else {
                                                ((TextView) timeBinding.e).setVisibility(RelativeLayout.GONE);
                                                ((TextView) timeBinding.f).setVisibility(RelativeLayout.GONE);
                                                ((TextView) timeBinding.i).setVisibility(RelativeLayout.GONE);
                                      }
                            } else  if (Prefs.TimePrefs.getClockStyle() == 1) {
                                      // Repeats the full onCreate call for style 1, sizes and
                                      // colors included, on every run.
                                      ClockViewHelper.updateDigitalClock(
                                              altTimeBinding,
                                              Prefs.TimePrefs.isStyle1DateAndWeek(),
                                              Prefs.TimePrefs.getStyle1TextSize(),
                                              Prefs.TimePrefs.getStyle1DateSize(),
                                              Prefs.TimePrefs.getStyle1ItsColor(),
                                              Prefs.TimePrefs.getStyle1TimeColor(),
                                              Prefs.TimePrefs.getStyle1DateColor()
                                      );
                            } else {
                                      // Every style other than 0 and 1 lands here, matching the
                                      // binary layout chosen in onCreate.
                                      ClockViewHelper.updateTimeViews(
                                              thirdTimeBinding,
                                              Prefs.TimePrefs.isStyle2DateAndWeek(),
                                              Prefs.TimePrefs.getBinarySize(),
                                              Prefs.TimePrefs.getStyle2CircleColor(),
                                              Prefs.TimePrefs.getStyle2DateWeekTextSize(),
                                              Prefs.TimePrefs.getStyle2DateWeekColor()
                                      );
                            }
                  }
        };

        /**
         * Refreshes the count-down number once a second, writing to the valueView of whichever
         * binding the current mode selects.
         */
        public final Runnable countDownTicker = new Runnable() {
                  @Override
                  public void run() {
                            // Rescheduled before the update, as in every ticker here.
                            handler.postDelayed(this, 1000);
                            if (Prefs.CountDownPrefs.getMode() == 0) {
                                      TextView title0 = (TextView) countDownBinding.valueView;
                                      title0.setText(
                                              String.valueOf(
                                                      OtherUtils.daysBetween(
                                                              0,
                                                              Prefs.CountDownPrefs.getYear(),
                                                              Prefs.CountDownPrefs.getMonth(),
                                                              Prefs.CountDownPrefs.getDay()
                                                      )
                                              )
                                      );
                            } else {
                                      TextView title1 = (TextView) countDownAltBinding.valueView;
                                      title1.setText(
                                              String.valueOf(
                                                      OtherUtils.daysBetween(
                                                              0,
                                                              Prefs.CountDownPrefs.getYear(),
                                                              Prefs.CountDownPrefs.getMonth(),
                                                              Prefs.CountDownPrefs.getDay()
                                                      )
                                              )
                                      );
                            }
                  }
        };

        /**
         * The ticker form of the DaysGone count: the same steps as countDownTicker with
         * DaysGonePrefs and 1 as the first daysBetween argument.
         */
        public final Runnable daysGoneTicker = new Runnable() {
                  @Override
                  public void run() {
                            handler.postDelayed(this, 1000);
                            if (Prefs.DaysGonePrefs.getMode() == 0) {
                                      TextView title0 = (TextView) daysGoneBinding.valueView;
                                      title0.setText(
                                              String.valueOf(
                                                      OtherUtils.daysBetween(
                                                              1,
                                                              Prefs.DaysGonePrefs.getYear(),
                                                              Prefs.DaysGonePrefs.getMonth(),
                                                              Prefs.DaysGonePrefs.getDay()
                                                      )
                                              )
                                      );
                            } else {
                                      TextView title1 = (TextView) daysGoneAltBinding.valueView;
                                      title1.setText(
                                              String.valueOf(
                                                      OtherUtils.daysBetween(
                                                              1,
                                                              Prefs.DaysGonePrefs.getYear(),
                                                              Prefs.DaysGonePrefs.getMonth(),
                                                              Prefs.DaysGonePrefs.getDay()
                                                      )
                                              )
                                      );
                            }
                  }
        };

        /**
         * Refreshes the year bar, percent text and year label every 50 ms.
         */
        public final Runnable yearProgressTicker = new Runnable() {
                  @Override
                  public void run() {
                            handler.postDelayed(this, 50L);
                            double progress = OtherUtils.getYearProgress();
                            ProgressBar bar = (ProgressBar) yearProgressBinding.progressBar;
                            // The bar value is progress times 1e7, truncated to int: 12.3456789
                            // becomes 123456789. The product fits in an int while progress is
                            // below about 214.7; 100 gives 1000000000.
                            bar.setProgress((int) (progress * 1e7));
                            // Eight decimal places with a percent sign appended, so 12.3456789
                            // prints as "12.34567890%"; the DecimalFormat is rebuilt on each run
                            // and follows the default locale's decimal separator.
                            String percentStr = new DecimalFormat("0.00000000").format(progress) + "%";
                            TextView percentText = (TextView) yearProgressBinding.secondaryView;
                            percentText.setText(percentStr);
                            TextView yearText = (TextView) yearProgressBinding.primaryView;
                            // The year label is rewritten from getCurrentYear on each run.
                            yearText.setText(OtherUtils.getCurrentYear());
                  }
        };

        /**
         * Every second writes the switchoff string to the state line and time_zero to the time
         * line; it keeps reposting until removed from the handler.
         */
        public final Runnable switchOffTicker = new Runnable() {
                  @Override
                  public void run() {
                            handler.postDelayed(this, 1000L);
                            TextView statusText = (TextView) tomatoBinding.secondaryView;
                            statusText.setText(R.string.switchoff);
                            TextView timeText = (TextView) tomatoBinding.tertiaryView;
                            timeText.setText(R.string.time_zero);
                  }
        };

        public int selectedMonthIndex;
        public int tomatoState;

        /**
         * Countdown state shared by workTicker and restTicker: minutes and seconds of the running
         * period, with seconds == -1 marking a borrow still to be taken from minutes, and rounds
         * counting the work periods finished since the last long rest.
         */
        public int minutes;
        public int seconds;
        public int rounds;

        /**
         * Counts a work period down once a second and, when it runs out, loads the next rest
         * period and hands over to restTicker; minutes and seconds must hold the period's length
         * before its first run.
         */
        public final Runnable workTicker = new Runnable() {
                  @Override
                  public void run() {
                            handler.postDelayed(this, 1000L);
                            // The previous run left seconds at -1 after showing 0, so the borrow
                            // happens here: minutes 5 with seconds -1 becomes 4 and 59, shown as
                            // "04:59".
                            if (seconds == -1) {
                                      minutes--;
                                      seconds = 59;
                            }
                            String sec = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
                            String min;
                            // Padding is done by concatenation, so minutes == -1 would read "0-1";
                            // that value is shown as "00".
                            if (minutes < 10) {
                                      min = "0" + minutes;
                                      if (min.equals("0-1")) {
                                                min = "00";
                                      }
                            } else {
                                      min = String.valueOf(minutes);
                            }
                            // minutes reaches -1 only when a borrow is taken after 00:00 was
                            // shown, which ends the work period.
                            if (minutes == -1) {
                                      // rounds is increased before the test: from 0, 1 or 2 it
                                      // becomes 1, 2 or 3 and a short rest follows; from 3 it
                                      // becomes 4, is reset to 0 and a long rest follows, so every
                                      // fourth work period ends in a long rest.
                                      if (++rounds < 4) {
                                                minutes = Prefs.TomatoPrefs.getShortRestTime();
                                                seconds = 0;
                                                TextView workText = (TextView) tomatoBinding.secondaryView;
                                                workText.setText(getString(R.string.tomato_shortrest));
                                      } else {
                                                rounds = 0;
                                                minutes = Prefs.TomatoPrefs.getLongRestTime();
                                                seconds = 0;
                                                TextView restText = (TextView) tomatoBinding.secondaryView;
                                                restText.setText(getString(R.string.tomato_longrest));
                                      }
                                      // restTicker is posted to run at once, and removeCallbacks
                                      // cancels the repost queued at the top of this run, so only
                                      // one of the two tickers stays scheduled; the rest of this
                                      // run still executes.
                                      handler.post(restTicker);
                                      handler.removeCallbacks(this);
                            }
                            // Decremented after the strings were built, so the view shows the
                            // value from before the decrement.
                            seconds--;
                            TextView workText = (TextView) tomatoBinding.tertiaryView;
                            // The work color is read from Prefs.preferences under
                            // "tomato_work_color" on every tick, with -1 when unset.
                            workText.setTextColor(Prefs.preferences.getInt("tomato_work_color", -1));
                            workText.setText(String.format(getResources().getString(R.string.time_noseconds), min, sec));
                  }
        };

        /**
         * Counts the rest period down the same way, but draws the time before the end test, and
         * when minutes reaches -1 it loads the work time and hands back to workTicker.
         */
        public final Runnable restTicker = new Runnable() {
                  @Override
                  public void run() {
                            handler.postDelayed(this, 1000L);
                            if (seconds == -1) {
                                      minutes--;
                                      seconds = 59;
                            }
                            String sec = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
                            String min = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                            // As in workTicker, a borrow to minutes == -1 shows "00", not "0-1".
                            if (min.equals("0-1")) {
                                      min = "00";
                            }
                            // As in workTicker, the decrement follows the string building, so the
                            // shown value is the one from before it.
                            seconds--;
                            TextView restText = (TextView) tomatoBinding.tertiaryView;
                            // The rest color is read from Prefs.preferences under
                            // "tomato_rest_color" on every tick, with -1 when unset.
                            restText.setTextColor(Prefs.preferences.getInt("tomato_rest_color", -1));
                            restText.setText(String.format(getResources().getString(R.string.time_noseconds), min, sec));
                            // The end test comes after the view update, so the last rest tick is
                            // still drawn before the switch to work.
                            if (minutes == -1) {
                                      minutes = Prefs.TomatoPrefs.getWorkTime();
                                      seconds = 0;
                                      TextView workText = (TextView) tomatoBinding.secondaryView;
                                      workText.setText(getString(R.string.tomato_work));
                                      // Mirrors the handover in workTicker: workTicker runs next
                                      // and this ticker's queued repost is removed.
                                      handler.post(workTicker);
                                      handler.removeCallbacks(this);
                            }
                  }
        };

        /**
         * Builds a single-choice dialog over options with the entry equal to the month text now
         * shown preselected through indexOfString. Item clicks go to DialogClickListener and the
         * positive button to ChoiceDialogListener with the same options; the negative button has
         * no listener, so it only closes the dialog.
         */
        public void showChoiceDialog(String[] options) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(this);
                  builder.setTitle(getString(R.string.ns));
                  // switchAltBinding is inflated only in NintendoSwitch mode 2, so this method has
                  // to be called in that mode.
                  String currentText = switchAltBinding.month.getText().toString();
                  int checkedItem = OtherUtils.indexOfString(options, currentText);
                  DialogClickListener listener = new DialogClickListener(this);
                  builder.setSingleChoiceItems(options, checkedItem, listener);
                  builder.setPositiveButton(getString(R.string.positiveButtonText), new ChoiceDialogListener(this, options));
                  builder.setNegativeButton(getString(R.string.negativeButtonText), null);
                  builder.show();
        }

        // Waits for the month list to arrive while the loading dialog is shown, then opens the choice dialog
        public final Runnable dialogPoller = new Runnable() {
                  @Override
                  public void run() {
                            // Checks ten times a second; the repost comes first and is cancelled
                            // below once the choice dialog opens.
                            handler.postDelayed(this, 100L);
                            // Both conditions must hold; if the loading dialog is no longer
                            // showing, the poller keeps rescheduling itself and opens nothing,
                            // even after strings arrives.
                            if (dialog.isShowing() && strings != null) {

                                      showChoiceDialog(strings);
                                      // Cancels the repost queued at the top of this run, so the
                                      // choice dialog opens once.
                                      handler.removeCallbacks(this);
                                      dialog.dismiss();
                            }
                  }
        };

        /**
         * Shows a random entry from emoticons every getShowTime() milliseconds. The delay is
         * reread on each run, so a changed interval applies from the next tick. With a show time
         * of 0, or with no entries, the text is left as it is and the ticker is not reposted.
         */
        public final Runnable emoticonTicker = new Runnable() {
                  @Override
                  public void run() {
                            if (Prefs.EmoticonPrefs.getShowTime() != 0 && !emoticons.isEmpty()) {
                                      handler.postDelayed(this, Prefs.EmoticonPrefs.getShowTime());
                                      ((RelativeLayout) emoticonBinding.content).setVisibility(RelativeLayout.VISIBLE);
                                      TextView textView = (TextView) emoticonBinding.label;
                                      int interval = Prefs.EmoticonPrefs.getShowTime() / 1000;
                                      // A new Random on each tick; nextInt(size) returns 0 to size
                                      // - 1, so with 5 entries the index lies in 0 to 4.
                                      Random random = new Random();
                                      int index = random.nextInt(emoticons.size());
                                      // A draw equal to lastIndex is redrawn once, and lastIndex
                                      // then records the shown entry. The second draw is not
                                      // compared again, so a repeat is made less likely, not
                                      // impossible.
                                      if (index == lastIndex) {
                                                index = random.nextInt(emoticons.size());
                                      }
                                      lastIndex = index;
                                      textView.setText(emoticons.get(index));
                            }
                  }
        };

        /**
         * Hides the status and navigation bars again each time the window gains focus, since they
         * can come back while focus is elsewhere, such as under a dialog; losing focus changes
         * nothing.
         */
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
                  super.onWindowFocusChanged(hasFocus);

                  int visibility;
                  if (hasFocus) {
                            // 30 is Android 11, where WindowInsetsController replaces the
                            // setSystemUiVisibility flags used in the older branches.
                            if (Build.VERSION.SDK_INT >= 30) {

                                      // Lets the content extend under the system bars, so hiding
                                      // them leaves no empty strip.
                                      getWindow().setDecorFitsSystemWindows(false);

                                      // getInsetsController may return null, in which case the
                                      // bars are not hidden on this focus change.
                                      if (getWindow().getInsetsController() != null) {
                                                // With this behavior a swipe from the edge shows the
                                                // bars only transiently, over the content, and they
                                                // hide again by themselves.
                                                getWindow().getInsetsController().setSystemBarsBehavior(
                                                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

                                                getWindow().getInsetsController().hide(
                                                        WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                                      }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                      // API 22 to 29: the flag set includes IMMERSIVE_STICKY, so
                                      // bars revealed by a swipe hide again by themselves.
                                      visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                              | View.SYSTEM_UI_FLAG_FULLSCREEN
                                              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                                      getWindow().getDecorView().setSystemUiVisibility(visibility);
                            } else {
                                      // Below API 22 the same flags are used without
                                      // IMMERSIVE_STICKY, so a touch that brings the navigation
                                      // bar back clears the hide flags until focus is gained
                                      // again.
                                      visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                              | View.SYSTEM_UI_FLAG_FULLSCREEN;
                                      getWindow().getDecorView().setSystemUiVisibility(visibility);
                            }
                  }
        }

        /**
         * Starts two independent requests for NintendoSwitch mode 2: the list of available months,
         * kept in strings for dialogPoller, and the report for selectedItem, whose result starts
         * up to three image downloads and then updates the card. Either may finish first; nothing
         * here waits for the other.
         */
        public void loadSource(String selectedItem) {
                  // onError leaves strings as it was, null on a first load, so dialogPoller keeps
                  // waiting.
                  HttpClient.fetchNintendoMonthlyIndexes(Prefs.NintendoSwitchPrefs.getSessionToken(), Prefs.NintendoSwitchPrefs.getDeviceId(), new HttpClient.StringArrayCallback() {
                            @Override
                            public void onError(Exception e) {

                            }

                            @Override
                            public void onSuccess(String[] params) {
                                      // Stored from the callback; dialogPoller reads it on its
                                      // next run on the main thread.
                                      Preview.this.strings = params;
                            }
                  });
                  HttpClient.fetchNintendoMonthlyReport(
                          Prefs.NintendoSwitchPrefs.getSessionToken(),
                          Prefs.NintendoSwitchPrefs.getDeviceId(),
                          selectedItem,
                          new StatisticsUpdater() {
                                    @Override
                                    public void onError(Exception e) {

                                    }

                                    @Override
                                    public void onSuccess(String... params) {
                                              // The first image is always requested, with
                                              // params[12] as the source and params[10] plus
                                              // ".jpg" as the name: a params[10] of "abc" gives
                                              // "abc.jpg".
                                              HttpClient.downloadFile(
                                                      Preview.this,
                                                      params[12],
                                                      String.format("%s.jpg", params[10]),
                                                      new StatisticsImageUpdater() {
                                                                @Override
                                                                public void onFailure(Call call, IOException e) {

                                                                }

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
                                                      });
                                              // params[9] is parsed as a count: 2 or more adds the
                                              // download of params[15] as params[13].jpg and posts
                                              // PreviewVisibilityRunnable with 0, otherwise with
                                              // 1. A non-numeric value throws
                                              // NumberFormatException after the first download has
                                              // already started.
                                              if (Integer.parseInt(params[9]) >= 2) {
                                                        HttpClient.downloadFile(
                                                                Preview.this,
                                                                params[15],
                                                                String.format("%s.jpg", params[13]),
                                                                new StatisticsSecondImageUpdater() {
                                                                          @Override
                                                                          public void onFailure(Call call, IOException e) {

                                                                          }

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
                                                                });
                                                        runOnUiThread(new PreviewVisibilityRunnable(this, 0));
                                              } else {
                                                        runOnUiThread(new PreviewVisibilityRunnable(this, 1));
                                              }
                                              // A count of 3 or more adds params[18] as
                                              // params[16].jpg and posts 2, otherwise 3; a count
                                              // of 1 therefore posts 1 and 3, a count of 2 posts 0
                                              // and 3, and 3 or more posts 0 and 2.
                                              if (Integer.parseInt(params[9]) >= 3) {
                                                        HttpClient.downloadFile(
                                                                Preview.this,
                                                                params[18],
                                                                String.format("%s.jpg", params[16]),
                                                                new StatisticsThirdImageUpdater() {
                                                                          @Override
                                                                          public void onFailure(Call call, IOException e) {

                                                                          }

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
                                                                });
                                                        runOnUiThread(new PreviewVisibilityRunnable(this, 2));
                                              } else {
                                                        runOnUiThread(new PreviewVisibilityRunnable(this, 3));
                                              }

                                              // Posted last, after the visibility runnables, and
                                              // runOnUiThread keeps that order, so the text update
                                              // runs after them.
                                              runOnUiThread(new ViewUpdateTask(this, params));
                                    }
                          });
        }

        /*
         * The network callbacks of onCreate and loadSource. Each is subclassed where its request
         * is sent; the class names the card whose result it carries, so ViewUpdateTask picks the
         * matching update, and owner is this activity.
         */
        public abstract class WeatherTextUpdater implements HttpClient.ApiCallback {
                  /**
                   * No two requests in this class share one of these subclasses, so the class of a
                   * callback alone tells which request produced it; the Steam card, for one, is
                   * the only user of WeatherTextUpdater.
                   */
                  public final Preview owner = Preview.this;
        }

        public abstract class WeatherIconUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;
        }

        public abstract class TemperatureUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;
        }

        public abstract class SwitchMonthUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;
        }

        public abstract class ForecastTextUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;
        }

        public abstract class HumidityUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;
        }

        /**
         * Used only for the Bilibili stats request sent in modes other than 0.
         */
        public abstract class DetailsUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;

                  /** Avatar download of the Bilibili detail card. */
                  public abstract class DetailsCircleImageUpdater implements HttpClient.ImageRef {
                            /**
                             * These image updaters are inner classes of DetailsUpdater, so they
                             * can only be created with a DetailsUpdater instance; inside its
                             * onSuccess, new DetailsCircleImageUpdater() binds parent to that
                             * callback automatically.
                             */
                            public final DetailsUpdater parent = DetailsUpdater.this;
                  }

                  /** Latest-video cover download of the Bilibili detail card. */
                  public abstract class DetailsImageUpdater implements HttpClient.ImageRef {
                            public final DetailsUpdater parent = DetailsUpdater.this;
                  }
        }

        /**
         * Used only for the monthly report that loadSource requests, and its nested image updaters
         * link each download back to this callback through parent.
         */
        public abstract class StatisticsUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;

                  /** Image downloads of the first, second and third game of the month report. */
                  public abstract class StatisticsImageUpdater implements HttpClient.ImageRef {
                            /**
                             * parent is bound to the enclosing StatisticsUpdater when the download
                             * callback is created inside its onSuccess, the same arrangement as in
                             * DetailsUpdater.
                             */
                            public final StatisticsUpdater parent = StatisticsUpdater.this;
                  }

                  public abstract class StatisticsSecondImageUpdater implements HttpClient.ImageRef {
                            public final StatisticsUpdater parent = StatisticsUpdater.this;
                  }

                  public abstract class StatisticsThirdImageUpdater implements HttpClient.ImageRef {
                            public final StatisticsUpdater parent = StatisticsUpdater.this;
                  }
        }

        public abstract class ZhihuUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;
        }

        public abstract class SspaiUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;
        }

        public abstract class NeteaseUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;
        }

        public abstract class CoolApkUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;
        }

        public abstract class YoutubeUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;
        }

        public abstract class TwitterUpdater implements HttpClient.ApiCallback {
                  public final Preview owner = Preview.this;
        }
}
