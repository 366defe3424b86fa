/*
 * Builds the Steam settings screen from XML and attaches the handlers and input settings to its
 * preferences. The steam_mode value controls whether the game id field is shown. That check runs
 * once at creation and again on every change while the fragment is resumed. Several appearance
 * preferences are enabled, and given normal or locked titles, according to the isBuy flag in the
 * "data" preferences file.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import java.util.Objects;

import pink.left.l_clock.R;

public class SteamSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int defaultIndex = 0;

    /**
     * Kept as a field because onSharedPreferenceChanged toggles its visibility after creation. It
     * is assigned in onCreatePreferences, which runs before onResume registers the listener.
     */
    public EditTextPreference gameIdPreference;


    /**
     * Counterpart of onResume. The listener is added there and removed here, so changes are handled only
     * between the two calls.
     */
    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on the preferences this screen writes to, so edits made here call
        // onSharedPreferenceChanged. Registration pairs with the removal in onPause.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run first. Every findPreference(key) lookup below depends on these keys existing in
        // R.xml.steam_preferences.
        setPreferencesFromResource(R.xml.steam_preferences, rootKey);

        // findPreference returns null for a key missing from the XML, and the calls that follow
        // would then throw NullPointerException.
        Preference steamApikey = (EditTextPreference) findPreference("steam_apikey");
        steamApikey.setSummaryProvider(new SteamPreferenceHandler(this, 0));

        Preference steamDes = findPreference("steam_des");
        steamDes.setOnPreferenceClickListener(new SteamPreferenceHandler(this, 2));

        Preference steam64id = (EditTextPreference) findPreference("steam_64id");
        ((EditTextPreference) steam64id).setOnBindEditTextListener(SteamInputConfig.NUMERIC_PLAIN);
        steam64id.setSummaryProvider(new SteamPreferenceHandler(this, 3));

        Preference steamDes1 = findPreference("steam_des1");
        steamDes1.setOnPreferenceClickListener(new SteamPreferenceHandler(this, 4));

        gameIdPreference = (EditTextPreference) findPreference("steam_gameid");
        gameIdPreference.setOnBindEditTextListener(EditTextBinder.VARIANT_14);
        gameIdPreference.setSummaryProvider(new SteamPreferenceHandler(this, 5));

        Preference steamDes2 = findPreference("steam_des2");
        steamDes2.setOnPreferenceClickListener(new SteamPreferenceHandler(this, 6));

        // getValue is null when the list has neither a saved value nor a default, and
        // requireNonNull then throws. Values other than "0", "1" and "2" leave the visibility set
        // by the XML.
        String currentMode = ((ListPreference)findPreference("steam_mode")).getValue();
        Objects.requireNonNull(currentMode);
        switch (currentMode) {
            case "0":
                gameIdPreference.setVisible(true);
                break;
            case "1":
            case "2":
                gameIdPreference.setVisible(false);
                break;
        }

        Preference ph = (ListPreference) findPreference("steam_picture_size");

        EditTextPreference steamTextSize = (EditTextPreference) findPreference("steam_num_textsize");
        EditTextPreference steamHRTextSize = (EditTextPreference) findPreference("steam_hr_min_textsize");
        Preference steamColor = (ColorPreferenceCompat) findPreference("steam_color");
        Preference steamHRColor = (ColorPreferenceCompat) findPreference("steam_hr_color");
        Preference preview = findPreference("steam_preview");

        // Each isBought call reads the "data" file again. A screen built before the flag changes
        // keeps its old enabled states and titles until it is built again.
        ph.setEnabled(isBought());
        // Locked preferences get the alternative title strings, which tell the user why the item
        // is disabled.
        ph.setTitle(getString(isBought() ? R.string.pictureSize : R.string.pictureSizeL));

        steamTextSize.setEnabled(isBought());
        steamTextSize.setTitle(getString(isBought() ? R.string.num_text_size : R.string.num_text_size_locked));

        steamHRTextSize.setEnabled(isBought());
        steamHRTextSize.setTitle(getString(isBought() ? R.string.hr_min_text_size : R.string.hr_min_text_size_locked));

        steamColor.setEnabled(isBought());
        steamColor.setTitle(getString(isBought() ? R.string.text_color : R.string.text_colorL));

        steamHRColor.setEnabled(isBought());
        steamHRColor.setTitle(getString(isBought() ? R.string.hr_min_text_color : R.string.hr_min_text_color_locked));

        preview.setEnabled(isBought());
        preview.setTitle(getString(isBought() ? R.string.preview : R.string.preview_locked));

        // NUMERIC_LENGTH3_I is variant 14, giving a numeric box capped at three characters.
        steamTextSize.setOnBindEditTextListener(SteamInputConfig.NUMERIC_LENGTH3_I);
        steamTextSize.setSummaryProvider(EditTextBinder.VARIANT_15);

        // NUMERIC_LENGTH3_H is variant 12, giving the same numeric, three-character box.
        steamHRTextSize.setOnBindEditTextListener(SteamInputConfig.NUMERIC_LENGTH3_H);
        steamHRTextSize.setSummaryProvider(EditTextBinder.VARIANT_13);

        // Kind 1 opens the Preview activity, but a disabled preference takes no clicks, so preview
        // works only when isBought is true.
        preview.setOnPreferenceClickListener(new SteamPreferenceHandler(this, 1));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only steam_mode matters here. The switch repeats the creation-time rule so visibility
        // stays correct after a change.
        if(key.equals("steam_mode")){
            // Falls back to "0" when the key has no value, which shows the game id field.
            String currentMode = sharedPreferences.getString(key, "0");
            Objects.requireNonNull(currentMode);

            switch (currentMode) {
                case "0":
                    gameIdPreference.setVisible(true);
                    break;
                case "1":
                case "2":
                    gameIdPreference.setVisible(false);
                    break;
            }
        }
    }

    /**
     * Reads "isBuy" from the separate "data" file and returns false when it is absent.
     * requireContext throws if the fragment is not attached.
     */
    public final Boolean isBought(){
        SharedPreferences isBuySharedPreferences = requireContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        return isBuySharedPreferences.getBoolean("isBuy", false);
    }
}
