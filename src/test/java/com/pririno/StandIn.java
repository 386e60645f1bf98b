package com.pririno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.concurrent.Callable;

import hrserver.HrServer;

/**
 * Test helper: the stand-in server (stubs/server), started once per JVM on -Dhr.port (the app reaches it through
 * -Dhr.server, set by surefire), and waiting for the app's answers on the main looper.
 */
public final class StandIn {
    private static final String KEY = "hr.standin.reset";

    private StandIn() {
    }

    /**
     * Starts the server in a JVM of its own if no test has yet (so Robolectric's sandboxes and clock stay out of it),
     * with the clock that -Dhr.now gives (if any), and resets its state to data.json. Also forgets what static fields
     * keep from one test to the next: the app's last button tap (each test's clock starts again, so the tap guard would
     * drop a later test's first tap) and FileProvider's roots (each test has its own external storage folder).
     */
    public static synchronized void fresh() {
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                android.support.v4.content.FileProvider.class, "sCache")).clear();
        try {
            java.lang.reflect.Field time = com.pririno.utils.ButtonUtils.class.getDeclaredField("lastClickTime");
            time.setAccessible(true);
            time.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        String base = System.getProperty("hr.server");
        String now = System.getProperty("hr.now", "");
        try {
            if (!now.equals(System.getProperty(KEY + ".now", now))) {
                // -Dhr.now changed: the server's clock is fixed at its start, so start it again
                down();
            }
            if (System.getProperties().get(KEY) == null) {
                Process p = new ProcessBuilder("java", now.isEmpty() ? "-Dhr.now.unset" : "-Dhr.now=" + now, "-cp",
                        System.getProperty("java.class.path"), HrServer.class.getName(),
                        System.getProperty("hr.port", "8765")).redirectErrorStream(true)
                        .redirectOutput(new java.io.File("target/hrserver.log")).start();
                Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
                System.getProperties().put(KEY, p);
                System.setProperty(KEY + ".now", now);
            }
            for (int i = 0; ; i++) {
                try {
                    java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(base + "_reset").openConnection();
                    c.setRequestMethod("POST");
                    if (c.getResponseCode() == 200) {
                        return;
                    }
                } catch (java.io.IOException notYet) {
                    if (i > 200) {
                        throw notYet;
                    }
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server, as when the network is lost; the next fresh() starts it again, with the clock it is given then. */
    public static synchronized void down() {
        Process server = (Process) System.getProperties().remove(KEY);
        System.clearProperty(KEY + ".now");
        server.destroy();
        try {
            server.waitFor();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (requests answer on Volley's threads), or fails after some 10 s. */
    public static void until(Callable<Boolean> condition) {
        try {
            for (int i = 0; !condition.call(); i++) {
                if (i > 500) {
                    throw new AssertionError("timed out waiting");
                }
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts a form to the stand-in server as the app does (path after /AppServ/, then key, value, ...); returns the answer. */
    public static String post(String path, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("hr.server") + path)
                    .openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app as its launcher does: the launcher intent of the package, through the manifest. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** Builds, starts and shows the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start a screen (from any thread), then opens it. */
    public static Activity next() {
        final ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        until(() -> app.peekNextStartedActivity() != null);
        return open(app.getNextStartedActivity());
    }

    /** Follows the screens the app starts by itself until it rests on one for a while; allows what it asks. */
    public static Activity settle(Activity current) {
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (int quiet = 0; quiet < 100; quiet++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = app.getNextStartedActivity();
            if (next != null) {
                if (next.getComponent() != null) {
                    current = open(next);
                } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    allow(current);
                }
                quiet = 0;
            }
            sleep(20);
        }
        return current;
    }

    /** Answers the screen's last permission request as a user who allows it. */
    public static void allow(Activity activity) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** Marks the intro as seen, as after a first start, so the next launch goes on past GuideActivity. */
    public static void notFirstRun() {
        RuntimeEnvironment.getApplication().getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
    }

    /**
     * Signs in as a user does from a later start: SplashActivity, the ID-card number on NewLoginActivity,
     * ConfirmLoginActivity with the company the server lists, the security code; returns the screen the app settles on.
     */
    public static Activity signIn(String idNumber, String code) {
        notFirstRun();
        Activity login = settle(launch());
        ((EditText) login.findViewById(R.id.login_card)).setText(idNumber);
        final Activity confirm = next();
        until(() -> ((TextView) confirm.findViewById(R.id.login_company_name)).length() > 0);
        ((EditText) confirm.findViewById(R.id.login_pwd)).setText(code);
        confirm.findViewById(R.id.submit_login).performClick();
        return settle(confirm);
    }

    /** Draws a screen into a PNG file (with native graphics). */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file behind a FileProvider URI of the app's external-path root, as a camera writes it. */
    public static File external(Uri uri) {
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().replaceFirst("^/[^/]+/", ""));
    }

    /** The texts of the visible TextViews (buttons included) of a screen, in layout order. */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        if (ShadowToast.getLatestToast() != null) {
            sb.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }
}
