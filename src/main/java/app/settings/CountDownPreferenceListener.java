/*
 * Handles clicks and summaries for the CountDown settings. Type 1 opens a date picker whose choice
 * goes to a DatePickerListener, which writes the date back into the fragment's year, month and
 * day. Other types open Preview with the name CountDown. The summary shows the preference text, or
 * no_settings when it is empty.
 */
package app.settings;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import java.util.Calendar;

import pink.left.l_clock.Preview;
import pink.left.l_clock.R;

public final class CountDownPreferenceListener implements Preference.SummaryProvider,Preference.OnPreferenceClickListener{

    public final CountDownFragment owner;
    public final int type;

    public CountDownPreferenceListener(CountDownFragment owner, int type) {
        this.type = type;
        switch (type){
            case 0:
                this.owner = owner;
                break;
            case 1:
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
                int year;
                int month;
                int day;
                // Without a stored date, start the picker at tomorrow
                if(owner.year == 0 || owner.month == 0 || owner.day == 0) {
                     year = owner.calendar.get(Calendar.YEAR);
                     month = owner.calendar.get(Calendar.MONTH);
                     day = owner.calendar.get(Calendar.DAY_OF_MONTH) + 1;
                }else{
                    year = owner.year;
                    // Converts back to the picker's 0-based month, e.g. a stored 3 becomes 2.
                    month = owner.month - 1;
                    day = owner.day;
                }
                DatePickerDialog picker =new DatePickerDialog(owner.getContext(), new
                        DatePickerListener(owner,preference),
                        year, month, day);
                // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day, so no date earlier than this
                // moment plus a day can be picked.
                picker.getDatePicker().setMinDate(System.currentTimeMillis() + 1000 * 60 * 60 * 24);
                // The dialog itself is the button listener, so DatePickerDialog's own handling
                // runs and the positive button reports the date to DatePickerListener.
                picker.setButton(DialogInterface.BUTTON_POSITIVE, owner.getString(R.string.positiveButtonText),picker);
                picker.setButton(DialogInterface.BUTTON_NEGATIVE, owner.getString(R.string.negativeButtonText),picker);

                picker.show();
                break;
            default:
                Intent intent = new Intent(owner.getContext(), Preview.class);
                intent.putExtra("name", "CountDown");
                owner.startActivity(intent);
                break;
        }
        return false;
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        EditTextPreference countDown = (EditTextPreference) preference;
        final String coolapkUid = countDown.getText();
        return TextUtils.isEmpty(coolapkUid)
                ? owner.getString(R.string.no_settings) : coolapkUid;
    }
}
