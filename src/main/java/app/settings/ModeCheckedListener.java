/*
 * Applies a mode picked in the radio dialog that ChooseModeClickListener builds. It maps the
 * checked button to mode 0, 1 or 2 and writes that into the fragment's mode field. It then updates
 * the status summary and shows the five dependent preferences only for modes 0 and 1. Finally it
 * saves the value and closes the dialog.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import pink.left.l_clock.R;

public final class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final NsPreferenceFragment settings;
    public final Preference statusPref;
    public final ListPreference modePref;
    public final EditTextPreference sizePref;
    public final EditTextPreference extraPref;
    public final ColorPreferenceCompat titlePref;
    public final ColorPreferenceCompat colorPref;
    public final AlertDialog dialog;

    public ModeCheckedListener(
            NsPreferenceFragment settings,
            Preference statusPref,
            ListPreference modePref,
            EditTextPreference sizePref,
            EditTextPreference extraPref,
            ColorPreferenceCompat titlePref,
            ColorPreferenceCompat colorPref,
            AlertDialog dialog
    ) {
        this.settings = settings;
        this.statusPref = statusPref;
        this.modePref = modePref;
        this.sizePref = sizePref;
        this.extraPref = extraPref;
        this.titlePref = titlePref;
        this.colorPref = colorPref;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int titleResId;
        // Any id other than the first two buttons falls through to mode 2, the data option.
        if (checkedId == R.id.daily_played_time) {
            settings.mode = 0;
            titleResId = R.string.dailyPlayedTime;
        } else if (checkedId == R.id.month_played_time) {
            settings.mode = 1;
            titleResId = R.string.monthPlayedTime;
        } else {
            settings.mode = 2;
            titleResId = R.string.monthPlayedData;
        }
        statusPref.setSummary(settings.getString(titleResId));
        // Mode 2 hides all five preferences, and switching back to 0 or 1 shows them again.
        modePref.setVisible(settings.mode != 2);
        sizePref.setVisible(settings.mode != 2);
        extraPref.setVisible(settings.mode != 2);
        titlePref.setVisible(settings.mode != 2);
        colorPref.setVisible(settings.mode != 2);

        // The file named after the package plus "_preferences" is the one that default shared
        // preferences use, so ns_mode_n is stored next to the preference screen's own values.
        SharedPreferences.Editor editor = settings.requireContext()
                .getSharedPreferences(
                        settings.requireContext().getPackageName() + "_preferences",
                        Context.MODE_PRIVATE
                ).edit();
        editor.putInt("ns_mode_n", settings.mode);
        // apply writes in the background; settings.mode is already updated in memory, so the
        // screen does not wait on the write.
        editor.apply();
        // Dismissing here closes the dialog on the first change; tapping the option that is
        // already checked fires no change and leaves the dialog open.
        dialog.dismiss();
    }
}
