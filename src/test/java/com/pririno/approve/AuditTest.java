/*
 * Signs in as an approver or a cc'd colleague, opens pending applications by id from the approval
 * list, and acts on them through the details screen. The actions are agreeing, rejecting with a
 * reason, or adding a note. Afterwards each test checks which entry opens next and what the server
 * stores. That covers audit levels, finish flags, comments, the attendance day a refill counts
 * for, and which staff still have the application pending.
 */
package com.pririno.approve;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pririno.R;
import com.pririno.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Deciding applications, a cc'd colleague's note, and the rules of the approval chain. */
@RunWith(RobolectricTestRunner.class)
public class AuditTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        Ui.forgetTaps();
    }

    /**
     * Gson's get returns null for an absent key, so a missing field fails here with a
     * NullPointerException.
     */
    private static int num(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    /**
     * Splits the comma-separated pending ids and matches whole items, so id 1 is not found in
     * "12,13". An empty string splits to one empty item and matches nothing.
     */
    private static boolean waitsFor(String staffId, String id) {
        return Arrays.asList(Hr.ids(staffId).split(",")).contains(id);
    }

    /** 李明 looks at a refill's photo, approves it, and the next pending one opens; the refill counts for its day. */
    @Test
    public void approvedRefillCountsAndTheNextOneOpens() {
        // The test uses the first returned value as the entry id to open, the second as the day
        // queried afterwards, and the third as the photo expected in the viewer.
        String[] refill = Hr.refill();
        Activity details = Ui.open(Ui.approvalList(StandIn.signIn(Hr.LI_MING, Hr.LI_MING_CODE)), refill[0]);
        assertTrue(StandIn.texts(details).contains("张伟的补卡"));
        ((GridView) details.findViewById(R.id.image_gv)).performItemClick(null, 0, 0);
        Activity photos = StandIn.next();
        // The viewer receives the photo list as its json extra and shows it on one page.
        assertEquals(asList(refill[2]), photos.getIntent().getSerializableExtra("json"));
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.view_pager)).getAdapter().getCount());
        View done = Ui.agree(details).getContentView();
        assertEquals("审批成功!", ((TextView) done.findViewById(R.id.attendance_work_type)).getText().toString());
        // Only after this 1600 ms wait is the next entry, id 1, expected to have opened.
        Ui.wait(1600);
        assertEquals("1", StandIn.next().getIntent().getStringExtra("id"));
        assertTrue(details.isFinishing());
        JsonObject day = Hr.ok("attendance/attendance_record_list_new", "staff_id", "1002", "company_id", "1",
                "date_start", refill[1], "date_end", refill[1]).getAsJsonArray().get(0).getAsJsonObject();
        // The refilled day's sign-in now reads status 1, with 补卡 as its address.
        assertEquals(1, num(day, "sign_in_time_status"));
        assertEquals("补卡", day.get("sign_in_address").getAsString());
    }

    /** 赵磊, cc'd on an approved business trip, writes what he did; the applicant sees it; his next item opens. */
    @Test
    public void ccdColleagueNotesWhatHeDid() {
        Activity list = Ui.approvalList(StandIn.signIn(Hr.ZHAO_LEI, Hr.ZHAO_LEI_CODE));
        // The cc'd colleague's list holds entries 2 and 3, in that order.
        assertEquals(asList("2", "3"), Ui.ids(list));
        Activity details = Ui.open(list, "3");
        // Entry 3 shows this colleague no agree button; the plain button below opens the note
        // popup.
        assertFalse(details.findViewById(R.id.auth_details_agree).isShown());
        details.findViewById(R.id.button).performClick();
        View form = Ui.popup().getContentView();
        ((EditText) form.findViewById(R.id.disagree_reason)).setText("已安排客户回访");
        form.findViewById(R.id.confirm_disagree).performClick();
        assertEquals("2", StandIn.next().getIntent().getStringExtra("id"));
        JsonArray notes = Hr.ok("Approval/apply_detail_new", "staff_id", "1002", "id", "3").getAsJsonObject().getAsJsonArray("comments");
        assertEquals("已安排客户回访", notes.get(0).getAsJsonObject().get("comment").getAsString());
        // After the note, entry 3 is no longer pending for staff 1004.
        assertFalse(waitsFor("1004", "3"));
    }

    /** Chain: an approval at the last level finishes the application for its applicant. */
    @Test
    public void approvalAtTheLastLevelFinishesIt() {
        Activity details = Ui.open(Ui.approvalList(StandIn.signIn(Hr.ZHAO_LEI, Hr.ZHAO_LEI_CODE)), "2");
        Ui.agree(details);
        Ui.wait(1600);
        assertEquals("3", StandIn.next().getIntent().getStringExtra("id"));
        JsonObject a = Hr.apply("1002", "2");
        // Agreeing at the second level sets audit_second, audit_finish and is_finish all to 1.
        assertEquals(1, num(a, "audit_second"));
        assertEquals(1, num(a, "audit_finish"));
        assertEquals(1, num(a, "is_finish"));
    }

    /** Chain: the second level gets an application only once the first approved it; the first then no longer. */
    @Test
    public void eachLevelSeesItWhenItsTurnComes() {
        String id = Hr.reimbursement("客户现场差旅");
        // Before the first level acts, the new reimbursement is not pending for staff 1004.
        assertFalse(waitsFor("1004", id));
        Activity list = Ui.approvalList(StandIn.signIn(Hr.LI_MING, Hr.LI_MING_CODE));
        // The set comparison ignores the order of the two ids.
        assertEquals(new HashSet<>(asList(id, "1")), new HashSet<>(Ui.ids(list)));
        Ui.agree(Ui.open(list, id));
        Ui.wait(1600);
        assertEquals("1", StandIn.next().getIntent().getStringExtra("id"));
        // After the first level agrees, audit_finish stays 0 and the entry moves from staff 1001
        // to staff 1004.
        assertEquals(0, num(Hr.apply("1002", id), "audit_finish"));
        assertTrue(waitsFor("1004", id));
        assertFalse(waitsFor("1001", id));
    }

    /** Chain: a rejection needs a reason and stops the application; the next level never gets it. */
    @Test
    public void rejectionStopsTheChain() {
        String id = Hr.reimbursement("客户招待");
        Activity details = Ui.open(Ui.approvalList(StandIn.signIn(Hr.LI_MING, Hr.LI_MING_CODE)), id);
        details.findViewById(R.id.auth_details_disagree).performClick();
        View form = Ui.popup().getContentView();
        form.findViewById(R.id.confirm_disagree).performClick();
        // Confirming with an empty reason is refused.
        assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.disagree_reason)).setText("超出招待标准");
        form.findViewById(R.id.confirm_disagree).performClick();
        assertEquals("1", StandIn.next().getIntent().getStringExtra("id"));
        JsonObject a = Hr.apply("1002", id);
        // The rejection leaves audit_first at 2, keeps the reason and marks the application
        // finished.
        assertEquals(2, num(a, "audit_first"));
        assertEquals("超出招待标准", a.get("refuse_reason").getAsString());
        assertEquals(1, num(a, "is_finish"));
        assertFalse(waitsFor("1004", id));
        // A direct step-2 approval by staff 1004 after the rejection is answered with code 400.
        assertEquals(400, Hr.post("Approval/audit_approval_new", "staff_id", "1004", "id", id, "step", "2", "pass", "1")
                .get("code").getAsInt());
    }
}
