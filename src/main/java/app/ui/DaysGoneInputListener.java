/*
 * Sets the days-gone description on diyModeSettings from an EditDialog entry. Unlike the size
 * listeners, empty input is stored as it is, and only the label falls back to the no_settings
 * string. Unchanged text skips every update, and the dialog closes either way.
 */
package app.ui;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class DaysGoneInputListener implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public DaysGoneInputListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String input) {
        // The check uses equals, so confirming the same text again skips the re-apply and the
        // save.
        if (!input.equals(settings.daysGoneDes)) {
            settings.daysGoneDes = input;
            ((TextView) (settings.daysGoneBinding.desValue)).setText(input.equals("") ? settings.getString(R.string.no_settings) : settings.daysGoneDes);
            settings.applySiteSetting("DaysGone", settings.daysGoneEnabled);
            settings.daysGoneSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
