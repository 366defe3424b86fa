/*
 * Static helpers that push the current time, date and styling into Android views for several clock
 * faces: a binary dot clock, a clock spelled out in words, a text clock with optional date, lunar
 * and weekday lines, icon cards, and a year-progress bar. The binary face is set up by
 * applyLayoutParams, which sizes every dot and paints it hollow. On each refresh, updateTimeViews
 * splits each time field into tens and ones and hands each digit to drawDigitDots. The class keeps
 * no state between calls: time-bound methods either read Calendar.getInstance() themselves or take
 * a Calendar, and drawables are built fresh on each call. Several methods end by setting a passed
 * container to GONE.
 */
package app.account;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.clock.binding.BinaryTimeBinding;

import app.clock.binding.TimeTextBinding;
import com.caverock.androidsvg.SVGImageView;

import core.LunarDate;

import java.text.DecimalFormat;
import java.util.Calendar;

import pink.left.l_clock.R;
import pink.left.l_clock.utils.OtherUtils;

/**
 * Has only static methods and no fields, so callers share nothing through it but the views they
 * pass in.
 */
public class ClockViewHelper {

    /**
     * Shows one decimal digit 0–9 as four binary dots. As the call sites pass them, el1..el4 carry
     * weights 8, 4, 2 and 1: a 0 bit gets the hollow ring and a 1 bit the filled dot. Example: val
     * 6 is 0110, so only el2 and el3 are filled. A value outside 0–9 falls to the empty default
     * and leaves all four views showing what they had before.
     */
    public static void drawDigitDots(ImageView el1, ImageView el2, ImageView el3, ImageView el4,
                                   int val, int deviceCornerRadius, int previewThemeColor) {
        // 空心点
        GradientDrawable shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.OVAL);
        // The stroke width is in pixels and grows with deviceCornerRadius; with radius 0 the ring
        // is still 1 px wide.
        shape1.setStroke(1 + deviceCornerRadius, previewThemeColor);

        // 实心点
        GradientDrawable shape2 = new GradientDrawable();
        shape2.setShape(GradientDrawable.OVAL);
        // The filled dot has no stroke, only a fill in the same colour as the ring, so both states
        // read as one hue.
        shape2.setColor(previewThemeColor);

        switch (val) {
            case 0:
                // One ring instance is set on several views at once; no per-view copy is made
                // here.
                el1.setImageDrawable(shape1);
                el2.setImageDrawable(shape1);
                el3.setImageDrawable(shape1);
                el4.setImageDrawable(shape1);
                break;
            case 1:
                el1.setImageDrawable(shape1);
                el2.setImageDrawable(shape1);
                el3.setImageDrawable(shape1);
                el4.setImageDrawable(shape2);
                break;
            case 2:
                el1.setImageDrawable(shape1);
                el2.setImageDrawable(shape1);
                el3.setImageDrawable(shape2);
                el4.setImageDrawable(shape1);
                break;
            case 3:
                el1.setImageDrawable(shape1);
                el2.setImageDrawable(shape1);
                el3.setImageDrawable(shape2);
                el4.setImageDrawable(shape2);
                break;
            case 4:
                el1.setImageDrawable(shape1);
                el2.setImageDrawable(shape2);
                el3.setImageDrawable(shape1);
                el4.setImageDrawable(shape1);
                break;
            case 5:
                el1.setImageDrawable(shape1);
                el2.setImageDrawable(shape2);
                el3.setImageDrawable(shape1);
                el4.setImageDrawable(shape2);
                break;
            case 6:
                el1.setImageDrawable(shape1);
                el2.setImageDrawable(shape2);
                el3.setImageDrawable(shape2);
                el4.setImageDrawable(shape1);
                break;
            case 7:
                el1.setImageDrawable(shape1);
                el2.setImageDrawable(shape2);
                el3.setImageDrawable(shape2);
                el4.setImageDrawable(shape2);
                break;
            case 8:
                el1.setImageDrawable(shape2);
                el2.setImageDrawable(shape1);
                el3.setImageDrawable(shape1);
                el4.setImageDrawable(shape1);
                break;
            case 9:
                el1.setImageDrawable(shape2);
                el2.setImageDrawable(shape1);
                el3.setImageDrawable(shape1);
                el4.setImageDrawable(shape2);
                break;
            default:
        }
    }

    /**
     * Refreshes the binary clock from the current local time and date, using the default time zone
     * that Calendar.getInstance() picks up. The date and week labels get their size, colour and
     * text; the six digit columns get their dots.
     */
    public static void updateTimeViews(BinaryTimeBinding binding, boolean isShowweek, int deviceCornerRadius, int previewThemeColor, int textSize, int textColor) {
        // 空心点
        GradientDrawable shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.OVAL);
        shape1.setStroke(deviceCornerRadius + 1, previewThemeColor);

        // 实心点
        GradientDrawable shape2 = new GradientDrawable();
        shape2.setShape(GradientDrawable.OVAL);
        shape2.setColor(previewThemeColor);

        // A single Calendar snapshot feeds every field, so hour, minute, second and date all come
        // from the same instant and cannot straddle a tick.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Each field splits into a tens and a ones digit. For example, 17:45:09 gives hourT 1,
        // hourG 7, minuteT 4, minuteG 5, secondT 0 and secondG 9.
        int hourT = hour / 10;
        int hourG = hour % 10;
        int minuteT = minute / 10;
        int minuteG = minute % 10;
        int secondT = second / 10;
        int secondG = second % 10;

        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar.MONTH is zero-based (January is 0), and DAY_OF_WEEK runs from 1 (Sunday) to 7.
        // Both go to OtherUtils unchanged.
        int dayMonth = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // INVISIBLE rather than GONE keeps the space of the date and week views, so hiding them
        // does not shift the dot columns.
        binding.date.setVisibility(isShowweek ? View.VISIBLE : View.INVISIBLE);
        binding.date.setTextSize(textSize);
        binding.date.setTextColor(textColor);
        binding.week.setVisibility(isShowweek ? View.VISIBLE : View.INVISIBLE);
        binding.week.setTextSize(textSize);
        binding.week.setTextColor(textColor);
        binding.week.setText(OtherUtils.getWeekdayShort(dayWeek));
        // The day is padded to two digits, so 7 becomes "07" while 23 stays "23". The month name
        // and the day sit on two lines.
        binding.date.setText(OtherUtils.getMonthName(dayMonth) + "\n" + (day < 10 ? "0" + day : day));

        // Hours run 0–23, so the tens digit is only 0, 1 or 2 and needs just two dots: hourTens2
        // fills for 2, hourTens1 fills for 1, and neither fills for 0.
        if (hourT == 0) {
            binding.hourTens2.setImageDrawable(shape1);
            binding.hourTens1.setImageDrawable(shape1);
        } else if (hourT == 1) {
            binding.hourTens2.setImageDrawable(shape1);
            binding.hourTens1.setImageDrawable(shape2);
        } else if (hourT == 2) {
            binding.hourTens2.setImageDrawable(shape2);
            binding.hourTens1.setImageDrawable(shape1);
        }
        // Tracing 17:45:09 further: hour ones 7 fills the 4, 2 and 1 dots; minute tens 4 fills the
        // 4 dot; minute ones 5 fills 4 and 1; second tens 0 leaves all hollow; second ones 9 fills
        // 8 and 1. drawDigitDots builds its own shapes from the same radius and colour, so shape1
        // and shape2 above serve only the hour tens.
        drawDigitDots(binding.hourOnes8, binding.hourOnes4, binding.hourOnes2, binding.hourOnes1, hourG, deviceCornerRadius, previewThemeColor);
        drawDigitDots(binding.minTens8, binding.minTens4, binding.minTens2, binding.minTens1, minuteT, deviceCornerRadius, previewThemeColor);
        drawDigitDots(binding.minOnes8, binding.minOnes4, binding.minOnes2, binding.minOnes1, minuteG, deviceCornerRadius, previewThemeColor);
        drawDigitDots(binding.secTens8, binding.secTens4, binding.secTens2, binding.secTens1, secondT, deviceCornerRadius, previewThemeColor);
        drawDigitDots(binding.secOnes8, binding.secOnes4, binding.secOnes2, binding.secOnes1, secondG, deviceCornerRadius, previewThemeColor);
    }

    /**
     * Sizes and spaces the binary clock's views from deviceCornerRadius, then paints every dot as
     * a white ring. updateTimeViews swaps only drawables, so the sizes set here persist across
     * refreshes. Every length passes through OtherUtils.dpToPx.
     */
    public static void applyLayoutParams(Context context, BinaryTimeBinding binding, int deviceCornerRadius){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each digit column group gets a left margin of dpToPx(deviceCornerRadius) and no other
        // margin; one params object is shared by all six groups.
        layoutParams.setMargins(OtherUtils.dpToPx(context, deviceCornerRadius), 0, 0, 0);
        binding.hourTensGroup.setLayoutParams(layoutParams);
        binding.hourOnesGroup.setLayoutParams(layoutParams);
        binding.minTensGroup.setLayoutParams(layoutParams);
        binding.minOnesGroup.setLayoutParams(layoutParams);
        binding.secTensGroup.setLayoutParams(layoutParams);
        binding.secOnesGroup.setLayoutParams(layoutParams);


        // Each dot is a square of side 10 × deviceCornerRadius, so radius 2 gives 20 before
        // conversion. The week label and each column's weight-8 dot use these params, which carry
        // no top margin.
        LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(OtherUtils.dpToPx(context, 10 * deviceCornerRadius),
                OtherUtils.dpToPx(context, 10 * deviceCornerRadius));
        binding.week.setLayoutParams(layoutParams0);
        binding.hourOnes8.setLayoutParams(layoutParams0);
        binding.minTens8.setLayoutParams(layoutParams0);
        binding.minOnes8.setLayoutParams(layoutParams0);
        binding.secTens8.setLayoutParams(layoutParams0);
        binding.secOnes8.setLayoutParams(layoutParams0);

        // Same square as above, plus a top margin of 2 × radius that spaces the lower dots of each
        // column and the date label. With radius 2 that gap is 4 before conversion.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(OtherUtils.dpToPx(context, 10 * deviceCornerRadius),
                OtherUtils.dpToPx(context, 10 * deviceCornerRadius));
        layoutParams1.setMargins(0, OtherUtils.dpToPx(context, 2 * deviceCornerRadius), 0, 0);
        binding.date.setLayoutParams(layoutParams1);
        binding.hourTens2.setLayoutParams(layoutParams1);
        binding.hourTens1.setLayoutParams(layoutParams1);
        binding.hourOnes4.setLayoutParams(layoutParams1);
        binding.hourOnes2.setLayoutParams(layoutParams1);
        binding.hourOnes1.setLayoutParams(layoutParams1);
        binding.minTens4.setLayoutParams(layoutParams1);
        binding.minTens2.setLayoutParams(layoutParams1);
        binding.minTens1.setLayoutParams(layoutParams1);
        binding.minOnes4.setLayoutParams(layoutParams1);
        binding.minOnes2.setLayoutParams(layoutParams1);
        binding.minOnes1.setLayoutParams(layoutParams1);
        binding.secTens4.setLayoutParams(layoutParams1);
        binding.secTens2.setLayoutParams(layoutParams1);
        binding.secTens1.setLayoutParams(layoutParams1);
        binding.secOnes4.setLayoutParams(layoutParams1);
        binding.secOnes2.setLayoutParams(layoutParams1);
        binding.secOnes1.setLayoutParams(layoutParams1);


        // 空心点
        GradientDrawable shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.OVAL);
        // The reset ring uses a fixed white colour from resources, not the theme colour that
        // updateTimeViews later uses.
        shape1.setStroke(deviceCornerRadius + 1, ContextCompat.getColor(context, R.color.white));

        // All 22 dots start hollow: two for the hour tens plus four for each of the other five
        // digits.
        binding.hourTens2.setImageDrawable(shape1);
        binding.hourTens1.setImageDrawable(shape1);
        binding.hourOnes8.setImageDrawable(shape1);
        binding.hourOnes4.setImageDrawable(shape1);
        binding.hourOnes2.setImageDrawable(shape1);
        binding.hourOnes1.setImageDrawable(shape1);
        binding.minTens8.setImageDrawable(shape1);
        binding.minTens4.setImageDrawable(shape1);
        binding.minTens2.setImageDrawable(shape1);
        binding.minTens1.setImageDrawable(shape1);
        binding.minOnes8.setImageDrawable(shape1);
        binding.minOnes4.setImageDrawable(shape1);
        binding.minOnes2.setImageDrawable(shape1);
        binding.minOnes1.setImageDrawable(shape1);
        binding.secOnes8.setImageDrawable(shape1);
        binding.secOnes4.setImageDrawable(shape1);
        binding.secOnes2.setImageDrawable(shape1);
        binding.secOnes1.setImageDrawable(shape1);
        binding.secTens8.setImageDrawable(shape1);
        binding.secTens4.setImageDrawable(shape1);
        binding.secTens2.setImageDrawable(shape1);
        binding.secTens1.setImageDrawable(shape1);
    }

    /**
     * Styles a date line and a lunar line and fills in their text, then sets the container to GONE
     * whatever the values passed.
     */
    public static void bindDateLabels(View container,
                                      TextView date,
                                      TextView lunarText,
                                      String dateValue,
                                      String lunarValue,
                                      int largeSize,
                                      int smallSize,
                                      int largeColor,
                                      int smallColor) {
        date.setTextSize(largeSize);
        lunarText.setTextSize(smallSize);
        date.setTextColor(largeColor);
        lunarText.setTextColor(smallColor);
        date.setText(dateValue);
        lunarText.setText(lunarValue);
        container.setVisibility(View.GONE);
    }

    /**
     * Writes the time in words from the current local time. This method puts the hour words in e,
     * the minute words in g and h, and weekday plus date in c; f only receives its size and
     * colour. Every binding field is cast to TextView before use.
     */
    public static void updateDigitalClock(TimeTextBinding binding,
                                          boolean isShowWeek,
                                          int textSize,
                                          int hourTextSize,
                                          int activeColor,
                                          int labelColor,
                                          int hourColor) {
        ((TextView) binding.c).setVisibility(isShowWeek ? View.VISIBLE : View.GONE);
        ((TextView) binding.c).setTextSize(hourTextSize);
        ((TextView) binding.e).setTextSize(textSize);
        ((TextView) binding.g).setTextSize(textSize);
        ((TextView) binding.h).setTextSize(textSize);
        ((TextView) binding.f).setTextSize(textSize);
        ((TextView) binding.f).setTextColor(activeColor);
        ((TextView) binding.e).setTextColor(labelColor);
        ((TextView) binding.g).setTextColor(labelColor);
        ((TextView) binding.h).setTextColor(labelColor);
        ((TextView) binding.c).setTextColor(hourColor);

        Calendar calendar = Calendar.getInstance();
        // HOUR_OF_DAY gives 0–23, so the spelled hour follows the 24-hour count, for example 17
        // rather than 5.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int minuteT = minute / 10;
        int minuteG = minute % 10;
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int dayMonth = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        ((TextView) binding.e).setText(OtherUtils.numberToWords(hour));
        // Minutes up to 20, and any round ten, take a single word in g with h hidden; other
        // minutes split into a tens word in g and a ones word in h. Examples: 5 gives "O'" plus
        // the word for 5; 20 gives the word for 20; 40 gives the word for 40 because minuteG is 0;
        // 34 gives the word for 30 in g and for 4 in h. Minute 0 also gets the "O'" prefix.
        if (minute <= 20 || minuteG == 0) {
            ((TextView) binding.h).setVisibility(View.GONE);
            ((TextView) binding.g).setText(minute < 10 ? "O'" + OtherUtils.numberToWords(minute) : OtherUtils.numberToWords(minute));
        } else {
            ((TextView) binding.h).setVisibility(View.VISIBLE);
            ((TextView) binding.g).setText(OtherUtils.numberToWords(minuteT * 10));
            ((TextView) binding.h).setText(OtherUtils.numberToWords(minuteG));
        }
        ((TextView) binding.c).setText(OtherUtils.getWeekdayShort(dayWeek) + ", "
                + OtherUtils.getMonthName(dayMonth) + " "
                + (day < 10 ? "0" + day : day));
    }

    /**
     * Sets only size and colour, leaving the view's text as it was, and the container ends GONE.
     */
    public static void applyTextStyle(View container,
                                      TextView textView,
                                      int textSize,
                                      int textColor) {
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        container.setVisibility(View.GONE);
    }

    /**
     * Styles an icon card. The icon gets equal padding on all four sides, derived from the card
     * size, and the text view gets its text, size and colour.
     */
    public static void applyIconStyle(View container,
                                      ImageView iconView,
                                      TextView textView,
                                      String text,
                                      int iconScale,
                                      int textSize,
                                      int textColor,
                                      int width,
                                      int height,
                                      boolean isShowWeek) {
        // The padding base is the shorter side, or the longer side when isShowWeek is set.
        int paddingBase = Math.min(width, height);
        if (isShowWeek) {
            paddingBase = Math.max(width, height);
        }
        // Multiplying before dividing keeps precision under integer division. With iconScale 3,
        // width 200 and height 120, padding is 3 × 120 / 40 = 9 px, or 3 × 200 / 40 = 15 px with
        // the week shown.
        int padding = iconScale * paddingBase / 40;
        iconView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        container.setVisibility(View.GONE);
    }

    /**
     * Loads one bundled SVG asset chosen by the type string, then applies the same padding and
     * text styling as applyIconStyle. A switch on a String throws NullPointerException for null,
     * so type must be non-null. An unmatched type keeps whatever image the view already had.
     */
    public static void applyBrandIcon(String type,
                                      View container,
                                      SVGImageView iconView,
                                      TextView textView,
                                      String text,
                                      int iconScale,
                                      int textSize,
                                      int textColor,
                                      int width,
                                      int height,
                                      boolean isShowWeek) {
        switch (type) {
            case "Weibo":
                iconView.setImageAsset("weibo.svg");
                break;
            case "Zhihu":
                iconView.setImageAsset("zhihu.svg");
                break;
            case "Sspai":
                iconView.setImageAsset("sspai.svg");
                break;
            case "CoolApk":
                iconView.setImageAsset("coolapk.svg");
                break;
            case "YouTube":
                iconView.setImageAsset("youtube.svg");
                break;
            case "Twitter":
                iconView.setImageAsset("twitter.svg");
                break;
            case "CountDown":
                iconView.setImageAsset("countdown.svg");
                break;
            case "Bilibili":
                iconView.setImageAsset("bilibili.svg");
                break;
            case "DaysGone":
                iconView.setImageAsset("daysgone.svg");
                break;
            case "NeteaseMusic":
                iconView.setImageAsset("neteasecloudmusic.svg");
                break;
        }
        int paddingBase = Math.min(width, height);
        if (isShowWeek) {
            paddingBase = Math.max(width, height);
        }
        // Same rule as applyIconStyle: iconScale times the chosen side, divided by 40, truncated.
        int padding = iconScale * paddingBase / 40;
        iconView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        container.setVisibility(View.GONE);
    }

    /**
     * Same asset-then-padding flow as applyBrandIcon, for a set of two types. The label and value
     * views get sizes and colours only; their text is left unchanged.
     */
    public static void applySocialIcon(String type,
                                       View container,
                                       SVGImageView iconView,
                                       TextView levelText,
                                       TextView levelValue,
                                       TextView idText,
                                       TextView idValue,
                                       int iconScale,
                                       int labelSize,
                                       int valueSize,
                                       int labelColor,
                                       int valueColor,
                                       int width,
                                       int height,
                                       boolean isShowWeek) {
        switch (type) {
            case "Steam":
                iconView.setImageAsset("steam.svg");
                break;
            case "NintendoSwitch":
                iconView.setImageAsset("ns.svg");
                break;
        }
        int paddingBase = Math.min(width, height);
        if (isShowWeek) {
            paddingBase = Math.max(width, height);
        }
        // Example: iconScale 2, width 300, height 150 gives 2 × 150 / 40 = 7 px after truncation,
        // or 15 px when isShowWeek picks 300.
        int padding = iconScale * paddingBase / 40;
        iconView.setPadding(padding, padding, padding, padding);
        levelText.setTextSize(labelSize);
        idText.setTextSize(labelSize);
        levelText.setTextColor(labelColor);
        idText.setTextColor(labelColor);
        levelValue.setTextSize(valueSize);
        idValue.setTextSize(valueSize);
        levelValue.setTextColor(valueColor);
        idValue.setTextColor(valueColor);
        container.setVisibility(View.GONE);
    }

    /**
     * Without a purchase, fixed defaults apply: 100 sp for the clock and 25 sp for the other
     * three. TextView.setTextSize(float) reads its value as sp.
     */
    public static void updateClockText(Context context,
                                       Calendar calendar,
                                       View container,
                                       TextView textClock,
                                       TextView dateText,
                                       TextView lunarText,
                                       TextView weekdayText) {
        // 时钟字号
        textClock.setTextSize(Prefs.PurchasePrefs.isPurchased() ? Prefs.TimePrefs.getTextSize() : 100F);
        // 日期字号
        dateText.setTextSize(Prefs.PurchasePrefs.isPurchased() ? Prefs.TimePrefs.getElseTextSize() : 25F);
        // 农历字号
        lunarText.setTextSize(Prefs.PurchasePrefs.isPurchased() ? Prefs.TimePrefs.getElseTextSize() : 25F);
        // 周字号
        weekdayText.setTextSize(Prefs.PurchasePrefs.isPurchased() ? Prefs.TimePrefs.getElseTextSize() : 25F);

        // 时钟颜色
        textClock.setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.TimePrefs.getColor() : 0xFFFFFFFF);
        // 日期颜色
        dateText.setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.TimePrefs.getDateColor() : 0xFFCBCBCB);
        // 农历颜色
        lunarText.setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.TimePrefs.getLunarColor() : 0xFFCBCBCB);
        // 周颜色
        weekdayText.setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.TimePrefs.getWeekColor() : 0xFFCBCBCB);

        // 时钟
        textClock.setText(
                Prefs.TimePrefs.isShowSecond()
                        ? (Prefs.TimePrefs.is24Hour()
                        ? context.getString(
                        R.string.time_withseconds,
                        OtherUtils.formatHour24(calendar),
                        OtherUtils.formatMinute(calendar),
                        OtherUtils.formatSecond(calendar)
                )
                        : context.getString(
                        R.string.time_withseconds_AMPM,
                        OtherUtils.formatHour12(calendar),
                        OtherUtils.formatMinute(calendar),
                        OtherUtils.formatSecond(calendar),
                        OtherUtils.getAmPm(calendar)
                ))
                        : (Prefs.TimePrefs.is24Hour()
                        ? context.getString(
                        R.string.time_noseconds,
                        OtherUtils.formatHour24(calendar),
                        OtherUtils.formatMinute(calendar)
                )
                        : context.getString(
                        R.string.time_noseconds_AMPM,
                        OtherUtils.formatHour12(calendar),
                        OtherUtils.formatMinute(calendar),
                        OtherUtils.getAmPm(calendar)
                ))
        );

        // The three display flags are read once into locals, so the outer test and the inner
        // branches see the same values.
        boolean isDate, isLunar, isWeek;

        isDate = Prefs.TimePrefs.isShowDate();
        isLunar = Prefs.TimePrefs.isShowLunar();
        isWeek = Prefs.TimePrefs.isShowWeek();

        // 日期
        if (isDate || isLunar || isWeek) {
            if (isDate) {
                // formatDate gets the year, the zero-based month and the day of month, all from
                // the passed calendar.
                dateText.setText(
                        OtherUtils.formatDate(context,
                                Prefs.TimePrefs.getDateFormat(),
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH))
                );
            } else {
                // GONE frees the line's space, so the remaining lines close up.
                dateText.setVisibility(View.GONE);
            }

            // 农历
            if (isLunar) {
                // LunarDate is built from the calendar passed in rather than from the current
                // time, so the lunar line matches the clock's instant.
                LunarDate lunar = new LunarDate(calendar);
                // R.string.lunar is filled with three arguments in order: the year text, the month
                // text, then the LunarDate's toString().
                lunarText.setText(context.getString(R.string.lunar,
                        lunar.getYearText(), lunar.getMonthText(), lunar.toString()));
            } else {
                lunarText.setVisibility(View.GONE);
            }

            // 周
            if (isWeek) {
                // DAY_OF_WEEK, from 1 for Sunday to 7, goes to getWeekdayName unchanged.
                weekdayText.setText(OtherUtils.getWeekdayName(context,
                        calendar.get(Calendar.DAY_OF_WEEK)));
            } else {
                weekdayText.setVisibility(View.GONE);
            }
        } else {
            // With all three flags off, the three lines are hidden together.
            dateText.setVisibility(View.GONE);
            lunarText.setVisibility(View.GONE);
            weekdayText.setVisibility(View.GONE);
        }
        // The container ends GONE on every path through this method.
        container.setVisibility(View.GONE);
    }

    /**
     * Does the same work as updateClockText, but every size, colour and flag comes from the
     * arguments. There is no purchase fallback, and the container is not touched.
     */
    public static void updateClockTextFlags(Context context,
                                            Calendar calendar,
                                            TextView textClock,
                                            TextView dateText,
                                            TextView lunarText,
                                            TextView weekdayText,
                                            boolean isSec,
                                            boolean isWeek,
                                            boolean isDate,
                                            boolean isLunar,
                                            boolean is24Hour,
                                            int dateFormat,
                                            int textClockTextSize,
                                            int dateTextSize,
                                            int textClockTextColor,
                                            int dateTextColor,
                                            int lunarTextColor,
                                            int weekdayTextColor) {
        // One dateTextSize sizes the date, lunar and weekday lines alike, while each line takes
        // its own colour.
        textClock.setTextSize(textClockTextSize);
        dateText.setTextSize(dateTextSize);
        lunarText.setTextSize(dateTextSize);
        weekdayText.setTextSize(dateTextSize);
        textClock.setTextColor(textClockTextColor);
        dateText.setTextColor(dateTextColor);
        lunarText.setTextColor(lunarTextColor);
        weekdayText.setTextColor(weekdayTextColor);

        // 时钟
        textClock.setText(
                isSec
                        ? (is24Hour
                        ? context.getString(
                        R.string.time_withseconds,
                        OtherUtils.formatHour24(calendar),
                        OtherUtils.formatMinute(calendar),
                        OtherUtils.formatSecond(calendar)
                )
                        : context.getString(
                        R.string.time_withseconds_AMPM,
                        OtherUtils.formatHour12(calendar),
                        OtherUtils.formatMinute(calendar),
                        OtherUtils.formatSecond(calendar),
                        OtherUtils.getAmPm(calendar)
                ))
                        : (is24Hour
                        ? context.getString(
                        R.string.time_noseconds,
                        OtherUtils.formatHour24(calendar),
                        OtherUtils.formatMinute(calendar)
                )
                        : context.getString(
                        R.string.time_noseconds_AMPM,
                        OtherUtils.formatHour12(calendar),
                        OtherUtils.formatMinute(calendar),
                        OtherUtils.getAmPm(calendar)
                ))
        );

        // 日期
        if (isDate || isLunar || isWeek) {
            // Each view that is shown is made visible again, since an earlier call may have hidden
            // it.
            if (isDate) {
                dateText.setVisibility(View.VISIBLE);
                // dateFormat goes straight to formatDate, along with the calendar's year,
                // zero-based month and day.
                dateText.setText(
                        OtherUtils.formatDate(context,
                                dateFormat,
                                calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH))
                );
            } else {
                dateText.setVisibility(View.GONE);
            }

            // 农历
            if (isLunar) {
                // Built from the passed calendar, so the lunar line matches the time shown above
                // it.
                LunarDate lunar = new LunarDate(calendar);
                lunarText.setVisibility(View.VISIBLE);
                lunarText.setText(context.getString(R.string.lunar,
                        lunar.getYearText(), lunar.getMonthText(), lunar.toString()));
            } else {
                lunarText.setVisibility(View.GONE);
            }

            // 周
            if (isWeek) {
                weekdayText.setVisibility(View.VISIBLE);
                // The weekday name comes from DAY_OF_WEEK, which runs from 1 for Sunday to 7.
                weekdayText.setText(OtherUtils.getWeekdayName(context,
                        calendar.get(Calendar.DAY_OF_WEEK)));
            } else {
                weekdayText.setVisibility(View.GONE);
            }
        } else {
            // On this path all three lines are hidden. Either way, each line's visibility is set
            // explicitly on every call, to VISIBLE with fresh text or to GONE.
            dateText.setVisibility(View.GONE);
            lunarText.setVisibility(View.GONE);
            weekdayText.setVisibility(View.GONE);
        }

    }

    /**
     * 设置图标边距和文字样式
     */
    public static void applyIconPadding(SVGImageView iconView,
                                        TextView levelText,
                                        TextView idText,
                                        int iconScale,
                                        int levelSize,
                                        int idSize,
                                        int levelColor,
                                        int idColor,
                                        int width,
                                        int height) {
        // Always uses the longer side, with no week flag. For example, width 160, height 90 and
        // iconScale 5 give 160 × 5 / 40 = 20 px on every edge.
        int paddingBase = Math.max(width, height);
        int padding = paddingBase * iconScale / 40;
        iconView.setPadding(padding, padding, padding, padding);
        levelText.setTextSize(levelSize);
        levelText.setTextColor(levelColor);
        idText.setTextSize(idSize);
        idText.setTextColor(idColor);
    }

    /**
     * 更新全年进度显示
     */
    public static void updateYearProgress(TextView yearValue,
                                          TextView percentText,
                                          ProgressBar progressBar,
                                          int textSize,
                                          int progressTextSize,
                                          int textColor1,
                                          int textColor2,
                                          int backgroundColor,
                                          int progressBorderColor,
                                          int progressColor
    ) {
        // The value from getYearProgress is printed as is, with a percent sign appended, so it is
        // used on a 0–100 scale here.
        double progress = OtherUtils.getYearProgress();
        // Always eight decimals, so 42.5 prints as "42.50000000". DecimalFormat takes its symbols
        // from the default locale, so the separator may be a comma.
        DecimalFormat df = new DecimalFormat("0.00000000");
        String formattedProgress = df.format(progress);
        percentText.setText(formattedProgress + "%");
        // Scaled by 10^7 and truncated by the int cast, so 42.5 gives 425000000; how much of the
        // bar fills depends on the ProgressBar's max.
        progressBar.setProgress((int) (progress * 10000000));
        yearValue.setText(OtherUtils.getCurrentYear());
// 年份字号
        yearValue.setTextSize(textSize);
// 年份彩色
        yearValue.setTextColor(textColor1);
// 百分比字号
        percentText.setTextSize(progressTextSize);
// 百分比彩色
        percentText.setTextColor(textColor2);
        // A new layered drawable is built on every call. Both layers get an 8 px border in
        // progressBorderColor.
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(backgroundColor);
        backgroundDrawable.setStroke(8, progressBorderColor);

        GradientDrawable progressDrawable = new GradientDrawable();
        progressDrawable.setColor(progressColor);
        progressDrawable.setStroke(8, progressBorderColor);

        // ClipDrawable shows only the start-side share of the fill, clipped horizontally in
        // proportion to its level.
        ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL);

        Drawable[] layers = {backgroundDrawable, clipDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // These ids let ProgressBar find its background and progress layers. It sets the progress
        // layer's level from the current progress, and that level drives the clip.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layerDrawable);
    }

}
