/*
 * Dismisses the Dialog given at construction when a view is clicked. The variant picks a branch: 0
 * reads diyModeSettings.defaultValue, and any other value reads EmoticonSettings.defaultIndex.
 * Both branches then dismiss the same dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import app.settings.EmoticonSettings;
import pink.left.l_clock.diyModeSettings;

public final class DialogDismissListener implements View.OnClickListener {
    public final int variant;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                Dialog settingsDialog = dialog;
                int settingsDefault = diyModeSettings.defaultValue;
                settingsDialog.dismiss();
                return;
            default:
                Dialog emoticonDialog = dialog;
                int emoticonDefault = EmoticonSettings.defaultIndex;
                emoticonDialog.dismiss();
        }
    }
}
