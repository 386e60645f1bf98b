/*
 * Drives the app under Robolectric, from a launch or a finished sign-in, and checks the shell
 * around the features: the rules link on the sign-in screen, which screens run the upgrade check,
 * the main screen's tabs and badges, the push alias, and the workbench refresh. Every test starts
 * from StandIn.fresh() and reaches its screen through StandIn helpers. The Account shadows named
 * in the Config take the push and upgrade calls, and their static fields are read back to see what
 * was called.
 */
package com.pririno.account;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.MainActivity;
import com.pririno.activity.ReadRulesActivity;
import com.pririno.bean.ApplyLogo;
import com.pririno.fragment.NewWorkAttendanceFragment;
import com.pririno.fragment.PendingApprovalFragment;
import com.pririno.fragment.PririNoFragment;
import com.pririno.fragment.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static com.pririno.account.Account.EMPLOYEE;
import static com.pririno.account.Account.pref;
import static com.pririno.account.Account.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules before signing in, the upgrade check, and the main screen's tabs, badges and push alias. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Account.PushAlias.class, Account.UpgradeChecks.class},
        instrumentedPackages = {"cn.jpush.android.api", "com.tencent.bugly.beta.Beta"})
public class ShellTest {

    @Before
    public void setUp() {
        // Runs before each test, so no preference or session left by an earlier test decides which
        // screen a launch opens.
        StandIn.fresh();
    }

    @Test
    public void rulesOpenFromTheSignInScreen() {
        // Marks the intro as already seen, so the launch settles on the sign-in screen rather than
        // the guide pages.
        StandIn.notFirstRun();
        StandIn.settle(StandIn.launch()).findViewById(R.id.tv2).performClick();
        Activity rules = StandIn.next();
        assertTrue(rules instanceof ReadRulesActivity);
        assertTrue(StandIn.texts(rules), StandIn.texts(rules).contains("继续使用本应用"));
    }

    @Test
    public void upgradeCheckRunsAtSignInAndTheMainScreen() {
        // The recorded screens sit in a static list that outlives one test, so it is emptied
        // first; otherwise screens from earlier tests would come before the three expected here.
        Account.UpgradeChecks.screens.clear();
        assertTrue(StandIn.signIn(EMPLOYEE, "147258") instanceof MainActivity);
        // One entry per screen, in the order they were reached: sign-in, code confirmation, then
        // the main screen.
        assertEquals(Arrays.asList("NewLoginActivity", "ConfirmLoginActivity", "MainActivity"), Account.UpgradeChecks.screens);
    }

    @Test
    public void mainScreenShowsTheAllowedTabsTheirBadgesAndRegistersThePushAlias() {
        Activity main = StandIn.signIn(EMPLOYEE, "147258");
        // The attendance tab count must read "1" for that tab to show, and its fragment is the one
        // visible on arrival.
        assertEquals("1", pref(main, "TABCOUNT", "attendance"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.attendance_tab).getVisibility());
        assertTrue(shown(main) instanceof NewWorkAttendanceFragment);
        // The approvals badge stays hidden while the workbench badge shows, so one sign-in covers
        // both visibility outcomes.
        assertEquals(View.GONE, main.findViewById(R.id.approval_point).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.gst_point).getVisibility());
        main.findViewById(R.id.auth_tab).performClick();
        assertTrue(shown(main) instanceof PendingApprovalFragment);
        main.findViewById(R.id.gst_tab).performClick();
        assertTrue(shown(main) instanceof PririNoFragment);
        main.findViewById(R.id.settings_tab).performClick();
        assertTrue(shown(main) instanceof SettingsFragment);
        // The alias registered is the staff_id stored at sign-in, the same "1002" that SignInTest
        // reads from EmployeeData.
        assertEquals("1002", Account.PushAlias.alias);
    }

    /** A pull on the workbench while the refresh of its opening still loads leaves each tile there once. */
    @Test
    public void aPullDuringTheWorkbenchsOwnRefreshShowsEachTileOnce() {
        Activity main = StandIn.signIn(EMPLOYEE, "147258");
        main.findViewById(R.id.gst_tab).performClick();
        // Advancing the main looper 200 ms lets the workbench start its own refresh without
        // settling it, so the pull below overlaps a load still in progress.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((PririNoFragment) shown(main)).onRefresh();
        StandIn.settle(main);
        // Five tiles, not ten, shows that the overlapping loads did not append the personnel list
        // twice.
        assertEquals(5, ((GridView) main.findViewById(R.id.personnel_management_gv)).getAdapter().getCount());
        GridView approvals = main.findViewById(R.id.approval_gv);
        Set<String> names = new HashSet<>();
        for (int i = 0; i < approvals.getAdapter().getCount(); i++) {
            // HashSet.add returns false for a name already present, so any tile shown twice fails
            // here.
            assertTrue(names.add(((ApplyLogo) approvals.getAdapter().getItem(i)).getName()));
        }
    }
}
