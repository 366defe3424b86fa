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

/**
 * Settings screen for the "ns_" keys. The stored mode decides the "ns_mode" text and whether the
 * five size and color rows take true or false.
 */
public class NsPreferenceFragment extends PreferenceFragmentCompat {
    //存放选择的模式
    public int mode = 0;
    public SharedPreferences prefs;
    public static final int DEFAULT_MODE=0;

    /**
     * Reads "isBuy" from the private "data" file, not from the default preferences. An absent key
     * counts as not bought.
     */
    public final Boolean isBought() {
        SharedPreferences prefs = e0().getSharedPreferences("data", Context.MODE_PRIVATE);
        return prefs.getBoolean("isBuy", false);
    }

    @Override
    // 必须覆盖此方法才会加载fragment
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        setPreferencesFromResource(R.xml.ns_preferences, rootKey);
        prefs = PreferenceManager.getDefaultSharedPreferences(e0());
        // The int is read from "ns_mode_n", a different key from the "ns_mode" row looked up
        // below. An absent key gives 0.
        mode = prefs.getInt("ns_mode_n", DEFAULT_MODE);

        // This local shadows the field of the same name, so the switch and checks below must use
        // this.mode to get the int.
        Preference mode = findPreference("ns_mode");
        ListPreference picture_size_mode = findPreference("ns_picture_size");
        EditTextPreference text_size_mode = findPreference("ns_num_textsize");
        EditTextPreference hr_min_text_size_mode = findPreference("ns_hr_min_textsize");
        ColorPreferenceCompat color_mode = findPreference("ns_color");
        ColorPreferenceCompat hr_min_color_mode = findPreference("ns_hr_color");
        Preference preview_mode = findPreference("ns_preview");

        // Only 0, 1 and 2 are handled. Any other stored value leaves the "ns_mode" row as loaded
        // from XML.
        switch (this.mode) {
            case 0:
                mode.K(C(R.string.dailyPlayedTime));
                break;
            case 1:
                mode.K(C(R.string.monthPlayedTime));
                break;
            case 2:
                mode.K(C(R.string.monthPlayedData));
                break;
        }
        // These five rows get false only in mode 2. Modes 0 and 1, and any other value, give true.
        picture_size_mode.M(this.mode != 2);
        text_size_mode.M(this.mode != 2);
        hr_min_text_size_mode.M(this.mode != 2);
        color_mode.M(this.mode != 2);
        hr_min_color_mode.M(this.mode != 2);

        //选择模式
        mode.j = new ChooseModeClickListener(this,mode,picture_size_mode,text_size_mode,hr_min_text_size_mode, color_mode, hr_min_color_mode);
        // The row built just above gets the same five rows this method sets from the mode. One
        // listener class serves four rows by index: 0 token, 1 device id, 2 description, 3
        // preview.
        Preference sessionToken = findPreference("ns_session_token");
        sessionToken.P = new NintendoSwitchClickListener(this,0);
        sessionToken.t();
        Preference deviceId = findPreference("ns_device_id");
        deviceId.P = new NintendoSwitchClickListener(this,1);
        deviceId.t();
        Preference des = findPreference("ns_des");
        des.j = new NintendoSwitchClickListener(this,2);

        // Each isBought() call reads the flag again. A change to "isBuy" while the screen is open
        // shows only when the screen is built again.
        picture_size_mode.H(isBought());
        picture_size_mode.L(isBought() ? C(R.string.pictureSize) : C(R.string.pictureSizeL));

        text_size_mode.H(isBought());
        text_size_mode.L(isBought() ? C(R.string.num_text_size) : C(R.string.num_text_size_locked));

        hr_min_text_size_mode.H(isBought());
        hr_min_text_size_mode.L(isBought() ? C(R.string.hr_min_text_size) : C(R.string.hr_min_text_size_locked));

        color_mode.H(isBought());
        color_mode.L(isBought() ? C(R.string.text_color) : C(R.string.text_colorL));

        hr_min_color_mode.H(isBought());
        hr_min_color_mode.L(isBought() ? C(R.string.hr_min_text_color) : C(R.string.hr_min_text_color_locked));

        preview_mode.H(isBought());
        preview_mode.L(isBought() ? C(R.string.preview) : C(R.string.preview_locked));

        text_size_mode.Y = EditTextBinder.VARIANT_8;
        text_size_mode.P = SteamInputConfig.DEFAULT_80;
        text_size_mode.t();
        hr_min_text_size_mode.Y = EditTextBinder.VARIANT_9;
        hr_min_text_size_mode.P = SteamInputConfig.DEFAULT_20_B;
        hr_min_text_size_mode.t();
        preview_mode.j = new NintendoSwitchClickListener(this, 3);
    }
}
