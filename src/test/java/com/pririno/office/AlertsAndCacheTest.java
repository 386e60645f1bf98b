/*
 * Tests two settings-tab features. Turning off the notice push must reach the server and still be
 * off when the alerts screen is reopened. Clearing the cache must delete a PDF that reading a rule
 * downloaded. The settings helper reopens the tab on the same main activity, and alerts opens a
 * new alerts screen each time it is called.
 */
package com.pririno.office;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;
import android.widget.Switch;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.MessageAlertActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** On the settings tab: which pushes come, and clearing the downloaded PDFs. */
@RunWith(RobolectricTestRunner.class)
public class AlertsAndCacheTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    private static Activity settings(Activity main) {
        main.findViewById(R.id.settings_tab).performClick();
        // The tab's views exist only after the click has been handled, so the test waits for
        // settings_push to appear.
        Office.until(() -> main.findViewById(R.id.settings_push) != null);
        return main;
    }

    private static ListView alerts(Activity main) {
        main.findViewById(R.id.settings_push).performClick();
        Activity screen = StandIn.next();
        assertTrue(screen instanceof MessageAlertActivity);
        ListView rows = (ListView) screen.findViewById(R.id.message_alert_list);
        // with an attendance group, the two punch reminders are listed too
        Office.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 6);
        return rows;
    }

    private static Switch noticeSwitch(ListView rows) {
        // A new row view is built from the adapter each time, so the switch shows whatever state
        // the adapter currently holds, not a view kept from earlier.
        return (Switch) rows.getAdapter().getView(2, null, rows).findViewById(R.id.switch_alert);
    }

    @Test
    public void noticePushesAreSwitchedOffAndStayOff() throws Exception {
        Activity main = settings(StandIn.signIn("110101199007152014", "147258"));
        ListView rows = alerts(main);
        Switch notices = noticeSwitch(rows);
        assertTrue(notices.isChecked());
        notices.setChecked(false);
        // The test waits until the server's notice value becomes 2, and then checks that approval
        // is still 1, so only the toggled push changed.
        Office.until(() -> Office.server("HumanResourcesUserAndroid/get_push", "staff_id", "1002")
                .getJSONObject("data").getInt("notice") == 2);
        assertEquals(1, Office.server("HumanResourcesUserAndroid/get_push", "staff_id", "1002")
                .getJSONObject("data").getInt("approval"));
        // A second, freshly opened alerts screen reads the saved state, which shows the change
        // outlived the first screen.
        assertFalse(noticeSwitch(alerts(main)).isChecked());
    }

    @Test
    public void clearingTheCacheDeletesDownloadedPdfs() {
        Activity main = Office.workbench("110101199007152014", "147258");
        Activity rules = Office.tile(main, R.id.personnel_management_gv, "规章制度");
        ListView list = (ListView) rules.findViewById(R.id.rules_list);
        Office.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Opening the third rule downloads its PDF into pdfFile on external storage, and the test
        // checks that the file exists before clearing.
        Office.row(list, 2);
        Office.shows(StandIn.next(), "第 1 / 1 页");
        File pdf = new File(Environment.getExternalStorageDirectory(), "pdfFile/员工手册.pdf");
        assertTrue(pdf.exists());

        // settings(main) switches the same main activity back to the settings tab before the clear
        // button is tapped.
        settings(main).findViewById(R.id.settings_clear_data).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(pdf.exists());
    }
}
