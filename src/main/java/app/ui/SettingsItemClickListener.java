/*
 * Click handler for the diyModeSettings screen that dispatches on an action code given to the
 * constructor. Each code opens one editor for a site widget: a text-entry dialog whose callback
 * updates settings, a colour picker, a 1 to 9 size chooser, SettingsActivity navigation, or
 * removal of the widget. Colour cases set settings.selectedIndex and pass it as the picker's
 * dialog id, which the colour picker library reports back together with the chosen colour. Text
 * entries go through EditDialog.showEditDialog with a callback for each field. Size choosers pair
 * a SettingsChoiceListener for the selection with an OptionClickListener for the positive button.
 */
package app.ui;

import android.content.Intent;
import android.view.View;


import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import java.util.Objects;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.SettingsActivity;
import pink.left.l_clock.diyModeSettings;
import pink.left.l_clock.utils.OtherUtils;

public final class SettingsItemClickListener implements View.OnClickListener {
    /**
     * Cases 0 to 25 each have their own branch. Any other value reaches default, which opens the
     * Tomato unwork colour picker.
     */
    public final int action;
    public final diyModeSettings settings;

    public SettingsItemClickListener(diyModeSettings settings, int action) {
        this.action = action;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                int bg = diyModeSettings.defaultValue;
                // Pre-fills the field with countDownDesTextSize as text, and
                // AltCountDownInputListener applies what is entered.
                EditDialog.showEditDialog(settings, settings.getString(R.string.countdown4), settings.countDownDesTextSize + "", "", 2, 3, new AltCountDownInputListener(settings));
                break;
            }
            case 1: {
                // selectedIndex must be set before setDialogId, because the picker's id is read
                // from it. This case opens with id 2, for the days text colour.
                settings.selectedIndex = 2;
                int[] colors = ColorPickerDialog.MATERIAL_COLORS;
                ColorPickerDialog.Builder cp = ColorPickerDialog.newBuilder();
                // Every colour branch uses the custom dialog type with presets and an alpha
                // slider, starting from the field's current colour.
                cp.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
                cp.setAllowPresets(true);
                cp.setDialogId(settings.selectedIndex);
                cp.setColor(settings.countDownDaysTextColor);
                cp.setShowAlphaSlider(true);
                cp.show(settings);
                break;
            }
            case 2: {
                settings.selectedIndex = 3;
                int[] colors = ColorPickerDialog.MATERIAL_COLORS;
                ColorPickerDialog.Builder cp = ColorPickerDialog.newBuilder();
                cp.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
                cp.setAllowPresets(true);
                cp.setDialogId(settings.selectedIndex);
                // Id 3 here picks out the countdown description colour.
                cp.setColor(settings.countDownDesTextColor);
                cp.setShowAlphaSlider(true);
                cp.show(settings);
                break;
            }
            case 3: {
                // Marks that the user is leaving for SettingsActivity. The same site name is saved
                // under tagToSettings and sent as the name extra.
                settings.returningFromSettings = true;
                Prefs.saveData(settings, "tagToSettings", "CoolApk");
                Intent intent = new Intent(settings, SettingsActivity.class);
                intent.putExtra("name", "CoolApk");
                settings.startActivity(intent);
                // The CoolApk dialog is dismissed after the activity is started. The Twitter and
                // Tomato branches do the same with their sheets.
                settings.coolApkDialog.dismiss();
                break;
            }
            case 4: {
                int misc3 = diyModeSettings.defaultValue;
                // Pre-fills the field with coolapkUID and passes diy_edit_text_empty as the fourth
                // argument. CoolApkInputListener handles the entry.
                EditDialog.showEditDialog(settings, settings.getString(R.string.id), settings.coolapkUID, settings.getString(R.string.diy_edit_text_empty), 2, 0, new CoolApkInputListener(settings));
                break;
            }
            case 5: {
                int coolValue = diyModeSettings.defaultValue;
                Objects.requireNonNull(settings);
                // The choices are the strings 1 to 9, so a stored size n is checked at index n -
                // 1.
                String[] items = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(settings);
                String dialogTitle = settings.getString(R.string.pictureSize);
                builder.setTitle(dialogTitle);
                // mapDigit's result must parse as an int, or parseInt throws
                // NumberFormatException. A value of 3 checks index 2, the "3" item.
                int checked = Integer.parseInt(OtherUtils.mapDigit(settings.coolapkPictureSize));
                // Each size chooser passes its own pair of codes: 21 and 9 here, 6 and 2 for
                // Twitter, 12 and 4 for Tomato.
                SettingsChoiceListener listener = new SettingsChoiceListener(settings, 21);
                builder.setSingleChoiceItems(items, checked - 1, listener);
                builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new OptionClickListener(settings, items, 9));
                // The negative button has no listener, so it only closes the dialog without
                // changing anything.
                builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
                builder.show();
                break;
            }
            case 6: {
                int coolTextSize = diyModeSettings.defaultValue;
                // CoolApkTextSizeListener receives the entry. The field starts with the current
                // coolapkTextSize.
                EditDialog.showEditDialog(settings, settings.getString(R.string.text_size), settings.coolapkTextSize + "", "", 2, 3, new CoolApkTextSizeListener(settings));
                break;
            }
            case 7: {
                settings.selectedIndex = 16;
                int[] colors = ColorPickerDialog.MATERIAL_COLORS;
                ColorPickerDialog.Builder cp = ColorPickerDialog.newBuilder();
                cp.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
                cp.setAllowPresets(true);
                cp.setDialogId(settings.selectedIndex);
                // The CoolApk colour uses dialog id 16.
                cp.setColor(settings.coolapkColor);
                cp.setShowAlphaSlider(true);
                cp.show(settings);
                break;
            }
            case 8: {
                int coolReset = diyModeSettings.defaultValue;
                // Removing takes the widget off the canvas, marks the site not added and saves
                // before the sheet closes. Cases 14 and 17 do the same.
                settings.removeSite("CoolApk");
                settings.coolapkAdded = false;
                settings.saveBackgroundSetting();
                settings.coolApkDialog.dismiss();
                break;
            }
            case 9: {
                settings.returningFromSettings = true;
                Prefs.saveData(settings, "tagToSettings", "Twitter");
                Intent intent = new Intent(settings, SettingsActivity.class);
                intent.putExtra("name", "Twitter");
                settings.startActivity(intent);
                settings.twitterSheet.dismiss();
                break;
            }
            case 10: {
                int twitterVal = diyModeSettings.defaultValue;
                // Same ID editor as CoolApk, except that the fifth argument is 0 rather than 2.
                // TwitterInputListener applies the result.
                EditDialog.showEditDialog(settings, settings.getString(R.string.id), settings.twitterID, settings.getString(R.string.diy_edit_text_empty), 0, 0, new TwitterInputListener(settings));
                break;
            }
            case 11: {
                int twItemVal = diyModeSettings.defaultValue;
                Objects.requireNonNull(settings);
                String[] items = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(settings);
                String dialogTitle = settings.getString(R.string.pictureSize);
                builder.setTitle(dialogTitle);
                int checked = Integer.parseInt(OtherUtils.mapDigit(settings.twitterPictureSize));
                SettingsChoiceListener listener = new SettingsChoiceListener(settings, 6);
                builder.setSingleChoiceItems(items, checked - 1, listener);
                builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new OptionClickListener(settings, items, 2));
                builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
                builder.show();
                break;
            }
            case 12: {
                int twSize = diyModeSettings.defaultValue;
                // TwitterTextSizeListener resets an empty entry to 43.
                EditDialog.showEditDialog(settings, settings.getString(R.string.text_size), settings.twitterTextSize + "", "", 2, 3, new TwitterTextSizeListener(settings));
                break;
            }
            case 13: {
                // The Twitter colour uses id 22. The Tomato work, rest, status and unwork pickers
                // use 23, 24, 10 and 21.
                settings.selectedIndex = 22;
                int[] colors = ColorPickerDialog.MATERIAL_COLORS;
                ColorPickerDialog.Builder cp = ColorPickerDialog.newBuilder();
                cp.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
                cp.setAllowPresets(true);
                cp.setDialogId(settings.selectedIndex);
                cp.setColor(settings.twitterColor);
                cp.setShowAlphaSlider(true);
                cp.show(settings);
                break;
            }
            case 14: {
                int twResetVal = diyModeSettings.defaultValue;
                settings.removeSite("Twitter");
                settings.twitterAdded = false;
                settings.saveBackgroundSetting();
                settings.twitterSheet.dismiss();
                break;
            }
            case 15: {
                settings.selectedIndex = 23;
                int[] colors = ColorPickerDialog.MATERIAL_COLORS;
                ColorPickerDialog.Builder cp = ColorPickerDialog.newBuilder();
                cp.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
                cp.setAllowPresets(true);
                cp.setDialogId(settings.selectedIndex);
                cp.setColor(settings.tomatoWorkColor);
                cp.setShowAlphaSlider(true);
                cp.show(settings);
                break;
            }
            case 16: {
                settings.selectedIndex = 24;
                int[] colors = ColorPickerDialog.MATERIAL_COLORS;
                ColorPickerDialog.Builder cp = ColorPickerDialog.newBuilder();
                cp.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
                cp.setAllowPresets(true);
                cp.setDialogId(settings.selectedIndex);
                cp.setColor(settings.tomatoRestColor);
                cp.setShowAlphaSlider(true);
                cp.show(settings);
                break;
            }
            case 17: {
                int restReset = diyModeSettings.defaultValue;
                settings.removeSite("Tomato");
                settings.tomatoAdded = false;
                settings.saveBackgroundSetting();
                // Each branch dismisses the sheet its site uses: tomatoSheet for Tomato,
                // coolApkDialog for CoolApk, twitterSheet for Twitter.
                settings.tomatoSheet.dismiss();
                break;
            }
            case 18: {
                // Same navigation as the CoolApk and Twitter cases, with the Tomato name and
                // sheet.
                settings.returningFromSettings = true;
                Prefs.saveData(settings, "tagToSettings", "Tomato");
                Intent intent = new Intent(settings, SettingsActivity.class);
                intent.putExtra("name", "Tomato");
                settings.startActivity(intent);
                settings.tomatoSheet.dismiss();
                break;
            }
            case 19: {
                int workTime = diyModeSettings.defaultValue;
                // WorkTimeListener applies the entry and restores 25 when it is left empty.
                EditDialog.showEditDialog(settings, settings.getString(R.string.work_time), settings.tomatoWorkTime + "", "", 2, 3, new WorkTimeListener(settings));
                break;
            }
            case 20: {
                int val = diyModeSettings.defaultValue;
                // ShortRestListener applies the entry and restores 5 when it is left empty.
                EditDialog.showEditDialog(settings, settings.getString(R.string.short_rest), settings.tomatoShortRestTime + "", "", 2, 3, new ShortRestListener(settings));
                break;
            }
            case 21: {
                int longRest = diyModeSettings.defaultValue;
                // LongRestInputListener receives the long-rest entry, pre-filled with
                // tomatoLongRestTime.
                EditDialog.showEditDialog(settings, settings.getString(R.string.long_rest), settings.tomatoLongRestTime + "", "", 2, 3, new LongRestInputListener(settings));
                break;
            }
            case 22: {
                int tomatoSize = diyModeSettings.defaultValue;
                Objects.requireNonNull(settings);
                String[] sizes = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(settings);
                String title = settings.getString(R.string.pictureSize);
                builder.setTitle(title);
                int checked = Integer.parseInt(OtherUtils.mapDigit(settings.tomatoPictureSize));
                SettingsChoiceListener listener = new SettingsChoiceListener(settings, 12);
                builder.setSingleChoiceItems(sizes, checked - 1, listener);
                builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new OptionClickListener(settings, sizes, 4));
                builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
                builder.show();
                break;
            }
            case 23: {
                int timeUnlocked = diyModeSettings.defaultValue;
                // This branch edits tomatoTimeTextSize through TomatoInputCallback.
                EditDialog.showEditDialog(settings, settings.getString(R.string.time_unlocked), settings.tomatoTimeTextSize + "", "", 2, 3, new TomatoInputCallback(settings));
                break;
            }
            case 24: {
                int stateSize = diyModeSettings.defaultValue;
                // This branch edits tomatoStatusTextSize through TomatoValueCallback.
                EditDialog.showEditDialog(settings, settings.getString(R.string.stateTextSize), settings.tomatoStatusTextSize + "", "", 2, 3, new TomatoValueCallback(settings));
                break;
            }
            case 25: {
                settings.selectedIndex = 10;
                int[] colors = ColorPickerDialog.MATERIAL_COLORS;
                ColorPickerDialog.Builder cp = ColorPickerDialog.newBuilder();
                cp.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
                cp.setAllowPresets(true);
                cp.setDialogId(settings.selectedIndex);
                cp.setColor(settings.tomatoStatusColor);
                cp.setShowAlphaSlider(true);
                cp.show(settings);
                break;
            }
            default: {
                // Reached by every action not listed above. It opens the Tomato unwork colour with
                // id 21.
                settings.selectedIndex = 21;
                int[] colors = ColorPickerDialog.MATERIAL_COLORS;
                ColorPickerDialog.Builder cp = ColorPickerDialog.newBuilder();
                cp.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
                cp.setAllowPresets(true);
                cp.setDialogId(settings.selectedIndex);
                cp.setColor(settings.tomatoUnworkColor);
                cp.setShowAlphaSlider(true);
                cp.show(settings);
                break;
            }
        }
    }
}
