/*
 * Opens a dialog with three radio options for the mode of an NsPreferenceFragment and passes the
 * user's choice to a ModeCheckedListener. The click handler holds the fragment and the five
 * preferences that the ModeCheckedListener shows or hides. It passes them on unchanged, together
 * with the dialog it builds. The current settings.mode value decides which option starts checked.
 * The fragment's isBought result decides whether the third option can be picked.
 */
package app.settings;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import app.ui.DialogDismissClickListener;
import pink.left.l_clock.R;

public final class ChooseModeClickListener implements Preference.OnPreferenceClickListener {
    /**
     * The fragment whose mode field is read here to preselect an option and is written by
     * ModeCheckedListener when the choice changes.
     */
    public final NsPreferenceFragment settings;
    public final Preference statusPref;
    public final ListPreference modePref;
    public final EditTextPreference sizePref;
    public final EditTextPreference extraPref;
    public final ColorPreferenceCompat titlePref;
    public final ColorPreferenceCompat colorPref;

    public ChooseModeClickListener(
            NsPreferenceFragment settings,
            Preference statusPref,
            ListPreference modePref,
            EditTextPreference sizePref,
            EditTextPreference extraPref,
            ColorPreferenceCompat titlePref,
            ColorPreferenceCompat colorPref
    ) {
        this.settings = settings;
        this.statusPref = statusPref;
        this.modePref = modePref;
        this.sizePref = sizePref;
        this.extraPref = extraPref;
        this.titlePref = titlePref;
        this.colorPref = colorPref;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int defaultMode = NsPreferenceFragment.DEFAULT_MODE;
        // The dialog is built from the fragment's activity, so this must run while the fragment is
        // attached; requireActivity throws otherwise.
        AlertDialog.Builder builder = new AlertDialog.Builder(settings.requireActivity());
        View view = View.inflate(settings.requireActivity(), R.layout.radio_choose_layout, null);
        builder.setView(view);
        builder.setCancelable(true);
        Button dialogCloseBtn = view.findViewById(R.id.na_cancel);
        RadioGroup radioGroup = view.findViewById(R.id.ns_radio_group);
        RadioButton radioTimeButton = view.findViewById(R.id.daily_played_time);
        RadioButton radioTimeButton2 = view.findViewById(R.id.month_played_time);
        RadioButton radioDataButton = view.findViewById(R.id.month_played_data);
        // Each option is checked only when settings.mode equals its index 0, 1 or 2, so any other
        // value leaves all three unchecked. These calls come before the group listener is
        // attached, so they never trigger a save or a dismiss.
        radioTimeButton.setChecked(settings.mode == 0);
        radioTimeButton2.setChecked(settings.mode == 1);
        radioDataButton.setChecked(settings.mode == 2);
        // Without a purchase the third option is disabled and shows the locked label and the
        // unavailable color, so it cannot be chosen from this dialog.
        radioDataButton.setEnabled(settings.isBought());
        radioDataButton.setText(
                settings.getString(
                        settings.isBought()
                                ? R.string.monthPlayedData
                                : R.string.monthPlayedData_locked
                )
        );
        radioDataButton.setTextColor(
                ContextCompat.getColor(
                        settings.requireContext(),
                        settings.isBought()
                                ? R.color.textTitle
                                : R.color.unavailable
                )
        );
        // The dialog is created before the listener is built so that ModeCheckedListener can hold
        // it and dismiss it after a choice.
        AlertDialog dialog = builder.create();
        radioGroup.setOnCheckedChangeListener(
                new ModeCheckedListener(
                        settings,
                        statusPref,
                        modePref,
                        sizePref,
                        extraPref,
                        titlePref,
                        colorPref,
                        dialog
                )
        );
        // The cancel button closes the dialog without touching the mode; setCancelable(true) also
        // lets the back key close it.
        dialogCloseBtn.setOnClickListener(
                new DialogDismissClickListener(dialog, 9)
        );
        dialog.show();
        // Returns false, which reports the click to the preference framework as not handled.
        return false;
    }
}
