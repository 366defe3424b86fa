/*
 * Routes taps in the DIY settings screen to a dialog or action, chosen by the action code fixed at
 * construction. Picture-size buttons open a nine-entry single-choice list. Text-size, ID, key and
 * description buttons open an EditDialog whose callback applies the input. Colour buttons open a
 * ColorPickerDialog tagged with an id, and add and delete buttons change the site list and close
 * that site's bottom sheet. All current values are read from the diyModeSettings activity, and all
 * results are written back to it, so every listener built on the same activity shares that state.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import app.account.EditDialog;
import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.SettingsActivity;
import pink.left.l_clock.diyModeSettings;
import pink.left.l_clock.utils.OtherUtils;

/**
 * One instance is made per button, and it holds nothing beyond the activity and the action code.
 */
public final class DiySettingsClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Codes 0 to 28 have their own cases, and any other value,
     * including a negative one, falls to the countdown text-size editor in the default branch.
     */
    public final int action;
    /**
     * Activity that supplies the current values and receives every result; each handler works on
     * this one object.
     */
    public final diyModeSettings settings;

    public DiySettingsClickListener(diyModeSettings activity, int action){
        this.action = action;
        this.settings = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                diyModeSettings settingActivity = (diyModeSettings) this.settings;
                // Sizes are offered as the labels "1" to "9", so a list position plus one equals
                // its label.
                String[] sizes = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
                AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
                String text = settingActivity.getString(R.string.pictureSize);
                builder.setTitle(text);
                // The mapped current size is parsed and lowered by one to give the checked
                // position, so "4" checks index 3. A non-numeric result makes parseInt throw
                // NumberFormatException before any dialog opens, and a number outside 1 to 9
                // matches none of the nine entries.
                int checkedIndex = Integer.parseInt(OtherUtils.mapDigit(settingActivity.nMusicPictureSize)) - 1;
                // The row selection and the confirm button each get their own code, 13 and 5 here;
                // the other size dialogs pair 14 with 6, 9 with 3, 27 with 11, and 1 with 1.
                SettingsChoiceListener choiceListener = new SettingsChoiceListener(settingActivity, 13);
                builder.setSingleChoiceItems(sizes, checkedIndex, choiceListener);
                text = settingActivity.getString(R.string.positiveButtonText);
                // The confirm listener receives the same sizes array that the list shows.
                OptionClickListener positiveListener = new OptionClickListener(settingActivity, sizes, 5);
                builder.setPositiveButton(text, positiveListener);
                // A null listener on the negative button only closes the dialog, and this code
                // saves nothing on that path.
                builder.setNegativeButton(settingActivity.getString(R.string.negativeButtonText), null);
                builder.show();
                return;
            }
            // Cases 1 to 5 hand the remaining NeteaseMusic controls and the Weibo add and ID
            // buttons to their own methods.
            case 1:
                this.Netease_MusicTextSizeTextButtonClick(
                        (diyModeSettings) this.settings);
                return;
            case 2:
                this.NetMe_TimeColorPickButtonClick(
                        (diyModeSettings) this.settings);
                return;
            case 3:
                this.NetMeMDeletePButtonClick(
                        (diyModeSettings) this.settings);
                return;
            case 4:
                this.WBAddButtonClick(
                        (diyModeSettings) this.settings);
                return;
            case 5:
                this.Wb_InputIDCLick(
                        (diyModeSettings) this.settings);
                return;
            // Same dialog as case 0, but the checked entry comes from weiboPictureSize and the
            // listeners get codes 14 and 6.
            case 6: {
                diyModeSettings settingActivity = (diyModeSettings) this.settings;
                String[] sizes = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
                AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
                String text = settingActivity.getString(R.string.pictureSize);
                builder.setTitle(text);
                int checkedIndex = Integer.parseInt(OtherUtils.mapDigit(settingActivity.weiboPictureSize)) - 1;
                SettingsChoiceListener choiceListener = new SettingsChoiceListener(settingActivity, 14);
                builder.setSingleChoiceItems(sizes, checkedIndex, choiceListener);
                text = settingActivity.getString(R.string.positiveButtonText);
                OptionClickListener positiveListener = new OptionClickListener(settingActivity, sizes, 6);
                builder.setPositiveButton(text, positiveListener);
                builder.setNegativeButton(settingActivity.getString(R.string.negativeButtonText), null);
                builder.show();
                return;
            }
            case 7:
                this.WbTextSizeTextButtonClick((diyModeSettings) this.settings);
                return;
            case 8:
                this.Wb_TimeColorPickButtonClick((diyModeSettings) this.settings);
                return;
            case 9:
                this.WbDeletePButtonClick((diyModeSettings) this.settings);
                return;
            case 10:
                this.SSPAddButtonClick((diyModeSettings) this.settings);
                return;
            case 11:
                this.SSP_InputIDCLick((diyModeSettings) this.settings);
                return;
            // Same dialog again for Sspai, reading sspaiPictureSize and using listener codes 9 and
            // 3.
            case 12: {
                diyModeSettings settingActivity = (diyModeSettings) this.settings;
                String[] sizes = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
                AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
                String text = settingActivity.getString(R.string.pictureSize);
                builder.setTitle(text);
                int checkedIndex = Integer.parseInt(OtherUtils.mapDigit(settingActivity.sspaiPictureSize)) - 1;
                SettingsChoiceListener choiceListener = new SettingsChoiceListener(settingActivity, 9);
                builder.setSingleChoiceItems(sizes, checkedIndex, choiceListener);
                text = settingActivity.getString(R.string.positiveButtonText);
                OptionClickListener positiveListener = new OptionClickListener(settingActivity, sizes, 3);
                builder.setPositiveButton(text, positiveListener);
                builder.setNegativeButton(settingActivity.getString(R.string.negativeButtonText), null);
                builder.show();
                return;
            }
            case 13:
                this.SSPTextSizeTextButtonClick((diyModeSettings) this.settings);
                return;
            case 14:
                this.SSP_TimeColorPickButtonClick((diyModeSettings) this.settings);
                return;
            case 15:
                this.SSPDeletePButtonClick((diyModeSettings) this.settings);
                return;
            case 16:
                this.YouTube_AddButtonClick((diyModeSettings) this.settings);
                return;
            case 17:
                this.YouTube_InputAPIKeyCLick((diyModeSettings) this.settings);
                return;
            case 18:
                this.YouTube_InputcIDCLick((diyModeSettings) this.settings);
                return;
            // Same dialog for YouTube, reading youtubePictureSize with listener codes 27 and 11.
            case 19: {
                diyModeSettings settingActivity = (diyModeSettings) this.settings;
                String[] sizes = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
                AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
                String text = settingActivity.getString(R.string.pictureSize);
                builder.setTitle(text);
                int checkedIndex = Integer.parseInt(OtherUtils.mapDigit(settingActivity.youtubePictureSize)) - 1;
                SettingsChoiceListener choiceListener = new SettingsChoiceListener(settingActivity, 27);
                builder.setSingleChoiceItems(sizes, checkedIndex, choiceListener);
                text = settingActivity.getString(R.string.positiveButtonText);
                OptionClickListener positiveListener = new OptionClickListener(settingActivity, sizes, 11);
                builder.setPositiveButton(text, positiveListener);
                builder.setNegativeButton(settingActivity.getString(R.string.negativeButtonText), null);
                builder.show();
                return;
            }
            case 20:
                this.YouTubeTextSizeButtonClick((diyModeSettings) this.settings);
                return;
            case 21:
                this.YouTube_TextColorPickButtonClick((diyModeSettings) this.settings);
                return;
            case 22:
                this.YouTubeDeletePButtonClick((diyModeSettings) this.settings);
                return;
            case 23:
                this.CountDown_DeletePButtonClick((diyModeSettings) this.settings);
                return;
            case 24:
                this.CountDown_AddButtonClick((diyModeSettings) this.settings);
                return;
            case 25: {
                diyModeSettings settingActivity = (diyModeSettings) this.settings;
                // There are exactly two modes, so countDownMode is used directly as the checked
                // position and is expected to be 0 or 1.
                String[] modes = new String[]{
                        settingActivity.getString(R.string.countdown_mode1), settingActivity.getString(R.string.countdown_mode2),};
                AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
                String title = settingActivity.getString(R.string.mode);
                int checkedMode = settingActivity.countDownMode;
                // One SettingsChoiceListener type serves both the row tap, with code 7, and the
                // confirm button, with code 8.
                SettingsChoiceListener choiceListener = new SettingsChoiceListener(settingActivity, 7);
                builder.setTitle(title);
                builder.setSingleChoiceItems(modes, checkedMode, choiceListener);
                String positiveText = settingActivity.getString(R.string.positiveButtonText);
                SettingsChoiceListener positiveListener = new SettingsChoiceListener(settingActivity, 8);
                builder.setPositiveButton(positiveText, positiveListener);
                builder.setNegativeButton(settingActivity.getString(R.string.negativeButtonText), null);
                builder.show();
                return;
            }
            case 26: {
                diyModeSettings settingActivity = (diyModeSettings) this.settings;
                // The picker opens on the saved countdown date. DatePicker months start at 0, so
                // the stored month is lowered by one; a stored 12 opens on December as month 11.
                DatePickerDialog datePickerDialog = new DatePickerDialog(settingActivity,
                        new DiyDateSetListener(settingActivity, 0), settingActivity.countDownYear,
                        settingActivity.countDownMonth - 1, settingActivity.countDownDay);
                // the earliest selectable date is one day from now
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + 86400000L);
                // Passing the dialog itself as the button listener keeps its built-in handling,
                // which reports the picked date to DiyDateSetListener on confirm, while replacing
                // the button labels with the app's strings.
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, settingActivity.getString(R.string.positiveButtonText), datePickerDialog);
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, settingActivity.getString(R.string.negativeButtonText), datePickerDialog);
                datePickerDialog.show();
                return;
            }
            case 27: {
                diyModeSettings settingActivity = (diyModeSettings) this.settings;
                // The editor is prefilled with countDownDes, and CountDownInputCallback receives
                // the entered description.
                EditDialog.showEditDialog(settingActivity, settingActivity.getString(R.string.describe),
                        settingActivity.countDownDes, "", 0, 0, new CountDownInputCallback(settingActivity));
                return;
            }
            case 28: {
                diyModeSettings settingActivity = (diyModeSettings) this.settings;
                String[] sizes = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
                AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
                String text = settingActivity.getString(R.string.pictureSize);
                builder.setTitle(text);
                int checkedIndex = Integer.parseInt(OtherUtils.mapDigit(settingActivity.countDownPictureSize)) - 1;
                SettingsChoiceListener choiceListener = new SettingsChoiceListener(settingActivity, 1);
                builder.setSingleChoiceItems(sizes, checkedIndex, choiceListener);
                text = settingActivity.getString(R.string.positiveButtonText);
                OptionClickListener positiveListener = new OptionClickListener(settingActivity, sizes, 1);
                builder.setPositiveButton(text, positiveListener);
                builder.setNegativeButton(settingActivity.getString(R.string.negativeButtonText), null);
                builder.show();
                return;
            }
            default:
                this.CountDownTextSizeButtonClick(
                        (diyModeSettings) this.settings);
        }
    }

    private void YouTube_TextColorPickButtonClick(final diyModeSettings settingActivity) {
        // selectedIndex is set before the picker opens, and the same number, 17, becomes the
        // dialog id. The library returns that id with the chosen colour, so each picker can be
        // told apart from the others.
        settingActivity.selectedIndex = 17;
        ColorPickerDialog.Builder colorPickerDialogBuilder = ColorPickerDialog.newBuilder();
        colorPickerDialogBuilder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
        colorPickerDialogBuilder.setAllowPresets(true);
        colorPickerDialogBuilder.setDialogId(settingActivity.selectedIndex);
        // The picker starts on the current YouTube colour and shows an alpha slider, so the
        // returned colour can be translucent.
        colorPickerDialogBuilder.setColor(settingActivity.youtubeColor);
        colorPickerDialogBuilder.setShowAlphaSlider(true);
        colorPickerDialogBuilder.show(settingActivity);
    }

    /**
     * Each delete removes the site, clears its added flag, saves, then closes that site's sheet.
     * YouTube uses youtubeSheet, Sspai sspaiSheet, Weibo weiboSheet, NeteaseMusic neteaseMusicSheet and
     * CountDown countDownSheet.
     */
    private void YouTubeDeletePButtonClick(final diyModeSettings settingActivity) {
        settingActivity.removeSite("YouTube");
        settingActivity.youtubeAdded = Boolean.FALSE;
        settingActivity.saveBackgroundSetting();
        settingActivity.youtubeSheet.dismiss();
    }

    private void YouTubeTextSizeButtonClick(final diyModeSettings settingActivity) {
        // The current size is turned into text by concatenation, so 40 becomes "40". The size
        // editors all pass 2 and 3 as the numeric arguments, while the ID and key editors pass
        // other values.
        EditDialog.showEditDialog(settingActivity, settingActivity.getString(R.string.text_size),
                "" + settingActivity.youtubeTextSize, "", 2, 3, new YouTubeInputListener(settingActivity));
    }

    private void YouTube_InputAPIKeyCLick(final diyModeSettings settingActivity) {
        // The ID and key editors pass the diy_edit_text_empty string where the size editors pass
        // an empty string.
        EditDialog.showEditDialog(settingActivity, settingActivity.getString(R.string.apikey),
                settingActivity.youtubeApiKey, settingActivity.getString(R.string.diy_edit_text_empty), 0, 0, new YouTubeApiKeyCallback(settingActivity));
    }

    private void YouTube_InputcIDCLick(final diyModeSettings settingActivity) {
        // Prefilled with youtubeChannelID; YouTubeChannelIdCallback receives the entered value.
        EditDialog.showEditDialog(settingActivity, settingActivity.getString(R.string.channelid),
                settingActivity.youtubeChannelID, settingActivity.getString(R.string.diy_edit_text_empty), 0, 0, new YouTubeChannelIdCallback(settingActivity));
    }

    private void SSPDeletePButtonClick(final diyModeSettings settingActivity) {
        settingActivity.removeSite("Sspai");
        settingActivity.sspaiAdded = Boolean.FALSE;
        settingActivity.saveBackgroundSetting();
        settingActivity.sspaiSheet.dismiss();
    }

    private void SSP_TimeColorPickButtonClick(final diyModeSettings settingActivity) {
        // Id 14 marks the Sspai colour. Weibo uses 11, NeteaseMusic 15 and YouTube 17, so each
        // number must stay distinct for the pickers to be told apart.
        settingActivity.selectedIndex = 14;
        ColorPickerDialog.Builder colorPickerDialogBuilder = ColorPickerDialog.newBuilder();
        colorPickerDialogBuilder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
        colorPickerDialogBuilder.setAllowPresets(true);
        colorPickerDialogBuilder.setDialogId(settingActivity.selectedIndex);
        colorPickerDialogBuilder.setColor(settingActivity.sspaiColor);
        colorPickerDialogBuilder.setShowAlphaSlider(true);
        colorPickerDialogBuilder.show(settingActivity);
    }

    private void CountDownTextSizeButtonClick(final diyModeSettings settingActivity) {
        // Reached from the default branch. It edits countDownDaysTextSize under the countdown1
        // title, and CountDownInputListener handles the result.
        EditDialog.showEditDialog(settingActivity, settingActivity.getString(R.string.countdown1),
                "" + settingActivity.countDownDaysTextSize, "", 2, 3, new CountDownInputListener(settingActivity));
    }

    private void SSPTextSizeTextButtonClick(final diyModeSettings settingActivity) {
        EditDialog.showEditDialog(settingActivity, settingActivity.getString(R.string.text_size),
                "" + settingActivity.sspaiTextSize, "", 2, 3, new SspaiInputCallback(settingActivity));
    }

    private void SSP_InputIDCLick(final diyModeSettings settingActivity) {
        // Prefilled with sspaiID; SspaiInputListener receives the entered value.
        EditDialog.showEditDialog(settingActivity, settingActivity.getString(R.string.id),
                settingActivity.sspaiID, settingActivity.getString(R.string.diy_edit_text_empty), 0, 0, new SspaiInputListener(settingActivity));
    }

    /**
     * The site name goes both to the "tagToSettings" preference and to the "name" extra, and it
     * matches the name the delete action passes to removeSite. returningFromSettings is set before
     * the settings screen launches.
     */
    private void SSPAddButtonClick(final diyModeSettings settingActivity) {
        settingActivity.returningFromSettings = true;
        Prefs.saveData(settingActivity, "tagToSettings", "Sspai");
        Intent intent = new Intent(settingActivity, SettingsActivity.class);
        intent.putExtra("name", "Sspai");
        settingActivity.startActivity(intent);
        settingActivity.sspaiSheet.dismiss();
    }

    private void Wb_TimeColorPickButtonClick(final diyModeSettings settingActivity) {
        // Id 11 marks the Weibo colour, and the picker starts from weiboColor.
        settingActivity.selectedIndex = 11;
        ColorPickerDialog.Builder colorPickerDialogBuilder = ColorPickerDialog.newBuilder();
        colorPickerDialogBuilder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
        colorPickerDialogBuilder.setAllowPresets(true);
        colorPickerDialogBuilder.setDialogId(settingActivity.selectedIndex);
        colorPickerDialogBuilder.setColor(settingActivity.weiboColor);
        colorPickerDialogBuilder.setShowAlphaSlider(true);
        colorPickerDialogBuilder.show(settingActivity);
    }

    private void WbDeletePButtonClick(final diyModeSettings settingActivity) {
        settingActivity.removeSite("Weibo");
        settingActivity.weiboAdded = Boolean.FALSE;
        settingActivity.saveBackgroundSetting();
        settingActivity.weiboSheet.dismiss();
    }

    private void Wb_InputIDCLick(final diyModeSettings settingActivity) {
        // Unlike the other ID editors, this one passes 2 instead of 0 as its first number. It is
        // prefilled with weiboUID.
        EditDialog.showEditDialog(settingActivity, settingActivity.getString(R.string.containerid),
                settingActivity.weiboUID, settingActivity.getString(R.string.diy_edit_text_empty), 2, 0, new WeiboInputCallback(settingActivity));
    }

    private void WbTextSizeTextButtonClick(final diyModeSettings settingActivity) {
        EditDialog.showEditDialog(settingActivity, settingActivity.getString(R.string.text_size),
                "" + settingActivity.weiboTextSize, "", 2, 3, new WeiboTextSizeCallback(settingActivity));
    }

    private void WBAddButtonClick(final diyModeSettings settingActivity) {
        // Same add sequence as Sspai, with "Weibo" used for the preference, the extra and, when
        // deleting, removeSite.
        settingActivity.returningFromSettings = true;
        Prefs.saveData(settingActivity, "tagToSettings", "Weibo");
        Intent intent = new Intent(settingActivity, SettingsActivity.class);
        intent.putExtra("name", "Weibo");
        settingActivity.startActivity(intent);
        settingActivity.weiboSheet.dismiss();
    }

    private void NetMeMDeletePButtonClick(final diyModeSettings settingActivity) {
        settingActivity.removeSite("NeteaseMusic");
        settingActivity.neteaseAdded = Boolean.FALSE;
        settingActivity.saveBackgroundSetting();
        settingActivity.neteaseMusicSheet.dismiss();
    }

    private void NetMe_TimeColorPickButtonClick(final diyModeSettings settingActivity) {
        // Id 15 marks the NeteaseMusic lyric colour, and the picker starts from nMusicLyricColor.
        settingActivity.selectedIndex = 15;
        ColorPickerDialog.Builder colorPickerDialogBuilder = ColorPickerDialog.newBuilder();
        colorPickerDialogBuilder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
        colorPickerDialogBuilder.setAllowPresets(true);
        colorPickerDialogBuilder.setDialogId(settingActivity.selectedIndex);
        colorPickerDialogBuilder.setColor(settingActivity.nMusicLyricColor);
        colorPickerDialogBuilder.setShowAlphaSlider(true);
        colorPickerDialogBuilder.show(settingActivity);
    }

    private void Netease_MusicTextSizeTextButtonClick(final diyModeSettings settingActivity) {
        // Edits neteaseMusicTextSize, and NeteaseMusicTextSizeCallback applies the new value.
        EditDialog.showEditDialog(settingActivity, settingActivity.getString(R.string.text_size),
                "" + settingActivity.neteaseMusicTextSize, "", 2, 3, new NeteaseMusicTextSizeCallback(settingActivity));
    }

    private void YouTube_AddButtonClick(final diyModeSettings settingActivity) {
        // Same add sequence as the other sites, naming the site "YouTube" and closing
        // youtubeSheet.
        settingActivity.returningFromSettings = true;
        Prefs.saveData(settingActivity, "tagToSettings", "YouTube");
        Intent intent = new Intent(settingActivity, SettingsActivity.class);
        intent.putExtra("name", "YouTube");
        settingActivity.startActivity(intent);
        settingActivity.youtubeSheet.dismiss();
    }

    private void CountDown_DeletePButtonClick(final diyModeSettings settingActivity) {
        settingActivity.removeSite("CountDown");
        settingActivity.countdownAdded = Boolean.FALSE;
        settingActivity.saveBackgroundSetting();
        settingActivity.countDownSheet.dismiss();
    }

    /**
     * Same add sequence as the other sites, closing countDownSheet afterwards.
     */
    private void CountDown_AddButtonClick(final diyModeSettings settingActivity) {
        settingActivity.returningFromSettings = true;
        Prefs.saveData(settingActivity, "tagToSettings", "CountDown");
        Intent intent = new Intent(settingActivity, SettingsActivity.class);
        intent.putExtra("name", "CountDown");
        settingActivity.startActivity(intent);
        settingActivity.countDownSheet.dismiss();
    }

}
