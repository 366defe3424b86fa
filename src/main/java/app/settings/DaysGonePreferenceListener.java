/*
 * Serves DaysGoneFragment as both a summary provider and a click handler, with the kind number
 * chosen at construction selecting the click behavior. The summary shows an EditTextPreference's
 * text, or a no-settings string when it is empty. Kind 1 opens a date dialog seeded from the
 * fragment's year, month and day fields, and any other kind starts the Preview activity.
 */
package app.settings;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import java.util.Objects;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

public final class DaysGonePreferenceListener implements Preference.SummaryProvider, Preference.OnPreferenceClickListener {

    /**
     * Used only by onPreferenceClick; provideSummary gives the same result whatever the kind.
     */
    public final int kind;
    public final DaysGoneFragment owner;
    public DaysGonePreferenceListener(DaysGoneFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        DaysGoneFragment owner = this.owner;
        // The cast throws ClassCastException for anything but an EditTextPreference; the fragment
        // attaches this to the description entry.
        EditTextPreference editTextPreference = (EditTextPreference) preference;

        Objects.requireNonNull(owner);
        String text = editTextPreference.getText();
        // Null or empty text shows the no_settings string.
        return TextUtils.isEmpty(text) ? owner.getString(R.string.no_settings) : text;
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Every kind except 1 takes the default branch, including 0. Both branches return false,
        // so the framework's own click handling continues.
        return switch (this.kind) {
            default -> {
                Fragment owner = this.owner;

                Objects.requireNonNull(owner);
                Context context = owner.getContext();
                Intent intent = new Intent(context, Preview.class);
                // The "name" extra passes the value "DaysGone" to Preview.
                intent.putExtra("name", "DaysGone");
                owner.startActivity(intent);
                yield false;
            }
            case 1 -> {
                DaysGoneFragment owner = this.owner;
                int year = owner.year;
                // The stored month is 1-based and DatePickerDialog expects a 0-based one, so a
                // stored 3 opens on month index 2.
                int month = owner.month - 1;
                int day = owner.day;
                DatePickerDialog datePickerDialog = new DatePickerDialog(owner.getContext(), new DatePickerListener(owner, preference), year, month, day);
                // Dates after the current moment cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                // The dialog itself is the button handler, so its built-in handling runs behind
                // the relabelled positive and negative buttons.
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, owner.getString(R.string.positiveButtonText), datePickerDialog);
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, owner.getString(R.string.negativeButtonText), datePickerDialog);
                datePickerDialog.show();
                yield false;
            }
        };
    }
}
