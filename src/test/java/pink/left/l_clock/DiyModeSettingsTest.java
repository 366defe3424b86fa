package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiyModeSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences template() {
        return context.getSharedPreferences("Desk", Context.MODE_PRIVATE);
    }

    /** Opens the template "Desk" as AddDiyItemClickListener does; DIY is a paid mode. */
    private diyModeSettings open() {
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("isBuy", true).commit();
        Intent intent = new Intent(context, diyModeSettings.class).putExtra("name", "Desk").putExtra("orientation", "vertical");
        diyModeSettings activity = Robolectric.buildActivity(diyModeSettings.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opens() {
        diyModeSettings s = open();
        assertEquals("vertical", template().getString("orientation", ""));
    }
}
