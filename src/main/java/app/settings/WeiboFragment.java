/*
 * Builds the Weibo settings screen. The container ID entry gets its summary from
 * WeiboPreferenceListener kind 0, the description entry passes a fixed URL to UrlOpener through
 * kind 1, and the preview entry uses kind 2. The picture size, text size, color and preview
 * entries are enabled, with unlocked titles, only when the "isBuy" flag in the private "data" file
 * is true.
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

/**
 * Registers no preference change listener, so nothing here reacts to later edits while the screen
 * is open.
 */
public class WeiboFragment extends PreferenceFragmentCompat {
    public static final int defaultValue = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.weibo_preferences, rootKey);
        EditTextPreference containerIdPreference = findPreference("weibo_containerid");

        containerIdPreference.setOnBindEditTextListener(EditTextBinder.VARIANT_27);

        // Kind 0 is used only as a summary provider; provideSummary ignores the kind.
        containerIdPreference.setSummaryProvider(new WeiboPreferenceListener(this, 0));


        // Kind 1 makes a click on the description entry open the guide URL.
        Preference des = findPreference("weibo_des");
        des.setOnPreferenceClickListener(new WeiboPreferenceListener(this, 1));

        ListPreference size = findPreference("weibo_picture_size");
        EditTextPreference weiboTextSize = findPreference("weibo_textsize");
        ColorPreferenceCompat weiboColor = findPreference("weibo_color");
        Preference weiboPreview = findPreference("weibo_preview");

        //noinspection ConstantConditions
        size.setEnabled(isPurchased());
        // The four styling entries all follow isPurchased(), taking the locked label variant in setTitle
        // when it is false.
        size.setTitle(isPurchased() ? getString(R.string.pictureSize) : getString(R.string.pictureSizeL));
        weiboTextSize.setEnabled(isPurchased());
        weiboTextSize.setTitle(isPurchased() ? getString(R.string.text_size) : getString(R.string.text_sizeL));
        weiboColor.setEnabled(isPurchased());
        weiboColor.setTitle(isPurchased() ? getString(R.string.text_color) : getString(R.string.text_colorL));
        weiboPreview.setEnabled(isPurchased());
        weiboPreview.setTitle(isPurchased() ? getString(R.string.preview) : getString(R.string.preview_locked));

        weiboTextSize.setOnBindEditTextListener(SteamInputConfig.NUMERIC_LENGTH3_K);
        weiboTextSize.setSummaryProvider(EditTextBinder.VARIANT_28);

        // Kind 2 takes the listener's default branch, which starts Preview.
        weiboPreview.setOnPreferenceClickListener(new WeiboPreferenceListener(this, 2));
    }


    /**
     * Read from storage on every call; returns false when the flag was never stored.
     */
    public final Boolean isPurchased() {
        return requireContext().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isBuy", false);
    }
}
