/*
 * Provides WeiboFragment's container ID summary and handles its clicks, with the kind number
 * picking the click branch. Kind 1 passes a fixed guide URL to UrlOpener.openUrl, and every other
 * kind starts the Preview activity with "name" set to "Weibo".
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import java.util.Objects;

import app.account.UrlOpener;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

public final class WeiboPreferenceListener implements Preference.SummaryProvider, Preference.OnPreferenceClickListener {

    public final int kind;
    public final WeiboFragment owner;
    public WeiboPreferenceListener(WeiboFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        WeiboFragment owner = this.owner;
        // The cast assumes an EditTextPreference, which is what the fragment attaches this to.
        EditTextPreference editTextPreference = (EditTextPreference) preference;

        Objects.requireNonNull(owner);
        String text = editTextPreference.getText();
        // Null or empty text shows the no_settings string instead.
        return TextUtils.isEmpty(text) ? owner.getString(R.string.no_settings) : text;
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Both branches return false, so the framework's own click handling continues.
        return switch (this.kind) {
            default -> {
                WeiboFragment owner = this.owner;

                Objects.requireNonNull(owner);
                Context context = owner.getContext();
                Intent intent = new Intent(context, Preview.class);
                intent.putExtra("name", "Weibo");
                owner.startActivity(intent);
                yield false;
            }
            case 1 -> {
                WeiboFragment owner = this.owner;

                UrlOpener.openUrl(owner.getContext(), "https://docs.example/guide/%E5%BE%AE%E5%8D%9A.html");
                yield false;
            }
        };
    }
}
