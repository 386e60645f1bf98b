/*
 * Walks an employee's resignation two ways. In a company with an approval flow, the form leads to
 * a letter to sign and a stored record with an approver and a photo. In a company without one, a
 * letter is generated, signed and stored as HTML. Both paths end on
 * EmployeeResignationFinishActivity, and both check that the list then refuses a second
 * resignation while one is pending.
 */
package com.pririno.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.EmployeeResignationFinishActivity;
import com.pririno.activity.NewResignationActivity;
import com.pririno.activity.ResignationApplyActivity;
import com.pririno.activity.ResignationSignActivirt;
import com.pririno.activity.ResignationSignActivity;
import com.pririno.activity.RulesDetailsActivity;
import com.pririno.bean.ApplyLogo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pririno.apply.Forms.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Resigning through the company's approval flow, and by a signed letter where there is none. */
@RunWith(RobolectricTestRunner.class)
public class ResignTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }


    @Test
    public void resignThroughTheApprovalFlow() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "辞职");
        // The 辞职 tile of a company with an approval flow opens NewResignationActivity.
        assertTrue(form instanceof NewResignationActivity);
        has(rows((ListView) form.findViewById(R.id.resignation_list)), "张伟", "李明");
        form.findViewById(R.id.resignation_reason).performClick();
        // Picks the reason one row below the first on the wheel.
        choose(1);
        type(form, R.id.resignation_reason_edit, "回家乡发展");
        pick(form, R.id.resignation_time, 2030, 6, 30);
        // Adds a gallery photo; the stored record is later expected to carry exactly one image.
        photo(form, false);
        form.findViewById(R.id.submit_resignation).performClick();

        Activity letter = StandIn.next();
        assertTrue(letter instanceof ResignationSignActivity);
        // The letter repeats the applicant, the ID number, the reason and the picked date written
        // as 2030-06-30.
        has(page(letter, R.id.webView), "张伟", "110101199007152014", "回家乡发展", "2030-06-30");
        // The first tap of sign starts the signing pad for a result, which Forms.sign draws on and
        // hands back. Only the second tap, after the page has resumed with the signature, leads on
        // to the finish screen.
        letter.findViewById(R.id.sign).performClick();
        sign(letter);
        letter.findViewById(R.id.sign).performClick();
        Activity done = StandIn.next();
        assertTrue(done instanceof EmployeeResignationFinishActivity);
        has(StandIn.texts(done), "2030-06-30");

        JSONObject a = ask("HumanResourcesUserAndroid/resign_record_new", "staff_id", "1002", "company_id", "1")
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("回家乡发展", a.getString("resign_reason"));
        // The record names staff 1001 as its first approver.
        assertEquals("1001", a.getString("audit_first_staff"));
        assertEquals(1, a.getJSONArray("apply_img").length());
        // a pending resignation leaves no room for another
        Activity list = list(apply, "辞职");
        has(row((ListView) list.findViewById(R.id.pending_approval_list), 0), "张伟辞职申请", "回家乡发展");
        list.findViewById(R.id.send_approval).performClick();
        // The pending record makes 发起申请 answer with this toast.
        assertEquals("您已提交离职申请，无法重复申请", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resignByALetterWithoutAnApprovalFlow() throws Exception {
        // 王丽 of company 2, whose resignations go by a signed letter only (resign_approval_on 0)
        Activity main = StandIn.signIn("330106199104083420", "852741");
        Activity list = resignList(main);
        // The stored resign count is 0; the default of -1 would mean loading the list never wrote
        // the preference.
        assertEquals(0, main.getSharedPreferences("TABCOUNT", Context.MODE_PRIVATE).getInt("resign", -1));
        list.findViewById(R.id.send_approval).performClick();
        Activity form = StandIn.next();
        assertTrue(form instanceof ResignationApplyActivity);
        has(StandIn.texts(form), "王丽", "330106199104083420", "个人原因，非因公司原因");
        form.findViewById(R.id.generation_resignation).performClick();
        // Generating the letter without a planned date is refused first.
        assertEquals("请选择预定离职时间", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.time, 2030, 7, 15);
        form.findViewById(R.id.generation_resignation).performClick();

        Activity letter = StandIn.next();
        assertTrue(letter instanceof ResignationSignActivirt);
        has(page(letter, R.id.webView), "王丽", "个人原因，非因公司原因", "2030-07-15");
        letter.findViewById(R.id.sign).performClick();
        sign(letter);
        letter.findViewById(R.id.sign).performClick();
        Activity done = StandIn.next();
        assertTrue(done instanceof EmployeeResignationFinishActivity);

        JSONObject doc = ask("HumanResourcesUserAndroid/resign_list", "staff_id", "2001").getJSONArray("data").getJSONObject(0);
        // The stored HTML holds the date, the fixed reason and an image tag, and is_view reads 0.
        has(doc.getString("html_doc"), "2030-07-15", "个人原因，非因公司原因", "<img src=");
        assertEquals(0, doc.getInt("is_view"));
        // the list shows the letter, opens it, and refuses a second one while it is pending
        list = resignList(main);
        ListView rows = list.findViewById(R.id.pending_approval_list);
        has(row(rows, 0), "离职申请书");
        list.findViewById(R.id.send_approval).performClick();
        assertEquals("您已提交离职申请，无法重复申请", ShadowToast.getTextOfLatestToast());
        rows.performItemClick(null, 0, 0);
        Intent opened = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(RulesDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The opened url may carry a query string; everything from the first ? is cut off before
        // it is compared with doc_url.
        assertEquals(doc.getString("doc_url"), opened.getStringExtra("url").replaceAll("\\?.*", ""));
        assertEquals(3, opened.getIntExtra("type", 0));
    }

    /** The workbench tab's 辞职 tile (its company has no other type): ApplyListActivity, loaded. */
    private static Activity resignList(Activity main) {
        main.findViewById(R.id.gst_tab).performClick();
        // Forms.until idles the main looper 50 ms per poll, so the tiles loaded after resume get
        // the chance to appear.
        Forms.until(() -> main.findViewById(R.id.approval_gv) != null
                && ((GridView) main.findViewById(R.id.approval_gv)).getCount() > 0);
        GridView tiles = main.findViewById(R.id.approval_gv);
        // Company 2's first tile must be 辞职, since that is the tile tapped next.
        assertEquals("辞职", ((ApplyLogo) tiles.getItemAtPosition(0)).getName());
        tiles.performItemClick(null, 0, 0);
        Activity list = StandIn.next();
        Forms.settle(list);
        return list;
    }
}
