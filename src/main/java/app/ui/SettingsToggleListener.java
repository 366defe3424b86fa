/*
 * Reacts to switches on the diyModeSettings and EmoticonSettings screens through one listener
 * whose kind picks the branch. Most branches follow one sequence: store the switch state in a flag
 * on the target, show a section's header row and hide its option rows when the flag is true, and
 * the reverse when it is false. They then call applySiteSetting with the site key and that flag,
 * and finally saveBackgroundSetting. A few kinds update one or two rows and save, and kinds 26 to
 * 28 hand off to private helpers. The visibility values 0 and 8 are View.VISIBLE and View.GONE.
 */
package app.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings.EmoticonSettings;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
   // Selects which settings section the toggled switch belongs to
   public final int kind;
   /**
    * Holds a diyModeSettings when built with the two-argument constructor and an EmoticonSettings
    * when built with the other one. Each branch casts it to the type it needs, so a kind paired
    * with the other target type fails with ClassCastException.
    */
   public final Object target;

   /**
    * Kind 26. It stores tomatoEnabled, then shows defaultsHint and hides the twelve option rows of
    * timeColorHolder when enabled, and does the reverse when disabled. Only the hint reads
    * isChecked directly; the other rows read tomatoEnabled, which holds the same value after the
    * first assignment.
    */
   private final void applyTomatoToggle(CompoundButton button, boolean isChecked) {
      diyModeSettings settings = (diyModeSettings) this.target;
      settings.tomatoEnabled = isChecked;
      View view = settings.timeColorHolder.defaultsHint;
      int shownVisibility = 0;
      int visibility;
      if (isChecked) {
         visibility = 0;
      } else {
         visibility = 8;
      }

      view.setVisibility(visibility);
      view = settings.timeColorHolder.firstOptionRow;
      if (settings.tomatoEnabled) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      view.setVisibility(visibility);
      view = settings.timeColorHolder.secondOptionRow;
      if (settings.tomatoEnabled) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      view.setVisibility(visibility);
      view = settings.timeColorHolder.thirdOptionRow;
      if (settings.tomatoEnabled) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      view.setVisibility(visibility);
      view = settings.timeColorHolder.fourthOptionRow;
      if (settings.tomatoEnabled) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      view.setVisibility(visibility);
      view = settings.timeColorHolder.fifthOptionRow;
      if (settings.tomatoEnabled) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      view.setVisibility(visibility);
      view = settings.timeColorHolder.sixthOptionRow;
      if (settings.tomatoEnabled) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      view.setVisibility(visibility);
      view = settings.timeColorHolder.seventhOptionRow;
      if (settings.tomatoEnabled) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      view.setVisibility(visibility);
      view = settings.timeColorHolder.eighthOptionRow;
      if (settings.tomatoEnabled) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      view.setVisibility(visibility);
      view = settings.timeColorHolder.ninthOptionRow;
      if (settings.tomatoEnabled) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      view.setVisibility(visibility);
      view = settings.timeColorHolder.tenthOptionRow;
      if (settings.tomatoEnabled) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      view.setVisibility(visibility);
      view = settings.timeColorHolder.eleventhOptionRow;
      if (settings.tomatoEnabled) {
         visibility = 8;
      } else {
         visibility = 0;
      }

      view.setVisibility(visibility);
      // lastOptionRow starts from shownVisibility (0) and switches to GONE only when enabled. This
      // gives the same result as the eleven rows above through a different path.
      view = settings.timeColorHolder.lastOptionRow;
      visibility = shownVisibility;
      if (settings.tomatoEnabled) {
         visibility = 8;
      }

      view.setVisibility(visibility);
      // The key "Tomato" is reapplied with the new flag after all rows are set and before the
      // state is saved. That order repeats in every section branch of onCheckedChanged.
      settings.applySiteSetting("Tomato", settings.tomatoEnabled);
      settings.saveBackgroundSetting();
   }

   /**
    * Sets every diyItemList entry and selectAllChecked to the switch state. The adapter is notified
    * once, after the loop, so the list redraws a single time. With an empty list only selectAllChecked
    * changes, but the adapter is still notified.
    */
   private final void setAllItemsChecked(CompoundButton button, boolean isChecked) {
      diyModeSettings settings = (diyModeSettings) this.target;

      for(int i = 0; i < settings.diyItemList.size(); ++i) {
         settings.diyItemList.get(i).selected = isChecked;
      }

      settings.selectAllChecked = isChecked;
      settings.itemAdapter.notifyDataSetChanged();
   }

   /**
    * Reached for kind 28 and any other kind without its own case. It works like setAllItemsChecked
    * but on EmoticonSettings: every entry of allItems takes the switch state and selectAllChecked
    * follows it. The adapter is notified once after the loop, even when allItems is empty. Neither
    * helper calls saveBackgroundSetting.
    */
   private final void setAllTimeItemsChecked(CompoundButton button, boolean isChecked) {
      EmoticonSettings settings = (EmoticonSettings) this.target;

      for(int i = 0; i < settings.allItems.size(); ++i) {
         settings.allItems.get(i).selected = isChecked;
      }

      settings.selectAllChecked = isChecked;
      settings.adapter.notifyDataSetChanged();
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // These locals are shared by all branches, and one branch runs per call. lastRowVisibility
      // starts at 8, and the branches that use it switch it to 0 only when their flag is false.
      // The final row of such a section is therefore visible exactly when its other option rows
      // are.
      int visibility;
      int lastRowVisibility = 8;
      diyModeSettings settings;
      View row;
      View view;
      diyModeSettings settingsScreen;
      switch(this.kind) {
      // Kind 0, the Nintendo Switch section in iconPicker. headerRow is visible when enabled.
      // deviceRow, hintRow, modeRow, detailRow, subRow, extraRow, sizeHintRow, footerRow and
      // pictureHintRow are visible when disabled. For example, switching on sets headerRow to 0
      // and the other nine rows to 8.
      case 0:
         settings = (diyModeSettings)this.target;
         settings.nintendoSwitchEnabled = isChecked;
         row = settings.iconPicker.headerRow;
         if (settings.nintendoSwitchEnabled) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         // Each row from here down takes the opposite of headerRow, so after this branch the
         // header and the option rows are never visible together.
         row = settings.iconPicker.deviceRow;
         if (settings.nintendoSwitchEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.iconPicker.hintRow;
         if (settings.nintendoSwitchEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.iconPicker.modeRow;
         if (settings.nintendoSwitchEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.iconPicker.detailRow;
         if (settings.nintendoSwitchEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.iconPicker.subRow;
         if (settings.nintendoSwitchEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.iconPicker.extraRow;
         if (settings.nintendoSwitchEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.iconPicker.sizeHintRow;
         if (settings.nintendoSwitchEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.iconPicker.footerRow;
         if (settings.nintendoSwitchEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.iconPicker.pictureHintRow;
         if (!settings.nintendoSwitchEnabled) {
            lastRowVisibility = 0;
         }

         row.setVisibility(lastRowVisibility);
         // NintendoDeviceIdCallback also reapplies the key "NintendoSwitch" after the device name
         // changes.
         settings.applySiteSetting("NintendoSwitch", settings.nintendoSwitchEnabled);
         // saveBackgroundSetting follows applySiteSetting in every section branch. Kinds 1, 4 and
         // 18 save without the reapply, and kinds 27 and 28 do neither.
         settings.saveBackgroundSetting();
         break;
      // Kind 1 changes only showNsDetail and sizeRow, then saves. It does not call
      // applySiteSetting and leaves the other iconPicker rows as kind 0 set them. sizeRow follows
      // showNsDetail whatever nintendoSwitchEnabled holds.
      case 1:
         settings = (diyModeSettings)this.target;
         settings.showNsDetail = isChecked;
         view = settings.iconPicker.sizeRow;
         if (settings.showNsDetail) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         view.setVisibility(visibility);
         settings.saveBackgroundSetting();
         break;
      // Kind 2, the weather section in timePicker. It uses the same header-versus-options split as
      // kind 0, with modeRow as the one row that needs a second condition.
      case 2:
         settings = (diyModeSettings)this.target;
         settings.weatherEnabled = isChecked;
         row = settings.timePicker.headerRow;
         if (settings.weatherEnabled) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         row = settings.timePicker.statusRow;
         if (settings.weatherEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.timePicker.sizeRow;
         if (settings.weatherEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.timePicker.hintRow;
         if (settings.weatherEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         // modeRow is shown only when weather is disabled and weatherApiMode is 0. For example,
         // disabled with weatherApiMode 1 gives 8, disabled with 0 gives 0, and enabled gives 8
         // whatever the mode.
         row = settings.timePicker.modeRow;
         if (settings.weatherEnabled) {
            visibility = 8;
         } else {
            boolean isApiModeZero;
            if (settings.weatherApiMode == 0) {
               isApiModeZero = true;
            } else {
               isApiModeZero = false;
            }

            if (isApiModeZero) {
               visibility = 0;
            } else {
               visibility = 8;
            }
         }

         row.setVisibility(visibility);
         row = settings.timePicker.detailRow;
         if (settings.weatherEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.timePicker.subRow;
         if (settings.weatherEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.timePicker.extraRow;
         if (settings.weatherEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.timePicker.footerRow;
         if (!settings.weatherEnabled) {
            lastRowVisibility = 0;
         }

         row.setVisibility(lastRowVisibility);
         settings.applySiteSetting("Weather", settings.weatherEnabled);
         settings.saveBackgroundSetting();
         break;
      // Kind 3, the emoticon section in emoticonBinding2. hintRow appears only when the section is
      // disabled and useEmoticonDefaultArray is true. Kind 4 applies the same rule, so either
      // switch leaves the row in the same state for the same pair of flags.
      case 3:
         settings = (diyModeSettings)this.target;
         settings.emoticonEnabled = isChecked;
         row = settings.emoticonBinding2.headerRow;
         if (settings.emoticonEnabled) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         row = settings.emoticonBinding2.statusRow;
         if (settings.emoticonEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.emoticonBinding2.colorRow;
         if (settings.emoticonEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         // For example, a disabled section with useEmoticonDefaultArray false keeps hintRow at 8,
         // while statusRow, colorRow, detailRow, extraRow and footerRow become 0.
         row = settings.emoticonBinding2.hintRow;
         if (settings.emoticonEnabled) {
            visibility = 8;
         } else {
            boolean defaultArray;
            if (settings.useEmoticonDefaultArray) {
               defaultArray = true;
            } else {
               defaultArray = false;
            }

            if (defaultArray) {
               visibility = 0;
            } else {
               visibility = 8;
            }
         }

         row.setVisibility(visibility);
         row = settings.emoticonBinding2.detailRow;
         if (settings.emoticonEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.emoticonBinding2.extraRow;
         if (settings.emoticonEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.emoticonBinding2.footerRow;
         if (!settings.emoticonEnabled) {
            lastRowVisibility = 0;
         }

         row.setVisibility(lastRowVisibility);
         settings.applySiteSetting("Emoticon", settings.emoticonEnabled);
         settings.saveBackgroundSetting();
         break;
      // Kind 4 stores useEmoticonDefaultArray, recomputes only hintRow, then saves without
      // applySiteSetting. lastRowVisibility serves here as the hintRow value: it stays 8 unless
      // the section is disabled and the new flag is true. For example, emoticonEnabled true gives
      // 8 whatever the switch says.
      case 4:
         settingsScreen = (diyModeSettings)this.target;
         settingsScreen.useEmoticonDefaultArray = isChecked;
         view = settingsScreen.emoticonBinding2.hintRow;
         if (!settingsScreen.emoticonEnabled) {
            boolean defaultArray;
            if (settingsScreen.useEmoticonDefaultArray) {
               defaultArray = true;
            } else {
               defaultArray = false;
            }

            if (defaultArray) {
               lastRowVisibility = 0;
            }
         }

         view.setVisibility(lastRowVisibility);
         settingsScreen.saveBackgroundSetting();
         break;
      // Kind 5 stores steamEnabled but drives the rows of bilibiliPicker, and the key passed on is
      // "Steam". The header row shows when enabled. The eleven rows below show when disabled,
      // except pictureRow, which also needs steamApiMode to be 0.
      case 5:
         settings = (diyModeSettings)this.target;
         settings.steamEnabled = isChecked;
         row = settings.bilibiliPicker.headerRow;
         if (settings.steamEnabled) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliPicker.statusRow;
         if (settings.steamEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliPicker.sizeRow;
         if (settings.steamEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliPicker.hintRow;
         if (settings.steamEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliPicker.modeRow;
         if (settings.steamEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         // For example, disabled with steamApiMode 0 gives 0, disabled with steamApiMode 2 gives
         // 8, and enabled gives 8 whatever the mode.
         row = settings.bilibiliPicker.pictureRow;
         if (settings.steamEnabled) {
            visibility = 8;
         } else {
            boolean isApiModeZero;
            isApiModeZero = false;
            if (settings.steamApiMode == 0) {
               isApiModeZero = true;
            }

            if (isApiModeZero) {
               visibility = 0;
            } else {
               visibility = 8;
            }
         }

         row.setVisibility(visibility);
         row = settings.bilibiliPicker.detailRow;
         if (settings.steamEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliPicker.subRow;
         if (settings.steamEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliPicker.extraRow;
         if (settings.steamEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliPicker.sizeHintRow;
         if (settings.steamEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliPicker.footerRow;
         if (settings.steamEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliPicker.pictureHintRow;
         if (!settings.steamEnabled) {
            lastRowVisibility = 0;
         }

         row.setVisibility(lastRowVisibility);
         settings.applySiteSetting("Steam", settings.steamEnabled);
         settings.saveBackgroundSetting();
         break;
      // Kind 6, year progress in stepBinding. defaultsHint follows isChecked, while customDivider
      // and the seven option rows hide when useYearProgressDefaultSettings is true.
      case 6:
         settingsScreen = (diyModeSettings)this.target;
         settingsScreen.useYearProgressDefaultSettings = isChecked;
         ((TextView)settingsScreen.stepBinding.defaultsHint).setVisibility(isChecked ? 0 : 8);
         ((View)settingsScreen.stepBinding.customDivider).setVisibility(settingsScreen.useYearProgressDefaultSettings ? 8 : 0);
         ((LinearLayout)settingsScreen.stepBinding.firstOptionRow).setVisibility(settingsScreen.useYearProgressDefaultSettings ? 8 : 0);
         ((LinearLayout)settingsScreen.stepBinding.secondOptionRow).setVisibility(settingsScreen.useYearProgressDefaultSettings ? 8 : 0);
         ((LinearLayout)settingsScreen.stepBinding.thirdOptionRow).setVisibility(settingsScreen.useYearProgressDefaultSettings ? 8 : 0);
         ((LinearLayout)settingsScreen.stepBinding.fourthOptionRow).setVisibility(settingsScreen.useYearProgressDefaultSettings ? 8 : 0);
         ((LinearLayout)settingsScreen.stepBinding.fifthOptionRow).setVisibility(settingsScreen.useYearProgressDefaultSettings ? 8 : 0);
         ((LinearLayout)settingsScreen.stepBinding.sixthOptionRow).setVisibility(settingsScreen.useYearProgressDefaultSettings ? 8 : 0);
         view = (LinearLayout)settingsScreen.stepBinding.lastOptionRow;
         if (settingsScreen.useYearProgressDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         // "YearProgress" is reapplied with useYearProgressDefaultSettings, the same flag that
         // hides the custom rows, so true here means those rows are gone.
         settingsScreen.applySiteSetting("YearProgress", settingsScreen.useYearProgressDefaultSettings);
         settingsScreen.saveBackgroundSetting();
         break;
      // Kind 7, the days-gone section in daysGoneBinding. With the flag on, only defaultsHint is
      // shown. With it off, the divider, the plain option rows and hintRow appear, and the mode
      // rows depend on daysGoneMode: modeOneRowA, B and C need mode 1, and modeZeroRow needs mode
      // 0. For example, off with mode 1 shows A, B and C and hides modeZeroRow, while off with
      // mode 2 hides all four.
      case 7:
         settingsScreen = (diyModeSettings)this.target;
         settingsScreen.daysGoneEnabled = isChecked;
         ((TextView)settingsScreen.daysGoneBinding.defaultsHint).setVisibility(isChecked ? 0 : 8);
         ((View)settingsScreen.daysGoneBinding.customDivider).setVisibility(settingsScreen.daysGoneEnabled ? 8 : 0);
         ((LinearLayout)settingsScreen.daysGoneBinding.firstOptionRow).setVisibility(settingsScreen.daysGoneEnabled ? 8 : 0);
         ((LinearLayout)settingsScreen.daysGoneBinding.secondOptionRow).setVisibility(settingsScreen.daysGoneEnabled ? 8 : 0);
         row = (LinearLayout)settingsScreen.daysGoneBinding.modeOneRowA;
         // A mode-1 row is GONE if the flag is on or the mode is not 1, so it needs both the flag
         // off and daysGoneMode equal to 1 to show.
         if (settingsScreen.daysGoneEnabled || settingsScreen.daysGoneMode != 1) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         // Mode 0 and mode 1 cannot both hold, so at most one of the two mode groups is shown at a
         // time.
         row = (LinearLayout)settingsScreen.daysGoneBinding.modeZeroRow;
         if (settingsScreen.daysGoneEnabled || settingsScreen.daysGoneMode != 0) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = (LinearLayout)settingsScreen.daysGoneBinding.thirdOptionRow;
         if (settingsScreen.daysGoneEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = (LinearLayout)settingsScreen.daysGoneBinding.modeOneRowB;
         if (settingsScreen.daysGoneEnabled || settingsScreen.daysGoneMode != 1) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = (LinearLayout)settingsScreen.daysGoneBinding.fourthOptionRow;
         if (settingsScreen.daysGoneEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = (LinearLayout)settingsScreen.daysGoneBinding.modeOneRowC;
         if (settingsScreen.daysGoneEnabled || settingsScreen.daysGoneMode != 1) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         // hintRow is visible whenever the section is off, whatever daysGoneMode holds.
         view = (View)settingsScreen.daysGoneBinding.hintRow;
         if (settingsScreen.daysGoneEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         settingsScreen.applySiteSetting("DaysGone", settingsScreen.daysGoneEnabled);
         settingsScreen.saveBackgroundSetting();
         break;
      // Kind 8, the Zhihu section in outlinePicker. The header shows when useZhihuDefaultSettings
      // is true, and the six rows below show when it is false. ZhihuNameDialogListener reapplies
      // the same "Zhihu" key with this flag after the name changes.
      case 8:
         settingsScreen = (diyModeSettings)this.target;
         settingsScreen.useZhihuDefaultSettings = isChecked;
         row = settingsScreen.outlinePicker.headerRow;
         if (settingsScreen.useZhihuDefaultSettings) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         view = settingsScreen.outlinePicker.statusRow;
         if (settingsScreen.useZhihuDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.outlinePicker.hintRow;
         if (settingsScreen.useZhihuDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.outlinePicker.detailRow;
         if (settingsScreen.useZhihuDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.outlinePicker.subRow;
         if (settingsScreen.useZhihuDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.outlinePicker.extraRow;
         if (settingsScreen.useZhihuDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.outlinePicker.footerRow;
         if (settingsScreen.useZhihuDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         settingsScreen.applySiteSetting("Zhihu", settingsScreen.useZhihuDefaultSettings);
         settingsScreen.saveBackgroundSetting();
         break;
      // Kind 9 leaves the row work to updateItemVisibility on the settings screen, passing
      // dialogHelper with the new flag, then reapplies "Time" and saves. The timeEnabled stored
      // here is what the display-flag cases below read back.
      case 9:
         settingsScreen = (diyModeSettings)this.target;
         settingsScreen.timeEnabled = isChecked;
         settingsScreen.updateItemVisibility(settingsScreen.dialogHelper, settingsScreen.timeEnabled);
         settingsScreen.applySiteSetting("Time", settingsScreen.timeEnabled);
         settingsScreen.saveBackgroundSetting();
         break;
      // Cases 10 to 16 handle the time display flags and all work alike. The flag changes, but the
      // "Time" setting is reapplied with timeEnabled, the section flag, not with isChecked. The
      // time sheet is then set half expanded before saving.
      case 10:
         settings = (diyModeSettings)this.target;
         settings.style1ShowDateWeek = isChecked;
         settings.applySiteSetting("Time", settings.timeEnabled);
         // STATE_HALF_EXPANDED is set after applySiteSetting in each of these cases, as the
         // Bilibili size dialog does for its own sheet.
         settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
         settings.saveBackgroundSetting();
         break;
      case 11:
         settings = (diyModeSettings)this.target;
         settings.style2ShowDateWeek = isChecked;
         settings.applySiteSetting("Time", settings.timeEnabled);
         settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
         settings.saveBackgroundSetting();
         break;
      case 12:
         settings = (diyModeSettings)this.target;
         settings.showSeconds = isChecked;
         settings.applySiteSetting("Time", settings.timeEnabled);
         settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
         settings.saveBackgroundSetting();
         break;
      case 13:
         settings = (diyModeSettings)this.target;
         settings.showWeek = isChecked;
         settings.applySiteSetting("Time", settings.timeEnabled);
         settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
         settings.saveBackgroundSetting();
         break;
      case 14:
         settings = (diyModeSettings)this.target;
         settings.showDate = isChecked;
         settings.applySiteSetting("Time", settings.timeEnabled);
         settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
         settings.saveBackgroundSetting();
         break;
      case 15:
         settings = (diyModeSettings)this.target;
         settings.showLunar = isChecked;
         settings.applySiteSetting("Time", settings.timeEnabled);
         settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
         settings.saveBackgroundSetting();
         break;
      case 16:
         settings = (diyModeSettings)this.target;
         settings.use24Hour = isChecked;
         settings.applySiteSetting("Time", settings.timeEnabled);
         settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
         settings.saveBackgroundSetting();
         break;
      // Kind 17, the Bilibili section in bilibiliBinding2. sizeRow follows showBiliDetail alone,
      // so it can stay visible while the section is enabled. modeRow needs the section disabled
      // and showBiliDetail true, and the other rows follow the usual split.
      // BilibiliCountDialogListener reapplies "Bilibili" with bilibiliEnabled after a size change.
      case 17:
         settings = (diyModeSettings)this.target;
         settings.bilibiliEnabled = isChecked;
         row = settings.bilibiliBinding2.headerRow;
         if (settings.bilibiliEnabled) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliBinding2.sizeRow;
         // This row reads showBiliDetail, not bilibiliEnabled as the header check above does.
         if (settings.showBiliDetail) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliBinding2.hintRow;
         if (settings.bilibiliEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliBinding2.modeRow;
         if (settings.bilibiliEnabled) {
            visibility = 8;
         } else {
            boolean showDetail;
            if (settings.showBiliDetail) {
               showDetail = true;
            } else {
               showDetail = false;
            }

            if (showDetail) {
               visibility = 0;
            } else {
               visibility = 8;
            }
         }

         row.setVisibility(visibility);
         row = settings.bilibiliBinding2.subRow;
         if (settings.bilibiliEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliBinding2.extraRow;
         if (settings.bilibiliEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliBinding2.footerRow;
         if (!settings.bilibiliEnabled) {
            lastRowVisibility = 0;
         }

         row.setVisibility(lastRowVisibility);
         settings.applySiteSetting("Bilibili", settings.bilibiliEnabled);
         settings.saveBackgroundSetting();
         break;
      // Kind 18 stores showBiliDetail and recomputes sizeRow and modeRow with the same rules as
      // kind 17, then saves without applySiteSetting. For example, bilibiliEnabled false with the
      // detail switch on shows both rows, while bilibiliEnabled true shows sizeRow only.
      case 18:
         settings = (diyModeSettings)this.target;
         settings.showBiliDetail = isChecked;
         row = settings.bilibiliBinding2.sizeRow;
         if (settings.showBiliDetail) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         row = settings.bilibiliBinding2.modeRow;
         // This is the kind 17 modeRow rule written as one OR: GONE if the section is on or detail
         // is off.
         if (settings.bilibiliEnabled || !settings.showBiliDetail) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         settings.saveBackgroundSetting();
         break;
      // Kind 19 stores neteaseMusicEnabled and drives ampmPicker, showing the header when enabled
      // and statusRow through footerRow when disabled, under the key "NeteaseMusic".
      case 19:
         settings = (diyModeSettings)this.target;
         settings.neteaseMusicEnabled = isChecked;
         row = settings.ampmPicker.headerRow;
         if (settings.neteaseMusicEnabled) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         row = settings.ampmPicker.statusRow;
         if (settings.neteaseMusicEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.ampmPicker.hintRow;
         if (settings.neteaseMusicEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.ampmPicker.detailRow;
         if (settings.neteaseMusicEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.ampmPicker.subRow;
         if (settings.neteaseMusicEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.ampmPicker.extraRow;
         if (settings.neteaseMusicEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.ampmPicker.footerRow;
         if (!settings.neteaseMusicEnabled) {
            lastRowVisibility = 0;
         }

         row.setVisibility(lastRowVisibility);
         settings.applySiteSetting("NeteaseMusic", settings.neteaseMusicEnabled);
         settings.saveBackgroundSetting();
         break;
      // Kind 20 stores weiboEnabled and drives weatherPicker with the same header-versus-six-rows
      // split, under the key "Weibo".
      case 20:
         settingsScreen = (diyModeSettings)this.target;
         settingsScreen.weiboEnabled = isChecked;
         row = settingsScreen.weatherPicker.headerRow;
         if (settingsScreen.weiboEnabled) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         view = settingsScreen.weatherPicker.statusRow;
         if (settingsScreen.weiboEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.weatherPicker.hintRow;
         if (settingsScreen.weiboEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.weatherPicker.detailRow;
         if (settingsScreen.weiboEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.weatherPicker.subRow;
         if (settingsScreen.weiboEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.weatherPicker.extraRow;
         if (settingsScreen.weiboEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.weatherPicker.footerRow;
         if (!settingsScreen.weiboEnabled) {
            lastRowVisibility = 0;
         }

         view.setVisibility(lastRowVisibility);
         settingsScreen.applySiteSetting("Weibo", settingsScreen.weiboEnabled);
         settingsScreen.saveBackgroundSetting();
         break;
      // Kind 21 stores sspaiEnabled and drives emoticonBinding, not the emoticonBinding2 used by
      // kinds 3 and 4, under the key "Sspai".
      case 21:
         settingsScreen = (diyModeSettings)this.target;
         settingsScreen.sspaiEnabled = isChecked;
         row = settingsScreen.emoticonBinding.headerRow;
         if (settingsScreen.sspaiEnabled) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         view = settingsScreen.emoticonBinding.statusRow;
         if (settingsScreen.sspaiEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.emoticonBinding.hintRow;
         if (settingsScreen.sspaiEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.emoticonBinding.detailRow;
         if (settingsScreen.sspaiEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.emoticonBinding.subRow;
         if (settingsScreen.sspaiEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.emoticonBinding.extraRow;
         if (settingsScreen.sspaiEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.emoticonBinding.footerRow;
         if (!settingsScreen.sspaiEnabled) {
            lastRowVisibility = 0;
         }

         view.setVisibility(lastRowVisibility);
         settingsScreen.applySiteSetting("Sspai", settingsScreen.sspaiEnabled);
         settingsScreen.saveBackgroundSetting();
         break;
      // Kind 22 stores useYoutubeDefaultSettings and drives datePicker, where modeRow has no extra
      // condition, under the key "YouTube".
      case 22:
         settingsScreen = (diyModeSettings)this.target;
         settingsScreen.useYoutubeDefaultSettings = isChecked;
         row = settingsScreen.datePicker.headerRow;
         if (settingsScreen.useYoutubeDefaultSettings) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         view = settingsScreen.datePicker.statusRow;
         if (settingsScreen.useYoutubeDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.datePicker.hintRow;
         if (settingsScreen.useYoutubeDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.datePicker.modeRow;
         if (settingsScreen.useYoutubeDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.datePicker.detailRow;
         if (settingsScreen.useYoutubeDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.datePicker.subRow;
         if (settingsScreen.useYoutubeDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.datePicker.extraRow;
         if (settingsScreen.useYoutubeDefaultSettings) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         view = settingsScreen.datePicker.footerRow;
         if (!settingsScreen.useYoutubeDefaultSettings) {
            lastRowVisibility = 0;
         }

         view.setVisibility(lastRowVisibility);
         settingsScreen.applySiteSetting("YouTube", settingsScreen.useYoutubeDefaultSettings);
         settingsScreen.saveBackgroundSetting();
         break;
      // Kind 23 repeats kind 7 on countDownBinding, with countDownEnabled and countDownMode in
      // place of the days-gone fields. modeOneRowA, B and C need mode 1 and modeZeroRow needs mode
      // 0, both only while the flag is off, and the key is "CountDown".
      case 23:
         settingsScreen = (diyModeSettings)this.target;
         settingsScreen.countDownEnabled = isChecked;
         ((TextView)settingsScreen.countDownBinding.defaultsHint).setVisibility(isChecked ? 0 : 8);
         ((View)settingsScreen.countDownBinding.customDivider).setVisibility(settingsScreen.countDownEnabled ? 8 : 0);
         ((LinearLayout)settingsScreen.countDownBinding.firstOptionRow).setVisibility(settingsScreen.countDownEnabled ? 8 : 0);
         ((LinearLayout)settingsScreen.countDownBinding.secondOptionRow).setVisibility(settingsScreen.countDownEnabled ? 8 : 0);
         row = (LinearLayout)settingsScreen.countDownBinding.modeOneRowA;
         // For example, countDownEnabled false with countDownMode 0 gives 8 here and 0 for
         // modeZeroRow below.
         if (settingsScreen.countDownEnabled || settingsScreen.countDownMode != 1) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = (LinearLayout)settingsScreen.countDownBinding.modeZeroRow;
         if (settingsScreen.countDownEnabled || settingsScreen.countDownMode != 0) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = (LinearLayout)settingsScreen.countDownBinding.thirdOptionRow;
         if (settingsScreen.countDownEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = (LinearLayout)settingsScreen.countDownBinding.modeOneRowB;
         if (settingsScreen.countDownEnabled || settingsScreen.countDownMode != 1) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = (LinearLayout)settingsScreen.countDownBinding.fourthOptionRow;
         if (settingsScreen.countDownEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = (LinearLayout)settingsScreen.countDownBinding.modeOneRowC;
         if (settingsScreen.countDownEnabled || settingsScreen.countDownMode != 1) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         // hintRow is visible whenever countdown is off, whatever the mode.
         view = (View)settingsScreen.countDownBinding.hintRow;
         if (settingsScreen.countDownEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         view.setVisibility(visibility);
         settingsScreen.applySiteSetting("CountDown", settingsScreen.countDownEnabled);
         settingsScreen.saveBackgroundSetting();
         break;
      // Kind 24 stores coolApkEnabled and drives coolapkBinding with the header-versus-six-rows
      // split, under the key "CoolApk".
      case 24:
         settings = (diyModeSettings)this.target;
         settings.coolApkEnabled = isChecked;
         row = settings.coolapkBinding.headerRow;
         if (settings.coolApkEnabled) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         row = settings.coolapkBinding.statusRow;
         if (settings.coolApkEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.coolapkBinding.hintRow;
         if (settings.coolApkEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.coolapkBinding.detailRow;
         if (settings.coolApkEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.coolapkBinding.subRow;
         if (settings.coolApkEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.coolapkBinding.extraRow;
         if (settings.coolApkEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.coolapkBinding.footerRow;
         if (!settings.coolApkEnabled) {
            lastRowVisibility = 0;
         }

         row.setVisibility(lastRowVisibility);
         settings.applySiteSetting("CoolApk", settings.coolApkEnabled);
         settings.saveBackgroundSetting();
         break;
      // Kind 25 stores twitterEnabled and drives secondPicker the same way, under the key
      // "Twitter".
      case 25:
         settings = (diyModeSettings)this.target;
         settings.twitterEnabled = isChecked;
         row = settings.secondPicker.headerRow;
         if (settings.twitterEnabled) {
            visibility = 0;
         } else {
            visibility = 8;
         }

         row.setVisibility(visibility);
         row = settings.secondPicker.statusRow;
         if (settings.twitterEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.secondPicker.hintRow;
         if (settings.twitterEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.secondPicker.detailRow;
         if (settings.twitterEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.secondPicker.subRow;
         if (settings.twitterEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.secondPicker.extraRow;
         if (settings.twitterEnabled) {
            visibility = 8;
         } else {
            visibility = 0;
         }

         row.setVisibility(visibility);
         row = settings.secondPicker.footerRow;
         if (!settings.twitterEnabled) {
            lastRowVisibility = 0;
         }

         row.setVisibility(lastRowVisibility);
         settings.applySiteSetting("Twitter", settings.twitterEnabled);
         settings.saveBackgroundSetting();
         break;
      // Kind 26 goes to the Tomato helper and kind 27 to the diyItemList select-all helper. Every
      // other value, including the 28 set by the EmoticonSettings constructor, reaches
      // setAllTimeItemsChecked.
      case 26:
         this.applyTomatoToggle(button, isChecked);
         break;
      case 27:
         this.setAllItemsChecked(button, isChecked);
         break;
      default:
         this.setAllTimeItemsChecked(button, isChecked);
      }

   }

   /**
    * kind is taken as given, and the switch has only a default branch, so every kind stores the
    * target the same way. Kinds 0 to 27 select the branches that cast target to diyModeSettings.
    */
   public SettingsToggleListener(diyModeSettings target, int kind) {
      this.kind = kind;
      switch(kind) {
      default:
         this.target = target;
      }
   }

   /**
    * Kind 28 is fixed here so the listener reaches the default branch, the only one that casts
    * target to EmoticonSettings.
    */
   public SettingsToggleListener(EmoticonSettings target) {
      this.kind = 28;
      this.target = target;
   }
}
