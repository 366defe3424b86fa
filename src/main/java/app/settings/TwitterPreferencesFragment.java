/*
 * Builds the Twitter settings screen from R.xml.twitter_preferences. The id field gets a
 * TwitterPreferenceListener type 0 summary, the description a type 1 click and the preview a type
 * 2 click. Four styling and preview items are enabled and retitled from the stored purchase flag.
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

public class TwitterPreferencesFragment extends PreferenceFragmentCompat{

    public static final int DEFAULT_MODE = 0;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        setPreferencesFromResource(R.xml.twitter_preferences, s);
        // Unlike the CoolApk uid, no input binder is set on the id field here.
        final EditTextPreference coolapkUidPref = (EditTextPreference)findPreference("twitter_id");
        coolapkUidPref.setSummaryProvider(new TwitterPreferenceListener(this,0));
        findPreference("twitter_des").setOnPreferenceClickListener(new
                TwitterPreferenceListener(this,1));
        ListPreference cool_picture_size = (ListPreference) findPreference("twitter_picture_size");
        EditTextPreference cool_text_size = (EditTextPreference) findPreference("twitter_textsize");
        ColorPreferenceCompat cool_text_color = (ColorPreferenceCompat) findPreference("twitter_color");
        Preference cool_preview = findPreference("twitter_preview");

        // Paid options are enabled and titled according to the purchase state
        cool_picture_size.setEnabled(isBought());
        // Each isBought call rereads the flag, so the title and the enabled state come from
        // separate lookups.
        cool_picture_size.setTitle(isBought() ? getString(R.string.pictureSize) : getString(R.string.pictureSizeL));

        cool_text_size.setEnabled(isBought());
        cool_text_size.setTitle(isBought() ? getString(R.string.text_size) : getString(R.string.text_sizeL));

        cool_text_color.setEnabled(isBought());
        cool_text_color.setTitle(isBought() ? getString(R.string.text_color) : getString(R.string.text_colorL));

        cool_preview.setEnabled(isBought());

        cool_preview.setTitle(isBought() ? getString(R.string.preview) : getString(R.string.preview_locked));

        // The input binder and the summary provider are both set here.
        cool_text_size.setOnBindEditTextListener(EditTextBinder.VARIANT_24);
        cool_text_size.setSummaryProvider(SteamInputConfig.DEFAULT_60);

        // Type 2 falls to the default branch of onPreferenceClick and opens Preview with the name
        // Twitter; the item stays disabled until purchase.
        cool_preview.setOnPreferenceClickListener(new
                TwitterPreferenceListener(this,2));
    }

    // Reads the stored purchase flag
    public final Boolean isBought() {
        // Reads isBuy from the private data file and returns false when the key is missing.
        return requireContext().getSharedPreferences("data",Context.MODE_PRIVATE).getBoolean("isBuy",false);
    }
}
