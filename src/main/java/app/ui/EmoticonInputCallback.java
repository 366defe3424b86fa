/*
 * Applies a typed emoticon text size to diyModeSettings from an edit dialog. Two inputs cause an
 * update: a number different from the current size, or empty input while the size is not 43.
 * Either one updates the shown value and the field, applies the "Emoticon" setting, half-expands
 * the sheet and saves. Any other input only dismisses the dialog.
 */
package app.ui;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

/** InputCallback for the Emoticon number setting; an empty input resets it to 43. */
public class EmoticonInputCallback implements EditDialog.InputCallback {
    public final diyModeSettings settings;

    public EmoticonInputCallback(diyModeSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm(androidx.appcompat.app.AlertDialog dialog, String text) {
        // Integer.parseInt throws NumberFormatException on non-numeric text, and the dismissal
        // below is then not reached. Example: with size 43, input "50" sets 50, while input ""
        // changes nothing.
        if (!text.equals("") && settings.emoticonTextSize != Integer.parseInt(text)) {
            settings.emoticonBinding2.textSizeValue.setText(text);
            settings.emoticonTextSize = Integer.parseInt(text);
            settings.applySiteSetting("Emoticon", settings.emoticonEnabled);
            settings.emoticonDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        } else if (text.equals("") && settings.emoticonTextSize != 43) {
            settings.emoticonBinding2.textSizeValue.setText(String.valueOf(43));
            settings.emoticonTextSize = 43;
            settings.applySiteSetting("Emoticon", settings.emoticonEnabled);
            settings.emoticonDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            settings.saveBackgroundSetting();
        }
        dialog.dismiss();
    }

    @Override
    public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
        dialog.dismiss();
    }
}
