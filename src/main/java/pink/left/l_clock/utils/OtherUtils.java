/*
 * Static helpers for the clock app: time and date text built from Calendar fields and string
 * resources, year progress and day differences, screen size and density conversions, a
 * timestamp-plus-random identifier, and an MD5 signature over payment parameters. The signature
 * path links three parts: the parameters are sorted in a TreeMap, a key is assembled from eight
 * native methods served by the library loaded in the static initializer, and md5Hex hashes the
 * joined text. Most other methods are independent lookups that map an option or field value to a
 * string or number, with a fixed fallback for values outside their cases.
 */
package pink.left.l_clock.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import pink.left.l_clock.R;

public class OtherUtils {

  public static final int ZERO = 0;
  static {
    System.loadLibrary("asfasfasd");
  }

  /**
   * Returns the share of the current year already elapsed, as a percentage from 0 to 100, measured
   * in local time between this year's and next year's 1 January midnight; a leap year spans 366
   * days, and 73 days into a 365-day year gives 20.
   */
  public static double getYearProgress() {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);

    String dateStr1 = year + "-01-01 00:00:00";
    String dateStr2 = (year + 1) + "-01-01 00:00:00";

    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date1 = new Date();
    Date date2 = new Date();
    try {
      date1 = df.parse(dateStr1);
      date2 = df.parse(dateStr2);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // Total time
    double timeTotal = date2.getTime() - date1.getTime();
    // Time from current year
    double timeUsed = Calendar.getInstance().getTimeInMillis() - date1.getTime();
    // Percentage
    double percentage = timeUsed / timeTotal * 100;
    return percentage;
  }

  public static native String jhbjhbkjbh(Context context);

  public static native String jshdbfjshdb(Context context);

  public static native String kljnd(Context context);

  public static native String oiusda(Context context);

  public static native String kjbzsc(Context context);

  public static native String kajbdvjkbvzsvd(Context context);

  public static native String akjdvbjh(Context context);

  public static native String lknzvb(Context context);

  /**
   * Hashes the message's bytes in the platform default charset and writes the digest as lowercase
   * hex through a positive BigInteger, which drops leading zero digits, so a digest starting with
   * a zero byte yields fewer than 32 characters.
   */
  public static String md5Hex(String message) {
    MessageDigest md;
    try {
      md = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      md = null;
    }
    byte[] bytes = message.getBytes();
    md.update(bytes, 0, bytes.length);
    return new BigInteger(1, md.digest()).toString(16);
  }

  /**
   * Builds an identifier from the local time as yyyyMMddHHmmss, each field zero-padded to two
   * digits and the month made 1-based, e.g. month 3 and second 7 appear as 03 and 07, followed by
   * six random characters.
   */
  public static String generateNonceId()
  {
    Calendar calendar = Calendar.getInstance();

    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int minute = calendar.get(Calendar.MINUTE);
    int second = calendar.get(Calendar.SECOND);

    StringBuilder sb = new StringBuilder();
    String month_str = "";
    if(month < 10){
      month_str = sb.append("0").append(month).toString();
      sb = new StringBuilder();
    }
    else month_str = sb.append("").append(month).toString();

    sb = new StringBuilder();
    String day_str = "";
    if(day < 10){
      day_str = sb.append("0").append(day).toString();
      sb = new StringBuilder();
    }
    else day_str = sb.append("").append(day).toString();

    sb = new StringBuilder();
    String hour_str = "";
    if(hour < 10){
      hour_str = sb.append("0").append(hour).toString();
      sb = new StringBuilder();
    }
    else hour_str = sb.append("").append(hour).toString();

    sb = new StringBuilder();
    String munute_str = "";
    if(minute < 10){
      munute_str = sb.append("0").append(minute).toString();
      sb = new StringBuilder();
    }
    else munute_str = sb.append("").append(minute).toString();

    sb = new StringBuilder();
    String second_str = "";
    if(second < 10){
      second_str = sb.append("0").append(second).toString();
      sb = new StringBuilder();
    }
    else second_str = sb.append("").append(second).toString();

    sb = new StringBuilder().append(year).append(month_str).append(day_str).append(hour_str).append(munute_str).append(second_str);
    String string = sb.toString();


    // generate additional string
    char charSet[] = new char[6];
    int symbol[] = {0,0,0};
    for (int i = 0; symbol[0] == 0 || symbol[1] == 0 || symbol[2] == 0 || i < charSet.length; i++) {
      i = i % charSet.length;
      // Picks the kind: 0 uppercase, 1 lowercase, 2 digit; symbol marks which kinds have been
      // drawn.
      int a = (int) (Math.random() * 3 % 3);
      if (a == 0) {
        charSet[i] = (char) (int) (Math.random() * 26 + (int) 'A');
        do {
          // Redraws while the character is in the excluded set, which rejects I, L and O in
          // uppercase and i, l and o in lowercase.
          if(!"IiLl1Oo0".contains(charSet[i]+"")) break;
          charSet[i] = (char) (int) (Math.random() * 26 + (int) 'A');
        } while("IiLl1Oo0".contains(charSet[i]+""));
      } else if (a == 1) {
        charSet[i] = (char) (int) (Math.random() * 26 + (int) 'a');
        do {
          if(!"IiLl1Oo0".contains(charSet[i]+"")) break;
          charSet[i] = (char) (int) (Math.random() * 26 + (int) 'a');
        } while("IiLl1Oo0".contains(charSet[i]+""));
      } else {
        // Digits 1 and 0 are in the excluded set and are redrawn, leaving 2 to 9.
        charSet[i] = (char) (int) (Math.random() * 10 + (int) '0');
        while("IiLl1Oo0".contains(charSet[i]+"")){
          charSet[i] = (char) (int) (Math.random() * 10 + (int) '0');
          if(!"IiLl1Oo0".contains(charSet[i]+"")) break;
        }
      }
      symbol[a] = 1;
    }
    string += new String(charSet);

    return string;
  }

  // Pay using wechat, need to sign the parameters
  public static String signPayParams(Context context, int amount, String out_trade_no, String pay_type, String attach) {
    // TreeMap orders keys by string comparison, so the joined text reads amount, app_id, attach,
    // description, notify_url, out_trade_no, pay_type, each as name=value&, then key last.
    TreeMap<String, String> treeMap = new java.util.TreeMap<>();
    treeMap.put("app_id", "YOUR_APP_ID");
    treeMap.put("amount", amount + "");
    treeMap.put("out_trade_no", out_trade_no);
    treeMap.put("description", context.getString(R.string.wechat_description));
    treeMap.put("pay_type", pay_type);
    treeMap.put("attach", attach);
    treeMap.put("notify_url", context.getString(R.string.wechat_notify_url));

    String p1 = OtherUtils.jhbjhbkjbh(context);
    String p2 = OtherUtils.jshdbfjshdb(context);
    String p3 = OtherUtils.kljnd(context);
    String p4 = OtherUtils.oiusda(context);
    String p5 = OtherUtils.kjbzsc(context);
    String p6 = OtherUtils.kajbdvjkbvzsvd(context);
    String p7 = OtherUtils.akjdvbjh(context);
    String p8 = OtherUtils.lknzvb(context);
    // The key is the concatenation of the eight native results in this fixed order; reordering
    // them changes every signature.
    String key = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8;

    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> stringStringEntry : treeMap.entrySet()) {
      sb.append(stringStringEntry.getKey()).append("=").append(stringStringEntry.getValue()).append("&");
    }
    sb.append("key=").append(key);
    // The hex digest is uppercased before return.
    return md5Hex(sb.toString()).toUpperCase();
  }

  // DP and PX conversion
  public static int dpToPx(Context context, float dp) {
    // Adding 0.5 before truncation rounds positive values to the nearest pixel, e.g. 10 dp at
    // density 2.75 gives 27.5 + 0.5, truncated to 28.
    float density = context.getResources().getDisplayMetrics().density;
    return (int) (dp * density + 0.5f);
  }

  /**
   * monthInt is 0-based, as from Calendar.MONTH, and is shown 1-based. Formats 1 and 4 omit the
   * year; 3 and 5 reuse the resources of 2 and 4 with day and month swapped; any other value uses
   * date_format1.
   */
  public static String formatDate(Context context, int dateFormat, int year, int monthInt, int date) {
    switch (dateFormat) {
      case 1:
        return context.getString(R.string.date_format2, monthInt + 1, date);
      case 2:
        return context.getString(R.string.date_format3, year, monthInt + 1, date);
      case 3:
        return context.getString(R.string.date_format3, year, date, monthInt + 1);
      case 4:
        return context.getString(R.string.date_format4, monthInt + 1, date);
      case 5:
        return context.getString(R.string.date_format4, date, monthInt + 1);
      default:
        return context.getString(R.string.date_format1, year, monthInt + 1, date);
    }
  }

  /**
   * Values 1 to 4 pick show_time2 to show_time5; anything else falls back to show_time1.
   */
  public static String getShowTimeLabel(Context context, int i) {
    switch (i) {
      case 1:
        return context.getString(R.string.show_time2);
      case 2:
        return context.getString(R.string.show_time3);
      case 3:
        return context.getString(R.string.show_time4);
      case 4:
        return context.getString(R.string.show_time5);
      default:
        return context.getString(R.string.show_time1);
    }
  }

  /**
   * Counts days from today to the given date when option is 0, and from the given date to today
   * otherwise, so a future date is positive with option 0; month is taken 1-based here, unlike
   * formatDate. Both dates are cut to local midnight and the difference rounded, so a day
   * lengthened or shortened by a daylight-saving change still counts as one; today the 5th and a
   * target of the 10th of the same month give 5.
   */
  public static int daysBetween(int option, int year, int month, int day) {
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    // current date
    int currentMonth = cal.get(Calendar.MONTH);
    int currentDay = cal.get(Calendar.DAY_OF_MONTH);
    int currentYear = cal.get(Calendar.YEAR);
    Date startDate = null, endDate = null;
    try {
      if (option == 0) {
        // Months and days are joined unpadded, such as 3 rather than 03, which SimpleDateFormat
        // still parses under the yyyy-MM-dd pattern.
        startDate = sdf.parse(currentYear + "-" + (currentMonth + 1) + "-" + currentDay);
        endDate = sdf.parse(year + "-" + month + "-" + day);
      } else {
        startDate = sdf.parse(year + "-" + month + "-" + day);
        endDate = sdf.parse(currentYear + "-" + (currentMonth + 1) + "-" + currentDay);
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }

    cal.setTime(startDate);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    long startDateMs = cal.getTime().getTime();

    cal = Calendar.getInstance();
    cal.setTime(endDate);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    long endDateMs = cal.getTime().getTime();

    long diffMs = endDateMs - startDateMs;
    long diffDays = Math.round(diffMs / (1000.0 * 60 * 60 * 24));
    return (int) diffDays;
  }

  // Get AM/PM
  public static String getAmPm(Calendar calendar) {
    int ampm = calendar.get(Calendar.AM_PM);
    if (ampm == Calendar.PM) {
      return "PM";
    }
    return "AM";
  }

  // Format: 12-hour clock hour, zero-padded
  public static String formatHour12(Calendar calendar) {
    // HOUR runs 0 to 11, so noon and midnight read 0 and are shown as 12; 13:05 gives 01.
    int hour = calendar.get(Calendar.HOUR);
    if (hour == 0) {
      hour = 12;
    }
    return (hour < 10 ? "0" : "") + hour;
  }

  public static String formatHour24(Calendar calendar) {
    // HOUR_OF_DAY runs 0 to 23 and is padded to two digits, so 7 gives 07.
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    return (hour < 10 ? "0" : "") + hour;
  }

  /**
   * Returns the first index holding a string equal to s, or 0 when none does, so a miss looks the
   * same as a match at index 0; a null s throws NullPointerException.
   */
  public static int indexOfString(String[] list, String s) {
    for (int i = 0; i < list.length; i++) {
      if (s.equals(list[i])) {
        return i;
      }
    }
    // Default 0 index
    return 0;
  }

  /**
   * Padded to two digits like the hour helpers, so 5 gives 05.
   */
  public static String formatMinute(Calendar calendar) {
    int minute = calendar.get(Calendar.MINUTE);
    return (minute < 10 ? "0" : "") + minute;
  }

  public static String formatSecond(Calendar calendar) {
    int second = calendar.get(Calendar.SECOND);
    return (second < 10 ? "0" : "") + second;
  }

  // The clock's text from the time strings: 24 hours or 12 with AM/PM, with or without seconds
  public static String formatTime(Context context, Calendar calendar, boolean is24Hour, boolean showSeconds) {
    String hour = is24Hour ? formatHour24(calendar) : formatHour12(calendar);
    if (showSeconds) {
      // The seconds variants take one more argument than the plain ones, and the AM/PM variants
      // one more again, in hour, minute, second, marker order.
      return is24Hour ? context.getString(R.string.time_withseconds, hour, formatMinute(calendar), formatSecond(calendar))
          : context.getString(R.string.time_withseconds_AMPM, hour, formatMinute(calendar), formatSecond(calendar), getAmPm(calendar));
    }
    return is24Hour ? context.getString(R.string.time_noseconds, hour, formatMinute(calendar))
        : context.getString(R.string.time_noseconds_AMPM, hour, formatMinute(calendar), getAmPm(calendar));
  }

  /**
   * Returns the current window's bounds height in pixels on API 30 and later, and the display's
   * real height, system bars included, on older releases.
   */
  public static int getScreenHeight(Activity activity) {
    if (Build.VERSION.SDK_INT >= 30) {
      WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();

      windowMetrics.getWindowInsets()
              .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

      return windowMetrics.getBounds().height();
    }
    // if < API30
    DisplayMetrics displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
    return displayMetrics.heightPixels;
  }

  /**
   * Same split as getScreenHeight, for the width.
   */
  public static int getScreenWidth(Activity activity) {
    if (Build.VERSION.SDK_INT >= 30) {
      WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();

      windowMetrics.getWindowInsets()
              .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

      return windowMetrics.getBounds().width();
    }
    // if < API30
    DisplayMetrics displayMetrics = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
    return displayMetrics.widthPixels;
  }

  // Number to English words
  public static String numberToWords(int input) {
    String res;
    // Covers 1 to 23 and the tens 30, 40 and 50; every other value, including 0 and 24 to 29,
    // returns Clock.
    switch (input) {
      case 1:
        res = "One";
        break;
      case 2:
        res = "Two";
        break;
      case 3:
        res = "Three";
        break;
      case 4:
        res = "Four";
        break;
      case 5:
        res = "Five";
        break;
      case 6:
        res = "Six";
        break;
      case 7:
        res = "Seven";
        break;
      case 8:
        res = "Eight";
        break;
      case 9:
        res = "Nine";
        break;
      case 10:
        res = "Ten";
        break;
      case 11:
        res = "Eleven";
        break;
      case 12:
        res = "Twelve";
        break;
      case 13:
        res = "Thirteen";
        break;
      case 14:
        res = "Fourteen";
        break;
      case 15:
        res = "Fifteen";
        break;
      case 16:
        res = "Sixteen";
        break;
      case 17:
        res = "Seventeen";
        break;
      case 18:
        res = "Eighteen";
        break;
      case 19:
        res = "Nineteen";
        break;
      case 20:
        res = "Twenty";
        break;
      case 21:
        res = "Twenty One";
        break;
      case 22:
        res = "Twenty Two";
        break;
      case 23:
        res = "Twenty Three";
        break;
      case 30:
        res = "Thirty";
        break;
      case 40:
        res = "Forty";
        break;
      case 50:
        res = "Fifty";
        break;
      default:
        res = "Clock";
        break;
    }
    return res;
  }

  /**
   * month is 0-based as in Calendar.MONTH: 1 is Feb through 11 Dec, and 0 or any value outside 1
   * to 11 gives Jan; September is shown as Sept.
   */
  public static String getMonthName(int month) {
    String text;
    switch (month) {
      case 1:
        text = "Feb";
        break;
      case 2:
        text = "Mar";
        break;
      case 3:
        text = "Apr";
        break;
      case 4:
        text = "May";
        break;
      case 5:
        text = "Jun";
        break;
      case 6:
        text = "Jul";
        break;
      case 7:
        text = "Aug";
        break;
      case 8:
        text = "Sept";
        break;
      case 9:
        text = "Oct";
        break;
      case 10:
        text = "Nov";
        break;
      case 11:
        text = "Dec";
        break;
      default:
        text = "Jan";
        break;
    }
    return text;
  }

  /**
   * Expects Calendar day-of-week constants; Sunday and any value outside Monday to Saturday give
   * Sun, and Thursday is shortened to Thur.
   */
  public static String getWeekdayShort(int weekday) {
    String text;
    switch (weekday) {
      case Calendar.MONDAY:
        text = "Mon";
        break;
      case Calendar.TUESDAY:
        text = "Tue";
        break;
      case Calendar.WEDNESDAY:
        text = "Wed";
        break;
      case Calendar.THURSDAY:
        text = "Thur";
        break;
      case Calendar.FRIDAY:
        text = "Fri";
        break;
      case Calendar.SATURDAY:
        text = "Sat";
        break;
      // default Sunday
      default:
        text = "Sun";
        break;
    }
    return text;
  }

  /**
   * Same mapping as getWeekdayShort, but the text comes from string resources and so follows the
   * resource configuration's locale.
   */
  public static String getWeekdayName(Context context, int weekday) {
    int weekdayText;
    switch (weekday) {
      case Calendar.MONDAY:
        weekdayText = R.string.monday;
        break;
      case Calendar.TUESDAY:
        weekdayText = R.string.tuesday;
        break;
      case Calendar.WEDNESDAY:
        weekdayText = R.string.wednesday;
        break;
      case Calendar.THURSDAY:
        weekdayText = R.string.thursday;
        break;
      case Calendar.FRIDAY:
        weekdayText = R.string.friday;
        break;
      case Calendar.SATURDAY:
        weekdayText = R.string.saturday;
        break;
      // default Sunday
      default:
        weekdayText = R.string.sunday;
        break;
    }
    return context.getString(weekdayText);
  }

  /**
   * Returns the local current year as decimal text.
   */
  public static String getCurrentYear() {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    String n = "";
    n = String.valueOf(year);
    return n;
  }

  /**
   * Returns 0 when the package lookup throws NameNotFoundException.
   */
  public static int getVersionCode(Context context) {
    int versionCode = 0;
    PackageManager manager = context.getPackageManager();
    PackageInfo info = null;
    try {
      info = manager.getPackageInfo(context.getPackageName(), 0);
      versionCode = info.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  /**
   * Maps options 1 to 4 to 15, 30, 45 and 60 seconds in milliseconds; any other option gives 5
   * seconds.
   */
  public static int getIntervalMillis(int option) {
    switch (option) {
      case 1:
        return 15000;
      case 2:
        return 30000;
      case 3:
        return 45000;
      case 4:
        return 60000;
      default:
        return 5000;
    }
  }

  public static String mapDigit(int val) {
    // For 1 to 8 returns 9 minus val as text, so 3 gives 6; every other value, including 0 and 9,
    // gives 9.
    if (val == 1)
      return "8";
    else if (val == 2)
      return "7";
    else if (val == 3)
      return "6";
    else if (val == 4)
      return "5";
    else if (val == 5)
      return "4";
    else if (val == 6)
      return "3";
    else if (val == 7)
      return "2";
    else if (val == 8)
      return "1";
    else
      return "9";
  }

  public static String padTwoDigits(int n) {
    // Values below 10 get one leading zero, so 7 gives 07; 10 and above are returned as is.
    if (n < 10) {
      return "0" + n;
    }
    return n + "";
  }
}
