package pink.left.l_clock;

import android.content.res.Configuration;
import android.widget.ImageView;
import android.widget.TextView;

import g1.b_2;
import g1.c_2;
import g1.e_2;
import g1.h_2;
import g1.k_2;

import java.util.List;

import app.locale.LanguageSettings;

/**
 * About page: x fills the header image and two text lines, and y appends the page entries in the
 * order they are listed here.
 */
public class AboutActivity extends b_2 {

    @Override
    public void x(ImageView imageView, TextView headerTitleView, TextView headerSubtitleView) {
        imageView.setImageResource(R.mipmap.ic_icon_time_round);
        // Resolved through getLocalizedString so the title follows the language from
        // LanguageSettings. The entry built with plain getString in y does not go through that
        // locale.
        headerTitleView.setText(getLocalizedString(R.string.about_page_des));
        headerSubtitleView.setText("Version: 0.46C.r362.a0a17af");
    }

    @Override
    public void y(List<Object> elements) {
        elements.add(new e_2(getString(R.string.about_page_des1)));
        elements.add(new c_2(getLocalizedString(R.string.about_page_des2)));

        elements.add(new e_2("Developers"));
        elements.add(new h_2(R.drawable.avatar_left, "Jordan Sample", "Developer & Designer", "https://github.com/jordan-sample"));

        elements.add(new e_2("Open Source Licenses"));
        elements.add(new k_2("CircleImageView", "hdodenhof", "Apache Software License 2.0", "https://github.com/hdodenhof/CircleImageView"));
        elements.add(new k_2("Once", "jonfinerty", "Apache Software License 2.0", "https://github.com/jonfinerty/Once"));
        elements.add(new k_2("zxing", "Google", "Apache Software License 2.0", "https://github.com/zxing/zxing"));
        elements.add(new k_2("OkHttp3", "Square", "Apache Software License 2.0", "https://github.com/square/okhttp"));
        elements.add(new k_2("MultiType", "drakeet", "Apache Software License 2.0", "https://github.com/drakeet/MultiType"));
        elements.add(new k_2("about-page", "drakeet", "Apache Software License 2.0", "https://github.com/drakeet/about-page"));
        elements.add(new k_2("FullDraggableDrawer", "drakeet", "Apache Software License 2.0", "https://github.com/PureWriter/FullDraggableDrawer"));
        elements.add(new k_2("ColorPicker", "jaredrummler", "Apache Software License 2.0", "https://github.com/jaredrummler/ColorPicker"));
        elements.add(new k_2("AndroidSVG", "BigBadaboom", "Apache Software License 2.0", "https://github.com/BigBadaboom/androidsvg"));
        elements.add(new k_2("google-inapp-billing", "moisoni97", "Apache Software License 2.0", "https://github.com/moisoni97/google-inapp-billing"));
        elements.add(new k_2("AndroidX", "Google", "Apache Software License 2.0", "https://source.google.com"));
    }

    /**
     * Looks up id in a context whose configuration carries LanguageSettings.getLocale(this), so
     * the text comes back in the app's selected language.
     */
    public final String getLocalizedString(int id) {
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(LanguageSettings.getLocale(this));
        return createConfigurationContext(configuration).getResources().getString(id);
    }
}
