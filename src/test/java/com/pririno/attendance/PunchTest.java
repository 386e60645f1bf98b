package com.pririno.attendance;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.pririno.R;
import com.pririno.StandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.pririno.attendance.Attend.in;
import static com.pririno.attendance.Attend.out;
import static com.pririno.attendance.Attend.punch;
import static com.pririno.attendance.Attend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Punching on the attendance tab, and the rules they rest on: on time, late and leaving early
 * (the server's clock and the device's fixed at a moment of a Wednesday), inside and outside the range, a Wi-Fi
 * network that isn't the group's.
 */
@RunWith(RobolectricTestRunner.class)
public class PunchTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void away() {
        System.clearProperty("hr.lat");
        System.clearProperty("hr.lng");
    }

    @AfterClass
    public static void realClock() {
        Attend.realClock();
    }

    /** In before 09:00 is on time; out before 18:00 asks first, and counts as leaving early. */
    @Test
    public void punchInAndOutToday() {
        Attend.clock(Attend.WEDNESDAY + " 08:50");
        Activity main = Attend.tab();
        punch(in(main));
        assertEquals("上班打卡成功!\n", Attend.popupText());
        assertEquals("打卡时间：08:50", text(in(main), R.id.sign_time));
        assertEquals("", text(in(main), R.id.sign_status));
        JsonObject day = Attend.today();
        assertEquals(1, day.get("sign_in_time_status").getAsInt());
        assertEquals(1, day.get("sign_in_location_status").getAsInt());

        Attend.idle(1100);
        out(main).findViewById(R.id.attendance_work_rl).performClick();
        PopupWindow ask = Attend.popup();
        assertTrue(Attend.popupText().contains("是否早退打卡"));
        ask.getContentView().findViewById(R.id.personal_resign_cancel).performClick();
        Attend.idle(100);
        assertEquals(3, Attend.today().get("sign_out_time_status").getAsInt());

        out(main).findViewById(R.id.attendance_work_rl).performClick();
        PopupWindow again = Attend.popup();
        again.getContentView().findViewById(R.id.personal_resign_look).performClick();
        StandIn.until(() -> Attend.popup() != again);
        assertEquals("下班打卡成功!\n", Attend.popupText());
        assertEquals("打卡时间：08:50", text(out(main), R.id.sign_time));
        assertEquals("早退", text(out(main), R.id.sign_status));
        assertEquals(2, Attend.today().get("sign_out_time_status").getAsInt());
    }

    /** After 09:00 the sign-in is late; after 18:00 the sign-out is on time and goes without asking. */
    @Test
    public void lateInOnTimeOut() {
        Attend.clock(Attend.WEDNESDAY + " 18:30");
        Activity main = Attend.tab();
        punch(in(main));
        assertEquals("迟到", text(in(main), R.id.sign_status));
        Attend.idle(1100);
        punch(out(main));
        assertEquals("下班打卡成功!\n", Attend.popupText());
        assertEquals("", text(out(main), R.id.sign_status));
        JsonObject day = Attend.today();
        assertEquals(2, day.get("sign_in_time_status").getAsInt());
        assertEquals(1, day.get("sign_out_time_status").getAsInt());
    }

    /** A punch that doesn't reach the server says so, and the card stays unpunched. */
    @Test
    public void aPunchWithoutTheServerSaysSo() {
        Attend.clock(Attend.WEDNESDAY + " 08:50");
        Activity main = Attend.tab();
        StandIn.down();
        in(main).findViewById(R.id.attendance_work_rl).performClick();
        StandIn.until(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(in(main), R.id.sign_time));
    }

    /** A kilometre from the office is outside the 300 m range: the group allows it, and the punch is marked. */
    @Test
    public void outsideTheRange() {
        System.setProperty("hr.lat", "39.9177");
        Attend.clock(Attend.WEDNESDAY + " 08:50");
        Activity main = Attend.tab();
        punch(in(main));
        assertEquals("范围外", text(in(main), R.id.sign_outside));
        JsonObject day = Attend.today();
        assertEquals(2, day.get("sign_in_location_status").getAsInt());
    }

    /** The group has two places: at the one listed first the circle is in range, not only at the last one. */
    @Test
    public void inRangeAtTheGroupsFirstPlace() {
        System.setProperty("hr.lat", "39.9070");
        System.setProperty("hr.lng", "116.3740");
        Attend.clock(Attend.WEDNESDAY + " 08:50");
        Activity main = Attend.tab();
        View circle = in(main).findViewById(R.id.attendance_work_rl);
        assertEquals(R.drawable.attendance_normal_logo, Shadows.shadowOf(circle.getBackground()).getCreatedFromResId());
        punch(in(main));
        assertEquals("上班打卡成功!\n", Attend.popupText());
        assertEquals(1, Attend.today().get("sign_in_location_status").getAsInt());
    }

    /** On a Wi-Fi that isn't the group's the tab stays on the position; on the group's it punches by Wi-Fi. */
    @Test
    public void wifiPunch() {
        Attend.clock(Attend.WEDNESDAY + " 08:50");
        Attend.wifi("Guest", "aa:bb:cc:dd:ee:ff");
        Activity main = Attend.tab();
        assertEquals("北京市东城区东长安街天安门附近", text(in(main), R.id.attendance_current_location));
        Attend.wifi("HM-Office", "3c:46:d8:12:34:56");
        Attend.idle(1000);
        assertEquals("已进入WiFi考勤范围：北京市东城区东长安街天安门附近", text(in(main), R.id.attendance_current_location));
        punch(in(main));
        JsonObject day = Attend.today();
        assertEquals(2, day.get("sign_in_type").getAsInt());
        assertEquals("HM-Office", day.get("sign_in_address").getAsString());
        assertEquals(1, day.get("sign_in_location_status").getAsInt());
    }

    /** Soon after midnight the tab offers yesterday's shift; its sign-out is stored for yesterday. */
    @Test
    public void punchYesterdaysShift() {
        Attend.clock(Attend.WEDNESDAY + " 01:00");
        Activity main = Attend.tab();
        View yesterdayOut = main.findViewById(R.id.before_work_out);
        assertTrue(yesterdayOut.isShown());
        assertEquals("昨日下班时间 18:00", text(yesterdayOut, R.id.attendance_work_time));
        yesterdayOut.findViewById(R.id.set_rl).performClick();
        assertEquals("下班打卡", text(yesterdayOut, R.id.attendance_work_type));
        punch(yesterdayOut);
        assertEquals("下班打卡成功!\n", Attend.popupText());
        assertEquals("打卡时间：01:00", text(yesterdayOut, R.id.sign_time));
        JsonObject yesterday = Attend.today().getAsJsonObject("yesterday");
        assertEquals("2025-06-10", yesterday.get("sign_date").getAsString());
        assertEquals(1, yesterday.get("sign_out_time_status").getAsInt());
        assertFalse(Attend.today().get("sign_out").getAsLong() > 0);
    }
}
