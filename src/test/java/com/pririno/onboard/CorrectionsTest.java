/*
 * Tests for staff 1004, whose four onboarding steps HR sent back, correcting each one from the
 * workbench. sentBack() signs in through Walk, checks the banner text and its visible dot, and
 * opens the RefillPostMaterialActivity list. It keeps that list in a field so a test can resume it
 * later. open() taps one step's row. pending() reads the steps still outstanding from the server
 * as a string of step numbers. Each test corrects one step and expects exactly that digit to be
 * missing.
 */
package com.pririno.onboard;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.ContractCorrectedActivity;
import com.pririno.activity.DocumentsCorrectedActivity;
import com.pririno.activity.InformationCollectionActivity;
import com.pririno.activity.ReRuleSignActivity;
import com.pririno.activity.RefillPostMaterialActivity;
import com.pririno.activity.RegulatoryFrameworkActivity;
import com.pririno.activity.RulesCorrectedActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 1004 赵磊, whose onboarding material HR sent back (steps 1-4), sees it on the workbench and corrects it. */
@RunWith(RobolectricTestRunner.class)
public class CorrectionsTest {

    /**
     * Set by sentBack and resumed after a correction, to check how the list changed.
     */
    private Activity list;

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** Sign-in, the workbench, its banner: the list of what HR sent back. */
    private Activity sentBack() {
        Activity main = Walk.workbench(Walk.start("440305199209081552", "369258"));
        // The banner must show the correction notice and its dot before it is tapped.
        assertEquals("请补正入职材料", ((TextView) main.findViewById(R.id.employee_status)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.employee_status_point).getVisibility());
        main.findViewById(R.id.employee_status_rl).performClick();
        list = Walk.nextLoaded();
        assertTrue(list instanceof RefillPostMaterialActivity);
        return list;
    }

    /** The row of one step (all four are sent back at first) opens its correction screen. */
    private Activity open(int position) {
        // Every call signs in and opens the list again, so open depends on sentBack and replaces
        // the list field.
        Walk.tap((ListView) sentBack().findViewById(R.id.listview), position);
        return Walk.nextLoaded();
    }

    /** The steps still sent back, as the server keeps them. */
    private static String pending() throws Exception {
        // The step values of get_induction are joined in server order. For example, steps 2, 3 and
        // 4 give "234", and all four give "1234".
        JSONArray steps = Walk.data("get_induction", "1004").getJSONArray("step");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < steps.length(); i++) {
            sb.append(steps.getJSONObject(i).getInt("step"));
        }
        return sb.toString();
    }

    @Test
    public void workbenchShowsWhatHrSentBack() {
        String rows = StandIn.texts(sentBack());
        for (String row : new String[]{"证件重新采集", "驳回原因：身份证照片反光，无法辨认，请重新拍摄", "信息登记表重新提交",
                "劳动合同重新签署", "规章制度重新签收", "驳回原因：规章制度签收表未签名，请重新签署"}) {
            // Each expected text must be followed by a newline, so it has to be a whole line and
            // not only the start of a longer one.
            assertTrue(rows, rows.contains(row + "\n"));
        }
    }

    @Test
    public void resubmitTheIdPhoto() throws Exception {
        Activity documents = open(0);
        assertTrue(documents instanceof DocumentsCorrectedActivity);
        // The photo is taken with Walk.shoot only after confirm_information. The second confirm
        // then submits it.
        documents.findViewById(R.id.confirm_information).performClick();
        Walk.shoot(documents);
        documents.findViewById(R.id.confirm).performClick();
        StandIn.until(documents::isFinishing);
        assertEquals("234", pending());
        // The card stored for 1004 must have the dimensions given here, as reported by
        // Walk.storedCard.
        assertEquals("760 x 480", Walk.storedCard("1004"));
        // After the resume the list starts with the information-sheet row, which shows the ID row
        // is gone.
        assertTrue(StandIn.texts(Walk.resume(list)).startsWith("返回\n补正入职材料\n信息登记表重新提交"));
    }

    @Test
    public void correctTheInformationSheetAndSignAgain() throws Exception {
        Activity sheet = open(1);
        assertTrue(sheet instanceof InformationCollectionActivity);
        // The sheet opens filled with the current household type and phone number.
        assertTrue(StandIn.texts(sheet).contains("农村\n13801001004"));
        Walk.pick(sheet, R.id.account);
        // The household value picked through the account field must come back from get_information
        // as the string passed here.
        Walk.signSheet(sheet, "城镇户口");
        StandIn.until(sheet::isFinishing);
        assertEquals("城镇户口", Walk.data("get_information", "1004").getString("household"));
        assertEquals("134", pending());
    }

    @Test
    public void signTheContractAgain() throws Exception {
        Activity contract = open(2);
        assertTrue(contract instanceof ContractCorrectedActivity);
        assertTrue(StandIn.texts(contract).contains("劳动合同重新签收"));
        contract.findViewById(R.id.re_labor_contract_sign).performClick();
        Walk.sign(contract);
        contract.findViewById(R.id.re_labor_contract_submit).performClick();
        StandIn.until(contract::isFinishing);
        // Correcting step 3 leaves steps 1, 2 and 4.
        assertEquals("124", pending());
        JSONObject signed = Walk.data("get_own_labor_contract", "1004").getJSONArray("signed").getJSONObject(0);
        assertEquals("4", signed.getString("doc_id"));
        // The stored signature must be for doc_id 4 and carry a signtime above the fixed
        // threshold.
        assertTrue(signed.getLong("signtime") > 1710723600L);
    }

    @Test
    public void signTheRulesAgain() throws Exception {
        Activity rules = open(3);
        assertTrue(rules instanceof RulesCorrectedActivity);
        // Row 1 of the rules list opens its PDF, which must show one page before it can be
        // submitted.
        Walk.tap((ListView) rules.findViewById(R.id.step4s_rules_lv), 1);
        Activity pdf = Walk.nextLoaded();
        assertTrue(pdf instanceof RegulatoryFrameworkActivity);
        StandIn.until(() -> StandIn.texts(pdf).contains("员工手册.pdf\n第 1 / 1 页"));
        pdf.findViewById(R.id.rules_submit).performClick();
        Activity sign = Walk.nextLoaded();
        assertTrue(sign instanceof ReRuleSignActivity);
        sign.findViewById(R.id.sign_name).performClick();
        Walk.sign(sign);
        sign.findViewById(R.id.sign_post).performClick();
        StandIn.until(sign::isFinishing);
        // Posting the signature finishes the signing screen, the PDF and the rules screen
        // together.
        assertTrue(rules.isFinishing() && pdf.isFinishing());
        assertEquals("123", pending());
        // The resumed list holds three rows once step 4 is gone.
        assertEquals(3, ((ListView) Walk.resume(list).findViewById(R.id.listview)).getAdapter().getCount());
    }
}
