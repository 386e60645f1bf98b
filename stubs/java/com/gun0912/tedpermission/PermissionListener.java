/*
 * Stand-in for the TedPermission library's com.gun0912.tedpermission.PermissionListener (not served by any
 * registry): told whether all asked permissions were granted, or which were denied.
 */
package com.gun0912.tedpermission;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(ArrayList<String> deniedPermissions);
}
