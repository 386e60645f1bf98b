/*
 * Tests for reports: a weekly report written from the workbench tile and sent to a chosen reader,
 * and the approver's handling of the reports received. Report lists are awaited through rows(),
 * which also fixes the expected count. Row buttons are pressed through tap() on a freshly built
 * row view. Server state is read with received(), which returns the report_received_list data of a
 * given staff member. receivedReports() signs in the second user and reaches the received list
 * through the approvals tab. The reader chosen in SelectPersonalActivity is handed back with
 * Robolectric's receiveResult, because the shadow does not deliver activity results itself.
 */
package com.pririno.office;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.ApplyReporterActivity;
import com.pririno.activity.NewReportActivity;
import com.pririno.activity.ReportPersonActivity;
import com.pririno.activity.SelectPersonalActivity;
import com.pririno.fragment.PendingApprovalFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Writing reports to chosen readers, and handling the reports received. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /**
     * Waits until reporter_list has an adapter holding exactly count rows, then returns the list.
     * A count of 0 therefore means a loaded but empty list, not a missing adapter.
     */
    private static ListView rows(Activity reports, int count) {
        ListView list = (ListView) reports.findViewById(R.id.reporter_list);
        Office.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** Taps a view of one report row (report_more or report_comment). */
    private static void tap(ListView list, int position, int view) {
        // The row view comes from getView with a null convertView, so the click reaches the
        // handlers bound to that position without needing the list on screen.
        list.getAdapter().getView(position, null, list).findViewById(view).performClick();
    }

    private static JSONArray received(String staffId) throws Exception {
        // The list is scoped to company 1 and to the staff member who received the reports, and
        // only its data array is returned.
        return Office.server("StaffReport/report_received_list", "staff_id", staffId, "company_id", "1").getJSONArray("data");
    }

    /** The approver's approvals tab, its 汇报 row. */
    private static Activity receivedReports() {
        // Signs in without going through the workbench and switches to the approvals tab.
        FragmentActivity main = (FragmentActivity) StandIn.signIn("110105198503121234", "258369");
        main.findViewById(R.id.auth_tab).performClick();
        // A one-element array lets the polling lambda store the row it finds, since a lambda can
        // only capture effectively final locals.
        View[] row = new View[1];
        Office.until(() -> {
            // The fragment manager is searched again on every poll because the
            // PendingApprovalFragment and its view may not exist yet. If several match, the last
            // one wins.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof PendingApprovalFragment && f.getView() != null) {
                    row[0] = f.getView().findViewById(R.id.rl1);
                }
            }
            // The row must also be visible, not merely inflated, before it is clicked.
            return row[0] != null && row[0].getVisibility() == View.VISIBLE;
        });
        row[0].performClick();
        return StandIn.next();
    }

    @Test
    public void aWeeklyReportGoesToTheChosenReaderAndShowsAmongMine() throws Exception {
        Activity mine = Office.tile(Office.workbench("110101199007152014", "147258"), R.id.other_gv, "汇报");
        assertTrue(mine instanceof NewReportActivity);
        // Two of the sender's own reports are listed before the new one is sent.
        rows(mine, 2);
        Office.until(() -> mine.findViewById(R.id.report_week).getVisibility() == View.VISIBLE);
        mine.findViewById(R.id.report_week).performClick();
        Activity write = StandIn.next();
        assertTrue(write instanceof ApplyReporterActivity);

        write.findViewById(R.id.submit_reporter).performClick();
        // An empty form is refused first for the missing completed work, before the reader is
        // checked.
        assertEquals("请填写本周完成内容", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.finish_et)).setText("完成报表导出压测");
        ((EditText) write.findViewById(R.id.plan_et)).setText("上线报表导出");
        Office.pause(1100);
        write.findViewById(R.id.submit_reporter).performClick();
        // With both texts filled in, the next refusal is for the missing reader.
        assertEquals("请选择汇报人", ShadowToast.getTextOfLatestToast());

        GridView readers = (GridView) write.findViewById(R.id.reporter_details_gv);
        // Position 0 of the reader grid opens the person picker.
        readers.performItemClick(null, 0, 0);
        Activity choose = StandIn.next();
        assertTrue(choose instanceof SelectPersonalActivity);
        ExpandableListView people = (ExpandableListView) choose.findViewById(R.id.sel_people);
        Office.until(() -> people.getExpandableListAdapter() != null);
        // Child 0 of group 0 is built through the adapter and its checkbox is ticked, which
        // selects the first person listed.
        View li = people.getExpandableListAdapter().getChildView(0, 0, false, null, people);
        ((CheckBox) li.findViewById(R.id.check)).setChecked(true);
        choose.findViewById(R.id.submit_reporter).performClick();
        ShadowActivity chosen = Shadows.shadowOf(choose);
        // choose.getIntent() serves as the request intent so the shadow can match it to the
        // request that write started, and the picker's result code and data are passed on as they
        // stand.
        Shadows.shadowOf(write).receiveResult(choose.getIntent(), chosen.getResultCode(), chosen.getResultIntent());
        // The reader grid grows to two items only after the result has been handled.
        Office.until(() -> readers.getAdapter().getCount() == 2);

        Office.pause(1100);
        write.findViewById(R.id.submit_reporter).performClick();
        // A complete form finishes the writing screen. The server check only follows after that.
        Office.until(write::isFinishing);
        // The new report is the first entry in staff 1001's received list, which shows the chosen
        // reader was 1001.
        JSONObject sent = received("1001").getJSONObject(0);
        assertEquals("完成报表导出压测", sent.getString("finish"));
        assertEquals(2, sent.getInt("type"));
        assertEquals("张伟", sent.getString("staff_name"));

        // Resuming the list reloads it, and the new report raises the count from two to three.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(mine);
        ListView list = rows(mine, 3);
        Office.shows(mine, "张伟的周报");
        // The more button opens a dialog whose report_person entry lists who the report went to.
        tap(list, 0, R.id.report_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.report_person).performClick();
        Activity readersOf = StandIn.next();
        assertTrue(readersOf instanceof ReportPersonActivity);
        assertTrue(StandIn.texts(readersOf).contains("李明"));
    }

    @Test
    public void receivedReportsAreReadCommentedDeletedAndTracedToTheirSender() throws Exception {
        Activity inbox = receivedReports();
        assertTrue(inbox instanceof NewReportActivity);
        ListView list = rows(inbox, 3);
        // Opening the received list must mark entry 1 of staff 1001's list as read on the server,
        // so the test waits on the server, not the screen.
        Office.until(() -> received("1001").getJSONObject(1).getInt("is_read") == 1);

        tap(list, 0, R.id.report_comment);
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.confirm_disagree).performClick();
        // The comment popup refuses an empty comment with a toast and stays open.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.disagree_reason)).setText("压测结果请发我一份");
        popup.findViewById(R.id.confirm_disagree).performClick();
        // The popup is fetched again after the confirm tap and must close once the comment has
        // been sent.
        PopupWindow window = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Office.until(() -> !window.isShowing());
        JSONArray comments = received("1001").getJSONObject(0).getJSONArray("comments");
        // The new comment is compared with the last element of the comments array, so it must be
        // appended after any earlier ones.
        assertEquals("压测结果请发我一份", comments.getJSONObject(comments.length() - 1).getString("comment"));

        tap(list, 1, R.id.report_more);
        Dialog more = ShadowDialog.getLatestDialog();
        // Deleting row 1 must shrink both the adapter and the server list from three to two.
        more.findViewById(R.id.report_delete).performClick();
        Office.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, received("1001").length());

        tap(list, 0, R.id.report_more);
        // After the delete, row 0's history opens a list of that sender's reports. Its second row
        // must be the monthly report.
        ShadowDialog.getLatestDialog().findViewById(R.id.report_history).performClick();
        Activity history = StandIn.next();
        ListView his = rows(history, 2);
        View older = his.getAdapter().getView(1, null, his);
        assertEquals("张伟的月报", ((TextView) older.findViewById(R.id.report_type)).getText().toString());
    }

    @Test
    public void aSearchWithNoMatchShowsNoReports() {
        Activity inbox = receivedReports();
        ListView list = rows(inbox, 3);
        ((EditText) inbox.findViewById(R.id.edittext)).setText("审批");
        // The submit button filters by the text in the field. This term leaves exactly one row.
        inbox.findViewById(R.id.submit).performClick();
        rows(inbox, 1);
        Office.shows(inbox, "赵磊的周报");

        ((EditText) inbox.findViewById(R.id.edittext)).setText("年终总结");
        inbox.findViewById(R.id.submit).performClick();
        // A term with no match empties the list but keeps its adapter, and says so with a toast.
        rows(inbox, 0);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }
}
