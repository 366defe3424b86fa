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
 * Days-since settings screen. Its controls are kept in fields so the change listener can update
 * them when "days_gone_mode" changes.
 */
public class DaysGoneFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public SharedPreferences prefs;
    public ColorPreferenceCompat colorPreference, descColorPreference;
    public EditTextPreference descPreference, dayTextSizePreference, descTextSizePreference;
    public ListPreference picturePreference;
    public Preference previewPreference;
    public int year, month, day;
    public Calendar calendar = Calendar.getInstance();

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
        setPreferencesFromResource(R.xml.days_gone_preferences, rootKey);
        Preference datePicker = findPreference("days_gone_date_picker");
        dayTextSizePreference = findPreference("daysgone_day_textsize");
        descTextSizePreference = findPreference("daysgone_des_textsize");
        picturePreference = findPreference("daysgone_picture_size");
        colorPreference = findPreference("daysgone_color");
        descColorPreference = findPreference("daysgone_des_color");
        previewPreference = findPreference("daysgonep_preview");

        prefs = PreferenceManager.getDefaultSharedPreferences(e0());

        // The stored month is Calendar's 0-based value, and 1 is added for display: stored 2
        // becomes 3 here, and DaysGonePreferenceListener takes it off again for the dialog. With
        // nothing stored, each part defaults to today, with no day offset.
        year = prefs.getInt("days_gone_year", calendar.get(YEAR));
        month = prefs.getInt("days_gone_month", calendar.get(MONTH)) + 1;
        day = prefs.getInt("days_gone_day", calendar.get(DAY_OF_MONTH));

        datePicker.K(getString(R.string.date_format1, year, month, day));

        descPreference = findPreference("days_gone_des");

        // The description entries get true for any mode other than "0", and the picture size only
        // for "0". A missing mode reads as "0".
        descPreference.H(!prefs.getString("days_gone_mode", "0").equals("0"));
        descPreference.P = new DaysGonePreferenceListener(this, 0);
        descPreference.t();

        picturePreference.M(prefs.getString("days_gone_mode", "0").equals("0"));
        descTextSizePreference.M(!prefs.getString("days_gone_mode", "0").equals("0"));
        descColorPreference.M(!prefs.getString("days_gone_mode", "0").equals("0"));

        // Kind 1 is the date picker, 0 the description text and 2 the preview.
        datePicker.j = new DaysGonePreferenceListener(this, 1);

        // False picks the locked label variants for every styled entry. The flag is read once per
        // creation.
        if (e0().getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("isBuy", false)) {
            picturePreference.H(true);
            picturePreference.L(C(R.string.pictureSize));
            dayTextSizePreference.H(true);
            dayTextSizePreference.L(C(R.string.countdown1));
            colorPreference.H(true);
            colorPreference.L(C(R.string.countdown3));
            descTextSizePreference.H(true);
            descTextSizePreference.L(C(R.string.countdown4));
            descColorPreference.H(true);
            descColorPreference.L(C(R.string.countdown5));
            previewPreference.H(true);
            previewPreference.L(C(R.string.preview));
        } else {
            picturePreference.H(false);
            picturePreference.L(C(R.string.pictureSizeL));
            dayTextSizePreference.H(false);
            dayTextSizePreference.L(C(R.string.countdown11));
            colorPreference.H(false);
            colorPreference.L(C(R.string.countdown33));
            descTextSizePreference.H(false);
            descTextSizePreference.L(C(R.string.countdown44));
            descColorPreference.H(false);
            descColorPreference.L(C(R.string.countdown55));
            previewPreference.H(false);
            previewPreference.L(C(R.string.preview_locked));
        }


        dayTextSizePreference.Y = SteamInputConfig.NUMERIC_LENGTH3_C;

        dayTextSizePreference.P = EditTextBinder.VARIANT_5;

        dayTextSizePreference.t();

        descTextSizePreference.Y = SteamInputConfig.NUMERIC_LENGTH3_D;

        descTextSizePreference.P = EditTextBinder.VARIANT_6;

        descTextSizePreference.t();

        previewPreference.j = new DaysGonePreferenceListener(this, 2);

    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only "0" and "1" change descPreference, while the three M calls below treat every
        // non-"0" value as the other mode.
        if (key.equals("days_gone_mode")) {
            switch (sharedPreferences.getString(key, "0")) {
                case "0":
                    descPreference.H(false);
                    break;
                case "1":
                    descPreference.H(true);
                    break;
            }
            picturePreference.M(prefs.getString("days_gone_mode", "0").equals("0"));
            descTextSizePreference.M(!prefs.getString("days_gone_mode", "0").equals("0"));
            descColorPreference.M(!prefs.getString("days_gone_mode", "0").equals("0"));
        }

    }
}
