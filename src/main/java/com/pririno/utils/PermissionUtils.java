/*
 * Checks the camera and external-storage write permissions at runtime and asks the user for any
 * that are missing.
 */
package com.pririno.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * android 6.0以上获取动态权限
 */

public class PermissionUtils {
    //访问存储&相机权限
    private static String[] PERMISSIONS_CAMERA_AND_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };


    /**
     * 返回是否已经获得访问相机权限和读写权限，未获得时发起权限请求
     * @return 已获得权限返回true
     */
    public static boolean isCameraPermission(Activity context,int code){
        // Below Android 6.0 permissions are granted at install, so the method falls through and
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int hasCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED ||
                    hasCameraPermission!=PackageManager.PERMISSION_GRANTED) {
                // This asks for read storage as well, although read storage is not checked. The
                // answer comes back later to the activity's onRequestPermissionsResult with this
                // code, so a caller that gets false has to wait for that callback.
                ActivityCompat.requestPermissions(context, PERMISSIONS_CAMERA_AND_STORAGE,code);
                return false;
            }
        }
        return true;
    }
}
