/*
 * Builds a settings screen from youtube_preferences and wires up each row. RowTapListener acts as
 * summary provider for the two text fields, with kinds 0 and 1. It also handles clicks on the two
 * guide rows and the preview, with kinds 2, 3 and 4. The picture size, text size, color and
 * preview rows are enabled and given locked or unlocked titles by the isBuy flag.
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

public class YouTubeSettings extends PreferenceFragmentCompat {
    public static final int defaultIndex = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.youtube_preferences, rootKey);

        EditTextPreference youtubeApikey = (EditTextPreference) findPreference("youtube_apikey");
        // An empty key field shows the no_settings text instead of a blank summary.
        youtubeApikey.setSummaryProvider(new RowTapListener(this, 0));

        EditTextPreference youtubeChannelid = (EditTextPreference) findPreference("youtube_channelid");
        youtubeChannelid.setSummaryProvider(new RowTapListener(this, 1));

        findPreference("youtube_des").setOnPreferenceClickListener(new RowTapListener(this, 2));
        findPreference("youtube_des1").setOnPreferenceClickListener(new RowTapListener(this, 3));
        ListPreference youtubePictureSize = (ListPreference) findPreference("youtube_picture_size");
        EditTextPreference youtubeTextsize = (EditTextPreference) findPreference("youtube_textsize");
        ColorPreferenceCompat youtubeColor = (ColorPreferenceCompat) findPreference("youtube_color");
        Preference youtubePreview = findPreference("youtube_preview");

        // Gating happens only here, so a locked row stays disabled until the preferences are built
        // again.
        youtubePictureSize.setEnabled(isPurchased());
        youtubePictureSize.setTitle(getString(isPurchased() ? R.string.pictureSize : R.string.pictureSizeL));
        youtubeTextsize.setEnabled(isPurchased());
        youtubeTextsize.setTitle(getString(isPurchased() ? R.string.text_size : R.string.text_sizeL));
        youtubeColor.setEnabled(isPurchased());
        youtubeColor.setTitle(getString(isPurchased() ? R.string.text_color : R.string.text_colorL));
        youtubePreview.setEnabled(isPurchased());
        youtubePreview.setTitle(getString(isPurchased() ? R.string.preview : R.string.preview_locked));

        // The text size accepts at most three digits through the shared filter, and
        // DefaultSummaryProvider.secondSummary supplies its summary.
        youtubeTextsize.setOnBindEditTextListener(NumberInputFilter.youTubeNumberFilter);
        youtubeTextsize.setSummaryProvider(DefaultSummaryProvider.secondSummary);
        youtubePreview.setOnPreferenceClickListener(new RowTapListener(this, 4));
    }

    /**
     * Defaults to false when isBuy is missing, which locks every gated row.
     */
    public final Boolean isPurchased() {
        return requireContext().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isBuy", false);
    }
}
