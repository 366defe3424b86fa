/*
 * Builds the weather settings screen and shows one of two sets of source entries according to
 * "weather_mode": "0" shows the API key and location ID, and "1" shows only the city ID. The same
 * switch runs at creation against the list's value, and again from onSharedPreferenceChanged while
 * the fragment is resumed. Summaries and clicks are handled by WeatherPreferenceListener objects
 * created with this fragment and a kind number from 0 to 6. The picture size, text size, color and
 * preview entries are enabled only when the "isBuy" flag in the private "data" file is true.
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

import pink.left.l_clock.R;

public class WeatherFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int defaultIndex = 0;
    /**
     * Kept as fields so onSharedPreferenceChanged can switch their visibility after creation.
     */
    public EditTextPreference apiKeyPreference, locationIdPreference, cityIdPreference;

    // Stop listening for preference changes.
    @Override
    public void onPause() {
        // Paired with registration in onResume, so mode changes are only applied while the
        // fragment is resumed.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    // Start listening for preference changes.
    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.weather_preferences, rootKey);
        final ListPreference mode = findPreference("weather_mode");
        apiKeyPreference = findPreference("weather_apikey");
        locationIdPreference = findPreference("weather_locationid");
        cityIdPreference = findPreference("weather_cityid");

        // Switching on a null String throws NullPointerException, so the mode list needs a stored
        // value or an XML default. Any value other than "0" or "1" keeps the visibility set in the
        // XML.
        switch (mode.getValue()) {
            case "0":
                apiKeyPreference.setVisible(true);
                locationIdPreference.setVisible(true);
                cityIdPreference.setVisible(false);
                break;
            case "1":
                apiKeyPreference.setVisible(false);
                locationIdPreference.setVisible(false);
                cityIdPreference.setVisible(true);
                break;
        }

        // Kinds 0, 2 and 3 serve as summary providers for the three source entries.
        apiKeyPreference.setSummaryProvider(new WeatherPreferenceListener(this, 0));


        locationIdPreference.setOnBindEditTextListener(EditTextBinder.VARIANT_25);

        locationIdPreference.setSummaryProvider(new WeatherPreferenceListener(this, 2));


        cityIdPreference.setOnBindEditTextListener(SteamInputConfig.NUMERIC_PLAIN_D);

        cityIdPreference.setSummaryProvider(new WeatherPreferenceListener(this, 3));


        // The three description entries use kinds 4, 5 and 6 for their clicks.
        Preference des = findPreference("weather_des");
        des.setOnPreferenceClickListener(new WeatherPreferenceListener(this, 4));

        Preference des1 = findPreference("weather_des1");
        des1.setOnPreferenceClickListener(new WeatherPreferenceListener(this, 5));

        Preference des2 = findPreference("weather_des2");
        des2.setOnPreferenceClickListener(new WeatherPreferenceListener(this, 6));


        // Styling entries, enabled and titled below from the purchase flag.
        ListPreference size = findPreference("weather_picture_size");
        EditTextPreference weatherTextSize = findPreference("weather_textsize");
        ColorPreferenceCompat weatherColor = findPreference("weather_color");
        Preference weatherPreview = findPreference("weather_preview");

        //noinspection ConstantConditions
        size.setEnabled(isPurchased());
        // All four styling entries get the same isPurchased() value in setEnabled, and the locked label
        // variant in setTitle when it is false. The flag is read from storage again on every call.
        size.setTitle(isPurchased() ? getString(R.string.pictureSize) : getString(R.string.pictureSizeL));
        weatherTextSize.setEnabled(isPurchased());
        weatherTextSize.setTitle(isPurchased() ? getString(R.string.text_size) : getString(R.string.text_sizeL));
        weatherColor.setEnabled(isPurchased());
        weatherColor.setTitle(isPurchased() ? getString(R.string.text_color) : getString(R.string.text_colorL));
        weatherPreview.setEnabled(isPurchased());
        weatherPreview.setTitle(isPurchased() ? getString(R.string.preview) : getString(R.string.preview_locked));

        // Here the binder comes from EditTextBinder and the summary provider from
        // SteamInputConfig.
        weatherTextSize.setOnBindEditTextListener(EditTextBinder.VARIANT_26);
        weatherTextSize.setSummaryProvider(SteamInputConfig.NUMERIC_LENGTH3_J);

        // Kind 1 handles the preview entry's clicks.
        weatherPreview.setOnPreferenceClickListener(new WeatherPreferenceListener(this, 1));
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the mode key is handled. A removed key reads as "0" and brings back the API key and
        // location entries.
        if (key.equals("weather_mode")) {
            switch (sharedPreferences.getString(key, "0")) {
                case "0":
                    apiKeyPreference.setVisible(true);
                    locationIdPreference.setVisible(true);
                    cityIdPreference.setVisible(false);
                    break;
                case "1":
                    apiKeyPreference.setVisible(false);

                    locationIdPreference.setVisible(false);
                    cityIdPreference.setVisible(true);
                    break;
            }
        }

    }
    /**
     * Returns a boxed Boolean that setEnabled unboxes; getBoolean yields false when the flag was
     * never stored.
     */
    public final Boolean isPurchased() {
        return requireContext().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isBuy", false);
    }

}
