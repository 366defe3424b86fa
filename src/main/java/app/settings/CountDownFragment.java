/*
 * Builds the countdown settings screen from an XML resource. It puts the saved target date, or
 * tomorrow when none is saved, in the date entry's summary, and enables or shows the
 * description-related entries according to the stored "count_down_mode" value. The styling and
 * preview entries are enabled, with unlocked or locked titles, from the "isBuy" flag in the
 * private "data" preferences file. Clicks and summaries go to CountDownPreferenceListener objects
 * created with this fragment and a kind number (0, 1 or 2). Mode changes are re-applied only while
 * the fragment is resumed, between onResume and onPause.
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

/**
 * State is kept in public fields, so objects handed this fragment, such as its
 * CountDownPreferenceListener instances, can reach the entries and the stored date from outside.
 */
public class CountDownFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int defaultValue = 0;
    public SharedPreferences prefs;
    public ColorPreferenceCompat colorPreference, descColorPreference;
    public EditTextPreference descPreference, dayTextSizePreference, descTextSizePreference;
    public ListPreference picturePreference;
    public Preference previewPreference;
    /**
     * Parts of the saved target date, loaded in onCreatePreferences with 0 as the not-saved
     * default.
     */
    public int year, month, day;
    /**
     * Created along with the fragment object, so "tomorrow" below is one day after that moment,
     * not after the screen is redrawn.
     */
    public Calendar calendar = Calendar.getInstance();

    // Stop listening for preference changes.
    @Override
    public void onPause() {
        // Unregistering here, paired with registering in onResume, means mode changes are only
        // applied while the fragment is resumed.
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
        // Must run before the findPreference calls below, because they look keys up in the
        // hierarchy this inflates. Each result is dereferenced later, so every key must exist in
        // the XML.
        setPreferencesFromResource(R.xml.count_down_preferences, rootKey);
        Preference datePicker = findPreference("count_down_date_picker");
        dayTextSizePreference = findPreference("countdown_day_textsize");
        descTextSizePreference = findPreference("countdown_des_textsize");
        picturePreference = findPreference("countdown_picture_size");
        colorPreference = findPreference("countdown_color");
        descColorPreference = findPreference("countdown_des_color");
        previewPreference = findPreference("countdownp_preview");

        // The date parts and the mode are read from the app's default shared preferences.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        year = prefs.getInt("count_down_year", 0);
        month = prefs.getInt("count_down_month", 0);
        day = prefs.getInt("count_down_day", 0);

        // A zero in any of the three stored parts counts as no saved date. The stored month is
        // shown as is, while the fallback shows tomorrow's date, adding 1 to Calendar's 0-based
        // month (month 2 shows as 3).
        if (year != 0 && month != 0 && day != 0) {
            datePicker.setSummary(getString(R.string.date_format3, year, month, day));
        } else {
            // Cloning leaves the calendar field unchanged. add rolls the month and year over, so
            // the last day of a month becomes day 1 of the next month, and in December MONTH 11
            // wraps to 0 and shows as 1.
            Calendar tomorrow = (Calendar) calendar.clone();
            tomorrow.add(DAY_OF_MONTH, 1);
            datePicker.setSummary(getString(R.string.date_format3, tomorrow.get(YEAR), tomorrow.get(MONTH) + 1, tomorrow.get(DAY_OF_MONTH)));
        }

        descPreference = findPreference("count_down_des");

        // The description can be edited only when the mode is not "0". A missing mode reads as
        // "0", which leaves it disabled.
        descPreference.setEnabled(!prefs.getString("count_down_mode", "0").equals("0"));
        descPreference.setSummaryProvider(new CountDownPreferenceListener(this, 0));

        // Mode "0" shows the picture size entry and hides the description text size and color. Any
        // other mode shows those two and hides picture size.
        picturePreference.setVisible(prefs.getString("count_down_mode", "0").equals("0"));
        descTextSizePreference.setVisible(!prefs.getString("count_down_mode", "0").equals("0"));
        descColorPreference.setVisible(!prefs.getString("count_down_mode", "0").equals("0"));

        // Kind 1 handles the date entry's clicks, kind 0 above gives the description summary, and
        // kind 2 below handles the preview.
        datePicker.setOnPreferenceClickListener(new CountDownPreferenceListener(this, 1));

        // getBoolean defaults to false, so without a stored true flag all five styling entries and
        // the preview are disabled and get the locked title strings.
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


        // The size entries get shared static binder and summary-provider constants rather than new
        // objects.
        dayTextSizePreference.setOnBindEditTextListener(SteamInputConfig.NUMERIC_LENGTH3);

        dayTextSizePreference.setSummaryProvider(EditTextBinder.VARIANT_3);


        descTextSizePreference.setOnBindEditTextListener(SteamInputConfig.NUMERIC_LENGTH3_B);

        descTextSizePreference.setSummaryProvider(EditTextBinder.VARIANT_4);


        previewPreference.setOnPreferenceClickListener(new CountDownPreferenceListener(this, 2));

    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The switch handles only "0" and "1", but the three setVisible calls below treat every
        // non-"0" value as the other mode. An unknown mode updates those three and leaves
        // descPreference as it was.
        if (key.equals("count_down_mode")) {
            // Reads the new value from the store passed in, falling back to "0" if the key was
            // removed, which disables the description.
            switch (sharedPreferences.getString(key, "0")) {
                case "0":
                    descPreference.setEnabled(false);
                    break;
                case "1":
                    descPreference.setEnabled(true);
                    break;
            }
            // Repeats the visibility rule from onCreatePreferences, so the entries match the new
            // mode without rebuilding the screen.
            picturePreference.setVisible(prefs.getString("count_down_mode", "0").equals("0"));
            descTextSizePreference.setVisible(!prefs.getString("count_down_mode", "0").equals("0"));
            descColorPreference.setVisible(!prefs.getString("count_down_mode", "0").equals("0"));
        }

    }
}
