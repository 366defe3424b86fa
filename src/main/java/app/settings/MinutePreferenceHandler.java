/*
 * Builds summaries and handles clicks for preferences on the Tomato settings screen. Summaries
 * take the stored text, put a variant-specific default in its place when it is empty, and append
 * the localized R.string.min suffix through StringAppender. Clicks, whatever the variant, open the
 * Preview activity for Tomato.
 */
package app.settings;

import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import java.util.Objects;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

public final class MinutePreferenceHandler
implements Preference.SummaryProvider,
        Preference.OnPreferenceClickListener {
    public MinutePreferenceHandler(final TomatoPreferencesFragment fragment, final int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    public final int variant;
    public final TomatoPreferencesFragment fragment;

    @Override
    public CharSequence provideSummary(final Preference preference) {
        // Defaults by variant: 1 gives "25", 2 gives "5", and any other value gives "15". For
        // example, variant 1 with no stored text yields "25" followed by the min string, while
        // stored "40" yields "40" plus the same suffix.
        switch (this.variant) {
            case 1: {
                var fragment = this.fragment;
                String text = ((EditTextPreference)preference).getText();
                int mode = TomatoPreferencesFragment.DEFAULT_MODE;
                // Fails fast with NullPointerException when no fragment was given, before the
                // resource lookup needs it.
                Objects.requireNonNull(fragment);
                String text2 = text;
                if (TextUtils.isEmpty((CharSequence)text)) {
                    text2 = "25";
                }
                // A fresh StringBuilder is made on each call because appendStringResource appends
                // into the builder it receives.
                return StringAppender.appendStringResource(fragment, R.string.min, new StringBuilder(text2));
            }
            case 2: {
                var fragment = this.fragment;
                String text = ((EditTextPreference)preference).getText();
                int mode = TomatoPreferencesFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment);
                String text2 = text;
                if (TextUtils.isEmpty((CharSequence)text)) {
                    text2 = "5";
                }
                return StringAppender.appendStringResource(fragment, R.string.min, new StringBuilder(text2));
            }
            default: {
                var fragment = this.fragment;
                String text = ((EditTextPreference)preference).getText();
                int mode = TomatoPreferencesFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment);
                String text2 = text;
                if (TextUtils.isEmpty((CharSequence)text)) {
                    text2 = "15";
                }
                return StringAppender.appendStringResource(fragment, R.string.min, new StringBuilder(text2));
            }
        }
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // The variant is not consulted here, so every instance launches the same preview.
        var fragment = this.fragment;
        int mode = TomatoPreferencesFragment.DEFAULT_MODE;
        Objects.requireNonNull(fragment);
        Intent intent = new Intent(fragment.getContext(), Preview.class);
        intent.putExtra("name", "Tomato");
        fragment.startActivity(intent);
        // Returning false leaves the click unconsumed, so the Preference's own click handling
        // still runs.
        return false;
    }
}
