/*
 * Checks the way into applications and the list of one's own applications of one type. The first
 * test goes from the approvals tab through the approvals screen to the apply grid, checks the
 * order of its types, and opens one type's list. The second opens lists from applyActivity() and
 * checks their rows and one application's details. Forms supplies the sign-in values and the
 * helpers shared with ApplyFormsTest.
 */
package com.pririno.apply;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.ApplyActivity;
import com.pririno.activity.ApplyListActivity;
import com.pririno.activity.AuthHistoryDetailsActivity;
import com.pririno.activity.NewApprovalActivity;
import com.pririno.bean.ApplyLogo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pririno.apply.Forms.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choosing what to apply for, and following my applications of one type. */
@RunWith(RobolectricTestRunner.class)
public class ApplyJobsTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @Test
    public void chooseWhatToApplyForFromTheApprovalsTab() {
        Activity main = StandIn.signIn(ID, CODE);
        main.findViewById(R.id.auth_tab).performClick();
        // The tab's content appears later, so the test waits for rl2 before tapping it.
        until(() -> main.findViewById(R.id.rl2) != null);
        main.findViewById(R.id.rl2).performClick();
        Activity approvals = StandIn.next();
        assertTrue(approvals instanceof NewApprovalActivity);
        settle(approvals);
        approvals.findViewById(R.id.send_approval).performClick();
        Activity apply = StandIn.next();
        assertTrue(apply instanceof ApplyActivity);
        GridView grid = apply.findViewById(R.id.apply_gv);
        // The grid's adapter is set later, so it is waited for before reading.
        until(() -> grid.getAdapter() != null);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(((ApplyLogo) grid.getAdapter().getItem(i)).getName()).append(' ');
        }
        // 辞职 sits at position 14 counting from 0, which matches the applyType checked below.
        assertEquals("补卡 请假 加班 出差 外勤 报销 提成 支付 物品领用 采购 招聘 预支 用章 自愿调岗 辞职 ", names.toString());
        Activity list = list(apply, "辞职");
        assertTrue(list instanceof ApplyListActivity);
        // 14 is 辞职's zero-based place in the grid above.
        assertEquals(14, list.getIntent().getIntExtra("applyType", 0));
        // The list's text opens with the back label and then the type's name as its title.
        assertTrue(StandIn.texts(list).startsWith("返回\n辞职\n"));
    }

    @Test
    public void followMyApplications() {
        Activity apply = applyActivity();
        // A type with no applications shows the empty-list text.
        assertTrue(StandIn.texts(list(apply, "补卡")).contains("暂无数据"));
        Activity leave = list(apply, "请假");
        // Row 0 of the leave list is a refused application.
        has(row((ListView) leave.findViewById(R.id.pending_approval_list), 0), "张伟请假申请", "审批拒绝");
        Activity list = list(apply, "报销");
        ListView rows = list.findViewById(R.id.pending_approval_list);
        // The row shows the total with two decimals and who holds the pending step.
        has(row(rows, 0), "张伟报销申请", "报销金额：356.50", "赵磊审批中");
        rows.performItemClick(null, 0, 0);
        Activity details = StandIn.next();
        assertTrue(details instanceof AuthHistoryDetailsActivity);
        settle(details);
        // The details show the reason, each expense line, the same 356.50 total as the row, and
        // each approver with their state.
        has(shown(details), "11月赴上海客户现场部署的差旅费用", "交通费", "156.50", "餐费", "356.50", "李明", "同意",
                "赵磊", "审批中");
    }

}
