/*
 * Builds the time display settings screen and adapts it to the purchase flag and the chosen clock
 * style. onCreatePreferences inflates the XML, fills the date format labels with today's date,
 * caches preferences into fields, and enables or locks the premium ones. It then attaches numeric
 * editors and summary providers and applies visibility for the current style. The style is an int
 * under "clockStyle" in the default shared preferences, labelled default, text and binary for 0, 1
 * and 2, and updatePreferenceVisibility uses it and the purchase flag to decide which groups show.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import java.util.Calendar;

import pink.left.l_clock.R;

import app.listeners.ClockStyleClickListener;
import app.ui.PreferenceClickListener;

public class TimeSettingsFragment extends PreferenceFragmentCompat {

    public static final int NO_FLAGS = 0;

    /**
     * Default shared preferences, assigned in onCreatePreferences; getClockStyle reads through it
     * and fails with NullPointerException if called earlier.
     */
    public SharedPreferences sharedPrefs;

    public SwitchPreference secondSwitchPref;
    public SwitchPreference weekSwitchPref;
    public SwitchPreference dateSwitchPref;
    public SwitchPreference lunarSwitchPref;

    public PreferenceCategory timeFormatCategory;
    public EditTextPreference timeTextSizePref;
    public EditTextPreference elseTextSizePref;

    public ColorPreferenceCompat timeColorPref;
    public ColorPreferenceCompat timeWeekColorPref;
    public ColorPreferenceCompat timeDateColorPref;
    public ColorPreferenceCompat timeLunarColorPref;

    public SwitchPreference style1DateWeekSwitchPref;
    public EditTextPreference style1TextSizePref;
    public EditTextPreference style1DateSizePref;
    public ColorPreferenceCompat style1ItsColorPref;
    public ColorPreferenceCompat style1TimeColorPref;
    public ColorPreferenceCompat style1DateColorPref;

    public SwitchPreference style2DateWeekSwitchPref;
    public ListPreference binarySizePref;
    public EditTextPreference style2DateWeekTextSizePref;
    public ColorPreferenceCompat style2DateWeekCircleColorPref;
    public ColorPreferenceCompat style2CircleColorPref;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.time_preferences, rootKey);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // A single snapshot gives all six labels the same date, the day the screen was built; they
        // are not refreshed if the screen stays open past midnight.
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1: on 5 March it reads 2 and the labels show 3.
        // The third and fourth entries share a format string with day and month swapped, as do the
        // fifth and sixth. setEntries below replaces only the displayed labels.
        CharSequence[] entries = {
                getString(R.string.date_format1, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)),
                getString(R.string.date_format2, cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)),
                getString(R.string.date_format3, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)),
                getString(R.string.date_format3, cal.get(Calendar.YEAR), cal.get(Calendar.DATE), cal.get(Calendar.MONTH) + 1),
                getString(R.string.date_format4, cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)),
                getString(R.string.date_format4, cal.get(Calendar.DATE), cal.get(Calendar.MONTH) + 1)
        };
        ((ListPreference) findPreference("time_dateformat")).setEntries(entries);

        // 初始化
        secondSwitchPref = findPreference("time_second");
        // Each lookup returns null if the key is missing from the XML, which surfaces later as a
        // NullPointerException; all of these fields must be filled before
        // updatePreferenceVisibility is called.
        weekSwitchPref = findPreference("time_week");
        dateSwitchPref = findPreference("time_date");
        lunarSwitchPref = findPreference("time_lunar");

        style1DateWeekSwitchPref = findPreference("time_style1_date_and_week");
        style2DateWeekSwitchPref = findPreference("time_style2_date_and_week");

        // 时间格式
        timeFormatCategory = findPreference("time_format_category");
        timeTextSizePref = findPreference("time_textsize");
        style1TextSizePref = findPreference("time_style1_text_size");
        style1DateSizePref = findPreference("time_style1_date_size");
        style1DateColorPref = findPreference("timeP_style1_date_color");
        elseTextSizePref = findPreference("time_else_textsize");
        style2DateWeekTextSizePref = findPreference("style2_date_week_textsize");
        binarySizePref = findPreference("binary_size");
        timeColorPref = findPreference("timeP_color");
        timeWeekColorPref = findPreference("timeP_weekcolor");
        timeDateColorPref = findPreference("timeP_datecolor");
        timeLunarColorPref = findPreference("timeP_lunarcolor");
        style1ItsColorPref = findPreference("timeP_style1_itscolor");
        style1TimeColorPref = findPreference("timeP_style1_time_color");
        style2DateWeekCircleColorPref = findPreference("timeP_style2_date_week_color");
        style2CircleColorPref = findPreference("timeP_style2_circle_color");

        // Unlocked: the premium size and colour preferences and the preview are enabled with
        // normal titles, and only here does the preview get a click listener. Locked: the same
        // items are disabled and given their locked titles, so they stay visible but cannot be
        // changed.
        Preference timePreviewPref = findPreference("timep_preview");
        if (isPurchased()) {
            timeTextSizePref.setEnabled(true);
            timeTextSizePref.setTitle(getString(R.string.time_unlocked));
            elseTextSizePref.setEnabled(true);
            elseTextSizePref.setTitle(getString(R.string.time2));
            timeColorPref.setEnabled(true);
            timeColorPref.setTitle(getString(R.string.time4));
            timeWeekColorPref.setEnabled(true);
            timeWeekColorPref.setTitle(getString(R.string.time6));
            timeDateColorPref.setEnabled(true);
            timeDateColorPref.setTitle(getString(R.string.time8));
            timeLunarColorPref.setEnabled(true);
            timeLunarColorPref.setTitle(getString(R.string.time10));
            timePreviewPref.setEnabled(true);
            timePreviewPref.setTitle(getString(R.string.preview));
            timePreviewPref.setOnPreferenceClickListener(new PreferenceClickListener(this));
        } else {
            timeTextSizePref.setEnabled(false);
            timeTextSizePref.setTitle(getString(R.string.time_locked));
            elseTextSizePref.setEnabled(false);
            elseTextSizePref.setTitle(getString(R.string.time3));
            timeColorPref.setEnabled(false);
            timeColorPref.setTitle(getString(R.string.time5));
            timeWeekColorPref.setEnabled(false);
            timeWeekColorPref.setTitle(getString(R.string.time7));
            timeDateColorPref.setEnabled(false);
            timeDateColorPref.setTitle(getString(R.string.time9));
            timeLunarColorPref.setEnabled(false);
            timeLunarColorPref.setTitle(getString(R.string.time11));
            timePreviewPref.setEnabled(false);
            timePreviewPref.setTitle(getString(R.string.preview_locked));
        }

                // VARIANT_16 to 20 restrict these editors to digits with a three-character limit;
                // the summaries come from SteamInputConfig constants.
                timeTextSizePref.setOnBindEditTextListener(EditTextBinder.VARIANT_16);
        timeTextSizePref.setSummaryProvider(SteamInputConfig.DEFAULT_100);

        elseTextSizePref.setOnBindEditTextListener(EditTextBinder.VARIANT_17);
        elseTextSizePref.setSummaryProvider(SteamInputConfig.DEFAULT_25);

        style1TextSizePref.setOnBindEditTextListener(EditTextBinder.VARIANT_18);
        style1TextSizePref.setSummaryProvider(SteamInputConfig.DEFAULT_50);

        style1DateSizePref.setOnBindEditTextListener(EditTextBinder.VARIANT_19);
        style1DateSizePref.setSummaryProvider(SteamInputConfig.DEFAULT_15);

        // Runs only after all fields above are assigned, since it touches every one of them.
        updatePreferenceVisibility(getClockStyle());

        style2DateWeekTextSizePref.setOnBindEditTextListener(EditTextBinder.VARIANT_20);
        style2DateWeekTextSizePref.setSummaryProvider(SteamInputConfig.DEFAULT_20_C);

        Preference clockStylePref = findPreference("clock_style");
        // Without a purchase the summary always reads defaultSettings; with one, style 0 reads
        // defaultSettings, 1 reads text, and 2 or any other value reads binary.
        clockStylePref.setSummary(isPurchased() ? (getClockStyle() != 0 ? (getClockStyle() == 1 ? getString(R.string.text) : getString(R.string.binary)) : getString(R.string.defaultSettings)) : getString(R.string.defaultSettings));
        clockStylePref.setOnPreferenceClickListener(new ClockStyleClickListener(this, clockStylePref));
    }

    /**
     * Reads "clockStyle" from the default preferences, giving 0 when unset.
     */
    public final int getClockStyle() {
        return sharedPrefs.getInt("clockStyle", 0);
    }

    /**
     * The purchase flag lives under "isBuy" in the separate private "data" file and reads as false
     * when absent; the boxed Boolean is unboxed wherever it serves as a condition.
     */
    public final Boolean isPurchased() {
        return requireContext().getSharedPreferences("data", Context.MODE_PRIVATE)
                .getBoolean("isBuy", false);
    }

    public final void setClockStyle(int style) {
        // Writes to packageName + "_preferences", the file PreferenceManager uses for default
        // shared preferences, so getClockStyle reads the value back through sharedPrefs. apply()
        // saves asynchronously, though the in-memory value is visible at once.
        SharedPreferences.Editor editor = requireContext().getSharedPreferences(requireContext().getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
        editor.putInt("clockStyle", style);
        editor.apply();
    }

    /**
     * Every call sets all 22 style-dependent preferences, so the result depends only on style and
     * the purchase flag, not on earlier calls.
     */
    public final void updatePreferenceVisibility(int style) {
        boolean isEnable = isPurchased();
        // Purchased: style 0 shows the base switches, format category, base sizes and colours; 1
        // shows the style1 group; 2 shows the style2 group. A style outside 0 to 2 hides all of
        // them.
        if (isEnable) {
            secondSwitchPref.setVisible(style == 0);
            weekSwitchPref.setVisible(style == 0);
            dateSwitchPref.setVisible(style == 0);
            lunarSwitchPref.setVisible(style == 0);

            style1DateWeekSwitchPref.setVisible(style == 1);

            timeFormatCategory.setVisible(style == 0);
            timeTextSizePref.setVisible(style == 0);
            style1TextSizePref.setVisible(style == 1);
            style1DateSizePref.setVisible(style == 1);

            elseTextSizePref.setVisible(style == 0);
            timeColorPref.setVisible(style == 0);
            timeWeekColorPref.setVisible(style == 0);
            timeDateColorPref.setVisible(style == 0);
            timeLunarColorPref.setVisible(style == 0);

            style1ItsColorPref.setVisible(style == 1);
            style1TimeColorPref.setVisible(style == 1);
            style1DateColorPref.setVisible(style == 1);

            style2DateWeekSwitchPref.setVisible(style == 2);

            binarySizePref.setVisible(style == 2);
            style2DateWeekTextSizePref.setVisible(style == 2);

            style2DateWeekCircleColorPref.setVisible(style == 2);
            style2CircleColorPref.setVisible(style == 2);
        } else {
            secondSwitchPref.setVisible(true);
            weekSwitchPref.setVisible(true);
            dateSwitchPref.setVisible(true);
            lunarSwitchPref.setVisible(true);
            timeFormatCategory.setVisible(true);
            timeTextSizePref.setVisible(true);
            elseTextSizePref.setVisible(true);
            timeColorPref.setVisible(true);
            timeWeekColorPref.setVisible(true);
            timeDateColorPref.setVisible(true);
            timeLunarColorPref.setVisible(true);

            style1DateWeekSwitchPref.setVisible(false);
            style1TextSizePref.setVisible(false);
            style1DateSizePref.setVisible(false);
            style1ItsColorPref.setVisible(false);
            style1TimeColorPref.setVisible(false);
            style1DateColorPref.setVisible(false);

            style2DateWeekSwitchPref.setVisible(false);
            binarySizePref.setVisible(false);
            style2DateWeekTextSizePref.setVisible(false);
            style2DateWeekCircleColorPref.setVisible(false);
            style2CircleColorPref.setVisible(false);
        }
    }
}
