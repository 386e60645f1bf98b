/*
 * Checks that the application forms refuse missing fields and impossible or overlapping times with
 * a toast, and that a refused form neither closes nor reaches the server. Each test reaches a form
 * by its tile name through the Forms helpers and fills it. It then reads the latest toast and
 * counts what a list endpoint returns for staff 1002 of company 1.
 */
package com.pririno.apply;

import android.app.Activity;

import com.pririno.R;
import com.pririno.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.pririno.apply.Forms.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The rules the application forms check before they send anything. */
@RunWith(RobolectricTestRunner.class)
public class ApplyRulesTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /**
     * Only the latest toast is read, so a step that shows none leaves the earlier text here; the
     * overlap case resets toasts before its submit for that reason.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int stored(String list) throws Exception {
        // getJSONArray throws when the response lacks a data array, so a malformed answer fails
        // the test instead of counting as zero.
        return ask(list, "staff_id", "1002", "company_id", "1").getJSONArray("data").length();
    }

    @Test
    public void aFormLackingARequiredFieldSaysSoAndSendsNothing() throws Exception {
        Activity apply = applyActivity();
        Activity leave = form(apply, "请假");
        tapSubmit(leave);
        assertEquals("请选择请假类型", toast());
        leave.findViewById(R.id.apply_leave_type).performClick();
        choose(1);
        pick(leave, R.id.apply_leave_start, 2030, 3, 11, 9, 0);
        pick(leave, R.id.apply_leave_end, 2030, 3, 11, 18, 0);
        tapSubmit(leave);
        // The type and a 09:00 to 18:00 span on one day are now set, so only the reason is left
        // missing.
        assertEquals("请填写具体事由", toast());

        Activity payment = form(apply, "支付");
        type(payment, R.id.apply_payment_reason, "供应商货款");
        type(payment, R.id.apply_payment_amount, "8800");
        payment.findViewById(R.id.apply_payment_type).performClick();
        choose(0);
        pick(payment, R.id.apply_payment_date, 2030, 3, 15);
        tapSubmit(payment);
        // Everything but the account name is filled, so that is the field the toast names.
        assertEquals("请填写账户名称", toast());

        Activity transfer = form(apply, "自愿调岗");
        pick(transfer, R.id.apply_transfer_date, 2030, 5, 1);
        tapSubmit(transfer);
        assertEquals("至少有一种调岗变动", toast());

        settle(transfer);
        assertFalse(leave.isFinishing() || payment.isFinishing() || transfer.isFinishing());
        // No submit in this test is accepted, so each list keeps its starting count: one leave
        // entry, no payments, no transfers.
        assertEquals(1, stored("Leave/leave_list_new"));
        assertEquals(0, stored("Pay/pay_list_new"));
        assertEquals(0, stored("SelfTransferApply/self_transfer_apply_list_new"));
    }

    @Test
    public void aFormWhoseApprovalChainDoesNotLoadSaysSo() {
        Activity payments = list(applyActivity(), "支付");
        // The server is taken down only after the list has loaded, so the request that fails is
        // the form's request for its approval chain.
        StandIn.down();
        payments.findViewById(R.id.send_approval).performClick();
        settle(StandIn.next());
        assertEquals("网络异常，审批流程获取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timesTheFormsRefuse() throws Exception {
        Activity apply = applyActivity();
        // an end before the start
        Activity leave = form(apply, "请假");
        leave.findViewById(R.id.apply_leave_type).performClick();
        choose(1);
        pick(leave, R.id.apply_leave_start, 2030, 3, 11, 14, 0);
        pick(leave, R.id.apply_leave_end, 2030, 3, 11, 9, 0);
        assertEquals("结束时间应该晚于开始时间", toast());
        // A refused end is emptied by the pick itself, not kept.
        assertEquals("", text(leave, R.id.apply_leave_end));
        Activity overtime = form(apply, "加班");
        pick(overtime, R.id.overtime_apply_start, 2030, 3, 9, 18, 0);
        pick(overtime, R.id.overtime_apply_end, 2030, 3, 9, 10, 0);
        assertEquals("开始时间应早于结束时间", toast());
        assertEquals("", text(overtime, R.id.overtime_apply_end));
        Activity trip = form(apply, "出差");
        // Trip fields take dates only, so three values are passed: year, month and day.
        pick(trip, R.id.business_travel_start, 2030, 3, 14);
        pick(trip, R.id.business_travel_end, 2030, 3, 12);
        assertEquals("结束时间应该大于开始时间", toast());
        assertEquals("", text(trip, R.id.business_travel_end));

        // field work outside the working hours of that day; a resignation date that has passed
        Activity field = form(apply, "外勤");
        pick(field, R.id.field_personnel_date, 2030, 3, 11);
        // 07:00 on the chosen field date lies before that day's working hours.
        pick(field, R.id.field_personnel_start, 2030, 3, 11, 7, 0);
        assertEquals("开始时间应该在上下班时间之内", toast());
        assertEquals("", text(field, R.id.field_personnel_start));
        Activity resign = form(apply, "辞职");
        pick(resign, R.id.resignation_time, 2020, 1, 6);
        assertEquals("离职时间应晚于当天时间", toast());
        assertEquals("", text(resign, R.id.resignation_time));

        // a trip over days already applied for (the approved trip of 2026-11-18 to 20) is not sent
        Activity again = form(apply, "出差");
        // 19 to 21 November shares the 19th and 20th with the stored trip, so picking the end
        // already reports the overlap.
        pick(again, R.id.business_travel_start, 2026, 11, 19);
        pick(again, R.id.business_travel_end, 2026, 11, 21);
        assertEquals("该时间段内已有申请", toast());
        type(again, R.id.business_travel_reason_edit, "再去上海");
        // Clearing the toasts means the next check passes only if the submit itself repeats the
        // overlap toast.
        ShadowToast.reset();
        tapSubmit(again);
        assertEquals("该时间段内已有申请", toast());
        settle(again);
        assertEquals(1, stored("Businesstrip/business_trip_list_new"));
    }
}
