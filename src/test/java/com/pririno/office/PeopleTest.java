/*
 * Robolectric tests that open tiles of the workbench's other_gv grid as a signed-in employee and
 * check the address book, invoice helper, payslip, injury, occupational-disease and org-chart
 * screens. Each test starts with StandIn.fresh(). It then signs in through Office.workbench with
 * one of two ID-number and code pairs: the second pair is used only for the injury and disease
 * records. Screens opened by a tap are collected with StandIn.next() and checked by type and by
 * the text from StandIn.texts. A dial intent is read with dialed(), and server state is read back
 * with Office.server.
 */
package com.pririno.office;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.AddressBookDetailsActivity;
import com.pririno.activity.InjuryActivity;
import com.pririno.activity.InvoiceHelperActivity;
import com.pririno.activity.OccupationalDiseasesActivity;
import com.pririno.activity.PayrollDetailsActivity;
import com.pririno.activity.SalaryDetailsActivity;
import com.pririno.activity.StructureDetailsActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Address book, invoice details, payslips, injury and disease records, the org chart. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * JUnit runs this before every test, so each test makes its own StandIn.fresh() call before it
     * signs in.
     */
    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /**
     * Reads the next activity intent that Robolectric recorded on the application and fails unless
     * its action is ACTION_DIAL, so the caller only has to check the tel: URI. If nothing was
     * started, getNextStartedActivity returns null and getAction throws.
     */
    private static Intent dialed() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent;
    }

    @Test
    public void aColleagueIsFoundInTheAddressBookAndCalled() {
        Activity book = Office.tile(Office.workbench("110101199007152014", "147258"), R.id.other_gv, "通讯录");
        ListView rows = (ListView) book.findViewById(R.id.address_book_list);
        // The three contacts come from a load, so the count is polled instead of read once.
        Office.until(() -> rows.getAdapter().getCount() == 3);
        // The row is built fresh through getView(0, null, rows) rather than taken from the screen,
        // so the click reaches the listener bound to position 0 even when the list has not been
        // laid out.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.main).performClick();
        Activity card = StandIn.next();
        assertTrue(card instanceof AddressBookDetailsActivity);
        // The department and phone labels must follow the name in exactly this order, each on its
        // own line of the joined text.
        assertTrue(StandIn.texts(card).contains("李明\n部门\n研发部\n电话\n13801001001"));
        card.findViewById(R.id.address_book_info_call).performClick();
        // No permission is granted before this tap, unlike the org-chart call below, and the
        // intent still arrives as a dial to the contact's number.
        assertEquals("tel:13801001001", dialed().getDataString());
    }

    @Test
    public void theInvoiceDetailsAreTheCompanys() {
        Activity invoice = Office.tile(Office.workbench("110101199007152014", "147258"), R.id.other_gv, "发票助手");
        assertTrue(invoice instanceof InvoiceHelperActivity);
        Office.shows(invoice, "91110105MA01H8QX3K");
        assertTrue(StandIn.texts(invoice).contains("0200001009014412345"));
    }

    @Test
    public void aPayslipIsReadDownToItsItems() throws Exception {
        Activity payroll = Office.tile(Office.workbench("110101199007152014", "147258"), R.id.other_gv, "工资单");
        ListView months = (ListView) payroll.findViewById(R.id.payroll_list);
        // The adapter is checked for null before its count because it can be absent until the
        // month list has loaded.
        Office.until(() -> months.getAdapter() != null && months.getAdapter().getCount() == 2);
        Office.row(months, 0);
        Activity slip = StandIn.next();
        assertTrue(slip instanceof PayrollDetailsActivity);
        Office.shows(slip, "10193.3");
        assertTrue(StandIn.texts(slip).contains("姓名\n张伟"));
        // Opening the slip must set is_read to 1 on the first month of staff 1002's payroll_list,
        // so this query has to come after the slip is shown.
        assertEquals(1, Office.server("PayRoll/payroll_list", "staff_id", "1002", "company_id", "1")
                .getJSONArray("data").getJSONObject(0).getInt("is_read"));

        // The include7 view leads from the payslip to its itemised SalaryDetailsActivity.
        slip.findViewById(R.id.include7).performClick();
        Activity trips = StandIn.next();
        assertTrue(trips instanceof SalaryDetailsActivity);
        ListView days = (ListView) trips.findViewById(R.id.listview);
        Office.until(() -> days.getAdapter() != null);
        // Three day rows are expected once the adapter exists. Each row's duration and allowance
        // text is checked next.
        assertEquals(3, days.getAdapter().getCount());
        assertTrue(StandIn.texts(trips).contains("有效时长8小时") && StandIn.texts(trips).contains("+100元"));

        // back on the months, a tap before their reload answers opens the month shown
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(payroll);
        // No wait comes between the resume and the tap. The test only checks that a
        // PayrollDetailsActivity opens, not which month's figures it shows.
        Office.row(months, 0);
        assertTrue(StandIn.next() instanceof PayrollDetailsActivity);
    }

    @Test
    public void theInjuryRecordIsShown() {
        // This record belongs to the second user, so the sign-in uses the second ID and code.
        Activity injury = Office.tile(Office.workbench("110105198503121234", "258369"), R.id.other_gv, "工伤");
        assertTrue(injury instanceof InjuryActivity);
        // Injury date, application date and the period are checked as one block, so their order on
        // screen is part of the assertion.
        assertTrue(StandIn.texts(injury).contains("工伤时间\n2024-05-06\n申请时间\n2024-05-10\n截止时间\n2024-05-06至2024-06-15"));
    }

    @Test
    public void theOccupationalDiseaseRecordIsShown() {
        Activity disease = Office.tile(Office.workbench("110105198503121234", "258369"), R.id.other_gv, "职业病");
        assertTrue(disease instanceof OccupationalDiseasesActivity);
        assertTrue(StandIn.texts(disease).contains("申请时间\n2025-03-20\n鉴定时间\n2025-03-10\n截止时间\n2025-03-10至2025-04-30"));
    }

    @Test
    public void aColleagueIsFoundInTheOrgChartAndCalled() {
        Activity chart = Office.tile(Office.workbench("110101199007152014", "147258"), R.id.other_gv, "组织架构");
        ListView departments = (ListView) chart.findViewById(R.id.department_list);
        // Two departments must be listed before row 1 is tapped. Tapping it refills structure_list
        // in the same activity, with no new screen.
        Office.until(() -> departments.getAdapter() != null && departments.getAdapter().getCount() == 2);
        Office.row(departments, 1);
        ListView staff = (ListView) chart.findViewById(R.id.structure_list);
        Office.until(() -> staff.getAdapter().getCount() == 4);
        // The header now names the department chosen at row 1.
        Office.shows(chart, "研发部");

        // Row 3 is the last of the four staff and opens a detail card with that person's name and
        // number.
        Office.row(staff, 3);
        Activity card = StandIn.next();
        assertTrue(card instanceof StructureDetailsActivity);
        assertTrue(StandIn.texts(card).contains("赵磊") && StandIn.texts(card).contains("13801001004"));
        // the first tap asks for the phone permission; once allowed, a tap opens the dialer
        card.findViewById(R.id.tel).performClick();
        // Office.allow grants CALL_PHONE to the card after the first tap requested it. Without it
        // the second tap would not reach the dialer.
        Office.allow(card, 1, Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.tel).performClick();
        assertEquals("tel:13801001004", dialed().getDataString());
    }

    @Test
    public void theOrgChartSearchFindsByNameOrTellsThereIsNone() {
        Activity chart = Office.tile(Office.workbench("110101199007152014", "147258"), R.id.other_gv, "组织架构");
        // Before any search the chart opens on a different department, so the search results can
        // be told apart from the default list.
        Office.shows(chart, "人事行政部");
        EditText search = (EditText) chart.findViewById(R.id.search);
        ListView staff = (ListView) chart.findViewById(R.id.structure_list);
        search.setText("赵");
        // The search runs on an Enter key-down sent to the field, not on a button. One character
        // narrows the staff list to two rows.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Office.until(() -> staff.getAdapter().getCount() == 2);
        Office.shows(chart, "赵磊");

        search.setText("王");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A search with no hits is reported only by this toast. The test waits for the toast
        // because the answer comes back asynchronously.
        Office.until(() -> "暂无搜索记录".equals(ShadowToast.getTextOfLatestToast()));
        // the list still shows the first search's hits, and a tap opens the one it shows
        Office.row(staff, 1);
        assertTrue(StandIn.next() instanceof StructureDetailsActivity);
    }
}
