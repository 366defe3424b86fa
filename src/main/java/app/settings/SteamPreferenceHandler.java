/*
 * Provides summaries and click actions for the Steam settings screen, with kind choosing the
 * action. As a summary provider, every kind shows the entered text, or the fragment's no_settings
 * string when empty. As a click listener, kind 1 opens the Preview activity for "Steam", and kinds
 * 2 and 4 open sections of the Steam guide page. Every other kind opens the guide section used for
 * the game id field. The fragment is kept to resolve strings, supply a context and start
 * activities.
 */
package app.settings;

import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import app.account.UrlOpener;

import java.util.Objects;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

public final class SteamPreferenceHandler implements Preference.SummaryProvider, Preference.OnPreferenceClickListener {
    /**
     * The Steam fragment uses kinds 0, 3 and 5 as summary providers and kinds 1, 2, 4 and 6 as
     * click listeners.
     */
    public final int kind;
    public final SteamSettingsFragment fragment;

    public SteamPreferenceHandler(SteamSettingsFragment fragment, int kind) {
        this.kind = kind;
        // The switch has only a default branch, so the fragment is assigned for every kind.
        switch (kind) {
            default:
                this.fragment = fragment;
                break;
        }
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // All three branches are the same, so kind has no effect on the summary.
        switch (kind) {
            case 0: {
                SteamSettingsFragment fragment = this.fragment;
                EditTextPreference editTextPreference = (EditTextPreference) preference;

                int defaultIndex = SteamSettingsFragment.defaultIndex;

                // Throws NullPointerException at once if the handler was built with a null
                // fragment, before any text is read.
                Objects.requireNonNull(fragment);
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? fragment.getString(R.string.no_settings) : input;
            }
            case 3: {
                SteamSettingsFragment fragment = this.fragment;
                EditTextPreference editTextPreference = (EditTextPreference) preference;

                int defaultIndex = SteamSettingsFragment.defaultIndex;

                Objects.requireNonNull(fragment);
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? fragment.getString(R.string.no_settings) : input;
            }
            default: {
                SteamSettingsFragment fragment = this.fragment;
                EditTextPreference editTextPreference = (EditTextPreference) preference;

                int defaultIndex = SteamSettingsFragment.defaultIndex;

                Objects.requireNonNull(fragment);
                String input = editTextPreference.getText();
                return TextUtils.isEmpty(input) ? fragment.getString(R.string.no_settings) : input;
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 1: {
                SteamSettingsFragment fragment = this.fragment;
                int defaultIndex = SteamSettingsFragment.defaultIndex;

                Objects.requireNonNull(fragment);
                // Preview is told which screen to show through the "name" extra.
                Intent i = new Intent(fragment.getContext(), Preview.class);
                i.putExtra("name", "Steam");
                fragment.startActivity(i);
                // Returning false reports the click as not handled. The Preference can then still
                // act on its own, for example by starting an intent set on it.
                return false;
            }
            case 2: {
                SteamSettingsFragment fragment = this.fragment;
                int defaultIndex = SteamSettingsFragment.defaultIndex;

                // Opens the guide page at the section for the API key field.
                UrlOpener.openUrl(fragment.getContext(), "https://docs.example/guide/Steam.html#apikey-%E7%94%B3%E8%AF%B7");
                return false;
            }
            case 4: {
                SteamSettingsFragment fragment = this.fragment;
                int defaultIndex = SteamSettingsFragment.defaultIndex;

                UrlOpener.openUrl(fragment.getContext(), "https://docs.example/guide/Steam.html#steam-64%E4%BD%8D-id");
                return false;
            }
            // Kind 6 (steam_des2) lands here, as does any other kind not handled above, and opens
            // the guide section for the game id field.
            default: {
                SteamSettingsFragment fragment = this.fragment;
                int defaultIndex = SteamSettingsFragment.defaultIndex;

                UrlOpener.openUrl(fragment.getContext(), "https://docs.example/guide/Steam.html#game-id");
                return false;
            }
        }
    }
}
