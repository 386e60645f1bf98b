/*
 * Launches the app under Robolectric with stored state left by earlier steps and checks which
 * screen opens. The first start opens the guide, and a stored session resumes to the main screen
 * or to the onboarding welcome. Sign-in opens when the server refuses the staff ID, when it cannot
 * be reached, or when "stay signed in" is off. Preferences read through Account.pref show what
 * each path leaves behind, such as the SWITCHTYPE flag and the stored steps.
 */
package com.pririno.account;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Switch;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.EmployeeWelcomeActivity;
import com.pririno.activity.GuideActivity;
import com.pririno.activity.MainActivity;
import com.pririno.activity.NewLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pririno.account.Account.EMPLOYEE;
import static com.pririno.account.Account.NEW_HIRE;
import static com.pririno.account.Account.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The first start, resuming a stored session, and the "stay signed in" switch. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    @Test
    public void firstStartShowsTheIntroWhoseLastPageLeadsToSignIn() {
        // With fresh state and no notFirstRun call, the first launch settles on the guide.
        Activity guide = StandIn.settle(StandIn.launch());
        assertTrue(guide instanceof GuideActivity);
        ViewPager pages = guide.findViewById(R.id.help_introduce);
        // Jumping without animation to the last index (count − 1) puts the final page in place;
        // the wait afterwards lets the pager lay it out before its child is tapped.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        Account.wait(100);
        pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.guide_image).performClick();
        assertTrue(StandIn.next() instanceof NewLoginActivity);
        // The guide finishes once sign-in opens, so back does not return to it.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void storedSessionResumesToTheMainScreen() {
        // The sign-in leaves its session stored, and the second launch must resume from that
        // alone.
        StandIn.signIn(EMPLOYEE, "147258");
        Activity screen = StandIn.settle(StandIn.launch());
        assertTrue(screen instanceof MainActivity);
        // An employee's stored steps read "5", against "1" for a new hire below, and each leads to
        // a different resumed screen.
        assertEquals("5", pref(screen, "EmployeeDatas", "steps"));
    }

    @Test
    public void newHireResumesToTheOnboardingWelcome() {
        StandIn.signIn(NEW_HIRE, "123456");
        Activity screen = StandIn.settle(StandIn.launch());
        assertTrue(screen instanceof EmployeeWelcomeActivity);
        assertEquals("1", pref(screen, "EmployeeDatas", "steps"));
    }

    @Test
    public void staffIdTheServerRefusesLogsOut() {
        Activity main = StandIn.signIn(EMPLOYEE, "147258");
        // commit writes synchronously, so the changed ID is in place before the relaunch reads it.
        main.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE).edit().putString("staff_id", "9999").commit();
        Activity screen = StandIn.settle(StandIn.launch());
        assertTrue(screen instanceof NewLoginActivity);
        // A refused ID clears the stay-signed-in flag to "0", while an unreachable server below
        // leaves it at "1", so only a definite refusal ends the session.
        assertEquals("0", pref(screen, "SWITCHTYPE", "type"));
    }

    @Test
    public void unreachableServerLeadsToSignInAndKeepsTheSession() {
        StandIn.signIn(EMPLOYEE, "147258");
        // The server goes down only after sign-in, so only the relaunch meets it unreachable.
        StandIn.down();
        Activity screen = StandIn.settle(StandIn.launch());
        assertTrue(screen instanceof NewLoginActivity);
        assertEquals("1", pref(screen, "SWITCHTYPE", "type"));
    }

    @Test
    public void stayingSignedInFollowsTheSwitch() {
        Activity welcome = StandIn.signIn(NEW_HIRE, "123456");
        welcome.findViewById(R.id.new_employee_settings).performClick();
        // Each next() picks up the activity just started: the settings screen first, then the
        // screen holding the switch.
        StandIn.next().findViewById(R.id.employee_settings_avoid_close_login).performClick();
        Switch stay = StandIn.next().findViewById(R.id.switch_button);
        // Staying signed in is on right after a sign-in.
        assertTrue(stay.isChecked());
        stay.performClick();
        // Each launch reads the switch's stored state: off leads to sign-in, and switching the
        // same control back on resumes onboarding.
        assertTrue(StandIn.settle(StandIn.launch()) instanceof NewLoginActivity);
        stay.performClick();
        assertTrue(StandIn.settle(StandIn.launch()) instanceof EmployeeWelcomeActivity);
    }
}
