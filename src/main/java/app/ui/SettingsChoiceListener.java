/*
 * Handles single-choice dialog clicks for a diyModeSettings screen, picking the work by kind. Most
 * kinds only record the clicked index in a field. Kinds 3, 5, 8, 11, 16, 18, 24, 26 and the
 * default instead read the field set by the kind just before them. Only when that value differs
 * from the applied setting do they copy it over, relabel and save the background setting; some
 * also apply a site setting and set a sheet half expanded. So the recording kind, e.g. kind 2,
 * must run before its applying kind, e.g. kind 3.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import java.util.Calendar;

import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.diyModeSettings;
import pink.left.l_clock.utils.OtherUtils;

/**
 * diyModeSettings 单选框选择监听器，通过 kind 区分具体设置项并执行对应业务逻辑
 */
public final class SettingsChoiceListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction and read only by the switch in onClick.
     */
    public final int kind;
    public final diyModeSettings settings;

    public SettingsChoiceListener(diyModeSettings settings, int kind) {
        this.kind = kind;
        // Only a default branch exists, so settings is stored for any kind.
        switch (kind) {
            default:
                this.settings = settings;
                break;
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // Kinds 0 and 1 just store the clicked row index; nothing in this class reads
                // timeStyle or uvAlpha afterwards.
                settings.timeStyle = which;
                break;
            }
            case 1: {
                settings.uvAlpha = which;
                break;
            }
            case 2: {
                // Pending value for kind 3, which applies it as modeType.
                settings.outlineVisible = which;
                break;
            }
            case 3: {
                // Only a differing pending value is applied: with modeType 0 and outlineVisible 1,
                // modeType becomes 1 and the label switches to the monthly text; equal values
                // leave everything untouched.
                if (settings.modeType != settings.outlineVisible) {
                    settings.modeType = settings.outlineVisible;
                    settings.applySiteSetting("NintendoSwitch", settings.nintendoSwitchEnabled);
                    settings.nsSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    // Any modeType other than 1 gets the daily label.
                    settings.iconPicker.playedTimeModeText.setText(settings.getString(settings.modeType == 1 ? R.string.monthPlayedTime : R.string.dailyPlayedTime));
                    settings.saveBackgroundSetting();
                }
                break;
            }
            case 4: {
                // Pending value for kind 5, which applies it as weatherApiMode.
                settings.fontEnabled = which;
                break;
            }
            case 5: {
                // Compared against the pending fontEnabled, so choosing the current mode again
                // does nothing.
                if (settings.weatherApiMode != settings.fontEnabled) {
                    settings.weatherApiMode = settings.fontEnabled;
                    // The key tip is visible only when weather is disabled and the new mode is 0.
                    settings.timePicker.apiKeyTip.setVisibility(settings.weatherEnabled || settings.fontEnabled != 0 ? View.GONE : View.VISIBLE);
                    // Mode 0 labels the field as an API key; any other mode labels it as a city
                    // ID.
                    settings.timePicker.keyLabelText.setText(settings.getString(settings.weatherApiMode == 0 ? R.string.apikey : R.string.cityid));

                    TextView weatherText = settings.timePicker.keyValueText;
                    String displayText;
                    // Shows the screen's own value if set, else the stored preference, else the
                    // no-settings text when both are blank; mode 0 uses the API key pair, others
                    // the city ID pair.
                    if (settings.weatherApiMode != 0) {
                        displayText = (Prefs.WeatherPrefs.getCityId().equals("") && settings.weatherCityID.equals("")) ? settings.getString(R.string.no_settings) : (settings.weatherCityID.equals("") ? Prefs.WeatherPrefs.getCityId() : settings.weatherCityID);
                    } else {
                        displayText = (Prefs.WeatherPrefs.getApiKey().equals("") && settings.weatherApiKey.equals("")) ? settings.getString(R.string.no_settings) : (settings.weatherApiKey.equals("") ? Prefs.WeatherPrefs.getApiKey() : settings.weatherApiKey);
                    }
                    weatherText.setText(displayText);

                    settings.applySiteSetting("Weather", settings.weatherEnabled);
                    settings.weatherSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);

                    // The source label follows the same 0 versus non-zero split.
                    settings.timePicker.weatherSourceText.setText(settings.getString(settings.weatherApiMode == 0 ? R.string.openweather : R.string.cma));
                    settings.saveBackgroundSetting();
                }
                break;
            }
            case 6: {
                // Like kinds 9, 12 to 14, 19 to 22 and 27, this stores the row index in a field no
                // other kind here reads.
                settings.alarmTextAlpha = which;
                break;
            }
            case 7: {
                // Pending value for kind 8, which applies it as countDownMode.
                settings.uvTop = which;
                break;
            }
            case 8: {
                // Mode 1 shows the target date, time and option rows and hides the daily row. Mode
                // 0 does the reverse, and any other value hides all four rows while showing the
                // second mode label.
                if (settings.uvTop != settings.countDownMode) {
                    settings.countDownMode = settings.uvTop;
                    settings.applySiteSetting("CountDown", settings.countDownEnabled);
                    settings.countDownSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    ((TextView) settings.countDownBinding.modeText).setText(settings.getString(settings.countDownMode == 0 ? R.string.countdown_mode1 : R.string.countdown_mode2));
                    ((LinearLayout) settings.countDownBinding.targetDateLayout).setVisibility(settings.countDownMode == 1 ? View.VISIBLE : View.GONE);
                    ((LinearLayout) settings.countDownBinding.targetTimeLayout).setVisibility(settings.countDownMode == 1 ? View.VISIBLE : View.GONE);
                    ((LinearLayout) settings.countDownBinding.targetOptionLayout).setVisibility(settings.countDownMode == 1 ? View.VISIBLE : View.GONE);
                    ((LinearLayout) settings.countDownBinding.dailyLayout).setVisibility(settings.countDownMode == 0 ? View.VISIBLE : View.GONE);
                    settings.saveBackgroundSetting();
                }
                break;
            }
            case 9: {
                settings.iconSpacing = which;
                break;
            }
            case 10: {
                // Pending value for kind 11, which applies it as steamApiMode.
                settings.stepPadding = which;
                break;
            }
            case 11: {
                if (settings.steamApiMode != settings.stepPadding) {
                    settings.steamApiMode = settings.stepPadding;
                    // As with weather, the key tip shows only when Steam is disabled and the new
                    // mode is 0.
                    settings.bilibiliPicker.steamApiKeyTip.setVisibility(settings.steamEnabled || settings.stepPadding != 0 ? View.GONE : View.VISIBLE);
                    settings.applySiteSetting("Steam", settings.steamEnabled);
                    settings.steamSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    settings.bilibiliPicker.steamModeText.setText(Prefs.SteamPrefs.getModeName(settings, settings.steamApiMode));
                    settings.saveBackgroundSetting();
                }
                break;
            }
            case 12: {
                settings.styleMarginLeft = which;
                break;
            }
            case 13: {
                settings.dayColor = which;
                break;
            }
            case 14: {
                settings.alarmTextColor = which;
                break;
            }
            case 15: {
                // Pending value for kind 16, which applies it as nsShowDetailTime.
                settings.dateOffset = which;
                break;
            }
            case 16: {
                // Kinds 16, 18 and the default only relabel and save; they apply no site setting
                // and leave sheet state as it is.
                if (settings.nsShowDetailTime != settings.dateOffset) {
                    settings.nsShowDetailTime = settings.dateOffset;
                    settings.iconPicker.showDetailTimeText.setText(OtherUtils.getShowTimeLabel(settings, settings.dateOffset));
                    settings.saveBackgroundSetting();
                }
                break;
            }
            case 17: {
                // Pending value for kind 18, which applies it as emoticonChangeTime.
                settings.colorMarginTop = which;
                break;
            }
            case 18: {
                if (settings.emoticonChangeTime != settings.colorMarginTop) {
                    settings.emoticonChangeTime = settings.colorMarginTop;
                    settings.emoticonBinding2.changeTimeText.setText(OtherUtils.getShowTimeLabel(settings, settings.colorMarginTop));
                    settings.saveBackgroundSetting();
                }
                break;
            }
            case 19: {
                settings.emoticonSpacing = which;
                break;
            }
            case 20: {
                settings.fontAlpha = which;
                break;
            }
            case 21: {
                settings.coverMargin = which;
                break;
            }
            case 22: {
                settings.stepAlpha = which;
                break;
            }
            case 23: {
                // Pending value for kind 24, which applies it as daysGoneMode.
                settings.dateLeft = which;
                break;
            }
            case 24: {
                // Same layout switch as kind 8, driven by daysGoneMode on the DaysGone binding.
                if (settings.dateLeft != settings.daysGoneMode) {
                    settings.daysGoneMode = settings.dateLeft;
                    settings.applySiteSetting("DaysGone", settings.daysGoneEnabled);
                    settings.daysGoneSheet.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    ((TextView) settings.daysGoneBinding.modeText).setText(settings.getString(settings.daysGoneMode == 0 ? R.string.countdown_mode1 : R.string.countdown_mode2));
                    ((LinearLayout) settings.daysGoneBinding.targetDateLayout).setVisibility(settings.daysGoneMode == 1 ? View.VISIBLE : View.GONE);
                    ((LinearLayout) settings.daysGoneBinding.targetTimeLayout).setVisibility(settings.daysGoneMode == 1 ? View.VISIBLE : View.GONE);
                    ((LinearLayout) settings.daysGoneBinding.targetOptionLayout).setVisibility(settings.daysGoneMode == 1 ? View.VISIBLE : View.GONE);
                    ((LinearLayout) settings.daysGoneBinding.dailyLayout).setVisibility(settings.daysGoneMode == 0 ? View.VISIBLE : View.GONE);
                    settings.saveBackgroundSetting();
                }
                break;
            }
            case 25: {
                // Pending value for kind 26, which applies it as dateFormat.
                settings.backgroundColorBlue = which;
                break;
            }
            case 26: {
                if (settings.dateFormat != settings.backgroundColorBlue) {
                    settings.dateFormat = settings.backgroundColorBlue;
                    settings.applySiteSetting("Time", settings.timeEnabled);
                    settings.timeDialog.getBehavior().setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                    // The sample date comes from the screen's calendar, with Calendar.MONTH passed
                    // on zero-based, as the calendar returns it.
                    settings.dialogHelper.dateFormatText.setText(OtherUtils.formatDate(settings, settings.dateFormat, settings.calendar.get(Calendar.YEAR), settings.calendar.get(Calendar.MONTH), settings.calendar.get(Calendar.DAY_OF_MONTH)));
                    settings.saveBackgroundSetting();
                }
                break;
            }
            case 27: {
                settings.outlineAlpha = which;
                break;
            }
            case 28: {
                // Pending value for the default branch, which applies it as showBiliDetailTime.
                settings.stepSize = which;
                break;
            }
            // Any kind outside 0 to 28, negative ones included, lands here.
            default: {
                if (settings.showBiliDetailTime != settings.stepSize) {
                    settings.showBiliDetailTime = settings.stepSize;
                    settings.bilibiliBinding2.showDetailTimeText.setText(OtherUtils.getShowTimeLabel(settings, settings.stepSize));
                    settings.saveBackgroundSetting();
                }
            }
        }
    }

}
