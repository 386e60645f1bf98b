/*
 * Shows the history details of one approval request and lets a copied person add a completion note
 * to it. initView reads the ApprovalList bean, the jump type and the staff id from the launching
 * Intent. It builds a list header whose visible panel depends on the request type and fills the
 * approval chain rows from the audit level. initData then posts the request id and staff id to the
 * details endpoint and replaces approvalList with the server copy. From that copy it shows
 * attached images, adds a footer of copied people and decides whether the note button appears. The
 * button opens a full-screen popup whose submit posts the note and updates the footer rows in
 * place.
 */
package com.pririno.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.AuthDetailsAdapter;
import com.pririno.adapter.AuthDetailsFooterAdapter;
import com.pririno.adapter.CommissionDetailsHistoryAdapter;
import com.pririno.adapter.GoodsDetailsHistoryAdapter;
import com.pririno.adapter.ImageAdapter;
import com.pririno.adapter.PurchaseDetailsHistoryAdapter;
import com.pririno.adapter.ReimburseDetailsHistoryAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.ApprovalList;
import com.pririno.bean.AuthDetails;
import com.pririno.bean.CommissionApply;
import com.pririno.bean.GetCCPerson;
import com.pririno.bean.GoodsApply;
import com.pririno.bean.PurchaseApply;
import com.pririno.bean.ReimbursementApply;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MyGridView;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.utils.StringUtil;
import com.pririno.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 审批历史详情
 */

public class AuthHistoryDetailsActivity extends BaseActivity {
    /**
     * Main list that carries the type-specific header, the approval chain rows held in data, and,
     * once copied people come back from the server, the footer.
     */
    private ListView authDetailsList;
    private View authDetailsHeader;

    /**
     * Generic label and value pairs (Date/Dates, Type/Types, Time/Times, Reason/Reasons,
     * Start/Starts) are bound only in the generic branch of initHeaderView, and setApprovalData
     * rewrites each label per request type, so a pair's name does not fix what it shows.
     */
    private TextView authDetailsHeaderDate;
    private TextView authDetailsHeaderDates;
    private TextView authDetailsHeaderType;
    private TextView authDetailsHeaderTypes;
    private TextView authDetailsHeaderTime;
    private TextView authDetailsHeaderTimes;
    private TextView authDetailsHeaderReason;
    private TextView authDetailsHeaderReasons;
    private TextView authDetailHeaderTimeStart;
    private TextView authDetailHeaderTimeStarts;
    /**
     * Avatar text and summary title are bound for every request type, after the type branch in
     * initHeaderView.
     */
    private TextView authDetailHeaderName;
    private TextView authDetailsHeaderContent;

    /**
     * Optional rows of the generic panel; setApprovalData shows or hides them per type, and they
     * stay null when the request type has its own panel.
     */
    private LinearLayout authDetailsTimeLl;
    private LinearLayout authDetailsTypeLl;
    private LinearLayout authDetailsLl;

    /**
     * Generic panel, made visible for every request type outside 7 to 15.
     */
    private LinearLayout otherLl;

    //支付
    private LinearLayout paymentLl;
    /**
     * Payment views are bound only when the request type is 7; for any other type they stay null.
     */
    private TextView paymentType;
    private TextView paymentDate;
    private TextView paymentReason;
    private TextView paymentAccountName;
    private TextView paymentAccountNames;
    private TextView paymentAccount;
    private TextView paymentAccounts;
    private TextView paymentMoney;
    /**
     * Account-name and account rows of the payment panel, hidden for cash payments and shown for
     * every other pay type.
     */
    private LinearLayout ll1;
    private LinearLayout ll2;
    /**
     * Created in getData only when the server copy carries at least one image.
     */
    private ImageAdapter imageAdapter;

    /**
     * Overtime participant row, bound only in the generic branch and made visible only by the
     * overtime case (type 3).
     */
    private LinearLayout overtimePerson;
    private TextView overtimePersonList;


    //用印
    private LinearLayout sealLl;
    /**
     * Seal views are bound only for type 9.
     */
    private TextView sealReason;
    private TextView sealDate;
    private TextView sealFileName;
    private TextView sealFileCount;
    private TextView sealType;

    //领用
    private LinearLayout goodsLl;
    /**
     * Goods views are bound only for type 8; the nested list is filled from the parsed goods
     * detail JSON.
     */
    private TextView goodsReason;
    private TextView goodsDate;
    private MyListView goodsDetailsList;
    private GoodsDetailsHistoryAdapter goodsDetailsHistoryAdapter;

    //招聘
    private LinearLayout recruitLl;
    private TextView recruitCount;
    private TextView recruitReason;
    private TextView recruitDate;
    private TextView recruitRequirement;

    //报销
    private LinearLayout reimburseLl;
    /**
     * reimbursementMoney is bound for type 10 and rebound for type 14, because both types show
     * their total in the same row.
     */
    private TextView reimburseReason;
    private TextView reimbursementMoney;
    private MyListView reimburseDetailsList;
    private ReimburseDetailsHistoryAdapter reimburseDetailsHistoryAdapter;
    /**
     * Total-amount row shared by reimbursement (type 10) and commission (type 14); its heading
     * comes from the title view.
     */
    private RelativeLayout reimburseMoney;

    //采购申请
    private LinearLayout purcahseLl;
    /**
     * Purchase views are bound only for type 12.
     */
    private TextView purchaseReason;
    private TextView purchaseDate;
    private MyListView purchaseDetailsList;
    private PurchaseDetailsHistoryAdapter purchaseDetailsHistoryAdapter;

    //预支申请
    private LinearLayout advanceLl;
    /**
     * Advance views are bound only for type 13.
     */
    private TextView advanceReason;
    private TextView advanceMoney;
    private TextView advanceDate;

    //提成
    private LinearLayout commissionLl;
    /**
     * Commission views are bound only for type 14.
     */
    private TextView commissionReason;
    private TextView commissionCount;
    private TextView commissionDate;
    private MyListView commissionDetailsList;
    private CommissionDetailsHistoryAdapter commissionDetailsHistoryAdapter;

    //调岗
    private LinearLayout transferLl;
    /**
     * Transfer views are bound only for type 15, holding the original and the new department,
     * title and position name.
     */
    private TextView oldTransferDepartment;
    private TextView oldTransferPosition;
    private TextView transferDepartment;
    private TextView transferPosition;
    private TextView transferDate;
    private TextView transferReason;
    private TextView transferOldStation;
    private TextView transferNewStation;


    /**
     * Request being shown; it starts as the Intent extra and is replaced by the server copy in
     * getData, while the header text keeps the Intent values.
     */
    private ApprovalList approvalList;
    private Button button;
    /**
     * Staff name reused by most cases of setApprovalData to derive the avatar text.
     */
    private String name;
    /**
     * Current user's id from the Intent; it is sent with both requests and matched against copied
     * people to allow a note.
     */
    private String staffId;
    private AuthDetailsAdapter adapter;
    /**
     * Approval chain rows, filled by initLevelApproval before the adapter at 204 wraps the list.
     */
    private ArrayList<AuthDetails> data = new ArrayList<>();
    private AuthDetailsAdapter ad;
    private TextView tv1;
    private int type = 1;
    private ArrayList<AuthDetails> Footerdata = new ArrayList<>();
    private AuthDetailsFooterAdapter footerAdapter;
    private View footer;
    private MyListView approvalListFooter;
    /**
     * Detail lists start empty and are appended to once, when setApprovalData parses the matching
     * JSON array for the request type.
     */
    private ArrayList<GoodsApply.goods_apply_detail> goodDetails = new ArrayList<>();
    private ArrayList<ReimbursementApply.reimburse_detail> reimburseDetails = new ArrayList<>();
    private ArrayList<PurchaseApply.buy_detail> PurchaseDetails = new ArrayList<>();
    private ArrayList<CommissionApply.deduct_detail> commissionDetails = new ArrayList<>();
    /**
     * Intent extra "type", defaulting to 0; only the value 1 lets getData show the note button.
     */
    private int JumpType = 0;
    private TextView title;
    /**
     * Attachment grid inside the header; it and its caption tvs are shown only when the server
     * copy has images.
     */
    private MyGridView imageGridView;
    private TextView tvs;

    /**
     * Builds the whole screen from the Intent extras before any network call: header views and
     * their panel first, then the chain rows, then the adapter. approvalList must be present in
     * the extras, since the header and chain code dereference it without a null check.
     */
    @Override
    protected void initView() {
        addView(R.layout.activity_auth_history_details);
        setTitle("详情");
        BaseApplication.getInstance().addActivity(this);
        authDetailsList = (ListView) findViewById(R.id.auth_details_list);
        button = (Button) findViewById(R.id.button);
        Intent intent = getIntent();
        approvalList = (ApprovalList) intent.getSerializableExtra("bean");
        JumpType = intent.getIntExtra("type", 0);
        staffId = intent.getStringExtra("staffId");
        // Header is inflated without a parent so it can be attached to the list at 200.
        authDetailsHeader = View.inflate(context, R.layout.auth_details_list_header, null);
        initHeaderView(authDetailsHeader);
        // Header is attached before the adapter is set at 205.
        authDetailsList.addHeaderView(authDetailsHeader);
        // Footer is inflated and bound now but only added to the list in getData, when at least
        // one copied person exists.
        footer = View.inflate(context, R.layout.aproval_footer, null);
        initFooter(footer);
        // Chain rows are built from the Intent copy of approvalList, so they must be filled before
        // the adapter at 204 takes the list.
        initLevelApproval();
        ad = new AuthDetailsAdapter(context, data, 1);
        authDetailsList.setAdapter(ad);
    }

    /**
     * Gson and JsonParser helpers shared by the cases of setApprovalData that parse a detail
     * array.
     */
    private JsonArray jsonArray;
    private Gson gson;
    private JsonParser parser;
    private String strByJson;


    /**
     * 初始化流程审批
     */
    private void initLevelApproval() {
        // Assist level is copied here from the Intent copy of the request.
        assist_level = approvalList.getAssist_view_level();
        // Row count is audit_view_level plus one: the applicant row first, built with status 3 and
        // an empty reason, then one row per level in order. For level 3, data holds applicant,
        // first, second and third approver. Any level outside 1 to 5 adds no rows and leaves the
        // chain empty.
        switch (approvalList.getAudit_view_level()) {
            case 1:
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                // For levels 1 to 3 every approver row carries the same request-wide
                // refuse_reason.
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time(), approvalList.getRefuse_reason(), approvalList.getAudit_first()));
                break;
            case 2:
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time(), approvalList.getRefuse_reason(), approvalList.getAudit_first()));
                data.add(new AuthDetails(approvalList.getAudit_second_name(), approvalList.getAudit_second_time(), approvalList.getRefuse_reason(), approvalList.getAudit_second()));
                break;
            case 3:
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time(), approvalList.getRefuse_reason(), approvalList.getAudit_first()));
                data.add(new AuthDetails(approvalList.getAudit_second_name(), approvalList.getAudit_second_time(), approvalList.getRefuse_reason(), approvalList.getAudit_second()));
                data.add(new AuthDetails(approvalList.getAudit_third_name(), approvalList.getAudit_third_time(), approvalList.getRefuse_reason(), approvalList.getAudit_third()));
                break;
            case 4:
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                // For levels 4 and 5 every approver row gets an empty reason instead of
                // refuse_reason.
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time(), "", approvalList.getAudit_first()));
                data.add(new AuthDetails(approvalList.getAudit_second_name(), approvalList.getAudit_second_time(), "", approvalList.getAudit_second()));
                data.add(new AuthDetails(approvalList.getAudit_third_name(), approvalList.getAudit_third_time(), "", approvalList.getAudit_third()));
                data.add(new AuthDetails(approvalList.getAudit_fourth_name(), approvalList.getAudit_fourth_time(), "", approvalList.getAudit_fourth()));
                break;
            case 5:
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time(), "", approvalList.getAudit_first()));
                data.add(new AuthDetails(approvalList.getAudit_second_name(), approvalList.getAudit_second_time(), "", approvalList.getAudit_second()));
                data.add(new AuthDetails(approvalList.getAudit_third_name(), approvalList.getAudit_third_time(), "", approvalList.getAudit_third()));
                data.add(new AuthDetails(approvalList.getAudit_fourth_name(), approvalList.getAudit_fourth_time(), "", approvalList.getAudit_fourth()));
                data.add(new AuthDetails(approvalList.getAudit_fifth_name(), approvalList.getAudit_fifth_time(), "", approvalList.getAudit_fifth()));
                break;
        }
    }

    /**
     * Binds the nested list inside the footer; its adapter is set in getData once the copied
     * people are known.
     */
    private void initFooter(View footer) {
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer);
    }

    /**
     * header
     *
     * @param authDetailsHeader
     */
    private void initHeaderView(View authDetailsHeader) {
        // Panels of every type are found first so each branch below can hide the ones it does not
        // use.
        otherLl = (LinearLayout) authDetailsHeader.findViewById(R.id.other_ll);
        paymentLl = (LinearLayout) authDetailsHeader.findViewById(R.id.payment_ll);
        sealLl = (LinearLayout) authDetailsHeader.findViewById(R.id.seal_ll);
        goodsLl = (LinearLayout) authDetailsHeader.findViewById(R.id.goods_ll);
        recruitLl = (LinearLayout) authDetailsHeader.findViewById(R.id.recruit_ll);
        reimburseLl = (LinearLayout) authDetailsHeader.findViewById(R.id.reimburse_ll);
        reimburseMoney = (RelativeLayout) authDetailsHeader.findViewById(R.id.reimburse_money);
        purcahseLl = (LinearLayout) authDetailsHeader.findViewById(R.id.purchase_ll);
        advanceLl = (LinearLayout) authDetailsHeader.findViewById(R.id.advance_ll);
        commissionLl = (LinearLayout) authDetailsHeader.findViewById(R.id.commission_ll);
        title = (TextView) authDetailsHeader.findViewById(R.id.title);
        transferLl = (LinearLayout) authDetailsHeader.findViewById(R.id.transfer_ll);
        // Image grid and caption are found for every type; getData decides their visibility from
        // the server copy.
        imageGridView = (MyGridView) authDetailsHeader.findViewById(R.id.image_gv);
        tvs = (TextView) authDetailsHeader.findViewById(R.id.tvs);
        // Each branch shows one type panel, hides the rest and binds only that panel's views,
        // leaving the others null. setApprovalData therefore must only touch fields of the same
        // type, which its switch cases match one to one. Types 7 to 15 have their own panel.
        if (approvalList.getType() == 7) {//支付
            paymentLl.setVisibility(View.VISIBLE);
            otherLl.setVisibility(View.GONE);
            sealLl.setVisibility(View.GONE);
            goodsLl.setVisibility(View.GONE);
            recruitLl.setVisibility(View.GONE);
            reimburseLl.setVisibility(View.GONE);
            reimburseMoney.setVisibility(View.GONE);
            purcahseLl.setVisibility(View.GONE);
            advanceLl.setVisibility(View.GONE);
            commissionLl.setVisibility(View.GONE);
            transferLl.setVisibility(View.GONE);
            paymentReason = (TextView) authDetailsHeader.findViewById(R.id.apply_payment_reason);
            paymentMoney = (TextView) authDetailsHeader.findViewById(R.id.apply_payment_amount);
            paymentDate = (TextView) authDetailsHeader.findViewById(R.id.apply_payment_date);
            paymentType = (TextView) authDetailsHeader.findViewById(R.id.apply_payment_type);
            ll1 = (LinearLayout) authDetailsHeader.findViewById(R.id.rl1);
            ll2 = (LinearLayout) authDetailsHeader.findViewById(R.id.rl2);
            paymentAccountName = (TextView) authDetailsHeader.findViewById(R.id.apply_payment_account_name);
            paymentAccountNames = (TextView) authDetailsHeader.findViewById(R.id.apply_payment_account_names);
            paymentAccount = (TextView) authDetailsHeader.findViewById(R.id.apply_payment_account);
            paymentAccounts = (TextView) authDetailsHeader.findViewById(R.id.apply_payment_accounts);
        } else if (approvalList.getType() == 8) {//领用
            recruitLl.setVisibility(View.GONE);
            goodsLl.setVisibility(View.VISIBLE);
            paymentLl.setVisibility(View.GONE);
            otherLl.setVisibility(View.GONE);
            sealLl.setVisibility(View.GONE);
            reimburseLl.setVisibility(View.GONE);
            reimburseMoney.setVisibility(View.GONE);
            purcahseLl.setVisibility(View.GONE);
            advanceLl.setVisibility(View.GONE);
            commissionLl.setVisibility(View.GONE);
            transferLl.setVisibility(View.GONE);
            goodsReason = (TextView) authDetailsHeader.findViewById(R.id.goods_reason);
            goodsDate = (TextView) authDetailsHeader.findViewById(R.id.goods_date);
            goodsDetailsList = (MyListView) authDetailsHeader.findViewById(R.id.goods_details_list);
        } else if (approvalList.getType() == 9) {//用印
            recruitLl.setVisibility(View.GONE);
            goodsLl.setVisibility(View.GONE);
            paymentLl.setVisibility(View.GONE);
            otherLl.setVisibility(View.GONE);
            sealLl.setVisibility(View.VISIBLE);
            reimburseLl.setVisibility(View.GONE);
            reimburseMoney.setVisibility(View.GONE);
            purcahseLl.setVisibility(View.GONE);
            advanceLl.setVisibility(View.GONE);
            commissionLl.setVisibility(View.GONE);
            transferLl.setVisibility(View.GONE);
            sealReason = (TextView) authDetailsHeader.findViewById(R.id.apply_seal_reason);
            sealDate = (TextView) authDetailsHeader.findViewById(R.id.apply_seal_date);
            sealFileName = (TextView) authDetailsHeader.findViewById(R.id.apply_seal_file_name);
            sealFileCount = (TextView) authDetailsHeader.findViewById(R.id.apply_seal_file_count);
            sealType = (TextView) authDetailsHeader.findViewById(R.id.apply_seal_type);
        } else if (approvalList.getType() == 10) {//报销
            goodsLl.setVisibility(View.GONE);
            paymentLl.setVisibility(View.GONE);
            otherLl.setVisibility(View.GONE);
            sealLl.setVisibility(View.GONE);
            reimburseLl.setVisibility(View.VISIBLE);
            reimburseMoney.setVisibility(View.VISIBLE);
            purcahseLl.setVisibility(View.GONE);
            advanceLl.setVisibility(View.GONE);
            commissionLl.setVisibility(View.GONE);
            transferLl.setVisibility(View.GONE);
            // The shared total row gets this heading for reimbursements; commissions set a
            // different heading at 404.
            title.setText("报销总额");
            reimburseReason = (TextView) authDetailsHeader.findViewById(R.id.reimburse_reason);
            reimbursementMoney = (TextView) authDetailsHeader.findViewById(R.id.reimbursement_money);
            reimburseDetailsList = (MyListView) authDetailsHeader.findViewById(R.id.reimburse_details_list);
        } else if (approvalList.getType() == 11) {//招聘
            goodsLl.setVisibility(View.GONE);
            paymentLl.setVisibility(View.GONE);
            otherLl.setVisibility(View.GONE);
            sealLl.setVisibility(View.GONE);
            recruitLl.setVisibility(View.VISIBLE);
            reimburseLl.setVisibility(View.GONE);
            reimburseMoney.setVisibility(View.GONE);
            purcahseLl.setVisibility(View.GONE);
            advanceLl.setVisibility(View.GONE);
            commissionLl.setVisibility(View.GONE);
            transferLl.setVisibility(View.GONE);
            recruitCount = (TextView) authDetailsHeader.findViewById(R.id.apply_recruit_count);
            recruitReason = (TextView) authDetailsHeader.findViewById(R.id.apply_recruit_reason);
            recruitRequirement = (TextView) authDetailsHeader.findViewById(R.id.apply_recruit_requirement);
            recruitDate = (TextView) authDetailsHeader.findViewById(R.id.apply_recruit_date);
        } else if (approvalList.getType() == 12) {//采购
            recruitLl.setVisibility(View.GONE);
            goodsLl.setVisibility(View.GONE);
            paymentLl.setVisibility(View.GONE);
            otherLl.setVisibility(View.GONE);
            sealLl.setVisibility(View.GONE);
            reimburseLl.setVisibility(View.GONE);
            reimburseMoney.setVisibility(View.GONE);
            purcahseLl.setVisibility(View.VISIBLE);
            advanceLl.setVisibility(View.GONE);
            commissionLl.setVisibility(View.GONE);
            transferLl.setVisibility(View.GONE);
            purchaseReason = (TextView) authDetailsHeader.findViewById(R.id.purchase_reason);
            purchaseDate = (TextView) authDetailsHeader.findViewById(R.id.purchase_date);
            purchaseDetailsList = (MyListView) authDetailsHeader.findViewById(R.id.purchase_details_list);
        } else if (approvalList.getType() == 13) {//预支
            recruitLl.setVisibility(View.GONE);
            goodsLl.setVisibility(View.GONE);
            paymentLl.setVisibility(View.GONE);
            otherLl.setVisibility(View.GONE);
            sealLl.setVisibility(View.GONE);
            reimburseLl.setVisibility(View.GONE);
            reimburseMoney.setVisibility(View.GONE);
            purcahseLl.setVisibility(View.GONE);
            advanceLl.setVisibility(View.VISIBLE);
            commissionLl.setVisibility(View.GONE);
            transferLl.setVisibility(View.GONE);
            advanceReason = (TextView) authDetailsHeader.findViewById(R.id.apply_advance_reason);
            advanceMoney = (TextView) authDetailsHeader.findViewById(R.id.apply_advance_money);
            advanceDate = (TextView) authDetailsHeader.findViewById(R.id.apply_advance_date);
        } else if (approvalList.getType() == 14) {//提成
            recruitLl.setVisibility(View.GONE);
            goodsLl.setVisibility(View.GONE);
            paymentLl.setVisibility(View.GONE);
            otherLl.setVisibility(View.GONE);
            sealLl.setVisibility(View.GONE);
            reimburseLl.setVisibility(View.GONE);
            // Commission reuses the reimbursement total row, so its value view is rebound at 405.
            reimburseMoney.setVisibility(View.VISIBLE);
            purcahseLl.setVisibility(View.GONE);
            advanceLl.setVisibility(View.GONE);
            commissionLl.setVisibility(View.VISIBLE);
            transferLl.setVisibility(View.GONE);
            title.setText("成交总额");
            reimbursementMoney = (TextView) authDetailsHeader.findViewById(R.id.reimbursement_money);
            commissionReason = (TextView) authDetailsHeader.findViewById(R.id.commission_reason);
            commissionCount = (TextView) authDetailsHeader.findViewById(R.id.commission_count);
            commissionDate = (TextView) authDetailsHeader.findViewById(R.id.commission_date);
            commissionDetailsList = (MyListView) authDetailsHeader.findViewById(R.id.commission_details_list);
        } else if (approvalList.getType() == 15) {//调岗
            recruitLl.setVisibility(View.GONE);
            goodsLl.setVisibility(View.GONE);
            paymentLl.setVisibility(View.GONE);
            otherLl.setVisibility(View.GONE);
            sealLl.setVisibility(View.GONE);
            reimburseLl.setVisibility(View.GONE);
            reimburseMoney.setVisibility(View.GONE);
            purcahseLl.setVisibility(View.GONE);
            advanceLl.setVisibility(View.GONE);
            commissionLl.setVisibility(View.GONE);
            transferLl.setVisibility(View.VISIBLE);
            oldTransferDepartment = (TextView) authDetailsHeader.findViewById(R.id.apply_old_transfer_department);
            oldTransferPosition = (TextView) authDetailsHeader.findViewById(R.id.apply_old_transfer_position);
            transferDepartment = (TextView) authDetailsHeader.findViewById(R.id.apply_transfer_department);
            transferPosition = (TextView) authDetailsHeader.findViewById(R.id.apply_transfer_position);
            transferDate = (TextView) authDetailsHeader.findViewById(R.id.apply_transfer_date);
            transferReason = (TextView) authDetailsHeader.findViewById(R.id.apply_transfer_reason);
            transferOldStation = (TextView) authDetailsHeader.findViewById(R.id.apply_old_transfer_station);
            transferNewStation = (TextView) authDetailsHeader.findViewById(R.id.apply_new_transfer_station);
        } else {
            transferLl.setVisibility(View.GONE);
            purcahseLl.setVisibility(View.GONE);
            reimburseLl.setVisibility(View.GONE);
            reimburseMoney.setVisibility(View.GONE);
            recruitLl.setVisibility(View.GONE);
            goodsLl.setVisibility(View.GONE);
            paymentLl.setVisibility(View.GONE);
            otherLl.setVisibility(View.VISIBLE);
            sealLl.setVisibility(View.GONE);
            advanceLl.setVisibility(View.GONE);
            commissionLl.setVisibility(View.GONE);
            authDetailsHeaderDate = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_date);
            authDetailsHeaderDates = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_dates);
            authDetailsHeaderType = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_type);
            authDetailsHeaderTypes = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_types);
            authDetailsHeaderTime = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_time);
            authDetailsHeaderTimes = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_times);
            authDetailsHeaderReason = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_reason);
            authDetailsHeaderReasons = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_reasons);
            authDetailHeaderTimeStart = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_start);
            authDetailHeaderTimeStarts = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_starts);
            authDetailsTimeLl = (LinearLayout) authDetailsHeader.findViewById(R.id.auth_time_ll);
            authDetailsTypeLl = (LinearLayout) authDetailsHeader.findViewById(R.id.auth_type_ll);
            authDetailsLl = (LinearLayout) authDetailsHeader.findViewById(R.id.auth_ll);
            overtimePerson = (LinearLayout) authDetailsHeader.findViewById(R.id.overtime_person);
            overtimePersonList = (TextView) authDetailsHeader.findViewById(R.id.overtime_person_list);
        }
        authDetailHeaderName = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_name);
        authDetailsHeaderContent = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_content);
        // The listener reads approvalList when tapped, so it passes the server copy's image list,
        // set in getData, together with the tapped position.
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PhotoViewActivity.class);
                intent.putExtra("json", approvalList.getApply_img());
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        });
        // Runs last because it writes into the views bound above.
        setApprovalData();


    }

    /**
     * Fills the panel chosen in initHeaderView from the Intent copy of approvalList. Each case
     * shows the last two characters of the staff name as the avatar, so a four-character name ABCD
     * shows CD, and a name of two or fewer characters shows whole; the staff name must be
     * non-null.
     */
    private void setApprovalData() {
        switch (approvalList.getType()) {
            // Resignation shows only the date and reason rows; the time, type and extra rows are
            // hidden.
            case 1://离职
                authDetailsTimeLl.setVisibility(View.GONE);
                authDetailsTypeLl.setVisibility(View.GONE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("离职日期:");
                authDetailsHeaderDates.setText(approvalList.getResign_time());
                authDetailsHeaderReason.setText("离职原因:");
                authDetailsHeaderReasons.setText(approvalList.getResign_reason());
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的辞职");
                break;
            // Card-refill shows date, type, time and reason; refill_type 1 shows clock-in, and any
            // other value shows clock-out.
            case 2://补卡
                authDetailsTimeLl.setVisibility(View.VISIBLE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("补卡日期:");
                authDetailsHeaderDates.setText(approvalList.getRefill_date());
                authDetailsHeaderReason.setText("补卡原因:");
                authDetailsHeaderReasons.setText(approvalList.getRefill_reason());
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的补卡");
                authDetailsHeaderType.setText("补卡类型:");
                if (approvalList.getRefill_type() == 1) {
                    authDetailsHeaderTypes.setText("上班打卡");
                } else {
                    authDetailsHeaderTypes.setText("下班打卡");
                }
                authDetailsHeaderTimes.setText(approvalList.getRefill_time());
                authDetailsHeaderTime.setText("补卡时间:");
                break;
            // Overtime shows every row, reusing the generic labels: the date row holds start, the
            // type row end, the time row the compensation choice and the start row the effective
            // duration.
            case 3://加班
                authDetailsTimeLl.setVisibility(View.VISIBLE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.VISIBLE);
                overtimePerson.setVisibility(View.VISIBLE);
                authDetailsHeaderDate.setText("开始时间:");
                authDetailsHeaderDates.setText(approvalList.getOvertime_start_date() + " " + approvalList.getOvertime_start());
                authDetailsHeaderReason.setText("加班原因:");
                authDetailsHeaderReasons.setText(approvalList.getOvertime_reason());
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                String s = "";
                for (int i = 0; i < approvalList.getOvertime_staffs().size(); i++) {
                    // Names are joined in list order and separated by commas, so [A, B] becomes
                    // "A,B".
                    s = s + (i > 0 ? "," : "") + approvalList.getOvertime_staffs().get(i);
                }
                overtimePersonList.setText(s);
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的加班");
                authDetailsHeaderType.setText("结束时间:");
                authDetailsHeaderTypes.setText(approvalList.getOvertime_end_date() + " " + approvalList.getOvertime_end());
                authDetailsHeaderTime.setText("加班核算方式:");
                // Compensation 1 shows overtime pay and 2 shows time off; any other value leaves
                // the value view unchanged.
                if (approvalList.getOvertime_compensate() == 1) {
                    authDetailsHeaderTimes.setText("申请加班费");
                } else if (approvalList.getOvertime_compensate() == 2) {
                    authDetailsHeaderTimes.setText("申请调休");
                }

                authDetailHeaderTimeStart.setText("有效时长:");
                authDetailHeaderTimeStarts.setText(approvalList.getOvertime());
                break;
            // Leave puts the leave type text in the date row; values 1 to 8 map to the labels
            // below, and any other value leaves that view unchanged.
            case 4://请假
                authDetailsTimeLl.setVisibility(View.VISIBLE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("请假类型:");
                switch (approvalList.getLeave_type()) {
                    case 1:
                        authDetailsHeaderDates.setText("病假");
                        break;
                    case 2:
                        authDetailsHeaderDates.setText("事假");
                        break;
                    case 3:
                        authDetailsHeaderDates.setText("产假");
                        break;
                    case 4:
                        authDetailsHeaderDates.setText("婚假");
                        break;
                    case 5:
                        authDetailsHeaderDates.setText("丧假");
                        break;
                    case 6:
                        authDetailsHeaderDates.setText("工伤假");
                        break;
                    case 7:
                        authDetailsHeaderDates.setText("年假");
                        break;
                    case 8:
                        authDetailsHeaderDates.setText("调休");
                        break;
                }
                authDetailsHeaderReason.setText("请假原因:");
                authDetailsHeaderReasons.setText(approvalList.getLeave_reason());
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的请假");
                authDetailsHeaderType.setText("开始时间:");
                authDetailsHeaderTime.setText("结束时间:");
                // Only leave type 7 is shown as half days: start and end times are compared as
                // strings with 00:00, 12:00 and 24:00 and turned into morning or afternoon
                // suffixes. For the same start and end date, 00:00 to 24:00 shows start morning
                // and end afternoon. A same-day pair matching none of the three sets neither
                // value.
                if (approvalList.getLeave_type() == 7) {
                    String startDate = approvalList.getLeave_start_date();
                    String endDate = approvalList.getLeave_end_date();
                    String startTime = approvalList.getLeave_start_time();
                    String endTime = approvalList.getLeave_end_time();
                    if (startDate.equals(endDate)) {
                        if (startTime.equals("00:00") && endTime.equals("12:00")) {
                            authDetailsHeaderTypes.setText(startDate + "上午");
                            authDetailsHeaderTimes.setText(endDate + "上午");
                        } else if (startTime.equals("12:00") && endTime.equals("24:00")) {
                            authDetailsHeaderTypes.setText(startDate + "下午");
                            authDetailsHeaderTimes.setText(endDate + "下午");
                        } else if (startTime.equals("00:00") && endTime.equals("24:00")) {
                            authDetailsHeaderTypes.setText(startDate + "上午");
                            authDetailsHeaderTimes.setText(endDate + "下午");
                        }
                    } else {
                        //如果开始日期不等于结束日期
                        if (startTime.equals("00:00") && endTime.equals("12:00")) {
                            authDetailsHeaderTypes.setText(startDate + "上午");
                            authDetailsHeaderTimes.setText(endDate + "上午");
                        } else if (startTime.equals("00:00") && endTime.equals("24:00")) {
                            authDetailsHeaderTypes.setText(startDate + "上午");
                            authDetailsHeaderTimes.setText(endDate + "下午");
                        } else if (startTime.equals("12:00") && endTime.equals("12:00")) {
                            authDetailsHeaderTypes.setText(startDate + "下午");
                            authDetailsHeaderTimes.setText(endDate + "上午");
                        } else {
                            // With different dates, any pair not matched above, such as 12:00 to
                            // 24:00, lands here and shows afternoon for both ends.
                            authDetailsHeaderTypes.setText(startDate + "下午");
                            authDetailsHeaderTimes.setText(endDate + "下午");
                        }

                    }
                } else {
                    // Other leave types show each date and time as given, joined by one space.
                    authDetailsHeaderTypes.setText(approvalList.getLeave_start_date() + " " + approvalList.getLeave_start_time());
                    authDetailsHeaderTimes.setText(approvalList.getLeave_end_date() + " " + approvalList.getLeave_end_time());

                }
                break;
            // Outwork shows date, start, end and reason; a next-day flag equal to 1 prefixes that
            // time with the next-day label, and any other value shows the time alone.
            case 5://外勤
                authDetailsTimeLl.setVisibility(View.VISIBLE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("外勤日期:");
                authDetailsHeaderDates.setText(approvalList.getOutwork_date());
                authDetailsHeaderReason.setText("外勤原因:");
                authDetailsHeaderReasons.setText(approvalList.getOutwork_reason());
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的外勤");
                if (approvalList.getOutwork_start_next_day() == 1) {
                    authDetailsHeaderTypes.setText("次日" + approvalList.getOutwork_start());
                } else {
                    authDetailsHeaderTypes.setText(approvalList.getOutwork_start());
                }
                if (approvalList.getOutwork_end_next_day() == 1) {
                    authDetailsHeaderTimes.setText("次日" + approvalList.getOutwork_end());
                } else {
                    authDetailsHeaderTimes.setText(approvalList.getOutwork_end());
                }
                authDetailsHeaderType.setText("开始时间:");
                authDetailsHeaderTime.setText("结束时间:");
                break;
            // Business trip hides the time row; the date row shows the start and the type row the
            // end, using the same half-day string matching as annual leave. Same-day pairs that
            // match none of the three cases set neither value.
            case 6://出差
                authDetailsTimeLl.setVisibility(View.GONE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("开始时间:");
                authDetailsHeaderReason.setText("出差原因:");
                authDetailsHeaderReasons.setText(approvalList.getBusiness_trip_reason());
                // This case uses a local variable for the name, so the name field keeps its
                // earlier value.
                String names = approvalList.getStaff_name();
                if (names.length() > 2) {
                    authDetailHeaderName.setText(names.substring(names.length() - 2, names.length()));
                } else {
                    authDetailHeaderName.setText(names);
                }
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的出差");
                authDetailsHeaderType.setText("结束时间:");
                String startDate = approvalList.getBusiness_trip_start_date();
                String endDate = approvalList.getBusiness_trip_end_date();
                String startTime = approvalList.getBusiness_trip_start_time();
                String endTime = approvalList.getBusiness_trip_end_time();
                if (startDate.equals(endDate)) {
                    if (startTime.equals("00:00") && endTime.equals("12:00")) {
                        authDetailsHeaderDates.setText(startDate + " 上午");
                        authDetailsHeaderTypes.setText(endDate + " 上午");
                    } else if (startTime.equals("12:00") && endTime.equals("24:00")) {
                        authDetailsHeaderDates.setText(startDate + " 下午");
                        authDetailsHeaderTypes.setText(endDate + " 下午");
                    } else if (startTime.equals("00:00") && endTime.equals("24:00")) {
                        authDetailsHeaderDates.setText(startDate + " 上午");
                        authDetailsHeaderTypes.setText(endDate + " 下午");
                    }
                } else {
                    //如果开始日期不等于结束日期
                    if (startTime.equals("00:00") && endTime.equals("12:00")) {
                        authDetailsHeaderDates.setText(startDate + " 上午");
                        authDetailsHeaderTypes.setText(endDate + " 上午");
                    } else if (startTime.equals("00:00") && endTime.equals("24:00")) {
                        authDetailsHeaderDates.setText(startDate + " 上午");
                        authDetailsHeaderTypes.setText(endDate + " 下午");
                    } else if (startTime.equals("12:00") && endTime.equals("12:00")) {
                        authDetailsHeaderDates.setText(startDate + " 下午");
                        authDetailsHeaderTypes.setText(endDate + " 上午");
                    } else {
                        authDetailsHeaderDates.setText(startDate + "下午");
                        authDetailsHeaderTypes.setText(endDate + " 下午");
                    }

                }
                break;
            // Payment copies every payment field, then picks the account rows and labels from
            // pay_type, which must be non-null for the comparisons below.
            case 7://支付
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的支付");
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                paymentType.setText(approvalList.getPay_type());
                paymentDate.setText(approvalList.getPay_date());
                paymentReason.setText(approvalList.getPay_reason());
                paymentAccounts.setText(approvalList.getPay_account());
                paymentAccountNames.setText(approvalList.getPay_account_name());
                paymentMoney.setText(approvalList.getPay_money());
                // Cash hides both account rows; WeChat Pay and Alipay get their own labels; every
                // other pay type shows generic account-name and account labels. The account values
                // are set above whatever the type.
                if (approvalList.getPay_type().equals("现金")) {
                    ll1.setVisibility(View.GONE);
                    ll2.setVisibility(View.GONE);
                } else if (approvalList.getPay_type().equals("微信支付")) {
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    paymentAccountName.setText("用户名：");
                    paymentAccount.setText("微信号：");
                } else if (approvalList.getPay_type().equals("支付宝")) {
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    paymentAccountName.setText("支付宝名称：");
                    paymentAccount.setText("支付宝账号：");
                } else {
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.VISIBLE);
                    paymentAccountName.setText("账户名称：");
                    paymentAccount.setText("账户：");
                }
                break;
            case 8://物品领用
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的物品领用");
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                // goods_apply_detail holds a JSON array string; each element is mapped by Gson to
                // a detail bean and appended to goodDetails before the adapter wraps the list. A
                // value that is not a JSON array makes getAsJsonArray throw.
                gson = new Gson();
                strByJson = approvalList.getGoods_apply_detail();
                parser = new JsonParser();
                jsonArray = parser.parse(strByJson).getAsJsonArray();
                for (JsonElement element : jsonArray) {
                    GoodsApply.goods_apply_detail detail = gson.fromJson(element, GoodsApply.goods_apply_detail.class);
                    goodDetails.add(detail);
                }
                goodsReason.setText(approvalList.getGoods_apply_reason());
                goodsDate.setText(approvalList.getGoods_apply_date());
                goodsDetailsHistoryAdapter = new GoodsDetailsHistoryAdapter(context, goodDetails);
                goodsDetailsList.setAdapter(goodsDetailsHistoryAdapter);
                break;
            case 9://用印
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的用印");
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                sealReason.setText(approvalList.getSeal_reason());
                sealDate.setText(approvalList.getSeal_date());
                sealFileName.setText(approvalList.getSeal_doc_name());
                sealFileCount.setText(approvalList.getSeal_doc_count());
                sealType.setText(approvalList.getSeal_type());
                break;
            case 10://报销
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的报销");
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                reimburseReason.setText(approvalList.getReimburse_instruction());
                reimbursementMoney.setText(approvalList.getReimburse_total());
                // Reimbursement details are parsed the same way as goods details, from
                // reimburse_detail into reimburseDetails.
                gson = new Gson();
                strByJson = approvalList.getReimburse_detail();
                parser = new JsonParser();
                jsonArray = parser.parse(strByJson).getAsJsonArray();
                for (JsonElement element : jsonArray) {
                    ReimbursementApply.reimburse_detail detail = gson.fromJson(element, ReimbursementApply.reimburse_detail.class);
                    reimburseDetails.add(detail);
                }
                reimburseDetailsHistoryAdapter = new ReimburseDetailsHistoryAdapter(context, reimburseDetails);
                reimburseDetailsList.setAdapter(reimburseDetailsHistoryAdapter);
                break;
            case 11://招聘
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的招聘");
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                recruitCount.setText(approvalList.getRecruit_number());
                recruitReason.setText(approvalList.getRecruit_duty());
                recruitRequirement.setText(approvalList.getRecruit_requirement());
                recruitDate.setText(approvalList.getRecruit_induction_time());
                break;
            case 12://采购
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的采购");
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                purchaseReason.setText(approvalList.getBuy_instruction());
                purchaseDate.setText(approvalList.getDelivery_date());
                // Purchase details are parsed the same way, from buy_detail into PurchaseDetails.
                gson = new Gson();
                strByJson = approvalList.getBuy_detail();
                parser = new JsonParser();
                jsonArray = parser.parse(strByJson).getAsJsonArray();
                for (JsonElement element : jsonArray) {
                    PurchaseApply.buy_detail detail = gson.fromJson(element, PurchaseApply.buy_detail.class);
                    PurchaseDetails.add(detail);
                }
                purchaseDetailsHistoryAdapter = new PurchaseDetailsHistoryAdapter(context, PurchaseDetails);
                purchaseDetailsList.setAdapter(purchaseDetailsHistoryAdapter);
                break;
            case 13://预支
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的预支");
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                advanceReason.setText(approvalList.getAdvance_instruction());
                advanceMoney.setText(approvalList.getAdvance_money());
                advanceDate.setText(approvalList.getAdvance_date());
                break;
            case 14://提成
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的提成");
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                // deduct_total goes to the commission count view, while deduct_project_total goes
                // to the shared total row headed at 404.
                commissionReason.setText(approvalList.getDeduct_instruction());
                commissionCount.setText(approvalList.getDeduct_total());
                commissionDate.setText(approvalList.getDeduct_month());
                reimbursementMoney.setText(approvalList.getDeduct_project_total());
                // Commission details are parsed the same way, from deduct_detail into
                // commissionDetails.
                gson = new Gson();
                strByJson = approvalList.getDeduct_detail();
                parser = new JsonParser();
                jsonArray = parser.parse(strByJson).getAsJsonArray();
                for (JsonElement element : jsonArray) {
                    CommissionApply.deduct_detail detail = gson.fromJson(element, CommissionApply.deduct_detail.class);
                    commissionDetails.add(detail);
                }
                commissionDetailsHistoryAdapter = new CommissionDetailsHistoryAdapter(context, commissionDetails);
                commissionDetailsList.setAdapter(commissionDetailsHistoryAdapter);
                break;
            case 15://调岗
                // Transfer shows the original and new department, title and position name, with
                // date and note.
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的自愿调岗");
                name = approvalList.getStaff_name();
                if (name.length() > 2) {
                    authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
                } else {
                    authDetailHeaderName.setText(name);
                }
                oldTransferDepartment.setText(approvalList.getSelf_transfer_ori_department());
                oldTransferPosition.setText(approvalList.getSelf_transfer_ori_title());
                transferDepartment.setText(approvalList.getSelf_transfer_department());
                transferPosition.setText(approvalList.getSelf_transfer_title());
                transferDate.setText(approvalList.getSelf_transfer_date());
                transferReason.setText(approvalList.getSelf_transfer_note());
                transferOldStation.setText(approvalList.getSelf_transfer_ori_position_name());
                transferNewStation.setText(approvalList.getSelf_transfer_position_name());
                break;
        }
    }

    /**
     * Needs approvalList from the Intent for its id, so initView must have run; the response then
     * replaces approvalList.
     */
    @Override
    protected void initData() {
        getData(approvalList.getId(), staffId);
    }

    private int assist_level;

    /**
     * Posts staff_id and id to the details endpoint and does all the server-driven setup in the
     * success callback: copied people, the server copy of the request, images, footer and note
     * button.
     */
    private void getData(String id, String staffId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("id", id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETAUTHDETAILSNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only code 200 is treated as success; any other code shows the server's msg.
                if (jsonObject.optInt("code") == 200) {

                    // Each comment object becomes a GetCCPerson appended to ccPersons;
                    // optJSONObject and optJSONArray return null for missing keys, so a 200
                    // response must carry data and its comments array.
                    for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("comments").length(); i++) {
                        ccPersons.add(new GetCCPerson().getCCPersonData(jsonObject.optJSONObject("data").optJSONArray("comments").optJSONObject(i)));
                    }
                    // Replaces the Intent copy; the header text already drawn is not refreshed,
                    // while images, the footer, the button rule and the image click listener use
                    // this server copy.
                    approvalList = new ApprovalList().getApprovalList(jsonObject.optJSONObject("data").optJSONObject("apply"));
                    // Image grid and caption show only for a non-null, non-empty image list; both
                    // are hidden otherwise.
                    if (approvalList.getApply_img() != null) {
                        if (approvalList.getApply_img().size() > 0) {
                            imageGridView.setVisibility(View.VISIBLE);
                            tvs.setVisibility(View.VISIBLE);
                            imageAdapter = new ImageAdapter(approvalList.getApply_img(), context);
                            imageGridView.setAdapter(imageAdapter);
                        } else {
                            imageGridView.setVisibility(View.GONE);
                            tvs.setVisibility(View.GONE);
                        }
                    } else {
                        imageGridView.setVisibility(View.GONE);
                        tvs.setVisibility(View.GONE);
                    }
                    // Footer is attached only when at least one copied person exists, so
                    // footerAdapter stays null otherwise.
                    if (ccPersons.size() > 0) {
                        for (int i = 0; i < ccPersons.size(); i++) {
                            // isComment starts at 0 and becomes 1 only when the audits checked for
                            // the view level are 1, audit_finish is 1 and some copied person has
                            // the current staffId. For view level 2 with first 1, second 1, finish
                            // 1 and staffId among ccPersons, it becomes 1. Whenever this first
                            // condition holds, every pass sets it to 0.
                            if (approvalList.getAudit_first() == 2 || approvalList.getAudit_second() == 2 || approvalList.getAudit_third() == 3) {
                                isComment = 0;
                            } else {
                                if (approvalList.getAudit_view_level() == 1) {
                                    if ((approvalList.getAudit_first() == 1) && ccPersons.get(i).getStaff_id().equals(staffId) && approvalList.getAudit_finish() == 1) {
                                        isComment = 1;
                                    }
                                } else if (approvalList.getAudit_view_level() == 2) {
                                    if ((approvalList.getAudit_first() == 1) && (approvalList.getAudit_second() == 1) && ccPersons.get(i).getStaff_id().equals(staffId) && approvalList.getAudit_finish() == 1) {
                                        isComment = 1;
                                    }
                                } else {
                                    // Levels 3 and up check only the first and second audits, with
                                    // the first allowed to be 3 or 1. On booleans, | and &
                                    // evaluate both sides and give the same result as || and &&.
                                    boolean firstIsThree = approvalList.getAudit_first() == 3;
                                    boolean firstIsOne = approvalList.getAudit_first() == 1;
                                    if ((firstIsThree | firstIsOne) & (approvalList.getAudit_second() == 1) && ccPersons.get(i).getStaff_id().equals(staffId) && approvalList.getAudit_finish() == 1) {
                                        isComment = 1;
                                    }
                                }
                            }

                        }
                        authDetailsList.addFooterView(footer);
                        // The footer adapter shares ccPersons, so later edits to that list in
                        // submitCcPerson show after notifyDataSetChanged.
                        footerAdapter = new AuthDetailsFooterAdapter(ccPersons, context, approvalList.getAudit_finish());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    // Note button shows only when the screen was opened with type 1 and isComment
                    // is 1; every other combination hides it.
                    if (JumpType == 1) {
                        if (isComment == 1) {
                            button.setVisibility(View.VISIBLE);
                        } else {
                            button.setVisibility(View.GONE);
                        }
                    } else {
                        button.setVisibility(View.GONE);
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            // A failed request does nothing here: the screen keeps the Intent data, gets no footer
            // and leaves the button as it was.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, false));
    }

    /**
     * The note button opens the popup; the click does nothing more.
     */
    @Override
    protected void setClick() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopUpWindowAssist();
            }
        });
    }

    /**
     * Popup of the latest open, dismissed by an outside touch or after a successful submit.
     */
    private PopupWindow window;
    /**
     * Set in getData and read there once; stays 0 unless a copied person matching staffId meets
     * the audit rules.
     */
    private int isComment = 0;
    /**
     * Copied people parsed in getData, shared with the footer adapter and updated in place after a
     * successful submit.
     */
    private ArrayList<GetCCPerson> ccPersons = new ArrayList<>();

    /**
     * Opens a full-screen popup with a note field and a submit button, and handles both the submit
     * and dismissal by touch.
     */
    private void showPopUpWindowAssist() {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.auth_assist, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Each setSoftInputMode call replaces the previous mode, so the adjust-resize mode set
        // next is the one in effect.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable is set so that, with outside touch and focus enabled, touches
        // outside the content and the back key can dismiss the popup.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl);
        final NotEmojiEditText reason = (NotEmojiEditText) view.findViewById(R.id.disagree_reason);
        reason.setFocusable(true);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.tv);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, opening it when hidden so the note can be
        // typed at once.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        final Button submit = (Button) view.findViewById(R.id.confirm_disagree);
        reason.setHint("请输入已完成内容");
        // A touch that reaches the popup root dismisses it and hides the keyboard; returning false
        // leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window != null) {
                    window.dismiss();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                return false;
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is empty after trimming only shows a prompt and posts nothing.
                if (StringUtil.isEmpty(reason.getText().toString().trim())) {
                    showToast("请输入已完成内容");
                } else if (!ButtonUtils.isFastDoubleClick(R.id.confirm_disagree)) {
                    // Only copied people whose id equals staffId trigger a post, one post per
                    // matching entry.
                    for (int i = 0; i < ccPersons.size(); i++) {
                        if (staffId.equals(ccPersons.get(i).getStaff_id())) {
                            //已有评论时，在原评论后追加补充内容
                            if (!ccPersons.get(i).getComment().equals("")) {
                                // An existing comment "A" and new text "B" post "A\n补充：B"; the new
                                // text is sent untrimmed.
                                submitCcPerson(ccPersons.get(i).getComment() + "\n补充：" + reason.getText().toString(), staffId, approvalList.getId(), reason);
                            } else {
                                submitCcPerson(reason.getText().toString(), staffId, approvalList.getId(), reason);
                            }

                        }
                    }
                    // The keyboard is hidden right away, but the popup stays open until the server
                    // accepts the note.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                }
            }
        });

        // Popup is placed at the top of the activity's view with id rl, with no offset.
        window.showAtLocation((View) findViewById(R.id.rl), Gravity.TOP, 0, 0);
    }

    /**
     * Posts comment, staff_id and id to the comment endpoint. It is only called for a copied
     * person matching staffId, so ccPersons is non-empty and getData has already created
     * footerAdapter.
     */
    private void submitCcPerson(final String s, final String staffId, String id, final NotEmojiEditText reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("comment", s);
        map.put("staff_id", staffId);
        map.put("id", id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.COMMENTAPPLY, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                if (jsonObject.optInt("code") == 200) {
                    for (int i = 0; i < ccPersons.size(); i++) {
                        if (ccPersons.get(i).getStaff_id().equals(staffId)) {
                            // Local entries take the submit time in whole seconds, so 12,345 ms
                            // becomes 12, plus the posted comment text.
                            ccPersons.get(i).setAddtime(System.currentTimeMillis() / 1000L);
                            ccPersons.get(i).setComment(s);
                        }
                    }
                    if (window != null)
                        window.dismiss();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                    // Footer rows are redrawn from the edited ccPersons, and the button is hidden
                    // so the screen allows one note per visit.
                    footerAdapter.notifyDataSetChanged();
                    button.setVisibility(View.GONE);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the popup stays open with the text, so the user can submit
                // again.
                showToast("提交失败，请检查网络");
            }
        }, map, false));
    }
}
