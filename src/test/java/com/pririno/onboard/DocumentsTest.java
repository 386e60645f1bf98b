/*
 * Tests for the workbench's personnel grid, through three of its tiles: contracts, certificates to
 * supply, and corrections of personal information. tile() signs in with the given ID and code,
 * taps a grid position and returns the loaded screen. tapContract() follows the nested contract
 * list down to the first contract of a group. Each test acts in the UI and then reads the outcome
 * from the server with Walk.data, or from the resumed screen.
 */
package com.pririno.onboard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.pririno.R;
import com.pririno.StandIn;
import com.pririno.activity.CertificateDetailsActivity;
import com.pririno.activity.NewInformationCollectionCorrectedActivity;
import com.pririno.activity.RulesDetailsActivity;
import com.pririno.activity.SignedContractActivity;
import com.pririno.view.VolleyImage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** On the workbench: my contracts, certificates to supply, corrections of my personal information. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    @Before
    public void setUp() {
        StandIn.fresh();
    }

    /** Signs in and taps a tile of the workbench's personnel grid (0 我的合同, 1 证书证明, 2 个人信息). */
    private static Activity tile(String idNumber, String code, int position) {
        // Positions follow the grid order given above, so a change to the grid's order changes
        // which screen each test opens.
        GridView grid = Walk.workbench(Walk.start(idNumber, code)).findViewById(R.id.personnel_management_gv);
        Walk.tap(grid, position);
        return Walk.nextLoaded();
    }

    /** The row of one contract group of 我的合同 (a list of groups, each a list of contracts). */
    private static void tapContract(Activity labor, int group) {
        ListView groups = labor.findViewById(R.id.list);
        // The outer adapter builds a group row, whose children_list has its own adapter. Only
        // contract 0 of the group is opened.
        ListView contracts = groups.getAdapter().getView(group, null, groups).findViewById(R.id.children_list);
        contracts.getAdapter().getView(0, null, contracts).findViewById(R.id.rl).performClick();
    }

    @Test
    public void signAPendingContractThenOpenIt() throws Exception {
        Activity labor = tile("110101199007152014", "147258", 0);
        // The joined screen text is passed as the failure message, so a failed check prints what
        // was on screen.
        assertTrue(StandIn.texts(labor), StandIn.texts(labor).contains("待处理\n保密协议\n接收时间："));
        tapContract(labor, 0);
        Activity contract = Walk.nextLoaded();
        assertTrue(contract instanceof SignedContractActivity);
        // The contract's web view has to contain the agreement's title before signing starts.
        assertTrue(OnboardingTest.html(contract.findViewById(R.id.signed_contract_web)).contains("保密协议"));
        contract.findViewById(R.id.button).performClick();
        Walk.sign(contract);
        // The same button is tapped twice: once before the signature is drawn and once after it.
        contract.findViewById(R.id.button).performClick();
        StandIn.until(contract::isFinishing);
        JSONArray unsigned = Walk.data("get_own_labor_contract", "1002").getJSONArray("unsigned");
        // Once signed, staff 1002 has no unsigned contracts left on the server.
        assertEquals(0, unsigned.length());

        String groups = StandIn.texts(Walk.resume(labor));
        // After the resume the signed agreement appears in a second group, with a signing time.
        // Group 1 is therefore that agreement, and it opens as a PDF.
        assertTrue(groups, groups.contains("员工关系\n劳动合同\n签署时间：") && groups.contains("专项协议\n保密协议\n签署时间："));
        tapContract(labor, 1);
        Activity pdf = Walk.nextLoaded();
        assertTrue(pdf instanceof RulesDetailsActivity);
        StandIn.until(() -> StandIn.texts(pdf).contains("保密协议.pdf\n第 1 / 1 页"));
    }

    @Test
    public void uploadARequestedCertificateAndViewAReviewedOne() throws Exception {
        Walk.mediaProvider();
        Activity certificates = tile("110101199007152014", "147258", 1);
        assertTrue(StandIn.texts(certificates).contains("学位证书\n待上传，点击拍照或选择照片\n入职体检报告"));
        ListView needs = certificates.findViewById(R.id.certificate_supplement_list);
        // a tap on the footer (the submitted and reviewed lists) asks for no photo
        Dialog shown = ShadowDialog.getLatestDialog();
        // The last index is the footer. The latest dialog must still be the one recorded before
        // the tap.
        Walk.tap(needs, needs.getCount() - 1);
        assertEquals(shown, ShadowDialog.getLatestDialog());
        Walk.tap(needs, 0);
        Dialog choose = ShadowDialog.getLatestDialog();
        // Row 0, the degree certificate, opens a chooser. Its take_photo button hands over to the
        // system camera through Walk.
        choose.findViewById(R.id.take_photo).performClick();
        Walk.systemCamera(certificates);
        // The success toast text ends with a space and is compared exactly.
        StandIn.until(() -> "上传成功 ".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.settle(certificates);
        String texts = StandIn.texts(certificates);
        // After the upload the certificate moves to the submitted part with a time, and the health
        // report stays pending first.
        assertTrue(texts, texts.contains("入职体检报告\n待上传，点击拍照或选择照片\n学位证书\n提交时间："));
        JSONObject submitted = Walk.data("supplement_certificate_list_new", "1002").getJSONArray("submitted").getJSONObject(0);
        assertEquals("学位证书", submitted.getString("title"));
        // The server keeps the upload as a .jpg under the certificate's title.
        assertTrue(submitted.getString("url").endsWith(".jpg"));

        assertTrue(texts, texts.contains("工程师职称证书\n审批时间："));
        Walk.tap((ListView) certificates.findViewById(R.id.lv2), 0);
        Activity details = Walk.nextLoaded();
        assertTrue(details instanceof CertificateDetailsActivity);
        assertTrue(StandIn.texts(details).contains("工程师职称证书"));
        VolleyImage image = details.findViewById(R.id.certificate_details_image);
        // The reviewed certificate's image must load both through Walk.later and into the
        // VolleyImage drawable.
        StandIn.until(() -> Walk.later(details) != null && image.getDrawable() != null);
    }

    @Test
    public void correctMyInformationAndSignIt() throws Exception {
        Activity corrections = tile("110101199007152014", "147258", 2);
        // The apply_resignation button on this screen opens the personal-information correction
        // sheet.
        corrections.findViewById(R.id.apply_resignation).performClick();
        Activity sheet = Walk.nextLoaded();
        assertTrue(sheet instanceof NewInformationCollectionCorrectedActivity);
        assertTrue(StandIn.texts(sheet).contains("张伟\n本科\n未婚"));
        Walk.pick(sheet, R.id.healthy);
        // A change to the health field is signed through Walk.signSheet with the form's title.
        Walk.signSheet(sheet, "员工信息登记表");
        StandIn.until(sheet::isFinishing);
        JSONObject pending = Walk.data("correction_list_new", "1002").getJSONArray("un_audit").getJSONObject(0);
        // The submitted correction waits in un_audit under its return_title.
        assertEquals("个人信息修正", pending.getString("return_title"));

        // 审核中的修正：不能再次修正
        String texts = StandIn.texts(Walk.resume(corrections));
        assertTrue(texts, texts.contains("审核中\n个人信息修正\n提交时间："));
        corrections.findViewById(R.id.apply_resignation).performClick();
        // A second attempt while one is under review is refused with a toast.
        assertEquals("正在审核中", ShadowToast.getTextOfLatestToast());
        StandIn.settle(corrections);
        // The server still holds one unaudited correction after the refused tap.
        assertEquals(1, Walk.data("correction_list_new", "1002").getJSONArray("un_audit").length());
    }

    @Test
    public void aReviewedCorrectionOpensAsADocument() {
        // The second user already has a reviewed correction, so ll2 is visible and its first row
        // opens the document as a PDF.
        Activity corrections = tile("110105198503121234", "258369", 2);
        ListView reviewed = corrections.findViewById(R.id.lv2);
        assertEquals(View.VISIBLE, corrections.findViewById(R.id.ll2).getVisibility());
        Walk.tap(reviewed, 0);
        Activity pdf = Walk.nextLoaded();
        assertTrue(pdf instanceof RulesDetailsActivity);
        StandIn.until(() -> StandIn.texts(pdf).contains("个人信息修正.pdf\n第 1 / 1 页"));
    }
}
