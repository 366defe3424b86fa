/*
 * Routes clicks on the rows of the diyModeSettings screen by action number. Each number opens an
 * edit dialog, a single-choice picker, a colour picker or a date picker pre-filled from the
 * settings fields, or it launches SettingsActivity, or it removes a site block. Edit dialogs hand
 * the result to a per-field callback class, and pickers hand it to choice and option listeners.
 * Colour pickers are shown on the settings activity with the id stored in selectedIndex.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.SettingsActivity;
import pink.left.l_clock.diyModeSettings;
import pink.left.l_clock.utils.OtherUtils;

// action selects which setting row of diyModeSettings was clicked
public final class SettingsClickListener implements View.OnClickListener{
	/**
	 * Fixed per instance; values 0 to 28 pick a specific row, and any other value falls to the
	 * default branch.
	 */
	public final int action;
	/**
	 * The activity that owns every dialog shown here and whose fields the dialogs read and the
	 * callbacks update.
	 */
	public final diyModeSettings settings;
	
	public SettingsClickListener(diyModeSettings settings, int action) {
		this.action = action;
		switch (action){
			default:
				this.settings = settings;
				break;
		}
	}

	@Override
	public final void onClick(View v){
		diyModeSettings settings = this.settings;
		switch (action){
			case 0:
				// Opens with the current ID; on a blank confirm, Id64InputListener puts the saved
				// preference on the label.
				EditDialog.showEditDialog(settings, settings.getString(R.string.id64), settings.steamID64, settings.getString(R.string.diy_edit_text_empty), InputType.TYPE_CLASS_NUMBER, 0, new Id64InputListener(settings));
				break;
			case 1:
				EditDialog.showEditDialog(settings, settings.getString(R.string.gameid), settings.steamGameID, settings.getString(R.string.diy_edit_text_empty), InputType.TYPE_CLASS_NUMBER, 0, new GameIdInputListener(settings));
				break;
			case 2:
				// Nine size choices labelled 1 to 9. The checked row is the stored size mapped to
				// a digit minus one, so a size mapping to "3" preselects index 2. The selection
				// listener and the positive-button listener use separate codes, 22 and 10.
				final String[] steamSizes = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
				new AlertDialog.Builder(settings)
					.setTitle(settings.getString(R.string.pictureSize))
					.setSingleChoiceItems(steamSizes, Integer.parseInt(OtherUtils.mapDigit(settings.steamPictureSize)) - 1, new SettingsChoiceListener(settings, 22))
					.setPositiveButton(settings.getString(R.string.positiveButtonText), new OptionClickListener(settings, steamSizes, 10))
					.setNegativeButton(settings.getString(R.string.negativeButtonText), null)
					.show();
				break;
			case 3:
				// The int size is turned into text with +"" so it can pre-fill the dialog; the 3
				// after the input type is passed unchanged to EditDialog, as in the other size
				// rows.
				EditDialog.showEditDialog(settings, settings.getString(R.string.num_text_size), settings.steamNumTextSize+"", "", InputType.TYPE_CLASS_NUMBER, 3, new SteamNumTextSizeCallback(settings));
				break;
			case 4:
				EditDialog.showEditDialog(settings, settings.getString(R.string.hr_min_text_size), settings.steamHrTextSize+"", "", InputType.TYPE_CLASS_NUMBER, 3, new SteamHrTextSizeCallback(settings));
				break;
			case 5:
				// selectedIndex is stored on settings and passed as the dialog id. Each colour row
				// uses a distinct id (18, 6, 7, 8, 9, 30, 4, 5, 13), so reusing one would mix up
				// two colours.
				settings.selectedIndex = 18;
				ColorPickerDialog.newBuilder()
					.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
					.setAllowPresets(true)
					.setDialogId(settings.selectedIndex)
					.setColor(settings.steamTextColor)
					.setShowAlphaSlider(true)
					.show(settings);
				break;

			case 6:
				// The flag is raised before starting SettingsActivity. The page name YearProgress
				// goes both to the tagToSettings preference and to the intent's name extra, and
				// the bottom sheet is dismissed last.
				settings.returningFromSettings = true;
				Prefs.saveData(settings, "tagToSettings", "YearProgress");
				Intent intent = new Intent(settings, SettingsActivity.class);
				intent.putExtra("name", "YearProgress");
				settings.startActivity(intent);
				settings.yearProgressSheet.dismiss();
				break;
			case 7:
				EditDialog.showEditDialog(settings, settings.getString(R.string.yp1), settings.yearProgressYearTextSize + "", "", InputType.TYPE_CLASS_NUMBER, 3, new YearProgressInputListener(settings));
				break;
			case 8:
				EditDialog.showEditDialog(settings, settings.getString(R.string.yp3), settings.yearProgressPercentSize + "", "", InputType.TYPE_CLASS_NUMBER, 3, new YearProgressPercentSizeListener(settings));
				break;
			case 9:
				// Year-progress colour rows use ids 6 to 9 and 30, one per colour field.
				settings.selectedIndex = 6;
				ColorPickerDialog.newBuilder()
					.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
					.setAllowPresets(true)
					.setDialogId(settings.selectedIndex)
					.setColor(settings.yearProgressYearTextColor)
					.setShowAlphaSlider(true)
					.show(settings);
				break;
			case 10:
				settings.selectedIndex = 7;
				ColorPickerDialog.newBuilder()
					.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
					.setAllowPresets(true)
					.setDialogId(settings.selectedIndex)
					.setColor(settings.yearProgressPercentColor)
					.setShowAlphaSlider(true)
					.show(settings);
				break;
			case 11:
				settings.selectedIndex = 8;
				ColorPickerDialog.newBuilder()
					.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
					.setAllowPresets(true)
					.setDialogId(settings.selectedIndex)
					.setColor(settings.yearProgressStrokeColor)
					.setShowAlphaSlider(true)
					.show(settings);
				break;
			case 12:
				settings.selectedIndex = 9;
				ColorPickerDialog.newBuilder()
					.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
					.setAllowPresets(true)
					.setDialogId(settings.selectedIndex)
					.setColor(settings.yearProgressProgressColor)
					.setShowAlphaSlider(true)
					.show(settings);
				break;
			case 13:
				settings.selectedIndex = 30;
				ColorPickerDialog.newBuilder()
					.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
					.setAllowPresets(true)
					.setDialogId(settings.selectedIndex)
					.setColor(settings.yearProgressBackgroundColor)
					.setShowAlphaSlider(true)
					.show(settings);
				break;
			case 14:
				// Removing the block clears its added flag and saves before the sheet closes, so
				// the cleared flag is persisted.
				settings.removeSite("YearProgress");
				settings.yearProgressAdded = false;
				settings.saveBackgroundSetting();
				settings.yearProgressSheet.dismiss();
				break;
			case 15:
				// Same removal sequence as the year-progress row, for the days-gone block.
				settings.removeSite("DaysGone");
				settings.daysGoneAdded = false;
				settings.saveBackgroundSetting();
				settings.daysGoneSheet.dismiss();
				break;
			case 16:
				// Same hand-off to SettingsActivity, with page name DaysGone.
				settings.returningFromSettings = true;
				Prefs.saveData(settings, "tagToSettings", "DaysGone");
				Intent intent2 = new Intent(settings, SettingsActivity.class);
				intent2.putExtra("name", "DaysGone");
				settings.startActivity(intent2);
				settings.daysGoneSheet.dismiss();
				break;
			case 17:
				// Two mode labels; the checked row is daysGoneMode, which indexes this two-entry
				// list. Picking a row goes to SettingsChoiceListener with code 23, and pressing OK
				// goes to it with code 24.
				final String[] choiceList = new String[]{settings.getString(R.string.countdown_mode1), settings.getString(R.string.countdown_mode2)};
				new AlertDialog.Builder(settings)
					.setTitle(settings.getString(R.string.mode))
					.setSingleChoiceItems(choiceList, settings.daysGoneMode, new SettingsChoiceListener(settings, 23))
					.setPositiveButton(settings.getString(R.string.positiveButtonText), new SettingsChoiceListener(settings, 24))
					.setNegativeButton(settings.getString(R.string.negativeButtonText), null)
					.show();
				break;
			case 18:
				// The stored month is one-based while DatePickerDialog takes a zero-based month,
				// hence the minus one: a stored 3 opens on March.
				DatePickerDialog datePickerDialog = new DatePickerDialog(
					settings,
					new DiyDateSetListener(settings, 1),
					settings.daysGoneYear,
					settings.daysGoneMonth - 1,
					settings.daysGoneDays);
				// Dates after now cannot be picked.
				datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
				// Both buttons get the app's own labels. Passing the dialog itself as the listener
				// keeps its built-in handling, where the positive button reports the date to
				// DiyDateSetListener.
				datePickerDialog.setButton(
					DialogInterface.BUTTON_POSITIVE,
					settings.getString(R.string.positiveButtonText),
					datePickerDialog);
				datePickerDialog.setButton(
					DialogInterface.BUTTON_NEGATIVE,
					settings.getString(R.string.negativeButtonText),
					datePickerDialog);
				datePickerDialog.show();
				break;
			case 19:
				// Free-text row: passes 0 instead of a number input type, and no empty hint.
				EditDialog.showEditDialog(settings, settings.getString(R.string.describe), settings.daysGoneDes, "", 0, 0, new DaysGoneInputListener(settings));
				break;
			case 20:
				// Same nine-entry size picker as row 2, for the days-gone picture, with
				// ChoiceClickListener for the selection and option code 12.
				final String[] daysGoneSizes = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
				new AlertDialog.Builder(settings)
					.setTitle(settings.getString(R.string.pictureSize))
					.setSingleChoiceItems(daysGoneSizes, Integer.parseInt(OtherUtils.mapDigit(settings.daysGonePictureSize)) - 1, new ChoiceClickListener(settings, 0))
					.setPositiveButton(settings.getString(R.string.positiveButtonText), new OptionClickListener(settings, daysGoneSizes, 12))
					.setNegativeButton(settings.getString(R.string.negativeButtonText), null)
					.show();
				break;
			case 21:
				EditDialog.showEditDialog(settings, settings.getString(R.string.countdown1), settings.daysGoneDaysTextSize + "", "", InputType.TYPE_CLASS_NUMBER, 3, new DaysGoneInputCallback(settings));
				break;
			case 22:
				EditDialog.showEditDialog(settings, settings.getString(R.string.countdown4), settings.daysGoneDesTextSize + "", "", InputType.TYPE_CLASS_NUMBER, 3, new DaysGoneDesTextSizeListener(settings));
				break;
			case 23:
				// Days-gone text colours use ids 4 and 5.
				settings.selectedIndex = 4;
				ColorPickerDialog.newBuilder()
					.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
					.setAllowPresets(true)
					.setDialogId(settings.selectedIndex)
					.setColor(settings.daysGoneDaysTextColor)
					.setShowAlphaSlider(true)
					.show(settings);
				break;
			case 24:
				settings.selectedIndex = 5;
				ColorPickerDialog.newBuilder()
					.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
					.setAllowPresets(true)
					.setDialogId(settings.selectedIndex)
					.setColor(settings.daysGoneDesTextColor)
					.setShowAlphaSlider(true)
					.show(settings);
				break;
			case 25:
				settings.returningFromSettings = true;
				// Same hand-off to SettingsActivity, for a third page name.
				Prefs.saveData(settings, "tagToSettings", "Zhihu");
				Intent intent25 = new Intent(settings, SettingsActivity.class);
				intent25.putExtra("name", "Zhihu");
				settings.startActivity(intent25);
				settings.zhihuSheet.dismiss();
				break;
			case 26:
				EditDialog.showEditDialog(settings, settings.getString(R.string.id), settings.zhihuID, settings.getString(R.string.diy_edit_text_empty), 0, 0, new ZhihuNameDialogListener(settings));
				break;
			case 27:
				// Same size picker, with selection code 19 and option code 7.
				final String[] zhihuSizes = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
				new AlertDialog.Builder(settings)
					.setTitle(settings.getString(R.string.pictureSize))
					.setSingleChoiceItems(zhihuSizes, Integer.parseInt(OtherUtils.mapDigit(settings.zhihuPictureSize)) - 1, new SettingsChoiceListener(settings, 19))
					.setPositiveButton(settings.getString(R.string.positiveButtonText), new OptionClickListener(settings, zhihuSizes, 7))
					.setNegativeButton(settings.getString(R.string.negativeButtonText), null)
					.show();
				break;
			case 28:
				EditDialog.showEditDialog(settings, settings.getString(R.string.text_size), settings.zhihuTextSize + "", "", InputType.TYPE_CLASS_NUMBER, 3, new ZhihuInputListener(settings));
				break;
			default:
				// Any action outside 0 to 28 lands here; e.g. 29 opens the last colour picker,
				// under id 13.
				settings.selectedIndex = 13;
				ColorPickerDialog.newBuilder()
					.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
					.setAllowPresets(true)
					.setDialogId(settings.selectedIndex)
					.setColor(settings.zhihuColor)
					.setShowAlphaSlider(true)
					.show(settings);
				break;
		}
	}
}
