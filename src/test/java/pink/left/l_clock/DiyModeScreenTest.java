package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * The DIY template screen, each job on a template the test saves under the editor's keys in the
 * template's own prefs file, started with the extras the template chooser gives. Web widgets go
 * to the stand-in server; its licence check always refuses, so the screen's notice comes up in
 * every test and the widgets are read beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiyModeScreenTest {
    private static StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(443, new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private SharedPreferences.Editor template() {
        return context.getSharedPreferences("Desk", Context.MODE_PRIVATE).edit().putString("orientation", "horizontal");
    }

    /** Starts the template as the chooser does and waits for the licence notice. */
    private diyMode_screen start() throws InterruptedException {
        Intent intent = new Intent(context, diyMode_screen.class).putExtra("name", "Desk").putExtra("orientation", "horizontal");
        diyMode_screen screen = Robolectric.buildActivity(diyMode_screen.class, intent).setup().get();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && context.getString(R.string.diy_licence_message).equals(text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message))));
        return screen;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void after(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("no reply", done.getAsBoolean());
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static View box(diyMode_screen screen, String tag) {
        for (int i = 0; i < screen.dragView.getChildCount(); i++) {
            if (tag.equals(screen.dragView.getChildAt(i).getTag())) return screen.dragView.getChildAt(i);
        }
        throw new AssertionError("no widget " + tag);
    }

    @Test
    public void templatePutsEachWidgetAtItsPlaceWithItsSettingsAndLiveValues() throws Exception {
        LocalDate ahead = LocalDate.now().plusDays(10), back = LocalDate.now().minusDays(100);
        context.getSharedPreferences("Deskemoticon", Context.MODE_PRIVATE).edit().putInt("count", 2)
                .putString("e0", "{\"text\":\"(^_^)\",\"isSelected\":true}")
                .putString("e1", "{\"text\":\"(x_x)\",\"isSelected\":false}").commit();
        template().putBoolean("timeAdded", true).putBoolean("timeEnabled", false).putBoolean("showSeconds", false)
                .putBoolean("use24Hour", true).putBoolean("showDate", true).putInt("dateFormat", 2).putBoolean("showWeek", false)
                .putInt("timeColor", 0xFF00FF00).putInt("timeLeft", 30).putInt("timeTop", 40).putInt("timeRight", 530).putInt("timeBottom", 240)
                .putBoolean("countdownAdded", true).putBoolean("countDownEnabled", false).putInt("countDownMode", 1)
                .putString("countDownDes", "Trip").putInt("countDownYear", ahead.getYear())
                .putInt("countDownMonth", ahead.getMonthValue()).putInt("countDownDay", ahead.getDayOfMonth())
                .putBoolean("daysGoneAdded", true).putBoolean("daysGoneEnabled", false).putInt("daysGoneYear", back.getYear())
                .putInt("daysGoneMonth", back.getMonthValue()).putInt("daysGoneDays", back.getDayOfMonth())
                .putBoolean("yearProgressAdded", true).putInt("weatherSize", 0).putInt("hourSize", 300).putInt("minuteSize", 400).putInt("secondOffset", 500)
                .putBoolean("emoticonAdded", true).putBoolean("emoticonEnabled", false).putInt("emoticonChangeTime", 1).commit();
        diyMode_screen screen = start();
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) box(screen, "Time").getLayoutParams();
        assertEquals(Arrays.asList(30, 40, 500, 200), Arrays.asList(place.leftMargin, place.topMargin, place.width, place.height));
        assertTrue(text(screen.clockView.g).matches("\\d\\d:\\d\\d"));
        assertEquals(0xFF00FF00, ((TextView) screen.clockView.g).getCurrentTextColor());
        LocalDate today = LocalDate.now();
        assertEquals(today.getMonthValue() + "/" + today.getDayOfMonth() + "/" + today.getYear(), text(screen.clockView.e));
        assertFalse(((View) screen.clockView.i).isShown());
        assertEquals("10", text(screen.countDownView.valueView));
        assertEquals("Trip", text(screen.countDownView.iconView));
        assertEquals("100", text(screen.daysGoneView.valueView));
        assertEquals(String.valueOf(LocalDate.now().getYear()), text(screen.yearProgressView.primaryView));
        assertTrue(text(screen.yearProgressView.secondaryView).endsWith("%"));
        place = (RelativeLayout.LayoutParams) box(screen, "YearProgress").getLayoutParams();
        assertEquals(Arrays.asList(0, 300, 400, 200), Arrays.asList(place.leftMargin, place.topMargin, place.width, place.height));
        assertEquals("(^_^)", text(screen.emoticonView.label));
        // the chosen change time (option 1: 15 s), not a busy loop
        assertEquals(15000, screen.emoticonShowTime);
    }
}
