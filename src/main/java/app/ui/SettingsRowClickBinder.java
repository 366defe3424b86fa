package app.ui;

import android.widget.LinearLayout;

import pink.left.l_clock.diyModeSettings;

public final class SettingsRowClickBinder {
    /**
     * Attaches a SettingsRowClickListener carrying the row index, replacing any existing click
     * listener on the container.
     */
    public static void bindSettingRow(final diyModeSettings settings, final int index, LinearLayout container) {
        container.setOnClickListener(new SettingsRowClickListener(settings, index));
    }
}
