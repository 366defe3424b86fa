/*
 * Builds the about screen under Robolectric and checks its content by walking the whole view tree.
 * Every view under the content root is gathered depth-first, TextView texts are kept in tree
 * order, and the first ImageView met is taken as the icon. Order matters because the description
 * and version are pinned to the first two texts, while the other lines are only checked for
 * presence.
 */
package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Adds the view before its children, so the list is in pre-order with each parent ahead of
     * what it contains. The recursion ends at any view that is not a ViewGroup.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void pageShowsIconTitleVersionCardContributorAndLicences() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        List<View> views = new ArrayList<>();
        collect(activity.findViewById(android.R.id.content), views);
        List<String> texts = new ArrayList<>();
        ImageView icon = null;
        for (View v : views) {
            if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
            // The icon == null guard keeps the first image in tree order rather than the last.
            if (v instanceof ImageView && icon == null) icon = (ImageView) v;
        }
        assertNotNull(icon);
        assertNotNull(icon.getDrawable());
        assertEquals(context.getString(R.string.about_page_des), texts.get(0));
        assertEquals("Version: 0.46C.r362.a0a17af", texts.get(1));
        assertTrue(texts.contains(context.getString(R.string.about_page_des2)));
        assertTrue(texts.contains("Jordan Sample\nDeveloper & Designer"));
        assertTrue(texts.contains("zxing - Google\nApache Software License 2.0"));
        assertTrue(texts.contains("OkHttp3 - Square\nApache Software License 2.0"));
    }
}
