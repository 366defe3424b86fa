/*
 * Applies a text size entered in an EditDialog to steamNumTextSize, shows it in bilibiliPicker's
 * numTextSizeView, re-applies the Steam site with steamEnabled, half-expands steamSheet and saves.
 * An empty entry resets the size to 40.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class SteamNumTextSizeCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public SteamNumTextSizeCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(AlertDialog dialog, String content) {
        boolean isBlank;
        // Thanks to the && short-circuit, the text is parsed only when it is non-empty. A
        // non-numeric entry throws NumberFormatException, and an entry equal to the current size
        // skips every update.
        if (!content.equals("") && settings.steamNumTextSize != Integer.parseInt(content)) {
            settings.bilibiliPicker.numTextSizeView.setText(content);
            settings.steamNumTextSize = Integer.parseInt(content);
            isBlank = settings.steamEnabled;
            settings.applySiteSetting("Steam", isBlank);
            settings.steamSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (content.equals("") && settings.steamNumTextSize != 40) {
            // an empty input restores the default size
            settings.bilibiliPicker.numTextSizeView.setText(String.valueOf(40));
            settings.steamNumTextSize = 40;
            isBlank = settings.steamEnabled;
            settings.applySiteSetting("Steam", isBlank);
            settings.steamSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        }
        // The dialog closes whether or not anything changed; an empty entry while the size is
        // already 40 changes nothing.
        dialog.dismiss();
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        dialog.dismiss();
    }
}
