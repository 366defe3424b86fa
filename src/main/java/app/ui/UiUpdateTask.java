/*
 * Carries one deferred screen update and applies it when run. Each constructor overload accepts a
 * different callback type, stores it with its data and fixes an integer kind from 0 to 29, so the
 * overload the compiler picks decides which branch of run later executes. run casts target and
 * payload back to the types that kind implies, then writes text, colors, bitmaps or weather icons
 * into views reached through the callback's parent, owner or outer objects. Most payloads are
 * String arrays whose first entry equals "error" when the data could not be fetched; kinds 7, 8
 * and 9 carry a Bitmap instead. The weather branch also reads and rewrites icon, drawable and
 * day-night state kept on the settings screen, so its result depends on what the previous run left
 * there.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Objects;

import app.account.Prefs.CoolApkPrefs;
import app.account.Prefs.ErrorPrefs;
import app.account.Prefs.NeteaseMusicPrefs;
import app.account.Prefs.PurchasePrefs;
import app.account.Prefs.SspaiPrefs;
import app.account.Prefs.SteamPrefs;
import app.account.Prefs.TwitterPrefs;
import app.account.Prefs.WeatherPrefs;
import app.account.Prefs.YoutubePrefs;
import app.account.Prefs.ZhihuPrefs;
import pink.left.l_clock.R;
import pink.left.l_clock.defaultMode_screen;
import pink.left.l_clock.diyModeSettings;
import pink.left.l_clock.diyMode_screen;

/**
 * The three fields are final and assigned exactly once, in a constructor. The String array or
 * Bitmap is stored by reference and not copied, so a caller that changes the array after building
 * the task changes what run shows. Because run writes to Android views, it has to execute on the
 * thread that owns those views.
 */
public final class UiUpdateTask implements Runnable {
    /**
     * Holds the callback whose parent, owner or outer object leads to the views being changed. Its
     * class always matches kind because only the matching constructor can set both, and run relies
     * on that when it casts the field back.
     */
    public final Object target;
    /**
     * Holds a String array for every kind except 7, 8 and 9, which hold a Bitmap. The meaning of
     * each array index differs by kind and is traced at each branch of run.
     */
    public final Object payload;
    // Selects which screen callback this task updates
    public final int kind;

    /**
     * Each overload stores its arguments unchanged and fixes kind. The choice rests on the static
     * type of the callback argument, so a callback held in a variable of a wider type such as
     * Object matches no overload and fails to compile, rather than receiving a wrong kind. Kinds 0
     * to 5 all update one text value on the default-mode home screen.
     */
    public UiUpdateTask(defaultMode_screen.HomeUpdaters.ZhihuCallback target, String[] args) {
        this.kind = 0;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(defaultMode_screen.HomeUpdaters.SspaiCallback target, String[] args) {
        this.kind = 1;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(defaultMode_screen.HomeUpdaters.NeteaseMusicCallback target, String[] args) {
        this.kind = 2;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(defaultMode_screen.HomeUpdaters.CoolApkCallback target, String[] args) {
        this.kind = 3;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(defaultMode_screen.HomeUpdaters.YouTubeCallback target, String[] args) {
        this.kind = 4;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(defaultMode_screen.HomeUpdaters.TwitterCallback target, String[] args) {
        this.kind = 5;
        this.target = target;
        this.payload = args;
    }

    /**
     * Kind 6 carries the full monthly statistics array for the default-mode screen; its index
     * layout is traced in the matching branch of run.
     */
    public UiUpdateTask(pink.left.l_clock.DefaultModeScreenCallbacks target, String[] args) {
        this.kind = 6;
        this.target = target;
        this.payload = args;
    }

    /**
     * Kinds 7, 8 and 9 are the only ones whose payload is a Bitmap, one per game image slot on the
     * default-mode screen.
     */
    public UiUpdateTask(pink.left.l_clock.DefaultModeScreenCallbacks.FirstImageCallback target, Bitmap args) {
        this.kind = 7;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(pink.left.l_clock.DefaultModeScreenCallbacks.SecondImageCallback target, Bitmap args) {
        this.kind = 8;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(pink.left.l_clock.DefaultModeScreenCallbacks.ThirdImageCallback target, Bitmap args) {
        this.kind = 9;
        this.target = target;
        this.payload = args;
    }

    /**
     * Kinds 10 to 20 serve the settings screen. Kinds 10 to 15 only copy one string into a text
     * view, while 16 to 20 carry error handling, several values or the weather logic.
     */
    public UiUpdateTask(diyModeSettings.SecondCallback target, String[] args) {
        this.kind = 10;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyModeSettings.BilibiliCallback target, String[] args) {
        this.kind = 11;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyModeSettings.GlowCallback target, String[] args) {
        this.kind = 12;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyModeSettings.RowCallback target, String[] args) {
        this.kind = 13;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyModeSettings.NeteaseMusicCallback target, String[] args) {
        this.kind = 14;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyModeSettings.CoolApkCallback target, String[] args) {
        this.kind = 15;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyModeSettings.DateFormatCallback target, String[] args) {
        this.kind = 16;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyModeSettings.DateCallback target, String[] args) {
        this.kind = 17;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyModeSettings.BilibiliStatsCallback target, String[] args) {
        this.kind = 18;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyModeSettings.WeatherCallback target, String[] args) {
        this.kind = 19;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyModeSettings.SwitchCallback target, String[] args) {
        this.kind = 20;
        this.target = target;
        this.payload = args;
    }

    /**
     * Kinds 21 to 28 serve the custom-mode screen. Their text colors come from per-view flags and
     * colors stored on that screen instead of the purchase check used by kinds 0 to 5.
     */
    public UiUpdateTask(diyMode_screen.ZhihuTask.ResultCallback target, String[] args) {
        this.kind = 21;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyMode_screen.SspaiTask.ResultCallback target, String[] args) {
        this.kind = 22;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyMode_screen.NeteaseMusicTask.ResultCallback target, String[] args) {
        this.kind = 23;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyMode_screen.CoolApkTask.ResultCallback target, String[] args) {
        this.kind = 24;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyMode_screen.YouTubeTask.ResultCallback target, String[] args) {
        this.kind = 25;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyMode_screen.TwitterTask.ResultCallback target, String[] args) {
        this.kind = 26;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyMode_screen.SteamTask.ResultCallback target, String[] args) {
        this.kind = 27;
        this.target = target;
        this.payload = args;
    }

    public UiUpdateTask(diyMode_screen.BilibiliTask.ResultCallback target, String[] args) {
        this.kind = 28;
        this.target = target;
        this.payload = args;
    }

    /**
     * Kind 29 uses the same 18-entry statistics layout as kind 6, but also stores the game names
     * on the screen and loads game images from local files.
     */
    public UiUpdateTask(diyMode_screen.NintendoSwitchCallback target, String[] args) {
        this.kind = 29;
        this.target = target;
        this.payload = args;
    }

    @Override
    public void run() {
        // Scratch index filled by the code tables inside kind 19 and read by the switch that
        // follows each one; no other branch uses it.
        int i;
        // Every branch ends in return, so no case falls through into the next. Because the
        // constructors only ever set kind to a value from 0 to 29, each task reaches exactly one
        // branch.
        switch (kind) {
            case 0:
                defaultMode_screen.HomeUpdaters.ZhihuCallback scheduler = (defaultMode_screen.HomeUpdaters.ZhihuCallback) target;
                String[] zhihuArgs = (String[]) payload;
                // Fails with NullPointerException here if the callback was null. The cast above
                // does not fail on null, and without this check the failure would only show up on
                // the next line.
                Objects.requireNonNull(scheduler);
                // Index 0 holds either the text to show or the marker "error". Calling equals on
                // it means a null first entry throws NullPointerException. On error the TextView
                // is handed to the owner's showNetworkError and neither its text nor its color is
                // set here. On success the color is set before the text: ZhihuPrefs.getColor when
                // PurchasePrefs.isPurchased returns true, otherwise white.
                if (zhihuArgs[0].equals("error")){
                    scheduler.parent.owner.showNetworkError((TextView) scheduler.parent.owner.zhihuView.valueView);
                } else {
                    ((TextView) scheduler.parent.owner.zhihuView.valueView).setTextColor(PurchasePrefs.isPurchased() ? ZhihuPrefs.getColor() : Color.WHITE);
                    ((TextView) scheduler.parent.owner.zhihuView.valueView).setText(zhihuArgs[0]);
                }
                return;
            case 1:
                defaultMode_screen.HomeUpdaters.SspaiCallback scheduler2 = (defaultMode_screen.HomeUpdaters.SspaiCallback) target;
                String[] sspaiArgs = (String[]) payload;
                Objects.requireNonNull(scheduler2);
                // Same error-or-text rule as kind 0, with SspaiPrefs supplying the purchased color
                // and the owner's sspaiView taking the text.
                if (sspaiArgs[0].equals("error")){
                    scheduler2.parent.owner.showNetworkError((TextView) scheduler2.parent.owner.sspaiView.valueView);
                } else {
                    ((TextView) scheduler2.parent.owner.sspaiView.valueView).setTextColor(PurchasePrefs.isPurchased() ? SspaiPrefs.getColor() : Color.WHITE);
                    ((TextView) scheduler2.parent.owner.sspaiView.valueView).setText(sspaiArgs[0]);
                }
                return;
            case 2:
                defaultMode_screen.HomeUpdaters.NeteaseMusicCallback scheduler3 = (defaultMode_screen.HomeUpdaters.NeteaseMusicCallback) target;
                String[] neteaseMusicArgs = (String[]) payload;
                Objects.requireNonNull(scheduler3);
                // Same rule again, with the NeteaseMusicPrefs color, and only the owner's
                // neteaseView is changed.
                if (neteaseMusicArgs[0].equals("error")){
                    scheduler3.parent.owner.showNetworkError((TextView) scheduler3.parent.owner.neteaseView.valueView);
                } else {
                    ((TextView) scheduler3.parent.owner.neteaseView.valueView).setTextColor(PurchasePrefs.isPurchased() ? NeteaseMusicPrefs.getColor() : Color.WHITE);
                    ((TextView) scheduler3.parent.owner.neteaseView.valueView).setText(neteaseMusicArgs[0]);
                }
                return;
            case 3:
                defaultMode_screen.HomeUpdaters.CoolApkCallback scheduler4 = (defaultMode_screen.HomeUpdaters.CoolApkCallback) target;
                String[] coolApkArgs = (String[]) payload;
                Objects.requireNonNull(scheduler4);
                // Same rule for the owner's coolApkView, colored from CoolApkPrefs when a purchase
                // is recorded and white otherwise.
                if (coolApkArgs[0].equals("error")){
                    scheduler4.parent.owner.showNetworkError((TextView) scheduler4.parent.owner.coolApkView.valueView);
                } else {
                    ((TextView) scheduler4.parent.owner.coolApkView.valueView).setTextColor(PurchasePrefs.isPurchased() ? CoolApkPrefs.getColor() : Color.WHITE);
                    ((TextView) scheduler4.parent.owner.coolApkView.valueView).setText(coolApkArgs[0]);
                }
                return;
            case 4:
                defaultMode_screen.HomeUpdaters.YouTubeCallback scheduler5 = (defaultMode_screen.HomeUpdaters.YouTubeCallback) target;
                String[] youtubeArgs = (String[]) payload;
                Objects.requireNonNull(scheduler5);
                // Same rule for the owner's youTubeView, with YoutubePrefs supplying the purchased
                // color.
                if (youtubeArgs[0].equals("error")){
                    scheduler5.parent.owner.showNetworkError((TextView) scheduler5.parent.owner.youTubeView.valueView);
                } else {
                    ((TextView) scheduler5.parent.owner.youTubeView.valueView).setTextColor(PurchasePrefs.isPurchased() ? YoutubePrefs.getColor() : Color.WHITE);
                    ((TextView) scheduler5.parent.owner.youTubeView.valueView).setText(youtubeArgs[0]);
                }
                return;
            case 5:
                defaultMode_screen.HomeUpdaters.TwitterCallback scheduler6 = (defaultMode_screen.HomeUpdaters.TwitterCallback) target;
                String[] twitterArgs = (String[]) payload;
                Objects.requireNonNull(scheduler6);
                // Same rule for the owner's twitterView, with TwitterPrefs supplying the purchased
                // color.
                if (twitterArgs[0].equals("error")){
                    scheduler6.parent.owner.showNetworkError((TextView) scheduler6.parent.owner.twitterView.valueView);
                } else {
                    ((TextView) scheduler6.parent.owner.twitterView.valueView).setTextColor(PurchasePrefs.isPurchased() ? TwitterPrefs.getColor() : Color.WHITE);
                    ((TextView) scheduler6.parent.owner.twitterView.valueView).setText(twitterArgs[0]);
                }
                return;
            case 6:
                pink.left.l_clock.DefaultModeScreenCallbacks scheduler7 = (pink.left.l_clock.DefaultModeScreenCallbacks) target;
                // Layout read here: 0 is the month label; 1 and 2 are days played this month and
                // last month; 3 and 4 only decide the sign of the time comparison; 5 and 6 are
                // hours and minutes played; 7 and 8 are the hours and minutes of the difference;
                // game names and day counts sit at 10 and 11, 13 and 14, 16 and 17. Entries 9, 12
                // and 15 are never read, and the array needs at least 18 entries. There is no
                // check for "error" in this branch.
                String[] twitterArgs2 = (String[]) payload;
                scheduler7.outer.nintendoSwitchView.month.setText(twitterArgs2[0]);
                // String.valueOf on a String entry gives back the same text, and a null entry
                // becomes the text "null" instead of throwing.
                scheduler7.outer.nintendoSwitchView.daysPlayed.setText(String.valueOf(twitterArgs2[1]));
                // Example: days 12 and 9 give 12 - 9 = 3, which is greater than 0, so the text is
                // "Versus last month: + 3". Days 9 and 12 give -3, shown as "- 3" through
                // Math.abs. Equal counts give 0, which is not greater than 0, so they read "- 0".
                // A non-numeric entry makes parseInt throw NumberFormatException after the views
                // above have already been set.
                scheduler7.outer.nintendoSwitchView.daysPlayedVsLast.setText("Versus last month: " +(Integer.parseInt(twitterArgs2[1])-Integer.parseInt(twitterArgs2[2]) > 0 ? "+" : "-")+ " " +Math.abs(Integer.parseInt(twitterArgs2[1])-Integer.parseInt(twitterArgs2[2])));
                scheduler7.outer.nintendoSwitchView.timePlayedHr.setText(String.valueOf(twitterArgs2[5]));
                scheduler7.outer.nintendoSwitchView.timePlayedMin.setText(String.valueOf(twitterArgs2[6]));
                // Only the sign is computed here, from entries 3 and 4; the magnitude is taken as
                // preformatted text from entries 7 and 8, and nothing here checks that the two
                // pairs agree. Example: 3 = "300", 4 = "250", 7 = "0" and 8 = "50" give "Versus
                // last month: + 0hr 50min".
                scheduler7.outer.nintendoSwitchView.timePlayVsLast.setText("Versus last month: " +(Integer.parseInt(twitterArgs2[3])-Integer.parseInt(twitterArgs2[4]) > 0 ? "+" : "-") + " " +twitterArgs2[7] + "hr " + twitterArgs2[8] + "min");
                // Names and day counts for the three ranked games are plain copies of entries 10,
                // 11, 13, 14, 16 and 17; their images arrive separately through kinds 7, 8 and 9.
                scheduler7.outer.nintendoSwitchView.firstGameName.setText(twitterArgs2[10]);
                scheduler7.outer.nintendoSwitchView.firstGameDaysPlayed.setText(String.valueOf(twitterArgs2[11]));
                scheduler7.outer.nintendoSwitchView.secondGameName.setText(twitterArgs2[13]);
                scheduler7.outer.nintendoSwitchView.secondGameDaysPlayed.setText(String.valueOf(twitterArgs2[14]));
                scheduler7.outer.nintendoSwitchView.thirdGameName.setText(twitterArgs2[16]);
                scheduler7.outer.nintendoSwitchView.thirdGameDays.setText(String.valueOf(twitterArgs2[17]));
                return;
            case 7:
                pink.left.l_clock.DefaultModeScreenCallbacks.FirstImageCallback scheduler8 = (pink.left.l_clock.DefaultModeScreenCallbacks.FirstImageCallback) target;
                Bitmap steamBitmap = (Bitmap) payload;
                // The bitmap is shown exactly as passed, with no decoding or scaling here, so the
                // sender decides its size.
                scheduler8.parent.outer.nintendoSwitchView.firstGameImage.setImageBitmap(steamBitmap);
                return;
            case 8:
                pink.left.l_clock.DefaultModeScreenCallbacks.SecondImageCallback scheduler9 = (pink.left.l_clock.DefaultModeScreenCallbacks.SecondImageCallback) target;
                Bitmap steamBitmap2 = (Bitmap) payload;
                // Kind 8 fills the second image slot in the same way; each slot has its own kind,
                // so the three images can arrive in any order.
                scheduler9.parent.outer.nintendoSwitchView.secondGameImage.setImageBitmap(steamBitmap2);
                return;
            case 9:
                pink.left.l_clock.DefaultModeScreenCallbacks.ThirdImageCallback scheduler10 = (pink.left.l_clock.DefaultModeScreenCallbacks.ThirdImageCallback) target;
                Bitmap steamBitmap3 = (Bitmap) payload;
                // Kind 9 fills the third slot; a null Bitmap payload is passed to setImageBitmap
                // unchanged.
                scheduler10.parent.outer.nintendoSwitchView.thirdGameImage.setImageBitmap(steamBitmap3);
                return;
            case 10:
                diyModeSettings.SecondCallback scheduler11 = (diyModeSettings.SecondCallback) target;
                // Kinds 10 to 15 copy index 0 into the bound value view without checking for the
                // "error" marker, so whatever string arrives becomes the text. valueText is cast
                // to TextView at the point of use, so the binding field has to hold a TextView at
                // run time or the cast throws ClassCastException.
                String[] steamSettingsArgs = (String[]) payload;
                ((TextView) scheduler11.outer.secondBinding.valueText).setText(steamSettingsArgs[0]);
                return;
            case 11:
                diyModeSettings.BilibiliCallback scheduler12 = (diyModeSettings.BilibiliCallback) target;
                // The Bilibili setting value follows the same copy-only rule as kind 10.
                String[] bilibiliSettingsArgs = (String[]) payload;
                ((TextView) scheduler12.outer.bilibiliBinding.valueText).setText(bilibiliSettingsArgs[0]);
                return;
            case 12:
                diyModeSettings.GlowCallback scheduler13 = (diyModeSettings.GlowCallback) target;
                // The glow setting value follows the same copy-only rule.
                String[] glowSettingsArgs = (String[]) payload;
                ((TextView) scheduler13.outer.glowBinding.valueText).setText(glowSettingsArgs[0]);
                return;
            case 13:
                diyModeSettings.RowCallback scheduler14 = (diyModeSettings.RowCallback) target;
                // The row setting value follows the same copy-only rule.
                String[] rowSettingsArgs = (String[]) payload;
                ((TextView) scheduler14.outer.rowBinding.valueText).setText(rowSettingsArgs[0]);
                return;
            case 14:
                diyModeSettings.NeteaseMusicCallback scheduler15 = (diyModeSettings.NeteaseMusicCallback) target;
                // The NeteaseMusic setting value follows the same copy-only rule.
                String[] neteaseSettingsArgs = (String[]) payload;
                ((TextView) scheduler15.outer.neteaseMusicBinding.valueText).setText(neteaseSettingsArgs[0]);
                return;
            case 15:
                diyModeSettings.CoolApkCallback scheduler16 = (diyModeSettings.CoolApkCallback) target;
                // The CoolApk setting value follows the same copy-only rule.
                String[] coolApkSettingsArgs = (String[]) payload;
                ((TextView) scheduler16.outer.coolApkBinding.valueText).setText(coolApkSettingsArgs[0]);
                return;
            case 16:
                diyModeSettings.DateFormatCallback scheduler17 = (diyModeSettings.DateFormatCallback) target;
                String[] dateFormatArgs = (String[]) payload;
                Objects.requireNonNull(scheduler17);
                // Unlike the home cases, a failed fetch shows nothing new: an "error" entry leaves
                // the previous date-format text in place and does not call any error display.
                if (!dateFormatArgs[0].equals("error")){
                    ((TextView) scheduler17.outer.dateFormatBinding.valueText).setText(dateFormatArgs[0]);
                }
                return;
            case 17:
                diyModeSettings.DateCallback scheduler18 = (diyModeSettings.DateCallback) target;
                String[] dateArgs = (String[]) payload;
                Objects.requireNonNull(scheduler18);
                // Same skip-on-error rule for the date value; only index 0 is read.
                if (!dateArgs[0].equals("error")){
                    ((TextView) scheduler18.outer.dateBinding.valueText).setText(dateArgs[0]);
                }
                return;
            case 18:
                diyModeSettings.BilibiliStatsCallback scheduler19 = (diyModeSettings.BilibiliStatsCallback) target;
                String[] bilibiliApiArgs = (String[]) payload;
                Objects.requireNonNull(scheduler19);
                // Index 1 is read only when index 0 is not "error", so an error payload may be a
                // one-element array, while a good payload needs at least two entries.
                if (!bilibiliApiArgs[0].equals("error")){
                    scheduler19.outer.bilibiliViewHolder.firstValueText.setText(bilibiliApiArgs[0]);
                    scheduler19.outer.bilibiliViewHolder.secondValueText.setText(bilibiliApiArgs[1]);
                }
                return;
            case 19:
                diyModeSettings.WeatherCallback scheduler20 = (diyModeSettings.WeatherCallback) target;
                String[] weatherApiArgs = (String[]) payload;
                // The active mode comes from WeatherPrefs.getMode when weatherEnabled is true,
                // otherwise from the screen's own weatherApiMode field. Mode 0 expects icon codes
                // of two digits plus a d or n letter, such as "04n"; mode 1 expects numeric codes
                // "0" to "36". Any mode other than 0 or 1 returns without touching the views.
                if (scheduler20.outer.weatherEnabled ? WeatherPrefs.getMode() == 0 : scheduler20.outer.weatherApiMode == 0) {
                    // On an error payload the branch returns at once, so the text, icon and stored
                    // state from the last good update all stay. On success the text color comes
                    // from WeatherPrefs.getColor or the screen's weatherColor, chosen by the same
                    // weatherEnabled flag, and the text is the weather_text string resource
                    // formatted with index 0 as its argument.
                    if(!weatherApiArgs[0].equals("error")) {
                        ((TextView) scheduler20.outer.frameBinding.weatherText).setTextColor(scheduler20.outer.weatherEnabled ? WeatherPrefs.getColor() : scheduler20.outer.weatherColor);
                        ((TextView) scheduler20.outer.frameBinding.weatherText).setText(scheduler20.outer.getString(R.string.weather_text, weatherApiArgs[0]));
                        // weatherIconCode must not be null, since equals is called on it. The text
                        // above is refreshed on every good run, but the icon is looked up only
                        // when index 1 differs from the stored code.
                        if (!scheduler20.outer.weatherIconCode.equals(weatherApiArgs[1])){
                            // First maps each code to a dense index, then the second switch maps
                            // that index to a drawable. An unknown code gives -1, which matches no
                            // case in the second switch, so the ImageView keeps its current image
                            // while the new code is still recorded below.
                            switch (weatherApiArgs[1]) {
                                case "01d":
                                    i = 0;
                                    break;
                                case "01n":
                                    i = 1;
                                    break;
                                case "02d":
                                    i = 2;
                                    break;
                                case "02n":
                                    i = 3;
                                    break;
                                case "03d":
                                    i = 4;
                                    break;
                                case "03n":
                                    i = 5;
                                    break;
                                case "04d":
                                    i = 6;
                                    break;
                                case "04n":
                                    i = 7;
                                    break;
                                case "09d":
                                    i = 8;
                                    break;
                                case "09n":
                                    i = 9;
                                    break;
                                case "10d":
                                    i = 10;
                                    break;
                                case "10n":
                                    i = 11;
                                    break;
                                case "11d":
                                    i = 12;
                                    break;
                                case "11n":
                                    i = 13;
                                    break;
                                case "13d":
                                    i = 14;
                                    break;
                                case "13n":
                                    i = 15;
                                    break;
                                case "50d":
                                    i = 16;
                                    break;
                                case "50n":
                                    i = 17;
                                    break;
                                default:
                                    i = -1;
                                    break;
                            }
                            // Several night codes reuse the day drawable because their indices
                            // share a case. Example: "04n" gives index 7, which lands with 6 on
                            // animated_04d, while "10n" gives 11 and gets its own animated_10n. Of
                            // the nine pairs, only 01, 02, 10 and 13 have separate night images.
                            switch (i) {
                                case 0:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_01d);
                                    break;
                                case 1:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_01n);
                                    break;
                                case 2:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_02d);
                                    break;
                                case 3:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_02n);
                                    break;
                                case 4:
                                case 5:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_03d);
                                    break;
                                case 6:
                                case 7:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_04d);
                                    break;
                                case 8:
                                case 9:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_09d);
                                    break;
                                case 10:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_10d);
                                    break;
                                case 11:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_10n);
                                    break;
                                case 12:
                                case 13:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_11d);
                                    break;
                                case 14:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_13d);
                                    break;
                                case 15:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_13n);
                                    break;
                                case 16:
                                case 17:
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_50d);
                                    break;
                            }
                            // Reads back whatever drawable the ImageView now holds. After an
                            // unknown code no new resource was set, so this is the same object as
                            // previousWeatherDrawable: a running animation is then stopped by the
                            // check below and not started again.
                            scheduler20.outer.weatherDrawable = ((ImageView) scheduler20.outer.frameBinding.weatherIcon).getDrawable();
                            // Only an Animatable drawable is animated. previousWeatherDrawable
                            // holds the drawable from the previous update; it is stopped if it is
                            // still running. The new drawable is started only when it is a
                            // different object.
                            if (scheduler20.outer.weatherDrawable instanceof Animatable) {
                                if (scheduler20.outer.previousWeatherDrawable != null && ((Animatable) scheduler20.outer.previousWeatherDrawable).isRunning()) {
                                    ((Animatable) scheduler20.outer.previousWeatherDrawable).stop();
                                }
                                if (scheduler20.outer.previousWeatherDrawable != scheduler20.outer.weatherDrawable) {
                                    ((Animatable) scheduler20.outer.weatherDrawable).start();
                                }
                            }
                            // Becomes the drawable that the next icon change compares against and
                            // may stop.
                            scheduler20.outer.previousWeatherDrawable = scheduler20.outer.weatherDrawable;
                            // weatherIconCode keeps the last icon code applied. The comparison
                            // above checks against it, so the same code arriving twice leaves the
                            // icon and its animation alone.
                            scheduler20.outer.weatherIconCode = weatherApiArgs[1];
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } else if (!(scheduler20.outer.weatherEnabled ? WeatherPrefs.getMode() == 1 : scheduler20.outer.weatherApiMode == 1) || weatherApiArgs[0].equals("error")) {
                    return;
                } else {
                    ((TextView) scheduler20.outer.frameBinding.weatherText).setTextColor(scheduler20.outer.weatherEnabled ? WeatherPrefs.getColor() : scheduler20.outer.weatherColor);
                    ((TextView) scheduler20.outer.frameBinding.weatherText).setText(scheduler20.outer.getString(R.string.weather_text, weatherApiArgs[0]));
                    // Calendar.getInstance uses the device's default time zone, so day or night
                    // follows the local clock and not anything in the payload. Example: 06:59
                    // gives hour 6 and counts as night, 07:00 gives 7 and counts as day, and 18:00
                    // gives 18 and counts as night again.
                    int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    // Hours 7 to 17 count as day, the rest as night
                    boolean isNight;
                    if (hourOfDay < 18 && hourOfDay > 6) {
                        isNight = false;
                    } else {
                        isNight = true;
                    }
                    // Unlike mode 0, a change between day and night also redraws the icon, because
                    // the icon here depends on isNight as well as the code. weatherNight keeps
                    // the isNight value used last time.
                    if (!scheduler20.outer.weatherIconCode.equals(weatherApiArgs[1]) || isNight != scheduler20.outer.weatherNight) {
                        // Stored before the lookup, so the next run compares against this period
                        // even when the code turns out to be unknown.
                        scheduler20.outer.weatherNight = isNight;
                        String weatherCode = weatherApiArgs[1];
                        // weatherCode must not be null. The equals call above accepts a null
                        // argument and simply returns false, so this is the first place a null
                        // code fails, and a switch on a null String would throw
                        // NullPointerException anyway.
                        Objects.requireNonNull(weatherCode);
                        // Numeric codes "0" to "36" become indices of the same value; anything
                        // else, for example "37" or "-1", becomes -1 and reaches the default case
                        // below.
                        switch (weatherCode) {
                            case "0":
                                i = 0;
                                break;
                            case "1":
                                i = 1;
                                break;
                            case "2":
                                i = 2;
                                break;
                            case "3":
                                i = 3;
                                break;
                            case "4":
                                i = 4;
                                break;
                            case "5":
                                i = 5;
                                break;
                            case "6":
                                i = 6;
                                break;
                            case "7":
                                i = 7;
                                break;
                            case "8":
                                i = 8;
                                break;
                            case "9":
                                i = 9;
                                break;
                            case "10":
                                i = 10;
                                break;
                            case "11":
                                i = 11;
                                break;
                            case "12":
                                i = 12;
                                break;
                            case "13":
                                i = 13;
                                break;
                            case "14":
                                i = 14;
                                break;
                            case "15":
                                i = 15;
                                break;
                            case "16":
                                i = 16;
                                break;
                            case "17":
                                i = 17;
                                break;
                            case "18":
                                i = 18;
                                break;
                            case "19":
                                i = 19;
                                break;
                            case "20":
                                i = 20;
                                break;
                            case "21":
                                i = 21;
                                break;
                            case "22":
                                i = 22;
                                break;
                            case "23":
                                i = 23;
                                break;
                            case "24":
                                i = 24;
                                break;
                            case "25":
                                i = 25;
                                break;
                            case "26":
                                i = 26;
                                break;
                            case "27":
                                i = 27;
                                break;
                            case "28":
                                i = 28;
                                break;
                            case "29":
                                i = 29;
                                break;
                            case "30":
                                i = 30;
                                break;
                            case "31":
                                i = 31;
                                break;
                            case "32":
                                i = 32;
                                break;
                            case "33":
                                i = 33;
                                break;
                            case "34":
                                i = 34;
                                break;
                            case "35":
                                i = 35;
                                break;
                            case "36":
                                i = 36;
                                break;
                            default:
                                i = -1;
                                break;
                        }
                        // The breaks sit inside the if blocks, so for some codes a night value
                        // falls through into the next case label. Example at night: "3" skips its
                        // day branch and falls to 33 and 36, giving animated_10n; "13" to "17" and
                        // "26" to "28" fall to 34 for animated_13n; "18" falls to 32 for
                        // animated_fog_night. Codes "0" and "30" share the clear pair, and "1"
                        // uses the 02 pair.
                        switch (i) {
                            case 0:
                            case 30:
                                if (!isNight) {
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_01d);
                                    break;
                                } else {
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_01n);
                                    break;
                                }
                            case 1:
                                if (!isNight) {
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_02d);
                                    break;
                                } else {
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_02n);
                                    break;
                                }
                            // Code 2 shows animated_03d by day and by night alike.
                            case 2:
                                ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_03d);
                                break;
                            case 3:
                                if (!isNight) {
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_10d);
                                    break;
                                }
                            case 33:
                            case 36:
                                ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_10n);
                                break;
                            // Codes 4 and 5 use animated_11d with no day or night split.
                            case 4:
                            case 5:
                                ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_11d);
                                break;
                            // Thirteen codes share the 09d drawable at any hour.
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 19:
                            case 21:
                            case 22:
                            case 23:
                            case 24:
                            case 25:
                                ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_09d);
                                break;
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 26:
                            case 27:
                            case 28:
                                if (!isNight) {
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_13d);
                                    break;
                                }
                            case 34:
                                ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_13n);
                                break;
                            case 18:
                                if (!isNight) {
                                    ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_fog_day);
                                    break;
                                }
                            case 32:
                                ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_fog_night);
                                break;
                            // Codes 20, 29, 31 and 35 all show the dust drawable at any hour.
                            case 20:
                            case 29:
                            case 31:
                            case 35:
                                ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_dust);
                                break;
                            // Unlike mode 0, an unrecognized code is not ignored: -1 lands here
                            // and shows animated_01d, so on this path every lookup sets some image
                            // resource.
                            default:
                                ((ImageView) scheduler20.outer.frameBinding.weatherIcon).setImageResource(R.drawable.animated_01d);
                                break;
                        }
                        // Applies the same stop-then-start handling as the mode 0 branch, using
                        // the same weatherDrawable and previousWeatherDrawable fields, so
                        // switching between modes carries the animation state across.
                        scheduler20.outer.weatherDrawable = ((ImageView) scheduler20.outer.frameBinding.weatherIcon).getDrawable();
                        if (scheduler20.outer.weatherDrawable instanceof Animatable) {
                            if (scheduler20.outer.previousWeatherDrawable != null && ((Animatable) scheduler20.outer.previousWeatherDrawable).isRunning()) {
                                ((Animatable) scheduler20.outer.previousWeatherDrawable).stop();
                            }
                            if (scheduler20.outer.previousWeatherDrawable != scheduler20.outer.weatherDrawable) {
                                ((Animatable) scheduler20.outer.weatherDrawable).start();
                            }
                        }
                        scheduler20.outer.previousWeatherDrawable = scheduler20.outer.weatherDrawable;
                        // Stored together with weatherNight, so a repeat of the same code within
                        // the same day-night period skips the whole lookup on the next run.
                        scheduler20.outer.weatherIconCode = weatherApiArgs[1];
                        return;
                    }
                    // Same code and same period: only the text and color were refreshed, and the
                    // icon and its animation are left alone.
                    return;
                }
            case 20:
                diyModeSettings.SwitchCallback scheduler21 = (diyModeSettings.SwitchCallback) target;
                String[] switchWisdomArgs = (String[]) payload;
                // Kind 20 reads indices 0 and 1 without checking for "error", so the array needs
                // at least two entries.
                scheduler21.outer.switchBinding.firstValueText.setText(switchWisdomArgs[0]);
                scheduler21.outer.switchBinding.secondValueText.setText(switchWisdomArgs[1]);
                return;
            case 21:
                diyMode_screen.ZhihuTask.ResultCallback scheduler22 = (diyMode_screen.ZhihuTask.ResultCallback) target;
                String[] zhihuArgs2 = (String[]) payload;
                Objects.requireNonNull(scheduler22);
                // On failure the custom-mode screen's showNetworkStatus receives the view. On
                // success the color follows zhihuUsePrefsColor, choosing the ZhihuPrefs color or
                // the screen's own zhihuColor, and it is set before the text.
                if (zhihuArgs2[0].equals("error")){
                    scheduler22.parent.outer.showNetworkStatus((TextView) scheduler22.parent.outer.zhihuView.valueText);
                } else {
                    ((TextView) scheduler22.parent.outer.zhihuView.valueText).setTextColor(scheduler22.parent.outer.zhihuUsePrefsColor ? ZhihuPrefs.getColor() : scheduler22.parent.outer.zhihuColor);
                    ((TextView) scheduler22.parent.outer.zhihuView.valueText).setText(zhihuArgs2[0]);
                }
                return;
            case 22:
                diyMode_screen.SspaiTask.ResultCallback scheduler23 = (diyMode_screen.SspaiTask.ResultCallback) target;
                String[] sspaiArgs2 = (String[]) payload;
                Objects.requireNonNull(scheduler23);
                // Same rule as kind 21, using sspaiUsePrefsColor to choose between the SspaiPrefs
                // color and sspaiColor.
                if (sspaiArgs2[0].equals("error")){
                    scheduler23.parent.outer.showNetworkStatus((TextView) scheduler23.parent.outer.sspaiView.valueText);
                } else {
                    ((TextView) scheduler23.parent.outer.sspaiView.valueText).setTextColor(scheduler23.parent.outer.sspaiUsePrefsColor ? SspaiPrefs.getColor() : scheduler23.parent.outer.sspaiColor);
                    ((TextView) scheduler23.parent.outer.sspaiView.valueText).setText(sspaiArgs2[0]);
                }
                return;
            case 23:
                diyMode_screen.NeteaseMusicTask.ResultCallback scheduler24 = (diyMode_screen.NeteaseMusicTask.ResultCallback) target;
                String[] neteaseMusicArgs2 = (String[]) payload;
                Objects.requireNonNull(scheduler24);
                // Same rule, choosing between the NeteaseMusicPrefs color and neteaseMusicColor by
                // neteaseMusicUsePrefsColor.
                if (neteaseMusicArgs2[0].equals("error")){
                    scheduler24.parent.outer.showNetworkStatus((TextView) scheduler24.parent.outer.neteaseMusicView.valueText);
                } else {
                    ((TextView) scheduler24.parent.outer.neteaseMusicView.valueText).setTextColor(scheduler24.parent.outer.neteaseMusicUsePrefsColor ? NeteaseMusicPrefs.getColor() : scheduler24.parent.outer.neteaseMusicColor);
                    ((TextView) scheduler24.parent.outer.neteaseMusicView.valueText).setText(neteaseMusicArgs2[0]);
                }
                return;
            case 24:
                diyMode_screen.CoolApkTask.ResultCallback scheduler25 = (diyMode_screen.CoolApkTask.ResultCallback) target;
                String[] coolApkArgs2 = (String[]) payload;
                Objects.requireNonNull(scheduler25);
                // Same rule, choosing between the CoolApkPrefs color and coolApkColor by
                // coolApkUsePrefsColor.
                if (coolApkArgs2[0].equals("error")){
                    scheduler25.parent.outer.showNetworkStatus((TextView) scheduler25.parent.outer.coolApkView.valueText);
                } else {
                    ((TextView) scheduler25.parent.outer.coolApkView.valueText).setTextColor(scheduler25.parent.outer.coolApkUsePrefsColor ? CoolApkPrefs.getColor() : scheduler25.parent.outer.coolApkColor);
                    ((TextView) scheduler25.parent.outer.coolApkView.valueText).setText(coolApkArgs2[0]);
                }
                return;
            case 25:
                diyMode_screen.YouTubeTask.ResultCallback scheduler26 = (diyMode_screen.YouTubeTask.ResultCallback) target;
                String[] youtubeArgs2 = (String[]) payload;
                Objects.requireNonNull(scheduler26);
                // Same rule, choosing between the YoutubePrefs color and youTubeColor by
                // youTubeUsePrefsColor.
                if (youtubeArgs2[0].equals("error")){
                    scheduler26.parent.outer.showNetworkStatus((TextView) scheduler26.parent.outer.youTubeView.valueText);
                } else {
                    ((TextView) scheduler26.parent.outer.youTubeView.valueText).setTextColor(scheduler26.parent.outer.youTubeUsePrefsColor ? YoutubePrefs.getColor() : scheduler26.parent.outer.youTubeColor);
                    ((TextView) scheduler26.parent.outer.youTubeView.valueText).setText(youtubeArgs2[0]);
                }
                return;
            case 26:
                diyMode_screen.TwitterTask.ResultCallback scheduler27 = (diyMode_screen.TwitterTask.ResultCallback) target;
                String[] twitterArgs3 = (String[]) payload;
                Objects.requireNonNull(scheduler27);
                // Same rule, choosing between the TwitterPrefs color and twitterColor by
                // twitterUsePrefsColor.
                if (twitterArgs3[0].equals("error")){
                    scheduler27.parent.outer.showNetworkStatus((TextView) scheduler27.parent.outer.twitterView.valueText);
                } else {
                    ((TextView) scheduler27.parent.outer.twitterView.valueText).setTextColor(scheduler27.parent.outer.twitterUsePrefsColor ? TwitterPrefs.getColor() : scheduler27.parent.outer.twitterColor);
                    ((TextView) scheduler27.parent.outer.twitterView.valueText).setText(twitterArgs3[0]);
                }
                return;
            case 27:
                diyMode_screen.SteamTask.ResultCallback scheduler28 = (diyMode_screen.SteamTask.ResultCallback) target;
                String[] twitterArgs4 = (String[]) payload;
                Objects.requireNonNull(scheduler28);
                // On error only colors change: both labels and both values take the ErrorPrefs
                // error color and keep their previous text. Index 1 is read only on success, so an
                // error payload may hold a single entry.
                if (twitterArgs4[0].equals("error")){
                    scheduler28.parent.outer.steamView.firstLabelText.setTextColor(ErrorPrefs.getErrorColor());
                    scheduler28.parent.outer.steamView.firstValueText.setTextColor(ErrorPrefs.getErrorColor());

                    scheduler28.parent.outer.steamView.secondLabelText.setTextColor(ErrorPrefs.getErrorColor());
                    scheduler28.parent.outer.steamView.secondValueText.setTextColor(ErrorPrefs.getErrorColor());
                } else {
                    // On success the values use SteamPrefs.getColor or steamColor, and the labels
                    // use SteamPrefs.getHourColor or steamLabelColor. The single flag
                    // steamUsePrefsColor picks preference colors or screen colors for all four
                    // views at once, which also replaces any error color left by an earlier failed
                    // run.
                    scheduler28.parent.outer.steamView.firstValueText.setTextColor(scheduler28.parent.outer.steamUsePrefsColor ? SteamPrefs.getColor() : scheduler28.parent.outer.steamColor);
                    scheduler28.parent.outer.steamView.firstValueText.setText(twitterArgs4[0]);

                    scheduler28.parent.outer.steamView.firstLabelText.setTextColor(scheduler28.parent.outer.steamUsePrefsColor ? SteamPrefs.getHourColor() : scheduler28.parent.outer.steamLabelColor);

                    scheduler28.parent.outer.steamView.secondValueText.setTextColor(scheduler28.parent.outer.steamUsePrefsColor ? SteamPrefs.getColor() : scheduler28.parent.outer.steamColor);
                    scheduler28.parent.outer.steamView.secondValueText.setText(twitterArgs4[1]);

                    scheduler28.parent.outer.steamView.secondLabelText.setTextColor(scheduler28.parent.outer.steamUsePrefsColor ? SteamPrefs.getHourColor() : scheduler28.parent.outer.steamLabelColor);
                }
                return;
            case 28:
                diyMode_screen.BilibiliTask.ResultCallback scheduler29 = (diyMode_screen.BilibiliTask.ResultCallback) target;
                String[] bilibiliArgs = (String[]) payload;
                // Kind 28 sets both values without checking for "error", so the array needs two
                // entries and an "error" first entry is shown as text.
                scheduler29.parent.outer.bilibiliView.firstValueText.setText(bilibiliArgs[0]);
                scheduler29.parent.outer.bilibiliView.secondValueText.setText(bilibiliArgs[1]);
                return;
            case 29:
                diyMode_screen.NintendoSwitchCallback scheduler30 = (diyMode_screen.NintendoSwitchCallback) target;
                String[] bilibiliStatusArgs = (String[]) payload;
                Objects.requireNonNull(scheduler30);
                // Computed before any view changes, so a non-numeric day count throws before
                // anything on screen is touched. Example: entries "20" and "25" give -5, shown
                // further down as "Versus last month: - 5".
                int chargeDifference = Integer.parseInt(bilibiliStatusArgs[1])-Integer.parseInt(bilibiliStatusArgs[2]);
                // The three names are kept on the screen object; the same entries also form the
                // image file names loaded below.
                scheduler30.outer.firstItemName = bilibiliStatusArgs[10];
                scheduler30.outer.secondItemName = bilibiliStatusArgs[13];
                scheduler30.outer.thirdItemName = bilibiliStatusArgs[16];
                scheduler30.outer.nintendoSwitchView.month.setText(bilibiliStatusArgs[0]);
                scheduler30.outer.nintendoSwitchView.timePlayedHr.setText(bilibiliStatusArgs[5]);
                scheduler30.outer.nintendoSwitchView.timePlayedMin.setText(bilibiliStatusArgs[6]);
                // The sign comes from entries 3 and 4 while the hours and minutes come from 7 and
                // 8, as in kind 6. A non-numeric 3 or 4 throws here, after the month and time
                // views above are already set.
                scheduler30.outer.nintendoSwitchView.timePlayVsLast.setText("Versus last month: " +(Integer.parseInt(bilibiliStatusArgs[3])-Integer.parseInt(bilibiliStatusArgs[4]) > 0 ? "+" : "-") + " " +bilibiliStatusArgs[7] + "hr " + bilibiliStatusArgs[8] + "min");
                scheduler30.outer.nintendoSwitchView.daysPlayed.setText(bilibiliStatusArgs[1]);
                scheduler30.outer.nintendoSwitchView.daysPlayedVsLast.setText("Versus last month: " + (chargeDifference > 0 ? "+" : "-") + " " + Math.abs(chargeDifference));

                // The image is looked up as the game name plus ".jpg", directly inside the app's
                // files directory. A missing file leaves the previous image in place. If the file
                // exists but cannot be opened, the IOException is printed and the name and day
                // count below are still set.
                File newTopBlog = new File(scheduler30.outer.getFilesDir().getPath()+"/"+bilibiliStatusArgs[10]+".jpg");
                if(newTopBlog.exists()){
                    // try-with-resources closes the stream whether decoding succeeds or throws.
                    try (FileInputStream steamBitmapStream = new FileInputStream(newTopBlog)) {
                        // BitmapFactory.decodeStream returns null when the data cannot be decoded,
                        // and that result goes to setImageBitmap unchanged.
                        Bitmap topBlogBitmap = BitmapFactory.decodeStream(steamBitmapStream);
                        scheduler30.outer.nintendoSwitchView.firstGameImage.setImageBitmap(topBlogBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Name and day count are set after the image attempt and whatever its outcome, so
                // text and picture can end up from different runs if a file is missing.
                scheduler30.outer.nintendoSwitchView.firstGameName.setText(bilibiliStatusArgs[10]);
                scheduler30.outer.nintendoSwitchView.firstGameDaysPlayed.setText(bilibiliStatusArgs[11]);

                // Second slot, keyed by the name at index 13, with the same missing-file and
                // IOException handling.
                File newSecondLiveRoom = new File(scheduler30.outer.getFilesDir().getPath()+"/"+bilibiliStatusArgs[13]+".jpg");
                if(newSecondLiveRoom.exists()){
                    try (FileInputStream steamBitmapStream = new FileInputStream(newSecondLiveRoom)) {
                        Bitmap secondLiveRoomBitmap = BitmapFactory.decodeStream(steamBitmapStream);
                        scheduler30.outer.nintendoSwitchView.secondGameImage.setImageBitmap(secondLiveRoomBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                scheduler30.outer.nintendoSwitchView.secondGameName.setText(bilibiliStatusArgs[13]);
                scheduler30.outer.nintendoSwitchView.secondGameDaysPlayed.setText(bilibiliStatusArgs[14]);

                // Third slot, keyed by the name at index 16, with the same handling.
                File newThirdLiveRoom = new File(scheduler30.outer.getFilesDir().getPath()+"/"+bilibiliStatusArgs[16]+".jpg");
                if(newThirdLiveRoom.exists()){
                    try (FileInputStream steamBitmapStream = new FileInputStream(newThirdLiveRoom)) {
                        Bitmap thirdLiveRoomBitmap = BitmapFactory.decodeStream(steamBitmapStream);
                        scheduler30.outer.nintendoSwitchView.thirdGameImage.setImageBitmap(thirdLiveRoomBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The third game's name and days come from entries 16 and 17, the last indices
                // read, so the array must have at least 18 entries.
                scheduler30.outer.nintendoSwitchView.thirdGameName.setText(bilibiliStatusArgs[16]);
                scheduler30.outer.nintendoSwitchView.thirdGameDays.setText(bilibiliStatusArgs[17]);
                return;
        }
    }
}
