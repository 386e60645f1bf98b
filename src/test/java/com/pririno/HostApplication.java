package com.pririno;

import android.provider.Settings;

import com.pririno.base.BaseApplication;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's BaseApplication as the host runs it. Robolectric's device lacks three things a phone always has: a native
 * library folder (Fresco's loader, SoLoader, needs one), an ANDROID_ID (GeiImei sends it with every punch) and a
 * media player that can open the app's sound. They are given before BaseApplication starts.
 * Named in robolectric.properties; everything else is BaseApplication's own.
 */
public class HostApplication extends BaseApplication {
    @Override
    public void onCreate() {
        if (getApplicationInfo().nativeLibraryDir == null) {
            getApplicationInfo().nativeLibraryDir = new java.io.File(getApplicationInfo().dataDir, "lib").getPath();
        }
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        super.onCreate();
    }
}
