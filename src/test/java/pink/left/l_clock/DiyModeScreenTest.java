/*
 * Robolectric tests, with native graphics, for the screen that shows a saved template's widgets.
 * Each test writes widget settings into the "Desk" prefs through template(), starts the screen
 * with the name and orientation extras, waits for its licence notice, then checks widget views
 * through the screen's fields or by tag among dragView's children. One local server on port 443
 * answers the web widgets' requests for the whole class and is given the trust store's directory.
 * Time is moved with the MainLooper helpers after, idle and until, and several tests start the
 * screen more than once.
 */
package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pink.left.l_clock.MainLooper.after;
import static pink.left.l_clock.MainLooper.idle;
import static pink.left.l_clock.MainLooper.text;
import static pink.left.l_clock.MainLooper.until;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;

import stubs.StubServer;

/**
 * The DIY template screen, each job on a template the test saves under the editor's keys in the
 * template's own prefs file, started with the extras the template chooser gives. Web widgets go
 * to the stand-in server; its licence check always refuses, so the screen's notice comes up in
 * every test and the widgets are read beside it. Text is measured as drawn, so values that wrap show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyModeScreenTest {
    /**
     * Shared by every test; started before the first and stopped after the last.
     */
    private static StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Passes the directory of the JVM's javax.net.ssl.trustStore file; if that property is
        // unset, new File(null) throws NullPointerException and no test runs.
        server = StubServer.start(443, new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private SharedPreferences.Editor template() {
        // Every template here is horizontal, matching the extra start passes; callers chain their
        // own keys and commit.
        return context.getSharedPreferences("Desk", Context.MODE_PRIVATE).edit().putString("orientation", "horizontal");
    }

    /** Starts the template as the chooser does and waits for its own licence notice. */
    private diyMode_screen start() throws InterruptedException {
        Intent intent = new Intent(context, diyMode_screen.class).putExtra("name", "Desk").putExtra("orientation", "horizontal");
        // Remembered so the wait below accepts only a dialog created by this start, not one left
        // showing from an earlier start in the same test.
        Dialog earlier = ShadowDialog.getLatestDialog();
        diyMode_screen screen = Robolectric.buildActivity(diyMode_screen.class, intent).setup().get();
        // Returns only once a newer dialog is showing with the licence message as its text.
        until(() -> ShadowDialog.getLatestDialog() != earlier && ShadowDialog.getLatestDialog().isShowing()
                && context.getString(R.string.diy_licence_message).equals(text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message))));
        return screen;
    }

    private static View box(diyMode_screen screen, String tag) {
        // Widgets are direct children of dragView, told apart by tag strings such as "Time"; a
        // missing tag fails the test instead of returning null.
        for (int i = 0; i < screen.dragView.getChildCount(); i++) {
            if (tag.equals(screen.dragView.getChildAt(i).getTag())) return screen.dragView.getChildAt(i);
        }
        throw new AssertionError("no widget " + tag);
    }

    @Test
    public void templatePutsEachWidgetAtItsPlaceWithItsSettingsAndLiveValues() throws Exception {
        // Ten days ahead and a hundred days back, so the countdown is expected to show "10" and
        // days-gone "100".
        LocalDate ahead = LocalDate.now().plusDays(10), back = LocalDate.now().minusDays(100);
        // The emoticon list lives in its own prefs file, the template name plus "emoticon"; of its
        // 2 entries only e0 is selected, and its text is the one expected on the label.
        context.getSharedPreferences("Deskemoticon", Context.MODE_PRIVATE).edit().putInt("count", 2)
                .putString("e0", "{\"text\":\"(^_^)\",\"isSelected\":true}")
                .putString("e1", "{\"text\":\"(x_x)\",\"isSelected\":false}").commit();
        // The Time box is stored as left 30, top 40, right 530 and bottom 240.
        template().putBoolean("timeAdded", true).putBoolean("timeEnabled", false).putBoolean("showSeconds", false)
                .putBoolean("use24Hour", true).putBoolean("showDate", true).putInt("dateFormat", 2).putBoolean("showWeek", false)
                .putInt("timeColor", 0xFF00FF00).putInt("timeLeft", 30).putInt("timeTop", 40).putInt("timeRight", 530).putInt("timeBottom", 240)
                .putBoolean("countdownAdded", true).putBoolean("countDownEnabled", false).putInt("countDownMode", 1)
                .putString("countDownDes", "Trip").putInt("countDownYear", ahead.getYear())
                .putInt("countDownMonth", ahead.getMonthValue()).putInt("countDownDay", ahead.getDayOfMonth())
                .putBoolean("daysGoneAdded", true).putBoolean("daysGoneEnabled", false).putInt("daysGoneYear", back.getYear())
                .putInt("daysGoneMonth", back.getMonthValue()).putInt("daysGoneDays", back.getDayOfMonth())
                .putBoolean("yearProgressAdded", true).putBoolean("useYearProgressDefaultSettings", false)
                .putInt("yearProgressProgressColor", 0xFF0000FF).putInt("yearProgressBackgroundColor", 0xFF00FF00).putInt("weatherSize", 0).putInt("hourSize", 300).putInt("minuteSize", 400).putInt("secondOffset", 500)
                .putBoolean("emoticonAdded", true).putBoolean("emoticonEnabled", false).putInt("emoticonChangeTime", 1).commit();
        diyMode_screen screen = start();
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) box(screen, "Time").getLayoutParams();
        // Width is right minus left, 530 − 30 = 500, and height is bottom minus top, 240 − 40 =
        // 200.
        assertEquals(Arrays.asList(30, 40, 500, 200), Arrays.asList(place.leftMargin, place.topMargin, place.width, place.height));
        // With showSeconds off and use24Hour on, two digits, a colon and two digits are expected.
        assertTrue(text(screen.clockView.g).matches("\\d\\d:\\d\\d"));
        assertEquals(0xFF00FF00, ((TextView) screen.clockView.g).getCurrentTextColor());
        LocalDate today = LocalDate.now();
        // Date format 2 is expected as month/day/year with no zero padding.
        assertEquals(today.getMonthValue() + "/" + today.getDayOfMonth() + "/" + today.getYear(), text(screen.clockView.e));
        assertFalse(((View) screen.clockView.i).isShown());
        assertEquals("10", text(screen.countDownView.valueView));
        assertEquals("Trip", text(screen.countDownView.iconView));
        assertEquals("100", text(screen.daysGoneView.valueView));
        // The year widget shows the current year beside a percentage.
        assertEquals(String.valueOf(LocalDate.now().getYear()), text(screen.yearProgressView.primaryView));
        assertTrue(text(screen.yearProgressView.secondaryView).endsWith("%"));
        // the filled part in the progress colour, over the background colour
        LayerDrawable bar = (LayerDrawable) ((ProgressBar) screen.yearProgressView.progressBar).getProgressDrawable();
        assertEquals(0xFF0000FF, ((GradientDrawable) ((ClipDrawable) bar.findDrawableByLayerId(android.R.id.progress)).getDrawable()).getColor().getDefaultColor());
        assertEquals(0xFF00FF00, ((GradientDrawable) bar.findDrawableByLayerId(android.R.id.background)).getColor().getDefaultColor());
        place = (RelativeLayout.LayoutParams) box(screen, "YearProgress").getLayoutParams();
        assertEquals(Arrays.asList(0, 300, 400, 200), Arrays.asList(place.leftMargin, place.topMargin, place.width, place.height));
        assertEquals("(^_^)", text(screen.emoticonView.label));
        // the chosen change time (option 1: 15 s), not a busy loop
        assertEquals(15000, screen.emoticonShowTime);
        // the binary clock style with its date colour
        template().putInt("clockStyle", 2).putInt("style2DateWeekColor", 0xFFFF0000).commit();
        diyMode_screen binary = start();
        assertTrue(binary.clockViewBitmap.getRootView().isShown());
        assertEquals(0xFFFF0000, binary.clockViewBitmap.date.getCurrentTextColor());
    }

    @Test
    public void webWidgetsShowFetchedValuesRefreshAndShowTheNetworkStatus() throws Exception {
        // The shadow manager reports the active network as wifi and validated, which is what the
        // wifi and net labels should read as on.
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi);
        // Each web widget gets an account id or key; the server's answers give the values listed
        // below.
        template().putBoolean("zhihuAdded", true).putBoolean("useZhihuDefaultSettings", false).putString("zhihuID", "stub-zhihu")
                .putBoolean("sspaiAdded", true).putBoolean("sspaiEnabled", false).putString("sspaiID", "stubwriter")
                .putBoolean("neteaseAdded", true).putBoolean("neteaseMusicEnabled", false).putString("neteaseMusicID", "10000001")
                .putBoolean("coolapkAdded", true).putBoolean("coolApkEnabled", false).putString("coolapkUID", "1000001")
                .putBoolean("youtubeAdded", true).putBoolean("useYoutubeDefaultSettings", false)
                .putString("youtubeApiKey", "AIzaStubYoutubeKey0001").putString("youtubeChannelID", "UCstubChannel000000000001")
                .putBoolean("twitterAdded", true).putBoolean("twitterEnabled", false).putString("twitterID", "StubBird")
                .putBoolean("steamAdded", true).putBoolean("steamEnabled", false).putString("steamApiKey", "STUBSTEAMKEY00000000000000000001")
                .putString("steamID64", "76561190000000001").putString("steamGameID", "730").putInt("steamApiMode", 0)
                .putBoolean("bilibiliAdded", true).putBoolean("bilibiliEnabled", false).putString("biliUID", "2")
                .putBoolean("extraAdded", true).putBoolean("weatherEnabled", false).putInt("weatherApiMode", 0)
                .putString("weatherApiKey", "stubopenweatherkey0001").putString("weatherLocationID", "1816670")
                .putInt("weatherRight", 300).putInt("weatherBottom", 200)
                // an unknown account fails
                .putBoolean("weiboAdded", true).putBoolean("weiboEnabled", false).putString("weiboUID", "1000000002").commit();
        diyMode_screen screen = start();
        // Views and expected values pair up by index; one widget has two values, the weather text
        // is formatted from weather_text with "21.5", and the last account is unknown, so it shows
        // network_error.
        Object[] views = {screen.zhihuView.valueText, screen.sspaiView.valueText, screen.neteaseMusicView.valueText, screen.coolApkView.valueText,
                screen.youTubeView.valueText, screen.twitterView.valueText, screen.steamView.firstValueText, screen.steamView.secondValueText,
                screen.bilibiliView.firstValueText, screen.weatherBinding.weatherText, screen.weiboBinding.weiboText};
        String[] values = {"2468", "3456", "1357", "789", "125000", "4321", "02", "15", "54321",
                context.getString(R.string.weather_text, "21.5"), context.getString(R.string.network_error)};
        // Waits for all views together, since the fetches may finish in any order.
        until(() -> {
            for (int i = 0; i < views.length; i++) if (!text(views[i]).equals(values[i])) return false;
            return true;
        });
        // as on the editor's canvas: the icon at its own size (24 px, picture size 5 × 2 dp around it), the value beside it
        View sspaiIcon = ((ViewGroup) ((View) screen.sspaiView.valueText).getParent()).getChildAt(0);
        // The icon measures 44 × 44 px after layout.
        assertEquals(Arrays.asList(44, 44), Arrays.asList(sspaiIcon.getWidth(), sspaiIcon.getHeight()));
        assertTrue(((View) screen.sspaiView.valueText).getWidth() > 0 && ((View) screen.weatherBinding.weatherText).getWidth() > 0);
        // the weather icon gives way to the value, which stays on one line
        assertEquals(1, ((TextView) screen.weatherBinding.weatherText).getLineCount());
        assertEquals(context.getString(R.string.diy_wifi_on), text(screen.wifiHolder.wifiStatus));
        assertEquals(context.getString(R.string.diy_net_on), text(screen.netHolder.netStatus));
        // a minute on, the values are fetched again; the network gone, both labels say so
        ((TextView) screen.zhihuView.valueText).setText("");
        // Empty capabilities leave no transport and no validation, so both labels should switch to
        // network_error.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        // One minute on the looper clock is when the values are fetched again.
        after(60000);
        until(() -> text(screen.zhihuView.valueText).equals("2468"));
        assertEquals(context.getString(R.string.network_error), text(screen.wifiHolder.wifiStatus));
        assertEquals(context.getString(R.string.network_error), text(screen.netHolder.netStatus));
    }

    @Test
    public void weatherFailureWithTheGlobalSettingsShowsTheNetworkStatus() throws Exception {
        // Global weather settings go in the package's default prefs file; the template only sets
        // extraAdded, so the widget uses them, and with location "1" the fetch fails and
        // network_error is shown.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("weather_mode", "0").putString("weather_locationid", "1").putString("weather_apikey", "stubopenweatherkey0001").commit();
        template().putBoolean("extraAdded", true).commit();
        diyMode_screen screen = start();
        until(() -> text(screen.weatherBinding.weatherText).equals(context.getString(R.string.network_error)));
    }

    @Test
    public void tomatoTapStartsWorkThenRestAndTapAgainStops() throws Exception {
        // One minute of work with both rests set to zero minutes.
        template().putBoolean("tomatoAdded", true).putBoolean("tomatoEnabled", false).putInt("tomatoWorkTime", 1)
                .putInt("tomatoShortRestTime", 0).putInt("tomatoLongRestTime", 0).commit();
        diyMode_screen screen = start();
        // Before any tap the status reads switchoff.
        assertEquals(context.getString(R.string.switchoff), text(screen.tomatoViews.statusText));
        ((View) screen.tomatoCard.primaryView).performClick();
        idle();
        assertEquals(context.getString(R.string.tomato_work), text(screen.tomatoViews.statusText));
        // One minute shows as "01:00"; a second later "00:59", and after 59 s more the minute is
        // used up, so the status turns to short rest at "00:00".
        assertEquals("01:00", text(screen.tomatoViews.timeText));
        after(1000);
        assertEquals("00:59", text(screen.tomatoViews.timeText));
        after(59000);
        assertEquals(context.getString(R.string.tomato_shortrest), text(screen.tomatoViews.statusText));
        assertEquals("00:00", text(screen.tomatoViews.timeText));
        // a 0-minute rest, then the next work session
        after(2500);
        // Within 2.5 s the zero-minute rest has ended and a new one-minute work session shows
        // "01:00".
        assertEquals(context.getString(R.string.tomato_work), text(screen.tomatoViews.statusText));
        assertEquals("01:00", text(screen.tomatoViews.timeText));
        ((View) screen.tomatoCard.primaryView).performClick();
        // The second tap stops the cycle; 5 s later the status is switchoff and the time shows
        // time_zero.
        after(5000);
        assertEquals(context.getString(R.string.switchoff), text(screen.tomatoViews.statusText));
        assertEquals(context.getString(R.string.time_zero), text(screen.tomatoViews.timeText));
    }

    @Test
    public void detailPanelsOpenAndCloseAndTheSwitchMonthChooserReloads() throws Exception {
        // Both detail widgets get session data and have their detail flags on; the Time widget is
        // added so its visibility can be checked while a panel is open.
        template().putBoolean("timeAdded", true)
                .putBoolean("bilibiliAdded", true).putBoolean("bilibiliEnabled", false).putString("biliUID", "2")
                .putString("biliSESSDATA", "stub-sessdata-0001").putBoolean("showBiliDetail", true)
                .putBoolean("nsAdded", true).putBoolean("nsEnabled", false).putString("nsSessionToken", "stub-session-token-0001")
                .putString("nsDeviceID", "STUBDEVICE0001").putInt("modeType", 0).putBoolean("showNsDetail", true).commit();
        diyMode_screen screen = start();
        // Waits for both detail data sets and for nintendoData to be filled before any panel is
        // opened.
        until(() -> text(screen.bilibiliDetailBinding.dataText0).equals("StubUp") && text(screen.nintendoSwitchView.daysPlayed).equals("12")
                && screen.nintendoData != null);
        assertEquals("54321", text(screen.bilibiliBinding.bilibiliText));
        // The detail panel starts hidden until its widget is tapped.
        assertFalse(screen.bilibiliLayout.view.isShown());
        screen.bilibiliDetail.getView().performClick();
        idle();
        assertTrue(screen.bilibiliLayout.view.isShown());
        // While a panel is open the Time box is INVISIBLE, not GONE, and tapping the panel closes
        // it and sets the box back to VISIBLE.
        assertEquals(View.INVISIBLE, box(screen, "Time").getVisibility());
        screen.bilibiliLayout.view.performClick();
        idle();
        assertFalse(screen.bilibiliLayout.view.isShown());
        assertEquals(View.VISIBLE, box(screen, "Time").getVisibility());
        // the Switch report with its month chooser
        screen.nintendoDetail.getView().performClick();
        idle();
        assertTrue(screen.nintendoLayout.view.isShown());
        // The month chooser starts at the current YearMonth in its ISO form, year-month.
        assertEquals(YearMonth.now().toString(), text(screen.nintendoSwitchView.month));
        screen.nintendoSwitchView.monthChoose.performClick();
        AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two months are offered; item 1 is the previous month, and the positive button applies it
        // and reloads the report, which changes days played from 12 to 9.
        assertEquals(2, months.getListView().getCount());
        months.getListView().performItemClick(null, 1, 1);
        months.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(YearMonth.now().minusMonths(1).toString(), text(screen.nintendoSwitchView.month));
        until(() -> text(screen.nintendoSwitchView.daysPlayed).equals("9"));
        // The screen binding's primary view is GONE while this panel is open.
        assertEquals(View.GONE, screen.screenBinding.primaryView.getVisibility());
        screen.nintendoSwitchView.buttonQuit.performClick();
        idle();
        assertFalse(screen.nintendoLayout.view.isShown());
    }

    @Test
    public void longPressAsksToQuitAndTheRefusedLicenceClosesTheScreen() throws Exception {
        template().putBoolean("timeAdded", true).commit();
        diyMode_screen screen = start();
        // A long press on dragView opens the quit question.
        screen.dragView.performLongClick();
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.quit), text(quit.findViewById(androidx.appcompat.R.id.alertTitle)));
        assertEquals(context.getString(R.string.quit_q), text(quit.findViewById(android.R.id.message)));
        // The negative button leaves the screen open; the positive one finishes it once the looper
        // has run.
        quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(screen.isFinishing());
        screen.dragView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
        // the check refuses a bought state: its notice clears it, keeps the code and closes
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("isBuy", true).putString("code", "CODE1").commit();
        diyMode_screen bought = start();
        // Taken right after start, so this is the licence notice.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertFalse(bought.isFinishing());
        ((AlertDialog) notice).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        SharedPreferences data = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // The default passed is true, so reading false shows isBuy was written as false, not just
        // removed.
        assertFalse(data.getBoolean("isBuy", true));
        // The code survives while the bought flag is cleared.
        assertEquals("CODE1", data.getString("code", ""));
        assertTrue(bought.isFinishing());
    }
}
