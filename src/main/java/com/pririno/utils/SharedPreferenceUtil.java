/*
 * Reads one string from the app's private preferences file named by Constants.SP_APP, falling back
 * to the given default.
 */
package com.pririno.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    /**
     * 读取应用配置文件（Constants.SP_APP）中的字符串
     */
    public static String getSharedStringData(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_APP, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }
}
