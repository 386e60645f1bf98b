/*
 * Stand-in for the TedPermission library's own permission screen (not served by any registry): a translucent
 * activity started by TedPermission.check() that asks for the pending request's permissions and reports the outcome
 * to its PermissionListener. Manifest: <activity android:name="com.gun0912.tedpermission.TedPermissionActivity"
 * android:theme="@android:style/Theme.Translucent.NoTitleBar"/>.
 */
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity {

    private static final int REQUEST_CODE = 10;

    private TedPermission request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = TedPermission.pending;
        TedPermission.pending = null;
        if (request == null) {
            finish();
            return;
        }
        if (TextUtils.isEmpty(request.rationaleMessage)) {
            ask();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(request.rationaleMessage)
                .setCancelable(false)
                .setPositiveButton(request.rationaleConfirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ask();
                    }
                })
                .show();
    }

    private void ask() {
        // This stub asks for every listed permission on each call. The library first leaves out
        // those already granted, and when none remain it reports success without asking.
        requestPermissions(request.permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        final ArrayList<String> denied = request.denied();
        if (denied.isEmpty()) {
            if (request.listener != null) {
                request.listener.onPermissionGranted();
            }
            finish();
            return;
        }
        if (TextUtils.isEmpty(request.deniedMessage)) {
            reportDenied(denied);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(request.deniedMessage)
                .setCancelable(false)
                .setNegativeButton(request.deniedCloseButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reportDenied(denied);
                    }
                })
                .setPositiveButton(request.gotoSettingButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        startActivity(settings);
                        // Denial is reported as soon as the settings screen opens. The library
                        // instead starts that screen for a result and checks the permissions again
                        // when the user comes back.
                        reportDenied(denied);
                    }
                })
                .show();
    }

    private void reportDenied(ArrayList<String> denied) {
        if (request.listener != null) {
            request.listener.onPermissionDenied(denied);
        }
        finish();
    }
}
