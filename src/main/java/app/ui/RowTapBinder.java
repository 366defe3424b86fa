package app.ui;

import android.widget.LinearLayout;

import pink.left.l_clock.diyModeSettings;

/** Binds tap handlers for settings rows. */
public final class RowTapBinder {
    /** Binds the row click for the given id. */
    public static void bindRowTap(diyModeSettings settings, int id, LinearLayout layout) {
        // Any listener already set on the layout is replaced.
        layout.setOnClickListener(new SettingsClickListener(settings, id));
    }
}
