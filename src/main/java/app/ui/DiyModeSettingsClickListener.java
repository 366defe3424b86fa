/*
 * Handles taps on the DIY mode settings screen. The index fixed at construction picks the action:
 * indexes 0 to 28 each have their own branch, and any other index opens the API key editor. The
 * actions are color pickers seeded with a current color, single-choice dialogs whose item and
 * confirm taps go to listeners with their own codes, text editors through EditDialog, removing a
 * site and saving, starting SettingsActivity, and building the emoticon multi-select dialog. Every
 * branch reads and writes fields of the diyModeSettings activity passed in, which also serves as
 * the Context, dialog host and intent origin.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;

import java.util.ArrayList;

import app.account.EditDialog;
import app.account.Prefs;
import app.model.EmoticonItem;
import app.search.MultiSelectAdapter;
import app.ui.update.DialogState;
import pink.left.l_clock.R;
import pink.left.l_clock.SettingsActivity;
import pink.left.l_clock.diyModeSettings;
import pink.left.l_clock.utils.OtherUtils;

public final class DiyModeSettingsClickListener implements View.OnClickListener {
  /**
   * Selects the branch in onClick. Values outside 0 to 28 fall to the default branch.
   */
  public final int index;
  public final diyModeSettings settings;

  /**
   * The switch has only a default branch, so settings is assigned whatever the index is.
   */
  public DiyModeSettingsClickListener(diyModeSettings settings, int index) {
    this.index = index;
    switch (index) {
      default:
        this.settings = settings;
    }
  }

  @Override
  public final void onClick(View view) {
    diyModeSettings settings;
    Intent intent;
    ColorPickerDialog.Builder colorBuilder;
    AlertDialog.Builder builder;
    String[] items;
    String title;
    // Each branch first copies this.settings into the local variable and then works only through
    // that local.
    switch (this.index) {
      case 0:
        settings = this.settings;
        // The same number is stored in selectedIndex and given to the picker as its dialog id, so
        // code that reads either one sees the same value. The picker starts from nsHrTextColor.
        settings.selectedIndex = 25;
        colorBuilder = ColorPickerDialog.newBuilder();
        colorBuilder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
        colorBuilder.setAllowPresets(true);
        colorBuilder.setDialogId(settings.selectedIndex);
        colorBuilder.setColor(settings.nsHrTextColor);
        colorBuilder.setShowAlphaSlider(true);
        // The settings activity is the host the picker is shown on.
        colorBuilder.show(settings);
        break;
      case 1:
        settings = this.settings;
        // Same picker setup as index 0, with its own id and seeded from nsHrBgColor.
        settings.selectedIndex = 32;
        colorBuilder = ColorPickerDialog.newBuilder();
        colorBuilder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
        colorBuilder.setAllowPresets(true);
        colorBuilder.setDialogId(settings.selectedIndex);
        colorBuilder.setColor(settings.nsHrBgColor);
        colorBuilder.setShowAlphaSlider(true);
        colorBuilder.show(settings);
        break;
      case 2:
        settings = this.settings;
        // Removes the site, clears its added flag, saves, and only then closes the sheet, so the
        // saved state already reflects the removal.
        settings.removeSite("NintendoSwitch");
        settings.nsAdded = Boolean.FALSE;
        settings.saveBackgroundSetting();
        settings.nsSheet.dismiss();
        break;
      case 3:
        settings = this.settings;
        // The flag and the stored tagToSettings value are written before SettingsActivity starts,
        // and the intent's name extra carries the same tag string.
        settings.returningFromSettings = true;
        Prefs.saveData(settings, "tagToSettings", "NintendoSwitch");

        intent = new Intent(settings, SettingsActivity.class);
        intent.putExtra("name", "NintendoSwitch");
        settings.startActivity(intent);
        // The sheet is dismissed only after the new activity has been started.
        settings.nsSheet.dismiss();
        break;
      case 4:
        settings = this.settings;
        // Five time labels. nsShowDetailTime is the position pre-checked, so values 0 to 4 match
        // these labels.
        items = new String[]{settings.getString(R.string.show_time1), settings.getString(R.string.show_time2),
                settings.getString(R.string.show_time3), settings.getString(R.string.show_time4),
                settings.getString(R.string.show_time5)};
        builder = new AlertDialog.Builder(settings);
        title = settings.getString(R.string.diy_bili_show_detail_time);
        builder.setTitle(title);
        // Item taps go to SettingsChoiceListener code 15 and confirm goes to code 16. The negative
        // button has no listener, so it only closes the dialog.
        builder.setSingleChoiceItems(items, settings.nsShowDetailTime, new SettingsChoiceListener(settings, 15));
        builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new SettingsChoiceListener(settings, 16));
        builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
        builder.show();
        break;
      case 5:
        settings = this.settings;
        // Two labels, with modeType giving the pre-checked position. Item taps use code 2 and
        // confirm uses code 3.
        items = new String[]{settings.getString(R.string.dailyPlayedTime), settings.getString(R.string.monthPlayedTime)};
        builder = new AlertDialog.Builder(settings);
        title = settings.getString(R.string.steam_content);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, settings.modeType, new SettingsChoiceListener(settings, 2));
        builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new SettingsChoiceListener(settings, 3));
        builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
        builder.show();
        break;
      case 6:
        settings = this.settings;
        // Editor prefilled with the current nsSessionToken. The text entered goes to the callback
        // built on settings.
        EditDialog.showEditDialog(settings, settings.getString(R.string.session_token), settings.nsSessionToken,
                settings.getString(R.string.diy_edit_text_empty), 0, 0, new NintendoSessionTokenCallback(settings));
        break;
      case 7:
        settings = this.settings;
        // Same editor shape as index 6, prefilled with nsDeviceID and using its own callback.
        EditDialog.showEditDialog(settings, settings.getString(R.string.device_id), settings.nsDeviceID,
                settings.getString(R.string.diy_edit_text_empty), 0, 0, new NintendoDeviceIdCallback(settings));
        break;
      case 8:
        settings = this.settings;
        items = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        builder = new AlertDialog.Builder(settings);
        builder.setTitle(settings.getString(R.string.pictureSize));
        // The mapDigit result is parsed and shifted down by one to a zero-based position. If it
        // yields "3", item "3" at position 2 is checked. A non-numeric result makes parseInt throw
        // NumberFormatException before the dialog is built.
        int nsSelected = Integer.parseInt(OtherUtils.mapDigit(settings.nsPictureSize)) - 1;
        builder.setSingleChoiceItems(items, nsSelected, new ChoiceClickListener(settings, 2));
        // Item taps go to ChoiceClickListener code 2. The confirm listener receives the same items
        // array along with code 14.
        builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new OptionClickListener(settings, items, 14));
        builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
        builder.show();
        break;
      case 9:
        settings = this.settings;
        // Concatenating with "" turns the int size into text for the field. The empty third string
        // and the 2, 3 options differ from the token editors above.
        EditDialog.showEditDialog(settings, settings.getString(R.string.num_text_size), "" + settings.nsNumTextSize,
                "", 2, 3, new NintendoSwitchNumberCallback(settings));
        break;
      case 10:
        settings = this.settings;
        EditDialog.showEditDialog(settings, settings.getString(R.string.hr_min_text_size), "" + settings.nsHrTextSize,
                "", 2, 3, new NintendoSwitchInputListener(settings));
        break;
      case 11:
        settings = this.settings;
        settings.returningFromSettings = true;
        Prefs.saveData(settings, "tagToSettings", "Weather");

        intent = new Intent(settings, SettingsActivity.class);
        intent.putExtra("name", "Weather");
        settings.startActivity(intent);
        settings.weatherSheet.dismiss();
        break;
      case 12:
        settings = this.settings;
        items = new String[]{settings.getString(R.string.openweather), settings.getString(R.string.cma)};
        builder = new AlertDialog.Builder(settings);
        title = settings.getString(R.string.api);
        builder.setTitle(title);
        // weatherApiMode pre-checks one of the two API labels. Item taps use code 4 and confirm
        // uses code 5.
        builder.setSingleChoiceItems(items, settings.weatherApiMode, new SettingsChoiceListener(settings, 4));
        builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new SettingsChoiceListener(settings, 5));
        builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
        builder.show();
        break;
      case 13:
        settings = this.settings;
        // One editor serves both API modes. Mode 0 shows the apikey title, prefills weatherApiKey
        // and passes option 0. Any other mode shows the cma title, prefills weatherCityID and
        // passes option 2. The callback is the same in both cases.
        EditDialog.showEditDialog(settings,
                settings.getString(settings.weatherApiMode == 0 ? R.string.apikey : R.string.cma),
                settings.weatherApiMode == 0 ? settings.weatherApiKey : settings.weatherCityID,
                settings.getString(R.string.diy_edit_text_empty),
                settings.weatherApiMode == 0 ? 0 : 2,
                0,
                new WeatherKeyCallback(settings));
        break;
      case 14:
        settings = this.settings;
        // Editor prefilled with weatherLocationID, using options 2 and 0.
        EditDialog.showEditDialog(settings, settings.getString(R.string.locationid), settings.weatherLocationID,
                settings.getString(R.string.diy_edit_text_empty), 2, 0, new WeatherLocationIdCallback(settings));
        break;
      case 15:
        settings = this.settings;
        items = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        builder = new AlertDialog.Builder(settings);
        builder.setTitle(settings.getString(R.string.pictureSize));
        // Same position mapping as index 8, read from weatherPictureSize. Here item taps go to
        // SettingsChoiceListener code 20 and confirm goes to OptionClickListener code 8.
        int weatherSelected = Integer.parseInt(OtherUtils.mapDigit(settings.weatherPictureSize)) - 1;
        builder.setSingleChoiceItems(items, weatherSelected, new SettingsChoiceListener(settings, 20));
        builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new OptionClickListener(settings, items, 8));
        builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
        builder.show();
        break;
      case 16:
        settings = this.settings;
        // Text size editor for weatherTextSize, built the same way as index 9.
        EditDialog.showEditDialog(settings, settings.getString(R.string.text_size), "" + settings.weatherTextSize,
                "", 2, 3, new WeatherNumberCallback(settings));
        break;
      case 17:
        settings = this.settings;
        // Color picker with its own id, seeded from weatherColor.
        settings.selectedIndex = 20;
        colorBuilder = ColorPickerDialog.newBuilder();
        colorBuilder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
        colorBuilder.setAllowPresets(true);
        colorBuilder.setDialogId(settings.selectedIndex);
        colorBuilder.setColor(settings.weatherColor);
        colorBuilder.setShowAlphaSlider(true);
        colorBuilder.show(settings);
        break;
      case 18:
        settings = this.settings;
        // Same remove, flag, save, dismiss order as index 2, here closing weatherSheet.
        settings.removeSite("Weather");
        settings.extraAdded = Boolean.FALSE;
        settings.saveBackgroundSetting();
        settings.weatherSheet.dismiss();
        break;
      case 19:
        settings = this.settings;
        settings.returningFromSettings = true;
        Prefs.saveData(settings, "tagToSettings", "Emoticon");

        intent = new Intent(settings, SettingsActivity.class);
        intent.putExtra("name", "Emoticon");
        settings.startActivity(intent);
        settings.emoticonDialog.dismiss();
        break;
      case 20:
        settings = this.settings;
        // The list is emptied and the emoticon preferences are loaded before isFirst is read.
        settings.diyItemList.clear();
        settings.loadEmoticonPrefs();
        // When isFirst is set, every emoji is listed as enabled and checked. The flag is then
        // cleared, so later opens read the saved list instead.
        if (settings.isFirst) {
          for (String text : settings.emojiList) {
            EmoticonItem item = new EmoticonItem();
            item.text = text;
            // On first open each emoji starts both enabled and selected.
            item.enabled = item.selected = Boolean.TRUE;
            settings.diyItemList.add(item);
          }
          settings.isFirst = false;
        } else {
          // This replaces the list object itself, so the clear above only matters on the
          // first-open path.
          settings.diyItemList = settings.loadEmoticons();
        }

        // checked items first, then the unchecked ones
        ArrayList<EmoticonItem> sorted = new ArrayList<>();
        for (int i = 0; i < settings.diyItemList.size(); i++) {
          if (settings.diyItemList.get(i).selected) {
            sorted.add(settings.diyItemList.get(i));
          }
        }
        for (int i = 0; i < settings.diyItemList.size(); i++) {
          if (!settings.diyItemList.get(i).selected) {
            sorted.add(settings.diyItemList.get(i));
          }
        }
        // The sorted list becomes diyItemList, and diyItemListCopy is refilled with the same items
        // in the same order.
        settings.diyItemList = sorted;
        settings.diyItemListCopy.clear();
        settings.diyItemListCopy.addAll(settings.diyItemList);

        Dialog dialog = new Dialog(settings);
        // Android requires window features to be requested before content is set, so this call has
        // to come before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Back and outside taps don't close the dialog. Only the cancel and done views do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.multi_select_dialog);
        // The size is set after the content so that the dialog fills the whole screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        settings.itemRecycler = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        // The adapter is stored on settings and built from the sorted diyItemList, so listeners
        // holding settings reach the same adapter and list.
        MultiSelectAdapter adapter = settings.itemAdapter = new MultiSelectAdapter(settings.diyItemList, settings);
        settings.itemRecycler.setAdapter(adapter);
        settings.itemRecycler.setLayoutManager(new LinearLayoutManager(settings, RecyclerView.VERTICAL, false));

        TextView cancelView = (TextView) dialog.findViewById(R.id.cancel);
        TextView doneView = (TextView) dialog.findViewById(R.id.done);
        ImageView addButton = (ImageView) dialog.findViewById(R.id.add_button);
        CheckBox selectAllBox = (CheckBox) dialog.findViewById(R.id.select_all_checkbox);
        // The checkbox is set before its listener is attached, so restoring selectAllChecked does
        // not fire SettingsToggleListener code 27.
        selectAllBox.setChecked(settings.selectAllChecked);
        SearchView searchView = (SearchView) dialog.findViewById(R.id.search_view);
        // Expands the search field in place, then drops its focus so it isn't focused when the
        // dialog opens.
        searchView.onActionViewExpanded();
        searchView.clearFocus();

        selectAllBox.setOnCheckedChangeListener(new SettingsToggleListener(settings, 27));
        // Done and the add button both use MultiActionClickListener, one built with the dialog and
        // the other with the SearchView.
        doneView.setOnClickListener(new MultiActionClickListener(settings, dialog));
        cancelView.setOnClickListener(new DialogDismissListener(dialog, 0));
        // searched is reset before the query listener is attached, so each open starts in the
        // unsearched state.
        settings.searched = false;
        searchView.setOnQueryTextListener(new SearchQueryListener(settings));
        addButton.setOnClickListener(new MultiActionClickListener(settings, searchView));
        // The adapter's listener is handed the same SearchView the dialog uses.
        settings.itemAdapter.listener = new DialogState(settings, searchView);

        // The dialog is shown only after all views and listeners are wired.
        dialog.show();
        break;
      case 21:
        settings = this.settings;
        items = new String[]{settings.getString(R.string.show_time1), settings.getString(R.string.show_time2),
                settings.getString(R.string.show_time3), settings.getString(R.string.show_time4),
                settings.getString(R.string.show_time5)};
        builder = new AlertDialog.Builder(settings);
        title = settings.getString(R.string.emoticon_change_time);
        builder.setTitle(title);
        // emoticonChangeTime pre-checks one of the five labels. Item taps use code 17 and confirm
        // uses code 18.
        builder.setSingleChoiceItems(items, settings.emoticonChangeTime, new SettingsChoiceListener(settings, 17));
        builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new SettingsChoiceListener(settings, 18));
        builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
        builder.show();
        break;
      case 22:
        settings = this.settings;
        // Text size editor for emoticonTextSize, built like the other size editors.
        EditDialog.showEditDialog(settings, settings.getString(R.string.text_size), "" + settings.emoticonTextSize,
                "", 2, 3, new EmoticonInputCallback(settings));
        break;
      case 23:
        settings = this.settings;
        // Color picker with its own id, seeded from emoticonColor.
        settings.selectedIndex = 19;
        colorBuilder = ColorPickerDialog.newBuilder();
        colorBuilder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
        colorBuilder.setAllowPresets(true);
        colorBuilder.setDialogId(settings.selectedIndex);
        colorBuilder.setColor(settings.emoticonColor);
        colorBuilder.setShowAlphaSlider(true);
        colorBuilder.show(settings);
        break;
      case 24:
        settings = this.settings;
        // Removes the Emoticon site, then clears emoticonAdded and saves before closing
        // emoticonDialog.
        settings.removeSite("Emoticon");
        settings.emoticonAdded = Boolean.FALSE;
        settings.saveBackgroundSetting();
        settings.emoticonDialog.dismiss();
        break;
      case 25:
        settings = this.settings;
        // Color picker with its own id, seeded from steamHrTextColor.
        settings.selectedIndex = 31;
        colorBuilder = ColorPickerDialog.newBuilder();
        colorBuilder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
        colorBuilder.setAllowPresets(true);
        colorBuilder.setDialogId(settings.selectedIndex);
        colorBuilder.setColor(settings.steamHrTextColor);
        colorBuilder.setShowAlphaSlider(true);
        colorBuilder.show(settings);
        break;
      case 26:
        settings = this.settings;
        // Same remove, flag, save, dismiss order, here closing steamSheet.
        settings.removeSite("Steam");
        settings.steamAdded = Boolean.FALSE;
        settings.saveBackgroundSetting();
        settings.steamSheet.dismiss();
        break;
      case 27:
        settings = this.settings;
        settings.returningFromSettings = true;
        // Same hand-off to SettingsActivity as index 3, using this site's tag.
        Prefs.saveData(settings, "tagToSettings", "Steam");

        intent = new Intent(settings, SettingsActivity.class);
        intent.putExtra("name", "Steam");
        settings.startActivity(intent);
        settings.steamSheet.dismiss();
        break;
      case 28:
        settings = this.settings;
        items = new String[]{settings.getString(R.string.steam_mode1), settings.getString(R.string.steam_mode2),
                settings.getString(R.string.steam_mode3)};
        builder = new AlertDialog.Builder(settings);
        title = settings.getString(R.string.steam_content);
        builder.setTitle(title);
        // Three labels with steamApiMode pre-checked. Item taps use code 10 and confirm uses code
        // 11.
        builder.setSingleChoiceItems(items, settings.steamApiMode, new SettingsChoiceListener(settings, 10));
        builder.setPositiveButton(settings.getString(R.string.positiveButtonText), new SettingsChoiceListener(settings, 11));
        builder.setNegativeButton(settings.getString(R.string.negativeButtonText), null);
        builder.show();
        break;
      // Reached by any index other than 0 to 28. It opens the API key editor prefilled with
      // steamApiKey.
      default:
        settings = this.settings;
        EditDialog.showEditDialog(settings, settings.getString(R.string.apikey), settings.steamApiKey,
                settings.getString(R.string.diy_edit_text_empty), 0, 0, new SteamApiKeyCallback(settings));
    }
  }
}
