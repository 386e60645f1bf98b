package com.pririno;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Shadows;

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
     * and resets its state to data.json.
     */
    public static synchronized void fresh() {
        String base = System.getProperty("hr.server");
        try {
            if (System.getProperties().get(KEY) == null) {
                Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                        HrServer.class.getName(), System.getProperty("hr.port", "8765")).redirectErrorStream(true)
                        .redirectOutput(new java.io.File("target/hrserver.log")).start();
                Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
                System.getProperties().put(KEY, p);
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

    /** The texts of the visible TextViews (buttons included) of a screen, in layout order. */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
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
