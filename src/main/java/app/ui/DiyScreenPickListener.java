package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import pink.left.l_clock.MainActivity;
import pink.left.l_clock.diyMode_screen;

/**
 * Opens the chosen DIY screen and closes the picker. Picker position n uses slot n+1 of
 * screenNames and rotations, so slot 0 is never read here.
 */
public final class DiyScreenPickListener implements View.OnClickListener {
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
    // Positions 0 to 3 map to slots 1 to 4. Every other value, negative ones included, falls to
    // the default branch and opens slot 5.
    switch (this.index) {
      case 0:
        activity = this.activity;
        dialog = this.dialog;
        intent = new Intent(activity, diyMode_screen.class);

        intent.putExtra("name", activity.screenNames[1]);
        intent.putExtra("orientation", activity.rotations[1]);

        // The activity is started before the dialog is dismissed, and both always happen together.
        activity.startActivity(intent);
        dialog.dismiss();
        break;
      case 1:
        activity = this.activity;
        dialog = this.dialog;
        intent = new Intent(activity, diyMode_screen.class);

        intent.putExtra("name", activity.screenNames[2]);
        intent.putExtra("orientation", activity.rotations[2]);

        activity.startActivity(intent);
        dialog.dismiss();
        break;
      case 2:
        activity = this.activity;
        dialog = this.dialog;
        intent = new Intent(activity, diyMode_screen.class);

        intent.putExtra("name", activity.screenNames[3]);
        intent.putExtra("orientation", activity.rotations[3]);

        activity.startActivity(intent);
        dialog.dismiss();
        break;
      case 3:
        activity = this.activity;
        dialog = this.dialog;
        intent = new Intent(activity, diyMode_screen.class);

        intent.putExtra("name", activity.screenNames[4]);
        intent.putExtra("orientation", activity.rotations[4]);

        activity.startActivity(intent);
        dialog.dismiss();
        break;
      default:
        activity = this.activity;
        dialog = this.dialog;
        intent = new Intent(activity, diyMode_screen.class);

        intent.putExtra("name", activity.screenNames[5]);
        intent.putExtra("orientation", activity.rotations[5]);

        activity.startActivity(intent);
        dialog.dismiss();
    }
  }
}
