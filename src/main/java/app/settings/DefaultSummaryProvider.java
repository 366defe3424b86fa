/*
 * Summarizes an EditTextPreference by its text, with a fixed fallback when the text is empty or
 * null: "15" for kind 0 and "60" for every other kind.
 */
package app.settings;

import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

public final class DefaultSummaryProvider implements Preference.SummaryProvider {
    /**
     * Shared instances for kinds 0, 1 and 2. The provider holds only the kind, so one instance can
     * serve many preferences.
     */
    public static final DefaultSummaryProvider defaultSummary = new DefaultSummaryProvider(0);
    public static final DefaultSummaryProvider secondSummary = new DefaultSummaryProvider(1);
    public static final DefaultSummaryProvider thirdSummary = new DefaultSummaryProvider(2);


    public final int kind;
    public DefaultSummaryProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final CharSequence provideSummary(Preference preference) {
        return switch (this.kind) {
            case 0 -> {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String text = editTextPreference.getText();
                // The cast is unchecked, so this must be attached to an EditTextPreference. For
                // example, empty text under kind 0 yields "15", while text "20" yields "20".
                yield  TextUtils.isEmpty(text) ? "15" : text;
            }
            case 1 -> {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String text = editTextPreference.getText();
                yield TextUtils.isEmpty(text) ? "60" : text;
            }
            // Kind 2 and any other value fall back to "60", the same as kind 1.
            default -> {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String text = editTextPreference.getText();
                yield TextUtils.isEmpty(text) ? "60" : text;
            }
        };
    }
}
