/*
 * Input callback that stores the entered Twitter ID, refreshes its label, applies and saves the
 * Twitter setting, then closes the dialog. Cancel only closes it.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class TwitterInputListener implements EditDialog.InputCallback {
  public final diyModeSettings settings;

  public TwitterInputListener(diyModeSettings settings) {
    this.settings = settings;
  }

  @Override
  public void onConfirm(AlertDialog dialog, String content) {
    // Empty input is still stored and saved.
    settings.twitterID = content;
    // The label shows the typed ID if it is non-empty, else the Prefs ID. The no_settings string
    // appears only when both are empty.
    settings.secondPicker.idText.setText(
        (Prefs.TwitterPrefs.getId().equals("") 
            && settings.twitterID.equals(""))
            ? settings.getString(R.string.no_settings) 
            : (settings.twitterID.equals("") 
                ? Prefs.TwitterPrefs.getId() : settings.twitterID));
    settings.applySiteSetting("Twitter", settings.twitterEnabled);
    settings.saveBackgroundSetting();
    dialog.dismiss();
  }

  @Override
  public void onCancel(AlertDialog dialog) {
    dialog.dismiss();
  }
}
