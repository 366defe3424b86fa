/*
 * Serves NeteaseMusicFragment in two roles. As a summary provider it shows the id field's text or
 * a placeholder. As a click listener, index 1 opens a guide page and any other index opens the
 * Preview activity.
 */
package app.settings;

import app.account.UrlOpener;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

public final class NeteaseClickListener implements Preference.SummaryProvider, Preference.OnPreferenceClickListener {
    public final int index;
    public final NeteaseMusicFragment owner;

    public NeteaseClickListener(NeteaseMusicFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    //管理用户的网易云id
    @Override
    public CharSequence provideSummary(@NonNull Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        // TextUtils.isEmpty covers both null and empty text, so an unset id shows the no_settings
        // string instead of a blank summary.
        return TextUtils.isEmpty(editTextPreference.getText()) ? owner.getString(R.string.no_settings) : editTextPreference.getText();
    }

    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        // In NeteaseMusicFragment, index 0 is used only as a summary provider, and index 2 from
        // the preview entry takes the default branch.
        switch (this.index) {
            case 1:
                UrlOpener.openUrl(owner.getContext(), "https://docs.example/guide/%E7%BD%91%E6%98%93%E4%BA%91%E9%9F%B3%E4%B9%90.html");
                break;
            default:
                Fragment fragment = this.owner;
                Intent intent = new Intent(fragment.getContext(), Preview.class);
                intent.putExtra("name", "NeteaseMusic");
                fragment.startActivity(intent);
                break;
        }
        return false;
    }
}
