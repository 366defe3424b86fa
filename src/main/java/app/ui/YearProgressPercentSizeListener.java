/*
 * Takes the year-progress percent size from an edit dialog and writes it into a diyModeSettings
 * object. A new value goes to the size label and the field. The setting is then re-applied, the
 * bottom sheet is set half expanded and the result is saved. Cancel only dismisses the dialog.
 */
package app.ui;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class YearProgressPercentSizeListener implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public YearProgressPercentSizeListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String value) {
        String v = value;
        AlertDialog alert = dialog;
        // Integer.parseInt throws NumberFormatException for text such as "abc" or " 20", and then
        // dismiss is never reached. A value equal to the current size, such as "15" when the size
        // is 15, changes nothing.
        if (!v.equals("") && settings.yearProgressPercentSize != Integer.parseInt(v)) {
            ((TextView) settings.stepBinding.yearProgressSizeText).setText(v);
            settings.yearProgressPercentSize = (Integer.parseInt(v));
            settings.applySiteSetting("YearProgress", settings.useYearProgressDefaultSettings);
            settings.yearProgressSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (v.equals("")) {
            // An empty input restores the default size of 15
            if (settings.yearProgressPercentSize != 15) {
                ((TextView) settings.stepBinding.yearProgressSizeText).setText(String.valueOf(15));
                settings.yearProgressPercentSize = 15;
                settings.applySiteSetting("YearProgress", settings.useYearProgressDefaultSettings);
                settings.yearProgressSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                settings.saveBackgroundSetting();
            }
        }

        // Runs on every path that returns normally, including when the size was left unchanged.
        alert.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
