/*
 * Builds the Tomato settings screen from R.xml.tomato_preferences. Three time fields each get an
 * input binder and a MinutePreferenceHandler summary, with types 1, 2 and 3 for work, short rest
 * and long rest. Eight styling and preview items are enabled and retitled from the purchase flag.
 * The preview click goes to MinutePreferenceHandler type 0.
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

public class TomatoPreferencesFragment extends PreferenceFragmentCompat {
    public static final int DEFAULT_MODE = 0;
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String s) {
        setPreferencesFromResource(R.xml.tomato_preferences,s);
        // The keys must match the XML and the casts its element types; findPreference returns null
        // for an unknown key, and the setter calls below would then throw.
        EditTextPreference tomatoWorkTime = (EditTextPreference) findPreference("tomato_work_time");
        EditTextPreference tomatoShortResetTime = (EditTextPreference) findPreference("tomato_shortrest_time");
        EditTextPreference tomatoLongResetTime = (EditTextPreference) findPreference("tomato_longrest_time");
        // Each time field has its own binder constant, taken from SteamInputConfig or
        // EditTextBinder, so changing one field's binder leaves the other two untouched.
        tomatoWorkTime.setOnBindEditTextListener(SteamInputConfig.NUMERIC_PLAIN_B);
        tomatoShortResetTime.setOnBindEditTextListener(EditTextBinder.VARIANT_21);
        tomatoLongResetTime.setOnBindEditTextListener(SteamInputConfig.NUMERIC_PLAIN_C);
        // The integer picks which field the handler describes: 1 is work, 2 is short rest and 3 is
        // long rest, matching the preferences the handlers are attached to.
        tomatoWorkTime.setSummaryProvider(new MinutePreferenceHandler(this,1));

        tomatoShortResetTime.setSummaryProvider(new MinutePreferenceHandler(this,2));

        tomatoLongResetTime.setSummaryProvider(new MinutePreferenceHandler(this,3));
        ListPreference tomatoPictureSize = (ListPreference) findPreference("tomato_picture_size");
        EditTextPreference tomatoTimeTextSize = (EditTextPreference) findPreference("tomato_time_textsize");
        EditTextPreference tomatoStateTextSize = (EditTextPreference) findPreference("tomato_state_textsize");
        ColorPreferenceCompat tomatoStateTextColor = (ColorPreferenceCompat) findPreference("tomato_state_color");
        ColorPreferenceCompat tomatoUnworkColor = (ColorPreferenceCompat) findPreference("tomato_unwork_color");
        ColorPreferenceCompat tomatoWorkColor = (ColorPreferenceCompat) findPreference("tomato_work_color");
        ColorPreferenceCompat tomatoRestColor = (ColorPreferenceCompat) findPreference("tomato_rest_color");
        Preference tomatoPreview = findPreference("tomato_preview");

        // Paid options are enabled and titled according to the purchase state
        tomatoPictureSize.setEnabled(isBought());
        // isBought rereads the stored flag on every call, so each setEnabled and setTitle pair reflects the flag
        // at the time of that call.
        tomatoPictureSize.setTitle(isBought() ? getString(R.string.pictureSize) : getString(R.string.pictureSizeL));

        tomatoTimeTextSize.setEnabled(isBought());
        // The time text size uses the time_unlocked and time_locked titles rather than the
        // text_size pair used on the other screens.
        tomatoTimeTextSize.setTitle(isBought() ? getString(R.string.time_unlocked) : getString(R.string.time_locked));

        tomatoStateTextSize.setEnabled(isBought());
        tomatoStateTextSize.setTitle(isBought() ? getString(R.string.stateTextSize) : getString(R.string.stateTextSizeLocked));

        tomatoStateTextColor.setEnabled(isBought());
        tomatoStateTextColor.setTitle(isBought() ? getString(R.string.stateTextColor) : getString(R.string.stateTextColorLocked));

        tomatoUnworkColor.setEnabled(isBought());
        tomatoUnworkColor.setTitle(isBought() ? getString(R.string.unworkColor) : getString(R.string.unworkColorLocked));

        tomatoWorkColor.setEnabled(isBought());
        tomatoWorkColor.setTitle(isBought() ? getString(R.string.workColor) : getString(R.string.workColorLocked));

        tomatoRestColor.setEnabled(isBought());
        tomatoRestColor.setTitle(isBought() ? getString(R.string.restColor) : getString(R.string.restColorLocked));

        // While the flag is false the preview is disabled, so the type 0 handler attached at the
        // end only receives clicks after purchase.
        tomatoPreview.setEnabled(isBought());

        tomatoPreview.setTitle(isBought() ? getString(R.string.preview) : getString(R.string.preview_locked));

        // The two state-size fields each get their own input binder and summary provider.
        tomatoTimeTextSize.setOnBindEditTextListener(EditTextBinder.VARIANT_22);
        // These summaries come from shared SteamInputConfig constants, whereas the three time
        // fields use MinutePreferenceHandler instances.
        tomatoTimeTextSize.setSummaryProvider(SteamInputConfig.DEFAULT_80_B);

        tomatoStateTextSize.setOnBindEditTextListener(EditTextBinder.VARIANT_23);
        tomatoStateTextSize.setSummaryProvider(SteamInputConfig.DEFAULT_20_D);

        tomatoPreview.setOnPreferenceClickListener(new MinutePreferenceHandler(this,0));

    }

    // Reads the stored purchase flag
    public final Boolean isBought() {
        // Each call reads isBuy from the private data file and returns false when the key is
        // missing. onCreatePreferences calls this sixteen times, twice for each of the eight paid
        // items.
        return requireContext().getSharedPreferences("data",Context.MODE_PRIVATE).getBoolean("isBuy",false);
    }
}
