/*
 * Answers whether both fine and coarse location permissions are already granted to the activity;
 * it only checks them and never requests them.
 */
package com.pririno.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

    /**
     * 是否已获得定位权限（精确和粗略定位）
     */
    public static boolean checkLocatePermissions(FragmentActivity activity) {
        // Either permission missing gives false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
