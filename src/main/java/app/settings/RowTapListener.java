/*
 * Acts as click handler and summary provider for YouTubeSettings rows, with the kind set at
 * construction. YouTubeSettings uses kinds 0 and 1 as summary providers for its two text fields, 2
 * and 3 for rows that open sections of a guide page, and 4 for the preview row.
 */
package app.settings;

import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import app.account.UrlOpener;
import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

public final class RowTapListener implements Preference.SummaryProvider, Preference.OnPreferenceClickListener {

    public final YouTubeSettings owner;
    public final int kind;

    public RowTapListener(YouTubeSettings owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 2 -> {
                int defaultIndex = YouTubeSettings.defaultIndex;
                UrlOpener.openUrl(owner.getContext(), "https://docs.example/guide/YouTube.html#apikey");
            }
            case 3 -> {
                int defaultIndex = YouTubeSettings.defaultIndex;
                UrlOpener.openUrl(owner.getContext(), "https://docs.example/guide/YouTube.html#channel-id");
            }
            default -> {
                int defaultIndex = YouTubeSettings.defaultIndex;
                Intent intent = new Intent(owner.getContext(), Preview.class);
                intent.putExtra("name", "YouTube");
                // Any kind other than 2 or 3, including the 4 that YouTubeSettings uses, starts
                // Preview with the name extra set to "YouTube".
                owner.startActivity(intent);
            }
        }
        // False reports the click to the preference framework as not handled.
        return false;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        switch (kind) {
            case 0 -> {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                int defaultIndex = YouTubeSettings.defaultIndex;
                String text = editTextPreference.getText();
                return TextUtils.isEmpty(text) ? owner.getString(R.string.no_settings) : text;
            }
            default -> {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                int defaultIndex = YouTubeSettings.defaultIndex;
                String text = editTextPreference.getText();
                return TextUtils.isEmpty(text) ? owner.getString(R.string.no_settings) : text;
            }
        }
    }
}
