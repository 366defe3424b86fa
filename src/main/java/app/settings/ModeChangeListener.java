/*
 * Switches the Bilibili settings screen between two modes when a radio button is checked. The
 * chosen mode is written to the fragment's shared mode field. That field is then read back to show
 * the preferences for that mode and hide the others. The mode is saved under "bili_mode_n" and the
 * dialog is closed.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import pink.left.l_clock.R;

public final class ModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final BilibiliPreferencesFragment fragment;
    public final Preference dailyPreference;
    public final Preference monthPreference;
    public final ListPreference modePreference;
    public final EditTextPreference textPreference;
    public final ColorPreferenceCompat colorPreference;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ModeChangeListener(
            BilibiliPreferencesFragment fragment,
            Preference dailyPreference,
            Preference monthPreference,
            ListPreference modePreference,
            EditTextPreference textPreference,
            ColorPreferenceCompat colorPreference,
            androidx.appcompat.app.AlertDialog dialog) {
        this.fragment = fragment;
        this.dailyPreference = dailyPreference;
        this.monthPreference = monthPreference;
        this.modePreference = modePreference;
        this.textPreference = textPreference;
        this.colorPreference = colorPreference;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        BilibiliPreferencesFragment fragment = this.fragment;
        Preference dailyPreference = this.dailyPreference;
        Preference monthPreference = this.monthPreference;
        Preference modePreference = this.modePreference;
        Preference textPreference = this.textPreference;
        Preference colorPreference = this.colorPreference;
        androidx.appcompat.app.AlertDialog dialog = this.dialog;

        // When checkedId matches neither button, mode keeps its earlier value, but the visibility
        // updates, the save and the dismiss below still run with that value.
        if (checkedId == R.id.daily_played_time) {
            fragment.mode = 0;
            // The daily preference's summary text depends on the mode: fans_num for mode 0 and
            // detailed_data for mode 1.
            dailyPreference.setSummary(fragment.getString(R.string.fans_num));
        } else if (checkedId == R.id.month_played_time) {
            fragment.mode = 1;
            dailyPreference.setSummary(fragment.getString(R.string.detailed_data));
        }

        // Visibility is worked out from fragment.mode after the branch. Mode 1 shows the month and
        // sessdata preferences, mode 0 shows the mode, text and colour preferences, and any other
        // value hides all five.
        monthPreference.setVisible(fragment.mode == 1);
        fragment.sessdataPreference.setVisible(fragment.mode == 1);

        modePreference.setVisible(fragment.mode == 0);
        textPreference.setVisible(fragment.mode == 0);
        colorPreference.setVisible(fragment.mode == 0);

        // The file name is the package name with "_preferences" appended, and it is opened in
        // MODE_PRIVATE.
        SharedPreferences sharedPreferences = fragment.requireContext().getSharedPreferences(
                fragment.requireContext().getPackageName() + "_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("bili_mode_n", fragment.mode);
        // apply() queues the write to disk in the background, so this handler is not held up by
        // the save.
        editor.apply();

        // Dismissed only after the mode is stored, so closing the dialog never drops the choice.
        dialog.dismiss();
    }
}
