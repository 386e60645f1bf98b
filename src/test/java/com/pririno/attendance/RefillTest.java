/*
 * Tests a refill application for a late sign-in, from tapping the tab's refill button to the
 * approver finding it. The clock is pinned to a Wednesday morning, and the form's approver chain
 * is checked. One photo comes from the gallery and one from the camera, each result handed back to
 * the form. After the form is submitted, the stored record is read from the server. The test then
 * checks the tab's pending state and the applicant's list, signs out, and signs in as the
 * approver. The helpers photo and addPhoto build the image files and the intents that the photo
 * steps depend on.
 */
package com.pririno.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.ApplyListActivity;
import com.pririno.activity.AttendanceRefillActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.pririno.attendance.Attend.in;
import static com.pririno.attendance.Attend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Applying from the attendance tab for a refill of a late sign-in, with photos and the approver chain. */
@RunWith(RobolectricTestRunner.class)
public class RefillTest {

    @Before
    public void setUp() {
        // Each test starts from StandIn.fresh(), so nothing from a previous run can affect the
        // refill state or the server's records.
        StandIn.fresh();
    }

    /**
     * This runs once after all tests, because applyForARefill pins the time with Attend.clock and
     * later classes should not inherit it.
     */
    @AfterClass
    public static void realClock() {
        Attend.realClock();
    }

    /** A photo file as the camera or the gallery leaves it. */
    static void photo(File file) throws IOException {
        // The parent folder may not exist yet, and FileOutputStream would then throw, so it is
        // created first; mkdirs' result is ignored because an existing folder is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40×30 bitmap compressed as JPEG at quality 90 gives bytes that decode as an
            // image; try-with-resources closes the stream even if compress fails.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Taps the grid's add tile and one of the dialog's choices; returns the intent the form starts. */
    static Intent addPhoto(Activity form, int choice) {
        AdapterView<?> grid = form.findViewById(R.id.sel_image_gv);
        // The add tile is always the grid's last cell, so its position is count − 1: position 0
        // with no photos, 1 after one photo.
        grid.performItemClick(null, grid.getCount() - 1, 0);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // Robolectric records the intent without running it; the caller passes it back to
        // receiveResult so the result matches the form's own request.
        return Shadows.shadowOf(form).getNextStartedActivity();
    }

    @Test
    public void applyForARefill() throws IOException {
        // A sign-in at 09:30 against the 09:00 start asserted below is half an hour late, which is
        // what makes the refill button appear.
        Attend.clock(Attend.WEDNESDAY + " 09:30");
        Activity main = Attend.tab();
        Attend.punch(in(main));
        // The tab is given 1600 ms to update after the punch before its button text is read.
        Attend.idle(1600);
        assertEquals("申请补卡", text(in(main), R.id.sign_apply));
        in(main).findViewById(R.id.sign_apply).performClick();
        Activity form = StandIn.next();
        assertTrue(form instanceof AttendanceRefillActivity);
        ListView chain = form.findViewById(R.id.attendance_refill_list);
        StandIn.until(() -> chain.getAdapter() != null);
        // Row 0 is the slot being refilled: its date, the sign-in kind, and the scheduled 09:00.
        // Rows 1 and 2 are the approvers in chain order.
        assertTrue(Attend.row(chain, 0).startsWith("2025-06-11\n上班打卡\n09:00\n"));
        assertTrue(Attend.row(chain, 1).contains("张伟") && Attend.row(chain, 2).contains("李明"));

        // Permissions are granted before the add tile is tapped, so the dialog's choices lead
        // straight to a started intent instead of a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent gallery = addPhoto(form, R.id.sel_photo);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        photo(picked);
        Shadows.shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AdapterView<?> grid = form.findViewById(R.id.sel_image_gv);
        // The grid counts two cells here: one photo plus the add tile.
        StandIn.until(() -> grid.getCount() == 2);
        Intent camera = addPhoto(form, R.id.take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera returns null data, so the form reads the photo from the EXTRA_OUTPUT Uri it
        // sent; the JPEG must be written at that location, via StandIn.external, before RESULT_OK
        // is delivered.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(StandIn.external(output));
        Shadows.shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // The grid now has three cells: two photos plus the add tile.
        StandIn.until(() -> grid.getCount() == 3);

        ((EditText) form.findViewById(R.id.attendance_refill_reason_edit)).setText("地铁故障");
        form.findViewById(R.id.submit_attendance_refill).performClick();
        // Submitting finishes the form only after the request completes, so waiting on isFinishing
        // also waits for the toast.
        StandIn.until(form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server is asked directly for this staff member's refill records, and the first
        // record is taken as the one just sent.
        JsonArray mine = Attend.server("Refill/refill_record_new", "staff_id", "1002", "company_id", "1")
                .getAsJsonArray("data");
        JsonObject refill = mine.get(0).getAsJsonObject();
        assertEquals("2025-06-11", refill.get("refill_date").getAsString());
        assertEquals("09:00", refill.get("refill_time").getAsString());
        assertEquals("地铁故障", refill.get("refill_reason").getAsString());
        // Two images are stored, one for each photo added; the add tile is not counted.
        assertEquals(2, refill.getAsJsonArray("apply_img").size());

        // Back on the tab the application is pending; tapping it opens the refill list.
        Attend.back(main);
        // After returning to the tab, 1100 ms pass so it can reload before the button text is
        // read.
        Attend.idle(1100);
        // The same button now shows the pending state, and tapping it opens the list of
        // applications instead of a new form.
        assertEquals("申请中", text(in(main), R.id.sign_apply));
        in(main).findViewById(R.id.sign_apply).performClick();
        Activity list = StandIn.next();
        assertTrue(list instanceof ApplyListActivity);
        Attend.idle(200);
        ListView rows = list.findViewById(R.id.pending_approval_list);
        StandIn.until(() -> rows.getCount() > 0);
        // The row gives the current approver's pending state, the applicant, the refill date and
        // the sign-in kind.
        assertTrue(Attend.row(rows, 0), Attend.row(rows, 0).contains("李明审批中\n张伟补卡申请\n补卡日期：2025-06-11\n上班打卡\n"));

        // The approver, 李明, finds it in his list.
        main.findViewById(R.id.settings_tab).performClick();
        StandIn.settle(main);
        // Exiting from settings signs out, so the next sign-in is a different user: the second
        // approver in the chain.
        main.findViewById(R.id.settings_exit).performClick();
        Activity approver = StandIn.signIn("110105198503121234", "258369");
        approver.findViewById(R.id.auth_tab).performClick();
        StandIn.settle(approver);
        // The rl2 entry on the auth tab opens the approver's to-do list.
        approver.findViewById(R.id.rl2).performClick();
        Activity todo = StandIn.next();
        Attend.idle(200);
        ListView pending = todo.findViewById(R.id.pending_approval_list);
        StandIn.until(() -> pending.getCount() > 0);
        // All rows are joined before the check, because the approver's list may hold other entries
        // and the refill is not assumed to be first.
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < pending.getCount(); i++) {
            all.append(Attend.row(pending, i));
        }
        assertTrue(all.toString(), all.toString().contains("张伟补卡申请\n补卡日期：2025-06-11\n上班打卡\n"));
    }
}
