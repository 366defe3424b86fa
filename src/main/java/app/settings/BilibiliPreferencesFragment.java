/*
 * Builds the Bilibili settings screen from R.xml.bilibili_preferences and wires items to
 * BilibiliPreferenceHandler instances whose integer type selects their role: types 0 and 1 supply
 * summaries, and types 2, 3 and 4 handle clicks. Prefs is initialized before the stored mode is
 * read. That mode decides which items are visible and what the mode item's summary says. Four paid
 * styling items are enabled and retitled from the purchase flag that isBought reads. The mode
 * item's click listener, a PlayedTimeChooser, receives the fragment and the mode-dependent items.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import app.account.Prefs;
import pink.left.l_clock.R;

@SuppressWarnings({"WeakerAccess", "unused"})
public class BilibiliPreferencesFragment extends PreferenceFragmentCompat
{
    // Visibility mode: 1 shows sessdata and the second description item, and 0 shows the three
    // styling items. The constructor's 0 is overwritten by the stored value in
    // onCreatePreferences.
    public int mode;
    public BilibiliPreferencesFragment()
    {
        mode = 0;
    }
    public EditTextPreference sessdataPreference;

        public static final int DEFAULT_MODE = 0;
        @Override
        public void onCreatePreferences(Bundle bundle, String s) {

            setPreferencesFromResource(R.xml.bilibili_preferences, s);

            // Runs before the mode is read on the next line, using the fragment's attached
            // context. requireContext throws if the fragment is not attached.
            Prefs.initPreferences(requireContext());

            mode = Prefs.BilibiliPrefs.getMode();

                sessdataPreference = (EditTextPreference) findPreference("bilibili_sessdata");
                sessdataPreference.setSummaryProvider(new BilibiliPreferenceHandler(this, 0));
                EditTextPreference bilibiliUid = (EditTextPreference) findPreference("bilibili_uid");
                bilibiliUid.setOnBindEditTextListener(SteamInputConfig.NUMERIC_INPUT);
                bilibiliUid.setSummaryProvider(new BilibiliPreferenceHandler(this,1));
                findPreference("bilibili_des").setOnPreferenceClickListener(new BilibiliPreferenceHandler(this,2));
                Preference bilibili_des1 = findPreference("bilibili_des1");
                bilibili_des1.setOnPreferenceClickListener(new BilibiliPreferenceHandler(this,3));
                ListPreference fansNumPictureSize = (ListPreference) findPreference("bili_picture_size");
                EditTextPreference fansNumTextSize = (EditTextPreference) findPreference("bili_textsize");
                ColorPreferenceCompat fansNumTextColor = (ColorPreferenceCompat) findPreference("bili_color");
                Preference fansNumPreview = findPreference("bili_preview");
                // Paid options are enabled and titled according to the purchase state
                fansNumPictureSize.setEnabled(isBought());
                fansNumPictureSize.setTitle(isBought() ? getString(R.string.pictureSize) : getString(R.string.pictureSizeL));
                fansNumTextSize.setEnabled(isBought());
                fansNumTextSize.setTitle(isBought() ? getString(R.string.text_size) : getString(R.string.text_sizeL));
                fansNumTextColor.setEnabled(isBought());
                fansNumTextColor.setTitle(isBought() ? getString(R.string.text_color) : getString(R.string.text_colorL));
                fansNumPreview.setEnabled(isBought());
                fansNumPreview.setTitle(isBought() ? getString(R.string.preview) : getString(R.string.preview_locked));
                fansNumTextSize.setOnBindEditTextListener(EditTextBinder.VARIANT_0);
                fansNumTextSize.setSummaryProvider(SteamInputConfig.NUMERIC_DEFAULT_60);
                fansNumPreview.setOnPreferenceClickListener(new BilibiliPreferenceHandler(this, 4));

            int titleId;
            Preference bilibiliMode = findPreference("bili_mode");
            // A mode of 0 or 1 sets the summary to the matching string; any other value sets no
            // summary here.
            switch (mode) {
                case 0:
                    titleId = R.string.fans_num;
                    bilibiliMode.setSummary(getString(titleId));
                    break;
                case 1:
                    titleId = R.string.detailed_data;
                    bilibiliMode.setSummary(getString(titleId));
                    break;
            }

            // With mode 1, bilibili_des1 and sessdata are shown and the three styling items are
            // hidden; with mode 0 it is the reverse. Any other mode hides all five. The preview
            // item is not affected.
            bilibili_des1.setVisible(mode == 1);
            sessdataPreference.setVisible(mode == 1);
            fansNumPictureSize.setVisible(mode == 0);
            fansNumTextSize.setVisible(mode == 0);
            fansNumTextColor.setVisible(mode == 0);
            // sessdataPreference is not among the arguments; the chooser receives the fragment,
            // whose public field holds it.
            bilibiliMode.setOnPreferenceClickListener(new PlayedTimeChooser(this, bilibiliMode,
                    bilibili_des1, fansNumPictureSize,
                    fansNumTextSize, fansNumTextColor));
        }

    // Reads the stored purchase flag
    public final Boolean isBought() {
        // Looks up the boolean isBuy in the private SharedPreferences file named data, defaulting
        // to false. Each call reads it anew, so every repeated call above does its own lookup.
        return requireContext().getSharedPreferences("data",Context.MODE_PRIVATE).getBoolean("isBuy",false);
    }
}
