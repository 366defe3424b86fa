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
 * Countdown settings screen. Its controls are kept in fields so the change listener can update
 * them when "count_down_mode" changes.
 */
public class CountDownFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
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
        setPreferencesFromResource(R.xml.count_down_preferences, rootKey);
        Preference datePicker = findPreference("count_down_date_picker");
        dayTextSizePreference = findPreference("countdown_day_textsize");
        descTextSizePreference = findPreference("countdown_des_textsize");
        picturePreference = findPreference("countdown_picture_size");
        colorPreference = findPreference("countdown_color");
        descColorPreference = findPreference("countdown_des_color");
        previewPreference = findPreference("countdownp_preview");

        prefs = PreferenceManager.getDefaultSharedPreferences(e0());
        year = prefs.getInt("count_down_year", 0);
        month = prefs.getInt("count_down_month", 0);
        day = prefs.getInt("count_down_day", 0);

        // A zero in any of the three stored parts counts as no saved date. The stored month is
        // shown as is, while the fallback adds 1 to Calendar's 0-based month (month 2 shows as 3)
        // and uses today's day plus one.
        if (year != 0 && month != 0 && day != 0) {
            datePicker.K(getString(R.string.date_format3, year, month, day));
        } else
            datePicker.K(getString(R.string.date_format3, calendar.get(YEAR), calendar.get(MONTH) + 1, calendar.get(DAY_OF_MONTH) + 1));

        descPreference = findPreference("count_down_des");

        // The description entries get true for any mode other than "0", and the picture size only
        // for "0". A missing mode reads as "0".
        descPreference.H(!prefs.getString("count_down_mode", "0").equals("0"));
        descPreference.P = new CountDownPreferenceListener(this, 0);
        descPreference.t();

        picturePreference.M(prefs.getString("count_down_mode", "0").equals("0"));
        descTextSizePreference.M(!prefs.getString("count_down_mode", "0").equals("0"));
        descColorPreference.M(!prefs.getString("count_down_mode", "0").equals("0"));

        // Kind 1 is the date picker, 0 the description text and 2 the preview.
        datePicker.j = new CountDownPreferenceListener(this, 1);

        // Same "isBuy" flag that isPurchased reads in the other screens, read once here. False
        // picks the locked label variants for every styled entry.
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


        dayTextSizePreference.Y = SteamInputConfig.NUMERIC_LENGTH3;

        dayTextSizePreference.P = EditTextBinder.VARIANT_3;

        dayTextSizePreference.t();

        descTextSizePreference.Y = SteamInputConfig.NUMERIC_LENGTH3_B;

        descTextSizePreference.P = EditTextBinder.VARIANT_4;

        descTextSizePreference.t();

        previewPreference.j = new CountDownPreferenceListener(this, 2);

    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The switch handles only "0" and "1", but the three M calls below treat every non-"0"
        // value as the other mode. An unknown mode updates those three and leaves descPreference
        // as it was.
        if (key.equals("count_down_mode")) {
            switch (sharedPreferences.getString(key, "0")) {
                case "0":
                    descPreference.H(false);
                    break;
                case "1":
                    descPreference.H(true);
                    break;
            }
            picturePreference.M(prefs.getString("count_down_mode", "0").equals("0"));
            descTextSizePreference.M(!prefs.getString("count_down_mode", "0").equals("0"));
            descColorPreference.M(!prefs.getString("count_down_mode", "0").equals("0"));
        }

    }
}
