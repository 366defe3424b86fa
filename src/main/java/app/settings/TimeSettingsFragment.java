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

/**
 * Builds the time settings screen. Which preferences are shown depends on the stored clock style
 * (0, 1 or 2) and the purchase flag.
 */
public class TimeSettingsFragment extends PreferenceFragmentCompat {

    /**
     * Referenced by EditTextBinder variants 16 to 20.
     */
    public static final int NO_FLAGS = 0;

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
        // All findPreference lookups below depend on the hierarchy loaded here, so this call must
        // stay first.
        setPreferencesFromResource(R.xml.time_preferences, rootKey);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(e0());
        // One snapshot is taken each time the screen is created, so the sample dates stay fixed
        // while the screen is open. Calendar.MONTH counts from zero, hence +1: March reads 2 and
        // is shown as 3.
        Calendar cal = Calendar.getInstance();
        // Entries four and six reuse the format of entries three and five with day and month
        // swapped, so one resource yields both orders.
        CharSequence[] entries = {
                D(R.string.date_format1, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)),
                D(R.string.date_format2, cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)),
                D(R.string.date_format3, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)),
                D(R.string.date_format3, cal.get(Calendar.YEAR), cal.get(Calendar.DATE), cal.get(Calendar.MONTH) + 1),
                D(R.string.date_format4, cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE)),
                D(R.string.date_format4, cal.get(Calendar.DATE), cal.get(Calendar.MONTH) + 1)
        };
        ((ListPreference) findPreference("time_dateformat")).R(entries);

        // 初始化
        secondSwitchPref = findPreference("time_second");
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

        Preference timePreviewPref = findPreference("timep_preview");
        // Only the purchased branch attaches a click listener to the preview preference.
        if (isPurchased()) {
            timeTextSizePref.H(true);
            timeTextSizePref.L(C(R.string.time_unlocked));
            elseTextSizePref.H(true);
            elseTextSizePref.L(C(R.string.time2));
            timeColorPref.H(true);
            timeColorPref.L(C(R.string.time4));
            timeWeekColorPref.H(true);
            timeWeekColorPref.L(C(R.string.time6));
            timeDateColorPref.H(true);
            timeDateColorPref.L(C(R.string.time8));
            timeLunarColorPref.H(true);
            timeLunarColorPref.L(C(R.string.time10));
            timePreviewPref.H(true);
            timePreviewPref.L(C(R.string.preview));
            timePreviewPref.j = new PreferenceClickListener(this);
        } else {
            timeTextSizePref.H(false);
            timeTextSizePref.L(C(R.string.time_locked));
            elseTextSizePref.H(false);
            elseTextSizePref.L(C(R.string.time3));
            timeColorPref.H(false);
            timeColorPref.L(C(R.string.time5));
            timeWeekColorPref.H(false);
            timeWeekColorPref.L(C(R.string.time7));
            timeDateColorPref.H(false);
            timeDateColorPref.L(C(R.string.time9));
            timeLunarColorPref.H(false);
            timeLunarColorPref.L(C(R.string.time11));
            timePreviewPref.H(false);
            timePreviewPref.L(C(R.string.preview_locked));
        }

        // Y: editor binder, P: summary provider
        timeTextSizePref.Y = EditTextBinder.VARIANT_16;
        timeTextSizePref.P = SteamInputConfig.DEFAULT_100;
        timeTextSizePref.t();

        elseTextSizePref.Y = EditTextBinder.VARIANT_17;
        elseTextSizePref.P = SteamInputConfig.DEFAULT_25;
        elseTextSizePref.t();

        style1TextSizePref.Y = EditTextBinder.VARIANT_18;
        style1TextSizePref.P = SteamInputConfig.DEFAULT_50;
        style1TextSizePref.t();

        style1DateSizePref.Y = EditTextBinder.VARIANT_19;
        style1DateSizePref.P = SteamInputConfig.DEFAULT_15;
        style1DateSizePref.t();

        updatePreferenceVisibility(getClockStyle());

        style2DateWeekTextSizePref.Y = EditTextBinder.VARIANT_20;
        style2DateWeekTextSizePref.P = SteamInputConfig.DEFAULT_20_C;
        style2DateWeekTextSizePref.t();

        Preference clockStylePref = findPreference("clock_style");
        // Unpurchased users always see the default label whatever style is stored. Style 0 gives
        // default, 1 gives text, and any other value, including out-of-range ones, gives binary.
        clockStylePref.K(isPurchased() ? (getClockStyle() != 0 ? (getClockStyle() == 1 ? C(R.string.text) : C(R.string.binary)) : C(R.string.defaultSettings)) : C(R.string.defaultSettings));
        clockStylePref.j = new ClockStyleClickListener(this, clockStylePref);
    }

    /**
     * Reads the default shared preferences and returns 0 when the key was never written.
     */
    public final int getClockStyle() {
        return sharedPrefs.getInt("clockStyle", 0);
    }

    /**
     * The flag lives in a separate "data" file rather than the default preferences. It is false
     * when absent and is re-read on every call.
     */
    public final Boolean isPurchased() {
        return e0().getSharedPreferences("data", Context.MODE_PRIVATE)
                .getBoolean("isBuy", false);
    }

    public final void setClockStyle(int style) {
        // "<package>_preferences" is the file the default SharedPreferences use, so getClockStyle
        // reads this value. apply updates memory at once and writes to disk later.
        SharedPreferences.Editor editor = e0().getSharedPreferences(e0().getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
        editor.putInt("clockStyle", style);
        editor.apply();
    }

    /**
     * When purchased, each group receives true only for its own style, so a style outside 0..2
     * passes false to every group.
     */
    public final void updatePreferenceVisibility(int style) {
        boolean isEnable = isPurchased();
        if (isEnable) {
            secondSwitchPref.M(style == 0);
            weekSwitchPref.M(style == 0);
            dateSwitchPref.M(style == 0);
            lunarSwitchPref.M(style == 0);

            style1DateWeekSwitchPref.M(style == 1);

            timeFormatCategory.M(style == 0);
            timeTextSizePref.M(style == 0);
            style1TextSizePref.M(style == 1);
            style1DateSizePref.M(style == 1);

            elseTextSizePref.M(style == 0);
            timeColorPref.M(style == 0);
            timeWeekColorPref.M(style == 0);
            timeDateColorPref.M(style == 0);
            timeLunarColorPref.M(style == 0);

            style1ItsColorPref.M(style == 1);
            style1TimeColorPref.M(style == 1);
            style1DateColorPref.M(style == 1);

            style2DateWeekSwitchPref.M(style == 2);

            binarySizePref.M(style == 2);
            style2DateWeekTextSizePref.M(style == 2);

            style2DateWeekCircleColorPref.M(style == 2);
            style2CircleColorPref.M(style == 2);
        } else {
            secondSwitchPref.M(true);
            weekSwitchPref.M(true);
            dateSwitchPref.M(true);
            lunarSwitchPref.M(true);
            timeFormatCategory.M(true);
            timeTextSizePref.M(true);
            elseTextSizePref.M(true);
            timeColorPref.M(true);
            timeWeekColorPref.M(true);
            timeDateColorPref.M(true);
            timeLunarColorPref.M(true);

            style1DateWeekSwitchPref.M(false);
            style1TextSizePref.M(false);
            style1DateSizePref.M(false);
            style1ItsColorPref.M(false);
            style1TimeColorPref.M(false);
            style1DateColorPref.M(false);

            style2DateWeekSwitchPref.M(false);
            binarySizePref.M(false);
            style2DateWeekTextSizePref.M(false);
            style2DateWeekCircleColorPref.M(false);
            style2CircleColorPref.M(false);
        }
    }
}
