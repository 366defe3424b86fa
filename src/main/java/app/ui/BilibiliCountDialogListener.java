/*
 * Applies a text size entered in an edit dialog to the Bilibili section of diyModeSettings. When
 * the resulting size differs from biliTextSize, it updates the size field, the stored value and
 * the site setting, then saves; an empty entry stands for 43.
 */
package app.ui;

import app.account.EditDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public class BilibiliCountDialogListener implements EditDialog.InputCallback {
   public final diyModeSettings settings;

   public BilibiliCountDialogListener(diyModeSettings settings) {
      this.settings = settings;
   }

   @Override
   public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
      dialog.dismiss();
   }

   @Override
   public void onConfirm(androidx.appcompat.app.AlertDialog dialog, String input) {
      // Both branches run only when the size would change, so confirming the current value skips
      // the reapply and the save. The parseInt call in this test runs before any field is written,
      // so text it cannot parse throws before the sheet or settings change.
      if (!input.equals("") && this.settings.biliTextSize != Integer.parseInt(input)) {
         this.settings.bilibiliBinding2.sizeInput.setText(input);
         this.settings.biliTextSize = Integer.parseInt(input);
         diyModeSettings current = this.settings;
         current.applySiteSetting("Bilibili", current.bilibiliEnabled);
         // The Bilibili bottom sheet is set half expanded after each change, the same step the
         // time display switches in SettingsToggleListener take for the time sheet.
         this.settings.bilibiliDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
         this.settings.saveBackgroundSetting();
      } else if (input.equals("") && this.settings.biliTextSize != 43) {
         this.settings.bilibiliBinding2.sizeInput.setText(String.valueOf(43));
         this.settings.biliTextSize = 43;
         diyModeSettings current = this.settings;
         current.applySiteSetting("Bilibili", current.bilibiliEnabled);
         this.settings.bilibiliDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
         this.settings.saveBackgroundSetting();
      }

      // Dismissal happens on every path, including when nothing changed.
      dialog.dismiss();
   }
}
