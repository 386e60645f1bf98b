package com.pririno.account;

import com.pririno.StandIn;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.bugly.beta.Beta;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import static org.robolectric.util.reflector.Reflector.reflector;

/** Helpers of the account tests: the screen's shown tab, the main looper's clock, and sign-in asked of the server. */
final class Account {

    static final String EMPLOYEE = "110101199007152014";
    static final String NEW_HIRE = "310104199804203626";
    /** Signed on, in no attendance group, still with the default code 123456. */
    static final String DEFAULT_CODE_STAFF = "110102199503052713";

    private Account() {
    }

    /** The fragment MainActivity shows now (the one added and not hidden). */
    static Fragment shown(Activity main) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** Lets the app's delayed posts on the main looper run. */
    static void wait(int ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String pref(Context c, String file, String key) {
        return String.valueOf(c.getSharedPreferences(file, Context.MODE_PRIVATE).getAll().get(key));
    }

    /** The code of the server's answer to LOGINEMPLOYEE for company 1 (200 when the code signs in). */
    static int login(String card, String code) {
        return JsonParser.parseString(StandIn.post("HumanResourcesUserAndroid/login", "company_id", "1", "username", card,
                "safe_code", code)).getAsJsonObject().get("code").getAsInt();
    }

    /** The push stand-in as the app calls it: keeps the alias last set, as the push service would. */
    @Implements(JPushInterface.class)
    public static class PushAlias {
        static String alias;

        @Implementation
        protected static void setAlias(Context context, String a, TagAliasCallback callback) {
            alias = a;
        }
    }

    /** Bugly's upgrade check as it is, noting which screen ran it. */
    @Implements(Beta.class)
    public static class UpgradeChecks {
        static final List<String> screens = new ArrayList<>();

        @Implementation
        protected static void checkUpgrade(boolean manual, boolean silent) {
            for (StackTraceElement e : new Throwable().getStackTrace()) {
                if (e.getClassName().startsWith("com.pririno.activity.")) {
                    screens.add(e.getClassName().substring("com.pririno.activity.".length()));
                    break;
                }
            }
            reflector(BetaReflector.class).checkUpgrade(manual, silent);
        }
    }

    @ForType(Beta.class)
    interface BetaReflector {
        @Static
        @Direct
        void checkUpgrade(boolean manual, boolean silent);
    }
}
