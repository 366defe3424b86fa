package app.settings;

import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;
import app.account.UrlOpener;

public final class TwitterPreferenceListener implements Preference.f_2,Preference.d_2{

    public final TwitterPreferencesFragment owner;
    public final int type;

    public TwitterPreferenceListener(TwitterPreferencesFragment owner, int type) {
        this.type = type;
        // All branches assign the same owner. The default branch makes sure the final field is
        // assigned for every type value.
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
    public boolean a(Preference preference) {
        // Type 1 opens the Twitter guide. Any other type, 0 included, starts the preview activity.
        switch (type){
            case 1:
                UrlOpener.openUrl(owner.l(), "https://help.example/guide/Twitter.html");
                break;
            default:
                Intent intent = new Intent(owner.l(), Preview.class);
                intent.putExtra("name", "Twitter");
                owner.startActivity(intent);
                break;
        }
        return false;
    }

    @Override
    public CharSequence b(Preference preference) {
        // The cast throws for anything but an EditTextPreference. A null or empty id is shown as
        // the no_settings string.
        EditTextPreference twitterId = (EditTextPreference) preference;
        final String coolapkUid = twitterId.X;
        return TextUtils.isEmpty(coolapkUid)
                ? owner.C(R.string.no_settings) : coolapkUid;
    }
}
