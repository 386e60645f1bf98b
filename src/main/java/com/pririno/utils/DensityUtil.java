/*
 * Converts an int dp value to pixels, rounded: 3 dp at density 2.75 is 8.25, plus 0.5 is 8.75,
 * truncated to 8.
 */
package com.pririno.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
