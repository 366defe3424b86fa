/*
 * Handles a tap on one of three clock-style boxes in a bottom sheet, with each instance fixed to
 * one style by its mode. A tap first stores the style in the fragment and sets the summary text.
 * It then asks the fragment to update visibility from the style it now reports. Finally it redraws
 * all three boxes so only the chosen one looks selected.
 */
package app.settings;

import android.view.View;

import androidx.preference.Preference;

import app.clock.binding.TimeStyleBottomSheetBinding;

import pink.left.l_clock.R;

public final class ModeClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. 0 and 1 pick the first two styles, and every other value,
     * such as 2 or 7, falls to default and selects style 2.
     */
    public final int mode;

    public final TimeSettingsFragment fragment;
    public final Preference summaryPreference;
    public final TimeStyleBottomSheetBinding modeViews;

    public ModeClickListener(
            TimeSettingsFragment fragment,
            Preference summaryPreference,
            TimeStyleBottomSheetBinding modeViews, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.summaryPreference = summaryPreference;
        this.modeViews = modeViews;
    }

    @Override
    public final void onClick(View v) {
        // The three branches differ only in the style number, the summary string and which
        // box/check pair is marked. The pairs are timeView1 with checkImage, timeView2 with
        // checkImage1, and timeView3 with checkImage2.
        switch (mode) {
            case 0: {
                TimeSettingsFragment fragment = this.fragment;
                Preference modeDesc = this.summaryPreference;
                TimeStyleBottomSheetBinding mode = this.modeViews;

                int defaultFlags = TimeSettingsFragment.NO_FLAGS;

                fragment.setClockStyle(0);
                modeDesc.setSummary(fragment.getString(R.string.defaultSettings));
                // Visibility is driven by the value read back through getClockStyle rather than by
                // the literal just passed, so it follows whatever style the fragment actually
                // holds.
                fragment.updatePreferenceVisibility(fragment.getClockStyle());
                // Every box gets a background and every check gets a visibility on each tap, so
                // marks from an earlier choice are always cleared.
                mode.timeView1.setBackgroundResource(R.drawable.selected_box);
                mode.checkImage.setVisibility(View.VISIBLE);
                mode.timeView2.setBackgroundResource(R.drawable.unselect_box);
                mode.checkImage1.setVisibility(View.GONE);
                mode.timeView3.setBackgroundResource(R.drawable.unselect_box);
                mode.checkImage2.setVisibility(View.GONE);
                break;
            }
            case 1: {
                TimeSettingsFragment fragment = this.fragment;
                Preference modeDesc = this.summaryPreference;
                TimeStyleBottomSheetBinding mode = this.modeViews;

                int defaultFlags = TimeSettingsFragment.NO_FLAGS;

                fragment.setClockStyle(1);
                modeDesc.setSummary(fragment.getString(R.string.text));
                fragment.updatePreferenceVisibility(fragment.getClockStyle());
                mode.timeView1.setBackgroundResource(R.drawable.unselect_box);
                mode.checkImage.setVisibility(View.GONE);
                mode.timeView2.setBackgroundResource(R.drawable.selected_box);
                mode.checkImage1.setVisibility(View.VISIBLE);
                mode.timeView3.setBackgroundResource(R.drawable.unselect_box);
                mode.checkImage2.setVisibility(View.GONE);
                break;
            }
            // Also reached by any unexpected mode value, which then behaves exactly like choosing
            // style 2.
            default: {
                TimeSettingsFragment fragment = this.fragment;
                Preference modeDesc = this.summaryPreference;
                TimeStyleBottomSheetBinding mode = this.modeViews;

                int defaultFlags = TimeSettingsFragment.NO_FLAGS;

                // Style 2 is shown with the binary summary string.
                fragment.setClockStyle(2);
                modeDesc.setSummary(fragment.getString(R.string.binary));
                fragment.updatePreferenceVisibility(fragment.getClockStyle());
                mode.timeView1.setBackgroundResource(R.drawable.unselect_box);
                mode.checkImage.setVisibility(View.GONE);
                mode.timeView2.setBackgroundResource(R.drawable.unselect_box);
                mode.checkImage1.setVisibility(View.GONE);
                mode.timeView3.setBackgroundResource(R.drawable.selected_box);
                mode.checkImage2.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
