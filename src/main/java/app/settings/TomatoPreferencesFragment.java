package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import pink.left.l_clock.R;

public class TomatoPreferencesFragment extends PreferenceFragmentCompat {
    public static final int DEFAULT_MODE = 0;
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String s) {
        setPreferencesFromResource(R.xml.tomato_preferences,s);
        // All keys below must be defined in tomato_preferences. findPreference returns null for a
        // missing key, and the following field access throws.
        EditTextPreference tomatoWorkTime = (EditTextPreference) findPreference("tomato_work_time");
        EditTextPreference tomatoShortResetTime = (EditTextPreference) findPreference("tomato_shortrest_time");
        EditTextPreference tomatoLongResetTime = (EditTextPreference) findPreference("tomato_longrest_time");
        tomatoWorkTime.Y = SteamInputConfig.NUMERIC_PLAIN_B;
        tomatoShortResetTime.Y = EditTextBinder.VARIANT_21;
        tomatoLongResetTime.Y = SteamInputConfig.NUMERIC_PLAIN_C;
        // Handler types 1 to 3 give each minute field its own branch. Type 0 is used for the
        // preview item further down.
        tomatoWorkTime.P = new MinutePreferenceHandler(this,1);
        tomatoWorkTime.t();

        tomatoShortResetTime.P = new MinutePreferenceHandler(this,2);
        tomatoShortResetTime.t();

        tomatoLongResetTime.P = new MinutePreferenceHandler(this,3);
        tomatoLongResetTime.t();
        ListPreference tomatoPictureSize = (ListPreference) findPreference("tomato_picture_size");
        EditTextPreference tomatoTimeTextSize = (EditTextPreference) findPreference("tomato_time_textsize");
        EditTextPreference tomatoStateTextSize = (EditTextPreference) findPreference("tomato_state_textsize");
        ColorPreferenceCompat tomatoStateTextColor = (ColorPreferenceCompat) findPreference("tomato_state_color");
        ColorPreferenceCompat tomatoUnworkColor = (ColorPreferenceCompat) findPreference("tomato_unwork_color");
        ColorPreferenceCompat tomatoWorkColor = (ColorPreferenceCompat) findPreference("tomato_work_color");
        ColorPreferenceCompat tomatoRestColor = (ColorPreferenceCompat) findPreference("tomato_rest_color");
        Preference tomatoPreview = findPreference("tomato_preview");

        // Paid options are enabled and titled according to the purchase state
        tomatoPictureSize.H(isBought());
        // isBought rereads the stored flag on every call, so each H and L pair reflects the flag
        // at the time of that call.
        tomatoPictureSize.L(isBought() ? C(R.string.pictureSize) : C(R.string.pictureSizeL));

        tomatoTimeTextSize.H(isBought());
        tomatoTimeTextSize.L(isBought() ? C(R.string.time_unlocked) : C(R.string.time_locked));

        tomatoStateTextSize.H(isBought());
        tomatoStateTextSize.L(isBought() ? C(R.string.stateTextSize) : C(R.string.stateTextSizeLocked));

        tomatoStateTextColor.H(isBought());
        tomatoStateTextColor.L(isBought() ? C(R.string.stateTextColor) : C(R.string.stateTextColorLocked));

        tomatoUnworkColor.H(isBought());
        tomatoUnworkColor.L(isBought() ? C(R.string.unworkColor) : C(R.string.unworkColorLocked));

        tomatoWorkColor.H(isBought());
        tomatoWorkColor.L(isBought() ? C(R.string.workColor) : C(R.string.workColorLocked));

        tomatoRestColor.H(isBought());
        tomatoRestColor.L(isBought() ? C(R.string.restColor) : C(R.string.restColorLocked));

        tomatoPreview.H(isBought());

        tomatoPreview.L(isBought() ? C(R.string.preview) : C(R.string.preview_locked));

        // The two state-size fields each get their own Y and P values before t() is called on
        // them.
        tomatoTimeTextSize.Y = EditTextBinder.VARIANT_22;
        tomatoTimeTextSize.P = SteamInputConfig.DEFAULT_80_B;
        tomatoTimeTextSize.t();

        tomatoStateTextSize.Y = EditTextBinder.VARIANT_23;
        tomatoStateTextSize.P = SteamInputConfig.DEFAULT_20_D;
        tomatoStateTextSize.t();

        tomatoPreview.j = new MinutePreferenceHandler(this,0);

    }

    // Reads the stored purchase flag
    public final Boolean isBought() {
        // A missing key reads as false, so the ternaries above pick the ...Locked titles until the
        // flag is stored as true.
        return e0().getSharedPreferences("data",Context.MODE_PRIVATE).getBoolean("isBuy",false);
    }
}
