/*
 * Returns a string that identifies the device, with its source chosen by API level.
 */
package com.pririno.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class GeiImei {
    public static String getImei(Context context) {
        String strImei=null;
        // From Android M (API 23) on, only the secure ANDROID_ID setting is read.
        if ( Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            strImei = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }else{
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                strImei= tm.getDeviceId();
                // getDeviceId can return null, for example on hardware without telephony;
                // ANDROID_ID covers that case.
                if (strImei == null)
                {
                    strImei =  Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                strImei = "";
            }
        }
        return strImei;
    }
}
