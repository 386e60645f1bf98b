package com.pririno.onboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pririno.R;
import com.pririno.StandIn;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Steps of the onboarding and document tests: screens started for a result, the signature pad, cameras, pickers. */
final class Walk {

    private Walk() {
    }

    /**
     * A first start (the intro asks for camera and storage, and the user allows), then sign-in.
     */
    static Activity start(String idNumber, String code) {
        StandIn.settle(StandIn.launch());
        return StandIn.signIn(idNumber, code);
    }

    /** Lets the screens' delayed work (their 100 ms refresh after onResume) run. */
    static <T extends Activity> T later(T a) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        StandIn.settle(a);
        return a;
    }

    /** The main screen's workbench tab, loaded. */
    static Activity workbench(Activity main) {
        main.findViewById(R.id.gst_tab).performClick();
        return later(main);
    }

    /** The next screen of the app that starts, passing over permission requests already answered. */
    static Activity next() {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        while (true) {
            StandIn.until(() -> app.peekNextStartedActivity() != null);
            if (app.peekNextStartedActivity().getComponent() != null) {
                return StandIn.next();
            }
            app.getNextStartedActivity();
        }
    }

    static Activity nextLoaded() {
        return later(next());
    }

    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The started screen has finished: its result goes back to the caller, which comes to the front again. */
    static void back(Activity caller, Intent started, int resultCode, Intent data) {
        ActivityController<Activity> c = controller(caller).pause().stop();
        Shadows.shadowOf(caller).receiveResult(started, resultCode, data);
        c.restart().resume().postResume();
        StandIn.settle(caller);
    }

    /** A screen comes to the front again after the one it started has closed (on a device it was paused and stopped). */
    static <T extends Activity> T resume(T a) {
        controller(a).pause().stop().restart().resume().postResume();
        return later(a);
    }

    /** A controller of a screen that is already shown (ActivityController.of would attach it again). */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> controller(Activity a) {
        return ReflectionHelpers.callConstructor(ActivityController.class,
                ClassParameter.from(Activity.class, a), ClassParameter.from(Intent.class, a.getIntent()));
    }

    /** The caller has opened the signature pad: draw a stroke, press ok, back to the caller. */
    static void sign(Activity caller) {
        Activity pad = next();
        draw(pad);
        pad.findViewById(R.id.hand_write_ok).performClick();
        ShadowActivity s = Shadows.shadowOf(pad);
        back(caller, pad.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    static void draw(Activity pad) {
        View v = ((ViewGroup) pad.findViewById(R.id.hand_write_pad)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 70, 0));
    }

    /**
     * The caller has opened the app's camera screen: the host's camera (HostCamera) is to give a picture of the card of
     * 1000 x 630 (-Dhr.photo); press the shutter, back to the caller.
     */
    static void shoot(Activity caller) throws IOException {
        File card = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        Bitmap picture = Bitmap.createBitmap(1000, 630, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3a7bd5);
        try (FileOutputStream out = new FileOutputStream(card)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.setProperty("hr.photo", card.getPath());
        try {
            Activity camera = next();
            camera.findViewById(R.id.iv_camera_button).performClick();
            ShadowActivity s = Shadows.shadowOf(camera);
            back(caller, camera.getIntent(), s.getResultCode(), s.getResultIntent());
        } finally {
            System.clearProperty("hr.photo");
        }
    }

    /** Width x height of the ID-card picture that the stand-in server stores for a staff member. */
    static String storedCard(String staffId) throws Exception {
        org.json.JSONArray staff = new org.json.JSONArray(StandIn.post("_table", "name", "staff"));
        for (int i = 0; i < staff.length(); i++) {
            if (staff.getJSONObject(i).getString("id").equals(staffId)) {
                java.awt.image.BufferedImage card = javax.imageio.ImageIO.read(
                        new java.net.URL(staff.getJSONObject(i).getString("id_card_url")));
                return card.getWidth() + " x " + card.getHeight();
            }
        }
        throw new AssertionError(staffId);
    }

    /**
     * The caller has asked the system camera (ACTION_IMAGE_CAPTURE) for a picture: as the camera app, write a JPEG
     * where EXTRA_OUTPUT says and answer RESULT_OK. The system's media provider, which Android asks to scan a file URI
     * given to the camera, is stood in for by one that answers with the file's own URI.
     */
    static void systemCamera(Activity caller) throws IOException {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent capture;
        do {
            StandIn.until(() -> app.peekNextStartedActivity() != null);
            capture = app.getNextStartedActivity();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction()));
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff88aacc);
        try (FileOutputStream file = new FileOutputStream(StandIn.external(out))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        back(caller, capture, Activity.RESULT_OK, null);
    }

    static void mediaProvider() {
        Robolectric.setupContentProvider(FileScan.class, MediaStore.AUTHORITY);
    }

    /** The system's media provider where the camera intent asks it to scan a file: the file's URI is its answer. */
    public static class FileScan extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens a picker row of an information sheet and takes the item the wheel shows first. */
    static void pick(Activity a, int id) {
        a.findViewById(id).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.submit).performClick();
    }

    /** Sends an information sheet, waits for the server's form to show this text, signs it and goes on. */
    static void signSheet(Activity sheet, String shows) {
        sheet.findViewById(R.id.submit).performClick();
        StandIn.until(() -> OnboardingTest.html(sheet.findViewById(R.id.step2_webview)).contains(shows));
        sheet.findViewById(R.id.step2_submit_table).performClick();
        sign(sheet);
        sheet.findViewById(R.id.step2_submit_next).performClick();
    }

    /** Asks the stand-in server as the app does (staff_id, company_id 1) and returns the whole answer. */
    static JSONObject ask(String path, String staffId, String... more) {
        String[] form = new String[more.length + 4];
        form[0] = "company_id";
        form[1] = "1";
        form[2] = "staff_id";
        form[3] = staffId;
        System.arraycopy(more, 0, form, 4, more.length);
        try {
            return new JSONObject(StandIn.post("HumanResourcesUserAndroid/" + path, form));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject data(String path, String staffId) {
        return ask(path, staffId).optJSONObject("data");
    }
}
