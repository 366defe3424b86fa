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
 * YouTube settings screen. RowTapListener kinds here are 0 for the API key summary, 1 for the
 * channel ID summary, 2 and 3 for the help links, and 4 for the preview.
 */
public class YouTubeSettings extends PreferenceFragmentCompat {
    public static final int defaultIndex = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        s0(R.xml.youtube_preferences, rootKey);

        EditTextPreference youtubeApikey = (EditTextPreference) b("youtube_apikey");
        youtubeApikey.P = new RowTapListener(this, 0);
        youtubeApikey.t();

        EditTextPreference youtubeChannelid = (EditTextPreference) b("youtube_channelid");
        youtubeChannelid.P = new RowTapListener(this, 1);
        youtubeChannelid.t();

        // The help rows get only click handling and no summary provider.
        b("youtube_des").j = new RowTapListener(this, 2);
        b("youtube_des1").j = new RowTapListener(this, 3);
        ListPreference youtubePictureSize = (ListPreference) b("youtube_picture_size");
        EditTextPreference youtubeTextsize = (EditTextPreference) b("youtube_textsize");
        ColorPreferenceCompat youtubeColor = (ColorPreferenceCompat) b("youtube_color");
        Preference youtubePreview = b("youtube_preview");

        // Picture size, text size, color and preview take isPurchased() and a purchase-dependent
        // title. The key and channel rows do not depend on purchase.
        youtubePictureSize.H(isPurchased());
        youtubePictureSize.L(C(isPurchased() ? R.string.pictureSize : R.string.pictureSizeL));
        youtubeTextsize.H(isPurchased());
        youtubeTextsize.L(C(isPurchased() ? R.string.text_size : R.string.text_sizeL));
        youtubeColor.H(isPurchased());
        youtubeColor.L(C(isPurchased() ? R.string.text_color : R.string.text_colorL));
        youtubePreview.H(isPurchased());
        youtubePreview.L(C(isPurchased() ? R.string.preview : R.string.preview_locked));

        // Text size entry is limited to at most three digits.
        youtubeTextsize.Y = NumberInputFilter.youTubeNumberFilter;
        youtubeTextsize.P = TextSizeSummaryProviders.secondSummary;
        youtubeTextsize.t();
        youtubePreview.j = new RowTapListener(this, 4);
    }

    public final Boolean isPurchased() {
        return e0().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isBuy", false);
    }
}
