/*
 * Dispatches taps on rows of the diy mode settings sheets by an integer action code fixed at
 * construction. Each code either edits one value through a follow-up dialog (a numeric or text
 * EditDialog, a single-choice AlertDialog, or a ColorPickerDialog), removes a site and closes its
 * sheet, opens SettingsActivity for a named site, or builds the clock style bottom sheet. The
 * dialogs are opened with the current value preselected and hand their results to separate
 * listener and callback objects built with the same settings instance.
 */
package app.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import java.util.Calendar;

import app.account.ClockViewHelper;
import app.account.EditDialog;
import app.account.Prefs;
import app.clock.binding.TimeStyleBottomSheetBinding;
import frames.FrameLineBinding;
import pink.left.l_clock.R;
import pink.left.l_clock.SettingsActivity;
import pink.left.l_clock.diyModeSettings;
import pink.left.l_clock.utils.OtherUtils;

public final class SettingsRowClickListener implements View.OnClickListener {
    public final diyModeSettings settings;
    /**
     * Chooses the onClick branch: codes 0 to 28 have their own cases, and any other value opens
     * the NeteaseMusic ID editor.
     */
    public final int action;

    /**
     * The switch has only a default label, so every action code stores the given activity as
     * settings.
     */
    public SettingsRowClickListener(diyModeSettings activity, int action) {
        this.action = action;
        switch (action) {
            default:
                this.settings = activity;
                break;
        }
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            // Removal sequence: removeSite is called, the added flag is cleared, settings are
            // saved, and the sheet is dismissed last.
            case 0 -> {
                settings.removeSite("Zhihu");
                settings.zhihuAdded = false;
                settings.saveBackgroundSetting();
                settings.zhihuSheet.dismiss();
            }
            case 1 -> {
                // 1. Build List of Formatted Strings
                AlertDialog.Builder builder = new AlertDialog.Builder(settings);
                builder.setTitle(settings.getString(R.string.date_format));
                // One entry is built for each format index 0 to 4, so a list position equals the
                // dateFormat value used as the checked item.
                String[] formattedDates = new String[5];
                for (int i = 0; i < 5; i++) {
                    // Calendar.MONTH is zero-based and is passed unchanged, e.g. March arrives in
                    // formatDate as 2.
                    formattedDates[i] = OtherUtils.formatDate(settings, i, settings.calendar.get(Calendar.YEAR), settings.calendar.get(Calendar.MONTH), settings.calendar.get(Calendar.DAY_OF_MONTH));
                }

                // 2. Single Selection with Radio Buttons
                builder.setSingleChoiceItems(formattedDates, settings.dateFormat, new SettingsChoiceListener(settings, 25));

                // 3. Add OK and Cancel Buttons
                builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new SettingsChoiceListener(settings, 26));
                // Cancel has no listener, so it only closes the dialog.
                builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);

                // 4. Show the dialog
                builder.create().show();
            }
            // Numeric edits prefill the current value as text via + "", e.g. timeTextSize 45 opens
            // showing "45"; cases 2 to 6 share this shape and differ only in title, field and
            // callback.
            case 2 -> EditDialog.showEditDialog(settings, settings.getString(R.string.time_unlocked), settings.timeTextSize + "", "", 2, 3,
                    new TimeTextSizeCallback(settings));
            case 3 -> EditDialog.showEditDialog(settings, settings.getString(R.string.time2), settings.timeElseTextSize + "", "", 2, 3,
                    new TimeElseTextSizeCallback(settings));
            // Uses the same time_unlocked title as case 2 but edits style1TextSize through
            // TimeInputCallback.
            case 4 -> EditDialog.showEditDialog(settings, settings.getString(R.string.time_unlocked), settings.style1TextSize + "", "", 2, 3,
                    new TimeInputCallback(settings));
            case 5 -> EditDialog.showEditDialog(settings, settings.getString(R.string.date_text_size), settings.style1DateTextSize + "", "", 2, 3,
                    new TimeValueCallback(settings));
            case 6 -> EditDialog.showEditDialog(settings, settings.getString(R.string.date_week_text_size), settings.style2DateWeekSize + "", "", 2, 3,
                    new Style2DateWeekSizeCallback(settings));
            // Color rows store an id in selectedIndex and pass it as the dialog id, which the
            // color picker library reports back with the chosen color; the ids used here are 0, 1,
            // 28, 29, 12 and 33 to 37, each for a different color field.
            case 7 -> {
                settings.selectedIndex = 0;
                ColorPickerDialog.Builder colorPickerDialog1 = ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(true)
                        .setDialogId(settings.selectedIndex)
                        .setColor(settings.timeColor)
                        .setShowAlphaSlider(true);
                colorPickerDialog1.show(settings);
            }
            case 8 -> {
                settings.selectedIndex = 1;
                ColorPickerDialog.Builder colorPickerDialog1 = ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(true)
                        .setDialogId(settings.selectedIndex)
                        .setColor(settings.weekColor)
                        .setShowAlphaSlider(true);
                colorPickerDialog1.show(settings);
            }
            case 9 -> {
                settings.selectedIndex = 28;
                ColorPickerDialog.Builder colorPickerDialog1 = ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(true)
                        .setDialogId(settings.selectedIndex)
                        .setColor(settings.dateColor)
                        .setShowAlphaSlider(true);
                colorPickerDialog1.show(settings);
            }
            case 10 -> {
                settings.selectedIndex = 29;
                ColorPickerDialog.Builder colorPickerDialog2 = ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(true)
                        .setDialogId(settings.selectedIndex)
                        .setColor(settings.lunarColor)
                        .setShowAlphaSlider(true);
                colorPickerDialog2.show(settings);
            }
            // Site settings launch: returningFromSettings is set and the site name saved under
            // tagToSettings before startActivity, the same name goes into the name extra, and the
            // sheet is dismissed after the launch.
            case 11 -> {
                settings.returningFromSettings = true;
                Prefs.saveData(settings, "tagToSettings", "Time");
                Intent intent = new Intent(settings, SettingsActivity.class);
                intent.putExtra("name", "Time");
                settings.startActivity(intent);
                settings.timeDialog.dismiss();
            }
            case 12 -> {
                settings.selectedIndex = 33;
                ColorPickerDialog.Builder colorPickerDialog9 = ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(true)
                        .setDialogId(settings.selectedIndex)
                        .setColor(settings.style1ItsTextColor)
                        .setShowAlphaSlider(true);
                colorPickerDialog9.show(settings);
            }
            case 13 -> {
                settings.selectedIndex = 34;
                ColorPickerDialog.Builder colorPickerDialog1 = ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(true)
                        .setDialogId(settings.selectedIndex)
                        .setColor(settings.style1TimeColor)
                        .setShowAlphaSlider(true);
                colorPickerDialog1.show(settings);
            }
            case 14 -> {
                settings.selectedIndex = 35;
                ColorPickerDialog.Builder colorPickerDialog1 = ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(true)
                        .setDialogId(settings.selectedIndex)
                        .setColor(settings.style1DateColor)
                        .setShowAlphaSlider(true);
                colorPickerDialog1.show(settings);
            }
            case 15 -> {
                String[] array_2 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
                AlertDialog.Builder builder = new AlertDialog.Builder(settings);
                builder.setTitle(settings.getString(R.string.circle_size));
                // Entries are the sizes 1 to 10 in order, so the checked index is circleSize minus
                // one, e.g. circleSize 4 checks "4" at index 3.
                int checkedItem = settings.circleSize - 1;
                builder.setSingleChoiceItems(array_2, checkedItem, new SettingsChoiceListener(settings, 0));
                builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new OptionClickListener(settings, array_2, 0));
                builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
                builder.show();
            }
            case 16 -> {
                settings.selectedIndex = 36;
                ColorPickerDialog.Builder colorPickerDialog11 = ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(true)
                        .setDialogId(settings.selectedIndex)
                        .setColor(settings.style2DateWeekColor)
                        .setShowAlphaSlider(true);
                colorPickerDialog11.show(settings);
            }
            case 17 -> {
                settings.selectedIndex = 37;
                ColorPickerDialog.Builder colorPickerDialog12 = ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(true)
                        .setDialogId(settings.selectedIndex)
                        .setColor(settings.style2CircleColor)
                        .setShowAlphaSlider(true);
                colorPickerDialog12.show(settings);
            }
            case 18 -> {
                // Same removal sequence as case 0, for the Time site and timeDialog.
                settings.removeSite("Time");
                settings.timeAdded = false;
                settings.saveBackgroundSetting();
                settings.timeDialog.dismiss();
            }
            case 19 -> {
                Calendar calendar1 = Calendar.getInstance();
                // A fresh binding and sheet are built on every tap, previewing the three clock
                // styles sized from the screen and highlighting settings.clockStyle.
                TimeStyleBottomSheetBinding item1 = TimeStyleBottomSheetBinding.inflate(settings.getLayoutInflater());
                int _height;
                BottomSheetDialog bottomSheet = new BottomSheetDialog(settings, R.style.BottomSheetDialogTheme);
                // Any non-portrait orientation caps the sheet at two thirds of the longer side and
                // makes each tile a third of that; e.g. 2400 by 1080 gives width 1600 and height
                // 533 after integer division. Portrait uses a third of the shorter side minus 15dp
                // in pixels.
                if (settings.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                    bottomSheet.getBehavior().setMaxWidth(Math.max(OtherUtils.getScreenWidth(settings), OtherUtils.getScreenHeight(settings)) * 2 / 3);
                    _height = Math.max(OtherUtils.getScreenWidth(settings), OtherUtils.getScreenHeight(settings)) * 2 / 3 / 3;
                } else {
                    //noinspection SuspiciousNameCombination
                    _height = Math.min(OtherUtils.getScreenWidth(settings), OtherUtils.getScreenHeight(settings)) / 3 - OtherUtils.dpToPx(settings, 15f);
                }
                // 设置实际显示大小
                // 时钟一
                LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, _height);
                // Margins are 10dp left, 5dp top and 5dp right; this one params object is set on
                // both the first and second tiles, while the third gets its own with a 10dp right
                // margin.
                _params.setMargins(OtherUtils.dpToPx(settings, 10f), OtherUtils.dpToPx(settings, 5f), OtherUtils.dpToPx(settings, 5f), 0);
                // _padding is used only by the second preview's updateDigitalClock call.
                int _padding = 15;
                // The first preview shows the current time as zero-padded 24-hour HH:mm, e.g. 9:05
                // becomes "09:05", with its other text views and frame line hidden.
                item1.timeView1.setLayoutParams(_params);
                ((TextView) item1.timeStyle1Container.g).setTextSize(20f);
                ((TextView) item1.timeStyle1Container.g).setTextColor(ContextCompat.getColor(settings, R.color.textTitle));
                ((TextView) item1.timeStyle1Container.g).setText((calendar1.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + calendar1.get(Calendar.HOUR_OF_DAY) : calendar1.get(Calendar.HOUR_OF_DAY)) + ":" + (calendar1.get(Calendar.MINUTE) < 10 ? "0" + calendar1.get(Calendar.MINUTE) : calendar1.get(Calendar.MINUTE)));
                ((TextView) item1.timeStyle1Container.e).setVisibility(View.GONE);
                ((TextView) item1.timeStyle1Container.i).setVisibility(View.GONE);
                ((TextView) item1.timeStyle1Container.f).setVisibility(View.GONE);
                ((FrameLineBinding) item1.timeStyle1Container.frameLine).getRoot().setVisibility(View.GONE);
                // 时钟二
                item1.timeView2.setLayoutParams(_params);
                item1.timeStyle1Title.setText(settings.getString(R.string.text));
                ClockViewHelper.updateDigitalClock(item1.timeStyle2Container, false, 15, _padding, ContextCompat.getColor(settings, R.color.orange), ContextCompat.getColor(settings, R.color.textTitle), ContextCompat.getColor(settings, R.color.textTitle));
                // 时钟三
                int _textSize = 15;
                LinearLayout.LayoutParams _params2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, _height);
                _params2.setMargins(OtherUtils.dpToPx(settings, 10f), OtherUtils.dpToPx(settings, 5f), OtherUtils.dpToPx(settings, 10f), 0);
                item1.timeView3.setLayoutParams(_params2);
                // The third preview is laid out through applyLayoutParams before updateTimeViews
                // fills it with text size 15.
                ClockViewHelper.applyLayoutParams(settings, item1.timeStyle3Container, 1);
                ClockViewHelper.updateTimeViews(item1.timeStyle3Container, false, 1, ContextCompat.getColor(settings, R.color.textTitle), _textSize, -1);
                //时钟标题
                item1.timeStyle2Title.setText(settings.getString(R.string.binary));
                // Marks the tile of the stored style with the same drawables ModeClickListener
                // uses; any clockStyle other than 0 or 1 marks the third tile.
                switch (settings.clockStyle) {
                    case 0 -> {
                        item1.timeView1.setBackgroundResource(R.drawable.selected_box);
                        item1.checkImage.setVisibility(View.VISIBLE);
                        item1.timeView2.setBackgroundResource(R.drawable.unselect_box);
                        item1.checkImage1.setVisibility(View.GONE);
                        item1.timeView3.setBackgroundResource(R.drawable.unselect_box);
                        item1.checkImage2.setVisibility(View.GONE);
                    }
                    case 1 -> {
                        item1.timeView1.setBackgroundResource(R.drawable.unselect_box);
                        item1.checkImage.setVisibility(View.GONE);
                        item1.timeView2.setBackgroundResource(R.drawable.selected_box);
                        item1.checkImage1.setVisibility(View.VISIBLE);
                        item1.timeView3.setBackgroundResource(R.drawable.unselect_box);
                        item1.checkImage2.setVisibility(View.GONE);
                    }
                    default -> {
                        item1.timeView1.setBackgroundResource(R.drawable.unselect_box);
                        item1.checkImage.setVisibility(View.GONE);
                        item1.timeView2.setBackgroundResource(R.drawable.unselect_box);
                        item1.checkImage1.setVisibility(View.GONE);
                        item1.timeView3.setBackgroundResource(R.drawable.selected_box);
                        item1.checkImage2.setVisibility(View.VISIBLE);
                        settings.applySiteSetting("Time", settings.timeEnabled);
                    }
                }
                // Each tile gets a ModeClickListener holding this binding, with modes 0, 1 and 2
                // matching the tile order.
                item1.timeView1.setOnClickListener(new ModeClickListener(settings, item1, 0));
                item1.timeView2.setOnClickListener(new ModeClickListener(settings, item1, 1));
                item1.timeView3.setOnClickListener(new ModeClickListener(settings, item1, 2));
                bottomSheet.setContentView(item1.getRoot());
                // The sheet is shown only while the activity is not finishing, since showing a
                // dialog on a finishing activity can fail with a window token error.
                if (!settings.isFinishing()) {
                    bottomSheet.show();
                }
            }

            // Same launch sequence as case 11, for Bilibili, closing bilibiliDialog.
            case 20 -> {
                settings.returningFromSettings = true;
                Prefs.saveData(settings, "tagToSettings", "Bilibili");
                Intent intent1 = new Intent(settings, SettingsActivity.class);
                intent1.putExtra("name", "Bilibili");
                settings.startActivity(intent1);
                settings.bilibiliDialog.dismiss();
            }
            case 21 -> {
                String[] array_2 = {
                        settings.getString(R.string.show_time1),
                        settings.getString(R.string.show_time2),
                        settings.getString(R.string.show_time3),
                        settings.getString(R.string.show_time4),
                        settings.getString(R.string.show_time5)
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(settings);
                builder.setTitle(settings.getString(R.string.diy_bili_show_detail_time));
                // showBiliDetailTime is used directly as the zero-based checked index into the
                // five labels, e.g. 2 checks show_time3.
                int checkedItem = settings.showBiliDetailTime;
                builder.setSingleChoiceItems(array_2, checkedItem, new SettingsChoiceListener(settings, 28));
                builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new SettingsChoiceListener(settings, 29));
                builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
                builder.show();
            }
            // Text edits prefill the stored string and pass diy_edit_text_empty as the fourth
            // argument; the UID uses the same 2 and 0 arguments as the default case, while
            // SESSDATA passes 0 and 0.
            case 22 -> EditDialog.showEditDialog(settings, settings.getString(R.string.uid), settings.biliUID, settings.getString(R.string.diy_edit_text_empty), 2, 0,
                    new BilibiliInputCallback(settings));
            case 23 -> EditDialog.showEditDialog(settings, settings.getString(R.string.bili_sessdata), settings.biliSESSDATA, settings.getString(R.string.diy_edit_text_empty), 0, 0,
                    new BilibiliSessdataCallback(settings));
            case 24 -> {
                String[] array_4 = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
                AlertDialog.Builder builder = new AlertDialog.Builder(settings);
                builder.setTitle(settings.getString(R.string.pictureSize));
                // The mapped value is parsed and reduced by one, so a mapped "3" checks index 2;
                // Integer.parseInt throws NumberFormatException if the mapped string is not an
                // integer.
                int checkedItem = Integer.parseInt(OtherUtils.mapDigit(settings.biliPictureSize)) - 1;
                // Taps on the list go to ChoiceClickListener, while OK goes to OptionClickListener
                // with code 13 and the same array.
                builder.setSingleChoiceItems(array_4, checkedItem, new ChoiceClickListener(settings, 1));
                builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new OptionClickListener(settings, array_4, 13));
                builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
                builder.show();
            }
            // Same numeric edit shape as cases 2 to 6, for biliTextSize.
            case 25 -> EditDialog.showEditDialog(settings, settings.getString(R.string.text_size), settings.biliTextSize + "", "", 2, 3,
                    new BilibiliCountDialogListener(settings));
            case 26 -> {
                settings.selectedIndex = 12;
                ColorPickerDialog.Builder colorPickerDialog4 = ColorPickerDialog.newBuilder()
                        .setDialogType(ColorPickerDialog.TYPE_CUSTOM)
                        .setAllowPresets(true)
                        .setDialogId(settings.selectedIndex)
                        .setColor(settings.biliTextColor)
                        .setShowAlphaSlider(true);
                colorPickerDialog4.show(settings);
            }
            case 27 -> {
                // Same removal sequence as cases 0 and 18, for Bilibili.
                settings.removeSite("Bilibili");
                settings.bilibiliAdded = false;
                settings.saveBackgroundSetting();
                settings.bilibiliDialog.dismiss();
            }
            case 28 -> {
                // Same launch sequence as case 11, for NeteaseMusic, closing neteaseMusicSheet.
                settings.returningFromSettings = true;
                Prefs.saveData(settings, "tagToSettings", "NeteaseMusic");
                Intent intent = new Intent(settings, SettingsActivity.class);
                intent.putExtra("name", "NeteaseMusic");
                settings.startActivity(intent);
                settings.neteaseMusicSheet.dismiss();
            }
            // Any action without its own case, such as 29, lands here and edits neteaseMusicID.
            default -> EditDialog.showEditDialog(settings, settings.getString(R.string.id), settings.neteaseMusicID, settings.getString(R.string.diy_edit_text_empty), 2, 0,
                    new NeteaseMusicNameCallback(settings));
        }
    }
}
