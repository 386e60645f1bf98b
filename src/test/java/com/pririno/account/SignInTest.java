/*
 * Signs in through StandIn with an ID-card number and a security code, and checks where each
 * outcome lands. An employee reaches the main screen, a new hire reaches onboarding, and a wrong
 * code stays on the code screen with the server's message. An ID number it refuses never leaves
 * the sign-in screen, and the EmployeeData preferences show whether a session was stored.
 */
package com.pririno.account;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.ConfirmLoginActivity;
import com.pririno.activity.EmployeeWelcomeActivity;
import com.pririno.activity.MainActivity;
import com.pririno.activity.NewLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sign in with the ID-card number, the company and the security code. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @Test
    public void employeeSignsInToTheMainScreen() {
        Activity screen = StandIn.signIn("110101199007152014", "147258");
        assertTrue(screen instanceof MainActivity);
        // A successful sign-in writes the staff ID into EmployeeData; the "" default keeps a
        // missing key from returning null.
        assertEquals("1002", screen.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE).getString("staff_id", ""));
    }

    @Test
    public void newHireSignsInToOnboarding() {
        assertTrue(StandIn.signIn("310104199804203626", "123456") instanceof EmployeeWelcomeActivity);
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        Activity screen = StandIn.signIn("110101199007152014", "000000");
        assertTrue(screen instanceof ConfirmLoginActivity);
        // Only a non-empty toast is required, because the text comes from the server reply;
        // passing it as the message prints it if the check fails.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().length() > 0);
        // No staff ID was stored, so a relaunch would find no session to resume.
        assertTrue(screen.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE).getString("staff_id", "").isEmpty());
    }

    @Test
    public void invalidIdNumberIsRefused() {
        StandIn.notFirstRun();
        // settle lets the launch hand over from the start screen before the sign-in screen is
        // checked.
        Activity login = StandIn.settle(StandIn.launch());
        assertTrue(login instanceof NewLoginActivity);
        ((EditText) login.findViewById(R.id.login_card)).setText("110101199007152015");
        // Setting the text alone raises this toast, with no submit; the number differs from the
        // accepted one only in its last character.
        assertEquals("身份证号码有误", ShadowToast.getTextOfLatestToast());
        // Settling again shows that the refusal does not move on to another screen.
        assertTrue(StandIn.settle(login) instanceof NewLoginActivity);
    }
}
