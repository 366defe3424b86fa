/*
 * Shows a two-option dialog for picking the Bilibili fragment's display mode when a preference is
 * clicked. The first option is relabelled with the fans_num string, and the second can be chosen
 * only once the fragment reports a purchase; a third option in the shared layout is hidden.
 * ModeChangeListener handles selection changes and receives the five preferences passed to this
 * chooser together with the created dialog. The cancel button closes the dialog.
 */
package app.settings;

import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import pink.left.l_clock.R;

import app.ui.DialogDismissClickListener;

public final class PlayedTimeChooser
implements Preference.OnPreferenceClickListener
{
public PlayedTimeChooser(final BilibiliPreferencesFragment fragment, final Preference detailPref, final Preference statPref, final ListPreference listPref, final EditTextPreference textPref, final ColorPreferenceCompat colorPref) {
  this.fragment = fragment;
  this.detailPref = detailPref;
  this.statPref = statPref;
  this.listPref = listPref;
  this.textPref = textPref;
  this.colorPref = colorPref;
}
        @Override
        public final boolean onPreferenceClick(Preference preference) {
            BilibiliPreferencesFragment fragment = this.fragment;
            Preference preference2 = detailPref;
            Preference preference3 = statPref;
            ListPreference listPreference = listPref;
            EditTextPreference editTextPreference = textPref;
            ColorPreferenceCompat colorPreferenceCompat = colorPref;
            int mode = BilibiliPreferencesFragment.DEFAULT_MODE;
            final AlertDialog.Builder builder;
            AlertDialog dialog;
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when the click arrives.
            builder = new AlertDialog.Builder(fragment.requireActivity());
            {
                final View radio = View.inflate(fragment.requireActivity(), R.layout.radio_choose_layout, null);
                builder.setView(radio);
                builder.setCancelable(true);
                final Button playedTimeCancelButton = (Button) radio.findViewById(R.id.na_cancel);
                final RadioGroup radioGroup = (RadioGroup) radio.findViewById(R.id.ns_radio_group);
                final RadioButton recentTimeRadio = radio.findViewById(R.id.daily_played_time);
                final RadioButton detailTimeRadio = radio.findViewById(R.id.month_played_time);
                RadioButton playStatRadio = (RadioButton) radio.findViewById(R.id.month_played_data);
                // GONE takes the third option out of the layout entirely, so only two choices
                // occupy space.
                playStatRadio.setVisibility(View.GONE);
                // Pre-selects the option matching fragment.mode; a mode other than 0 or 1 leaves
                // neither checked. These setChecked calls come before the change listener is
                // attached, so they do not fire it.
                recentTimeRadio.setChecked(fragment.mode == 0);
                detailTimeRadio.setChecked(fragment.mode == 1);
                // Without a purchase the detailed option stays disabled and is shown with the
                // locked label and the unavailable colour.
                detailTimeRadio.setEnabled(fragment.isBought());
                int detailTextId = fragment.isBought() ? R.string.detailed_data : R.string.detailed_data_locked;
                detailTimeRadio.setText(fragment.getString(detailTextId));
                recentTimeRadio.setText(fragment.getString(R.string.fans_num));
                int color = fragment.isBought() ? ContextCompat.getColor(fragment.requireContext(), R.color.textTitle) : ContextCompat.getColor(fragment.requireContext(), R.color.unavailable);
                detailTimeRadio.setTextColor(color);
                // The dialog has to exist before the listeners are built, because both take it as
                // a constructor argument.
                dialog = builder.create();
                radioGroup.setOnCheckedChangeListener(new ModeChangeListener(fragment, preference2, preference3, listPreference, editTextPreference, colorPreferenceCompat, dialog));
                playedTimeCancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 7));
            }
            dialog.show();
            // Returning false reports the click as unconsumed to the Preference framework.
            return false;
        }
    public final BilibiliPreferencesFragment fragment;
    public final Preference detailPref;
    public final Preference statPref;
    public final ListPreference listPref;
    public final EditTextPreference textPref;
    public final ColorPreferenceCompat colorPref;
}
