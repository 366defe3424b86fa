/*
 * Acts on clicks for two settings entries: index 0 opens a help page through UrlOpener, and any
 * other index composes a support email.
 */
package app.settings;

import app.account.UrlOpener;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import pink.left.l_clock.R;

public final class HelpMailClickListener implements Preference.OnPreferenceClickListener {
    /**
     * SettingsFragment passes 0 for the help entry and 1 for the mail entry.
     */
    public final int index;
    public final SettingsFragment owner;

    public HelpMailClickListener(SettingsFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(@NonNull Preference preference) {
        switch (this.index) {
            case 0:
                UrlOpener.openUrl(owner.getContext(), "https://docs.example/guide/%E5%BE%AA%E7%8E%AF%E6%A8%A1%E5%BC%8F.html");
                break;
            default:
                Fragment fragment = this.owner;
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:support@mail.example"));
                intent.putExtra("android.intent.extra.SUBJECT", "[Support]L-Clock");
                try {
                    // Without an email app, startActivity throws ActivityNotFoundException, which
                    // is caught and shown as a short toast (duration 0 is LENGTH_SHORT) instead of
                    // crashing.
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_email_warn), 0).show();
                }
                break;
        }
        // False leaves the click unconsumed, so the framework's default click handling still runs.
        return false;
    }

}
