/*
 * Holds stateless settings for edit-text preferences, shared as constants. Each constant carries a
 * variant number, and that number picks a branch in two switches. As a bind listener, a variant
 * sets the edit box to numeric input and may cap it at three characters. As a summary provider, a
 * variant shows the stored text, or a fixed fallback number when that text is empty. Behaviour
 * comes only from the variant cases. A variant with no case in a switch takes that switch's
 * default branch.
 */
package app.settings;

import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

public final class SteamInputConfig implements EditTextPreference.OnBindEditTextListener, Preference.SummaryProvider {
    /**
     * Constants differ only in their variant, from 0 to 29. The branch chosen depends on that
     * number, not on the constant's name. For example, NUMERIC_DEFAULT_20 (variant 2) binds a
     * three-character numeric box, but used as a summary provider it has no case and gives "70".
     */
    public static final SteamInputConfig NUMERIC_INPUT = new SteamInputConfig(0);
    public static final SteamInputConfig NUMERIC_DEFAULT_60 = new SteamInputConfig(1);
    public static final SteamInputConfig NUMERIC_DEFAULT_20 = new SteamInputConfig(2);
    public static final SteamInputConfig NUMERIC_LENGTH3 = new SteamInputConfig(3);
    public static final SteamInputConfig NUMERIC_LENGTH3_B = new SteamInputConfig(4);
    public static final SteamInputConfig NUMERIC_LENGTH3_C = new SteamInputConfig(5);
    public static final SteamInputConfig NUMERIC_LENGTH3_D = new SteamInputConfig(6);
    public static final SteamInputConfig NUMERIC_LENGTH3_E = new SteamInputConfig(7);
    public static final SteamInputConfig DEFAULT_80 = new SteamInputConfig(8);
    public static final SteamInputConfig DEFAULT_20_B = new SteamInputConfig(9);
    public static final SteamInputConfig NUMERIC_LENGTH3_F = new SteamInputConfig(10);
    public static final SteamInputConfig NUMERIC_LENGTH3_G = new SteamInputConfig(11);
    public static final SteamInputConfig NUMERIC_LENGTH3_H = new SteamInputConfig(12);
    public static final SteamInputConfig NUMERIC_PLAIN = new SteamInputConfig(13);
    public static final SteamInputConfig NUMERIC_LENGTH3_I = new SteamInputConfig(14);
    public static final SteamInputConfig DEFAULT_20_C = new SteamInputConfig(15);
    public static final SteamInputConfig DEFAULT_100 = new SteamInputConfig(16);
    public static final SteamInputConfig DEFAULT_25 = new SteamInputConfig(17);
    public static final SteamInputConfig DEFAULT_50 = new SteamInputConfig(18);
    public static final SteamInputConfig DEFAULT_15 = new SteamInputConfig(19);
    public static final SteamInputConfig NUMERIC_PLAIN_B = new SteamInputConfig(20);
    public static final SteamInputConfig NUMERIC_PLAIN_C = new SteamInputConfig(21);
    public static final SteamInputConfig DEFAULT_80_B = new SteamInputConfig(22);
    public static final SteamInputConfig DEFAULT_20_D = new SteamInputConfig(23);
    public static final SteamInputConfig DEFAULT_60 = new SteamInputConfig(24);
    public static final SteamInputConfig NUMERIC_PLAIN_D = new SteamInputConfig(25);
    public static final SteamInputConfig NUMERIC_LENGTH3_J = new SteamInputConfig(26);
    public static final SteamInputConfig NUMERIC_LENGTH3_K = new SteamInputConfig(27);
    public static final SteamInputConfig NUMERIC_LENGTH3_L = new SteamInputConfig(28);
    public static final SteamInputConfig NUMERIC_LENGTH3_M = new SteamInputConfig(29);

    /**
     * Fixed at construction and read by both switches. One instance can therefore serve as a bind
     * listener, a summary provider, or both.
     */
    public final int variant;

    public SteamInputConfig(int variant) {
        this.variant = variant;
    }

    @Override
    public void onBindEditText(EditText editText) {
        // Every branch sets TYPE_CLASS_NUMBER, and they differ only in whether a three-character
        // length filter is added. Variants 0, 13, 20, 21 and 25 get no filter. Every other
        // variant, including those that fall to default such as 1 or 29, gets the cap.
        switch (variant) {
            case 0: {
                int defaultMode = BilibiliPreferencesFragment.DEFAULT_MODE;
                // TYPE_CLASS_NUMBER with no variation flags gives a plain digit keyboard, with no
                // sign or decimal point.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
            case 2: {
                int defaultMode = CoolApkPreferencesFragment.DEFAULT_MODE;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                // LengthFilter(3) allows at most three characters, so the largest value that can
                // be typed is 999. setFilters replaces the box's whole filter array rather than
                // adding to it.
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
            case 3: {
                int defaultValue = CountDownFragment.defaultValue;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
            case 4: {
                int defaultValue = CountDownFragment.defaultValue;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
            case 5: {
                int defaultValue = DaysGoneFragment.defaultValue;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
            case 6: {
                int defaultValue = DaysGoneFragment.defaultValue;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
            case 7: {
                int defaultIndex = EmoticonSettings.defaultIndex;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
            case 10: {
                int defaultMode = NeteaseMusicFragment.DEFAULT_MODE;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
            case 11: {
                int defaultMode = SspaiFragment.DEFAULT_MODE;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
            // Variant 12 (NUMERIC_LENGTH3_H) is bound to steam_hr_min_textsize by the Steam
            // fragment.
            case 12: {
                int defaultIndex = SteamSettingsFragment.defaultIndex;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
            // Variant 13 (NUMERIC_PLAIN) is bound to steam_64id by the Steam fragment. It has no
            // length filter, so identifiers longer than three digits can be entered.
            case 13: {
                int defaultIndex = SteamSettingsFragment.defaultIndex;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
            // Variant 14 (NUMERIC_LENGTH3_I) is bound to steam_num_textsize by the Steam fragment,
            // limiting that size to three digits.
            case 14: {
                int defaultIndex = SteamSettingsFragment.defaultIndex;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
            case 20: {
                int defaultMode = TomatoPreferencesFragment.DEFAULT_MODE;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
            case 21: {
                int defaultMode = TomatoPreferencesFragment.DEFAULT_MODE;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
            case 25: {
                int defaultIndex = WeatherFragment.defaultIndex;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            }
            case 27: {
                int defaultValue = WeiboFragment.defaultValue;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
            case 28: {
                int defaultIndex = YearProgressSettings.defaultIndex;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
            // Reached by every variant without its own case, such as 1, 8, 9 and 29, so each of
            // these gets a numeric, three-character box.
            default: {
                int defaultIndex = YearProgressSettings.defaultIndex;
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(3)});
                break;
            }
        }
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // Returns the stored text when there is some, otherwise a fixed fallback. The fallback
        // appears only in the summary line and is never written back to the preference. The
        // fallbacks are: 1 gives "60", 8 gives "80", 9 gives "20", 15 gives "20", 16 gives "100",
        // 17 gives "25", 18 gives "50", 19 gives "15", 22 gives "80", 23 gives "20" and 24 gives
        // "60". Every other variant gives "70".
        switch (variant) {
            case 1: {
                int defaultMode = BilibiliPreferencesFragment.DEFAULT_MODE;
                // The cast requires the preference to be an EditTextPreference. Attaching this
                // provider to any other preference type throws ClassCastException.
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String input = editTextPreference.getText();
                // TextUtils.isEmpty is true for both null and "". A preference that has never been
                // set and one that was cleared both show "60".
                return TextUtils.isEmpty(input) ? "60" : input;
            }
            case 8: {
                int defaultMode = NsPreferenceFragment.DEFAULT_MODE;
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? "80" : input;
            }
            case 9: {
                int defaultMode = NsPreferenceFragment.DEFAULT_MODE;
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? "20" : input;
            }
            case 15: {
                int defaultFlags = TimeSettingsFragment.NO_FLAGS;
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? "20" : input;
            }
            case 16: {
                int defaultFlags = TimeSettingsFragment.NO_FLAGS;
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? "100" : input;
            }
            case 17: {
                int defaultFlags = TimeSettingsFragment.NO_FLAGS;
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? "25" : input;
            }
            case 18: {
                int defaultFlags = TimeSettingsFragment.NO_FLAGS;
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? "50" : input;
            }
            case 19: {
                int defaultFlags = TimeSettingsFragment.NO_FLAGS;
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? "15" : input;
            }
            case 22: {
                int defaultMode = TomatoPreferencesFragment.DEFAULT_MODE;
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? "80" : input;
            }
            case 23: {
                int defaultMode = TomatoPreferencesFragment.DEFAULT_MODE;
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? "20" : input;
            }
            case 24: {
                int defaultMode = TwitterPreferencesFragment.DEFAULT_MODE;
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? "60" : input;
            }
            // Default covers variants 0, 2–7, 10–14, 20, 21 and 25–29, for example NUMERIC_PLAIN
            // (13), which would show "70" if used as a summary provider.
            default: {
                int defaultIndex = WeatherFragment.defaultIndex;
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? "70" : input;
            }
        }
    }
}
