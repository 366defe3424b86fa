/*
 * Attaches a SettingsItemClickListener for the given category to a settings row, so clicks are
 * routed by category.
 */
package app.ui;

import android.widget.LinearLayout;

import pink.left.l_clock.diyModeSettings;

public final class SettingsLayoutBinder {
    public static void bindLayoutClick(diyModeSettings activity, int category, LinearLayout layout) {
        layout.setOnClickListener(new SettingsItemClickListener(activity, category));
    }
}
