/*
 * Checks strings for emptiness, mobile-number form and password form; the two pattern checks
 * return false for null instead of throwing.
 */
package com.pririno.utils;

import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 11 digits: a 1, then 3-9, then nine more digits.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 6 to 18 ASCII letters or digits; any other character fails.
     */
    private static final Pattern PWD = Pattern.compile("^[A-Za-z0-9]{6,18}$");

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 11 位手机号码
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }

    /**
     * 6-18 位字母和数字密码
     */
    public static boolean isPwdNO(String pwd) {
        return pwd != null && PWD.matcher(pwd).matches();
    }
}
