package app.settings;

import static org.robolectric.Shadows.shadowOf;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import pink.left.l_clock.R;
import pink.left.l_clock.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class EmoScratchTest {
    @Test
    public void t() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("name", "Emoticon");
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        EmoticonSettings page = (EmoticonSettings) a.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        page.findPreference("emoticon_settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.recycler_view);
        System.out.println("SCRATCH laid out " + list.getChildCount() + " " + list.getWidth());
        SearchView sv = d.findViewById(R.id.search_view);
        sv.setQuery("(t", false);
        sv.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        System.out.println("SCRATCH all=" + page.allItems.size() + " shown=" + page.adapter.getItemCount() + " children=" + list.getChildCount());
    }
}
