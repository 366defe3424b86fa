/*
 * Robolectric tests for the main screen. Each test builds MainActivity through start(), which
 * waits until the start-up check has written "isBuy" to the "data" preferences. The tests then
 * click cards and rows and check labels, card heights, saved flags and the intents the activity
 * starts. The "data" file is shared: the activity writes it and the tests both seed and read it.
 * resetNightMode runs after each test so the night mode one test sets does not carry into the
 * next.
 */
package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import store.AppState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context; preferences written through it are the ones the activity under test
     * reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences data() {
        // Opened on each call, so every read sees the latest commit, whether from the activity or
        // the test.
        return context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /** Starts the screen and waits until the start-up check has answered and saved. */
    private MainActivity start() throws InterruptedException {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // the labels and buttons exist before the wait begins.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls up to 250 times at 20 ms, about 5 seconds, because the check's answer comes in
        // real time and not on the paused main looper; idling each pass runs whatever the answer
        // posted to the main thread.
        for (int i = 0; i < 250 && !data().contains("isBuy"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs UI work posted alongside the save; if 5 seconds pass without "isBuy",
        // the activity is still returned and the test's own asserts decide.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Night mode is process-wide static state in AppCompatDelegate, so it must be put back after
     * each test.
     */
    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void startShowsCardsAndRowsInTheSavedNightMode() throws Exception {
        // The default preference file is named after the package; "dark mode" = "1" is expected to
        // become MODE_NIGHT_YES once the activity starts.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString("dark mode", "1").commit();
        MainActivity activity = start();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(context.getString(R.string.defaultMode_Title), activity.defaultModeTitle.getText().toString());
        assertEquals(context.getString(R.string.diyMode_Title_no), activity.diyModeTitle.getText().toString());
        assertEquals(context.getString(R.string.Button_boot), activity.bootLabel.getText().toString());
        assertEquals(context.getString(R.string.Button_settings), activity.settingsLabel.getText().toString());
        assertEquals(context.getString(R.string.Button_buy), activity.buyLabel.getText().toString());
        assertEquals(context.getString(R.string.Button_about), activity.aboutLabel.getText().toString());
        // the saved default mode is shown enlarged
        assertEquals((int) (activity.defaultModeHeight * 1.2), activity.defaultModeButton.getLayoutParams().height);
    }

    @Test
    public void startUpCheckLeavesIsBuyFalseAndStampsTheVersionOnce() throws Exception {
        // Seeding "isBuy" = true makes start() return at once, because it only waits for the key
        // to exist; that is why a second wait for the value to turn false follows.
        data().edit().putBoolean("isBuy", true).commit();
        start();
        // the start-up check answers before saving; a refusing or absent server leaves it false
        for (int i = 0; i < 250 && data().getBoolean("isBuy", true); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(data().getBoolean("isBuy", true));
        // the manifest's version code
        assertEquals(9, data().getInt("currentVersionCode", 0));
        // The static AppState keeps a list of "updateCode" timestamps, and stamping the version
        // adds one entry.
        assertEquals(1, AppState.timestamps.entries.get("updateCode").size());
        // With the stored code changed to -1, the second start must neither add a timestamp nor
        // rewrite the stored code, which shows the stamp is written only once.
        data().edit().putInt("currentVersionCode", -1).commit();
        start();
        assertEquals(1, AppState.timestamps.entries.get("updateCode").size());
        assertEquals(-1, data().getInt("currentVersionCode", 0));
    }

    @Test
    public void chooseModeSavesItAndOpensTheModeList() throws Exception {
        MainActivity activity = start();
        // DIY is locked without a purchase
        activity.diyModeButton.performClick();
        // Advances the main looper clock 300 ms so delayed work posted by the tap runs before the
        // flags are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(data().getBoolean("defaultMode_isChecked", false));
        // While isBought is false, the tap leaves the default card checked and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // a purchase (set by the test) unlocks it: the first tap enlarges and selects it
        activity.isBought = true;
        activity.diyModeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(data().getBoolean("diyMode_isChecked", false));
        assertFalse(data().getBoolean("defaultMode_isChecked", true));
        // The selected DIY card grows to 1.3 times its base height (a 200 px base gives (int)
        // 260.0 = 260), while the default card drops back to its base height.
        assertEquals((int) (activity.diyModeHeight * 1.3), activity.diyModeButton.getLayoutParams().height);
        assertEquals(activity.defaultModeHeight, activity.defaultModeButton.getLayoutParams().height);
        // a tap on the enlarged card opens its list
        activity.diyModeButton.performClick();
        // The same button, tapped while already selected, opens its list instead of selecting
        // again.
        assertEquals(diyModeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The default card follows the same two-tap rule: the first tap selects and saves it, and
        // the second starts defaultModeActivity.
        activity.defaultModeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(data().getBoolean("defaultMode_isChecked", false));
        activity.defaultModeButton.performClick();
        assertEquals(defaultModeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsStartTheirScreens() throws Exception {
        MainActivity activity = start();
        activity.settingsButton.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The settings row passes "name" = "Settings" as an extra.
        assertEquals("Settings", settings.getStringExtra("name"));
        activity.buyButton.performClick();
        assertEquals(Buy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.aboutButton.performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // With the default mode checked, Boot starts defaultMode_screen directly, with no chooser.
        activity.bootButton.performClick();
        assertEquals(defaultMode_screen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // in DIY mode Boot offers the saved templates; a pick starts that template's screen
        context.getSharedPreferences("savedblank", Context.MODE_PRIVATE).edit().putString("0", "true").putString("1", "Desk").commit();
        context.getSharedPreferences("Orientation", Context.MODE_PRIVATE).edit().putString("1", "vertical").commit();
        // The checked flags are set directly, without card taps, so that Boot takes the DIY branch
        // and shows its chooser.
        activity.defaultModeChecked = false;
        activity.diyModeChecked = true;
        activity.bootButton.performClick();
        // getLatestDialog returns the chooser that Boot has just shown.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bcd_blank1).performClick();
        Intent diy = shadowOf(activity).getNextStartedActivity();
        assertEquals(diyMode_screen.class.getName(), diy.getComponent().getClassName());
        assertEquals("Desk", diy.getStringExtra("name"));
        assertEquals("vertical", diy.getStringExtra("orientation"));
        // Picking a template also dismisses the chooser.
        assertFalse(dialog.isShowing());
    }
}
