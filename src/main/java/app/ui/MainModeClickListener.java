/*
 * Handles the main screen's buttons, with the branch chosen by the action code fixed at
 * construction. The two mode buttons act as a toggle. A tap on a card at its base height grows and
 * highlights that card, and shrinks the other card if it is grown. A tap on a card that is already
 * grown opens that mode's own screen instead. The start button launches either the default clock
 * screen with the current orientation or a dialog listing the saved DIY screens. The remaining
 * codes open the purchase, about and settings screens.
 */
package app.ui;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import pink.left.l_clock.AboutActivity;
import pink.left.l_clock.Buy;
import pink.left.l_clock.MainActivity;
import pink.left.l_clock.R;
import pink.left.l_clock.SettingsActivity;
import pink.left.l_clock.defaultModeActivity;
import pink.left.l_clock.defaultMode_screen;
import pink.left.l_clock.diyModeActivity;

public final class MainModeClickListener implements View.OnClickListener {

    /**
     * 0 is default mode, 1 DIY mode, 2 start, 3 Buy and 4 About; any other value opens Settings.
     */
    public final int action;
    public final MainActivity activity;

    public MainModeClickListener(MainActivity activity, int action){
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                DefaultModeButtonClick(this.activity);
                return;
            case 1:
                DiyModeButtonClick(this.activity);
                return;
            case 2:
                StartButtonClick(this.activity);
                return;
            case 3:
                Activity activity = this.activity;
                activity.startActivity(new Intent(activity, Buy.class));
                return;
            case 4:
                Activity activity2 = this.activity;
                Intent intent = new Intent(activity2, AboutActivity.class);
                // The about screen receives its text through the "l" extra.
                intent.putExtra("l", activity2.getString(R.string.about_page_des1));
                activity2.startActivity(intent);
                return;
            default:
                SettingsButtonClick(this.activity);
        }
    }

    private void SettingsButtonClick(final MainActivity activity) {
        Intent intent = new Intent(activity, SettingsActivity.class);
        // The "name" extra is "Settings" here, while the DIY add buttons pass a site name.
        intent.putExtra("name", "Settings");
        activity.startActivity(intent);
        activity.isPaused = true;
    }

    private void StartButtonClick(final MainActivity activity) {
        // Default mode wins if both flags are true. If neither flag is set, the start button does
        // nothing.
        if (activity.defaultModeChecked) {
            // Only portrait sends "vertical"; landscape and any other orientation value send
            // "horizontal".
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Intent intent = new Intent(activity, defaultMode_screen.class);
                intent.putExtra("orientation", "vertical");
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, defaultMode_screen.class);
                intent.putExtra("orientation", "horizontal");
                activity.startActivity(intent);
            }
        } else if (activity.diyModeChecked) {
            // Each saved array holds six entries. Index 0 is a flag that must equal "true" for any
            // slot to be shown, and indices 1 to 5 feed the five slot labels.
            activity.slotLabels = MainActivity.readStringArray(activity, 6, "savedblank");
            activity.slotValues = MainActivity.readStringArray(activity, 6, "Orientation");
            // value stored for a slot that holds no saved screen
            final String emptyStr = "#5b$M3uqy#gJ6EnqAa6J";
            AlertDialog.Builder blankChoiceBuilder = new AlertDialog.Builder(activity);
            View view = View.inflate(activity, R.layout.blank_choose_dialog, null);
            blankChoiceBuilder.setView(view);
            blankChoiceBuilder.setCancelable(true);
            final TextView blankText1 = view.findViewById(R.id.bcd_blank1);
            final TextView blankText2 = view.findViewById(R.id.bcd_blank2);
            final TextView blankText3 = view.findViewById(R.id.bcd_blank3);
            final TextView blankText4 = view.findViewById(R.id.bcd_blank4);
            final TextView blankText5 = view.findViewById(R.id.bcd_blank5);
            // All five slots start hidden so that only filled slots appear. If the flag is not
            // "true", the dialog opens with every slot hidden.
            blankText1.setVisibility(View.GONE);
            blankText2.setVisibility(View.GONE);
            blankText3.setVisibility(View.GONE);
            blankText4.setVisibility(View.GONE);
            blankText5.setVisibility(View.GONE);
            if (activity.slotLabels[0].equals("true")) {
                // A slot is shown only when its label differs from the marker, and that label
                // becomes its text.
                if (!activity.slotLabels[1].equals(emptyStr)) {
                    blankText1.setVisibility(View.VISIBLE);
                    blankText1.setText(activity.slotLabels[1]);
                }
                if (!activity.slotLabels[2].equals(emptyStr)) {
                    blankText2.setVisibility(View.VISIBLE);
                    blankText2.setText(activity.slotLabels[2]);
                }
                if (!activity.slotLabels[3].equals(emptyStr)) {
                    blankText3.setVisibility(View.VISIBLE);
                    blankText3.setText(activity.slotLabels[3]);
                }
                if (!activity.slotLabels[4].equals(emptyStr)) {
                    blankText4.setVisibility(View.VISIBLE);
                    blankText4.setText(activity.slotLabels[4]);
                }
                if (!activity.slotLabels[5].equals(emptyStr)) {
                    blankText5.setVisibility(View.VISIBLE);
                    blankText5.setText(activity.slotLabels[5]);
                }
            }
            // The dialog is created before the listeners are attached, so each
            // DiyScreenPickListener can be handed it along with its slot position, 0 to 4.
            final AlertDialog dialog = blankChoiceBuilder.create();
            blankText1.setOnClickListener(new DiyScreenPickListener(activity, dialog, 0));
            blankText2.setOnClickListener(new DiyScreenPickListener(activity, dialog, 1));
            blankText3.setOnClickListener(new DiyScreenPickListener(activity, dialog, 2));
            blankText4.setOnClickListener(new DiyScreenPickListener(activity, dialog, 3));
            blankText5.setOnClickListener(new DiyScreenPickListener(activity, dialog, 4));
            dialog.show();
        }
    }

    private void DiyModeButtonClick(final MainActivity context) {
        // DIY mode stays locked until isBought is set; before that, a tap changes nothing and
        // saves nothing.
        if (!context.isBought) {
            return;
        }
        // The backgrounds switch on every allowed tap, even when the tap goes on to open the DIY
        // screen.
        context.diyModeButton.setBackgroundResource(R.drawable.mode_choosed_bg);
        context.defaultModeButton.setBackgroundResource(R.drawable.mode_choose_bg);
        // A DIY card at its base height counts as not yet selected and is animated with factor
        // 1.3. The default handler later expects that card at (int)(base * 1.3), which is 260 for
        // a base of 200. A tap at any other height opens diyModeActivity instead.
        if (context.diyModeHeight == context.diyModeButton.getLayoutParams().height) {
            context.animateHeight(context.diyModeButton, Boolean.TRUE, context.diyModeHeight, 1.3D);
            context.diyModeIcon.setImageResource(R.drawable.ic_action_diy_chosen);
            context.diyModeTitle.setTextColor(ContextCompat.getColor(context, R.color.ic_action_diy_chosen_color));
            context.diyModeContent.setTextColor(ContextCompat.getColor(context, R.color.textContent_chosed));
            context.diyModeChecked = Boolean.TRUE;
            context.defaultModeChecked = Boolean.FALSE;
            // The default card is reset only if its height is exactly (int)(base * 1.2), for
            // example 180 for a base of 150. At any other height it is left as it is.
            if (context.defaultModeButton.getLayoutParams().height == (int) (context.defaultModeHeight * 1.2)) {
                context.animateHeight(context.defaultModeButton, Boolean.FALSE, context.defaultModeHeight, 1.2D);
                context.defaultModeIcon.setImageResource(R.drawable.ic_action_default);
                context.defaultModeTitle.setTextColor(ContextCompat.getColor(context, R.color.ic_action_diy_color));
                context.defaultModeContent.setTextColor(ContextCompat.getColor(context, R.color.textContent));
                context.defaultModeChecked = Boolean.FALSE;
                context.diyModeChecked = Boolean.TRUE;
            }
        } else {
            Intent intent = new Intent(context, diyModeActivity.class);
            context.startActivity(intent);
        }
        // Saving runs on both branches, after the flags have been updated.
        context.saveSettings();
    }

    private void DefaultModeButtonClick(final MainActivity context) {
        context.defaultModeButton.setBackgroundResource(R.drawable.mode_choosed_bg);
        context.diyModeButton.setBackgroundResource(R.drawable.mode_choose_bg);
        // Mirrors the DIY handler: a default card at its base height is animated with factor 1.2,
        // and any other height opens defaultModeActivity.
        if (context.defaultModeHeight == context.defaultModeButton.getLayoutParams().height) {
            context.animateHeight(context.defaultModeButton, Boolean.TRUE, context.defaultModeHeight, 1.2D);
            context.defaultModeIcon.setImageResource(R.drawable.ic_action_default_chosen);
            context.defaultModeTitle.setTextColor(ContextCompat.getColor(context, R.color.ic_action_diy_chosen_color));
            context.defaultModeContent.setTextColor(ContextCompat.getColor(context, R.color.textContent_chosed));
            context.defaultModeChecked = Boolean.TRUE;
            context.diyModeChecked = Boolean.FALSE;
            // The DIY card is reset only at exactly (int)(diyModeHeight * 1.3), the height the DIY
            // handler's factor implies.
            if (context.diyModeButton.getLayoutParams().height == (int) (context.diyModeHeight * 1.3)) {
                context.animateHeight(context.diyModeButton, Boolean.FALSE, context.diyModeHeight, 1.3D);
                context.diyModeIcon.setImageResource(R.drawable.ic_action_diy);
                context.diyModeTitle.setTextColor(ContextCompat.getColor(context, R.color.ic_action_diy_color));
                context.diyModeContent.setTextColor(ContextCompat.getColor(context, R.color.textContent));
                context.defaultModeChecked = Boolean.TRUE;
                context.diyModeChecked = Boolean.FALSE;
            }
        } else {
            Intent intent = new Intent(context, defaultModeActivity.class);
            context.startActivity(intent);
        }
        context.saveSettings();
    }

}
