/*
 * Supplies summaries and click actions for the Weather settings items, keeping the constructor's
 * state value as type. A click with type 1 opens Preview with the name Weather, types 4 and 5 open
 * two section links of a help page, and every other type opens a third link on that page. Every
 * type shows the same summary: the preference text, or no_settings when it is empty.
 */
package app.settings;

import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;
import app.account.UrlOpener;

public final class WeatherPreferenceListener implements Preference.SummaryProvider,Preference.OnPreferenceClickListener{

    public final WeatherFragment owner;
    public final int type;

    public WeatherPreferenceListener(WeatherFragment owner, int state) {
        this.type = state;
        // Each branch assigns the same owner, so the value only steers the two switches below.
        switch (state){
            case 0:
                this.owner = owner;
                break;
            case 1:
                this.owner = owner;
                break;
            case 2:
                this.owner = owner;
                break;
            case 3:
                this.owner = owner;
                break;
            case 4:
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
                Intent intent = new Intent(owner.getContext(), Preview.class);
                intent.putExtra("name", "Weather");
                owner.startActivity(intent);
                break;
            // The default label sits before cases 4 and 5 but still only catches values that match
            // no case, such as 0, 2 and 3.
            default:
                UrlOpener.openUrl(owner.getContext(), "https://help.example/guide/%E5%A4%A9%E6%B0%94.html#%E4%B8%AD%E5%9B%BD%E6%B0%94%E8%B1%A1%E5%B1%80");
                break;
            case 4:
                UrlOpener.openUrl(owner.getContext(), "https://help.example/guide/%E5%A4%A9%E6%B0%94.html#api-key-%E7%94%B3%E8%AF%B7");
                break;
            case 5:
                UrlOpener.openUrl(owner.getContext(), "https://help.example/guide/%E5%A4%A9%E6%B0%94.html#location-id");
                break;
        }
        return false;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        // Both branches do the same thing: the preference must be an EditTextPreference, and null
        // or empty text yields no_settings.
        switch (type){
            case 0:
                EditTextPreference xingeApp = (EditTextPreference) preference;
                final String coolapkUid = xingeApp.getText();
                return TextUtils.isEmpty(coolapkUid)
                        ? owner.getString(R.string.no_settings) : coolapkUid;
            default:
                EditTextPreference apiKey = (EditTextPreference) preference;
                final String coolapkUi = apiKey.getText();
                return TextUtils.isEmpty(coolapkUi)
                        ? owner.getString(R.string.no_settings) : coolapkUi;
        }
    }
}
