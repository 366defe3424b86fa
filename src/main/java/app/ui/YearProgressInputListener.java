/*
 * Input callback for the YearProgress year text size. A typed number or the default 15 is stored,
 * shown on stepBinding's sizeView, applied and saved, and the sheet is reset. The dialog then
 * closes.
 */
package app.ui;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class YearProgressInputListener implements EditDialog.InputCallback {
  public final diyModeSettings settings;

  public YearProgressInputListener(diyModeSettings settings) {
    this.settings = settings;
  }

  @Override
  public void onConfirm(AlertDialog dialog, String content) {
    // parseInt throws NumberFormatException on non-numeric text, so input is expected to be
    // digits. An equal value skips the update.
    if (!content.equals("")
        && settings.yearProgressYearTextSize != Integer.parseInt(content)
    ) {
      ((TextView) settings.stepBinding.sizeView).setText(content);
      settings.yearProgressYearTextSize = Integer.parseInt(content);
      settings.applySiteSetting(
          "YearProgress", settings.useYearProgressDefaultSettings);
      settings.yearProgressSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
      settings.saveBackgroundSetting();
    } else if (content.equals("")
        && settings.yearProgressYearTextSize != 15
    ) {
      ((TextView) settings.stepBinding.sizeView).setText(String.valueOf(15));
      // Empty input means reset to 15. If the size is already 15, neither branch runs, and nothing
      // is applied or saved.
      settings.yearProgressYearTextSize = 15;
      settings.applySiteSetting(
          "YearProgress", settings.useYearProgressDefaultSettings);
      settings.yearProgressSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
      settings.saveBackgroundSetting();
    }
    // The dialog closes whether or not a change was made.
    dialog.dismiss();
  }

  @Override
  public void onCancel(AlertDialog dialog) {
    dialog.dismiss();
  }
}
