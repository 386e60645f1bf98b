/*
 * Converts a dp size to pixels using the activity's display density.
 */
package com.pririno.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class PxToDp {

    /**
     * dp 转 px，按屏幕密度换算
     */
    public static int getPixelsFromDp(Activity activity, int size) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer math truncates: 10 dp at 480 dpi gives 10*480/160 = 30 px, and 15 dp at 240 dpi
        // gives 22 px (22.5 truncated).
        return (size * metrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
    }
}
