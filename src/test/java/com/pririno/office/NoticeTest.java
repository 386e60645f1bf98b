/*
 * Tests the notice list opened from a workbench tile in setUp. Row 0 is the search header and the
 * rows after it are notices. The tests check that reading a notice's PDF marks it read on the
 * server, that e-mailing stores a request, that search filters by title, and that an opinion
 * letter keeps the e-mail address and leads to its draft and opinion sheet. readFlag and mail are
 * shared steps: one reads the server's notice list, the other drives the e-mail dialog.
 */
package com.pririno.office;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.CommentLetterDetailsActivity;
import com.pririno.activity.EmployeeNoticeListActivity;
import com.pririno.activity.NoticeDetailsActivity;
import com.pririno.activity.OpinionSheetActivity;
import com.pririno.activity.RulesDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Notices from the workbench, their search, sending one by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * list and rows are set anew in setUp before each test, so every test starts on the list's
     * first load.
     */
    private Activity list;
    private ListView rows;

    @Before
    public void setUp() {
        StandIn.fresh();
        list = Office.tile(Office.workbench("110101199007152014", "147258"), R.id.personnel_management_gv, "通知");
        assertTrue(list instanceof EmployeeNoticeListActivity);
        rows = (ListView) list.findViewById(R.id.notice_list_lv);
        // the search box is the list's header, row 0
        Office.until(() -> rows.getAdapter().getCount() == 4);
    }

    /**
     * This looks through page 1 of the server's notice list for the notice's is_read value; a
     * doc_id not on that page fails the test.
     */
    private String readFlag(String docId) throws Exception {
        JSONArray notices = Office.server("HumanResourcesUserAndroid/get_notice_list", "staff_id", "1002", "page", "1")
                .getJSONArray("data");
        for (int i = 0; i < notices.length(); i++) {
            JSONObject n = notices.getJSONObject(i);
            if (n.getString("doc_id").equals(docId)) {
                return n.getString("is_read");
            }
        }
        throw new AssertionError(docId);
    }

    /** The screen's e-mail icon: an address without "@" is refused with its message, NAME@example.com is sent. */
    private static void mail(Activity screen, String name) {
        screen.findViewById(R.id.send_emails).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_email)).setText(name + ".example.com");
        dialog.findViewById(R.id.dialog_post).performClick();
        // The same dialog stays open after the refusal, so the address can be corrected and posted
        // again.
        assertEquals("输入正确的邮箱格式", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.dialog_email)).setText(name + "@example.com");
        dialog.findViewById(R.id.dialog_post).performClick();
        Office.until(() -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readingANoticeShowsItsPdfAndMarksItRead() throws Exception {
        // Row 1, the first notice below the header, is N3; it starts unread.
        assertEquals("0", readFlag("N3"));
        Office.row(rows, 1);
        Activity pdf = StandIn.next();
        assertTrue(pdf instanceof RulesDetailsActivity);
        Office.shows(pdf, "第 1 / 1 页");
        assertTrue(StandIn.texts(pdf).contains("通知详情"));
        // The read flag changes on the server some time after the PDF opens, so the test waits for
        // it instead of checking once.
        Office.until(() -> readFlag("N3").equals("1"));
    }

    @Test
    public void anOrdinaryNoticeIsSentToTheAddressGiven() throws Exception {
        Office.row(rows, 1);
        Activity pdf = StandIn.next();
        Office.shows(pdf, "第 1 / 1 页");
        mail(pdf, "zw");
        // StandIn.post with _table returns the stored mail_requests as a JSON array; exactly one
        // entry shows that the refused address was never sent.
        JSONArray mails = new JSONArray(StandIn.post("_table", "name", "mail_requests"));
        assertEquals(1, mails.length());
        assertEquals("zw@example.com", mails.getJSONObject(0).getString("mail"));
        assertEquals("N3", mails.getJSONObject(0).getString("doc_id"));
    }

    @Test
    public void searchFindsByTitleAndTellsWhenNothingMatches() {
        // The header row comes from the adapter's getView(0), and its search box and submit button
        // drive the filter.
        View header = rows.getAdapter().getView(0, null, rows);
        ((EditText) header.findViewById(R.id.edittext)).setText("体检");
        header.findViewById(R.id.submit).performClick();
        // A count of 2 is the header plus the one matching notice.
        Office.until(() -> rows.getAdapter().getCount() == 2);
        assertTrue(StandIn.texts(list).contains("2026年度员工体检安排"));

        ((EditText) header.findViewById(R.id.edittext)).setText("工资条");
        header.findViewById(R.id.submit).performClick();
        Office.until(() -> "暂无搜索结果".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOpinionLetterIsSentToMyMailbox() {
        // Row 2 is an opinion-letter notice, which opens NoticeDetailsActivity instead of the PDF
        // screen.
        Office.row(rows, 2);
        Activity notice = StandIn.next();
        assertTrue(notice instanceof NoticeDetailsActivity);
        Office.shows(notice, "第 1 / 1 页");
        mail(notice, "zhangwei");
        // The accepted address is kept in the EMPLOYEEEMAIL preferences under emails.
        assertEquals("zhangwei@example.com", notice.getSharedPreferences("EMPLOYEEEMAIL", Context.MODE_PRIVATE).getString("emails", ""));
    }

    @Test
    public void anOpinionLetterLeadsToItsDraftAndTheOpinionSheet() {
        Office.row(rows, 2);
        Activity notice = StandIn.next();
        notice.findViewById(R.id.notice_details).performClick();
        Activity letter = StandIn.next();
        assertTrue(letter instanceof CommentLetterDetailsActivity);
        Office.shows(letter, "员工加班管理制度-征询意见稿");
        // The draft lists each colleague's response: one who agreed, and the signed-in user's
        // entry still unfilled.
        assertTrue(StandIn.texts(letter).contains("李明\n同意"));
        assertTrue(StandIn.texts(letter).contains("张伟\n未填写"));

        letter.findViewById(R.id.next_submit).performClick();
        Activity sheet = StandIn.next();
        assertTrue(sheet instanceof OpinionSheetActivity);
        Office.shows(sheet, "1.制度名称：员工加班管理制度");
    }
}
