/*
 * Validates resident ID numbers in stages: length, then digits, then birth date, and for
 * 18-character numbers also the weighted checksum. isValidatedAllIdcard is the public entry and
 * dispatches on length. Both private checkers rely on isValidDate for the calendar test.
 */
package com.pririno.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 居民身份证号码校验：15 位或 18 位，出生日期有效，18 位号码的校验码符合 ISO 7064 MOD 11-2
 */
public class IdentityUtils {

    /** 前 17 位的加权因子 */
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以 11 的余数对应的校验码 */
    private static final char[] VERIFY_CODE = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验 15 位或 18 位身份证号码
     */
    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            return isValidate15Idcard(idcard);
        }
        if (idcard.length() == 18) {
            return isValidate18Idcard(idcard);
        }
        return false;
    }

    /**
     * 18 位：前 17 位数字，第 7-14 位出生日期 yyyyMMdd，末位为校验码（X 不区分大小写）
     */
    private static boolean isValidate18Idcard(String idcard) {
        // Only the first 17 characters must be digits; the eighteenth is compared separately as
        // the check character.
        String body = idcard.substring(0, 17);
        if (!isDigits(body)) {
            return false;
        }
        // Indexes 6 to 13 of the body hold the birth date.
        if (!isValidDate(body.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each digit is multiplied by its position's weight, and sum % 11 indexes VERIFY_CODE,
            // so a remainder of 2 requires X.
            sum += (body.charAt(i) - '0') * POWER[i];
        }
        // Uppercasing lets a trailing lowercase x match 'X'.
        char check = Character.toUpperCase(idcard.charAt(17));
        return check == VERIFY_CODE[sum % 11];
    }

    /**
     * 15 位：全部数字，第 7-12 位出生日期 yyMMdd（19yy 年）
     */
    private static boolean isValidate15Idcard(String idcard) {
        if (!isDigits(idcard)) {
            return false;
        }
        // Fifteen-digit numbers carry a two-digit year, so "19" is prefixed; they have no
        // checksum.
        return isValidDate("19" + idcard.substring(6, 12));
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * yyyyMMdd 是真实存在的日期，且不晚于今天
     */
    private static boolean isValidDate(String yyyyMMdd) {
        // Callers pass only strings already checked as digits, so parseInt does not throw here.
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (month < 1 || month > 12 || day < 1) {
            return false;
        }
        // Starting on day 1 gives the month's real length: February 1900 has 28 days, so 19000229
        // is rejected.
        GregorianCalendar birth = new GregorianCalendar(year, month - 1, 1);
        if (day > birth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birth.set(Calendar.DAY_OF_MONTH, day);
        // A birth date later than the current moment fails; today itself passes, because midnight
        // today is not after now.
        return !birth.after(Calendar.getInstance());
    }
}
