/*
 * Attaches a SettingsToggleListener for the given category to a Switch, replacing any
 * checked-change listener it had.
 */
package app.ui;

import android.widget.Switch;

import pink.left.l_clock.diyModeSettings;

public final class SwitchBinder {
    public static void bindSwitchListener(diyModeSettings activity, int category, Switch toggle) {
        toggle.setOnCheckedChangeListener(new SettingsToggleListener(activity, category));
    }
}
