/*
 * Starts diyMode_screen for the row chosen in a picker dialog, then closes that dialog. Each row
 * has its own listener, and its index decides which entries of MainActivity's slotLabels and
 * slotValues become the "name" and "orientation" extras.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import pink.left.l_clock.MainActivity;
import pink.left.l_clock.diyMode_screen;

/**
 * Opens the chosen DIY screen and closes the picker. Picker position n uses slot n+1 of
 * slotLabels and slotValues, so slot 0 is never read here.
 */
public final class DiyScreenPickListener implements View.OnClickListener {
  /**
   * 0 to 3 pick slots 1 to 4. Any other value, negatives included, takes the default branch and
   * slot 5.
   */
  public final int index;
  public final MainActivity activity;
  public final AlertDialog dialog;

  public DiyScreenPickListener(MainActivity activity, AlertDialog dialog, int index) {
    this.index = index;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    MainActivity activity;
    AlertDialog dialog;
    Intent intent;
    // In every branch the activity is started first and the picker is dismissed after.
    switch (this.index) {
      case 0:
        activity = this.activity;
        dialog = this.dialog;
        intent = new Intent(activity, diyMode_screen.class);

        intent.putExtra("name", activity.slotLabels[1]);
        intent.putExtra("orientation", activity.slotValues[1]);

        activity.startActivity(intent);
        dialog.dismiss();
        break;
      case 1:
        activity = this.activity;
        dialog = this.dialog;
        intent = new Intent(activity, diyMode_screen.class);

        intent.putExtra("name", activity.slotLabels[2]);
        intent.putExtra("orientation", activity.slotValues[2]);

        activity.startActivity(intent);
        dialog.dismiss();
        break;
      case 2:
        activity = this.activity;
        dialog = this.dialog;
        intent = new Intent(activity, diyMode_screen.class);

        intent.putExtra("name", activity.slotLabels[3]);
        intent.putExtra("orientation", activity.slotValues[3]);

        activity.startActivity(intent);
        dialog.dismiss();
        break;
      case 3:
        activity = this.activity;
        dialog = this.dialog;
        intent = new Intent(activity, diyMode_screen.class);

        intent.putExtra("name", activity.slotLabels[4]);
        intent.putExtra("orientation", activity.slotValues[4]);

        activity.startActivity(intent);
        dialog.dismiss();
        break;
      // Covers index 4 and every unmatched value, so both arrays need at least six entries for
      // this read to succeed.
      default:
        activity = this.activity;
        dialog = this.dialog;
        intent = new Intent(activity, diyMode_screen.class);

        intent.putExtra("name", activity.slotLabels[5]);
        intent.putExtra("orientation", activity.slotValues[5]);

        activity.startActivity(intent);
        dialog.dismiss();
    }
  }
}
