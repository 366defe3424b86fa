/*
 * Applies fetched results to three on-screen widgets: weather, Weibo and Bilibili. Each
 * constructor stores a callback and a String array and sets kind to 0, 1 or 2. run switches on
 * kind, casts target back to the matching callback and reaches the screen through its parent.outer
 * chain. For weather, the screen object keeps the last icon code, a night flag and the current and
 * previous drawables. These let a repeat result skip redrawing and let the old animation be
 * stopped. run changes views, which Android allows only on the thread that created them.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Objects;

import app.account.Prefs;
import pink.left.l_clock.R;
import pink.left.l_clock.DiyBilibiliCallback;
import pink.left.l_clock.DiyWeatherCallback;
import pink.left.l_clock.DiyWeiboCallback;

public final class WeatherUpdater implements Runnable {
    /**
     * Set only by the constructors: 0 for the weather callback, 1 for Weibo and 2 for Bilibili.
     * run relies on this pairing to cast target to the right type.
     */
    public final int kind;
    /**
     * Typed as Object so one field can hold any of the three callback types; the constructor that
     * stores it also fixes kind, so the cast in run matches.
     */
    public final Object target;
    /**
     * The array layout depends on kind. Weather reads index 0 as text or "error" and index 1 as an
     * icon code. Weibo reads index 0 as text or "error". Bilibili reads index 2 and, with detail
     * on, indices 0 to 17 except 1 and 8.
     */
    public final String[] data;

    /**
     * Weather result holder; run treats values[0] equal to "error" as a failed fetch.
     */
    public WeatherUpdater(
            DiyWeatherCallback target,
            String[] values) {
        this.kind = 0;
        this.target = target;
        this.data = values;
    }

    /**
     * Weibo result holder; only values[0] is read.
     */
    public WeatherUpdater(
            DiyWeiboCallback target,
            String[] values) {
        this.kind = 1;
        this.target = target;
        this.data = values;
    }

    /**
     * Bilibili result holder; values[16] and values[17] must be file names under the app's files
     * directory when the detail view is shown.
     */
    public WeatherUpdater(
            DiyBilibiliCallback target,
            String[] values) {
        this.kind = 2;
        this.target = target;
        this.data = values;
    }

    /**
     * Dispatches on kind and updates the views of one widget. The weather branch picks between two
     * icon code schemes by mode. For the same object, the mode comes from Prefs.WeatherPrefs when
     * useWeatherDefaultSettings is set and from its own weatherMode otherwise.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        int iconIndex = 11;
        switch (kind) {
            case 0: {
                DiyWeatherCallback screenRef = (DiyWeatherCallback) target;
                String[] values = this.data;
                // Mode 0 draws icons from codes like "01d" and "01n". An "error" result falls
                // through to the network status text.
                boolean useTempAnimated = screenRef.parent.outer.useWeatherDefaultSettings
                        ? (Prefs.WeatherPrefs.getMode() == 0 && (!values[0].equals("error")))
                        : (screenRef.parent.outer.weatherMode == 0 && (!values[0].equals("error")));

                // Mode 0 success: the text colour comes from the default prefs or the screen's own
                // weatherTextColor, and values[0] is formatted into the weather_text string.
                if (useTempAnimated) {
                    ((TextView) screenRef.parent.outer.weatherBinding.weatherText).setTextColor(
                            screenRef.parent.outer.useWeatherDefaultSettings ? Prefs.WeatherPrefs.getColor() : screenRef.parent.outer.weatherTextColor);
                    ((TextView) screenRef.parent.outer.weatherBinding.weatherText).setText(
                            screenRef.parent.outer.getString(R.string.weather_text, values[0]));

                    // The text is refreshed on every run, but an unchanged icon code returns here
                    // so the running animation is not reset. This also skips the store of
                    // weatherIconCode at the end, which already holds this code.
                    if (screenRef.parent.outer.weatherIconCode.equals(values[1])) {
                        return;
                    }

                    String iconCode = values[1];
                    // A null code fails here with NullPointerException before the string switch.
                    Objects.requireNonNull(iconCode);

                    // Maps each code to an index from 0 to 17 in the listed order, so "01d" gives
                    // 0 and "10n" gives 11. Any code not listed gives -1.
                    switch (iconCode) {
                        case "01d":
                            iconIndex = 0;
                            break;
                        case "01n":
                            iconIndex = 1;
                            break;
                        case "02d":
                            iconIndex = 2;
                            break;
                        case "02n":
                            iconIndex = 3;
                            break;
                        case "03d":
                            iconIndex = 4;
                            break;
                        case "03n":
                            iconIndex = 5;
                            break;
                        case "04d":
                            iconIndex = 6;
                            break;
                        case "04n":
                            iconIndex = 7;
                            break;
                        case "09d":
                            iconIndex = 8;
                            break;
                        case "09n":
                            iconIndex = 9;
                            break;
                        case "10d":
                            iconIndex = 10;
                            break;
                        case "10n":
                            iconIndex = 11;
                            break;
                        case "11d":
                            iconIndex = 12;
                            break;
                        case "11n":
                            iconIndex = 13;
                            break;
                        case "13d":
                            iconIndex = 14;
                            break;
                        case "13n":
                            iconIndex = 15;
                            break;
                        case "50d":
                            iconIndex = 16;
                            break;
                        case "50n":
                            iconIndex = 17;
                            break;
                        default:
                            iconIndex = -1;
                            break;
                    }

                    // Day and night share one drawable for the 03, 04, 09, 11 and 50 pairs. The
                    // 01, 02, 10 and 13 pairs have separate night drawables. For -1 no case
                    // matches, so the view keeps whatever image it had.
                    switch (iconIndex) {
                        case 0:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_01d);
                            break;
                        case 1:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_01n);
                            break;
                        case 2:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_02d);
                            break;
                        case 3:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_02n);
                            break;
                        case 4:
                        case 5:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_03d);
                            break;
                        case 6:
                        case 7:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_04d);
                            break;
                        case 8:
                        case 9:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_09d);
                            break;
                        case 10:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_10d);
                            break;
                        case 11:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_10n);
                            break;
                        case 12:
                        case 13:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_11d);
                            break;
                        case 14:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_13d);
                            break;
                        case 15:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_13n);
                            break;
                        case 16:
                        case 17:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_50d);
                            break;
                        default:
                            break;
                    }

                    // Read back from the view instead of held from the switch, so with -1 this is
                    // the drawable already on screen.
                    screenRef.parent.outer.weatherDrawable = ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).getDrawable();

                    // Only Animatable drawables are driven. The previous drawable is stopped if it
                    // is still running. The new one is started only when it is a different object
                    // from the previous one.
                    if (screenRef.parent.outer.weatherDrawable instanceof Animatable) {
                        if (screenRef.parent.outer.previousWeatherDrawable != null
                                && ((Animatable) screenRef.parent.outer.previousWeatherDrawable).isRunning()) {
                            ((Animatable) screenRef.parent.outer.previousWeatherDrawable).stop();
                        }

                        if (screenRef.parent.outer.previousWeatherDrawable != screenRef.parent.outer.weatherDrawable) {
                            ((Animatable) screenRef.parent.outer.weatherDrawable).start();
                        }
                    }

                    // Kept so the next run can stop this animation before starting another.
                    screenRef.parent.outer.previousWeatherDrawable = screenRef.parent.outer.weatherDrawable;
                } else if (screenRef.parent.outer.useWeatherDefaultSettings
                        ? (Prefs.WeatherPrefs.getMode() == 1 && (!values[0].equals("error")))
                        : (screenRef.parent.outer.weatherMode == 1 && (!values[0].equals("error")))) {
                    ((TextView) screenRef.parent.outer.weatherBinding.weatherText).setTextColor(
                            screenRef.parent.outer.useWeatherDefaultSettings ? Prefs.WeatherPrefs.getColor() : screenRef.parent.outer.weatherTextColor);
                    ((TextView) screenRef.parent.outer.weatherBinding.weatherText).setText(
                            screenRef.parent.outer.getString(R.string.weather_text, values[0]));
                    // Mode 1 codes have no day or night suffix, so night comes from the device
                    // clock. Hours 18 to 23 and 0 to 6 count as night. For example, 6:30 has
                    // HOUR_OF_DAY 6 and is night, while 7:00 is day.
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    boolean isNight = (hour >= 18) || (hour <= 6);

                    // Unlike mode 0, the early return also needs the night flag to match. The same
                    // code is redrawn once the clock crosses 7:00 or 18:00, which swaps day and
                    // night drawables.
                    if (screenRef.parent.outer.weatherIconCode.equals(values[1])
                            && isNight == screenRef.parent.outer.weatherNight) {
                        return;
                    }

                    // Stored before drawing so the next run compares against the state just shown.
                    screenRef.parent.outer.weatherNight = isNight;

                    String iconCode = values[1];
                    Objects.requireNonNull(iconCode);

                    // Accepts the numeric strings "0" to "36" and maps each to the same integer.
                    // Anything else, including "37" or "", gives -1.
                    switch (iconCode) {
                        case "0": iconIndex = 0; break;
                        case "1": iconIndex = 1; break;
                        case "2": iconIndex = 2; break;
                        case "3": iconIndex = 3; break;
                        case "4": iconIndex = 4; break;
                        case "5": iconIndex = 5; break;
                        case "6": iconIndex = 6; break;
                        case "7": iconIndex = 7; break;
                        case "8": iconIndex = 8; break;
                        case "9": iconIndex = 9; break;
                        case "10": iconIndex = 10; break;
                        case "11": iconIndex = 11; break;
                        case "12": iconIndex = 12; break;
                        case "13": iconIndex = 13; break;
                        case "14": iconIndex = 14; break;
                        case "15": iconIndex = 15; break;
                        case "16": iconIndex = 16; break;
                        case "17": iconIndex = 17; break;
                        case "18": iconIndex = 18; break;
                        case "19": iconIndex = 19; break;
                        case "20": iconIndex = 20; break;
                        case "21": iconIndex = 21; break;
                        case "22": iconIndex = 22; break;
                        case "23": iconIndex = 23; break;
                        case "24": iconIndex = 24; break;
                        case "25": iconIndex = 25; break;
                        case "26": iconIndex = 26; break;
                        case "27": iconIndex = 27; break;
                        case "28": iconIndex = 28; break;
                        case "29": iconIndex = 29; break;
                        case "30": iconIndex = 30; break;
                        case "31": iconIndex = 31; break;
                        case "32": iconIndex = 32; break;
                        case "33": iconIndex = 33; break;
                        case "34": iconIndex = 34; break;
                        case "35": iconIndex = 35; break;
                        case "36": iconIndex = 36; break;
                        default: iconIndex = -1; break;
                    }
                    // Unknown codes (-1) fall back to animated_01d. Several codes pick day or
                    // night art with the same hour test as isNight. Codes 32, 33, 34 and 36 always
                    // use night art, and 20, 29, 31 and 35 share animated_dust.
                    switch (iconIndex) {
                        default:
                        case -1:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_01d);
                            break;
                        case 0:
                        case 30:
                            // Codes 0 and 30 share one pair: at hour 20 this shows animated_01n,
                            // at hour 12 animated_01d.
                            if (hour >= 18 || hour <= 6) {
                                ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                        R.drawable.animated_01n);
                            } else {
                                ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                        R.drawable.animated_01d);
                            }
                            break;
                        case 1:
                            if (hour >= 18 || hour <= 6) {
                                ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                        R.drawable.animated_02n);
                            } else {
                                ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                        R.drawable.animated_02d);
                            }
                            break;
                        case 2:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_03d);
                            break;
                        case 3:
                            if (hour >= 18 || hour <= 6) {
                                ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                        R.drawable.animated_10n);
                            } else {
                                ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                        R.drawable.animated_10d);
                            }
                            break;
                        case 33:
                        case 36:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_10n);
                            break;
                        case 4:
                        case 5:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_11d);
                            break;
                        // Thirteen codes share animated_09d at any hour.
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
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_09d);
                            break;
                        // Eight codes share the 13 pair, chosen by the clock as above.
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 26:
                        case 27:
                        case 28:
                            if (hour >= 18 || hour <= 6) {
                                ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                        R.drawable.animated_13n);
                            } else {
                                ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                        R.drawable.animated_13d);
                            }
                            break;
                        case 34:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_13n);
                            break;
                        case 18:
                            if (hour >= 18 || hour <= 6) {
                                ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                        R.drawable.animated_fog_night);
                            } else {
                                ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                        R.drawable.animated_fog_day);
                            }
                            break;
                        case 32:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_fog_night);
                            break;
                        case 20:
                        case 29:
                        case 31:
                        case 35:
                            ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).setImageResource(
                                    R.drawable.animated_dust);
                            break;
                    }

                    // Same animation handling as mode 0: the previous animation is stopped if
                    // running, and the new drawable is started when it is a different object.
                    screenRef.parent.outer.weatherDrawable = ((ImageView) screenRef.parent.outer.weatherBinding.weatherIcon).getDrawable();
                    if (screenRef.parent.outer.weatherDrawable instanceof Animatable) {
                        if (screenRef.parent.outer.previousWeatherDrawable != null
                                && ((Animatable) screenRef.parent.outer.previousWeatherDrawable).isRunning()) {
                            ((Animatable) screenRef.parent.outer.previousWeatherDrawable).stop();
                        }

                        if (screenRef.parent.outer.previousWeatherDrawable != screenRef.parent.outer.weatherDrawable) {
                            ((Animatable) screenRef.parent.outer.weatherDrawable).start();
                        }
                    }

                    // Kept so a later run can stop this animation.
                    screenRef.parent.outer.previousWeatherDrawable = screenRef.parent.outer.weatherDrawable;
                } else {
                    // Reached for an "error" result or for a mode other than 0 or 1. The status
                    // text replaces the weather text. Returning here leaves weatherIconCode as it
                    // was, so the next success is compared with the last drawn code.
                    screenRef.parent.outer.showNetworkStatus((TextView) screenRef.parent.outer.weatherBinding.weatherText);
                    return;
                }

                // Stored only after a successful draw; it is the key for both early-return checks
                // above.
                screenRef.parent.outer.weatherIconCode = values[1];
                return;
            }
            case 1: {
                DiyWeiboCallback screenRef = (DiyWeiboCallback) target;
                String[] values = this.data;
                // Fails fast with NullPointerException on a null callback; a values[0] of "error"
                // shows the network status instead of the result.
                Objects.requireNonNull(screenRef);
                if (values[0].equals("error")) {
                    screenRef.parent.outer.showNetworkStatus((TextView) screenRef.parent.outer.weiboBinding.weiboText);
                } else {
                    ((TextView) screenRef.parent.outer.weiboBinding.weiboText).setTextColor(
                            screenRef.parent.outer.useWeiboDefaultSettings ? Prefs.WeiboPrefs.getColor() : screenRef.parent.outer.weiboTextColor);
                    ((TextView) screenRef.parent.outer.weiboBinding.weiboText).setText(values[0]);
                }
                return;
            }
            default: {
                // There is no "error" check here. values[2] goes straight to the main text, so the
                // array needs at least three entries, and eighteen when the detail view is on.
                DiyBilibiliCallback screenRef = (DiyBilibiliCallback) target;
                String[] values = this.data;
                ((TextView) screenRef.parent.outer.bilibiliBinding.bilibiliText).setTextColor(
                        screenRef.parent.outer.useBilibiliDefaultSettings ? Prefs.BilibiliPrefs.getColor() : screenRef.parent.outer.bilibiliTextColor);
                ((TextView) screenRef.parent.outer.bilibiliBinding.bilibiliText).setText(values[2]);
                // With detail on, images and text are filled from fixed indices. Each dataTextN
                // view gets values[N], and indices 1 and 8 are not shown.
                if (screenRef.parent.outer.showBilibiliDetail) {
                    // values[16] is a name relative to the app's files directory; if no such file
                    // exists, the avatar view is left unchanged.
                    File avatarFile = new File(
                            screenRef.parent.outer.getFilesDir().getPath() + "/" + values[16]);
                    // decodeStream returns null for data it cannot decode, and that null is passed
                    // straight to setImageBitmap.
                    if (avatarFile.exists()) {
                        try (FileInputStream avatarStream = new FileInputStream(avatarFile)) {
                            // The IOException covers a file removed between exists() and the
                            // open. The error is only logged, and the remaining views still
                            // update.
                            Bitmap avatar = BitmapFactory.decodeStream(
                                    avatarStream);
                            ((CircleImageView) screenRef.parent.outer.bilibiliDetailBinding.avatarImage).setImageBitmap(avatar);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText0).setText(values[0]);
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText2).setText(values[2]);
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText3).setText(values[3]);
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText4).setText(values[4]);
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText5).setText(values[5]);
                    // Same steps for values[17] into topImage. Try-with-resources closes the
                    // stream whether or not decoding succeeds.
                    File topPictureFile = new File(
                            screenRef.parent.outer.getFilesDir().getPath() + "/" + values[17]);
                    if (topPictureFile.exists()) {
                        try (FileInputStream topPictureStream = new FileInputStream(topPictureFile)) {
                            Bitmap topPicture = BitmapFactory.decodeStream(
                                    topPictureStream);
                            ((ImageView) screenRef.parent.outer.bilibiliDetailBinding.topImage).setImageBitmap(topPicture);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText10).setText(values[10]);
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText11).setText(values[11]);
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText9).setText(values[9]);
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText13).setText(values[13]);
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText14).setText(values[14]);
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText15).setText(values[15]);
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText7).setText(values[7]);
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText6).setText(values[6]);
                    ((TextView) screenRef.parent.outer.bilibiliDetailBinding.dataText12).setText(values[12]);
                }
                return;
            }
        }
    }
}
