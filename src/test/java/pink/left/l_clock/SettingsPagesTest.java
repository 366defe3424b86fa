/*
 * Robolectric tests for the settings pages. Each test opens SettingsActivity for one page name
 * with the paid flag set in advance, then works its rows as a user would: clicks, list values and
 * dialogs. It checks what ends up in Prefs, which rows are enabled or visible, their summaries,
 * and which activity gets started. open stores the flag, builds and idles the activity and returns
 * the fragment in settings_fragment; click and pick then act on that fragment's rows and idle the
 * main looper, so posted work has run before any assertion. The activity field holds the last
 * opened page, which startedPreview reads, so open must come first; process-wide night mode and
 * language are reset after each test.
 */
package pink.left.l_clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.account.Prefs;
import app.locale.LanguageSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The page last built by open. startedPreview and the restart checks read its started-activity
     * queue, so each test calls open before them, and a second open replaces it.
     */
    private SettingsActivity activity;

    @Before
    public void setUp() {
        // Prefs is set up with the test's application before any page is opened or any Prefs
        // getter is asserted on.
        Prefs.initPreferences(context);
    }

    @After
    public void tearDown() {
        // The default night mode is static in AppCompatDelegate and outlives the test, so the
        // dark-mode choice would otherwise carry into later tests. LanguageSettings.current is a
        // static field and is reset for the same reason.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        LanguageSettings.current = null;
    }

    private void idle() {
        // Runs every task queued on the main looper. Work posted to the main thread, such as
        // fragment commits, dialogs and the restart, happens only when the looper is idled, so
        // each action is followed by this before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PreferenceFragmentCompat open(String name, boolean bought) {
        // commit writes synchronously, so the flag is stored before the activity is built and the
        // page sees it when it is created; false gives the locked rows.
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("isBuy", bought).commit();
        // setup drives the activity through create, start, resume and visible. The name extra
        // picks the page: Settings, Time, CountDown, DaysGone or YearProgress.
        activity = Robolectric.buildActivity(SettingsActivity.class, new Intent(context, SettingsActivity.class).putExtra("name", name)).setup().get();
        idle();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    private Dialog click(Preference preference) {
        preference.performClick();
        idle();
        // Gives the latest dialog shown so far. If this row opens none, it is a stale one from an
        // earlier click; callers cast it to the type the row is known to open.
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the date in the page's picker and confirms it. */
    private void pick(Preference datePicker, int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) click(datePicker);
        // The month is zero-based as in DatePicker, so pick(date, 2040, 2, 9) is saved with month
        // 3.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String startedPreview() {
        // Takes the next queued started intent off the activity's shadow, so each call consumes
        // one. It must be the preview, and its name extra is returned so the caller can compare it
        // with the page name.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Preview.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("name");
    }

    @Test
    public void generalPageAppliesDarkModeErrorColourAndLanguage() {
        PreferenceFragmentCompat page = open("Settings", false);
        ((ListPreference) page.findPreference("dark mode")).setValue("1");
        // Setting the list value to 1 must switch the app-wide mode to night, with no idle needed.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Preference errorColor = page.findPreference("error_color");
        // The error colour row starts disabled and is enabled once net_error_mode becomes 1; that
        // value is also saved in ErrorPrefs.
        assertFalse(errorColor.isEnabled());
        ((ListPreference) page.findPreference("net_error_mode")).setValue("1");
        assertTrue(errorColor.isEnabled());
        assertEquals(1, Prefs.ErrorPrefs.getNetErrorMode());
        ((ListPreference) page.findPreference("language")).setValue("2");
        // Language value 2 stores en in the language_setting file and marks the change in data. It
        // then restarts the page: a new SettingsActivity for the same name with a fade-in, while
        // the current one finishes. idle lets the posted restart run.
        idle();
        assertTrue(context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("language_is_change", false));
        assertEquals("en", context.getSharedPreferences("language_setting", Context.MODE_PRIVATE).getString("key_language", null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("Settings", restart.getStringExtra("name"));
        assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpRowsOpenTheGuideAndMailOrToastWithoutAMailApp() {
        PreferenceFragmentCompat page = open("Settings", false);
        // The help row must start a VIEW intent on an https address and the mail row a SENDTO
        // intent on a mailto address; both intents are taken off the queue in order.
        click(page.findPreference("help_document"));
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertTrue(guide.getData().toString().startsWith("https://"));
        click(page.findPreference("settings_mail"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // From here Robolectric starts only intents that some registered activity resolves. The
        // mailto intent then fails as on a device with no mail app, and the page must show the
        // no_email_warn toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(page.findPreference("settings_mail"));
        assertEquals(context.getString(R.string.no_email_warn), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timePageLocksPaidRowsAndSavesTheChosenStyle() {
        PreferenceFragmentCompat page = open("Time", false);
        // The Time page's toolbar title is the first entry of the name array.
        assertEquals(context.getResources().getStringArray(R.array.name)[0], ((Toolbar) activity.findViewById(R.id.settings_toolbar)).getTitle().toString());
        Calendar today = Calendar.getInstance();
        // The first date format entry is built from today's date. Calendar.MONTH counts from 0, so
        // a month value of 4 shows as 5 in date_format1.
        assertEquals(context.getString(R.string.date_format1, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE)),
                ((ListPreference) page.findPreference("time_dateformat")).getEntries()[0].toString());
        Preference textSize = page.findPreference("time_textsize");
        // Without a purchase the paid rows are disabled, the preview row included, and the text
        // size title becomes time_locked.
        assertFalse(textSize.isEnabled());
        assertEquals(context.getString(R.string.time_locked), textSize.getTitle().toString());
        assertFalse(page.findPreference("timeP_color").isEnabled());
        assertFalse(page.findPreference("timep_preview").isEnabled());

        // Reopening with isBuy true builds a new activity; page and activity now both refer to it.
        page = open("Time", true);
        Preference style = page.findPreference("clock_style");
        // Tapping the style dialog's second view picks clock style 1. That saves the style, sets
        // the summary to text and shows the style-1 size row in place of time_textsize.
        click(style).findViewById(R.id.time_view2).performClick();
        assertEquals(1, Prefs.TimePrefs.getClockStyle());
        assertEquals(context.getString(R.string.text), style.getSummary().toString());
        assertTrue(page.findPreference("time_style1_text_size").isVisible());
        assertFalse(page.findPreference("time_textsize").isVisible());
        click(page.findPreference("timep_preview"));
        assertEquals("Time", startedPreview());
    }

    @Test
    public void textSizesTakeAtMostThreeDigits() {
        PreferenceFragmentCompat page = open("Time", true);
        AlertDialog dialog = (AlertDialog) click(page.findPreference("time_textsize"));
        EditText edit = dialog.findViewById(android.R.id.edit);
        // The size field takes digits only. Typing 1234 and confirming saves 123, so at most three
        // digits are kept.
        assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
        edit.setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(123, Prefs.TimePrefs.getTextSize());
    }

    @Test
    public void countDownPageSavesAFutureDateAndSwitchesRowsByMode() {
        PreferenceFragmentCompat page = open("CountDown", true);
        Preference date = page.findPreference("count_down_date_picker");
        DatePickerDialog dialog = (DatePickerDialog) click(date);
        // The picker's minimum lies more than 23 hours ahead, so the current day cannot be chosen.
        // The dialog is dismissed so that pick opens a fresh one.
        assertTrue(dialog.getDatePicker().getMinDate() > System.currentTimeMillis() + 23 * 3600 * 1000L);
        dialog.dismiss();
        // Picker month 2 is stored as 3 and shown through date_format3 as 2040, 3, 9. The default
        // mode shows the picture size row and keeps the description row disabled.
        pick(date, 2040, 2, 9);
        assertEquals(2040, Prefs.CountDownPrefs.getYear());
        assertEquals(3, Prefs.CountDownPrefs.getMonth());
        assertEquals(9, Prefs.CountDownPrefs.getDay());
        assertEquals(context.getString(R.string.date_format3, 2040, 3, 9), date.getSummary().toString());
        assertTrue(page.findPreference("countdown_picture_size").isVisible());
        assertFalse(page.findPreference("count_down_des").isEnabled());
        ((ListPreference) page.findPreference("count_down_mode")).setValue("1");
        // Mode 1 is saved; it hides the picture size row and enables the description row and its
        // text size row.
        assertEquals(1, Prefs.CountDownPrefs.getMode());
        assertFalse(page.findPreference("countdown_picture_size").isVisible());
        assertTrue(page.findPreference("count_down_des").isEnabled());
        assertTrue(page.findPreference("countdown_des_textsize").isVisible());
        click(page.findPreference("countdownp_preview"));
        assertEquals("CountDown", startedPreview());
    }

    @Test
    public void daysGonePageKeepsTheSavedMonthAndSavesAPastDate() {
        // The saved date is written straight into the default preferences file, the package name
        // plus _preferences, before the page opens. Month 3 here is the one-based month.
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("days_gone_year", 2020).putInt("days_gone_month", 3).putInt("days_gone_day", 9).commit();
        PreferenceFragmentCompat page = open("DaysGone", false);
        Preference date = page.findPreference("days_gone_date_picker");
        assertEquals(context.getString(R.string.date_format1, 2020, 3, 9), date.getSummary().toString());
        DatePickerDialog dialog = (DatePickerDialog) click(date);
        // The picker opens on the saved date with its zero-based month 2. Its maximum is not later
        // than now, so only past days can be picked.
        assertEquals(2, dialog.getDatePicker().getMonth());
        assertTrue(dialog.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // Confirming the unchanged date must save month 3 again, with no shift from the zero-based
        // picker month.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(3, Prefs.DaysGonePrefs.getMonth());
        // Picker month 11 becomes stored month 12 and the summary 2019, 12, 31.
        pick(date, 2019, 11, 31);
        assertEquals(2019, Prefs.DaysGonePrefs.getYear());
        assertEquals(12, Prefs.DaysGonePrefs.getMonth());
        assertEquals(context.getString(R.string.date_format1, 2019, 12, 31), date.getSummary().toString());
        // Unpaid: the day text size row is disabled and the preview title reads preview_locked.
        assertFalse(page.findPreference("daysgone_day_textsize").isEnabled());
        assertEquals(context.getString(R.string.preview_locked), page.findPreference("daysgonep_preview").getTitle().toString());
    }

    @Test
    public void yearProgressPageSavesItsColoursWhenBought() {
        PreferenceFragmentCompat page = open("YearProgress", false);
        assertFalse(page.findPreference("yp_year_color").isEnabled());
        // Unpaid: the year colour row is disabled and yp_year_textsize shows the yp2 title.
        assertEquals(context.getString(R.string.yp2), page.findPreference("yp_year_textsize").getTitle().toString());
        page = open("YearProgress", true);
        ColorPreferenceCompat yearColor = page.findPreference("yp_year_color");
        click(yearColor);
        // The colour goes straight to the preference's picker callback, with dialog id 0, instead
        // of a tap in the picker. The same ARGB int must come back from YearProgressPrefs.
        yearColor.onColorSelected(0, 0xff112233);
        assertEquals(0xff112233, Prefs.YearProgressPrefs.getYearColor());
        click(page.findPreference("yp_preview"));
        assertEquals("YearProgress", startedPreview());
    }
}
