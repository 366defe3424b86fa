/*
 * Stores the item index chosen in a single-choice dialog into one of three diyModeSettings fields,
 * picked by mode: 0 sets dateTop, 1 batteryMargin, any other timeAlpha. The raw which index is
 * stored as is; nothing is saved or redrawn here.
 */
package app.ui;

import android.content.DialogInterface;

import pink.left.l_clock.diyModeSettings;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final diyModeSettings settings;

    public ChoiceClickListener(diyModeSettings activity, int mode) {
        this.mode = mode;
        this.settings = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        diyModeSettings activity = this.settings;
        switch (this.mode) {
            case 0:
                activity.dateTop = which;
                return;
            case 1:
                activity.batteryMargin = which;
                return;
            default:
                activity.timeAlpha = which;
                return;
        }
    }
}
