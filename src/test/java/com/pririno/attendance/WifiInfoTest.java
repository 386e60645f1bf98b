/*
 * Tests the current-Wi-Fi screen opened from settings. It first checks that the name is shown and
 * that the BSSID is shown in upper case with an empty status line. It then removes the active
 * network, brings the screen back to the front, and checks that the not-connected message replaces
 * the name.
 */
package com.pririno.attendance;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.CurrentWifiInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.pririno.attendance.Attend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 当前WiFi信息 shows the connected network's name and BSSID, as the attendance group lists them. */
@RunWith(RobolectricTestRunner.class)
public class WifiInfoTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @Test
    public void connectedWifi() {
        // The network is set before sign-in, so it is already in place when the screen first reads
        // it.
        Attend.wifi("HM-Office", "3c:46:d8:12:34:56");
        Activity main = StandIn.signIn(Attend.ID, Attend.CODE);
        main.findViewById(R.id.settings_tab).performClick();
        StandIn.settle(main);
        main.findViewById(R.id.settings_wifi).performClick();
        Activity info = StandIn.settle(StandIn.next());
        assertTrue(info instanceof CurrentWifiInformationActivity);
        assertEquals("HM-Office", text(info.getWindow().getDecorView(), R.id.wifi_name));
        // The lower-case BSSID given above comes back upper-cased, for example 3c:46… becomes
        // 3C:46….
        assertEquals("3C:46:D8:12:34:56", text(info.getWindow().getDecorView(), R.id.wifi_address));
        assertEquals("", text(info.getWindow().getDecorView(), R.id.wifi));

        // With no network the screen says so when it comes back to the front.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        // Changing the network alone changes nothing on screen; the new state only shows after the
        // screen comes back to the front.
        Attend.back(info);
        assertEquals("当前未连接WiFi", text(info.getWindow().getDecorView(), R.id.wifi));
        assertEquals("", text(info.getWindow().getDecorView(), R.id.wifi_name));
    }
}
