package com.pririno.account;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.EmployeeSettingsActivity;
import com.pririno.activity.MainActivity;
import com.pririno.activity.NewLoginActivity;
import com.pririno.fragment.PendingApprovalFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static com.pririno.account.Account.DEFAULT_CODE_STAFF;
import static com.pririno.account.Account.EMPLOYEE;
import static com.pririno.account.Account.NEW_HIRE;
import static com.pririno.account.Account.login;
import static com.pririno.account.Account.pref;
import static com.pririno.account.Account.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Replacing the default code, changing the code, signing out, onboarding settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // Puts the server back to data.json, so a code changed in one test (such as EMPLOYEE's
        // abc789) does not stop a later test signing in with 147258.
        StandIn.fresh();
    }

    /**
     * Fills the change-code screen that StandIn.next() opened and submits it; the screen's answer
     * arrives on the main looper, so callers wait with next or until.
     */
    private static void codes(Activity screen, String old, String neu) {
        ((EditText) screen.findViewById(R.id.old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.new_pwd)).setText(neu);
        screen.findViewById(R.id.submit_pwd).performClick();
    }

    @Test
    public void defaultCodeIsReplacedFromTheWorkbenchPopup() throws Exception {
        Activity main = StandIn.signIn(DEFAULT_CODE_STAFF, "123456");
        // in no attendance group: the attendance tab is hidden and the approvals tab opens
        assertEquals(View.GONE, main.findViewById(R.id.attendance_tab).getVisibility());
        assertTrue(shown(main) instanceof PendingApprovalFragment);
        main.findViewById(R.id.gst_tab).performClick();
        // The workbench tab shows its popup after a delayed post, so 600 ms of looper time must
        // pass before getLatestPopupWindow can return it.
        Account.wait(600);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.personal_resign_look).performClick();
        // This form gets the same value in both fields.
        codes(StandIn.next(), "xyz456", "xyz456");
        // only the default code is kept on the device, so the new one leaves nothing there
        StandIn.until(() -> "".equals(pref(main, "PASSWORD", "password")));
        // 200 means the server signs the user in with the code, 400 that it refuses it.
        assertEquals(200, login(DEFAULT_CODE_STAFF, "xyz456"));
        assertEquals(400, login(DEFAULT_CODE_STAFF, "123456"));
    }

    @Test
    public void changedCodeSignsInAndTheOldOneIsRefused() throws Exception {
        Activity main = StandIn.signIn(EMPLOYEE, "147258");
        main.findViewById(R.id.settings_tab).performClick();
        shown(main).getView().findViewById(R.id.settings_change_password).performClick();
        codes(StandIn.next(), "147258", "abc789");
        // A changed code sends the app back to sign-in, so the session must be made again from a
        // fresh launch.
        assertTrue(StandIn.next() instanceof NewLoginActivity);
        Activity again = StandIn.signIn(EMPLOYEE, "abc789");
        assertTrue(again instanceof MainActivity);
        assertEquals("", pref(again, "PASSWORD", "password"));
        assertEquals(400, login(EMPLOYEE, "147258"));
    }

    @Test
    public void signOutClearsTheSessionAndTheNextStartSignsIn() {
        Activity main = StandIn.signIn(EMPLOYEE, "147258");
        main.findViewById(R.id.settings_tab).performClick();
        shown(main).getView().findViewById(R.id.settings_exit).performClick();
        assertTrue(StandIn.next() instanceof NewLoginActivity);
        assertTrue(main.isFinishing());
        // Sign-out empties EmployeeData entirely, which is why the later launch has no session to
        // resume.
        assertTrue(main.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(StandIn.settle(StandIn.launch()) instanceof NewLoginActivity);
    }

    @Test
    public void onboardingWelcomeOpensSettingsThatSignOut() {
        Activity welcome = StandIn.signIn(NEW_HIRE, "123456");
        welcome.findViewById(R.id.new_employee_settings).performClick();
        Activity settings = StandIn.next();
        assertTrue(settings instanceof EmployeeSettingsActivity);
        settings.findViewById(R.id.employee_settings_exit).performClick();
        assertTrue(StandIn.next() instanceof NewLoginActivity);
        // The welcome screen is finished too, so going back cannot return to it signed in.
        assertTrue(welcome.isFinishing());
        assertTrue(StandIn.settle(StandIn.launch()) instanceof NewLoginActivity);
    }
}
