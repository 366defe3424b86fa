/*
 * Applies a text size entered in an EditDialog to tomatoTimeTextSize, shows it in
 * timeColorHolder's timeTextSizeView, re-applies the Tomato site with tomatoEnabled, half-expands
 * tomatoSheet and saves. An empty entry resets the size to 43.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class TomatoInputCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public TomatoInputCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String content) {
        boolean isBlank;
        // Thanks to the && short-circuit, the text is parsed only when it is non-empty. A
        // non-numeric entry throws NumberFormatException, and an entry equal to the current size
        // skips every update.
        if (!content.equals("") && settings.tomatoTimeTextSize != Integer.parseInt(content)) {
            settings.timeColorHolder.timeTextSizeView.setText(content);
            settings.tomatoTimeTextSize = Integer.parseInt(content);
            isBlank = settings.tomatoEnabled;
            settings.applySiteSetting("Tomato", isBlank);
            settings.tomatoSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (content.equals("") && settings.tomatoTimeTextSize != 43) {
            // an empty input restores the default size
            settings.timeColorHolder.timeTextSizeView.setText(String.valueOf(43));
            settings.tomatoTimeTextSize = 43;
            isBlank = settings.tomatoEnabled;
            settings.applySiteSetting("Tomato", isBlank);
            settings.tomatoSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        }
        // The dialog closes whether or not anything changed; an empty entry while the size is
        // already 43 changes nothing.
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
