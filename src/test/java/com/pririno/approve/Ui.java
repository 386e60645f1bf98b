package com.pririno.approve;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.bean.ApprovalList;
import com.pririno.utils.ButtonUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper for the approval tests: the steps a user takes on the approval screens. */
final class Ui {
    private Ui() {
    }

    /**
     * ButtonUtils keeps the last guarded tap in static fields, and Robolectric keeps static fields between tests while
     * it starts every test's clock anew: forget the previous test's taps, as a new process would.
     */
    static void forgetTaps() {
        try {
            Field time = ButtonUtils.class.getDeclaredField("lastClickTime");
            time.setAccessible(true);
            time.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper with the clock moving on (delayed posts of the screens). */
    static void wait(int ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** From the main screen: the 审批 tab, the summary rows filled in. */
    static void approvalsTab(Activity main) {
        main.findViewById(R.id.auth_tab).performClick();
        StandIn.settle(main);
    }

    /** From the main screen: the 审批 tab, then its 审批 row; the list screen once its first load arrived. */
    static Activity approvalList(Activity main) {
        approvalsTab(main);
        main.findViewById(R.id.rl2).performClick();
        return loaded(StandIn.next());
    }

    /** An approval list screen after the load it starts 100 ms after showing. */
    static Activity loaded(Activity list) {
        wait(200);
        StandIn.until(() -> list(list).getCount() > 0 || list.findViewById(R.id.no_message).isShown());
        return list;
    }

    static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.pending_approval_list);
    }

    /** The ids of the applications a list shows, in order. */
    static List<String> ids(Activity a) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list(a).getCount(); i++) {
            ids.add(((ApprovalList) list(a).getItemAtPosition(i)).getId());
        }
        return ids;
    }

    /** Taps the row of an application; returns the details screen once loaded. */
    static Activity open(Activity list, String id) {
        list(list).performItemClick(null, ids(list).indexOf(id), 0);
        Activity details = StandIn.next();
        return details(details);
    }

    /** A details screen once its application arrived (its header is then on the list). */
    static Activity details(Activity details) {
        StandIn.until(() -> ((ListView) details.findViewById(R.id.auth_details_list)).getHeaderViewsCount() > 0);
        return details;
    }

    /** The popup window shown last. */
    static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps 同意 on a details screen; returns the popup it shows (the app moves on 1.5 s later). */
    static PopupWindow agree(Activity details) {
        PopupWindow before = popup();
        details.findViewById(R.id.auth_details_agree).performClick();
        StandIn.until(() -> popup() != before);
        return popup();
    }

    /**
     * Pulls a list down to refresh. The support library's spinner runs its end-of-pull animation only while drawn
     * on a display, which the host doesn't have, so the pull is handed to the listener the widget then calls.
     */
    static void pull(Activity a) {
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(a.findViewById(R.id.apply_list_refresh))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scrolls a list to its last row and lets it come to rest, as the user's fling does. */
    static void scrollToEnd(Activity a) {
        ListView lv = list(a);
        lv.setSelection(lv.getCount() - 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        try {
            Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
            f.setAccessible(true);
            ((AbsListView.OnScrollListener) f.get(lv)).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
