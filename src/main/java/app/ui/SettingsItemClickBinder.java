/*
 * Binds a click on a settings row container to a DiySettingsClickListener that carries
 * diyModeSettings and the row index.
 */
package app.ui;

import android.widget.LinearLayout;

import pink.left.l_clock.diyModeSettings;

public final class SettingsItemClickBinder {
    public static void bindSettingItem(final diyModeSettings settings, final int index, LinearLayout container) {
        container.setOnClickListener(new DiySettingsClickListener(settings, index));
    }
}
