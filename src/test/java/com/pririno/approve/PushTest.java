/*
 * Tests that opening a push notification starts the screen named by the "type" in its extras.
 * tap() builds the push service's notification-opened broadcast, sends it through the application
 * and returns the activity StandIn.next reports as started. Each later tap is also checked to
 * finish the screen the earlier one opened.
 */
package com.pririno.approve;

import android.app.Activity;
import android.content.Intent;

import com.pririno.StandIn;
import com.pririno.activity.MainActivity;
import com.pririno.activity.NewAuthDetailsActivity;
import com.pririno.activity.NewReportActivity;
import com.pririno.activity.SystemNoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opening a push notification opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        Ui.forgetTaps();
    }

    /** The push service's broadcast when the user taps a notification whose extras carry this "type" object. */
    private static Activity tap(String type) {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The extras hold an object whose "type" key is itself an object, e.g.
        // {"type":{"type":4,"approval_id":"1"}}.
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":" + type + "}");
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        return StandIn.next();
    }

    @Test
    public void openedNotificationOpensTheScreenItsTypeNames() {
        Activity main = StandIn.signIn(Hr.LI_MING, Hr.LI_MING_CODE);
        // Type 4 with approval_id 1 must open the details of application 1, 赵磊's leave, waited for
        // until its header is on the list.
        Activity details = Ui.details(tap("{\"type\":4,\"approval_id\":\"1\"}"));
        assertTrue(details instanceof NewAuthDetailsActivity);
        assertTrue(StandIn.texts(details).contains("赵磊的请假"));
        Activity reports = tap("{\"type\":16,\"report_id\":\"2\"}");
        assertTrue(reports instanceof NewReportActivity);
        // Type 16 opens the report screen with int extra "type" 2; the default 0 would show the
        // extra was missing.
        assertEquals(2, reports.getIntent().getIntExtra("type", 0));
        assertTrue(details.isFinishing());
        assertTrue(tap("{\"type\":41}") instanceof SystemNoticeActivity);
        assertTrue(reports.isFinishing());
        // Type 0 falls back to a new main screen, and the one from sign-in is finished.
        assertTrue(tap("{\"type\":0}") instanceof MainActivity);
        assertTrue(main.isFinishing());
    }
}
