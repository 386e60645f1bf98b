package com.pririno.office;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.bean.GstBean;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Steps shared by the workbench, report and settings tests. */
final class Office {
    private Office() {
    }

    /** Like StandIn.until, but lets the app's clock run on, for screens that load from postDelayed. */
    static void until(Callable<Boolean> condition) {
        try {
            for (int i = 0; !condition.call(); i++) {
                if (i > 400) {
                    throw new AssertionError("timed out waiting");
                }
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets time pass, the looper's and the wall clock's (ButtonUtils takes one tap a second by the wall clock). */
    static void pause(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Until the screen shows this text. */
    static void shows(Activity screen, String text) {
        until(() -> StandIn.texts(screen).contains(text));
    }

    /** Signs in and opens the workbench tab once its tool tiles are there. */
    static Activity workbench(String idNumber, String code) {
        Activity main = StandIn.signIn(idNumber, code);
        main.findViewById(R.id.gst_tab).performClick();
        until(() -> {
            GridView other = (GridView) main.findViewById(R.id.other_gv);
            return other != null && other.getAdapter() != null && other.getAdapter().getCount() > 0;
        });
        return main;
    }

    /** Taps the tile of this name in a workbench grid (once its request has filled it) and opens the screen it starts. */
    static Activity tile(Activity main, int grid, String name) {
        GridView gv = (GridView) main.findViewById(grid);
        int[] at = {-1};
        until(() -> {
            ListAdapter a = gv.getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                if (((GstBean) a.getItem(i)).getName().equals(name)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        gv.performItemClick(null, at[0], at[0]);
        return StandIn.next();
    }

    /** Taps a list row, as a user does. */
    static void row(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Answers a permission request of this code as a user who allows it (a device shows one request at a time: the
     * first of two asked together, which StandIn.allow, answering the last, would miss).
     */
    static void allow(Activity screen, int requestCode, String... permissions) {
        Shadows.shadowOf(screen.getApplication()).grantPermissions(permissions);
        screen.onRequestPermissionsResult(requestCode, permissions, new int[permissions.length]);
    }

    /** Draws a stroke on the signature pad and presses ok; its result goes back to the caller, which resumes. */
    static void sign(Activity caller, Activity pad) {
        View board = ((ViewGroup) pad.findViewById(R.id.hand_write_pad)).getChildAt(0);
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 120, 40, 0));
        pad.findViewById(R.id.hand_write_ok).performClick();
        ShadowActivity shadow = Shadows.shadowOf(pad);
        Shadows.shadowOf(caller).receiveResult(pad.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
    }

    /** Asks the stand-in server directly (to see what it stored); returns the envelope. */
    static JSONObject server(String path, String... keyValues) {
        try {
            return new JSONObject(StandIn.post(path, keyValues));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
