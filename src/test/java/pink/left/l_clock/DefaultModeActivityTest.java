/*
 * Exercises the module list screen, defaultModeActivity, under Robolectric. It covers rendering
 * rows from the default shared prefs, filtering them through the navigation drawer, opening a
 * module's settings, managing the bought-only background image, and saving the enabled modules for
 * the carousel on resume. Switches live in the package's default prefs file, the purchase flag in
 * "data", and the saved order and switch snapshot in "sortdata" and "oldswitch". Each test
 * therefore seeds prefs before building the activity that reads them.
 */
package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DefaultModeActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        // The package name plus _preferences is the file the default shared prefs use, so values
        // written here are the switches the screen reads.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works only for rows already laid out, since findViewHolderForAdapterPosition returns null
     * otherwise. This is why callers idle after setup.
     */
    private static TextView rowText(defaultModeActivity activity, int position, int id) {
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(id);
    }

    @Test
    public void listShowsTheSeventeenModulesWithTheirStatus() {
        // Forces day mode so the colour assertions below do not depend on the host's night
        // setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        prefs().edit().putBoolean("time_enable", true).putBoolean("count_down_enable", false).commit();
        defaultModeActivity activity = Robolectric.buildActivity(defaultModeActivity.class).setup().get();
        idle();
        // Rows 0 and 16 carry the first and last icon assets, which shows that all 17 are present.
        assertEquals(17, activity.adapter.getItemCount());
        assertEquals("time_round.svg", activity.items.get(0).iconAsset);
        assertEquals("day.svg", activity.items.get(16).iconAsset);
        assertEquals("Time", rowText(activity, 0, R.id.listview_title).getText().toString());
        assertEquals(context.getString(R.string.switchon1), rowText(activity, 0, R.id.listview_content).getText().toString());
        assertEquals(Color.BLACK, rowText(activity, 0, R.id.listview_content).getCurrentTextColor());
        assertEquals("Countdown", rowText(activity, 1, R.id.listview_title).getText().toString());
        assertEquals(context.getString(R.string.switchoff), rowText(activity, 1, R.id.listview_content).getText().toString());
        assertEquals(Color.parseColor("#b2b2b2"), rowText(activity, 1, R.id.listview_content).getCurrentTextColor());
    }

    @Test
    public void drawerFiltersTheListByGroup() {
        defaultModeActivity activity = Robolectric.buildActivity(defaultModeActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.default_mode_nav_view);
        // Each triple is menu id, index in moduleNames of the first row expected after filtering,
        // and row count. For example, time 0+5 = 5 starts social, social 5+8 = 13 starts games,
        // and games 13+2 = 15 starts other, whose 2 rows end at 17.
        int[][] groups = {{R.id.drawer_menu_time, 0, 5}, {R.id.drawer_menu_social, 5, 8},
                {R.id.drawer_menu_game, 13, 2}, {R.id.drawer_menu_other, 15, 2}, {R.id.drawer_menu_all, 0, 17}};
        for (int[] group : groups) {
            nav.getMenu().performIdentifierAction(group[0], 0);
            idle();
            assertEquals(group[2], activity.adapter.getItemCount());
            assertEquals(app.account.Prefs.ModuleInfo.moduleNames[group[1]], activity.items.get(0).name);
        }
    }

    @Test
    public void tappingARowOpensThatModulesSettings() {
        defaultModeActivity activity = Robolectric.buildActivity(defaultModeActivity.class).setup().get();
        idle();
        // Row 2 is the DaysGone module, whose name is passed to SettingsActivity in the "name"
        // extra.
        activity.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("DaysGone", intent.getStringExtra("name"));
    }

    @Test
    public void backgroundImageIsSetReplacedAndDeletedOnlyWhenBought() throws Exception {
        // The first screen is built unbought and must hide setimage. isBuy is set only afterwards,
        // and a fresh screen is built to see it.
        Toolbar toolbar = Robolectric.buildActivity(defaultModeActivity.class).setup().get().findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.setimage).isVisible());
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("isBuy", true).commit();
        defaultModeActivity activity = Robolectric.buildActivity(defaultModeActivity.class).setup().get();
        toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.image_delete).isVisible());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 8x8 PNG, so decoding the picked image succeeds.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://picker.test/picked.png");
        // A supplier rather than one stream, because the URI is opened in each of the two loop
        // rounds and a single stream would be used up after the first.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        String first = null;
        for (int i = 0; i < 2; i++) {
            toolbar.getMenu().performIdentifierAction(R.id.setimage, 0);
            Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
            // Two milliseconds apart, the two rounds get distinct time-based names.
            Thread.sleep(2); // the file is named after the time in milliseconds
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
            idle();
            assertEquals(context.getString(R.string.image_set), ShadowToast.getTextOfLatestToast());
            // "1" is the default name; the delete step below shows the screen writes it back when
            // the image is removed.
            String name = prefs().getString("defaultMode_image_name", "1");
            assertTrue(new File(context.getFilesDir(), name).exists());
            // From the second round on, the new file must have a new name and the previous file
            // must be gone, so replacing an image leaves only one file.
            if (first != null) {
                assertNotEquals(first, name);
                assertFalse(new File(context.getFilesDir(), first).exists());
            }
            first = name;
        }
        toolbar.getMenu().performIdentifierAction(R.id.image_delete, 0);
        assertEquals("1", prefs().getString("defaultMode_image_name", ""));
        assertFalse(new File(context.getFilesDir(), first).exists());
        assertEquals(context.getString(R.string.image_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeAfterPauseSavesTheEnabledModulesForTheCarousel() throws Exception {
        // Time, Steam and Weather are enabled before the screen exists; Zhihu is switched on only
        // while it is open, to drive the resume path.
        prefs().edit().putBoolean("time_enable", true).putBoolean("steam_enable", true).putBoolean("weather_enable", true).commit();
        ActivityController<defaultModeActivity> controller = Robolectric.buildActivity(defaultModeActivity.class).setup();
        SharedPreferences sort = context.getSharedPreferences("sortdata", Context.MODE_PRIVATE);
        // The first resume inside setup writes no sortdata; only the later pause and resume after
        // a switch change do.
        assertFalse(sort.contains("sortdata"));
        // a module switched on meanwhile (in its settings) is saved and shown on return
        prefs().edit().putBoolean("zhihu_enable", true).commit();
        controller.pause().resume();
        idle();
        // Names follow module index, not the order in which switches were enabled, so Zhihu (index
        // 7) comes before Steam (index 13).
        String[] names = {"Time", "Zhihu", "Steam", "Weather"};
        org.json.JSONArray saved = new org.json.JSONArray(sort.getString("sortdata", "[]"));
        assertEquals(17, saved.length());
        // The saved array keeps 17 slots, with JSON null in each slot after the 4 enabled names.
        for (int i = 0; i < 17; i++) assertEquals(i < 4 ? names[i] : null, saved.isNull(i) ? null : saved.getString(i));
        assertEquals(4, sort.getInt("checkCount", 0));
        org.json.JSONArray switches = new org.json.JSONArray(context.getSharedPreferences("oldswitch", Context.MODE_PRIVATE).getString("oldswitch", "[]"));
        // oldswitch holds one boolean per module index: 7 (Zhihu) and 13 (Steam) on, 1 (Countdown)
        // off.
        assertTrue(switches.getBoolean(7) && switches.getBoolean(13) && !switches.getBoolean(1));
        assertEquals(context.getString(R.string.switchon1), controller.get().items.get(7).status);
        // with the switches unchanged the saved order is kept
        sort.edit().putString("sortdata", "[\"Weather\",\"Steam\",\"Zhihu\",\"Time\"]").commit();
        controller.pause().resume();
        assertEquals("Weather", new org.json.JSONArray(sort.getString("sortdata", "[]")).getString(0));
    }
}
