/*
 * Supplies shared, stateless callbacks for EditTextPreference fields, with an int variant choosing
 * the behaviour. As a bind listener, every variant switches the editor to the number input type,
 * and a subset also caps the entry at three characters. As a summary provider, each variant shows
 * the stored text or, when it is null or empty, a variant-specific fallback number. The two
 * callbacks are independent, and settings fragments attach the prebuilt VARIANT_n constants rather
 * than new instances.
 */
package app.settings;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

// Each variant either limits a preference's editor to digits or supplies a default summary
public final class EditTextBinder implements EditTextPreference.OnBindEditTextListener,
        Preference.SummaryProvider {
    /**
     * Picks the branch in both switches; a value with no case of its own takes that switch's
     * default branch, and the two defaults behave differently.
     */
    public final int variant;

    /**
     * One constant for each variant from 0 through 29; an instance holds nothing but its variant,
     * so the same object can be shared by any number of preferences.
     */
    public static final EditTextBinder VARIANT_0 = new EditTextBinder(0);
    public static final EditTextBinder VARIANT_1 = new EditTextBinder(1);
    public static final EditTextBinder VARIANT_2 = new EditTextBinder(2);
    public static final EditTextBinder VARIANT_3 = new EditTextBinder(3);
    public static final EditTextBinder VARIANT_4 = new EditTextBinder(4);
    public static final EditTextBinder VARIANT_5 = new EditTextBinder(5);
    public static final EditTextBinder VARIANT_6 = new EditTextBinder(6);
    public static final EditTextBinder VARIANT_7 = new EditTextBinder(7);
    public static final EditTextBinder VARIANT_8 = new EditTextBinder(8);
    public static final EditTextBinder VARIANT_9 = new EditTextBinder(9);
    public static final EditTextBinder VARIANT_10 = new EditTextBinder(10);
    public static final EditTextBinder VARIANT_11 = new EditTextBinder(11);
    public static final EditTextBinder VARIANT_12 = new EditTextBinder(12);
    public static final EditTextBinder VARIANT_13 = new EditTextBinder(13);
    public static final EditTextBinder VARIANT_14 = new EditTextBinder(14);
    public static final EditTextBinder VARIANT_15 = new EditTextBinder(15);
    public static final EditTextBinder VARIANT_16 = new EditTextBinder(16);
    public static final EditTextBinder VARIANT_17 = new EditTextBinder(17);
    public static final EditTextBinder VARIANT_18 = new EditTextBinder(18);
    public static final EditTextBinder VARIANT_19 = new EditTextBinder(19);
    public static final EditTextBinder VARIANT_20 = new EditTextBinder(20);
    public static final EditTextBinder VARIANT_21 = new EditTextBinder(21);
    public static final EditTextBinder VARIANT_22 = new EditTextBinder(22);
    public static final EditTextBinder VARIANT_23 = new EditTextBinder(23);
    public static final EditTextBinder VARIANT_24 = new EditTextBinder(24);
    public static final EditTextBinder VARIANT_25 = new EditTextBinder(25);
    public static final EditTextBinder VARIANT_26 = new EditTextBinder(26);
    public static final EditTextBinder VARIANT_27 = new EditTextBinder(27);
    public static final EditTextBinder VARIANT_28 = new EditTextBinder(28);
    public static final EditTextBinder VARIANT_29 = new EditTextBinder(29);

    public EditTextBinder(int variant) {
        this.variant = variant;
    }

    @Override
    public void onBindEditText(EditText edittext) {
        // Variants 0, 8, 9, 16 to 20, 22 to 24 and 26 get digits plus a three-character limit; 1,
        // 10, 14, 21, 25 and everything in the default branch get digits only.
        switch (variant) {
            case 0: {
                int mode = BilibiliPreferencesFragment.DEFAULT_MODE;
                // TYPE_CLASS_NUMBER without sign or decimal flags asks the keyboard for plain
                // digits, so negatives and fractions cannot be typed.
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                // LengthFilter(3) caps the text at three characters, making 999 the largest value
                // that can be typed while leading zeros such as "007" still pass; setFilters
                // replaces any filters the EditText already had.
                edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            }
            case 1: {
                int mode = CoolApkPreferencesFragment.DEFAULT_MODE;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
            case 8: {
                int mode = NsPreferenceFragment.DEFAULT_MODE;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            }
            case 9: {
                int mode = NsPreferenceFragment.DEFAULT_MODE;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            }
            case 10: {
                int mode = NeteaseMusicFragment.DEFAULT_MODE;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
            case 14: {
                int defaultIndex = SteamSettingsFragment.defaultIndex;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
            case 16: {
                int flags = TimeSettingsFragment.NO_FLAGS;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            }
            case 17: {
                int flags = TimeSettingsFragment.NO_FLAGS;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            }
            case 18: {
                int flags = TimeSettingsFragment.NO_FLAGS;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            }
            case 19: {
                int flags = TimeSettingsFragment.NO_FLAGS;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            }
            case 20: {
                int flags = TimeSettingsFragment.NO_FLAGS;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            }
            case 21: {
                int mode = TomatoPreferencesFragment.DEFAULT_MODE;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
            case 22: {
                int mode = TomatoPreferencesFragment.DEFAULT_MODE;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            }
            case 23: {
                int mode = TomatoPreferencesFragment.DEFAULT_MODE;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            }
            case 24: {
                int mode = TwitterPreferencesFragment.DEFAULT_MODE;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            }
            case 25: {
                int defaultIndex = WeatherFragment.defaultIndex;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
            case 26: {
                int defaultIndex = WeatherFragment.defaultIndex;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
                edittext.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                break;
            }
            // Reached by every variant without a case above, including all the summary-only ones
            // such as 2 to 7; they still get the digit keyboard but no length cap. As the last
            // branch it needs no break.
            default: {
                int defaultValue = WeiboFragment.defaultValue;
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // Fallbacks by variant: 2, 3, 5, 11, 12 and 28 show "60"; 4, 6 and 15 show "80"; 7 shows
        // "100"; 13 shows "20"; any other shows "15". The fallback is only displayed and never
        // written back, so the stored value stays empty.
        switch (variant) {
            case 2: {
                // Assumes the provider is set on an EditTextPreference; any other type throws
                // ClassCastException.
                String text = ((EditTextPreference) preference).getText();
                int mode = CoolApkPreferencesFragment.DEFAULT_MODE;
                // For example, variant 2 with stored text "" or null shows "60", while stored "45"
                // shows "45".
                return TextUtils.isEmpty(text) ? "60" : text;
            }
            case 3: {
                String text = ((EditTextPreference) preference).getText();
                int defaultValue = CountDownFragment.defaultValue;
                return TextUtils.isEmpty(text) ? "60" : text;
            }
            case 4: {
                String text = ((EditTextPreference) preference).getText();
                int defaultValue = CountDownFragment.defaultValue;
                return TextUtils.isEmpty(text) ? "80" : text;
            }
            case 5: {
                String text = ((EditTextPreference) preference).getText();
                int defaultValue = DaysGoneFragment.defaultValue;
                return TextUtils.isEmpty(text) ? "60" : text;
            }
            case 6: {
                String text = ((EditTextPreference) preference).getText();
                int defaultValue = DaysGoneFragment.defaultValue;
                return TextUtils.isEmpty(text) ? "80" : text;
            }
            case 7: {
                String text = ((EditTextPreference) preference).getText();
                int defaultIndex = EmoticonSettings.defaultIndex;
                return TextUtils.isEmpty(text) ? "100" : text;
            }
            case 11: {
                String text = ((EditTextPreference) preference).getText();
                int mode = NeteaseMusicFragment.DEFAULT_MODE;
                return TextUtils.isEmpty(text) ? "60" : text;
            }
            case 12: {
                String text = ((EditTextPreference) preference).getText();
                int mode = SspaiFragment.DEFAULT_MODE;
                return TextUtils.isEmpty(text) ? "60" : text;
            }
            case 13: {
                String text = ((EditTextPreference) preference).getText();
                int defaultIndex = SteamSettingsFragment.defaultIndex;
                return TextUtils.isEmpty(text) ? "20" : text;
            }
            case 15: {
                String text = ((EditTextPreference) preference).getText();
                int defaultIndex = SteamSettingsFragment.defaultIndex;
                return TextUtils.isEmpty(text) ? "80" : text;
            }
            case 28: {
                String text = ((EditTextPreference) preference).getText();
                int defaultValue = WeiboFragment.defaultValue;
                return TextUtils.isEmpty(text) ? "60" : text;
            }
            // Covers every variant without its own case, including the bind-only ones such as 16
            // to 20, so using one of those as a summary provider shows "15" for an empty value.
            default: {
                String text = ((EditTextPreference) preference).getText();
                int defaultIndex = YearProgressSettings.defaultIndex;
                return TextUtils.isEmpty(text) ? "15" : text;
            }
        }
    }
}
