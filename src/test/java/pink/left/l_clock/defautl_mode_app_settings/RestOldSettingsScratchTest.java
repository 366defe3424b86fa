package pink.left.l_clock.defautl_mode_app_settings;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.PopupMenu;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import pink.left.l_clock.R;

@RunWith(RobolectricTestRunner.class)
public class RestOldSettingsScratchTest {
    static final Class<?>[] ALL = {BilibiliSettings.class, CoolapkSettings.class, CountDownSettings.class,
            DaysGoneSettings.class, EmoticonSettings.class, NeteaseMusicSettings.class, SspaiSettings.class,
            SteamSettings.class, TimeSettings.class, TomatoSettings.class, TwitterSettings.class,
            WeatherSettings.class, WeiboSettings.class, YearProgressSettings.class, YouTubeSettings.class,
            ZhihuSettings.class};

    static void collect(View v, List<View> out) {
        if (v.hasOnClickListeners() && !(v instanceof SwitchMaterial)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void allStart() {
        for (Class<?> c : ALL) {
            System.out.println("== " + c.getSimpleName());
            ActivityController<? extends Activity> ctl = Robolectric.buildActivity((Class<? extends Activity>) c).setup();
            Activity a = ctl.get();
            assertNotNull(((androidx.appcompat.app.AppCompatActivity) a).getSupportActionBar());
            System.out.println("   title=" + ((androidx.appcompat.app.AppCompatActivity) a).getSupportActionBar().getTitle());
            SwitchMaterial sw = a.findViewById(R.id.switch_enable);
            sw.setChecked(true);
            shadowOf(Looper.getMainLooper()).idle();
            List<View> clickable = new ArrayList<>();
            collect(a.getWindow().getDecorView(), clickable);
            for (View v : clickable) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Dialog d = ShadowDialog.getLatestDialog();
                String what = "";
                if (d != null && d.isShowing()) { what = "dialog " + d.getClass().getSimpleName(); d.dismiss(); }
                System.out.println("   clicked " + a.getResources().getResourceEntryName(v.getId() == View.NO_ID ? android.R.id.empty : v.getId()) + " " + what);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int m : new int[]{R.menu.show_time, R.menu.date_format, R.menu.countdown_mode_choose, R.menu.steam_api, R.menu.weather_api}) {
                PopupMenu p = new PopupMenu(a, sw); a.getMenuInflater().inflate(m, p.getMenu());
                StringBuilder sb = new StringBuilder(a.getResources().getResourceEntryName(m) + ":");
                for (int k = 0; k < p.getMenu().size(); k++) sb.append(" ").append(a.getResources().getResourceEntryName(p.getMenu().getItem(k).getItemId())).append("=").append(p.getMenu().getItem(k).getTitle());
                if (c == BilibiliSettings.class) System.out.println(sb);
            }
            ctl.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
