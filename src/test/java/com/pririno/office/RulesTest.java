/*
 * Tests for the company rules opened from the workbench's personnel_management_gv grid. setUp
 * signs in, opens the rules tile and waits for three rows; each test then works from the rules and
 * rows fields. Row 1 opens a published rule as a one-page PDF. Row 0 opens a draft rule, whose
 * opinion sheet must get a choice, then a handwritten signature after permissions are granted,
 * then a post. The stored opinion is then read back from the server.
 */
package com.pririno.office;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.HandWriteActivity;
import com.pririno.activity.MakingRulesActivity;
import com.pririno.activity.OpinionSheetActivity;
import com.pririno.activity.RulesDetailsActivity;
import com.pririno.activity.RulesRegulationActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The company rules, and an opinion signed on a draft rule. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Both fields are assigned in setUp. JUnit creates a new test instance for every test method,
     * so no test sees another's activity.
     */
    private Activity rules;
    private ListView rows;

    @Before
    public void setUp() {
        StandIn.fresh();
        rules = Office.tile(Office.workbench("110101199007152014", "147258"), R.id.personnel_management_gv, "规章制度");
        assertTrue(rules instanceof RulesRegulationActivity);
        rows = (ListView) rules.findViewById(R.id.rules_list);
        // Three rows must load before any test taps one, so the positions 0 and 1 used below refer
        // to loaded data.
        Office.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
    }

    @Test
    public void aPublishedRuleOpensAsPdf() {
        Office.row(rows, 1);
        Activity pdf = StandIn.next();
        assertTrue(pdf instanceof RulesDetailsActivity);
        Office.shows(pdf, "员工考勤管理制度");
        // The page indicator shows that the PDF rendered one page.
        Office.shows(pdf, "第 1 / 1 页");
    }

    @Test
    public void anOpinionOnTheDraftIsChosenSignedAndStored() throws Exception {
        Office.row(rows, 0);
        Activity draft = StandIn.next();
        assertTrue(draft instanceof MakingRulesActivity);
        assertTrue(StandIn.texts(draft).contains("员工加班管理制度-征询意见函"));

        draft.findViewById(R.id.submit).performClick();
        Activity sheet = StandIn.next();
        assertTrue(sheet instanceof OpinionSheetActivity);
        Office.shows(sheet, "员工：张伟");
        sheet.findViewById(R.id.submit).performClick();
        // A submit with no opinion ticked is refused with a toast.
        assertEquals("请选择意见", ShadowToast.getTextOfLatestToast());

        ((CheckBox) sheet.findViewById(R.id.check_disagree)).setChecked(true);
        sheet.findViewById(R.id.submit).performClick();
        // After the disagree box is ticked and submitted, the signature button and the web view
        // both have to become visible before signing can start.
        Office.until(() -> sheet.findViewById(R.id.sign_name).getVisibility() == View.VISIBLE
                && sheet.findViewById(R.id.webview).getVisibility() == View.VISIBLE);

        sheet.findViewById(R.id.sign_name).performClick();
        // Camera and storage permissions are granted to the sheet after the tap that requested
        // them. Only then does the handwriting pad start.
        Office.allow(sheet, 800, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity pad = StandIn.next();
        assertTrue(pad instanceof HandWriteActivity);
        // Office.sign works with both the sheet and the pad. Afterwards the sheet must show
        // post_sign_name.
        Office.sign(sheet, pad);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.post_sign_name).getVisibility());

        sheet.findViewById(R.id.post_sign_name).performClick();
        Office.until(sheet::isFinishing);
        // Posting finishes the sheet and also the draft screen that opened it.
        assertTrue(draft.isFinishing());
        // The opinions are read from the list of the first entry under making in
        // get_unsigned_rules_new, for staff 1002 in company 1.
        JSONArray opinions = Office.server("HumanResourcesUserAndroid/get_unsigned_rules_new", "company_id", "1",
                "staff_id", "1002").getJSONObject("data").getJSONArray("making").getJSONObject(0).getJSONArray("list");
        for (int i = 0; i < opinions.length(); i++) {
            if (opinions.getJSONObject(i).getString("name").equals("张伟")) {
                // The disagree choice made above must be stored as is_agreed 2. The loop ends at
                // the first entry with that name.
                assertEquals(2, opinions.getJSONObject(i).getInt("is_agreed"));
                return;
            }
        }
        // Reached only when no entry in the list carries the signing employee's name.
        throw new AssertionError("张伟 has no opinion");
    }
}
