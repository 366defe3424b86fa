/*
 * Runs the full-screen carousel, defaultMode_screen, under Robolectric's paused main looper.
 * Virtual time is driven through MainLooper.after, so show times, fades and one-second tick chains
 * can be checked exactly. Each test seeds the default prefs, and sometimes the purchase flag, then
 * start() writes the module order to sortdata and builds a fresh screen. Web cards call a
 * StubServer on port 443 shared across the class. until() alternates real sleeps with virtual time
 * so replies from network threads get delivered. Tests that stop the server restart it in finally
 * blocks.
 */
package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pink.left.l_clock.MainLooper.after;
import static pink.left.l_clock.MainLooper.idle;
import static pink.left.l_clock.MainLooper.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import core.LunarDate;
import pink.left.l_clock.utils.OtherUtils;
import stubs.StubServer;

/**
 * The carousel screen, each job on a screen built from the prefs the test sets; web cards go to
 * the stand-in server (stubs/server) through the run's hosts file.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultModeScreenTest {
    /**
     * Static so that the class-level start and stop, and the tests that stop and restart it, all
     * act on one reference.
     */
    private static StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(443, serverDir());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static File serverDir() {
        // The folder of the JVM trust store; the javax.net.ssl.trustStore property must be set.
        return new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile();
    }

    private SharedPreferences.Editor prefs() {
        // Returns a new editor on each call; callers chain puts and must commit before start() for
        // the screen to see them.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
    }

    private void buy() {
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("isBuy", true).commit();
    }

    /** Saves the module order as the module list does, then starts the screen and runs its first tasks. */
    private defaultMode_screen start(String... order) {
        // checkCount equals the number of names given, for example 2 for ("YearProgress", "Time").
        context.getSharedPreferences("sortdata", Context.MODE_PRIVATE).edit()
                .putString("sortdata", new JSONArray(Arrays.asList(order)).toString())
                .putInt("checkCount", order.length).commit();
        defaultMode_screen screen = Robolectric.buildActivity(defaultMode_screen.class).setup().get();
        // Runs the tasks posted during setup, so the first card is in place when start returns.
        idle();
        return screen;
    }

    /** Waits for replies from OkHttp's threads. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 750 rounds, each a real 20 ms sleep plus 20 ms of virtual time, about 15 s of
        // real time. The sleep lets network threads post their replies and the virtual step runs
        // them.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            after(20);
        }
        assertTrue("no reply", done.getAsBoolean());
    }

    /**
     * isShown also needs every ancestor to be visible, so a card inside a hidden container counts
     * as not shown.
     */
    private static boolean shown(Object view) {
        return ((View) view).isShown();
    }

    @Test
    public void carouselShowsModulesInSavedOrderForTheirShowTimesAndRepeats() {
        prefs().putBoolean("time_enable", true).putString("time_showtime", "0")
                .putBoolean("year_progress_enable", true).putString("year_progress_showtime", "1").commit();
        // YearProgress is first in the saved order even though Time was enabled first: the
        // carousel follows the saved order.
        defaultMode_screen screen = start("YearProgress", "Time");
        assertTrue(shown(screen.yearProgressView.tertiaryView));
        assertFalse(shown(screen.clockView.h));
        // 12.5 s in is still inside the first card's time; the next 3 s moves to 15.5 s, past the
        // 15 s boundary.
        after(12500);
        assertTrue(shown(screen.yearProgressView.tertiaryView));
        // 15 s for year progress, then the clock fades in for 5 s
        after(3000);
        assertFalse(shown(screen.yearProgressView.tertiaryView));
        assertTrue(shown(screen.clockView.h));
        // The clock's animation is the screen's shared fadeInAnimation instance, which proves the
        // switch is animated.
        assertSame(screen.fadeInAnimation, ((View) screen.clockView.h).getAnimation());
        // the cycle starts over
        after(5000);
        // At 20.5 s, beyond 15 + 5 = 20, the cycle has wrapped back to YearProgress.
        assertTrue(shown(screen.yearProgressView.tertiaryView));
        assertFalse(shown(screen.clockView.h));
    }

    @Test
    public void oneModuleStaysUpOnTheSavedBackground() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // A 4x4 PNG in the app's files dir under the same name then saved as
        // defaultMode_image_name.
        try (OutputStream out = context.openFileOutput("bg.png", Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        prefs().putBoolean("time_enable", true).putString("time_showtime", "0")
                .putString("defaultMode_image_name", "bg.png").commit();
        buy();
        defaultMode_screen screen = start("Time");
        // 12 s on, the single card is still up with no animation: with one module it is never
        // faded out and back in.
        after(12000);
        assertTrue(shown(screen.clockView.h));
        assertNull(((View) screen.clockView.h).getAnimation());
        assertTrue(screen.dragView.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void timeShowsTextClockAndPaidStylesOnlyWhenBought() {
        // clockStyle 1 with no purchase still gives the plain text clock (clockView), as the first
        // assertions show.
        prefs().putBoolean("time_enable", true).putBoolean("time_second", true).putBoolean("time_24", true)
                .putBoolean("time_date", true).putString("time_dateformat", "2").putBoolean("time_week", true)
                .putBoolean("time_lunar", true).putInt("clockStyle", 1).commit();
        defaultMode_screen screen = start("Time");
        assertTrue(shown(screen.clockView.h));
        String clock = text(screen.clockView.g);
        // Two-digit hours, minutes and seconds because time_second and time_24 are on. The clock
        // text is the failure message.
        assertTrue(clock, clock.matches("\\d\\d:\\d\\d:\\d\\d"));
        // the 12-hour form calls the noon hour 12, not 00
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        assertEquals("12", OtherUtils.formatHour12(noon));
        // Allows a difference of one hour in case the hour rolls over between rendering and this
        // check.
        assertEquals(LocalTime.now().getHour(), Integer.parseInt(clock.substring(0, 2)), 1);
        LocalDate today = LocalDate.now();
        // Date format "2" is month/day/year, unpadded, using month and day values as LocalDate
        // gives them.
        assertEquals(today.getMonthValue() + "/" + today.getDayOfMonth() + "/" + today.getYear(), text(screen.clockView.e));
        assertEquals(today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), text(screen.clockView.i));
        LunarDate lunar = new LunarDate(Calendar.getInstance());
        assertEquals(context.getString(R.string.lunar, lunar.getYearText(), lunar.getMonthText(), lunar.toString()), text(screen.clockView.f));
        // the word clock and the binary dots are paid styles
        buy();
        // Each start builds a new screen from the current prefs. Once bought, style 1 shows
        // clockViewAlt and style 2 shows clockViewBitmap.
        screen = start("Time");
        assertTrue(shown(screen.clockViewAlt.getRoot()));
        prefs().putInt("clockStyle", 2).commit();
        screen = start("Time");
        assertTrue(shown(screen.clockViewBitmap.clockLayout));
    }

    @Test
    public void countDownAndDaysGoneShowTheDaysBetweenTodayAndTheSavedDate() {
        // Dates 10 days ahead and 100 days back, so the expected numbers do not depend on today's
        // date.
        LocalDate ahead = LocalDate.now().plusDays(10), back = LocalDate.now().minusDays(100);
        // Dates are saved as separate year, month and day ints, with the 1-based month from
        // getMonthValue.
        prefs().putBoolean("count_down_enable", true).putString("count_down_mode", "0")
                .putInt("count_down_year", ahead.getYear()).putInt("count_down_month", ahead.getMonthValue())
                .putInt("count_down_day", ahead.getDayOfMonth())
                .putBoolean("days_gone_enable", true).putString("days_gone_mode", "1").putString("days_gone_des", "Since the move")
                .putInt("days_gone_year", back.getYear()).putInt("days_gone_month", back.getMonthValue())
                .putInt("days_gone_day", back.getDayOfMonth()).commit();
        defaultMode_screen screen = start("CountDown", "DaysGone");
        assertTrue(shown(screen.countdownView.container));
        assertEquals("10", text(screen.countdownView.valueView));
        // 5 s later CountDown gives way to DaysGone. Its alt view holds the description in
        // iconView and the count in valueView.
        after(5000);
        assertTrue(shown(screen.daysGoneViewAlt.frameLine));
        assertEquals("Since the move", text(screen.daysGoneViewAlt.iconView));
        assertEquals("100", text(screen.daysGoneViewAlt.valueView));
        // a day shortened by a clock change still counts: Yukon moved its clocks on for good in 2020
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Whitehorse"));
        try {
            // The result must equal the calendar-day count from ChronoUnit. Counting elapsed
            // milliseconds in 24-hour units would come out a day short across a lost hour.
            assertEquals(ChronoUnit.DAYS.between(LocalDate.of(2020, 3, 1), LocalDate.now()), OtherUtils.daysBetween(1, 2020, 3, 1));
        } finally {
            // Restores the default zone so later tests do not run in it.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void yearProgressShowsYearPercentAndBarInTheBoughtStyle() {
        // yp_year_textsize is a string pref; below it is checked as 30 times scaledDensity, i.e.
        // in sp.
        prefs().putBoolean("year_progress_enable", true).putString("yp_year_textsize", "30")
                .putInt("yp_percent_color", 0xFFFF0000).commit();
        buy();
        defaultMode_screen screen = start("YearProgress");
        assertTrue(shown(screen.yearProgressView.tertiaryView));
        TextView year = (TextView) screen.yearProgressView.primaryView, percent = (TextView) screen.yearProgressView.secondaryView;
        assertEquals(String.valueOf(LocalDate.now().getYear()), text(year));
        // Percent text has 1 to 3 integer digits and exactly 8 decimals.
        assertTrue(text(percent), text(percent).matches("\\d{1,3}\\.\\d{8}%"));
        double expected = Double.parseDouble(text(percent).replace("%", ""));
        // Bar progress is the percentage times 10,000,000, so 100% would be 1,000,000,000. The
        // 10,000,000 tolerance, one percent, covers ticks between reading the text and reading the
        // bar.
        assertEquals(expected * 10000000, ((ProgressBar) screen.yearProgressView.progressBar).getProgress(), 10000000);
        assertEquals(30 * context.getResources().getDisplayMetrics().scaledDensity, year.getTextSize(), 0.01);
        assertEquals(0xFFFF0000, percent.getCurrentTextColor());
    }

    @Test
    public void tomatoTapRunsWorkAndRestCyclesAndTapAgainResumesTheCarouselAtIt() {
        // Work, short rest and long rest are all "1", which the timings below read as one minute
        // each.
        prefs().putBoolean("tomato_enable", true).putString("tomato_work_time", "1").putString("tomato_shortrest_time", "1")
                .putString("tomato_longrest_time", "1").putBoolean("time_enable", true).commit();
        defaultMode_screen screen = start("Time", "Tomato");
        // After 5 s the Time card's turn is over and Tomato is up, idle, with switchoff as its
        // status.
        after(5000);
        assertTrue(shown(screen.tomatoView.progressBar));
        assertEquals(context.getString(R.string.switchoff), text(screen.tomatoView.secondaryView));
        ((View) screen.tomatoView.primaryView).performClick();
        idle();
        // The tap starts a work phase at 01:00; one virtual second later it reads 00:59.
        assertEquals("01:00", text(screen.tomatoView.tertiaryView));
        after(1000);
        assertEquals("00:59", text(screen.tomatoView.tertiaryView));
        // one-minute phases: work, 3 short rests between works, then a long rest
        List<String> states = new ArrayList<>();
        // 1 s + 29 s puts the timer 30 s into the first minute, so each sample 60 s apart lands
        // mid-phase and never on a boundary.
        after(29000);
        for (int i = 0; i < 8; i++, after(60000)) states.add(text(screen.tomatoView.secondaryView));
        String work = context.getString(R.string.tomato_work), rest = context.getString(R.string.tomato_shortrest);
        assertEquals(Arrays.asList(work, rest, work, rest, work, rest, work, context.getString(R.string.tomato_longrest)), states);
        // the carousel waited while the timer ran
        assertFalse(shown(screen.clockView.h));
        ((View) screen.tomatoView.primaryView).performClick();
        idle();
        // Stopping puts Tomato at index 0 of sortOrder, so the carousel resumes from it, and
        // networkTask is queued again on uiHandler.
        assertEquals("Tomato", screen.sortOrder[0]);
        assertTrue(shown(screen.tomatoView.progressBar));
        assertEquals(context.getString(R.string.switchoff), text(screen.tomatoView.secondaryView));
        assertTrue(screen.uiHandler.hasCallbacks(screen.networkTask));
        after(5000);
        // After Tomato's 5 s the carousel moves on to Time.
        assertTrue(shown(screen.clockView.h));
    }

    /** A module switched off on its settings page since the order was saved leaves an empty slot. */
    @Test
    public void tomatoStopWithAModuleSwitchedOffSinceTheOrderWasSavedShowsEachCardOnce() {
        // Zhihu stays in the saved order, but its switch is never set, so its slot is empty.
        prefs().putBoolean("tomato_enable", true).putBoolean("time_enable", true).commit();
        defaultMode_screen screen = start("Time", "Zhihu", "Tomato");
        // At 5.5 s Time's turn is over and Tomato is up; it is started, run for 2 s, then stopped.
        after(5500);
        ((View) screen.tomatoView.primaryView).performClick();
        after(2000);
        ((View) screen.tomatoView.primaryView).performClick();
        idle();
        assertTrue(shown(screen.tomatoView.progressBar));
        after(5000);
        assertTrue(shown(screen.clockView.h));
        // Waits in half-second steps, up to 20 × 0.5 = 10 s, for Tomato to come round again.
        for (int i = 0; i < 20 && !shown(screen.tomatoView.progressBar); i++) after(500);
        // one tick chain: one step a second
        int elapsed = screen.tomatoElapsed;
        after(2000);
        assertEquals(elapsed + 2, screen.tomatoElapsed);
    }

    @Test
    public void emoticonShowsARandomSelectedEntryEachShowTime() {
        // Three saved entries, two of them selected; count says how many e<n> keys there are.
        context.getSharedPreferences("emoticon", Context.MODE_PRIVATE).edit().putInt("count", 3)
                .putString("e0", "{\"text\":\"(^_^)\",\"isSelected\":true}")
                .putString("e1", "{\"text\":\"(x_x)\",\"isSelected\":false}")
                .putString("e2", "{\"text\":\"(T_T)\",\"isSelected\":true}").commit();
        prefs().putBoolean("emoticon_enable", true).commit();
        defaultMode_screen screen = start("Emoticon");
        Set<String> seen = new HashSet<>();
        // 20 show times of 5 s each. If picks are uniform, the chance of never seeing one of the
        // two entries is 2 × 0.5^20, about 2 in a million.
        for (int i = 0; i < 20; i++) {
            assertTrue(shown(screen.emoticonView.content));
            seen.add(text(screen.emoticonView.label));
            after(5000);
        }
        // Only selected entries may appear, so (x_x) must never be seen.
        assertEquals(new HashSet<>(Arrays.asList("(^_^)", "(T_T)")), seen);
        // one tick chain only: the count restarts each show time and steps once a second
        after(500);
        assertEquals(1, screen.emoticonElapsed);
    }

    @Test
    public void emoticonFallsBackToTheBuiltInList() {
        prefs().putBoolean("emoticon_enable", true).commit();
        defaultMode_screen screen = start("Emoticon");
        // With no count saved, the label comes from the emoji string array.
        assertTrue(Arrays.asList(context.getResources().getStringArray(R.array.emoji)).contains(text(screen.emoticonView.label)));
        // saved entries, none selected: nothing to show, and no crash
        context.getSharedPreferences("emoticon", Context.MODE_PRIVATE).edit().putInt("count", 1)
                .putString("e0", "{\"text\":\"(x_x)\",\"isSelected\":false}").commit();
        screen = start("Emoticon");
        after(5000);
        assertEquals("", text(screen.emoticonView.label));
    }

    @Test
    public void followerCardsShowTheCountsFromTheServices() throws Exception {
        prefs().putBoolean("weibo_enable", true).putString("weibo_containerid", "1000000001")
                .putBoolean("zhihu_enable", true).putString("zhihu_id", "stub-zhihu")
                .putBoolean("sspai_enable", true).putString("sspai_id", "stubwriter")
                .putBoolean("netease_music_enable", true).putString("netease_music_id", "10000001")
                .putBoolean("coolapk_enable", true).putString("coolapk_uid", "1000001")
                .putBoolean("youtube_enable", true).putString("youtube_apikey", "AIzaStubYoutubeKey0001")
                .putString("youtube_channelid", "UCstubChannel000000000001")
                .putBoolean("twitter_enable", true).putString("twitter_id", "StubBird").commit();
        defaultMode_screen screen = start("Weibo", "Zhihu", "Sspai", "NeteaseMusic", "CoolApk", "YouTube", "Twitter");
        Object[] cards = {screen.weiboView.valueView, screen.zhihuView.valueView, screen.sspaiView.valueView,
                screen.neteaseView.valueView, screen.coolApkView.valueView, screen.youTubeView.valueView, screen.twitterView.valueView};
        // Expected counts, in the same order as cards, that the server returns for the seeded ids.
        String[] counts = {"98765", "2468", "3456", "1357", "789", "125000", "4321"};
        // Passes only once every card shows its number, so a slow reply delays the test but does
        // not fail it.
        until(() -> {
            for (int i = 0; i < cards.length; i++) if (!text(cards[i]).equals(counts[i])) return false;
            return true;
        });
        assertTrue(shown(screen.weiboView.container));
    }

    @Test
    public void bilibiliShowsTheCountOrThePaidDetailCard() throws Exception {
        prefs().putBoolean("bilibili_enable", true).putString("bilibili_uid", "2")
                .putString("bilibili_sessdata", "stub-sessdata-0001").putInt("bili_mode_n", 1).commit();
        // mode 1 without a purchase falls back to the count
        defaultMode_screen screen = start("Bilibili");
        until(() -> text(screen.biliView.valueView).equals("54321"));
        buy();
        defaultMode_screen paid = start("Bilibili");
        // Also waiting on both image drawables makes sure the avatar and banner downloads have
        // been applied as well as the text.
        until(() -> text(paid.biliViewAlt.infoText0).equals("StubUp") && paid.biliViewAlt.avatarImage.getDrawable() != null
                && ((ImageView) paid.biliViewAlt.bannerImage).getDrawable() != null);
        assertTrue(shown(paid.biliViewAlt.container));
        assertEquals("Newest video", text(paid.biliViewAlt.infoText9));
        assertEquals("54321", text(paid.biliViewAlt.infoText2));
    }

    @Test
    public void steamShowsHoursAndMinutes() throws Exception {
        prefs().putBoolean("steam_enable", true).putString("steam_apikey", "STUBSTEAMKEY00000000000000000001")
                .putString("steam_64id", "76561190000000001").putString("steam_gameid", "730").putString("steam_mode", "0").commit();
        defaultMode_screen screen = start("Steam");
        // Steam hours and minutes are zero-padded to two digits: 02 and 15.
        until(() -> screen.steamView.timeHrnumText.getText().toString().equals("02"));
        assertEquals("15", screen.steamView.timeMinnumText.getText().toString());
        assertTrue(shown(screen.steamView.contentView));
    }

    @Test
    public void weatherShowsTemperatureAndAnimatedIconInBothModes() throws Exception {
        prefs().putBoolean("weather_enable", true).putString("weather_mode", "0").putString("weather_locationid", "1816670")
                .putString("weather_apikey", "stubopenweatherkey0001").putString("weather_cityid", "54511").commit();
        defaultMode_screen screen = start("Weather");
        // Mode "0" expects 21.5 and mode "1" below expects 21.3, so the two checks tell which
        // source was read.
        until(() -> text(screen.weatherView.iconView).equals(context.getString(R.string.weather_text, "21.5")));
        ImageView icon = (ImageView) screen.weatherView.valueView;
        int id = shadowOf(icon.getDrawable()).getCreatedFromResId();
        // Either the day or the night variant of the 01 icon is accepted.
        assertTrue(id == R.drawable.animated_01d || id == R.drawable.animated_01n);
        assertTrue(((Animatable) icon.getDrawable()).isRunning());
        prefs().putString("weather_mode", "1").commit();
        defaultMode_screen cma = start("Weather");
        until(() -> text(cma.weatherView.iconView).equals(context.getString(R.string.weather_text, "21.3")));
        int hour = LocalTime.now().getHour();
        // By this check night runs from 18:00 through 06:59, so hour 6 still expects animated_02n.
        assertEquals(hour >= 18 || hour <= 6 ? R.drawable.animated_02n : R.drawable.animated_02d,
                shadowOf(((ImageView) cma.weatherView.valueView).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void switchShowsTodayOrThisMonthsPlayTime() throws Exception {
        prefs().putBoolean("ns_enable", true).putString("ns_session_token", "stub-session-token-0001")
                .putString("ns_device_id", "STUBDEVICE0001").putInt("ns_mode_n", 0).commit();
        defaultMode_screen screen = start("NintendoSwitch");
        // Mode 0 shows hours unpadded ("1") but minutes padded ("02").
        until(() -> screen.nintendoView.timeHrnumText.getText().toString().equals("1"));
        assertEquals("02", screen.nintendoView.timeMinnumText.getText().toString());
        prefs().putInt("ns_mode_n", 1).commit();
        defaultMode_screen month = start("NintendoSwitch");
        // Mode 1 shows this month's total of 12 h 30 min.
        until(() -> month.nintendoView.timeHrnumText.getText().toString().equals("12"));
        assertEquals("30", month.nintendoView.timeMinnumText.getText().toString());
        assertTrue(shown(month.nintendoView.contentView));
    }

    @Test
    public void switchMonthCardChooserWaitsForTheListThenReloadsTheChosenMonth() throws Exception {
        prefs().putBoolean("ns_enable", true).putString("ns_session_token", "stub-session-token-0001")
                .putString("ns_device_id", "STUBDEVICE0001").putInt("ns_mode_n", 2).commit();
        // the month list has not come (no server): the chooser shows the loading dialog
        server.stop();
        defaultMode_screen screen;
        try {
            screen = start("NintendoSwitch");
            // The real half second lets the failing requests return; the virtual second then runs
            // what they posted.
            Thread.sleep(500);
            after(1000);
            // Clicked while the server is still down, so the month list cannot have arrived.
            screen.nintendoSwitchView.monthChoose.performClick();
        } finally {
            server = StubServer.start(443, serverDir());
        }
        AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.get_data_pending), text(loading.findViewById(R.id.message)));
        // giving up on it resumes the carousel and its network task
        loading.cancel();
        // With the server back, cancelling lets the current month load, showing 12 days played.
        until(() -> screen.nintendoSwitchView.daysPlayed.getText().toString().equals("12"));
        assertTrue(shown(screen.nintendoSwitchView.nsRootView));
        assertEquals(YearMonth.now().toString(), screen.nintendoSwitchView.month.getText().toString());
        screen.nintendoSwitchView.monthChoose.performClick();
        AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two months are listed, and item 1 is the previous month.
        assertEquals(2, months.getListView().getCount());
        // A null view is enough to select position 1 before confirming with the positive button.
        months.getListView().performItemClick(null, 1, 1);
        months.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(YearMonth.now().minusMonths(1).toString(), screen.nintendoSwitchView.month.getText().toString());
        until(() -> screen.nintendoSwitchView.daysPlayed.getText().toString().equals("9"));
        assertTrue(shown(screen.nintendoSwitchView.nsRootView));
        // networkTask is queued again once the chosen month has loaded.
        assertTrue(screen.uiHandler.hasCallbacks(screen.networkTask));
    }

    @Test
    public void failedCallShowsNetworkErrorOrTheErrorColour() throws Exception {
        // an unknown account: the message in mode 0
        prefs().putBoolean("weibo_enable", true).putString("weibo_containerid", "1000000002").commit();
        defaultMode_screen screen = start("Weibo");
        // With net_error_mode unset, a failed call puts the network_error string in place of the
        // count.
        until(() -> text(screen.weiboView.valueView).equals(context.getString(R.string.network_error)));
        // no server: the error colour in mode 1, the number kept
        prefs().putString("net_error_mode", "1").putInt("error_color", 0xFFFF0000).commit();
        server.stop();
        try {
            defaultMode_screen offline = start("Weibo");
            until(() -> ((TextView) offline.weiboView.valueView).getCurrentTextColor() == 0xFFFF0000);
            assertEquals("0", text(offline.weiboView.valueView));
            // Zhihu too
            prefs().putBoolean("zhihu_enable", true).putString("zhihu_id", "stub-zhihu").commit();
            // The Zhihu card takes the same error-colour path.
            defaultMode_screen zhihu = start("Zhihu");
            until(() -> ((TextView) zhihu.zhihuView.valueView).getCurrentTextColor() == 0xFFFF0000);
        } finally {
            server = StubServer.start(443, serverDir());
        }
    }
}
