/*
 * Builds the NeteaseMusic settings screen from XML and wires the id summary, guide and preview
 * listeners. It also locks the picture size, text size, color and preview entries unless the
 * "isBuy" flag is set. The flag is read from the private "data" preferences, so the lock reflects
 * its value when the screen is created.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import pink.left.l_clock.R;

public class NeteaseMusicFragment extends PreferenceFragmentCompat {
    public static final int DEFAULT_MODE=0;

    /**
     * Reads "isBuy" afresh on each call and defaults to false, so a missing flag keeps the gated
     * entries locked.
     */
    public final Boolean isBought(){
        SharedPreferences prefs = requireContext().getSharedPreferences("data", Context.MODE_PRIVATE);
        return prefs.getBoolean("isBuy",false);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // 必须覆盖此方法才会加载fragment
        setPreferencesFromResource(R.xml.neteasemusic_preferences, rootKey);

        // findPreference returns null for a key absent from the XML, so each key used here must
        // exist in neteasemusic_preferences.
        EditTextPreference netease_music_id = findPreference("netease_music_id");
        netease_music_id.setOnBindEditTextListener(EditTextBinder.VARIANT_10);
        netease_music_id.setSummaryProvider(new NeteaseClickListener(this, DEFAULT_MODE));
        Preference netease_music_des = findPreference("netease_music_des");
        netease_music_des.setOnPreferenceClickListener(new NeteaseClickListener(this, 1));
        Preference netease_picture_size = findPreference("netease_music_picture_size");
        Preference netease_music_text_size = findPreference("netease_music_textsize");
        Preference netease_music_color = findPreference("netease_music_color");
        Preference netease_music_preview = findPreference("netease_music_preview");

        //禁止一切非会员操作 利用sharep传递会员状态
        netease_picture_size.setEnabled(isBought());
        // Each gated entry is disabled and switched to its alternate title together, and both
        // follow the same flag.
        netease_picture_size.setTitle(isBought() ? getString(R.string.pictureSize) : getString(R.string.pictureSizeL));

        netease_music_text_size.setEnabled(isBought());
        netease_music_text_size.setTitle(isBought() ? getString(R.string.text_size) : getString(R.string.text_sizeL));

        netease_music_color.setEnabled(isBought());
        netease_music_color.setTitle(isBought() ? getString(R.string.text_color) : getString(R.string.text_colorL));

        netease_music_preview.setEnabled(isBought());
        netease_music_preview.setTitle(isBought() ? getString(R.string.preview) : getString(R.string.preview_locked));

        //设置字体大小输入
        ((EditTextPreference) netease_music_text_size).setOnBindEditTextListener(SteamInputConfig.NUMERIC_LENGTH3_F);
        ((EditTextPreference) netease_music_text_size).setSummaryProvider(EditTextBinder.VARIANT_11);

        // Index 2 reaches the default branch of NeteaseClickListener, which starts Preview with
        // the name "NeteaseMusic".
        netease_music_preview.setOnPreferenceClickListener(new NeteaseClickListener(this, 2));
    }


}
