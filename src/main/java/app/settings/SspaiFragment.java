/*
 * Builds the Sspai settings screen from XML and attaches SspaiClickListener for the id summary,
 * guide and preview. It locks the picture size, text size, color and preview entries unless
 * "isBuy" is set in the private "data" preferences.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import pink.left.l_clock.R;

public class SspaiFragment extends PreferenceFragmentCompat {
    public static final int DEFAULT_MODE=0;

    public final Boolean isBought() {
        // Each call rereads the flag, which is false when absent, so the entries start locked.
        SharedPreferences prefs = requireContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        return prefs.getBoolean("isBuy", false);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        // 必须覆盖此方法才会加载fragment
        setPreferencesFromResource(R.xml.sspai_preferences, str);
        // findPreference yields null for a key missing from sspai_preferences, so every key used
        // here must exist there.
        Preference sspai_id = findPreference("sspai_id");
        // DEFAULT_MODE (0) is used only for the summary, and its click branch is never registered
        // here.
        sspai_id.setSummaryProvider(new SspaiClickListener(this, DEFAULT_MODE));

        Preference sspaiDes = findPreference("sspai_des");
        sspaiDes.setOnPreferenceClickListener(new SspaiClickListener(this, 1));
        Preference sspai_picture_size = findPreference("sspai_picture_size");
        Preference sspai_textsize = findPreference("sspai_textsize");
        Preference sspai_color = findPreference("sspai_color");
        Preference sspai_preview = findPreference("sspai_preview");

        //禁止一切非会员操作 利用sharedPreferences传递会员状态
        sspai_picture_size.setEnabled(isBought());
        // The disabled state and the alternate title switch together on the same flag.
        sspai_picture_size.setTitle(isBought() ? getString(R.string.pictureSize) : getString(R.string.pictureSizeL));

        sspai_textsize.setEnabled(isBought());
        sspai_textsize.setTitle(isBought() ? getString(R.string.text_size) : getString(R.string.text_sizeL));

        sspai_color.setEnabled(isBought());
        sspai_color.setTitle(isBought() ? getString(R.string.text_color) : getString(R.string.text_colorL));

        sspai_preview.setEnabled(isBought());
        sspai_preview.setTitle(isBought() ? getString(R.string.preview) : getString(R.string.preview_locked));

        ((EditTextPreference) sspai_textsize).setOnBindEditTextListener(SteamInputConfig.NUMERIC_LENGTH3_G);
        ((EditTextPreference) sspai_textsize).setSummaryProvider(EditTextBinder.VARIANT_12);

        // Index 2 reaches the default branch of SspaiClickListener, which starts Preview.
        sspai_preview.setOnPreferenceClickListener(new SspaiClickListener(this, 2));
    }
}
