/*
 * Receives a date chosen in a DatePickerDialog and stores it for one of two fragments; the
 * constructor overload fixes type 0 for CountDownFragment and 1 for DaysGoneFragment. onDateSet
 * writes the year, a 1-based month and the day into the owner's fields, then shows them in the
 * preference summary. It also saves them to the app's default preferences file under keys specific
 * to each fragment.
 */
package app.settings;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.DatePicker;

import androidx.preference.Preference;

import pink.left.l_clock.R;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener
{

    /**
     * Declared as Object; type records which fragment class the cast in onDateSet may use.
     */
    public final Object owner;
    public final int type;
    public final Preference preference;

    public DatePickerListener(CountDownFragment owner, Preference preference) {
        this.type = 0;
        this.owner = owner;
        this.preference = preference;
    }
        public DatePickerListener(DaysGoneFragment owner, Preference preference) {
            this.type = 1;
            this.owner = owner;
            this.preference = preference;
        }

        @Override
        public final void onDateSet(DatePicker datePicker, int sYear, int sMonth, int sDay){
            switch (type){
                case 0:
                    CountDownFragment countDownOwner = (CountDownFragment) owner;
                    countDownOwner.year = sYear;
                    // The picker's month is 0-based, so month + 1 turns 0 into 1.
                    // CountDownPreferenceListener subtracts 1 when it reopens the picker.
                    countDownOwner.month = sMonth + 1;
                    countDownOwner.day = sDay;

                    preference.setSummary(countDownOwner.getString(R.string.date_format3, sYear, countDownOwner.month, countDownOwner.day));

                    // packageName + _preferences is the file name the AndroidX PreferenceManager
                    // uses for default preferences, so these ints are stored beside the settings
                    // screen's own values.
                    SharedPreferences.Editor countdownEditor = countDownOwner.requireContext().getSharedPreferences(
                            countDownOwner.requireContext().getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
                    countdownEditor.putInt("count_down_year", countDownOwner.year);
                    countdownEditor.putInt("count_down_month", countDownOwner.month);
                    countdownEditor.putInt("count_down_day", countDownOwner.day);
                    countdownEditor.apply();

                    break;
                case 1:
                    DaysGoneFragment owner = (DaysGoneFragment) this.owner;
                    owner.year = sYear;
                    owner.month = sMonth + 1;
                    owner.day = sDay;

                    // Same steps as the CountDown branch, but using date_format1 and the days_gone
                    // keys.
                    preference.setSummary(owner.getString(R.string.date_format1, sYear, owner.month, owner.day));

                    SharedPreferences.Editor daysGoneEditor = owner.requireContext().getSharedPreferences(
                            owner.requireContext().getPackageName() + "_preferences", Context.MODE_PRIVATE).edit();
                    daysGoneEditor.putInt("days_gone_year", owner.year);
                    daysGoneEditor.putInt("days_gone_month", owner.month);
                    daysGoneEditor.putInt("days_gone_day", owner.day);
                    daysGoneEditor.apply();

                    break;
            }
        }

}
