/*
 * Applies a date picked for a diyModeSettings screen: kind 0 to the CountDown date, any other kind
 * to the DaysGone date. A date equal to the stored one changes nothing. A new one is stored and
 * shown, the site setting is reapplied, the sheet is set half expanded and the background setting
 * is saved.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

/**
 * diyModeSettings 日期选择确认监听器
 */
public final class DiyDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int kind;
    public final diyModeSettings settings;

    public DiyDateSetListener(diyModeSettings settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        switch (kind) {
            case 0:
                // DatePicker months run from 0, so stored months are month + 1 and the comparison
                // uses the same shift; a picked month index of 2 is compared and stored as 3.
                if (settings.countDownYear != year ||
                        settings.countDownMonth != month + 1 ||
                        settings.countDownDay != day) {

                    settings.countDownYear = year;
                    settings.countDownMonth = month + 1;
                    settings.countDownDay = day;

                    // The label is formatted with the already shifted countDownMonth, not the raw
                    // month.
                    settings.countDownBinding.dateText.setText(settings.getString(R.string.date_format3, year, settings.countDownMonth, settings.countDownDay));
                    settings.applySiteSetting("CountDown", settings.countDownEnabled);
                    settings.countDownSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    settings.saveBackgroundSetting();
                }
                break;
            default:
                // Same steps as kind 0, on the DaysGone fields, binding and sheet.
                if (settings.daysGoneYear != year || settings.daysGoneMonth != month + 1 || settings.daysGoneDays != day) {
                    settings.daysGoneYear = year;
                    settings.daysGoneMonth = month + 1;
                    settings.daysGoneDays = day;

                    settings.daysGoneBinding.dateText.setText(settings.getString(R.string.date_format3, year, settings.daysGoneMonth, settings.daysGoneDays));
                    settings.applySiteSetting("DaysGone", settings.daysGoneEnabled);
                    settings.daysGoneSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    settings.saveBackgroundSetting();
                }
                break;
        }
    }
}
