package com.pririno.apply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.volley.RequestQueue;
import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.SendSuccessActivity;
import com.pririno.base.BaseActivity;
import com.pririno.bean.ApplyLogo;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The steps a user takes on the application screens, for the tests of this package. */
final class Forms {
    static final String ID = "110101199007152014";
    static final String CODE = "147258";
    private static long lastTap;

    private Forms() {
    }

    /** StandIn.until, with the app's clock running on (its lists load 100 ms after they resume). */
    static void until(Callable<Boolean> condition) {
        StandIn.until(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** Runs a screen past its delayed loads, then waits until its Volley queue holds no open request. */
    static void settle(Activity screen) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        until(() -> {
            Field queue = BaseActivity.class.getDeclaredField("queue");
            queue.setAccessible(true);
            int[] open = new int[1];
            // cancelAll shows each open request to the filter, which keeps it
            ((RequestQueue) queue.get(screen)).cancelAll(request -> open[0]++ < 0);
            return open[0] == 0;
        });
    }

    /** Signs in, opens the workbench tab and its 其他 tile: ApplyActivity with every type the company allows. */
    static Activity applyActivity() {
        Activity main = StandIn.signIn(ID, CODE);
        main.findViewById(R.id.gst_tab).performClick();
        until(() -> main.findViewById(R.id.approval_gv) != null
                && ((GridView) main.findViewById(R.id.approval_gv)).getCount() > 0);
        GridView tiles = main.findViewById(R.id.approval_gv);
        assertEquals("其他", ((ApplyLogo) tiles.getItemAtPosition(tiles.getCount() - 1)).getName());
        tiles.performItemClick(null, tiles.getCount() - 1, 0);
        Activity apply = StandIn.next();
        until(() -> ((GridView) apply.findViewById(R.id.apply_gv)).getAdapter() != null);
        return apply;
    }

    /** Taps the tile of one type on ApplyActivity: ApplyListActivity, loaded. */
    static Activity list(Activity apply, String type) {
        GridView grid = apply.findViewById(R.id.apply_gv);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((ApplyLogo) grid.getItemAtPosition(i)).getName().equals(type)) {
                grid.performItemClick(null, i, 0);
                Activity list = StandIn.next();
                settle(list);
                return list;
            }
        }
        throw new AssertionError("no tile " + type);
    }

    /** From ApplyActivity to the form of one type: its list, 发起申请; the approval chain loaded. */
    static Activity form(Activity apply, String type) {
        list(apply, type).findViewById(R.id.send_approval).performClick();
        Activity form = StandIn.next();
        settle(form);
        return form;
    }

    /** What a form's list shows: its header (the fields), the applicant and the approvers, the CC footer. */
    static String chain(Activity form) {
        return rows((ListView) form.findViewById(R.id.overtime_list));
    }

    /** After a submit: 完成, the list of the type again, whose newest row opens AuthHistoryDetailsActivity. */
    static Activity details(Activity done, Activity apply, String type, String row) {
        done.findViewById(R.id.confirm_resignation).performClick();
        ListView rows = list(apply, type).findViewById(R.id.pending_approval_list);
        assertTrue(rows(rows), row(rows, 0).contains(row));
        rows.performItemClick(null, 0, 0);
        Activity details = StandIn.next();
        settle(details);
        return details;
    }

    /** What AuthHistoryDetailsActivity shows: the application, its photos, its approval chain. */
    static String shown(Activity details) {
        return rows((ListView) details.findViewById(R.id.auth_details_list));
    }

    /** Hands the result a screen set back to the one that started it for that result. */
    static void back(Activity caller, Intent asked, Activity screen) {
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Shadows.shadowOf(caller).receiveResult(asked, shadow.getResultCode(), shadow.getResultIntent());
    }

    /** Signs on the pad (HandWriteActivity) a page started; its result goes back and the page resumes. */
    static void sign(Activity page) {
        Intent asked = startedForResult(page);
        Activity pad = StandIn.open(asked);
        View board = ((ViewGroup) pad.findViewById(R.id.hand_write_pad)).getChildAt(0);
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 70, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 140, 40, 0));
        pad.findViewById(R.id.hand_write_ok).performClick();
        back(page, asked, pad);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
    }

    static String page(Activity screen, int webView) {
        return Shadows.shadowOf((WebView) screen.findViewById(webView)).getLastLoadDataWithBaseURL().data;
    }

    /** The intent a screen started for a result (the application's record of it is dropped too). */
    static Intent startedForResult(Activity screen) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void has(String text, String... parts) {
        for (String part : parts) {
            assertTrue(part + " in\n" + text, text.contains(part));
        }
    }

    /** Taps a form's + 添加 until its list shows this many detail rows: those rows, once laid out. */
    static View[] rows(Activity form, int list, int add, int count) {
        ListView rows = form.findViewById(list);
        until(() -> rows.getChildCount() > 0);
        for (int i = 1; i < count; i++) {
            form.findViewById(add).performClick();
            int wanted = i + 1;
            until(() -> rows.getChildCount() == wanted);
        }
        View[] shown = new View[count];
        for (int i = 0; i < count; i++) {
            shown[i] = rows.getChildAt(i);
        }
        return shown;
    }

    /** Taps 删除 in a detail row's swipe menu, then waits until the list shows one row fewer. */
    static void delete(ListView rows, int row) {
        int before = rows.getChildCount();
        for (View v : views(rows.getChildAt(row), TextView.class)) {
            if (((TextView) v).getText().toString().equals("删除")) {
                v.performClick();
            }
        }
        until(() -> rows.getChildCount() == before - 1);
    }

    /** Opens a picker by its field, turns its wheels to these values and confirms. */
    static void pick(Activity screen, int field, int... values) {
        screen.findViewById(field).performClick();
        pick(values);
        settle(screen);
    }

    /** Turns the wheels of the open picker to these values (year, month 1-12, day, hour, minute), then 确定. */
    static void pick(int... values) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        try {
            Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            for (int i = 0; i < values.length; i++) {
                set.invoke(views(root, NumberPicker.class).get(i), values[i], true);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (View v : views(root, TextView.class)) {
            if (((TextView) v).getText().toString().equals("确定")) {
                v.performClick();
            }
        }
    }

    /** Taps the item some rows below the first on the open LoopView chooser, then its submit. */
    static void choose(int rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = views(dialog.getWindow().getDecorView(), com.weigan.loopview.LoopView.class).get(0);
        float y = wheel.getHeight() / 2f + rows * 40 * wheel.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
        dialog.findViewById(R.id.submit).performClick();
    }

    static List<View> views(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE && type.isInstance(root)) {
            found.add(root);
        }
        for (int i = 0; root.getVisibility() == View.VISIBLE && root instanceof ViewGroup
                && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /**
     * Adds a photo by the form's image grid, camera and storage allowed: its add tile, then 拍照 (the camera writes
     * the file the form named) or 相册 (the gallery hands back a file).
     */
    static void photo(Activity form, boolean camera) throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = form.findViewById(R.id.sel_image_gv);
        int before = grid.getCount();
        grid.performItemClick(null, before - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(camera ? R.id.take_photo : R.id.sel_photo).performClick();
        Intent started = startedForResult(form);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
            Uri out = started.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            file = new File(Environment.getExternalStorageDirectory(), "picupload/" + out.getLastPathSegment());
        } else {
            assertEquals(Intent.ACTION_PICK, started.getAction());
        }
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(form).receiveResult(started, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
        settle(form);
        assertEquals(before + 1, ((GridView) form.findViewById(R.id.sel_image_gv)).getCount());
    }

    /** Taps 提交申请, a second after any earlier tap (the app's double-tap guard reads the real clock). */
    static void tapSubmit(Activity form) throws InterruptedException {
        Thread.sleep(Math.max(0, lastTap + 1100 - System.currentTimeMillis()));
        form.findViewById(R.id.submit_apply).performClick();
        lastTap = System.currentTimeMillis();
    }

    /** Taps 提交申请 and waits for SendSuccessActivity. */
    static Activity submit(Activity form) throws InterruptedException {
        tapSubmit(form);
        Activity done = StandIn.next();
        assertTrue(done.getClass().getName(), done instanceof SendSuccessActivity);
        return done;
    }

    /** The texts of the rows of an adapter view (a list with its headers and footers). */
    static String rows(AdapterView<?> view) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < view.getCount(); i++) {
            sb.append(row(view, i));
        }
        return sb.toString();
    }

    static String row(AdapterView<?> view, int position) {
        return texts(view.getAdapter().getView(position, null, view));
    }

    /** The texts a view shows, those of the lists inside it included. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            sb.append(rows((AdapterView<?>) view));
        } else if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Asks the stand-in server as the app does (form fields), for what it stored. */
    static JSONObject ask(String path, String... params) throws Exception {
        return new JSONObject(StandIn.post(path, params));
    }

    /** My newest application in one list endpoint. */
    static JSONObject newest(String path) throws Exception {
        return ask(path, "staff_id", "1002", "company_id", "1").getJSONArray("data").getJSONObject(0);
    }
}
