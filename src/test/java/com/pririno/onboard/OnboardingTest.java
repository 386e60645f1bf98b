package com.pririno.onboard;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.EmployeeWelcomeActivity;
import com.pririno.activity.HandWriteActivity;
import com.pririno.activity.MainActivity;
import com.pririno.activity.RegulatoryFrameworkActivity;
import com.pririno.activity.RuleSignActivity;
import com.pririno.activity.SignFinishActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The new hire 1003 陈静 goes through the four onboarding steps. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void setUp() {
        // Every test relies on this reset before it. aStepNotReachedYetCannotBeDone asserts that
        // the stored step is still "1", which only holds if nothing from an earlier test was kept.
        StandIn.fresh();
    }

    static String html(View webView) {
        // Returns "" when the WebView has never been given data, so callers can poll with
        // contains() before the server's page arrives. The refusal test can also compare with ""
        // to show that no sheet was loaded.
        return Shadows.shadowOf((WebView) webView).getLastLoadDataWithBaseURL() == null ? ""
                : Shadows.shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    /** Sign-in, 开始入职, and step 1 (the ID card photographed and uploaded): the entry screen then shows step 2. */
    private static Activity throughStep1() throws Exception {
        Activity welcome = Walk.start("310104199804203626", "123456");
        assertTrue(welcome instanceof EmployeeWelcomeActivity);
        // "开始入职" is the label of a first start; aLaterStartContinuesAtTheStoredStep checks that it
        // changes to "继续入职" once step 1 is stored.
        assertEquals("开始入职", ((Button) welcome.findViewById(R.id.go_employee)).getText().toString());
        welcome.findViewById(R.id.go_employee).performClick();
        Activity entry = Walk.next();
        entry.findViewById(R.id.photo).performClick();
        // shoot writes a 1000 x 630 card, sets hr.photo for the camera screen, presses the shutter
        // and hands the result back to entry; confirm then uploads it.
        Walk.shoot(entry);
        entry.findViewById(R.id.confirm).performClick();
        // Step 2's panel becoming visible marks the upload as accepted, and step 1's panel must be
        // gone by then.
        StandIn.until(() -> entry.findViewById(R.id.information_collection).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, entry.findViewById(R.id.step1_rl).getVisibility());
        return entry;
    }

    /**
     * The household type (R.id.account) is left unpicked on purpose: the refusal test submits
     * without it to get "请选择户口性质", and the full walk picks it separately.
     */
    private static void fillSheet(Activity entry, String mobile) {
        Walk.pick(entry, R.id.education);
        Walk.pick(entry, R.id.marriage);
        Walk.pick(entry, R.id.healthy);
        ((EditText) entry.findViewById(R.id.effective_tel)).setText(mobile);
        ((EditText) entry.findViewById(R.id.effective_address)).setText("上海市徐汇区漕溪北路1号");
    }

    @Test
    public void newHireGoesThroughTheFourStepsToTheMainScreen() throws Exception {
        Activity entry = throughStep1();
        // the card of 1000 x 630 that the camera gave, scaled down to 480 high for the upload
        assertEquals("762 x 480", Walk.storedCard("1003"));
        // 第2步：信息采集，服务器返回的登记表，签名
        fillSheet(entry, "13912345678");
        Walk.pick(entry, R.id.account);
        entry.findViewById(R.id.submit).performClick();
        View sheet = entry.findViewById(R.id.step2_webview);
        // Waiting for the typed mobile to appear shows that the server built the sheet from the
        // submitted fields. The sign marker must still be there before signing.
        StandIn.until(() -> html(sheet).contains("13912345678"));
        assertTrue(html(sheet).contains("<!--#sign#-->"));
        entry.findViewById(R.id.step2_submit_table).performClick();
        // step2_submit_table opened the pad; Walk.sign draws a stroke, presses ok and feeds the
        // pad's result back to entry through a pause, stop and resume.
        Walk.sign(entry);
        entry.findViewById(R.id.step2_submit_next).performClick();
        // 第3步：劳动合同
        View contract = entry.findViewById(R.id.contract_sign_webview);
        StandIn.until(() -> html(contract).contains("劳动合同书"));
        assertTrue(html(contract).contains("陈静"));
        entry.findViewById(R.id.contract_signs).performClick();
        Walk.sign(entry);
        entry.findViewById(R.id.labor_next).performClick();
        // 第4步：规章制度（PDF），签收表，签名
        ListView rules = entry.findViewById(R.id.step4s_rules_lv);
        // The list fills from the server; two rules are expected, and tapping the first opens the
        // PDF viewer.
        StandIn.until(() -> rules.getAdapter() != null && rules.getAdapter().getCount() == 2);
        Walk.tap(rules, 0);
        // nextLoaded lets the viewer's delayed refresh run, so its page text is there to wait on.
        Activity pdf = Walk.nextLoaded();
        assertTrue(pdf instanceof RegulatoryFrameworkActivity);
        StandIn.until(() -> StandIn.texts(pdf).contains("员工考勤管理制度.pdf\n第 1 / 1 页"));
        pdf.findViewById(R.id.rules_submit).performClick();
        Activity ruleSign = Walk.nextLoaded();
        assertTrue(ruleSign instanceof RuleSignActivity);
        assertTrue(html(ruleSign.findViewById(R.id.webview)).contains("《员工手册》"));
        ruleSign.findViewById(R.id.sign_name).performClick();
        Walk.sign(ruleSign);
        ruleSign.findViewById(R.id.sign_post).performClick();
        Activity finish = Walk.next();
        assertTrue(finish instanceof SignFinishActivity);
        finish.findViewById(R.id.submit).performClick();
        // Walk.later idles the looper so the main screen's delayed refresh after onResume runs
        // before the checks.
        Activity main = Walk.later(Walk.next());
        assertTrue(main instanceof MainActivity);
        // Reaching the main screen must close the entry, PDF and rule-sign screens, so back can't
        // return into onboarding.
        assertTrue(entry.isFinishing() && pdf.isFinishing() && ruleSign.isFinishing());

        // After all four steps the server holds step "5" and status "1".
        JSONObject staff = Walk.data("get_staff_info", "1003").getJSONObject("staff");
        assertEquals("5", staff.getString("step"));
        assertEquals("1", staff.getString("status"));
        assertEquals("13912345678", Walk.data("get_information", "1003").getString("effective_mobile"));
        assertEquals("入职信息登记表", Walk.data("correction_list_new", "1003").getJSONArray("audit").getJSONObject(0).getString("return_title"));
        JSONObject signed = Walk.data("get_own_labor_contract", "1003").getJSONArray("signed").getJSONObject(0);
        assertEquals("劳动合同", signed.getString("title"));

        // 工作台：入职资料待审核
        Walk.workbench(main);
        assertEquals("入职资料审核中", ((TextView) main.findViewById(R.id.employee_status)).getText().toString());
        main.findViewById(R.id.employee_status_rl).performClick();
        // While the papers are under review, tapping the status row only gives this toast.
        assertEquals("请等待单位审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLaterStartContinuesAtTheStoredStep() throws Exception {
        throughStep1();
        Activity welcome = StandIn.settle(StandIn.launch());
        assertTrue(welcome instanceof EmployeeWelcomeActivity);
        assertEquals("继续入职", ((Button) welcome.findViewById(R.id.go_employee)).getText().toString());
        // The back key is consumed and the welcome screen stays open, so back does not leave the
        // stored onboarding.
        assertTrue(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(welcome.isFinishing());
        welcome.findViewById(R.id.go_employee).performClick();
        Activity entry = Walk.next();
        // The entry screen reopens at the stored step 2, with steps 1 and 3 hidden.
        assertEquals(View.VISIBLE, entry.findViewById(R.id.information_collection).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.step1_rl).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.contract_sign).getVisibility());
    }

    @Test
    public void aStepNotReachedYetCannotBeDone() throws Exception {
        Activity welcome = Walk.start("310104199804203626", "123456");
        welcome.findViewById(R.id.go_employee).performClick();
        Activity entry = Walk.next();
        assertEquals(View.VISIBLE, entry.findViewById(R.id.step1_rl).getVisibility());
        // Before step 1 is done, every later panel and the confirm button stay hidden.
        for (int panel : new int[]{R.id.information_collection, R.id.contract_sign, R.id.step4_ll, R.id.confirm}) {
            assertEquals(View.GONE, entry.findViewById(panel).getVisibility());
        }
        // 相机没有给出画面（没有 -Dhr.photo）：拍照失败，相机页留着
        entry.findViewById(R.id.photo).performClick();
        Activity camera = Walk.next();
        camera.findViewById(R.id.iv_camera_button).performClick();
        assertEquals("拍照失败，请重新拍摄", ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());
        // 服务器同样不接受越过的步骤
        JSONObject sheet = Walk.ask("fill_in_information_new", "1003", "effective_mobile", "13912345678");
        assertEquals("请先上传身份证照片", sheet.getString("msg"));
        JSONObject rules = Walk.ask("submit_sign", "1003", "step", "4", "sign", "iVBORw0KGgo=");
        assertEquals("请先完成第1步", rules.getString("msg"));
        assertEquals("1", Walk.data("get_staff_info", "1003").getJSONObject("staff").getString("step"));
    }

    @Test
    public void aSheetLackingARequiredFieldOrASignatureIsRefused() throws Exception {
        Activity entry = throughStep1();
        fillSheet(entry, "13912345678");
        entry.findViewById(R.id.submit).performClick();
        // The missing household type is refused first. With it picked, a 7-digit number is refused
        // as not a valid phone number.
        assertEquals("请选择户口性质", ShadowToast.getTextOfLatestToast());
        Walk.pick(entry, R.id.account);
        ((EditText) entry.findViewById(R.id.effective_tel)).setText("1391234");
        entry.findViewById(R.id.submit).performClick();
        assertEquals("请填写有效联系电话", ShadowToast.getTextOfLatestToast());
        // After settling, no sheet was loaded and the server's household is still "", so neither
        // refused submit reached storage.
        StandIn.settle(entry);
        assertEquals("", html(entry.findViewById(R.id.step2_webview)));
        assertEquals("", Walk.data("get_information", "1003").getString("household"));

        ((EditText) entry.findViewById(R.id.effective_tel)).setText("13912345678");
        entry.findViewById(R.id.submit).performClick();
        StandIn.until(() -> html(entry.findViewById(R.id.step2_webview)).contains("13912345678"));
        entry.findViewById(R.id.step2_submit_table).performClick();
        Activity pad = Walk.next();
        assertTrue(pad instanceof HandWriteActivity);
        // Pressing ok on an empty pad gives a toast and leaves the pad open, so no result goes
        // back to entry.
        pad.findViewById(R.id.hand_write_ok).performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        assertFalse(pad.isFinishing());
    }
}
