/*
 * Serves SspaiFragment as a summary provider for the id field and as a click listener: index 1
 * opens a guide page, and any other index starts Preview with the name "Sspai".
 */
package app.settings;

import app.account.UrlOpener;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

public final class SspaiClickListener implements Preference.SummaryProvider, Preference.OnPreferenceClickListener {
    public final int index;
    public final SspaiFragment owner;

    public SspaiClickListener(SspaiFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    // 管理用户的少数派id
    @Override
    public CharSequence provideSummary(@NonNull Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        // An unset or empty id shows the no_settings string, and TextUtils.isEmpty also treats
        // null as empty.
        return TextUtils.isEmpty(editTextPreference.getText()) ? owner.getString(R.string.no_settings) : editTextPreference.getText();
    }

    @Override
    public boolean onPreferenceClick(@NonNull Preference preference) {
        // SspaiFragment registers index 1 on the guide entry and 2 on the preview entry, and uses
        // 0 only as a summary provider.
        switch (this.index) {
            case 1:
                UrlOpener.openUrl(owner.getContext(), "https://docs.example/guide/%E5%B0%91%E6%95%B0%E6%B4%BE.html");
                break;
            default:
                Intent intent = new Intent(owner.getContext(), Preview.class);
                intent.putExtra("name", "Sspai");
                owner.startActivity(intent);
                break;
        }
        // Returning false leaves the click unconsumed, so default handling still runs.
        return false;
    }
}
