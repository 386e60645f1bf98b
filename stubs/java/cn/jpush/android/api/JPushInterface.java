/*
 * Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served by any registry; the push service
 * itself is not reachable here). It accepts the app's calls and does nothing else: no device registration, no alias
 * stored on a server, no notifications posted. The action and extra names are the ones the push broadcasts carry,
 * so receiver/MyReceiver can be driven by sending it such an Intent.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";

    private JPushInterface() {
    }

    /** Starts the push service in the real SDK; there is none here. */
    public static void init(Context context) {
    }

    /** Binds the alias to this device on the push server in the real SDK; there is none here. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }

    /** Removes the push notifications this SDK posted; the stand-in posts none. */
    public static void clearAllNotifications(Context context) {
    }
}
