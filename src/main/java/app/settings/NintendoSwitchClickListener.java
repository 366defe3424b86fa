/*
 * Serves the NsPreferenceFragment screen both as a click handler and as an edit-text summary
 * provider. The kind fixed at construction chooses what a click does, while every kind gives the
 * same summary.
 */
package app.settings;

import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import app.account.UrlOpener;
import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

public final class NintendoSwitchClickListener implements Preference.SummaryProvider, Preference.OnPreferenceClickListener {

    public final NsPreferenceFragment owner;
    /**
     * Kind 2 makes a click open the guide page; any other kind makes a click start the preview.
     */
    public final int kind;

    public NintendoSwitchClickListener(NsPreferenceFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 2 -> {
                int defaultMode = NsPreferenceFragment.DEFAULT_MODE;
                // Opens the guide page through UrlOpener with the fragment's current context.
                UrlOpener.openUrl(owner.getContext(), "https://docs.example/guide/Nintendo%20Switch.html");
            }
            default -> {
                int defaultMode = NsPreferenceFragment.DEFAULT_MODE;
                // Starts the Preview activity with the name extra set to "NintendoSwitch".
                Intent intent = new Intent(owner.getContext(), Preview.class);
                intent.putExtra("name", "NintendoSwitch");
                owner.startActivity(intent);
            }
        }
        return false;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        switch (kind) {
            case 0 -> {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                int defaultMode = NsPreferenceFragment.DEFAULT_MODE;
                String text = editTextPreference.getText();
                return TextUtils.isEmpty(text) ? owner.getString(R.string.no_settings) : text;
            }
            default -> {
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                int defaultMode = NsPreferenceFragment.DEFAULT_MODE;
                String text = editTextPreference.getText();
                return TextUtils.isEmpty(text) ? owner.getString(R.string.no_settings) : text;
            }
        }
    }
}
