/*
 * Stores the Switch device ID entered in an edit dialog on diyModeSettings and shows it in the
 * icon picker's device label. It then reapplies the "NintendoSwitch" site setting and saves.
 */
package app.ui;

import app.account.EditDialog;
import app.account.Prefs.NintendoSwitchPrefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class NintendoDeviceIdCallback implements EditDialog.InputCallback {
   public final diyModeSettings settings;

   public NintendoDeviceIdCallback(diyModeSettings settings) {
      this.settings = settings;
   }

   @Override
   public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
      dialog.dismiss();
   }

   @Override
   public void onConfirm(androidx.appcompat.app.AlertDialog dialog, String input) {
      this.settings.nsDeviceID = input;
      // A non-empty entry wins, an empty entry shows the ID from NintendoSwitchPrefs, and the
      // no_settings string appears when both are empty. nsDeviceID still takes the empty entry;
      // for example, an empty entry with a stored ID "abc" shows "abc" but leaves nsDeviceID
      // empty.
      String text;
      if (NintendoSwitchPrefs.getDeviceId().equals("") && this.settings.nsDeviceID.equals("")) {
         text = this.settings.getString(R.string.no_settings);
      } else if (this.settings.nsDeviceID.equals("")) {
         text = NintendoSwitchPrefs.getDeviceId();
      } else {
         text = this.settings.nsDeviceID;
      }

      this.settings.iconPicker.deviceNameText.setText(text);
      diyModeSettings current = this.settings;
      current.applySiteSetting("NintendoSwitch", current.nintendoSwitchEnabled);
      this.settings.saveBackgroundSetting();
      dialog.dismiss();
   }
}
