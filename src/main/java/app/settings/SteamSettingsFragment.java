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

/**
 * Steam settings screen. It also listens for shared-preference changes so the game id field
 * follows steam_mode after the screen is built.
 */
public class SteamSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int defaultIndex = 0;

    public EditTextPreference gameIdPreference;


    /**
     * Counterpart of R. The listener is added there and removed here, so changes are handled only
     * between the two calls.
     */
    @Override
    public void Q() {
        Z.c().unregisterOnSharedPreferenceChangeListener(this);
        H = true;
    }

    @Override
    public void R() {
        H = true;
        Z.c().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run first. Every b(key) lookup below depends on these keys existing in
        // R.xml.steam_preferences.
        s0(R.xml.steam_preferences, rootKey);

        Preference steamApikey = (EditTextPreference) b("steam_apikey");
        // Kind numbers must match the SteamPreferenceHandler switches. Kinds 0, 3 and 5 are
        // summaries, and 1, 2, 4 and 6 are clicks. Kinds 5 and 6 reach the default branches.
        steamApikey.P = new SteamPreferenceHandler(this, 0);
        steamApikey.t();

        Preference steamDes = b("steam_des");
        steamDes.j = new SteamPreferenceHandler(this, 2);

        Preference steam64id = (EditTextPreference) b("steam_64id");
        ((EditTextPreference) steam64id).Y = SteamInputConfig.NUMERIC_PLAIN;
        steam64id.P = new SteamPreferenceHandler(this, 3);
        steam64id.t();

        Preference steamDes1 = b("steam_des1");
        steamDes1.j = new SteamPreferenceHandler(this, 4);

        gameIdPreference = (EditTextPreference) b("steam_gameid");
        gameIdPreference.Y = EditTextBinder.VARIANT_14;
        gameIdPreference.P = new SteamPreferenceHandler(this, 5);
        gameIdPreference.t();

        Preference steamDes2 = b("steam_des2");
        steamDes2.j = new SteamPreferenceHandler(this, 6);

        // Same rule as onSharedPreferenceChanged: the game id applies only in mode "0". Any other
        // value leaves it as it is, and a null value throws.
        String currentMode = ((ListPreference)b("steam_mode")).Z;
        Objects.requireNonNull(currentMode);
        switch (currentMode) {
            case "0":
                gameIdPreference.M(true);
                break;
            case "1":
            case "2":
                gameIdPreference.M(false);
                break;
        }

        Preference ph = (ListPreference) b("steam_picture_size");

        EditTextPreference steamTextSize = (EditTextPreference) b("steam_num_textsize");
        EditTextPreference steamHRTextSize = (EditTextPreference) b("steam_hr_min_textsize");
        Preference steamColor = (ColorPreferenceCompat) b("steam_color");
        Preference steamHRColor = (ColorPreferenceCompat) b("steam_hr_color");
        Preference preview = b("steam_preview");

        // The "isBuy" flag is re-read for every item. When it is false, each item gets its locked
        // title string.
        ph.H(isBought());
        ph.L(C(isBought() ? R.string.pictureSize : R.string.pictureSizeL));

        steamTextSize.H(isBought());
        steamTextSize.L(C(isBought() ? R.string.num_text_size : R.string.num_text_size_locked));

        steamHRTextSize.H(isBought());
        steamHRTextSize.L(C(isBought() ? R.string.hr_min_text_size : R.string.hr_min_text_size_locked));

        steamColor.H(isBought());
        steamColor.L(C(isBought() ? R.string.text_color : R.string.text_colorL));

        steamHRColor.H(isBought());
        steamHRColor.L(C(isBought() ? R.string.hr_min_text_color : R.string.hr_min_text_color_locked));

        preview.H(isBought());
        preview.L(C(isBought() ? R.string.preview : R.string.preview_locked));

        // Variants 14 and 12 both set number input capped at three characters.
        steamTextSize.Y = SteamInputConfig.NUMERIC_LENGTH3_I;
        steamTextSize.P = EditTextBinder.VARIANT_15;
        steamTextSize.t();

        steamHRTextSize.Y = SteamInputConfig.NUMERIC_LENGTH3_H;
        steamHRTextSize.P = EditTextBinder.VARIANT_13;
        steamHRTextSize.t();

        preview.j = new SteamPreferenceHandler(this, 1);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if(key.equals("steam_mode")){
            // A missing value defaults to "0", which keeps the game id enabled.
            String currentMode = sharedPreferences.getString(key, "0");
            Objects.requireNonNull(currentMode);

            switch (currentMode) {
                case "0":
                    gameIdPreference.M(true);
                    break;
                case "1":
                case "2":
                    gameIdPreference.M(false);
                    break;
            }
        }
    }

    /**
     * Reads "isBuy" from the "data" file and returns false when it is absent. The result is boxed
     * and unboxed again at each call site.
     */
    public final Boolean isBought(){
        SharedPreferences isBuySharedPreferences = e0().getSharedPreferences("data", Context.MODE_PRIVATE);
        return isBuySharedPreferences.getBoolean("isBuy", false);
    }
}
