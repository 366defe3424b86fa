/*
 * Robolectric tests for the Preview activity. Each test writes the preferences a card reads,
 * starts Preview with the extra "name" that picks the card, and checks that card's bound views.
 * Local cards (clocks, countdowns, year progress, the work/rest timer, emoticons) are checked
 * after idling or advancing the main looper clock with MainLooper's helpers. Network cards fetch
 * from a StubServer started once for the class on port 443 and are polled with until(), because
 * their replies arrive on OkHttp threads. setUp calls Prefs.initPreferences before every test.
 */
package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pink.left.l_clock.MainLooper.after;
import static pink.left.l_clock.MainLooper.idle;
import static pink.left.l_clock.MainLooper.text;
import static pink.left.l_clock.MainLooper.until;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import app.account.Prefs;
import cards.ModuleCardBinding;
import pink.left.l_clock.utils.OtherUtils;
import stubs.StubServer;

/**
 * The preview screen, started as each settings page's preview row starts it (extra "name"), on
 * prefs the test sets; web cards fetch once from the stand-in server (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private static StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Passes the parent directory of the file named by the javax.net.ssl.trustStore system
        // property; if that property is unset, new File(null) throws NullPointerException and no
        // test in the class runs.
        server = StubServer.start(443, new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Runs before every test body, ahead of the preference writes each test makes.
        Prefs.initPreferences(context);
    }

    private SharedPreferences.Editor prefs() {
        // The default preference file, package name plus "_preferences". Each call returns a new
        // editor, so each chain must end in commit() for Preview to see the values.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
    }

    private Preview start(String name) {
        // The intent carries only "name". The idle() after setup() runs work posted during
        // start-up so the card's first values are drawn before the asserts.
        Preview preview = Robolectric.buildActivity(Preview.class, new Intent(context, Preview.class).putExtra("name", name)).setup().get();
        idle();
        return preview;
    }

    private static boolean shown(Object view) {
        // isShown is true only when the view and all its ancestors are visible and attached, so it
        // proves the chosen card was made visible.
        return ((View) view).isShown();
    }

    @Test
    public void timeShowsTheSavedClockStyle() {
        // With seconds, 24-hour time, the date, format "2" and clock style 0, the clock reads
        // HH:mm:ss and the date reads month/day/year without padding (month 3, day 7 gives "3/7/"
        // followed by the year).
        prefs().putBoolean("time_second", true).putBoolean("time_24", true).putBoolean("time_date", true)
                .putString("time_dateformat", "2").putInt("clockStyle", 0).commit();
        Preview preview = start("Time");
        assertTrue(shown(preview.timeBinding.h));
        String clock = text(preview.timeBinding.g);
        assertTrue(clock, clock.matches("\\d\\d:\\d\\d:\\d\\d"));
        // The delta of 1 lets a run that crosses an hour between drawing and reading still pass.
        assertEquals(LocalTime.now().getHour(), Integer.parseInt(clock.substring(0, 2)), 1);
        LocalDate today = LocalDate.now();
        assertEquals(today.getMonthValue() + "/" + today.getDayOfMonth() + "/" + today.getYear(), text(preview.timeBinding.e));
        // Style 1 shows the alternate layout, whose hour is spelled out by
        // OtherUtils.numberToWords; style 2 shows the third layout, whose date ends in the
        // zero-padded day, such as "07" for day 7.
        prefs().putInt("clockStyle", 1).commit();
        preview = start("Time");
        assertTrue(shown(preview.altTimeBinding.getRoot()));
        assertEquals(OtherUtils.numberToWords(LocalTime.now().getHour()), text(preview.altTimeBinding.e));
        prefs().putInt("clockStyle", 2).commit();
        preview = start("Time");
        assertTrue(shown(preview.thirdTimeBinding.rootView));
        assertTrue(text(preview.thirdTimeBinding.date).endsWith(String.format("%02d", LocalDate.now().getDayOfMonth())));
    }

    @Test
    public void countDownShowsTheDaysLeft() {
        // Mode "0" with a target 10 days ahead expects "10", so the card counts whole days from
        // today to the target.
        LocalDate ahead = LocalDate.now().plusDays(10);
        prefs().putString("count_down_mode", "0").putInt("count_down_year", ahead.getYear())
                .putInt("count_down_month", ahead.getMonthValue()).putInt("count_down_day", ahead.getDayOfMonth()).commit();
        Preview preview = start("CountDown");
        assertTrue(shown(preview.countDownBinding.container));
        assertEquals("10", text(preview.countDownBinding.valueView));
    }

    @Test
    public void daysGoneShowsTheDescriptionAndDaysSince() {
        // Mode "1" selects the alternate layout, where iconView carries the description and
        // valueView the days since the start date, here 100.
        LocalDate back = LocalDate.now().minusDays(100);
        prefs().putString("days_gone_mode", "1").putString("days_gone_des", "Since the move").putInt("days_gone_year", back.getYear())
                .putInt("days_gone_month", back.getMonthValue()).putInt("days_gone_day", back.getDayOfMonth()).commit();
        Preview preview = start("DaysGone");
        assertTrue(shown(preview.daysGoneAltBinding.frameLine));
        assertEquals("Since the move", text(preview.daysGoneAltBinding.iconView));
        assertEquals("100", text(preview.daysGoneAltBinding.valueView));
    }

    @Test
    public void yearProgressShowsYearPercentAndBar() {
        Preview preview = start("YearProgress");
        assertTrue(shown(preview.yearProgressBinding.tertiaryView));
        assertEquals(String.valueOf(LocalDate.now().getYear()), text(preview.yearProgressBinding.primaryView));
        String percent = text(preview.yearProgressBinding.secondaryView);
        // The percent has 1 to 3 integer digits and exactly 8 decimals, and the bar holds percent
        // times 1e7 (45.12345678% gives about 451234567.8). The delta of 1e7 allows one whole
        // percentage point between the text and the bar.
        assertTrue(percent, percent.matches("\\d{1,3}\\.\\d{8}%"));
        assertEquals(Double.parseDouble(percent.replace("%", "")) * 1e7,
                ((ProgressBar) preview.yearProgressBinding.progressBar).getProgress(), 1e7);
    }

    @Test
    public void tomatoTapStartsTheWorkTimerAndTapAgainStopsIt() {
        // "2" is read as minutes, so the first tap shows "02:00", and one simulated second later
        // "01:59".
        prefs().putString("tomato_work_time", "2").commit();
        Preview preview = start("Tomato");
        assertEquals(context.getString(R.string.switchoff), text(preview.tomatoBinding.secondaryView));
        ((View) preview.tomatoBinding.primaryView).performClick();
        idle();
        assertEquals(context.getString(R.string.tomato_work), text(preview.tomatoBinding.secondaryView));
        assertEquals("02:00", text(preview.tomatoBinding.tertiaryView));
        after(1000);
        assertEquals("01:59", text(preview.tomatoBinding.tertiaryView));
        ((View) preview.tomatoBinding.primaryView).performClick();
        // The second tap stops the timer; two seconds later the status is back to switchoff and
        // the time shows the time_zero string.
        after(2000);
        assertEquals(context.getString(R.string.switchoff), text(preview.tomatoBinding.secondaryView));
        assertEquals(context.getString(R.string.time_zero), text(preview.tomatoBinding.tertiaryView));
    }

    @Test
    public void tomatoRunsThreeShortRestsBetweenWorkThenALongRest() {
        // All three phases are set to 1 minute to keep the simulated run short.
        prefs().putString("tomato_work_time", "1").putString("tomato_shortrest_time", "1").putString("tomato_longrest_time", "1").commit();
        Preview preview = start("Tomato");
        ((View) preview.tomatoBinding.primaryView).performClick();
        List<String> states = new ArrayList<>();
        // 1-minute phases: work, 3 short rests between works, then a long rest
        for (int i = 0; i < 600 && states.size() < 9; i++) {
            String state = text(preview.tomatoBinding.secondaryView);
            if (states.isEmpty() || !states.get(states.size() - 1).equals(state)) states.add(state);
            after(1000);
        }
        String work = context.getString(R.string.tomato_work), rest = context.getString(R.string.tomato_shortrest);
        // Four work phases separated by three short rests, a long rest after the fourth work, then
        // work again.
        assertEquals(Arrays.asList(work, rest, work, rest, work, rest, work, context.getString(R.string.tomato_longrest), work), states);
    }

    @Test
    public void emoticonShowsARandomSelectedEntryEachShowTime() {
        // Entries are saved as "count" plus JSON strings under e0 to e(count-1); only entries with
        // isSelected true may be shown.
        context.getSharedPreferences("emoticon", Context.MODE_PRIVATE).edit().putInt("count", 3)
                .putString("e0", "{\"text\":\"(^_^)\",\"isSelected\":true}")
                .putString("e1", "{\"text\":\"(x_x)\",\"isSelected\":false}")
                .putString("e2", "{\"text\":\"(T_T)\",\"isSelected\":true}").commit();
        Preview preview = start("Emoticon");
        Set<String> seen = new HashSet<>();
        // Twenty 5-second steps read the label across twenty show times; both selected texts must
        // appear and the unselected one never.
        for (int i = 0; i < 20; i++) {
            assertTrue(shown(preview.emoticonBinding.content));
            seen.add(text(preview.emoticonBinding.label));
            after(5000);
        }
        assertEquals(new HashSet<>(Arrays.asList("(^_^)", "(T_T)")), seen);
    }

    @Test
    public void emoticonFallsBackToTheBuiltInList() {
        Preview preview = start("Emoticon");
        // With no saved entries, the label is taken from the built-in R.array.emoji list.
        assertTrue(Arrays.asList(context.getResources().getStringArray(R.array.emoji)).contains(text(preview.emoticonBinding.label)));
        // saved entries, none selected: nothing to show, and no crash
        context.getSharedPreferences("emoticon", Context.MODE_PRIVATE).edit().putInt("count", 1)
                .putString("e0", "{\"text\":\"(x_x)\",\"isSelected\":false}").commit();
        preview = start("Emoticon");
        after(5000);
        // Saved entries replace the built-in list even when none is selected, so the label is ""
        // and not a built-in entry.
        assertEquals("", text(preview.emoticonBinding.label));
    }

    @Test
    public void weatherShowsTemperatureAndAnimatedIconInBothModes() throws Exception {
        // Mode "0" reads the location id and key; the expected text is weather_text formatted with
        // "21.5".
        prefs().putString("weather_mode", "0").putString("weather_locationid", "1816670")
                .putString("weather_apikey", "stubopenweatherkey0001").putString("weather_cityid", "54511").commit();
        Preview preview = start("Weather");
        // until polls up to 750 times at 20 ms, about 15 seconds, and fails with "no reply" if the
        // text never matches.
        until(() -> text(preview.weatherBinding.iconView).equals(context.getString(R.string.weather_text, "21.5")));
        ImageView icon = (ImageView) preview.weatherBinding.valueView;
        int id = shadowOf(icon.getDrawable()).getCreatedFromResId();
        // The day and night 01 icons are both accepted, and the drawable must be a running
        // Animatable.
        assertTrue(id == R.drawable.animated_01d || id == R.drawable.animated_01n);
        assertTrue(((Animatable) icon.getDrawable()).isRunning());
        // Mode "1" expects "21.3" and a 02 icon: the night one from 18:00 through 06:59, otherwise
        // the day one, so hour 6 gives night and hour 7 gives day.
        prefs().putString("weather_mode", "1").commit();
        Preview cma = start("Weather");
        until(() -> text(cma.weatherBinding.iconView).equals(context.getString(R.string.weather_text, "21.3")));
        int hour = LocalTime.now().getHour();
        assertEquals(hour >= 18 || hour <= 6 ? R.drawable.animated_02n : R.drawable.animated_02d,
                shadowOf(((ImageView) cma.weatherBinding.valueView).getDrawable()).getCreatedFromResId());
    }

    /** Starts the card of name and waits until it shows the count fetched for its account. */
    private void assertCount(String name, Function<Preview, ModuleCardBinding> card, String count) throws Exception {
        Preview preview = start(name);
        // The card is looked up through the function on every poll, and its container must be
        // visible once the count has arrived.
        until(() -> text(card.apply(preview).valueView).equals(count));
        assertTrue(shown(card.apply(preview).container));
    }

    @Test
    public void weiboShowsTheFollowerCount() throws Exception {
        // Only the account key is set; the count "98765" must come from the server's reply for it.
        prefs().putString("weibo_containerid", "1000000001").commit();
        assertCount("Weibo", p -> p.weiboBinding, "98765");
    }

    @Test
    public void zhihuShowsTheFollowerCount() throws Exception {
        // The card shows "2468" once the reply for this id has been parsed.
        prefs().putString("zhihu_id", "stub-zhihu").commit();
        assertCount("Zhihu", p -> p.zhihuBinding, "2468");
    }

    @Test
    public void sspaiShowsTheFollowerCount() throws Exception {
        prefs().putString("sspai_id", "stubwriter").commit();
        assertCount("Sspai", p -> p.sspaiBinding, "3456");
    }

    @Test
    public void neteaseMusicShowsTheFollowerCount() throws Exception {
        // A numeric account id, answered with the count "1357".
        prefs().putString("netease_music_id", "10000001").commit();
        assertCount("NeteaseMusic", p -> p.neteaseBinding, "1357");
    }

    @Test
    public void coolApkShowsTheFanCount() throws Exception {
        prefs().putString("coolapk_uid", "1000001").commit();
        assertCount("CoolApk", p -> p.coolApkBinding, "789");
    }

    @Test
    public void youTubeShowsTheSubscriberCount() throws Exception {
        // This card needs both an API key and a channel id before it fetches "125000".
        prefs().putString("youtube_apikey", "AIzaStubYoutubeKey0001").putString("youtube_channelid", "UCstubChannel000000000001").commit();
        assertCount("YouTube", p -> p.youTubeBinding, "125000");
    }

    @Test
    public void twitterShowsTheFollowerCount() throws Exception {
        prefs().putString("twitter_id", "StubBird").commit();
        assertCount("Twitter", p -> p.twitterBinding, "4321");
    }

    @Test
    public void bilibiliShowsTheCountOrTheDetailCardWithItsImages() throws Exception {
        // bili_mode_n 0 shows the plain count card.
        prefs().putString("bilibili_uid", "2").putString("bilibili_sessdata", "stub-sessdata-0001").putInt("bili_mode_n", 0).commit();
        assertCount("Bilibili", p -> p.bilibiliBinding, "54321");
        // bili_mode_n 1 switches to the detail card; the wait covers the name, avatar and banner
        // together because each arrives on its own.
        prefs().putInt("bili_mode_n", 1).commit();
        Preview detail = start("Bilibili");
        until(() -> text(detail.bilibiliAltBinding.infoText0).equals("StubUp") && detail.bilibiliAltBinding.avatarImage.getDrawable() != null
                && detail.bilibiliAltBinding.bannerImage.getDrawable() != null);
        assertTrue(shown(detail.bilibiliAltBinding.container));
        // infoText9 shows the newest video title, and infoText2 the same count as the plain card.
        assertEquals("Newest video", text(detail.bilibiliAltBinding.infoText9));
        assertEquals("54321", text(detail.bilibiliAltBinding.infoText2));
    }

    @Test
    public void steamShowsHoursAndMinutes() throws Exception {
        // Mode "0" with a game id; the play time is shown as zero-padded hours "02" and minutes
        // "15".
        prefs().putString("steam_apikey", "STUBSTEAMKEY00000000000000000001").putString("steam_64id", "76561190000000001")
                .putString("steam_gameid", "730").putString("steam_mode", "0").commit();
        Preview preview = start("Steam");
        until(() -> preview.steamBinding.timeHrnumText.getText().toString().equals("02"));
        assertEquals("15", preview.steamBinding.timeMinnumText.getText().toString());
        assertTrue(shown(preview.steamBinding.contentView));
    }

    @Test
    public void switchShowsTodayOrThisMonthsPlayTime() throws Exception {
        // ns_mode_n 0 shows today's time with unpadded hours "1" and padded minutes "02"; mode 1
        // below shows this month's "12" hours and "30" minutes.
        prefs().putString("ns_session_token", "stub-session-token-0001").putString("ns_device_id", "STUBDEVICE0001").putInt("ns_mode_n", 0).commit();
        Preview preview = start("NintendoSwitch");
        until(() -> preview.switchBinding.timeHrnumText.getText().toString().equals("1"));
        assertEquals("02", preview.switchBinding.timeMinnumText.getText().toString());
        prefs().putInt("ns_mode_n", 1).commit();
        Preview month = start("NintendoSwitch");
        until(() -> month.switchBinding.timeHrnumText.getText().toString().equals("12"));
        assertEquals("30", month.switchBinding.timeMinnumText.getText().toString());
        assertTrue(shown(month.switchBinding.contentView));
    }

    @Test
    public void switchMonthCardChooserReloadsTheChosenMonth() throws Exception {
        // ns_mode_n 2 shows the alternate month card, checked visible right after start.
        prefs().putString("ns_session_token", "stub-session-token-0001").putString("ns_device_id", "STUBDEVICE0001").putInt("ns_mode_n", 2).commit();
        Preview preview = start("NintendoSwitch");
        assertTrue(shown(preview.switchAltBinding.nsRootView));
        // tapped before the month list has arrived: the loading dialog, then the list
        preview.switchAltBinding.monthChoose.performClick();
        AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.get_data_pending), text(loading.findViewById(R.id.message)));
        // The loading dialog counts as replaced once a different dialog is the latest; it must
        // also be dismissed by then.
        until(() -> ShadowDialog.getLatestDialog() != loading);
        assertFalse(loading.isShowing());
        until(() -> preview.switchAltBinding.daysPlayed.getText().toString().equals("12"));
        assertEquals(YearMonth.now().toString(), preview.switchAltBinding.month.getText().toString());
        assertTrue(shown(preview.switchAltBinding.thirdGameView));
        AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
        // The chooser lists two months; picking item 1 and confirming switches the card to the
        // previous month and reloads it.
        assertEquals(2, months.getListView().getCount());
        months.getListView().performItemClick(null, 1, 1);
        months.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(YearMonth.now().minusMonths(1).toString(), preview.switchAltBinding.month.getText().toString());
        // The previous month's reply gives 9 days played, hides the second and third game rows,
        // and still loads the first game's image.
        until(() -> preview.switchAltBinding.daysPlayed.getText().toString().equals("9"));
        assertFalse(shown(preview.switchAltBinding.seconeAndThirdView));
        assertNotEquals(null, preview.switchAltBinding.firstGameImage.getDrawable());
    }
}
