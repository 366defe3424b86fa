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

/**
 * Weather settings screen. The three ID fields are kept as fields so the change listener can
 * toggle them again after the mode changes.
 */
public class WeatherFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public EditTextPreference apiKeyPreference, locationIdPreference, cityIdPreference;

    // Stop listening for preference changes.
    @Override
    public void Q() {
        Z.c().unregisterOnSharedPreferenceChangeListener(this);
        this.H = true;
    }

    // Start listening for preference changes.
    @Override
    public void R() {
        this.H = true;
        Z.c().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.weather_preferences, rootKey);
        final ListPreference mode = findPreference("weather_mode");
        apiKeyPreference = findPreference("weather_apikey");
        locationIdPreference = findPreference("weather_locationid");
        cityIdPreference = findPreference("weather_cityid");

        // Mode "0" pairs the API key with the location ID, and mode "1" uses the city ID alone.
        // Any other value leaves all three as the XML set them.
        switch (mode.Z) {
            case "0":
                apiKeyPreference.M(true);
                locationIdPreference.M(true);
                cityIdPreference.M(false);
                break;
            case "1":
                apiKeyPreference.M(false);
                locationIdPreference.M(false);
                cityIdPreference.M(true);
                break;
        }

        // Each preference gets its own kind number for WeatherPreferenceListener: 0, 2 and 3 for
        // the ID fields, 1 for the preview, and 4 to 6 for the three description entries.
        apiKeyPreference.P = new WeatherPreferenceListener(this, 0);

        apiKeyPreference.t();

        locationIdPreference.Y = EditTextBinder.VARIANT_25;

        locationIdPreference.P = new WeatherPreferenceListener(this, 2);

        locationIdPreference.t();

        cityIdPreference.Y = SteamInputConfig.NUMERIC_PLAIN_D;

        cityIdPreference.P = new WeatherPreferenceListener(this, 3);

        cityIdPreference.t();

        Preference des = findPreference("weather_des");
        des.j = new WeatherPreferenceListener(this, 4);

        Preference des1 = findPreference("weather_des1");
        des1.j = new WeatherPreferenceListener(this, 5);

        Preference des2 = findPreference("weather_des2");
        des2.j = new WeatherPreferenceListener(this, 6);


        ListPreference size = findPreference("weather_picture_size");
        EditTextPreference weatherTextSize = findPreference("weather_textsize");
        ColorPreferenceCompat weatherColor = findPreference("weather_color");
        Preference weatherPreview = findPreference("weather_preview");

        //noinspection ConstantConditions
        size.H(isPurchased());
        // All four styling entries get the same isPurchased() value in H, and the locked label
        // variant in L when it is false. The flag is read from storage again on every call.
        size.L(isPurchased() ? C(R.string.pictureSize) : C(R.string.pictureSizeL));
        weatherTextSize.H(isPurchased());
        weatherTextSize.L(isPurchased() ? C(R.string.text_size) : C(R.string.text_sizeL));
        weatherColor.H(isPurchased());
        weatherColor.L(isPurchased() ? C(R.string.text_color) : C(R.string.text_colorL));
        weatherPreview.H(isPurchased());
        weatherPreview.L(isPurchased() ? C(R.string.preview) : C(R.string.preview_locked));

        weatherTextSize.Y = EditTextBinder.VARIANT_26;
        weatherTextSize.P = SteamInputConfig.NUMERIC_LENGTH3_J;
        weatherTextSize.t();

        weatherPreview.j = new WeatherPreferenceListener(this, 1);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Repeats the toggling in onCreatePreferences so the fields follow the mode while the
        // screen is shown. A missing mode reads as "0".
        if (key.equals("weather_mode")) {
            switch (sharedPreferences.getString(key, "0")) {
                case "0":
                    apiKeyPreference.M(true);
                    locationIdPreference.M(true);
                    cityIdPreference.M(false);
                    break;
                case "1":
                    apiKeyPreference.M(false);

                    locationIdPreference.M(false);
                    cityIdPreference.M(true);
                    break;
            }
        }

    }
    /**
     * Reads "isBuy" from the private "data" file. An absent key gives false, so a fresh install
     * gets the locked labels.
     */
    public final Boolean isPurchased() {
        return e0().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isBuy", false);
    }

}
