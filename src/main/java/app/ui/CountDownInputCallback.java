/*
 * Applies a countdown description typed into an edit dialog to diyModeSettings. A changed text is
 * stored and shown in the row, with the no_settings string when it is empty. It is then applied
 * through applySiteSetting for "CountDown", the sheet is half-expanded, and the settings are
 * saved. Unchanged text only closes the dialog.
 */
package app.ui;

import android.widget.TextView;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

/** InputCallback for countdown description setting. */
public class CountDownInputCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public CountDownInputCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(androidx.appcompat.app.AlertDialog dialog, String text) {
        // For example, with "Exam" stored and "Exam" typed, every update is skipped and only the
        // dismissal runs.
        if (!text.equals(settings.countDownDes)) {
            settings.countDownDes = text;
            ((TextView) settings.countDownBinding.contentView).setText(
                    text.equals("") ? settings.getString(R.string.no_settings) : settings.countDownDes);
            settings.applySiteSetting("CountDown", settings.countDownEnabled);
            settings.countDownSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
        dialog.dismiss();
    }
}
