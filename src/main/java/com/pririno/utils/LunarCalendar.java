/*
 * Converts a Gregorian date to a lunar date by counting days from lunar new year 1900. It then
 * removes whole lunar years, then whole months, and the remainder becomes the day. The four
 * private helpers each read the table entry at index year minus 1900, and solarToLunar is the only
 * public method.
 */
package com.pririno.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 公历转农历（1900-01-31 至 2100 年）
 */
public class LunarCalendar {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;

    /**
     * 1900-2100 年每个农历年的月份数据：低 4 位为闰月月份（0 表示无闰月）；
     * 0x8000 >> (月份 - 1) 为 1 表示该月 30 天，否则 29 天；0x10000 为 1 表示闰月 30 天
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x18da3, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x1b0b6, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04db0, 0x025b0, 0x18573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x1ad47, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096e5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0bca4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x05270, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4f0, 0x05260, 0x0ea65, 0x0d520,
            0x0daa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x092d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520
    };

    /**
     * @param year      公历年
     * @param month     公历月，1-12
     * @param monthDay  公历日
     * @return {农历年, 农历月(1-12), 农历日(1-30), 是否闰月(1 是, 0 否)}
     */
    public static int[] solarToLunar(int year, int month, int monthDay) {
        // Both calendars use UTC and are cleared, so hours, daylight-saving shifts and
        // milliseconds cannot disturb the whole-day division.
        Calendar base = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        base.clear();
        base.set(MIN_YEAR, 0, 31); // 农历 1900 年正月初一
        Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        date.clear();
        date.set(year, month - 1, monthDay);
        // Whole days between the two midnights; for example, 1 Feb 1900 gives offset 1, which
        // passes through both loops unchanged and comes out as year 1900, month 1, day 2.
        int offset = (int) ((date.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);

        int lunarYear = MIN_YEAR;
        // Subtracts whole lunar years until the remainder fits in one year; the MAX_YEAR bound
        // keeps the table index in range.
        while (lunarYear < MAX_YEAR && offset >= yearDays(lunarYear)) {
            offset -= yearDays(lunarYear);
            lunarYear++;
        }
        int leapMonth = leapMonth(lunarYear);
        int lunarMonth = 1;
        boolean isLeap = false;
        while (true) {
            // While isLeap is set, the current step is the leap month that follows lunarMonth, so
            // its length comes from leapDays.
            int days = isLeap ? leapDays(lunarYear) : monthDays(lunarYear, lunarMonth);
            // The second condition stops at the last month of the year so any remainder there
            // becomes the day; when leapMonth is 12 it stops only after the leap twelfth month.
            if (offset < days || (lunarMonth == 12 && (isLeap || leapMonth != 12))) {
                break;
            }
            offset -= days;
            // After the regular month equal to leapMonth comes its leap copy with the same number:
            // with leapMonth 4 the order is 1, 2, 3, 4, leap 4, 5.
            if (!isLeap && lunarMonth == leapMonth) {
                isLeap = true;
            } else {
                isLeap = false;
                lunarMonth++;
            }
        }
        // offset is zero-based within the month, so offset 0 becomes day 1.
        return new int[]{lunarYear, lunarMonth, offset + 1, isLeap ? 1 : 0};
    }

    /** 农历 y 年的总天数 */
    private static int yearDays(int y) {
        // 348 is twelve 29-day months; the loop visits the twelve bits from 0x8000 down to 0x10
        // and adds one day for each bit that is set.
        int sum = 348;
        for (int i = 0x8000; i > 0x8; i >>= 1) {
            if ((LUNAR_INFO[y - MIN_YEAR] & i) != 0) {
                sum += 1;
            }
        }
        return sum + leapDays(y);
    }

    /** 农历 y 年闰月的天数，无闰月为 0 */
    private static int leapDays(int y) {
        if (leapMonth(y) != 0) {
            return (LUNAR_INFO[y - MIN_YEAR] & 0x10000) != 0 ? 30 : 29;
        }
        return 0;
    }

    /** 农历 y 年闰哪个月，无闰月为 0 */
    private static int leapMonth(int y) {
        // Keeps the low 4 bits, so the result is between 0 and 15.
        return LUNAR_INFO[y - MIN_YEAR] & 0xf;
    }

    /** 农历 y 年 m 月（非闰月）的天数 */
    private static int monthDays(int y, int m) {
        // Month 1 tests bit 0x8000 and month 12 tests 0x8000 >> 11 = 0x10.
        return (LUNAR_INFO[y - MIN_YEAR] & (0x8000 >> (m - 1))) != 0 ? 30 : 29;
    }
}
