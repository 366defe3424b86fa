/*
 * Handles a tap on one of the three clock-style tiles of the time style bottom sheet. It stores
 * the chosen style in diyModeSettings, refreshes item visibility, moves the selected box and check
 * image to the tapped tile, then re-applies and saves the Time site. The binding it restyles is
 * the one passed in by whoever built the sheet, so the tap changes those same views in place.
 */
package app.ui;

import android.view.View;

import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;
import app.clock.binding.TimeStyleBottomSheetBinding;

public final class ModeClickListener implements View.OnClickListener {
    public final diyModeSettings settings;
    public final TimeStyleBottomSheetBinding binding;
    /**
     * Tile index: 0 and 1 select those styles, and every other value falls to default and selects
     * style 2.
     */
    public final int mode;

    public ModeClickListener(diyModeSettings settings, TimeStyleBottomSheetBinding item, int mode) {
        this.mode = mode;
        this.settings = settings;
        this.binding = item;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                settings.clockStyle = 0;
                // clockStyle is assigned before updateItemVisibility and applySiteSetting, so both
                // calls run with the new style already stored.
                settings.updateItemVisibility(settings.dialogHelper, settings.timeEnabled);
                // Exactly one tile gets selected_box and a visible check image, and the other two
                // revert to unselect_box with their checks gone.
                binding.timeView1.setBackgroundResource(R.drawable.selected_box);
                binding.checkImage.setVisibility(View.VISIBLE);
                binding.timeView2.setBackgroundResource(R.drawable.unselect_box);
                binding.checkImage1.setVisibility(View.GONE);
                binding.timeView3.setBackgroundResource(R.drawable.unselect_box);
                binding.checkImage2.setVisibility(View.GONE);
                // The Time site is re-applied with its current timeEnabled flag, and saving comes
                // after the style and the site update.
                settings.applySiteSetting("Time", settings.timeEnabled);
                settings.saveBackgroundSetting();
            }
            case 1 -> {
                settings.clockStyle = 1;
                settings.updateItemVisibility(settings.dialogHelper, settings.timeEnabled);
                binding.timeView1.setBackgroundResource(R.drawable.unselect_box);
                binding.checkImage.setVisibility(View.GONE);
                binding.timeView2.setBackgroundResource(R.drawable.selected_box);
                binding.checkImage1.setVisibility(View.VISIBLE);
                binding.timeView3.setBackgroundResource(R.drawable.unselect_box);
                binding.checkImage2.setVisibility(View.GONE);
                settings.applySiteSetting("Time", settings.timeEnabled);
                settings.saveBackgroundSetting();
            }
            default -> {
                settings.clockStyle = 2;
                settings.updateItemVisibility(settings.dialogHelper, settings.timeEnabled);
                binding.timeView1.setBackgroundResource(R.drawable.unselect_box);
                binding.checkImage.setVisibility(View.GONE);
                binding.timeView2.setBackgroundResource(R.drawable.unselect_box);
                binding.checkImage1.setVisibility(View.GONE);
                binding.timeView3.setBackgroundResource(R.drawable.selected_box);
                binding.checkImage2.setVisibility(View.VISIBLE);
                settings.applySiteSetting("Time", settings.timeEnabled);
                settings.saveBackgroundSetting();
            }
        }
    }
}
