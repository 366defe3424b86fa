/*
 * Applies a Twitter text size typed into an edit dialog. A changed number, or an empty entry that
 * resets to 43, updates the picker label and twitterTextSize. It then reapplies the Twitter site
 * setting, half-expands the Twitter sheet and saves. The dialog closes in every case.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class TwitterTextSizeListener implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public TwitterTextSizeListener(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String value) {
        // An unchanged size skips everything. "50" over 43 applies 50, while an empty entry when
        // the size is already 43 does nothing. Non-numeric text throws in parseInt before any
        // change.
        if (!value.equals("") && settings.twitterTextSize != Integer.parseInt(value)) {
            settings.secondPicker.text.setText(value);
            settings.twitterTextSize = Integer.parseInt(value);
            // applySiteSetting runs only after twitterTextSize has been updated, and before the
            // save.
            settings.applySiteSetting("Twitter", settings.twitterEnabled);
            // The sheet is set to half expanded after each change.
            settings.twitterSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (value.equals("") && settings.twitterTextSize != 43) {
            settings.secondPicker.text.setText(String.valueOf(43));
            settings.twitterTextSize = 43;
            settings.applySiteSetting("Twitter", settings.twitterEnabled);
            settings.twitterSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
