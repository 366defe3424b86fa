/*
 * Sets the long rest length in minutes from the edit dialog, updating the minutes label and saving
 * only when the value actually changes.
 */
package app.ui;

import androidx.appcompat.app.AlertDialog;

import app.account.EditDialog;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;

public class LongRestInputListener implements EditDialog.InputCallback{
	public final diyModeSettings settings;
	
	public LongRestInputListener(diyModeSettings settings){
		this.settings = settings;
	}
	
	@Override
	public void onConfirm(AlertDialog dialog, String input){
		// A non-numeric string makes parseInt throw before anything changes; input 20 with a
		// current 15 shows 20 mins and saves.
		if (!input.equals("") && settings.tomatoLongRestTime != Integer.parseInt(input)){
			settings.timeColorHolder.minutesText.setText(settings.getString(R.string.mins, Integer.parseInt(input)));
			settings.tomatoLongRestTime = Integer.parseInt(input);
			settings.saveBackgroundSetting();
		} else if (input.equals("") && settings.tomatoLongRestTime != 15){
			settings.timeColorHolder.minutesText.setText(settings.getString(R.string.mins, 15));
			settings.tomatoLongRestTime = 15;
			settings.saveBackgroundSetting();
		}
		dialog.dismiss();
	}
	
	@Override
	public void onCancel(AlertDialog dialog){
		dialog.dismiss();
	}
}
