/*
 * Builds the days-gone settings screen from an XML resource and shows the start date in the date
 * entry's summary, using today's date for any part not stored. The "days_gone_mode" value decides
 * whether the description can be edited and which of the picture size and description styling
 * entries are visible. The "isBuy" flag in the private "data" file enables the styling and preview
 * entries and picks unlocked or locked titles. DaysGonePreferenceListener provides the description
 * summary (kind 0), the date dialog (kind 1) and the preview (kind 2), reading the year, month and
 * day fields this fragment fills. Mode changes are observed only while the fragment is resumed.
 */
package app.settings;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import java.util.Calendar;

import pink.left.l_clock.R;

public class DaysGoneFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int defaultValue = 0;
    public SharedPreferences prefs;
    public ColorPreferenceCompat colorPreference, descColorPreference;
    public EditTextPreference descPreference, dayTextSizePreference, descTextSizePreference;
    public ListPreference picturePreference;
    public Preference previewPreference;
    /**
     * Read by DaysGonePreferenceListener kind 1 to seed its date dialog, so they are filled in
     * onCreatePreferences before the date entry can be clicked.
     */
    public int year, month, day;
    /**
     * Captured when the fragment object is built; it supplies today's date for the defaults below.
     */
    public Calendar calendar = Calendar.getInstance();

    // Stop listening for preference changes.
    @Override
    public void onPause() {
        // Unregistering here, paired with registering in onResume, limits mode updates to the
        // resumed state.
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
        // Inflation has to come first, because each findPreference below returns an entry from
        // this hierarchy that is dereferenced later.
        setPreferencesFromResource(R.xml.days_gone_preferences, rootKey);
        Preference datePicker = findPreference("days_gone_date_picker");
        dayTextSizePreference = findPreference("daysgone_day_textsize");
        descTextSizePreference = findPreference("daysgone_des_textsize");
        picturePreference = findPreference("daysgone_picture_size");
        colorPreference = findPreference("daysgone_color");
        descColorPreference = findPreference("daysgone_des_color");
        previewPreference = findPreference("daysgonep_preview");

        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // The stored month is 1-based (DatePickerListener writes it so), and only the fallback
        // adds 1 to Calendar's 0-based month. DaysGonePreferenceListener takes 1 off again for the
        // dialog. With nothing stored, each part defaults to today, with no day offset.
        year = prefs.getInt("days_gone_year", calendar.get(YEAR));
        // For example, with nothing stored and Calendar's MONTH at 0, month becomes 1 here, and
        // the dialog later opens on index 0.
        month = prefs.getInt("days_gone_month", calendar.get(MONTH) + 1);
        day = prefs.getInt("days_gone_day", calendar.get(DAY_OF_MONTH));

        // There is no zero check here: the summary always shows the three values, stored or
        // defaulted, through the date_format1 string.
        datePicker.setSummary(getString(R.string.date_format1, year, month, day));

        descPreference = findPreference("days_gone_des");

        // The description can be edited only when the mode is not "0". An absent mode reads as
        // "0".
        descPreference.setEnabled(!prefs.getString("days_gone_mode", "0").equals("0"));
        descPreference.setSummaryProvider(new DaysGonePreferenceListener(this, 0));

        // Mode "0" shows picture size and hides the description size and color. Any other value
        // shows those two and hides picture size.
        picturePreference.setVisible(prefs.getString("days_gone_mode", "0").equals("0"));
        descTextSizePreference.setVisible(!prefs.getString("days_gone_mode", "0").equals("0"));
        descColorPreference.setVisible(!prefs.getString("days_gone_mode", "0").equals("0"));

        datePicker.setOnPreferenceClickListener(new DaysGonePreferenceListener(this, 1));

        // getBoolean defaults to false, so without a stored flag every styling entry and the
        // preview are disabled and titled with the locked strings.
        if (requireContext().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isBuy", false)) {
            picturePreference.setEnabled(true);
            picturePreference.setTitle(getString(R.string.pictureSize));
            dayTextSizePreference.setEnabled(true);
            dayTextSizePreference.setTitle(getString(R.string.countdown1));
            colorPreference.setEnabled(true);
            colorPreference.setTitle(getString(R.string.countdown3));
            descTextSizePreference.setEnabled(true);
            descTextSizePreference.setTitle(getString(R.string.countdown4));
            descColorPreference.setEnabled(true);
            descColorPreference.setTitle(getString(R.string.countdown5));
            previewPreference.setEnabled(true);
            previewPreference.setTitle(getString(R.string.preview));
        } else {
            picturePreference.setEnabled(false);
            picturePreference.setTitle(getString(R.string.pictureSizeL));
            dayTextSizePreference.setEnabled(false);
            dayTextSizePreference.setTitle(getString(R.string.countdown11));
            colorPreference.setEnabled(false);
            colorPreference.setTitle(getString(R.string.countdown33));
            descTextSizePreference.setEnabled(false);
            descTextSizePreference.setTitle(getString(R.string.countdown44));
            descColorPreference.setEnabled(false);
            descColorPreference.setTitle(getString(R.string.countdown55));
            previewPreference.setEnabled(false);
            previewPreference.setTitle(getString(R.string.preview_locked));
        }


        // The size entries use their own shared constants (NUMERIC_LENGTH3_C/_D and VARIANT_5/6),
        // distinct from the ones the countdown screen uses.
        dayTextSizePreference.setOnBindEditTextListener(SteamInputConfig.NUMERIC_LENGTH3_C);

        dayTextSizePreference.setSummaryProvider(EditTextBinder.VARIANT_5);


        descTextSizePreference.setOnBindEditTextListener(SteamInputConfig.NUMERIC_LENGTH3_D);

        descTextSizePreference.setSummaryProvider(EditTextBinder.VARIANT_6);


        // Kind 2 opens the preview. In the listener, any kind other than 1 takes that branch.
        previewPreference.setOnPreferenceClickListener(new DaysGonePreferenceListener(this, 2));

    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only "0" and "1" change descPreference, while the three setVisible calls below treat every
        // non-"0" value as the other mode.
        if (key.equals("days_gone_mode")) {
            // Falls back to "0" if the key was removed, which disables the description.
            switch (sharedPreferences.getString(key, "0")) {
                case "0":
                    descPreference.setEnabled(false);
                    break;
                case "1":
                    descPreference.setEnabled(true);
                    break;
            }
            // Same rule as in onCreatePreferences, so visibility follows the new mode without
            // rebuilding the screen.
            picturePreference.setVisible(prefs.getString("days_gone_mode", "0").equals("0"));
            descTextSizePreference.setVisible(!prefs.getString("days_gone_mode", "0").equals("0"));
            descColorPreference.setVisible(!prefs.getString("days_gone_mode", "0").equals("0"));
        }

    }
}
