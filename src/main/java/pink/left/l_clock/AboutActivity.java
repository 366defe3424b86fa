/*
 * Builds the about screen for the about-page base class. onCreateHeader sets the icon, a title and
 * a fixed version line, and onItemsCreated appends categories, a card, a contributor and license
 * rows to the list the base class renders. getLocalizedString reads a string id through a copy of
 * the current configuration whose locale is set to the one LanguageSettings returns for this
 * activity.
 */
package pink.left.l_clock;

import android.content.res.Configuration;
import android.widget.ImageView;
import android.widget.TextView;

import com.drakeet.about.AbsAboutActivity;
import com.drakeet.about.Card;
import com.drakeet.about.Category;
import com.drakeet.about.Contributor;
import com.drakeet.about.License;

import java.util.List;

import app.locale.LanguageSettings;

/**
 * About page: onCreateHeader fills the header image and two text lines, and onItemsCreated appends the page entries in the
 * order they are listed here.
 */
public class AboutActivity extends AbsAboutActivity {

    @Override
    public void onCreateHeader(ImageView imageView, TextView headerTitleView, TextView headerSubtitleView) {
        imageView.setImageResource(R.mipmap.ic_icon_time_round);
        // Resolved through getLocalizedString so the title follows the language from
        // LanguageSettings. The entry built with plain getString in onItemsCreated does not go through that
        // locale.
        headerTitleView.setText(getLocalizedString(R.string.about_page_des));
        // The version text is a literal, not read from the installed package, so it has to be
        // edited by hand for each release.
        headerSubtitleView.setText("Version: 0.46C.r362.a0a17af");
    }

    @Override
    public void onItemsCreated(List<Object> elements) {
        elements.add(new Category(getString(R.string.about_page_des1)));
        elements.add(new Card(getLocalizedString(R.string.about_page_des2)));

        // Rows appear in the order they are added, so each Category must be added directly before
        // the rows it heads.
        elements.add(new Category("Developers"));
        elements.add(new Contributor(R.drawable.avatar_left, "Jordan Sample", "Developer & Designer", "https://github.com/jordan-sample"));

        elements.add(new Category("Open Source Licenses"));
        elements.add(new License("CircleImageView", "hdodenhof", "Apache Software License 2.0", "https://github.com/hdodenhof/CircleImageView"));
        elements.add(new License("Once", "jonfinerty", "Apache Software License 2.0", "https://github.com/jonfinerty/Once"));
        elements.add(new License("zxing", "Google", "Apache Software License 2.0", "https://github.com/zxing/zxing"));
        elements.add(new License("OkHttp3", "Square", "Apache Software License 2.0", "https://github.com/square/okhttp"));
        elements.add(new License("MultiType", "drakeet", "Apache Software License 2.0", "https://github.com/drakeet/MultiType"));
        elements.add(new License("about-page", "drakeet", "Apache Software License 2.0", "https://github.com/drakeet/about-page"));
        elements.add(new License("FullDraggableDrawer", "drakeet", "Apache Software License 2.0", "https://github.com/PureWriter/FullDraggableDrawer"));
        elements.add(new License("ColorPicker", "jaredrummler", "Apache Software License 2.0", "https://github.com/jaredrummler/ColorPicker"));
        elements.add(new License("AndroidSVG", "BigBadaboom", "Apache Software License 2.0", "https://github.com/BigBadaboom/androidsvg"));
        elements.add(new License("google-inapp-billing", "moisoni97", "Apache Software License 2.0", "https://github.com/moisoni97/google-inapp-billing"));
        elements.add(new License("AndroidX", "Google", "Apache Software License 2.0", "https://source.google.com"));
    }

    /**
     * Returns the text for id in the chosen locale. It copies the activity configuration,
     * overrides only its locale, and reads the id from a context built for that configuration.
     */
    public final String getLocalizedString(int id) {
        // Copying the configuration leaves the activity's own Configuration object unchanged.
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(LanguageSettings.getLocale(this));
        // Each call creates a new configuration context, so every lookup repeats that cost.
        return createConfigurationContext(configuration).getResources().getString(id);
    }
}
