/*
 * Shows a bottom sheet, when the clock-style preference is clicked, in which the user picks one of
 * three clock styles. The fragment supplies the activity, the inflater, the resources and the
 * stored style. The current time fills the text preview, and ClockViewHelper draws the word and
 * binary previews. Each preview box gets a ModeClickListener that holds the fragment, the
 * preference, this same sheet binding and that box's style index, so a tap acts on the open sheet
 * and preference.
 */
package app.listeners;

import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Calendar;

import app.account.ClockViewHelper;
import app.clock.binding.TimeStyleBottomSheetBinding;
import app.settings.ModeClickListener;
import app.settings.TimeSettingsFragment;
import frames.FrameLineBinding;
import pink.left.l_clock.R;
import pink.left.l_clock.utils.OtherUtils;

/**
 * Opens the clock-style sheet of the time settings: one preview per style (default text clock,
 * word clock, binary dots), the stored style marked, and a ModeClickListener 0/1/2 on each box.
 */
public final class ClockStyleClickListener implements Preference.OnPreferenceClickListener {
    /**
     * Gives the activity, the layout inflater, the strings and the stored clock style read on each
     * click.
     */
    public final TimeSettingsFragment fragment;
    /**
     * Passed on unchanged to each of the three ModeClickListeners.
     */
    public final Preference clockStylePref;

    public ClockStyleClickListener(TimeSettingsFragment fragment, Preference clockStylePref) {
        this.fragment = fragment;
        this.clockStylePref = clockStylePref;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        FragmentActivity activity = fragment.requireActivity();
        // A single snapshot: the style 0 preview text is set from it once and is not refreshed
        // here while the sheet stays open.
        Calendar calendar = Calendar.getInstance();
        TimeStyleBottomSheetBinding sheet = TimeStyleBottomSheetBinding.inflate(fragment.getLayoutInflater());
        BottomSheetDialog bottomSheet = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        int height;
        // Landscape caps the sheet at two thirds of the longer side and gives each preview a third
        // of that; portrait gives each preview a third of the shorter side less 15 dp.
        if (fragment.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Example landscape screen of 2340 by 1080 px: the longer side is 2340, so the sheet
            // is at most 1560 px wide.
            bottomSheet.getBehavior().setMaxWidth(Math.max(OtherUtils.getScreenWidth(activity), OtherUtils.getScreenHeight(activity)) * 2 / 3);
            // With the same 2340 px side, 2340*2/3/3 in integer steps gives 520 px per preview.
            height = Math.max(OtherUtils.getScreenWidth(activity), OtherUtils.getScreenHeight(activity)) * 2 / 3 / 3;
        } else {
            // Example portrait screen of 1080 px width: 1080/3 is 360, less 15 dp (45 px at a
            // density of 3) gives 315 px.
            height = Math.min(OtherUtils.getScreenWidth(activity), OtherUtils.getScreenHeight(activity)) / 3 - OtherUtils.dpToPx(activity, 15f);
        }
        int textTitle = ContextCompat.getColor(activity, R.color.textTitle);
        // The same params object is used for both timeView1 and timeView2, with margins of 10, 5
        // and 5 dp (left, top, right).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        params.setMargins(OtherUtils.dpToPx(activity, 10f), OtherUtils.dpToPx(activity, 5f), OtherUtils.dpToPx(activity, 5f), 0);
        // Style 0: the text clock, showing only the 24-hour time padded to two digits.
        sheet.timeView1.setLayoutParams(params);
        ((TextView) sheet.timeStyle1Container.g).setTextSize(20f);
        ((TextView) sheet.timeStyle1Container.g).setTextColor(textTitle);
        ((TextView) sheet.timeStyle1Container.g).setText(OtherUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + OtherUtils.padTwoDigits(calendar.get(Calendar.MINUTE)));
        ((TextView) sheet.timeStyle1Container.e).setVisibility(View.GONE);
        ((TextView) sheet.timeStyle1Container.i).setVisibility(View.GONE);
        ((TextView) sheet.timeStyle1Container.f).setVisibility(View.GONE);
        ((FrameLineBinding) sheet.timeStyle1Container.frameLine).getRoot().setVisibility(View.GONE);
        // Style 1: the word clock.
        sheet.timeView2.setLayoutParams(params);
        sheet.timeStyle1Title.setText(fragment.getString(R.string.text));
        ClockViewHelper.updateDigitalClock(sheet.timeStyle2Container, false, 15, 15, ContextCompat.getColor(activity, R.color.orange), textTitle, textTitle);
        // Style 2: the binary dots.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        // The binary box uses its own params so that its right margin is 10 dp rather than 5.
        params2.setMargins(OtherUtils.dpToPx(activity, 10f), OtherUtils.dpToPx(activity, 5f), OtherUtils.dpToPx(activity, 10f), 0);
        sheet.timeView3.setLayoutParams(params2);
        ClockViewHelper.applyLayoutParams(activity, sheet.timeStyle3Container, 1);
        ClockViewHelper.updateTimeViews(sheet.timeStyle3Container, false, 1, textTitle, 15, -1);
        sheet.timeStyle2Title.setText(fragment.getString(R.string.binary));
        // Exactly one box is marked: 0 and 1 their own, any other stored style the binary one.
        int style = fragment.getClockStyle();
        sheet.timeView1.setBackgroundResource(style == 0 ? R.drawable.selected_box : R.drawable.unselect_box);
        sheet.checkImage.setVisibility(style == 0 ? View.VISIBLE : View.GONE);
        sheet.timeView2.setBackgroundResource(style == 1 ? R.drawable.selected_box : R.drawable.unselect_box);
        sheet.checkImage1.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        sheet.timeView3.setBackgroundResource(style != 0 && style != 1 ? R.drawable.selected_box : R.drawable.unselect_box);
        sheet.checkImage2.setVisibility(style != 0 && style != 1 ? View.VISIBLE : View.GONE);
        // The index given to each listener is the style value; the binary box sends 2, which the
        // marking above also treats as any value other than 0 or 1.
        sheet.timeView1.setOnClickListener(new ModeClickListener(fragment, clockStylePref, sheet, 0));
        sheet.timeView2.setOnClickListener(new ModeClickListener(fragment, clockStylePref, sheet, 1));
        sheet.timeView3.setOnClickListener(new ModeClickListener(fragment, clockStylePref, sheet, 2));
        bottomSheet.setContentView(sheet.getRoot());
        // Showing a dialog while the activity is finishing would attach a window to an activity
        // that is closing, so the sheet is left unshown.
        if (!activity.isFinishing()) {
            bottomSheet.show();
        }
        // Returning false reports the click as not handled to the Preference framework.
        return false;
    }
}
