/*
 * Serves as both summary provider and click listener for the CoolApk settings items. The type
 * given at construction chooses the click action: 1 opens a help page, and any other value opens
 * the Preview activity with the name CoolApk.
 */
package app.settings;

import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;
import app.account.UrlOpener;

public final class CoolApkPreferenceListener implements Preference.SummaryProvider,Preference.OnPreferenceClickListener{

    public final CoolApkPreferencesFragment owner;
    public final int type;

    public CoolApkPreferenceListener(CoolApkPreferencesFragment owner,int type) {
        this.type = type;
        // Every branch stores the same owner, so type only matters in onPreferenceClick.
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
                UrlOpener.openUrl(owner.getContext(), "https://help.example/guide/%E9%85%B7%E5%AE%89.html");
                break;
            default:
                Intent intent = new Intent(owner.getContext(), Preview.class);
                intent.putExtra("name", "CoolApk");
                owner.startActivity(intent);
                break;
        }
        // Returning false reports the click as not handled, so the preference's default click
        // processing still runs.
        return false;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        EditTextPreference coolapkUidPreference = (EditTextPreference) preference;
        final String coolapkUid = coolapkUidPreference.getText();
        // TextUtils.isEmpty covers both null and empty text, so an unset uid shows the no_settings
        // string.
        return TextUtils.isEmpty(coolapkUid)
                ? owner.getString(R.string.no_settings) : coolapkUid;
    }
}
