package com.pririno.approve;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.utils.TimeTransform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The approver's inbox: the approvals tab, the list to approve, a colleague's history, system notices. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    @Before
    public void setUp() {
        StandIn.fresh();
        // Robolectric keeps ButtonUtils' static lastClickTime between tests, so without this reset
        // an early guarded tap here could be refused as too soon after an earlier test's tap.
        Ui.forgetTaps();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The tab sums up the latest application waiting for 李明, the latest report he received, his notices. */
    @Test
    public void tabSumsUpWhatWaits() {
        Activity main = StandIn.signIn(Hr.LI_MING, Hr.LI_MING_CODE);
        Ui.approvalsTab(main);
        assertEquals("赵磊提交了请假审批", text(main, R.id.item_resignation_type3));
        // The expected text comes from the app's own TimeTransform.transFormDay, so the test
        // follows that formatting instead of restating it.
        assertEquals(TimeTransform.transFormDay(1797300300L), text(main, R.id.item_resignation_time3));
        // isShown also checks every ancestor, so this fails if the row holding points2 is hidden,
        // not just points2 itself.
        assertTrue(main.findViewById(R.id.points2).isShown());
        assertEquals("张伟提交了日报", text(main, R.id.item_resignation_type2));
        assertEquals("暂无通知", text(main, R.id.item_system_title));
    }

    /** The pending list, then the filter (processed too, one type), then a search by name. */
    @Test
    public void browseFilterAndSearch() {
        Activity list = Ui.approvalList(StandIn.signIn(Hr.LI_MING, Hr.LI_MING_CODE));
        // Unfiltered, only application 1 waits for 李明.
        assertEquals(asList("1"), Ui.ids(list));
        list.findViewById(R.id.approval_select).performClick();
        View filter = Ui.popup().getContentView();
        ((Switch) filter.findViewById(R.id.is_deal)).setChecked(true);
        ((GridView) filter.findViewById(R.id.approval_type_list)).performItemClick(null, 1, 1);
        filter.findViewById(R.id.submit).performClick();
        // The list reloads asynchronously after submit; asserting at once would still see the
        // single old row.
        StandIn.until(() -> Ui.list(list).getCount() == 2);
        assertEquals(asList("1", "5"), Ui.ids(list));
        ((EditText) list.findViewById(R.id.edittext)).setText("张伟");
        list.findViewById(R.id.submit).performClick();
        // Polls for application 2, which is not in the filtered list, so the wait ends only once
        // the search result has replaced it.
        StandIn.until(() -> Ui.ids(list).contains("2"));
        assertEquals(asList("2", "5", "4", "3"), Ui.ids(list));
    }

    /** Pulling the list down loads it anew (new applications in), scrolling to its end loads the next page. */
    @Test
    public void pullToRefreshAndNextPage() {
        Activity list = Ui.approvalList(StandIn.signIn(Hr.LI_MING, Hr.LI_MING_CODE));
        assertEquals(1, Ui.list(list).getCount());
        for (int i = 0; i < 20; i++) {
            Hr.leave("回老家办事" + i);
        }
        Ui.pull(list);
        // The first page holds 20 rows, so one of the 21 pending applications (20 new plus the
        // seeded one) is left for the next page.
        StandIn.until(() -> Ui.list(list).getCount() == 20);
        Ui.scrollToEnd(list);
        StandIn.until(() -> Ui.list(list).getCount() > 20);
        // A set of the ids must have size 21: each application appears once, with none repeated
        // across the two pages.
        assertEquals(21, new HashSet<>(Ui.ids(list)).size());
    }

    /** A row's "more", 查看Ta的审批记录: that colleague's applications that went through 李明. */
    @Test
    public void colleaguesHistory() {
        Activity list = Ui.approvalList(StandIn.signIn(Hr.LI_MING, Hr.LI_MING_CODE));
        list.findViewById(R.id.approval_select).performClick();
        ((Switch) Ui.popup().getContentView().findViewById(R.id.is_deal)).setChecked(true);
        Ui.popup().getContentView().findViewById(R.id.submit).performClick();
        StandIn.until(() -> Ui.list(list).getCount() == 5);
        ListView rows = Ui.list(list);
        assertEquals("2", Ui.ids(list).get(1));
        // setSelection scrolls row 1 into view, and the 100 ms run of the looper lets the list lay
        // it out.
        rows.setSelection(1);
        Ui.wait(100);
        // A ListView's children are only its visible rows, so the child index is the row position
        // minus the first visible position.
        rows.getChildAt(1 - rows.getFirstVisiblePosition()).findViewById(R.id.pending_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_person).performClick();
        Activity history = Ui.loaded(StandIn.next());
        assertEquals(asList("2", "5", "4", "3"), Ui.ids(history));
        // The history screen reuses the list layout but must hide its filter button.
        assertFalse(history.findViewById(R.id.approval_select).isShown());
    }

    /** The tab's notice row, then the notices screen with the transfer that a notice reports. */
    @Test
    public void systemNotices() {
        Activity main = StandIn.signIn(Hr.ZHAO_LEI, Hr.ZHAO_LEI_CODE);
        Ui.approvalsTab(main);
        assertEquals("调岗通知", text(main, R.id.item_system_title));
        main.findViewById(R.id.rl3).performClick();
        Activity notices = StandIn.next();
        ListView rows = (ListView) notices.findViewById(R.id.system_notice_list);
        StandIn.until(() -> rows.getCount() > 0);
        // The until above only waits for a first row; exactly one notice is expected.
        assertEquals(1, rows.getCount());
        String seen = StandIn.texts(notices);
        assertTrue(seen, seen.contains("调岗通知") && seen.contains("测试工程师") && seen.contains("软件工程师") && seen.contains("2026-06-01"));
    }
}
