/*
 * Acts as summary provider and click listener for the Twitter settings items. Type 1 opens a help
 * page, and any other type opens Preview with the name Twitter. The summary shows the id text, or
 * no_settings when it is empty.
 */
package app.settings;

import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;
import app.account.UrlOpener;

public final class TwitterPreferenceListener implements Preference.SummaryProvider,Preference.OnPreferenceClickListener{

    public final TwitterPreferencesFragment owner;
    public final int type;

    public TwitterPreferenceListener(TwitterPreferencesFragment owner, int type) {
        this.type = type;
        // All branches assign the same owner; only onPreferenceClick reads type.
        switch (type){
            case 0:
                this.owner = owner;
                break;
            case 1:
                this.owner = owner;
                break;
            case 2:
                this.owner = owner;
                break;
            default:
                this.owner = owner;
                break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (type){
            case 1:
                UrlOpener.openUrl(owner.getContext(), "https://help.example/guide/Twitter.html");
                break;
            default:
                Intent intent = new Intent(owner.getContext(), Preview.class);
                intent.putExtra("name", "Twitter");
                owner.startActivity(intent);
                break;
        }
        // Returning false leaves the click unhandled, so default preference click processing also
        // runs.
        return false;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // The cast requires an EditTextPreference, and null or empty text both yield the
        // no_settings string.
        EditTextPreference twitterId = (EditTextPreference) preference;
        final String coolapkUid = twitterId.getText();
        return TextUtils.isEmpty(coolapkUid)
                ? owner.getString(R.string.no_settings) : coolapkUid;
    }
}
