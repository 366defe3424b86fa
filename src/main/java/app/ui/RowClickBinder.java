/*
 * Attaches a DiyModeSettingsClickListener that carries the row id to a settings row, so the id
 * decides what a click does.
 */
package app.ui;

import android.widget.LinearLayout;

import pink.left.l_clock.diyModeSettings;

/** Binds click listeners for settings rows. */
public final class RowClickBinder {
    public static void bindRowClick(diyModeSettings settings, int id, LinearLayout layout) {
        layout.setOnClickListener(new DiyModeSettingsClickListener(settings, id));
    }
}
