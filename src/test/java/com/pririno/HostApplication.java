package com.pririno;

import com.pririno.base.BaseApplication;

/**
 * The app's BaseApplication as the host runs it: Robolectric gives the app no native library folder, which a device
 * always has and Fresco's loader (SoLoader) needs, so one is named before BaseApplication starts.
 * Named in robolectric.properties; everything else is BaseApplication's own.
 */
public class HostApplication extends BaseApplication {
    @Override
    public void onCreate() {
        if (getApplicationInfo().nativeLibraryDir == null) {
            getApplicationInfo().nativeLibraryDir = new java.io.File(getApplicationInfo().dataDir, "lib").getPath();
        }
        super.onCreate();
    }
}
