/*
 * Acts as both summary provider and click listener for preferences on the Bilibili settings
 * screen, with the variant fixed at construction choosing the branch in each callback. Summaries
 * show the preference's stored text or a localized no-settings string. Clicks either launch the
 * Preview activity for Bilibili or open a guide page through UrlOpener. The fragment supplies
 * strings, context and activity launching, so it has to be attached when a callback fires.
 */
package app.settings;

import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import java.util.Objects;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

import app.account.UrlOpener;

public final class BilibiliPreferenceHandler
implements Preference.SummaryProvider,
        Preference.OnPreferenceClickListener {
    public BilibiliPreferenceHandler(final BilibiliPreferencesFragment fragment, final int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    public final int variant;
    public final BilibiliPreferencesFragment fragment;

    @Override
    public CharSequence provideSummary(final Preference preference) {
        // Variant 0 and every other value give the same result: the stored text, or
        // R.string.no_settings when TextUtils.isEmpty finds it null or empty.
        switch (this.variant) {
            default: {
                var fragment = this.fragment;
                // Assumes the handler is registered only on an EditTextPreference; any other
                // preference type throws ClassCastException here.
                String text = ((EditTextPreference) preference).getText();
                int mode = BilibiliPreferencesFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment);
                return TextUtils.isEmpty(text) ? fragment.getString(R.string.no_settings) : text;
            }
            case 0:
                var fragment = this.fragment;
                String text = ((EditTextPreference)preference).getText();
                int mode = BilibiliPreferencesFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment);
                String text2 = text;
                if (TextUtils.isEmpty((CharSequence)text)) {
                    text2 = fragment.getString(R.string.no_settings);
                }
                return text2;
        }
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        boolean b;
        // Variants 2 and 3 open guide pages; every other variant, 0 and 1 included, launches the
        // preview.
        switch (this.variant) {
            default: {
                var fragment = this.fragment;
                int mode = BilibiliPreferencesFragment.DEFAULT_MODE;
                Objects.requireNonNull(fragment);
                Intent intent = new Intent(fragment.getContext(), Preview.class);
                intent.putExtra("name", "Bilibili");
                fragment.startActivity(intent);
                // Returning false leaves the click unconsumed, so the Preference's own click
                // handling still runs.
                b = false;
                break;
            }
            case 2: {
                var fragment = this.fragment;
                int mode = BilibiliPreferencesFragment.DEFAULT_MODE;
                UrlOpener.openUrl(fragment.getContext(), "https://docs.example/guide/Bilibili.html");
                b = false;
                break;
            }
            case 3: {
                var fragment = this.fragment;
                int mode = BilibiliPreferencesFragment.DEFAULT_MODE;
                // Opens the same guide as variant 2, with an anchor that lands on a particular
                // section of the page.
                UrlOpener.openUrl(fragment.getContext(), "https://docs.example/guide/Bilibili.html#%E8%8E%B7%E5%8F%96-sessdata");
                b = false;
                break;
            }
        }
        return b;
    }
}
