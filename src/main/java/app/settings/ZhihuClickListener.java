/*
 * Acts as click handler and summary provider for ZhihuSettings rows, chosen by kind. Kind 0 serves
 * only as the zhihu_id summary, kind 1 opens the guide page, and any other kind, 2 in
 * ZhihuSettings, opens the preview.
 */
package app.settings;

import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import app.account.UrlOpener;
import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

public final class ZhihuClickListener implements Preference.SummaryProvider, Preference.OnPreferenceClickListener {

    public final ZhihuSettings owner;
    public final int kind;

    public ZhihuClickListener(ZhihuSettings owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 1 -> {
                int defaultIndex = ZhihuSettings.defaultIndex;
                UrlOpener.openUrl(owner.getContext(), "https://docs.example/guide/%E7%9F%A5%E4%B9%8E.html");
            }
            default -> {
                int defaultIndex = ZhihuSettings.defaultIndex;
                Intent intent = new Intent(owner.getContext(), Preview.class);
                // Starts Preview with the name extra set to "Zhihu".
                intent.putExtra("name", "Zhihu");
                owner.startActivity(intent);
            }
        }
        return false;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        int defaultIndex = ZhihuSettings.defaultIndex;
        String text = editTextPreference.getText();
        return TextUtils.isEmpty(text) ? owner.getString(R.string.no_settings) : text;
    }
}
