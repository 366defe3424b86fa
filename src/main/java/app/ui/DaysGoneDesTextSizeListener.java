/*
 * Confirms or cancels the text-size input for the DaysGone description, writing any new size into
 * diyModeSettings, re-applying the DaysGone setting, half-expanding its sheet and saving.
 */
package app.ui;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class DaysGoneDesTextSizeListener implements EditDialog.InputCallback {
  public final diyModeSettings settings;

  public DaysGoneDesTextSizeListener(diyModeSettings settings) {
    this.settings = settings;
  }

  @Override
  public void onConfirm(AlertDialog dialog, String content) {
    // A non-numeric entry makes parseInt throw before dismiss is reached. An empty entry resets
    // the size to 30.
    if (!content.equals("")
        && settings.daysGoneDesTextSize != Integer.parseInt(content)
    ) {
      ((TextView) settings.daysGoneBinding.textSizeView).setText(content);
      // Example: stored 24 and input "18" sets the label and the field to 18; input "24" changes
      // nothing and only dismisses.
      settings.daysGoneDesTextSize = Integer.parseInt(content);
      settings.applySiteSetting("DaysGone", settings.daysGoneEnabled);
      settings.daysGoneSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
      settings.saveBackgroundSetting();
    } else if (content.equals("")
        && settings.daysGoneDesTextSize != 30
    ) {
      ((TextView) settings.daysGoneBinding.textSizeView).setText(String.valueOf(30));
      // Example: empty input with a stored size of 24 resets to 30; empty input with 30 already
      // stored falls through to dismiss.
      settings.daysGoneDesTextSize = 30;
      settings.applySiteSetting("DaysGone", settings.daysGoneEnabled);
      settings.daysGoneSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
      settings.saveBackgroundSetting();
    }
    // Reached on every path that does not throw, even when nothing changed.
    dialog.dismiss();
  }

  @Override
  public void onCancel(AlertDialog dialog) {
    dialog.dismiss();
  }
}
