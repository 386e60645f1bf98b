package com.pririno.attendance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pririno.R;
import com.pririno.StandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;

import hrserver.HrServer;

/** Test helper for the attendance tests: the clock, the attendance tab and the server's records. */
final class Attend {
    static final String ID = "110101199007152014";
    static final String CODE = "147258";
    /** A Wednesday: its day before is a workday of the seeded group (Monday to Friday, 09:00-18:00). */
    static final String WEDNESDAY = "2025-06-11";

    private Attend() {
    }

    /**
     * Fixes the clock of a try at a moment of the machine's zone: the stand-in server is started again with
     * -Dhr.now, and the location stand-in reports its fixes at that time (the device's clock).
     */
    static void clock(String dateTime) {
        long now = LocalDateTime.parse(dateTime.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toEpochSecond();
        System.setProperty("hr.now", String.valueOf(now));
        StandIn.fresh();
    }

    /** Back to the real clock: the next StandIn.fresh() starts a server of its own again. */
    static void realClock() {
        System.clearProperty("hr.now");
    }

    /** Runs the main looper with its clock moving on (location fixes, delayed posts). */
    static void idle(int ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Signs in as the employee; the attendance tab once it has its first location fix. */
    static Activity tab() {
        Activity main = StandIn.signIn(ID, CODE);
        StandIn.until(() -> ((TextView) main.findViewById(R.id.attendance_name)).length() > 0);
        idle(1100);
        StandIn.until(() -> main.findViewById(R.id.ssl).isShown());
        return main;
    }

    /** The screen comes to the front again after the one it started has closed (paused and stopped meanwhile). */
    @SuppressWarnings("unchecked")
    static void back(Activity a) {
        ReflectionHelpers.callConstructor(ActivityController.class, ReflectionHelpers.ClassParameter.from(Activity.class, a),
                ReflectionHelpers.ClassParameter.from(Intent.class, a.getIntent())).pause().stop().restart().resume().postResume();
        StandIn.settle(a);
    }

    static View in(Activity main) {
        return main.findViewById(R.id.today_work_in);
    }

    static View out(Activity main) {
        return main.findViewById(R.id.today_work_out);
    }

    /** The text of a view of a card (or screen, or list row), "" when it or a view between them is hidden. */
    static String text(View card, int id) {
        TextView v = card.findViewById(id);
        for (View p = v; p != card; p = (View) p.getParent()) {
            if (p.getVisibility() != View.VISIBLE) {
                return "";
            }
        }
        return card.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /** The popup window shown last, or null. */
    static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The texts of the popup shown last. */
    static String popupText() {
        StringBuilder sb = new StringBuilder();
        texts(popup().getContentView(), sb);
        return sb.toString();
    }

    /** The visible texts under a view, each followed by a line break. */
    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The texts of one row of a list, as its adapter draws it. */
    static String row(AdapterView<?> list, int position) {
        StringBuilder sb = new StringBuilder();
        texts(list.getAdapter().getView(position, null, list), sb);
        return sb.toString();
    }

    /** Connects the device to a Wi-Fi network (name, BSSID in lower case as Android reports it). */
    static void wifi(String name, String bssid) {
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID(name);
        Shadows.shadowOf(info).setBSSID(bssid);
        Shadows.shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /** Taps a card's punch circle; waits for the popup the punch shows. */
    static void punch(View card) {
        PopupWindow before = popup();
        card.findViewById(R.id.attendance_work_rl).performClick();
        StandIn.until(() -> popup() != before);
    }

    /** Calls the stand-in server as the app does (a form post); returns its answer: code, msg and data. */
    static JsonObject server(String path, String... keyValues) {
        return JsonParser.parseString(StandIn.post(path, keyValues)).getAsJsonObject();
    }

    /** The employee's day as the attendance tab loads it (today's, with yesterday's under "yesterday"). */
    static JsonObject today() {
        return server("Attendance/get_sign_info_new", "staff_id", "1002").getAsJsonObject("data");
    }
}
