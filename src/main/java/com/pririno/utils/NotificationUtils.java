/*
 * Registers a low-importance notification channel for background location when an instance is
 * built, then hands out notification builders bound to that channel with the given title and text.
 * Notifications built from them close when tapped. The constructor uses Android 8.0 APIs, so it
 * can only be built on those versions.
 */
package com.pririno.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * Android 8.0 以上的通知渠道
 */
@TargetApi(Build.VERSION_CODES.O)
public class NotificationUtils extends ContextWrapper {

    private static final String ANDROID_CHANNEL_ID = "com.pririno.location";
    private static final String ANDROID_CHANNEL_NAME = "后台定位";

    public NotificationUtils(Context base) {
        super(base);
        // Creating a channel whose id already exists adds no second channel, so each construction
        // reuses the same one.
        NotificationChannel channel = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
    }
}
