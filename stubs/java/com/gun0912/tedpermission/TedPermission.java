/*
 * Stand-in for the TedPermission library's com.gun0912.tedpermission.TedPermission (not served by any registry):
 * check() calls onPermissionGranted() at once when every permission is already granted. Otherwise it starts
 * TedPermissionActivity (a translucent screen that must be declared in the manifest), which shows the rationale
 * message (if any), asks the system for the permissions, and on a refusal shows the denied message with a close
 * button and a button to the app's system settings before it calls onPermissionDenied(the refused permissions).
 */
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;

public class TedPermission {

    /** The request TedPermissionActivity is asking for (a listener cannot travel in an Intent). */
    static TedPermission pending;

    final Context context;
    String[] permissions = new String[0];
    PermissionListener listener;
    String rationaleMessage;
    String rationaleConfirmText = "确定";
    String deniedMessage;
    String deniedCloseButtonText = "关闭";
    String gotoSettingButtonText = "设置";

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TedPermission setRationaleMessage(String message) {
        this.rationaleMessage = message;
        return this;
    }

    public TedPermission setRationaleConfirmText(String text) {
        this.rationaleConfirmText = text;
        return this;
    }

    public TedPermission setDeniedMessage(String message) {
        this.deniedMessage = message;
        return this;
    }

    public TedPermission setDeniedCloseButtonText(String text) {
        this.deniedCloseButtonText = text;
        return this;
    }

    public TedPermission setGotoSettingButtonText(String text) {
        this.gotoSettingButtonText = text;
        return this;
    }

    public void check() {
        if (denied().isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        pending = this;
        Intent intent = new Intent(context, TedPermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The asked permissions not granted now. */
    ArrayList<String> denied() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }
}
