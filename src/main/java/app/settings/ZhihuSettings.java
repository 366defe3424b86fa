package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import pink.left.l_clock.R;

/**
 * Zhihu settings screen. ZhihuClickListener kinds here are 0 for the ID summary, 1 for the help
 * link, and 2 for the preview.
 */
public class ZhihuSettings extends PreferenceFragmentCompat {
    public static final int defaultIndex = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        s0(R.xml.zhihu_preferences, rootKey);

        EditTextPreference zhihuId = (EditTextPreference) b("zhihu_id");
        zhihuId.P = new ZhihuClickListener(this, 0);
        zhihuId.t();

        b("zhihu_des").j = new ZhihuClickListener(this, 1);
        ListPreference zhihuPictureSize = (ListPreference) b("zhihu_picture_size");
        EditTextPreference zhihuTextsize = (EditTextPreference) b("zhihu_textsize");
        ColorPreferenceCompat zhihuColor = (ColorPreferenceCompat) b("zhihu_color");
        Preference zhihuPreview = b("zhihu_preview");

        // Only picture size, text size, color and preview depend on purchase. The ID and help rows
        // stay as defined in the XML.
        zhihuPictureSize.H(isPurchased());
        zhihuPictureSize.L(C(isPurchased() ? R.string.pictureSize : R.string.pictureSizeL));
        zhihuTextsize.H(isPurchased());
        zhihuTextsize.L(C(isPurchased() ? R.string.text_size : R.string.text_sizeL));
        zhihuColor.H(isPurchased());
        zhihuColor.L(C(isPurchased() ? R.string.text_color : R.string.text_colorL));
        zhihuPreview.H(isPurchased());
        zhihuPreview.L(C(isPurchased() ? R.string.preview : R.string.preview_locked));

        // Uses the same three-digit numeric limit as YouTube, through the Zhihu mode instance.
        zhihuTextsize.Y = NumberInputFilter.zhihuNumberFilter;
        zhihuTextsize.P = TextSizeSummaryProviders.thirdSummary;
        zhihuTextsize.t();
        zhihuPreview.j = new ZhihuClickListener(this, 2);
    }

    public final Boolean isPurchased() {
        return e0().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isBuy", false);
    }
}
