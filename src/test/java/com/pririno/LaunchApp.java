package com.pririno;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README, start.sh): launches SplashActivity through the launcher intent against the stand-in server,
 * lets the app settle and prints the screen it reached with its visible texts, and writes target/screen.png.
 * With -Dlaunch.id and -Dlaunch.code it first signs in through the sign-in screens, then starts the app again,
 * as a user would with a stored session. Not one of the tests: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        StandIn.fresh();
        Activity screen = StandIn.settle(StandIn.launch());
        String id = System.getProperty("launch.id", "");
        if (!id.isEmpty()) {
            System.out.println("first start: " + screen.getClass().getSimpleName());
            screen = StandIn.signIn(id, System.getProperty("launch.code", ""));
            System.out.println("after sign-in: " + screen.getClass().getSimpleName());
            System.out.println(StandIn.texts(screen));
            screen = StandIn.settle(StandIn.launch());
        }
        // a device's clock runs on while the user looks: let the screen's timed work (location fixes, clocks) happen
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        screen = StandIn.settle(screen);
        File png = new File("target/screen.png");
        StandIn.screenshot(screen, png);
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("---- visible texts ----");
        System.out.print(StandIn.texts(screen));
        System.out.println("---- picture: " + png.getAbsolutePath());
    }
}
