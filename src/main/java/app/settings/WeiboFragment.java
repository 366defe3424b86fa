package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import pink.left.l_clock.R;

/**
 * Weibo settings. Unlike the other screens it registers no change listener, so its entries are set
 * only when the screen is created.
 */
public class WeiboFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.weibo_preferences, rootKey);
        EditTextPreference containerIdPreference = findPreference("weibo_containerid");

        containerIdPreference.Y = EditTextBinder.VARIANT_27;

        // Kind 0 supplies the container ID summary. Kind 1 opens the guide and kind 2 the preview.
        containerIdPreference.P = new WeiboPreferenceListener(this, 0);

        containerIdPreference.t();

        Preference des = findPreference("weibo_des");
        des.j = new WeiboPreferenceListener(this, 1);

        ListPreference size = findPreference("weibo_picture_size");
        EditTextPreference weiboTextSize = findPreference("weibo_textsize");
        ColorPreferenceCompat weiboColor = findPreference("weibo_color");
        Preference weiboPreview = findPreference("weibo_preview");

        //noinspection ConstantConditions
        size.H(isPurchased());
        // The four styling entries all follow isPurchased(), taking the locked label variant in L
        // when it is false.
        size.L(isPurchased() ? C(R.string.pictureSize) : C(R.string.pictureSizeL));
        weiboTextSize.H(isPurchased());
        weiboTextSize.L(isPurchased() ? C(R.string.text_size) : C(R.string.text_sizeL));
        weiboColor.H(isPurchased());
        weiboColor.L(isPurchased() ? C(R.string.text_color) : C(R.string.text_colorL));
        weiboPreview.H(isPurchased());
        weiboPreview.L(isPurchased() ? C(R.string.preview) : C(R.string.preview_locked));

        weiboTextSize.Y = SteamInputConfig.NUMERIC_LENGTH3_K;
        weiboTextSize.P = EditTextBinder.VARIANT_28;
        weiboTextSize.t();

        weiboPreview.j = new WeiboPreferenceListener(this, 2);
    }


    /**
     * Reads "isBuy" from the private "data" file. An absent key gives false.
     */
    public final Boolean isPurchased() {
        return e0().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isBuy", false);
    }
}
