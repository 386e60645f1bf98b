package com.pririno;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.provider.Settings;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.pririno.base.BaseApplication;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's BaseApplication as the host runs it. Robolectric's device lacks what a phone always has: a native
 * library folder (Fresco's loader, SoLoader, needs one), an ANDROID_ID (GeiImei sends it with every punch), a
 * media player that can open the app's sound, and a display that gives each shown TextureView its surface (the
 * camera screen's preview starts on it; the camera itself is HostCamera). They are given before BaseApplication
 * starts. Named in robolectric.properties; everything else is BaseApplication's own.
 */
public class HostApplication extends BaseApplication {
    @Override
    public void onCreate() {
        if (getApplicationInfo().nativeLibraryDir == null) {
            getApplicationInfo().nativeLibraryDir = new java.io.File(getApplicationInfo().dataDir, "lib").getPath();
        }
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        registerActivityLifecycleCallbacks(new Display());
        super.onCreate();
    }

    /** Once a screen is shown, its TextureViews get their surfaces, and their listeners hear of them. */
    private static class Display implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPostResumed(Activity activity) {
            giveSurfaces(activity.getWindow().getDecorView());
        }

        private static void giveSurfaces(View view) {
            if (view instanceof TextureView && !((TextureView) view).isAvailable()) {
                TextureView texture = (TextureView) view;
                SurfaceTexture surface = new SurfaceTexture(false);
                texture.setSurfaceTexture(surface);
                if (texture.getSurfaceTextureListener() != null) {
                    texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
                }
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                giveSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
