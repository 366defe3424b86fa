/*
 * Builds the CoolApk settings screen from R.xml.coolapk_preferences and attaches
 * CoolApkPreferenceListener instances: type 0 as the uid summary, type 1 for the description
 * click, and type 2 for the preview click. Four styling and preview items are enabled and retitled
 * from the purchase flag that isBought reads.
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

public class CoolApkPreferencesFragment extends PreferenceFragmentCompat{

    public static final int DEFAULT_MODE = 0;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        setPreferencesFromResource(R.xml.coolapk_preferences, s);
        // Each key must exist in the XML with the cast element type, since findPreference returns
        // null for an unknown key and the calls that follow would then throw.
        final EditTextPreference coolapkUidPref = (EditTextPreference)findPreference("coolapk_uid");
        // The uid field gets an input binder here; the Twitter id field gets none.
        coolapkUidPref.setOnBindEditTextListener(EditTextBinder.VARIANT_1);
        coolapkUidPref.setSummaryProvider(new
                CoolApkPreferenceListener(this,0));
        findPreference("coolapk_des").setOnPreferenceClickListener(new
                CoolApkPreferenceListener(this,1));
        ListPreference cool_picture_size = (ListPreference) findPreference("coolapk_picture_size");
        EditTextPreference cool_text_size = (EditTextPreference) findPreference("coolapk_textsize");
        ColorPreferenceCompat cool_text_color = (ColorPreferenceCompat) findPreference("coolapk_color");
        Preference cool_preview = findPreference("coolapk_preview");

        // Paid options are enabled and titled according to the purchase state
        cool_picture_size.setEnabled(isBought());
        // Each isBought call reads the stored flag again. Every paid item pairs setEnabled with the
        // matching unlocked or ...L title.
        cool_picture_size.setTitle(isBought() ? getString(R.string.pictureSize) : getString(R.string.pictureSizeL));

        cool_text_size.setEnabled(isBought());
        cool_text_size.setTitle(isBought() ? getString(R.string.text_size) : getString(R.string.text_sizeL));

        cool_text_color.setEnabled(isBought());
        cool_text_color.setTitle(isBought() ? getString(R.string.text_color) : getString(R.string.text_colorL));

        cool_preview.setEnabled(isBought());
        cool_preview.setTitle(isBought() ? getString(R.string.preview) : getString(R.string.preview_locked));
        // The input binder and the summary provider are both set here.
        cool_text_size.setOnBindEditTextListener(SteamInputConfig.NUMERIC_DEFAULT_20);
        cool_text_size.setSummaryProvider(EditTextBinder.VARIANT_2);
        // Type 2 matches no case in onPreferenceClick, so it takes the default branch and opens
        // Preview with the name CoolApk. A disabled preview item receives no clicks.
        cool_preview.setOnPreferenceClickListener(new
                CoolApkPreferenceListener(this,2));
    }

    // Reads the stored purchase flag
    public final Boolean isBought() {
        // Reads the private file data, key isBuy, and returns false when the key is missing. The
        // Boolean is unboxed wherever setEnabled or a ternary uses it.
        return requireContext().getSharedPreferences("data",Context.MODE_PRIVATE).getBoolean("isBuy",false);
    }
}
