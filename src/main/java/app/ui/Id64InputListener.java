/*
 * Handles the ID64 edit dialog: confirming stores the typed ID, updates the ID label, reapplies
 * the site setting with its current enabled flag and saves; cancelling just closes it.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class Id64InputListener implements EditDialog.InputCallback{
	public final diyModeSettings settings;
	
	public Id64InputListener(diyModeSettings settings){
		this.settings = settings;
	}
	
	@Override
	public void onConfirm(AlertDialog dialog, String input){
		settings.steamID64 = input;
		// The label shows the typed ID first, then the saved preference, then the no-settings
		// text; e.g. empty input with a saved 123 shows 123.
		settings.bilibiliPicker.idText.setText(Prefs.SteamPrefs.getSteamId().equals("") && settings.steamID64.equals("") ? settings.getString(R.string.no_settings) : settings.steamID64.equals("") ? Prefs.SteamPrefs.getSteamId() : settings.steamID64);
		settings.applySiteSetting("Steam", settings.steamEnabled);
		settings.saveBackgroundSetting();
		dialog.dismiss();
	}
	
	@Override
	public void onCancel(AlertDialog dialog){
		dialog.dismiss();
	}
}
