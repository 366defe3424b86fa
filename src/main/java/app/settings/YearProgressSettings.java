/*
 * Builds the year progress settings screen from its XML resource and wires up its rows. The two
 * text sizes get numeric editors and summary providers from SteamInputConfig, EditTextBinder and
 * DefaultSummaryProvider. Every size, color and preview row is then enabled and titled by one
 * purchase flag, isBuy in the "data" preferences, with a locked title on each row when the flag is
 * false. Clicks on the preview row go to PreferenceClickListener.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import app.ui.PreferenceClickListener;
import pink.left.l_clock.R;

public class YearProgressSettings extends PreferenceFragmentCompat {
    public static final int defaultIndex = 0;
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.year_progress_preferences, rootKey);

        // Each findPreference result is cast and used without a check, so every key must exist in
        // year_progress_preferences.
        EditTextPreference yp_year_textsize = (EditTextPreference) findPreference("yp_year_textsize");
        EditTextPreference yp_percent_textsize = (EditTextPreference) findPreference("yp_percent_textsize");
        ColorPreferenceCompat yp_year_color = (ColorPreferenceCompat) findPreference("yp_year_color");
        ColorPreferenceCompat yp_percent_color = (ColorPreferenceCompat) findPreference("yp_percent_color");
        ColorPreferenceCompat yp_edge_color = (ColorPreferenceCompat) findPreference("yp_edge_color");
        ColorPreferenceCompat yp_progressbar_color = (ColorPreferenceCompat) findPreference("yp_progressbar_color");
        ColorPreferenceCompat yp_background_color = (ColorPreferenceCompat) findPreference("yp_background_color");
        Preference yp_preview = findPreference("yp_preview");

        // The year and percent sizes share the SteamInputConfig family but take different
        // summary providers.
        yp_year_textsize.setOnBindEditTextListener(SteamInputConfig.NUMERIC_LENGTH3_L);
        yp_year_textsize.setSummaryProvider(EditTextBinder.VARIANT_29);

        yp_percent_textsize.setOnBindEditTextListener(SteamInputConfig.NUMERIC_LENGTH3_M);
        yp_percent_textsize.setSummaryProvider(DefaultSummaryProvider.defaultSummary);

        // Each setEnabled and setTitle pair reads isPurchased again, so every row costs two
        // preference reads. The flag is checked only while this method runs, so a purchase takes
        // effect once the preferences are built again.
        yp_year_textsize.setEnabled(isPurchased());
        yp_year_textsize.setTitle(getString(isPurchased() ? R.string.yp1 : R.string.yp2));
        yp_percent_textsize.setEnabled(isPurchased());
        yp_percent_textsize.setTitle(getString(isPurchased() ? R.string.yp3 : R.string.yp4));
        yp_year_color.setEnabled(isPurchased());
        yp_year_color.setTitle(getString(isPurchased() ? R.string.yp5 : R.string.yp6));
        yp_percent_color.setEnabled(isPurchased());
        yp_percent_color.setTitle(getString(isPurchased() ? R.string.yp13 : R.string.yp14));
        yp_edge_color.setEnabled(isPurchased());
        yp_edge_color.setTitle(getString(isPurchased() ? R.string.yp7 : R.string.yp8));
        yp_progressbar_color.setEnabled(isPurchased());
        yp_progressbar_color.setTitle(getString(isPurchased() ? R.string.yp9 : R.string.yp10));
        yp_background_color.setEnabled(isPurchased());
        yp_background_color.setTitle(getString(isPurchased() ? R.string.yp11 : R.string.yp12));
        yp_preview.setEnabled(isPurchased());
        yp_preview.setTitle(getString(isPurchased() ? R.string.preview : R.string.preview_locked));
        yp_preview.setOnPreferenceClickListener(new PreferenceClickListener(this));
    }

    /**
     * Returns false when isBuy was never written, which leaves every gated row disabled with its
     * locked title.
     */
    public final Boolean isPurchased() {
        return requireContext().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isBuy", false);
    }
}
