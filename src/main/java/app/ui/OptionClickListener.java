/*
 * Dialog click handler that commits a picture-size choice for one site section of the
 * diyModeSettings screen; kind picks the section. In each case the chosen index is read from a
 * settings field, turned into a size and compared with the stored size. Only when they differ does
 * it store the new size, apply the site's setting with its enabled flag, return that site's bottom
 * sheet to half-expanded, show the option label and save. The which argument is never read, so the
 * index field must hold the selection before this runs.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import pink.left.l_clock.diyModeSettings;
import pink.left.l_clock.utils.OtherUtils;

public final class OptionClickListener implements DialogInterface.OnClickListener {
  /**
   * Selects the site section. Values 0 to 13 have their own case and anything else falls to the
   * NintendoSwitch branch.
   */
  public final int kind;
  /**
   * Labels shown for the chosen index. Each index used below must lie inside this array or the
   * label lookup throws ArrayIndexOutOfBoundsException.
   */
  public final String[] options;
  /**
   * Shared settings screen holding both the index fields read and the size fields written.
   */
  public final diyModeSettings settings;

  public OptionClickListener(
      final diyModeSettings settings,
      final String[] options,
      final int kind) {
    this.kind = kind;
    this.settings = settings;
    this.options = options;
  }


  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    // Each case below follows the same steps. An unchanged size skips the apply, the sheet reset
    // and the save entirely.
    switch (kind) {
      case 0: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // The Time case is the only one without parsing. The size is timeStyle plus one, and the
        // label index subtracts it back. For example, timeStyle 2 gives circleSize 3 and label
        // o[2].
        if (s.circleSize != s.timeStyle + 1) {
          s.circleSize = s.timeStyle + 1;
          s.applySiteSetting("Time", s.timeEnabled);
          s.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.dialogHelper.styleText.setText(o[s.circleSize - 1]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 1: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // The index goes through OtherUtils.mapDigit and parseInt, then minus one. If mapDigit
        // yields "3", the stored size is 2. A non-numeric result makes parseInt throw
        // NumberFormatException before anything changes.
        if (s.countDownPictureSize != Integer.parseInt(OtherUtils.mapDigit(s.uvAlpha)) - 1) {
          s.countDownPictureSize = Integer.parseInt(OtherUtils.mapDigit(s.uvAlpha)) - 1;
          s.applySiteSetting("CountDown", s.countDownEnabled);
          s.countDownSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          ((TextView) s.countDownBinding.sizeView).setText(o[s.uvAlpha]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 2: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // Twitter uses alarmTextAlpha as the index and writes the label into secondPicker.
        if (s.twitterPictureSize != Integer.parseInt(OtherUtils.mapDigit(s.alarmTextAlpha)) - 1) {
          s.twitterPictureSize = Integer.parseInt(OtherUtils.mapDigit(s.alarmTextAlpha)) - 1;
          s.applySiteSetting("Twitter", s.twitterEnabled);
          s.twitterSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.secondPicker.pictureSizeText.setText(o[s.alarmTextAlpha]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 3: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // Sspai takes its index from iconSpacing and shows the label on emoticonBinding.
        if (s.sspaiPictureSize != Integer.parseInt(OtherUtils.mapDigit(s.iconSpacing)) - 1) {
          s.sspaiPictureSize = Integer.parseInt(OtherUtils.mapDigit(s.iconSpacing)) - 1;
          s.applySiteSetting("Sspai", s.sspaiEnabled);
          s.sspaiSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.emoticonBinding.pictureSizeText.setText(o[s.iconSpacing]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 4: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // Tomato uses styleMarginLeft as the index and timeColorHolder's sizeText for the label.
        if (s.tomatoPictureSize != Integer.parseInt(OtherUtils.mapDigit(s.styleMarginLeft)) - 1) {
          s.tomatoPictureSize = Integer.parseInt(OtherUtils.mapDigit(s.styleMarginLeft)) - 1;
          s.applySiteSetting("Tomato", s.tomatoEnabled);
          s.tomatoSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.timeColorHolder.sizeText.setText(o[s.styleMarginLeft]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 5: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // The NeteaseMusic section reads dayColor and labels ampmPicker.
        if (s.nMusicPictureSize != Integer.parseInt(OtherUtils.mapDigit(s.dayColor)) - 1) {
          s.nMusicPictureSize = Integer.parseInt(OtherUtils.mapDigit(s.dayColor)) - 1;
          s.applySiteSetting("NeteaseMusic", s.neteaseMusicEnabled);
          s.neteaseMusicSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.ampmPicker.pictureSizeText.setText(o[s.dayColor]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 6: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // Weibo reads alarmTextColor and writes the label into weatherPicker.
        if (s.weiboPictureSize != Integer.parseInt(OtherUtils.mapDigit(s.alarmTextColor)) - 1) {
          s.weiboPictureSize = Integer.parseInt(OtherUtils.mapDigit(s.alarmTextColor)) - 1;
          s.applySiteSetting("Weibo", s.weiboEnabled);
          s.weiboSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.weatherPicker.pictureSizeText.setText(o[s.alarmTextColor]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 7: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // Zhihu indexes by emoticonSpacing and passes useZhihuDefaultSettings as its flag.
        if (s.zhihuPictureSize != Integer.parseInt(OtherUtils.mapDigit(s.emoticonSpacing)) - 1) {
          s.zhihuPictureSize = Integer.parseInt(OtherUtils.mapDigit(s.emoticonSpacing)) - 1;
          s.applySiteSetting("Zhihu", s.useZhihuDefaultSettings);
          s.zhihuSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.outlinePicker.pictureSizeText.setText(o[s.emoticonSpacing]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 8: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // Weather reads fontAlpha and labels timePicker.
        if (s.weatherPictureSize != Integer.parseInt(OtherUtils.mapDigit(s.fontAlpha)) - 1) {
          s.weatherPictureSize = Integer.parseInt(OtherUtils.mapDigit(s.fontAlpha)) - 1;
          s.applySiteSetting("Weather", s.weatherEnabled);
          s.weatherSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.timePicker.pictureSizeText.setText(o[s.fontAlpha]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 9: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // CoolApk uses coverMargin and resets coolApkDialog rather than a field named as a sheet.
        if (s.coolapkPictureSize != Integer.parseInt(OtherUtils.mapDigit(s.coverMargin)) - 1) {
          s.coolapkPictureSize = Integer.parseInt(OtherUtils.mapDigit(s.coverMargin)) - 1;
          s.applySiteSetting("CoolApk", s.coolApkEnabled);
          s.coolApkDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.coolapkBinding.pictureSizeText.setText(o[s.coverMargin]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 10: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // Steam indexes by stepAlpha and labels bilibiliPicker.
        if (s.steamPictureSize != Integer.parseInt(OtherUtils.mapDigit(s.stepAlpha)) - 1) {
          s.steamPictureSize = Integer.parseInt(OtherUtils.mapDigit(s.stepAlpha)) - 1;
          s.applySiteSetting("Steam", s.steamEnabled);
          s.steamSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.bilibiliPicker.pictureSizeText.setText(o[s.stepAlpha]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 11: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // YouTube reads outlineAlpha, labels datePicker and passes useYoutubeDefaultSettings.
        if (s.youtubePictureSize != Integer.parseInt(OtherUtils.mapDigit(s.outlineAlpha)) - 1) {
          s.youtubePictureSize = Integer.parseInt(OtherUtils.mapDigit(s.outlineAlpha)) - 1;
          s.applySiteSetting("YouTube", s.useYoutubeDefaultSettings);
          s.youtubeSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.datePicker.pictureSizeText.setText(o[s.outlineAlpha]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 12: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // DaysGone uses dateTop, with the same TextView cast as the CountDown case.
        if (s.daysGonePictureSize != Integer.parseInt(OtherUtils.mapDigit(s.dateTop)) - 1) {
          s.daysGonePictureSize = Integer.parseInt(OtherUtils.mapDigit(s.dateTop)) - 1;
          s.applySiteSetting("DaysGone", s.daysGoneEnabled);
          s.daysGoneSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          ((TextView) s.daysGoneBinding.sizeView).setText(o[s.dateTop]);
          s.saveBackgroundSetting();
        }
        break;
      }
      case 13: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // Bilibili reads batteryMargin and resets bilibiliDialog.
        if (s.biliPictureSize != Integer.parseInt(OtherUtils.mapDigit(s.batteryMargin)) - 1) {
          s.biliPictureSize = Integer.parseInt(OtherUtils.mapDigit(s.batteryMargin)) - 1;
          s.applySiteSetting("Bilibili", s.bilibiliEnabled);
          s.bilibiliDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.bilibiliBinding2.pictureSizeText.setText(o[s.batteryMargin]);
          s.saveBackgroundSetting();
        }
        break;
      }
      default: {
        final diyModeSettings s = settings;
        final String[] o = options;
        // NintendoSwitch handles kind 14 and any other unlisted kind, reading timeAlpha and
        // labelling iconPicker.
        if (s.nsPictureSize != Integer.parseInt(OtherUtils.mapDigit(s.timeAlpha)) - 1) {
          s.nsPictureSize = Integer.parseInt(OtherUtils.mapDigit(s.timeAlpha)) - 1;
          s.applySiteSetting("NintendoSwitch", s.nintendoSwitchEnabled);
          s.nsSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
          s.iconPicker.pictureSizeText.setText(o[s.timeAlpha]);
          s.saveBackgroundSetting();
        }
        break;
      }
    }
  }


} /* app.ui.OptionClickListener */
