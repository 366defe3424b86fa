/*
 * Builds the Ns settings screen by reading the stored mode from "ns_mode_n", labelling the mode
 * entry, and hiding the size and color entries for mode 2. Those entries are handed to
 * ChooseModeClickListener. Token, device id, guide and preview entries get
 * NintendoSwitchClickListener instances keyed by index 0 to 3. Size, color and preview entries are
 * also locked unless "isBuy" is set in the "data" preferences. Visibility and locking are set
 * separately, so in mode 2 the hidden entries stay hidden whatever the flag.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import pink.left.l_clock.R;

public class NsPreferenceFragment extends PreferenceFragmentCompat {
    //存放选择的模式
    public int mode = 0;
    /**
     * Default shared preferences, which hold "ns_mode_n"; the purchase flag lives in the separate
     * "data" file read by isBought.
     */
    public SharedPreferences prefs;
    public static final int DEFAULT_MODE=0;

    /**
     * Reads "isBuy" on each call and defaults to false, so a missing flag locks the gated entries.
     */
    public final Boolean isBought() {
        SharedPreferences prefs = requireContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        return prefs.getBoolean("isBuy", false);
    }

    @Override
    // 必须覆盖此方法才会加载fragment
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setPreferencesFromResource(R.xml.ns_preferences, rootKey);
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        mode = prefs.getInt("ns_mode_n", DEFAULT_MODE);

        // This local shadows the mode field, so the stored number is reached below as this.mode.
        Preference mode = findPreference("ns_mode");
        ListPreference picture_size_mode = findPreference("ns_picture_size");
        EditTextPreference text_size_mode = findPreference("ns_num_textsize");
        EditTextPreference hr_min_text_size_mode = findPreference("ns_hr_min_textsize");
        ColorPreferenceCompat color_mode = findPreference("ns_color");
        ColorPreferenceCompat hr_min_color_mode = findPreference("ns_hr_color");
        Preference preview_mode = findPreference("ns_preview");

        // A value outside 0 to 2 matches no case and leaves the summary from the XML.
        switch (this.mode) {
            case 0:
                mode.setSummary(getString(R.string.dailyPlayedTime));
                break;
            case 1:
                mode.setSummary(getString(R.string.monthPlayedTime));
                break;
            case 2:
                mode.setSummary(getString(R.string.monthPlayedData));
                break;
        }
        // Mode 2 hides the picture size, both text sizes and both colors, while the preview entry
        // stays visible in every mode.
        picture_size_mode.setVisible(this.mode != 2);
        text_size_mode.setVisible(this.mode != 2);
        hr_min_text_size_mode.setVisible(this.mode != 2);
        color_mode.setVisible(this.mode != 2);
        hr_min_color_mode.setVisible(this.mode != 2);

        //选择模式
        mode.setOnPreferenceClickListener(new ChooseModeClickListener(this,mode,picture_size_mode,text_size_mode,hr_min_text_size_mode, color_mode, hr_min_color_mode));
        Preference sessionToken = findPreference("ns_session_token");
        // Indices 0 and 1 serve as summary providers for the token and device id, index 2 as the
        // guide click, and index 3 (below) as the preview click.
        sessionToken.setSummaryProvider(new NintendoSwitchClickListener(this,0));
        Preference deviceId = findPreference("ns_device_id");
        deviceId.setSummaryProvider(new NintendoSwitchClickListener(this,1));
        Preference des = findPreference("ns_des");
        des.setOnPreferenceClickListener(new NintendoSwitchClickListener(this,2));

        picture_size_mode.setEnabled(isBought());
        picture_size_mode.setTitle(isBought() ? getString(R.string.pictureSize) : getString(R.string.pictureSizeL));

        text_size_mode.setEnabled(isBought());
        text_size_mode.setTitle(isBought() ? getString(R.string.num_text_size) : getString(R.string.num_text_size_locked));

        hr_min_text_size_mode.setEnabled(isBought());
        hr_min_text_size_mode.setTitle(isBought() ? getString(R.string.hr_min_text_size) : getString(R.string.hr_min_text_size_locked));

        color_mode.setEnabled(isBought());
        color_mode.setTitle(isBought() ? getString(R.string.text_color) : getString(R.string.text_colorL));

        hr_min_color_mode.setEnabled(isBought());
        hr_min_color_mode.setTitle(isBought() ? getString(R.string.hr_min_text_color) : getString(R.string.hr_min_text_color_locked));

        preview_mode.setEnabled(isBought());
        preview_mode.setTitle(isBought() ? getString(R.string.preview) : getString(R.string.preview_locked));

        text_size_mode.setOnBindEditTextListener(EditTextBinder.VARIANT_8);
        text_size_mode.setSummaryProvider(SteamInputConfig.DEFAULT_80);
        hr_min_text_size_mode.setOnBindEditTextListener(EditTextBinder.VARIANT_9);
        hr_min_text_size_mode.setSummaryProvider(SteamInputConfig.DEFAULT_20_B);
        preview_mode.setOnPreferenceClickListener(new NintendoSwitchClickListener(this, 3));
    }
}
