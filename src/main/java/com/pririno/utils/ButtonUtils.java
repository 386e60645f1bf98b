/*
 * Rejects a repeat click on the same button within one second, using a timestamp and id shared by
 * the whole app.
 */
package com.pririno.utils;

/**
 * 防止按钮连续点击
 */
public class ButtonUtils {

    private static final long DIFF = 1000; // 同一按钮两次点击的最小间隔，毫秒
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    /**
     * 同一按钮在间隔内再次点击时返回 true
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < DIFF) {
            return true;
        }
        // Only accepted clicks move the timestamp, so rapid tapping is measured from the last
        // accepted click.
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
