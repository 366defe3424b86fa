/*
 * Builds the settings screen from zhihu_preferences. It sets ZhihuClickListener as the id summary
 * and as the handler for the guide link and the preview. It locks the picture size, text size,
 * color and preview rows unless isBuy in the "data" preferences is true.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import pink.left.l_clock.R;

public class ZhihuSettings extends PreferenceFragmentCompat {
    public static final int defaultIndex = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.zhihu_preferences, rootKey);

        EditTextPreference zhihuId = (EditTextPreference) findPreference("zhihu_id");
        // Kind 0 only supplies a summary here: the id text, or no_settings when the field is
        // empty.
        zhihuId.setSummaryProvider(new ZhihuClickListener(this, 0));

        findPreference("zhihu_des").setOnPreferenceClickListener(new ZhihuClickListener(this, 1));
        ListPreference zhihuPictureSize = (ListPreference) findPreference("zhihu_picture_size");
        EditTextPreference zhihuTextsize = (EditTextPreference) findPreference("zhihu_textsize");
        ColorPreferenceCompat zhihuColor = (ColorPreferenceCompat) findPreference("zhihu_color");
        Preference zhihuPreview = findPreference("zhihu_preview");

        // Enabled state and title are set together from the same flag. The flag is read again on
        // each call, and only while the screen is being built.
        zhihuPictureSize.setEnabled(isPurchased());
        zhihuPictureSize.setTitle(getString(isPurchased() ? R.string.pictureSize : R.string.pictureSizeL));
        zhihuTextsize.setEnabled(isPurchased());
        zhihuTextsize.setTitle(getString(isPurchased() ? R.string.text_size : R.string.text_sizeL));
        zhihuColor.setEnabled(isPurchased());
        zhihuColor.setTitle(getString(isPurchased() ? R.string.text_color : R.string.text_colorL));
        zhihuPreview.setEnabled(isPurchased());
        zhihuPreview.setTitle(getString(isPurchased() ? R.string.preview : R.string.preview_locked));

        // Limits the text size to three digits through the shared zhihu filter instance, and
        // thirdSummary formats its summary.
        zhihuTextsize.setOnBindEditTextListener(NumberInputFilter.zhihuNumberFilter);
        zhihuTextsize.setSummaryProvider(DefaultSummaryProvider.thirdSummary);
        zhihuPreview.setOnPreferenceClickListener(new ZhihuClickListener(this, 2));
    }

    /**
     * Defaults to false when the flag is absent, so every gated row starts locked.
     */
    public final Boolean isPurchased() {
        return requireContext().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isBuy", false);
    }
}
