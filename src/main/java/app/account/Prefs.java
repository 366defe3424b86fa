/*
 * Gives the app static, typed access to the settings of the clock and its display modules.
 * initPreferences opens two SharedPreferences files once and stores them in static fields, and
 * every nested class reads its own keys from them. The getters turn stored strings, ints and
 * booleans into ready values, and fall back to a literal default whenever a key is absent.
 * countEnabledModules polls each module's isEnabled, and ModuleInfo lists the same modules by name
 * and icon in the same order. The getters dereference the static fields, so initPreferences has to
 * run before any of them; saveData writes into the same "data" file that PurchasePrefs reads.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

import pink.left.l_clock.R;

/**
 * Holds only static state and static helpers. The nested classes share the two fields below
 * instead of each taking a Context, which is why one early init call serves all of them.
 */
public class Prefs {
    /**
     * Settings file read by every module getter. It stays null until initPreferences runs, so a
     * getter called before that throws NullPointerException.
     */
    public static SharedPreferences preferences;
    /**
     * The separate "data" file for built-in values. PurchasePrefs reads it and saveData writes to
     * it.
     */
    public static SharedPreferences dataPreferences;


    /**
     * 初始化SharedPreference
     */
    public static void initPreferences(Context context) {
        // The file name is the package name plus "_preferences", the same file
        // PreferenceManager.getDefaultSharedPreferences opens. Values written through the default
        // preference file are therefore exactly what these getters see.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Android caches one SharedPreferences object per file name within a process. This field
        // and the instance saveData fetches for "data" are the same object, so each sees the
        // other's writes at once.
        dataPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    /**
     * 已经启用的插件数量
     */

    public static int countEnabledModules() {
        // Makes one check per module, 17 in all, in the same order as ModuleInfo.moduleNames.
        // Every isEnabled defaults to false, so a module counts only once true was stored under
        // its enable key. With only the time and weather flags set, the result is 2. A new module
        // needs a line here as well as entries in both ModuleInfo arrays to keep the count and the
        // lists in step.
        int num = 0;
        if (TimePrefs.isEnabled()) num++;
        if (CountDownPrefs.isEnabled()) num++;
        if (DaysGonePrefs.isEnabled()) num++;
        if (YearProgressPrefs.isEnabled()) num++;
        if (TomatoPrefs.isEnabled()) num++;
        if (WeiboPrefs.isEnabled()) num++;
        if (BilibiliPrefs.isEnabled()) num++;
        if (ZhihuPrefs.isEnabled()) num++;
        if (SspaiPrefs.isEnabled()) num++;
        if (NeteaseMusicPrefs.isEnabled()) num++;
        if (CoolApkPrefs.isEnabled()) num++;
        if (YoutubePrefs.isEnabled()) num++;
        if (TwitterPrefs.isEnabled()) num++;
        if (SteamPrefs.isEnabled()) num++;
        if (NintendoSwitchPrefs.isEnabled()) num++;
        if (EmoticonPrefs.isEnabled()) num++;
        if (WeatherPrefs.isEnabled()) num++;
        return num;
    }

    /**
     * 保存内置数据
     */
    public static void saveData(Context context, String key, String value) {
        // Fetches the "data" file through the given Context instead of the static field, so it
        // does not depend on initPreferences having run. Because the file name matches, after init
        // it is the same object as dataPreferences.
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // apply updates the in-memory map right away and writes to disk in the background. A later
        // read through dataPreferences already returns the new string, but no success or failure
        // of the disk write comes back to the caller.
        editor.apply();
    }

    /**
     * Reads from the "data" file rather than the settings file.
     */
    public static class PurchasePrefs {
        public static boolean isPurchased() {
            // Stays false until a boolean true is stored under "isBuy". The key has to hold a
            // boolean, since getBoolean throws ClassCastException for another stored type.
            return dataPreferences.getBoolean("isBuy", false);
        }
    }

    /**
     * Error display settings that are not tied to any one module.
     */
    public static class ErrorPrefs {
        public static int getErrorColor() {
            // Returns -65450 while the key is unset. The key has to hold an int, or getInt throws
            // ClassCastException.
            return preferences.getInt("error_color", -65450);
        }

        public static int getNetErrorMode() {
            // The mode is stored as a numeric string and converted here. A stored value that does
            // not parse as an int throws NumberFormatException; the default "0" gives 0.
            return Integer.parseInt(preferences.getString("net_error_mode", "0"));
        }
    }

    /**
     * Two parallel arrays with 17 entries each. Position i in moduleNames and position i in
     * moduleIcons describe the same module, and both follow the order countEnabledModules checks.
     * Index 0 is Time with time_round.svg; index 16 is Weather with day.svg.
     */
    public static class ModuleInfo {
        public static String[] moduleNames = {"Time", "CountDown", "DaysGone", "YearProgress", "Tomato", "Weibo", "Bilibili", "Zhihu", "Sspai", "NeteaseMusic", "CoolApk", "YouTube", "Twitter", "Steam", "NintendoSwitch", "Emoticon", "Weather"};
        /**
         * Icon file names do not always spell out the module name: index 14 pairs with ns.svg and
         * index 16 with day.svg. Look icons up by index rather than building a file name from
         * moduleNames.
         */
        public static String[] moduleIcons = {"time_round.svg", "countdown.svg", "daysgone.svg", "yearprogress.svg", "tomato.svg", "weibo.svg", "bilibili.svg", "zhihu.svg", "sspai.svg", "neteasecloudmusic.svg", "coolapk.svg", "youtube.svg", "twitter.svg", "steam.svg", "ns.svg", "emoticon.svg", "day.svg"};
    }

    /**
     * Clock settings. Sizes and choices are numeric strings parsed to int, colors are stored ints,
     * and toggles are booleans, each with its own default.
     */
    public static class TimePrefs {
        public static boolean isEnabled() {
            return preferences.getBoolean("time_enable", false);
        }

        /**
         * Stored as an int, unlike the string-backed choices in this class, so it has to be
         * written with putInt. A string under this key makes getInt throw ClassCastException.
         */
        public static int getClockStyle() {
            return preferences.getInt("clockStyle", 0);
        }

        public static int getTextSize() {
            // Reads the stored string twice. If it is empty, the default string is parsed instead,
            // because Integer.parseInt on an empty string throws NumberFormatException. Stored ""
            // gives 100, stored "72" gives 72, and a missing key gets "100" straight from
            // getString. Non-numeric text such as "abc" still throws. The same guard recurs in
            // every text-size getter below, each with its own default.
            return Integer.parseInt(!preferences.getString("time_textsize", "100").equals("") ? preferences.getString("time_textsize", "100") : "100");
        }

        public static int getElseTextSize() {
            // Same guard, default 25. It applies to the secondary text drawn beside the main time.
            return Integer.parseInt(!preferences.getString("time_else_textsize", "25").equals("") ? preferences.getString("time_else_textsize", "25") : "25");
        }

        public static int getStyle1TextSize() {
            return Integer.parseInt(!preferences.getString("time_style1_text_size", "50").equals("") ? preferences.getString("time_style1_text_size", "50") : "50");
        }

        public static int getStyle2DateWeekTextSize() {
            return Integer.parseInt(!preferences.getString("style2_date_week_textsize", "20").equals("") ? preferences.getString("style2_date_week_textsize", "20") : "20");
        }

        public static int getStyle1DateSize() {
            return Integer.parseInt(!preferences.getString("time_style1_date_size", "15").equals("") ? preferences.getString("time_style1_date_size", "15") : "15");
        }

        public static int getLunarColor() {
            return preferences.getInt("timeP_lunarcolor", 0xffcbcbcb);
        }

        public static int getColor() {
            return preferences.getInt("timeP_color", 0xffffffff);
        }

        public static int getDateColor() {
            return preferences.getInt("timeP_datecolor", 0xffcbcbcb);
        }

        public static int getStyle1ItsColor() {
            return preferences.getInt("timeP_style1_itscolor", 0xfffe4d3f);
        }

        public static int getStyle2CircleColor() {
            return preferences.getInt("timeP_style2_circle_color", 0xffffffff);
        }

        public static int getWeekColor() {
            return preferences.getInt("timeP_weekcolor", 0xffcbcbcb);
        }

        public static int getBinarySize() {
            // Has no empty-string fallback, unlike the text sizes. The stored value has to be
            // numeric text, and an absent key gives 5.
            return Integer.parseInt(preferences.getString("binary_size", "5"));
        }

        public static int getStyle2DateWeekColor() {
            return preferences.getInt("timeP_style2_date_week_color", 0xffb7b7b7);
        }

        public static int getStyle1DateColor() {
            return preferences.getInt("timeP_style1_date_color", 0xffffffff);
        }

        public static int getStyle1TimeColor() {
            return preferences.getInt("timeP_style1_time_color", 0xffffffff);
        }

        public static boolean isShowSecond() {
            return preferences.getBoolean("time_second", false);
        }

        public static boolean is24Hour() {
            return preferences.getBoolean("time_24", false);
        }

        public static boolean isShowLunar() {
            return preferences.getBoolean("time_lunar", false);
        }

        public static int getDateFormat() {
            // Returns the stored index as an int. 0 applies only when the key is missing, and
            // non-numeric text throws NumberFormatException.
            return Integer.parseInt(preferences.getString("time_dateformat", "0"));
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("time_showtime", "0"));
            // Maps a stored choice index to a display duration in milliseconds: 0 gives 5000, 1
            // gives 15000, 2 gives 30000, 3 gives 45000 and 4 gives 60000. Case 0 shares its
            // branch with default, so any other integer, such as 9 or -1, also yields 5000. Only
            // non-numeric text fails, and it throws before the switch. Every module's getShowTime
            // uses this same table under its own key.
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }

        public static boolean isShowDate() {
            return preferences.getBoolean("time_date", false);

        }

        public static boolean isShowWeek() {
            return preferences.getBoolean("time_week", false);
        }


        public static boolean isStyle1DateAndWeek() {
            // Defaults to true, unlike the other clock toggles, which default to false.
            return preferences.getBoolean("time_style1_date_and_week", true);
        }

        public static boolean isStyle2DateAndWeek() {
            return preferences.getBoolean("time_style2_date_and_week", true);
        }
    }

    /**
     * Stores the countdown target as separate year, month and day ints, plus display settings.
     * Each date part falls back to the current Calendar when unset, so an unconfigured countdown
     * still has a date.
     */
    public static class CountDownPrefs {
        public static int getDay() {
            // A fresh Calendar in the default time zone and locale, read at call time. The default
            // therefore moves as the real date changes.
            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DAY_OF_MONTH);
            // With no stored day, returns tomorrow's day-of-month number; on the 14th it returns
            // 15. Only the number is incremented, and the month and year defaults are computed
            // separately.
            return preferences.getInt("count_down_day", day + 1);
        }

        public static int getColor() {
            return preferences.getInt("countdown_color", 0xffffffff);
        }

        public static int getDayTextSize() {
            // Same empty-string guard as the clock sizes, default 60; the description size below
            // defaults to 80.
            return Integer.parseInt(!preferences.getString("countdown_day_textsize", "60").equals("") ? preferences.getString("countdown_day_textsize", "60") : "60");
        }

        public static String getDescription() {
            return preferences.getString("count_down_des", "");
        }

        public static int getDescriptionColor() {
            return preferences.getInt("countdown_des_color", 0xffffffff);
        }

        public static int getDescriptionTextSize() {
            return Integer.parseInt(!preferences.getString("countdown_des_textsize", "80").equals("") ? preferences.getString("countdown_des_textsize", "80") : "80");
        }

        public static boolean isEnabled() {
            return preferences.getBoolean("count_down_enable", false);
        }

        public static int getMode() {
            // String-backed mode parsed to int; non-numeric text throws NumberFormatException.
            return Integer.parseInt(preferences.getString("count_down_mode", "0"));
        }

        public static int getMonth() {
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            // Calendar.MONTH is zero-based, so adding 1 turns 0..11 into 1..12. An unset month in
            // the first month of the year returns 1. Stored values are read on that same 1-based
            // scale.
            return preferences.getInt("count_down_month", month + 1);
        }

        public static int getYear() {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // The current year is used unchanged. With nothing stored, the three date getters
            // together describe tomorrow's day number in the current month and year.
            return preferences.getInt("count_down_year", year);
        }

        public static int getPictureSize() {
            // Numeric string without the empty guard; a missing key gives 5.
            return Integer.parseInt(preferences.getString("countdown_picture_size", "5"));
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("count_down_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }
    }

    /**
     * Same shape as CountDownPrefs, but with its own keys and a default day of today rather than
     * tomorrow.
     */
    public static class DaysGonePrefs {
        public static int getDay() {
            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Today's day-of-month with no offset, unlike CountDownPrefs.getDay, which adds one.
            return preferences.getInt("days_gone_day", day);
        }

        public static int getColor() {
            return preferences.getInt("daysgone_color", 0xffffffff);
        }

        public static int getDayTextSize() {
            return Integer.parseInt(!preferences.getString("daysgone_day_textsize", "60").equals("") ? preferences.getString("daysgone_day_textsize", "60") : "60");
        }

        public static String getDescription() {
            return preferences.getString("days_gone_des", "");
        }

        public static int getDescriptionColor() {
            return preferences.getInt("daysgone_des_color", 0xffffffff);
        }

        public static int getDescriptionTextSize() {
            return Integer.parseInt(!preferences.getString("daysgone_des_textsize", "80").equals("") ? preferences.getString("daysgone_des_textsize", "80") : "80");
        }

        public static boolean isEnabled() {
            return preferences.getBoolean("days_gone_enable", false);
        }

        public static int getMode() {
            return Integer.parseInt(preferences.getString("days_gone_mode", "0"));
        }

        public static int getMonth() {
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            // Same zero-based Calendar.MONTH correction: the stored or default month is 1..12.
            return preferences.getInt("days_gone_month", month + 1);
        }

        public static int getYear() {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            return preferences.getInt("days_gone_year", year);
        }

        public static int getPictureSize() {
            return Integer.parseInt(preferences.getString("daysgone_picture_size", "5"));
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("days_gone_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }
    }

    /**
     * Year progress settings: five colors and two text sizes. Unlike most modules it has no
     * picture size or date of its own.
     */
    public static class YearProgressPrefs {
        public static boolean isEnabled() {
            return preferences.getBoolean("year_progress_enable", false);
        }

        public static int getBackgroundColor() {
            return preferences.getInt("yp_background_color", 0xffffffff);
        }

        public static int getEdgeColor() {
            return preferences.getInt("yp_edge_color", 0xffffffff);
        }

        public static int getPercentColor() {
            return preferences.getInt("yp_percent_color", 0xffffffff);
        }

        public static int getPercentTextSize() {
            // Empty-string guarded like the other sizes; percent and year text both default to 15.
            return Integer.parseInt(!preferences.getString("yp_percent_textsize", "15").equals("") ? preferences.getString("yp_percent_textsize", "15") : "15");
        }

        public static int getProgressBarColor() {
            return preferences.getInt("yp_progressbar_color", 0xffffffff);
        }

        public static int getYearColor() {
            return preferences.getInt("yp_year_color", 0xffffffff);
        }

        public static int getYearTextSize() {
            return Integer.parseInt(!preferences.getString("yp_year_textsize", "15").equals("") ? preferences.getString("yp_year_textsize", "15") : "15");
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("year_progress_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }
    }

    /**
     * Durations are plain numbers parsed from strings, and their unit is set by whoever reads
     * them. With nothing stored, work is 25, long rest 15 and short rest 5.
     */
    public static class TomatoPrefs {
        public static boolean isEnabled() {
            return preferences.getBoolean("tomato_enable", false);
        }

        public static int getWorkTime() {
            // An empty stored string falls back to 25 instead of throwing; other non-numeric text
            // still throws NumberFormatException.
            return Integer.parseInt(!preferences.getString("tomato_work_time", "25").equals("") ? preferences.getString("tomato_work_time", "25") : "25");
        }

        public static int getLongRestTime() {
            return Integer.parseInt(!preferences.getString("tomato_longrest_time", "15").equals("") ? preferences.getString("tomato_longrest_time", "15") : "15");
        }

        public static int getShortRestTime() {
            return Integer.parseInt(!preferences.getString("tomato_shortrest_time", "5").equals("") ? preferences.getString("tomato_shortrest_time", "5") : "5");
        }

        public static int getPictureSize() {
            // Unlike the other modules' picture sizes, this one has the empty-string fallback, so
            // both an empty and a missing value give 5.
            return Integer.parseInt(!preferences.getString("tomato_picture_size", "5").equals("") ? preferences.getString("tomato_picture_size", "5") : "5");
        }

        public static int getStateColor() {
            return preferences.getInt("tomato_state_color", 0xffffffff);
        }

        public static int getStateTextSize() {
            return Integer.parseInt(!preferences.getString("tomato_state_textsize", "20").equals("") ? preferences.getString("tomato_state_textsize", "20") : "20");
        }

        public static int getTimeTextSize() {
            return Integer.parseInt(!preferences.getString("tomato_time_textsize", "80").equals("") ? preferences.getString("tomato_time_textsize", "80") : "80");
        }

        public static int getUnworkColor() {
            return preferences.getInt("tomato_unwork_color", 0xffffffff);
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("tomato_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }
    }

    /**
     * One identifier string plus display settings. getContainerId returns an empty string when no
     * identifier was stored.
     */
    public static class WeiboPrefs {
        public static String getContainerId() {
            return preferences.getString("weibo_containerid", "");
        }

        public static boolean isEnabled() {
            return preferences.getBoolean("weibo_enable", false);
        }

        public static int getPictureSize() {
            // Parsed directly, so the stored text has to be numeric; a missing key gives 5.
            return Integer.parseInt(preferences.getString("weibo_picture_size", "5"));
        }

        public static int getColor() {
            return preferences.getInt("weibo_color", 0xffffffff);
        }

        public static int getTextSize() {
            return Integer.parseInt(!preferences.getString("weibo_textsize", "60").equals("") ? preferences.getString("weibo_textsize", "60") : "60");
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("weibo_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }
    }

    /**
     * Unlike the string-backed modes in other classes, getMode here reads an int key.
     */
    public static class BilibiliPrefs {
        public static boolean isEnabled() {
            return preferences.getBoolean("bilibili_enable", false);
        }

        public static int getMode() {
            // "bili_mode_n" has to hold an int. If a string was stored under it, getInt throws
            // ClassCastException.
            return preferences.getInt("bili_mode_n", 0);
        }

        public static int getColor() {
            return preferences.getInt("bili_color", 0xffffffff);
        }

        public static String getSessdata() {
            // Returns the stored string as is, without trimming or checking; an empty string comes
            // back when nothing was stored.
            return preferences.getString("bilibili_sessdata", "");
        }

        public static String getUid() {
            return preferences.getString("bilibili_uid", "");
        }

        public static int getTextSize() {
            return Integer.parseInt(!preferences.getString("bili_textsize", "60").equals("") ? preferences.getString("bili_textsize", "60") : "60");
        }

        public static int getPictureSize() {
            return Integer.parseInt(preferences.getString("bili_picture_size", "5"));
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("bilibili_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }
    }

    /**
     * Same layout as WeiboPrefs, under its own key prefix: an id string, an enable flag, a picture
     * size, a color, a text size and a display duration.
     */
    public static class ZhihuPrefs {
        public static String getId() {
            return preferences.getString("zhihu_id", "");
        }

        public static boolean isEnabled() {
            return preferences.getBoolean("zhihu_enable", false);
        }

        public static int getPictureSize() {
            // Numeric string without the empty guard, default 5.
            return Integer.parseInt(preferences.getString("zhihu_picture_size", "5"));
        }

        public static int getColor() {
            return preferences.getInt("zhihu_color", 0xffffffff);
        }

        public static int getTextSize() {
            return Integer.parseInt(!preferences.getString("zhihu_textsize", "60").equals("") ? preferences.getString("zhihu_textsize", "60") : "60");
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("zhihu_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }


    }

    /**
     * Identical in layout and defaults to ZhihuPrefs; only the key prefix differs. A change to the
     * shared parsing rules has to be made in each of these classes separately.
     */
    public static class SspaiPrefs {
        public static String getId() {
            return preferences.getString("sspai_id", "");
        }

        public static boolean isEnabled() {
            return preferences.getBoolean("sspai_enable", false);
        }

        public static int getPictureSize() {
            return Integer.parseInt(preferences.getString("sspai_picture_size", "5"));
        }

        public static int getColor() {
            return preferences.getInt("sspai_color", 0xffffffff);
        }

        public static int getTextSize() {
            return Integer.parseInt(!preferences.getString("sspai_textsize", "60").equals("") ? preferences.getString("sspai_textsize", "60") : "60");
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("sspai_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }


    }

    /**
     * Single-id layout again. The id string defaults to empty, and the numeric settings use the
     * usual defaults of 5 and 60.
     */
    public static class NeteaseMusicPrefs {
        public static String getMusicId() {
            return preferences.getString("netease_music_id", "");
        }

        public static boolean isEnabled() {
            return preferences.getBoolean("netease_music_enable", false);
        }

        public static int getPictureSize() {
            return Integer.parseInt(preferences.getString("netease_music_picture_size", "5"));
        }

        public static int getColor() {
            return preferences.getInt("netease_music_color", 0xffffffff);
        }

        public static int getTextSize() {
            return Integer.parseInt(!preferences.getString("netease_music_textsize", "60").equals("") ? preferences.getString("netease_music_textsize", "60") : "60");
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("netease_music_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }
    }

    /**
     * Keeps a user id string alongside the usual picture size, color, text size and duration keys.
     */
    public static class CoolApkPrefs {

        public static String getUid() {
            return preferences.getString("coolapk_uid", "");
        }

        public static boolean isEnabled() {
            return preferences.getBoolean("coolapk_enable", false);
        }

        public static int getPictureSize() {
            return Integer.parseInt(preferences.getString("coolapk_picture_size", "5"));
        }

        public static int getColor() {
            return preferences.getInt("coolapk_color", 0xffffffff);
        }

        public static int getTextSize() {
            return Integer.parseInt(!preferences.getString("coolapk_textsize", "60").equals("") ? preferences.getString("coolapk_textsize", "60") : "60");
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("coolapk_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }


    }

    /**
     * Keeps both a channel id and an API key as strings, each empty when unset.
     */
    public static class YoutubePrefs {

        public static String getChannelId() {
            return preferences.getString("youtube_channelid", "");
        }

        public static String getApiKey() {
            return preferences.getString("youtube_apikey", "");
        }

        public static boolean isEnabled() {
            return preferences.getBoolean("youtube_enable", false);
        }

        public static int getPictureSize() {
            // Defaults to 2 rather than the 5 most modules use, and is parsed without the
            // empty-string guard.
            return Integer.parseInt(preferences.getString("youtube_picture_size", "2"));
        }

        public static int getColor() {
            return preferences.getInt("youtube_color", 0xffffffff);
        }

        public static int getTextSize() {
            return Integer.parseInt(!preferences.getString("youtube_textsize", "60").equals("") ? preferences.getString("youtube_textsize", "60") : "60");
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("youtube_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }
    }

    /**
     * Same single-id layout as the other social modules, with defaults of 5 for picture size and
     * 60 for text size.
     */
    public static class TwitterPrefs {
        public static String getId() {
            return preferences.getString("twitter_id", "");
        }

        public static boolean isEnabled() {
            return preferences.getBoolean("twitter_enable", false);
        }

        public static int getPictureSize() {
            return Integer.parseInt(preferences.getString("twitter_picture_size", "5"));
        }

        public static int getColor() {
            return preferences.getInt("twitter_color", 0xffffffff);
        }

        public static int getTextSize() {
            return Integer.parseInt(!preferences.getString("twitter_textsize", "60").equals("") ? preferences.getString("twitter_textsize", "60") : "60");
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("twitter_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }

    }

    /**
     * Keeps a mode, three identifier strings, two colors and two text sizes. getModeName turns the
     * mode into a label for display.
     */
    public static class SteamPrefs {

        public static int getMode() {
            // String-backed, unlike NintendoSwitchPrefs.getMode, so the value is stored as numeric
            // text and parsed.
            return Integer.parseInt(preferences.getString("steam_mode", "0"));
        }

        /**
         * Resolves a mode number to a localized label from string resources. It needs a Context
         * because the labels live in resources, not in the preferences.
         */
        public static String getModeName(Context context, int mode) {
            String s;
            // The resource suffix is one higher than the mode: 1 picks steam_mode2 and 2 picks
            // steam_mode3. 0 and any other number fall to steam_mode1, so an unknown mode still
            // gets a label. With nothing stored, getMode returns 0, which gives steam_mode1.
            switch (mode) {
                case 1:
                    s = context.getString(R.string.steam_mode2);
                    break;
                case 2:
                    s = context.getString(R.string.steam_mode3);
                    break;
                default:
                    s = context.getString(R.string.steam_mode1);
                    break;
            }
            return s;
        }

        public static String getSteamId() {
            // Kept as a string rather than a long, so it comes back exactly as stored.
            return preferences.getString("steam_64id", "");
        }

        public static boolean isEnabled() {
            return preferences.getBoolean("steam_enable", false);
        }

        public static int getHourColor() {
            return preferences.getInt("steam_hr_color", 0xffffffff);
        }

        public static int getHourMinTextSize() {
            return Integer.parseInt(!preferences.getString("steam_hr_min_textsize", "20").equals("") ? preferences.getString("steam_hr_min_textsize", "20") : "20");
        }

        public static String getGameId() {
            return preferences.getString("steam_gameid", "");
        }

        public static String getApiKey() {
            return preferences.getString("steam_apikey", "");
        }

        public static int getColor() {
            return preferences.getInt("steam_color", 0xffffffff);
        }

        public static int getNumberTextSize() {
            // Empty-string guarded like the other sizes, default 80; the hour and minute text size
            // defaults to 20.
            return Integer.parseInt(!preferences.getString("steam_num_textsize", "80").equals("") ? preferences.getString("steam_num_textsize", "80") : "80");
        }

        public static int getPictureSize() {
            return Integer.parseInt(preferences.getString("steam_picture_size", "5"));
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("steam_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }
    }

    /**
     * Mirrors the layout of SteamPrefs, but its mode is an int and it has no API key or game id.
     */
    public static class NintendoSwitchPrefs {

        public static int getMode() {
            // Int-backed like the mode in BilibiliPrefs. A string stored under "ns_mode_n" makes
            // getInt throw ClassCastException.
            return preferences.getInt("ns_mode_n", 0);
        }

        public static String getDeviceId() {
            return preferences.getString("ns_device_id", "");
        }

        public static String getSessionToken() {
            // The device id and session token are plain strings, each empty when unset.
            return preferences.getString("ns_session_token", "");
        }

        public static boolean isEnabled() {
            return preferences.getBoolean("ns_enable", false);
        }

        public static int getHourColor() {
            return preferences.getInt("ns_hr_color", 0xffffffff);
        }

        public static int getHourMinTextSize() {
            return Integer.parseInt(!preferences.getString("ns_hr_min_textsize", "20").equals("") ? preferences.getString("ns_hr_min_textsize", "20") : "20");
        }

        public static int getNumberColor() {
            return preferences.getInt("ns_color", 0xffffffff);
        }

        public static int getNumberTextSize() {
            return Integer.parseInt(!preferences.getString("ns_num_textsize", "80").equals("") ? preferences.getString("ns_num_textsize", "80") : "80");
        }

        public static int getPictureSize() {
            return Integer.parseInt(preferences.getString("ns_picture_size", "5"));
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("ns_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }
    }

    /**
     * Has no id, API key or picture size, only the enable flag, a color, a text size and a
     * duration.
     */
    public static class EmoticonPrefs {
        public static boolean isEnabled() {
            return preferences.getBoolean("emoticon_enable", false);
        }

        public static int getColor() {
            return preferences.getInt("emoticon_color", 0xffffffff);
        }

        public static int getTextSize() {
            // Empty-string guarded, default 100, the same as the clock's main text size.
            return Integer.parseInt(!preferences.getString("emoticon_textsize", "100").equals("") ? preferences.getString("emoticon_textsize", "100") : "100");
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("emoticon_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }
    }

    /**
     * Keeps two location identifiers and an API key as strings, each empty when unset.
     */
    public static class WeatherPrefs {
        public static boolean isEnabled() {
            return preferences.getBoolean("weather_enable", false);
        }

        public static String getCityId() {
            return preferences.getString("weather_cityid", "");
        }

        public static String getLocationId() {
            return preferences.getString("weather_locationid", "");
        }

        public static String getApiKey() {
            return preferences.getString("weather_apikey", "");
        }

        public static int getMode() {
            // String-backed mode: stored numeric text is parsed, a missing key gives 0, and
            // non-numeric text throws NumberFormatException.
            return Integer.parseInt(preferences.getString("weather_mode", "0"));
        }

        public static int getColor() {
            return preferences.getInt("weather_color", 0xffffffff);
        }

        public static int getTextSize() {
            // Empty-string guarded, default 70.
            return Integer.parseInt(!preferences.getString("weather_textsize", "70").equals("") ? preferences.getString("weather_textsize", "70") : "70");
        }

        public static int getShowTime() {
            //返回毫秒
            int time = Integer.parseInt(preferences.getString("weather_showtime", "0"));
            switch (time) {
                case 0:
                default:
                    return 5000;
                case 1:
                    return 15000;
                case 2:
                    return 30000;
                case 3:
                    return 45000;
                case 4:
                    return 60000;
            }
        }
        public static int getPictureSize() {
            // Defaults to 2, like YoutubePrefs, and has no empty-string guard, so the stored text
            // has to be numeric.
            return Integer.parseInt(preferences.getString("weather_picture_size", "2"));
        }
    }
}
