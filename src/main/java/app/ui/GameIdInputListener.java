/*
 * Applies the game ID typed into the edit dialog on confirm: it stores the ID, refreshes the
 * label, reapplies the site setting and saves.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class GameIdInputListener implements EditDialog.InputCallback{
	public final diyModeSettings settings;
	
	public GameIdInputListener(diyModeSettings settings){
		this.settings = settings;
	}
	
	@Override
	public void onConfirm(AlertDialog dialog, String input){
		settings.steamGameID = input;
		// Empty input still overwrites the field; the label then shows the saved preference, or
		// the no-settings text if that is empty too.
		settings.bilibiliPicker.gameIdText.setText(Prefs.SteamPrefs.getGameId().equals("") && settings.steamGameID.equals("") ? settings.getString(R.string.no_settings) : settings.steamGameID.equals("") ? Prefs.SteamPrefs.getGameId() : settings.steamGameID);
		settings.applySiteSetting("Steam", settings.steamEnabled);
		settings.saveBackgroundSetting();
		dialog.dismiss();
	}
	
	@Override
	public void onCancel(AlertDialog dialog){
		dialog.dismiss();
	}
}
