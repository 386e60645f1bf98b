package com.pririno.attendance;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.AttendanceFillCardActivity;
import com.pririno.activity.AttendanceMapActivity;
import com.pririno.utils.JsonObjectPostRequest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pririno.attendance.Attend.in;
import static com.pririno.attendance.Attend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Punching from the map of one's position, and punching again from 重新打卡. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @After
    public void away() {
        // Clears the moved latitude so the next test starts at the default position.
        System.clearProperty("hr.lat");
    }

    @AfterClass
    public static void realClock() {
        // Attend.clock left hr.now set; clearing it once the class is done lets other classes run
        // on the real clock.
        Attend.realClock();
    }

    /** Opens the map for a punch and waits for its first fix. */
    private static Activity map() {
        Activity map = StandIn.next();
        assertTrue(map instanceof AttendanceMapActivity);
        // JsonObjectPostRequest shares one static progress dialog, so its closing marks the end of
        // the map's load request.
        StandIn.until(() -> !JsonObjectPostRequest.progressDialog.isShowing());
        Attend.idle(1100);
        return map;
    }

    /** The map shows where one is and how far the range is; a punch from it is stored. */
    @Test
    public void punchFromTheMap() {
        System.setProperty("hr.lat", "39.9177");
        Attend.clock(Attend.WEDNESDAY + " 08:50");
        Activity main = Attend.tab();
        in(main).findViewById(R.id.attendance_current_location).performClick();
        Activity map = map();
        assertEquals("北京市东城区东长安街天安门附近", text(map.getWindow().getDecorView(), R.id.my_location_address));
        // The latitude moved above puts the fix 0.70 km from the nearest range.
        assertEquals("我的位置（距最近的考勤范围0.70千米）", text(map.getWindow().getDecorView(), R.id.my_location_distance));
        assertEquals("上班打卡", text(map.getWindow().getDecorView(), R.id.outside_button));
        map.findViewById(R.id.outside_button).performClick();
        // Attend.popup is null until a popup is shown, and none was shown on this screen before
        // the tap.
        StandIn.until(() -> Attend.popup() != null);
        assertEquals("上班打卡成功！\n", Attend.popupText());
        // The looper runs 1600 ms, past the delay after which the map closes itself.
        Attend.idle(1600);
        assertTrue(map.isFinishing());
        JsonObject day = Attend.today();
        // At 08:50 the sign-in is on time (1), but its location status is 2, as for an
        // out-of-range punch on the tab.
        assertEquals(1, day.get("sign_in_time_status").getAsInt());
        assertEquals(2, day.get("sign_in_location_status").getAsInt());
    }

    /** A map that can't load the attendance places says so. */
    @Test
    public void aMapWithoutTheServerSaysSo() {
        Attend.clock(Attend.WEDNESDAY + " 08:50");
        Activity main = Attend.tab();
        // Taken down only after the tab loaded, so just the map's request fails.
        StandIn.down();
        in(main).findViewById(R.id.attendance_current_location).performClick();
        assertTrue(StandIn.next() instanceof AttendanceMapActivity);
        StandIn.until(() -> "获取打卡信息失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A sign-in made away from the office is made again at the office through 重新打卡. */
    @Test
    public void punchAgain() {
        System.setProperty("hr.lat", "39.9177");
        Attend.clock(Attend.WEDNESDAY + " 08:30");
        Activity main = Attend.tab();
        Attend.punch(in(main));
        Attend.idle(1600);
        // An out-of-range sign-in offers 重新打卡 on the card.
        assertEquals("重新打卡", text(in(main), R.id.sign_apply));
        in(main).findViewById(R.id.sign_apply).performClick();
        Activity again = StandIn.next();
        assertTrue(again instanceof AttendanceFillCardActivity);
        String texts = StandIn.texts(again);
        assertTrue(texts, texts.contains("上班打卡\n上班时间 09:00\n重新签到"));
        // Cleared before the map opens, so the new fix is inside the range, as the distance row
        // then shows.
        System.clearProperty("hr.lat");
        again.findViewById(R.id.fill_card_sign).performClick();
        Activity map = map();
        assertEquals("我的位置（在考勤范围内）", text(map.getWindow().getDecorView(), R.id.my_location_distance));
        map.findViewById(R.id.outside_button).performClick();
        // A popup from the first punch may still be there, so the wait also needs it showing.
        StandIn.until(() -> Attend.popup() != null && Attend.popup().isShowing());
        Attend.idle(1600);
        // The successful punch closes the map and the 重新打卡 screen that started it.
        assertTrue(map.isFinishing() && again.isFinishing());
        // The second sign-in replaced the out-of-range one: its location status is now 1.
        assertEquals(1, Attend.today().get("sign_in_location_status").getAsInt());
    }
}
