/*
 * Fills in each kind of application form as a user would, then checks the stored application and
 * its details screen. applyActivity() opens the apply screen and form() opens one type. Forms
 * helpers type text, pick dates and options, attach photos and read the approval chain, and
 * submit() sends the form. newest(path) gives the stored application back as a JSONObject, and
 * details() opens it from its type's list so that shown() can be searched for the sent values.
 * Pickers that run on another screen go through startedForResult, StandIn.open and back to carry
 * the choice to the form.
 */
package com.pririno.apply;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.NewTransferStationActivity;
import com.pririno.activity.PhotoViewActivity;
import com.pririno.activity.SelOvertimePersonActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.pririno.apply.Forms.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each application type (and the overtime staff) and its list: from the start to a form, its pickers, a photo
 * from the camera or the gallery, its approval chain and CC; the submit stores the application and opens
 * SendSuccessActivity; the list of that type then shows it first and its details show what was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFormsTest {

    @Before
    public void setUp() {
        // Runs before each test, so state from one form test does not carry into the next.
        StandIn.fresh();
    }

    @Test
    public void leave() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "请假");
        form.findViewById(R.id.apply_leave_type).performClick();
        // Picks the second leave type, which is stored as leave_type 2 below and shown as 事假 in
        // the details.
        choose(1);
        pick(form, R.id.apply_leave_start, 2030, 3, 11, 9, 0);
        pick(form, R.id.apply_leave_end, 2030, 3, 11, 18, 0);
        type(form, R.id.apply_leave_reason_edit, "办理签证");
        // The boolean selects one of the two photo sources, and each test attaches at least one
        // photo; the advance test uses both.
        photo(form, false);
        // Checks the chain shown on the form before submitting; audit_first_staff below checks the
        // ID that was actually sent.
        has(chain(form), "张伟", "李明");
        Activity done = submit(form);
        JSONObject a = newest("Leave/leave_list_new");
        assertEquals(2, a.getInt("leave_type"));
        // Date and time are stored in separate fields, so they are joined here to compare with
        // what was picked.
        assertEquals("2030-03-11 09:00", a.getString("leave_start_date") + " " + a.getString("leave_start_time"));
        assertEquals("1001", a.getString("audit_first_staff"));
        // One photo attached gives exactly one apply_img entry.
        assertEquals(1, a.getJSONArray("apply_img").length());
        has(shown(details(done, apply, "请假", "张伟请假申请")), "事假", "办理签证", "李明");
    }

    @Test
    public void overtimeWithItsStaff() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "加班");
        pick(form, R.id.overtime_apply_start, 2030, 3, 9, 9, 0);
        pick(form, R.id.overtime_apply_end, 2030, 3, 9, 13, 30);
        // The duration is worked out once both times are set: 13:30 minus 9:00 is 4.5 hours, shown
        // with its unit.
        assertEquals("4.5小时", text(form, R.id.overtime_apply_duration));
        form.findViewById(R.id.overtime_apply_person).performClick();
        // The staff picker is started for a result, and its intent is kept so back() can deliver
        // the answer to this form.
        Intent asked = startedForResult(form);
        Activity people = StandIn.open(asked);
        assertTrue(people instanceof SelOvertimePersonActivity);
        ListView list = people.findViewById(R.id.overtime_person_list);
        // settle lets the staff list load before its rows are matched by name.
        settle(people);
        // ticking 李明, 赵磊, 刘洋, then unticking 刘洋, leaves the first two
        for (String name : new String[]{"李明", "赵磊", "刘洋", "刘洋"}) {
            // Index 0 is skipped, so only rows from position 1 on are matched by their text.
            for (int i = 1; i < list.getCount(); i++) {
                if (row(list, i).contains(name)) {
                    // Each click toggles its row, which is why a name listed twice ends up
                    // unticked.
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
        }
        people.findViewById(R.id.submit).performClick();
        back(form, asked, people);
        // The form joins the chosen names with 、 while overtime_staff stores their IDs joined with
        // commas.
        assertEquals("李明、赵磊", text(form, R.id.overtime_apply_person));
        form.findViewById(R.id.overtime_apply_rest).performClick();
        type(form, R.id.overtime_apply_reason_edit, "版本发布");
        photo(form, true);
        Activity done = submit(form);
        JSONObject a = newest("Overtime/overtime_list_new");
        assertEquals("1001,1004", a.getString("overtime_staff"));
        // Tapping the rest option before submitting is what the stored overtime_compensate 2 is
        // checked against.
        assertEquals(2, a.getInt("overtime_compensate"));
        has(shown(details(done, apply, "加班", "张伟加班申请")), "赵磊", "版本发布");
    }

    @Test
    public void overtimeStaffUntickedAfterSelectAllInASearch() throws Exception {
        Activity form = form(applyActivity(), "加班");
        form.findViewById(R.id.overtime_apply_person).performClick();
        Intent asked = startedForResult(form);
        Activity people = StandIn.open(asked);
        ListView list = people.findViewById(R.id.overtime_person_list);
        settle(people);
        type(people, R.id.search, "李明");
        // 李明 ticked, 全选 ticked in the search (which picks no one), then 李明 unticked
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ((CheckBox) people.findViewById(R.id.select_all)).setChecked(true);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        people.findViewById(R.id.submit).performClick();
        back(form, asked, people);
        // No one is left chosen, so the field reads empty and keeps no name from before the
        // search.
        assertEquals("", text(form, R.id.overtime_apply_person));
    }

    @Test
    public void businessTripWithItsCc() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "出差");
        pick(form, R.id.business_travel_start, 2030, 3, 12);
        pick(form, R.id.business_travel_end, 2030, 3, 14);
        type(form, R.id.business_travel_reason_edit, "广州客户培训");
        photo(form, true);
        has(chain(form), "李明", "赵磊");
        Activity done = submit(form);
        JSONObject a = newest("Businesstrip/business_trip_list_new");
        assertEquals("2030-03-12", a.getString("business_trip_start_date"));
        // The trip's overtime flag is stored as "1", and the CC list must contain "1004".
        assertEquals("1", a.getString("business_trip_overtime"));
        has(a.getString("cc_person"), "1004");
        has(shown(details(done, apply, "出差", "张伟出差申请")), "广州客户培训");
    }

    @Test
    public void fieldWork() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "外勤");
        // a rest day (Saturday) can't be chosen: its date goes, and the time fields ask for a date
        pick(form, R.id.field_personnel_date, 2030, 3, 9);
        assertEquals("当前日期无法申请外勤", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.field_personnel_start).performClick();
        assertEquals("请选择外勤日期", ShadowToast.getTextOfLatestToast());
        // An accepted weekday lets both times be picked on that same day.
        pick(form, R.id.field_personnel_date, 2030, 3, 11);
        pick(form, R.id.field_personnel_start, 2030, 3, 11, 10, 0);
        pick(form, R.id.field_personnel_end, 2030, 3, 11, 16, 0);
        type(form, R.id.field_personnel_reason_edit, "客户现场调试");
        photo(form, false);
        Activity done = submit(form);
        JSONObject a = newest("Outwork/outwork_list_new");
        assertEquals("2030-03-11", a.getString("outwork_date"));
        has(shown(details(done, apply, "外勤", "张伟外勤申请")), "客户现场调试");
    }

    /** Of three amounts, the second deleted by its swipe menu: the total shown and sent counts the other two. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reimbursement() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "报销");
        type(form, R.id.apply_reimbursement_reason, "客户拜访交通");
        ListView list = form.findViewById(R.id.reimbursement_list);
        // Three row views of the reimbursement list are returned, each added through the list's
        // add button.
        View[] rows = rows(form, R.id.reimbursement_list, R.id.add_reimbursement, 3);
        String[] amounts = {"120.5", "88.5", "212.3"};
        for (int i = 0; i < 3; i++) {
            rows[i].findViewById(R.id.reimburse_types).performClick();
            // Each row's type picker gets its second option and its other picker its first; the
            // stored detail shows these as 交通费 and 发票.
            choose(1);
            type(rows[i], R.id.goods_count, amounts[i]);
            rows[i].findViewById(R.id.reimburse_type).performClick();
            choose(0);
        }
        // 120.5 + 88.5 + 212.3 = 421.3, shown with one decimal.
        assertEquals("421.3", text(form, R.id.reimbursement_money));
        delete(list, 1);
        // The total may change only after the delete returns, so it is waited for: 421.3 − 88.5 =
        // 332.8.
        until(() -> text(form, R.id.reimbursement_money).equals("332.8"));
        photo(form, true);
        has(chain(form), "李明", "赵磊");
        Activity done = submit(form);
        JSONObject a = newest("Reimburse/reimburse_apply_list_new");
        assertEquals("332.8", a.getString("reimburse_total"));
        // Only the two kept rows are sent, and their amounts 120.5 and 212.3 appear in the detail.
        assertEquals(2, a.getJSONArray("reimburse_detail").length());
        has(a.getJSONArray("reimburse_detail").toString(), "交通费", "120.5", "212.3", "发票");
        has(shown(details(done, apply, "报销", "张伟报销申请")), "客户拜访交通", "120.5");
    }

    /** Typed detail rows stay through the screen's layout passes, as a device draws them. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commission() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "提成");
        type(form, R.id.apply_commission_reason, "一季度销售提成");
        type(form, R.id.apply_commission_count, "5000");
        pick(form, R.id.apply_commission_date, 2030, 3);
        ListView list = form.findViewById(R.id.commission_list);
        // Three detail rows, each filled with a name, an amount and a date of its own.
        View[] rows = rows(form, R.id.commission_list, R.id.add_commission, 3);
        String[][] typed = {{"华东项目", "3000"}, {"华南项目", "2000"}, {"华北项目", "650.5"}};
        for (int i = 0; i < 3; i++) {
            type(rows[i], R.id.goods_name, typed[i][0]);
            type(rows[i], R.id.goods_count, typed[i][1]);
            rows[i].findViewById(R.id.reimburse_type).performClick();
            // The date is picked in the dialog that the row's button just opened, one day later
            // for each row.
            pick(2030, 3, 20 + i);
        }
        // 3000 + 2000 + 650.5 = 5650.5.
        assertEquals("5650.5", text(form, R.id.commission_money));
        // the second row deleted by its swipe menu: the total counts the other two
        delete(list, 1);
        // Removing the second row's 2000 leaves 5650.5 − 2000 = 3650.5.
        until(() -> text(form, R.id.commission_money).equals("3650.5"));
        photo(form, false);
        Activity done = submit(form);
        JSONObject a = newest("Deduct/deduct_apply_list_new");
        assertEquals("3650.5", a.getString("deduct_project_total"));
        // Only the kept first and third rows are sent, each with its own name, date and amount.
        has(a.toString(), "华东项目", "2030-03-20", "3000", "华北项目", "2030-03-22", "650.5");
        has(shown(details(done, apply, "提成", "张伟提成申请")), "一季度销售提成", "华东项目");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void commissionOfTenthsIsSummedExactly() throws Exception {
        Activity form = form(applyActivity(), "提成");
        type(form, R.id.apply_commission_reason, "小额提成");
        type(form, R.id.apply_commission_count, "1");
        pick(form, R.id.apply_commission_date, 2030, 4);
        View[] rows = rows(form, R.id.commission_list, R.id.add_commission, 2);
        for (int i = 0; i < 2; i++) {
            type(rows[i], R.id.goods_name, "项目" + i);
            // "0." + (i + 1) types 0.1 into the first row and 0.2 into the second.
            type(rows[i], R.id.goods_count, "0." + (i + 1));
            rows[i].findViewById(R.id.reimburse_type).performClick();
            pick(2030, 4, 10 + i);
        }
        // 0.1 + 0.2 in binary floating point would show 0.30000000000000004
        assertEquals("0.3", text(form, R.id.commission_money));
        photo(form, false);
        submit(form);
        // The stored total must be the same exact decimal as the one shown.
        assertEquals("0.3", newest("Deduct/deduct_apply_list_new").getString("deduct_project_total"));
    }

    @Test
    public void payment() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "支付");
        type(form, R.id.apply_payment_reason, "供应商货款");
        type(form, R.id.apply_payment_amount, "8800");
        form.findViewById(R.id.apply_payment_type).performClick();
        choose(0);
        pick(form, R.id.apply_payment_date, 2030, 3, 15);
        type(form, R.id.apply_payment_account_names, "北京某某有限公司");
        type(form, R.id.apply_payment_accounts, "6222020000001234");
        photo(form, true);
        has(chain(form), "李明", "赵磊");
        Activity done = submit(form);
        JSONObject a = newest("Pay/pay_list_new");
        has(a.toString(), "银行转账", "6222020000001234", "8800");
        has(shown(details(done, apply, "支付", "张伟支付申请")), "供应商货款", "8800");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void goods() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "物品领用");
        type(form, R.id.apply_goods_reason, "新员工办公用品");
        pick(form, R.id.apply_goods_date, 2030, 3, 16);
        rows(form, R.id.goods_list, R.id.add_goods, 3);
        // of three typed rows, the second deleted by its swipe menu: the third moves up with its text
        ListView list = form.findViewById(R.id.goods_list);
        String[][] rows = {{"投影仪灯泡", "2", "个"}, {"马克笔", "20", "支"}, {"白板擦", "6", "块"}};
        for (int i = 0; i < 3; i++) {
            // Rows are read from the list's current children, so the text lands in the views the
            // list shows after each layout.
            type(list.getChildAt(i), R.id.goods_name, rows[i][0]);
            type(list.getChildAt(i), R.id.goods_count, rows[i][1]);
            type(list.getChildAt(i), R.id.goods_unit, rows[i][2]);
        }
        delete(list, 1);
        // Position 1 now shows the third row's name and count, not text left over in a reused
        // view.
        assertEquals("白板擦", text(list.getChildAt(1), R.id.goods_name));
        assertEquals("6", text(list.getChildAt(1), R.id.goods_count));
        photo(form, false);
        Activity done = submit(form);
        JSONObject a = newest("GoodsApply/goods_apply_list_new");
        JSONArray kept = a.getJSONArray("goods_apply_detail");
        // Two rows are sent, and the deleted row's name appears in none of them.
        assertEquals(2, kept.length());
        has(kept.toString(), "投影仪灯泡", "白板擦", "块");
        assertFalse(kept.toString().contains("马克笔"));
        has(a.toString(), "2030-03-16");
        has(shown(details(done, apply, "物品领用", "张伟物品领用申请")), "新员工办公用品", "投影仪灯泡");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void purchase() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "采购");
        type(form, R.id.apply_goods_reason, "测试机采购");
        pick(form, R.id.apply_goods_date, 2030, 3, 20);
        View[] items = rows(form, R.id.goods_list, R.id.add_goods, 2);
        for (int i = 0; i < 2; i++) {
            // The two items share count, price and unit and differ in name and spec, so the
            // payload check tells them apart.
            type(items[i], R.id.goods_name, i == 0 ? "手机" : "平板");
            type(items[i], R.id.goods_count, "2");
            type(items[i], R.id.goods_standard, i == 0 ? "128G" : "256G");
            type(items[i], R.id.goods_price, "2999");
            type(items[i], R.id.goods_unit, "台");
        }
        photo(form, true);
        Activity done = submit(form);
        JSONObject a = newest("GoodsBuy/buy_apply_list_new");
        has(a.toString(), "手机", "128G", "平板", "256G", "2030-03-20");
        has(shown(details(done, apply, "采购", "张伟采购申请")), "测试机采购", "手机");
    }

    @Test
    public void recruitmentWithItsCc() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "招聘");
        type(form, R.id.apply_recruit_count, "2");
        type(form, R.id.apply_recruit_reason, "新项目扩编");
        type(form, R.id.apply_recruit_requirement, "三年安卓经验");
        pick(form, R.id.apply_recruit_date, 2030, 4, 1);
        photo(form, false);
        has(chain(form), "李明");
        Activity done = submit(form);
        JSONObject a = newest("Recruit/recruit_apply_list_new");
        // The requirement text and the picked date both reach the stored application.
        has(a.toString(), "三年安卓经验", "2030-04-01");
        has(shown(details(done, apply, "招聘", "张伟招聘申请")), "新项目扩编", "三年安卓经验");
    }

    @Test
    public void advance() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "预支");
        type(form, R.id.apply_advance_reason, "出差备用金");
        type(form, R.id.apply_advance_money, "2000");
        pick(form, R.id.apply_advance_date, 2030, 3, 10);
        photo(form, true);
        // Using both photo sources gives the two apply_img entries checked below.
        photo(form, false);
        has(chain(form), "李明", "赵磊");
        Activity done = submit(form);
        JSONObject a = newest("Advance/advance_apply_list_new");
        assertEquals("2000", a.getString("advance_money"));
        // The second approver's ID is stored as audit_second_staff.
        assertEquals("1004", a.getString("audit_second_staff"));
        assertEquals(2, a.getJSONArray("apply_img").length());
        Activity details = details(done, apply, "预支", "张伟预支申请");
        has(shown(details), "出差备用金", "2000");
        // its photos open in the viewer, at the one tapped
        GridView photos = details.findViewById(R.id.image_gv);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping position 1 of the details' photo grid opens the viewer.
        photos.performItemClick(null, 1, 1);
        Activity viewer = StandIn.next();
        assertTrue(viewer instanceof PhotoViewActivity);
        // The viewer receives the stored images under "json" in their stored order, so index 1
        // matches the tapped photo.
        assertEquals(a.getJSONArray("apply_img").getString(1), viewer.getIntent().getStringArrayListExtra("json").get(1));
        // The viewer starts on the tapped photo, page 1.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void sealWithItsCc() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "用章");
        type(form, R.id.apply_seal_reason, "签订采购合同");
        pick(form, R.id.apply_seal_date, 2030, 3, 18);
        type(form, R.id.apply_seal_file_name, "采购合同");
        type(form, R.id.apply_seal_file_count, "2");
        form.findViewById(R.id.apply_seal_type).performClick();
        // The second seal type is stored and shown as 合同章.
        choose(1);
        photo(form, true);
        Activity done = submit(form);
        JSONObject a = newest("SealApply/seal_apply_list_new");
        has(a.toString(), "合同章", "采购合同");
        // The CC list includes "1002", the staff_id stored for the signed-in employee, as
        // SignInTest shows.
        has(a.getString("cc_person"), "1002");
        has(shown(details(done, apply, "用章", "张伟用章申请")), "签订采购合同", "合同章");
    }

    @Test
    public void transfer() throws Exception {
        Activity apply = applyActivity();
        Activity form = form(apply, "自愿调岗");
        form.findViewById(R.id.apply_transfer_new_department).performClick();
        choose(0);
        form.findViewById(R.id.apply_transfer_new_position).performClick();
        // Department and position are each chosen from their lists by position.
        choose(2);
        form.findViewById(R.id.apply_transfer_new_station).performClick();
        Intent asked = startedForResult(form);
        Activity stations = StandIn.open(asked);
        assertTrue(stations instanceof NewTransferStationActivity);
        ListView list = stations.findViewById(R.id.station_list);
        // The sel control marks the first station row, and submit returns it to the form.
        list.getAdapter().getView(0, null, list).findViewById(R.id.sel).performClick();
        stations.findViewById(R.id.submit).performClick();
        back(form, asked, stations);
        // The chosen station's name fills the form field.
        assertEquals("人事专员", text(form, R.id.apply_transfer_new_station));
        pick(form, R.id.apply_transfer_date, 2030, 5, 1);
        type(form, R.id.apply_transfer_reason, "转岗人事");
        photo(form, false);
        Activity done = submit(form);
        JSONObject a = newest("SelfTransferApply/self_transfer_apply_list_new");
        // Department, station and date all reach the stored application.
        has(a.toString(), "人事行政部", "人事专员", "2030-05-01");
        has(shown(details(done, apply, "自愿调岗", "张伟自愿调岗申请")), "人事行政部", "转岗人事");
    }
}
