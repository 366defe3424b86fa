package core;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * The Chinese lunar date of a Gregorian day, for the lunar line of the text clock. Covers lunar
 * years 1900 to 2049 through a table of month lengths; earlier or later days fall back to the
 * nearest end of the table.
 */
public class LunarDate {
    /**
     * One entry per lunar year from 1900. Bits 15..4 give months 1..12 (bit set: 30 days, else
     * 29), bits 3..0 the leap month (0: none) and bit 16 the leap month's length (set: 30 days).
     */
    private static final int[] YEAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5d0, 0x14573, 0x052d0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b5a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x055c0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04bd7, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0
    };
    private static final int FIRST_YEAR = 1900;
    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};

    private final int year;
    private final int month;
    private final int day;
    private final boolean leapMonth;

    /** Converts the calendar's own year, month and day (its time of day and zone do not count). */
    public LunarDate(Calendar calendar) {
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        Calendar start = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        start.clear();
        // Lunar 1900-01-01 fell on 31 January 1900.
        start.set(FIRST_YEAR, Calendar.JANUARY, 31);
        int offset = (int) Math.max(0, (utc.getTimeInMillis() - start.getTimeInMillis()) / 86400000L);

        int y = FIRST_YEAR;
        while (y < FIRST_YEAR + YEAR_INFO.length - 1 && offset >= daysInYear(y)) {
            offset -= daysInYear(y);
            y++;
        }
        int leap = leapMonth(y);
        int m = 1;
        boolean isLeap = false;
        while (m <= 12) {
            int length = isLeap ? leapDays(y) : monthDays(y, m);
            if (offset < length) {
                break;
            }
            offset -= length;
            if (!isLeap && m == leap) {
                isLeap = true;
            } else {
                isLeap = false;
                m++;
            }
        }
        if (m > 12) {
            // Past the end of the table: stay on its last day.
            m = 12;
            offset = monthDays(y, 12) - 1;
        }
        this.year = y;
        this.month = m;
        this.day = offset + 1;
        this.leapMonth = isLeap;
    }

    private static int leapMonth(int y) {
        return YEAR_INFO[y - FIRST_YEAR] & 0xf;
    }

    private static int leapDays(int y) {
        return leapMonth(y) == 0 ? 0 : ((YEAR_INFO[y - FIRST_YEAR] & 0x10000) != 0 ? 30 : 29);
    }

    private static int monthDays(int y, int m) {
        return (YEAR_INFO[y - FIRST_YEAR] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    private static int daysInYear(int y) {
        int sum = leapDays(y);
        for (int m = 1; m <= 12; m++) {
            sum += monthDays(y, m);
        }
        return sum;
    }

    /** The year in the sixty-year cycle, e.g. 甲辰年. */
    public String getYearText() {
        return STEMS[(year - 4) % 10] + BRANCHES[(year - 4) % 12] + "年";
    }

    /** The month, e.g. 正月, 闰二月, 腊月. */
    public String getMonthText() {
        return (leapMonth ? "闰" : "") + MONTHS[month - 1] + "月";
    }

    /** The day, e.g. 初一, 十五, 廿三, 三十. */
    @Override
    public String toString() {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
    }
}
