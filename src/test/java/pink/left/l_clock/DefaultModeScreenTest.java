package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DefaultModeScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences.Editor prefs() {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
    }

    private defaultMode_screen start(String... order) {
        context.getSharedPreferences("sortdata", Context.MODE_PRIVATE).edit()
                .putString("sortdata", new org.json.JSONArray(java.util.Arrays.asList(order)).toString())
                .putInt("checkCount", order.length).commit();
        defaultMode_screen screen = Robolectric.buildActivity(defaultMode_screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void smoke() {
        prefs().putBoolean("time_enable", true).putBoolean("year_progress_enable", true).commit();
        defaultMode_screen screen = start("YearProgress", "Time");
        assertEquals(View.VISIBLE, screen.yearProgressView.tertiaryView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(View.VISIBLE, ((View) screen.clockView.h).getVisibility());
    }
}
