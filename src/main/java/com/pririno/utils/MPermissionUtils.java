/*
 * Requests runtime permissions while keeping one pending request in two static fields. A request
 * call stores its code and listener only when something is still denied. The host must then
 * forward its onRequestPermissionsResult here, which delivers the outcome and clears the fields.
 * Starting a second request before the first result arrives replaces the stored listener, so the
 * earlier listener is never called. showTipsDialog is independent and opens the app's system
 * settings page.
 */
package com.pririno.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请。已全部授权时立即回调 onPermissionGranted；否则发起申请，
 * 调用方在 Activity/Fragment 的 onRequestPermissionsResult 里转给本类，由本类回调结果。
 */
public class MPermissionUtils {

    /**
     * -1 means no request is pending; it is restored after each delivered result.
     */
    private static int mRequestCode = -1;
    private static OnPermissionListener mOnPermissionListener;

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions, OnPermissionListener callback) {
        // Only permissions not yet granted are asked for, so the system dialog lists just those.
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            // The callback runs at once and nothing is stored, so a later forwarded result with
            // this code is ignored.
            callback.onPermissionGranted();
            return;
        }
        // Stored before the request is made, so the pair is in place when the host forwards the
        // result.
        mRequestCode = requestCode;
        mOnPermissionListener = callback;
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[denied.size()]), requestCode);
    }

    public static void requestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, OnPermissionListener callback) {
        List<String> denied = getDeniedPermissions(fragment.getActivity(), permissions);
        if (denied.isEmpty()) {
            callback.onPermissionGranted();
            return;
        }
        mRequestCode = requestCode;
        mOnPermissionListener = callback;
        // This call sends the result to the fragment's own onRequestPermissionsResult, which must
        // forward it here.
        fragment.requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
    }

    /**
     * 由 Activity/Fragment 的 onRequestPermissionsResult 转入
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code, or with nothing pending, are dropped, so a host can
        // forward every result it receives.
        if (mOnPermissionListener == null || requestCode != mRequestCode) {
            return;
        }
        OnPermissionListener listener = mOnPermissionListener;
        // Clearing before the listener runs lets the listener start a new request without that
        // request being wiped afterwards.
        mOnPermissionListener = null;
        mRequestCode = -1;
        if (verifyPermissions(grantResults)) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    /**
     * 提示缺少权限，确定后打开本应用的系统设置页
     */
    public static void showTipsDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                }).show();
    }

    private static List<String> getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private static boolean verifyPermissions(int[] grantResults) {
        // Android delivers empty result arrays when the request is cancelled, and that counts as
        // denied.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            // A single denial fails the whole group.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
