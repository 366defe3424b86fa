/*
 * Stores a Zhihu ID entered in an edit dialog in zhihuID and shows it in the outline picker's name
 * label. It then reapplies the "Zhihu" site setting with useZhihuDefaultSettings and saves.
 */
package app.ui;

import app.account.EditDialog;
import app.account.Prefs.ZhihuPrefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class ZhihuNameDialogListener implements EditDialog.InputCallback {
   public final diyModeSettings settings;

   public ZhihuNameDialogListener(diyModeSettings settings) {
      this.settings = settings;
   }

   @Override
   public void onCancel(androidx.appcompat.app.AlertDialog dialog) {
      dialog.dismiss();
   }

   @Override
   public void onConfirm(androidx.appcompat.app.AlertDialog dialog, String input) {
      this.settings.zhihuID = input;
      // The label shows the entered ID, else ZhihuPrefs.getId(), else the no_settings string when
      // both are empty. For example, an empty entry with a stored ID shows the stored ID, while
      // zhihuID is kept empty.
      String text;
      if (ZhihuPrefs.getId().equals("") && this.settings.zhihuID.equals("")) {
         text = this.settings.getString(R.string.no_settings);
      } else if (this.settings.zhihuID.equals("")) {
         text = ZhihuPrefs.getId();
      } else {
         text = this.settings.zhihuID;
      }

      this.settings.outlinePicker.nameText.setText(text);
      diyModeSettings current = this.settings;
      current.applySiteSetting("Zhihu", current.useZhihuDefaultSettings);
      this.settings.saveBackgroundSetting();
      dialog.dismiss();
   }
}
