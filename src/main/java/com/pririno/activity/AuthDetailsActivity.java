/*
 * Shows one approval request with its audit chain and lets the signed-in staff member approve it,
 * reject it or add a completion comment. initView reads the request id and kind from the launching
 * Intent and the staff id from preferences. initData then posts a details request, and its
 * response fills ccPersons and approvalList before calling setData. setData depends on
 * approvalList being set: initHeaderView picks and looks up the header section for the kind,
 * setHeaderView fills it, and initLevel builds the applicant and auditor rows in data. Agree and
 * reject both go through submitApproval, whose success edits the matching row of data in place
 * instead of reloading. The assist popup posts a comment through submitCcPerson, which edits
 * ccPersons and refreshes the footer.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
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
 * Holds widgets for every header variant, but initHeaderView looks up only the fields of the
 * section it selects, so the rest stay null. Code that writes to a variant's fields must run only
 * for that variant. The activity itself is the click listener for the agree, reject and assist
 * buttons, through onClick.
 */
public class AuthDetailsActivity extends BaseActivity {
    /**
     * First holds the launching Intent. The image click handler later overwrites it with the
     * Intent that opens PhotoViewActivity, so the extras read in initView should not be read again
     * from this field afterwards.
     */
    private Intent intent;
    private TextView tv1, back;
    private ListView authDetailsList;
    /**
     * ll wraps the agree and reject buttons and is shown or hidden by setData and setAuditView.
     * The other containers are header sections, and initHeaderView makes one of them visible.
     */
    private LinearLayout ll,paymentLl,sealLl,goodsLl,recruitLl,reimburseLl,purcahseLl,commissionLl,transferLl,advanceLl,otherLl;
    /**
     * Total-amount row shared by the reimbursement (type 10) and commission (type 14) sections.
     * Its label in title is rewritten for each of those types.
     */
    private RelativeLayout reimburseMoney;
    //type==7的布局
    private TextView paymentReason, paymentMoney, paymentDate, paymentType, paymentAccountNames, paymentAccountName, paymentAccount, paymentAccounts;
    /**
     * Rows holding the payee account name and account number; setHeaderView hides both for cash
     * payments.
     */
    private LinearLayout ll1, ll2;
    //type==8的布局
    private MyListView goodsDetailsList;
    private TextView goodsReason,goodsDate;
    private GoodsDetailsHistoryAdapter goodsDetailsHistoryAdapter;
    //type==9的布局
    private TextView sealReason,sealDate,sealFileName,sealFileCount,sealType;
    //type==10的布局
    private MyListView reimburseDetailsList;
    /**
     * reimbursementMoney is the value inside reimburseMoney and is looked up in both the type 10
     * and type 14 branches. title is the label beside it.
     */
    private TextView reimburseReason,reimbursementMoney,title;
    private ReimburseDetailsHistoryAdapter reimburseDetailsHistoryAdapter;
    //type==11的布局
    private TextView recruitCount,recruitReason,recruitRequirement,recruitDate;
    //type==12的布局
    private MyListView purchaseDetailsList;
    private TextView purchaseReason,purchaseDate;
    private PurchaseDetailsHistoryAdapter purchaseDetailsHistoryAdapter;
    //type==13的布局
    private TextView advanceReason,advanceMoney,advanceDate;
    //type==14的布局
    private MyListView commissionDetailsList;
    private TextView commissionReason,commissionCount,commissionDate;
    private CommissionDetailsHistoryAdapter commissionDetailsHistoryAdapter;
    //type==15的布局
    private TextView oldTransferDepartment,oldTransferPosition,transferDepartment,transferPosition,transferDate,transferReason;
    private Button authDetailsAgree, authDetailsDisagree;
    /**
     * Assist button, shown once the audit is finished (audit_finish 1). It opens the comment popup
     * and is hidden after a comment is accepted.
     */
    private Button button;
    /**
     * Header view inflated in initData before the network call, filled by initHeaderView and added
     * to the list in setData.
     */
    private View authDetailsHeader;
    /**
     * Rows for AuthDetailsAdapter built by initLevel: the applicant first, then one row per audit
     * level. After a decision these entries are edited in place rather than reloaded.
     */
    private ArrayList<AuthDetails> data = new ArrayList<>();
    private ArrayList<AuthDetails> Footerdata = new ArrayList<>();
    /**
     * Line items parsed from the JSON array strings of types 8, 10, 12 and 14. Each list is
     * appended to and handed to its history adapter, so parsing again without clearing would
     * repeat rows.
     */
    private ArrayList<GoodsApply.goods_apply_detail> goodDetails =new ArrayList<>();
    private ArrayList<ReimbursementApply.reimburse_detail> reimburseDetails =new ArrayList<>();
    private ArrayList<PurchaseApply.buy_detail> PurchaseDetails =new ArrayList<>();
    private ArrayList<CommissionApply.deduct_detail> commissionDetails =new ArrayList<>();

    /**
     * Adapter over data. submitApproval calls notifyDataSetChanged on it after editing a row.
     */
    private AuthDetailsAdapter ad;
    private TextView authDetailHeaderName, authDetailsHeaderContent, authDetailsHeaderDate, authDetailsHeaderType,
            authDetailsHeaderReason, authStart, authDetailsHeaderReasons,authDetailsHeaderDates,
            authDetailsHeaderTypes,authStarts,authDetailsHeaderTime,authDetailsHeaderTimes;
    private LinearLayout authDetailsTimeLl;
    private LinearLayout authDetailsTypeLl;
    private LinearLayout authDetailsLl;
    /**
     * The reject or assist popup opened most recently. showPopUpWindow and showPopUpWindowAssist
     * both assign it, so later dismiss calls close whichever of them was opened last.
     */
    private PopupWindow window;
    /**
     * Request id from the Intent extra "id", sent to the details endpoint.
     */
    private String approvalId;
    /**
     * Success popup built by AgreeWindow, closed by a timer or by a touch.
     */
    private PopupWindow agreeWindow;
    /**
     * Request kind from the Intent extra "type", or 0 when absent. It selects the header section
     * for 7 to 11, drives the switch in setHeaderView and is sent back as "type" on audit. A value
     * of 0 matches no case there.
     */
    private int type;
    /**
     * Parsed apply record. It is null until the details response arrives, and the header code and
     * the click handlers all read it.
     */
    private ApprovalList approvalList;
    /**
     * Comment entries from the details response. A non-empty list is what attaches the footer, and
     * submitCcPerson edits entries in place.
     */
    private ArrayList<GetCCPerson> ccPersons = new ArrayList<>();
    /**
     * List inside the footer view that shows ccPersons through footerAdapter.
     */
    private MyListView approvalListFooter;
    private View footer;
    /**
     * Created only when ccPersons is non-empty, so it can be null; submitCcPerson checks for that.
     */
    private AuthDetailsFooterAdapter footerAdapter;
    /**
     * Signed-in staff id from the EmployeeData preferences, or an empty string when absent. It is
     * compared with the three auditor ids to pick the audit step, and with comment entries to find
     * the user's own.
     */
    private String staffId;
    /**
     * Static handle, set to the newest instance in initView and not cleared anywhere in this
     * class.
     */
    public static AuthDetailsActivity instance = null;
    /**
     * Image grid shown only when the apply record has at least one image. tvs is its caption and
     * follows the same visibility.
     */
    private GridView imageGridView;
    private ImageAdapter imageAdapter;
    private TextView tvs;
    /**
     * Parsing state reused by each JSON-array case in setHeaderView; after a parse these hold the
     * values from that last parse.
     */
    private Gson gson;
    private String strByJson;
    private JsonParser parser;
    private JsonArray jsonArray;

    /**
     * Reads the request id, the request kind and the staff id, which the details request in
     * initData and the later audit calls use. The footer is inflated here but is attached to the
     * list later, and only when comments exist.
     */
    @Override
    protected void initView() {
        addView(R.layout.activity_auth_details);
        BaseApplication.getInstance().addActivity(this);
        instance = this;
        back = (TextView) findViewById(R.id.back);
        intent = getIntent();
        approvalId = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 0);
        // Private preferences file; staff_id falls back to an empty string when it was never
        // stored.
        SharedPreferences sp = context.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        staffId = sp.getString("staff_id", "");
        authDetailsList = (ListView) findViewById(R.id.auth_details_list);
        authDetailsAgree = (Button) findViewById(R.id.auth_details_agree);
        authDetailsDisagree = (Button) findViewById(R.id.auth_details_disagree);
        button = (Button) findViewById(R.id.button);
        ll = (LinearLayout) findViewById(R.id.ll);
        //底部listview
        footer = View.inflate(context, R.layout.aproval_footer, null);
        initFooter(footer);
    }

    /**
     * Appends the applicant row and then the auditor rows up to audit_view_level, in audit order.
     * For example, level 2 gives three rows: applicant, first auditor, second auditor. A level
     * outside 1 to 3 adds nothing and leaves data empty. The list is appended to, not cleared.
     */
    private void initLevel() {
        switch (approvalList.getAudit_view_level()) {
            case 1:
                // The applicant row uses a fixed status of 3 and the apply time. Auditor rows take
                // their status from audit_first, audit_second or audit_third, and every row's
                // reason starts empty.
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time(), "", approvalList.getAudit_first()));
                break;
            case 2:
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time(), "", approvalList.getAudit_first()));
                data.add(new AuthDetails(approvalList.getAudit_second_name(), approvalList.getAudit_second_time(), "", approvalList.getAudit_second()));
                break;
            case 3:
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time(), "", approvalList.getAudit_first()));
                data.add(new AuthDetails(approvalList.getAudit_second_name(), approvalList.getAudit_second_time(), "", approvalList.getAudit_second()));
                data.add(new AuthDetails(approvalList.getAudit_third_name(), approvalList.getAudit_third_time(), "", approvalList.getAudit_third()));
                break;
        }
    }
    /**
     * Only resolves the inner list; the footer view is not attached here.
     */
    private void initFooter(View footer) {
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer);
    }

    /**
     * Picks the header section for the request kind: it hides every section container, shows the
     * one that fits and looks up only that section's fields. Types 7 to 11 are tested on the
     * Intent's type and 12 to 15 on approvalList.getType(). Anything else gets the generic section
     * that cases 1 to 6 of setHeaderView fill. It then sets the avatar name and the image click
     * before calling setHeaderView, which needs these lookups done.
     */
    private void initHeaderView(View authDetailsHeader) {
        otherLl = (LinearLayout) authDetailsHeader.findViewById(R.id.other_ll);
        paymentLl = (LinearLayout) authDetailsHeader.findViewById(R.id.payment_ll);
        sealLl = (LinearLayout) authDetailsHeader.findViewById(R.id.seal_ll);
        goodsLl = (LinearLayout) authDetailsHeader.findViewById(R.id.goods_ll);
        recruitLl = (LinearLayout) authDetailsHeader.findViewById(R.id.recruit_ll);
        reimburseLl = (LinearLayout) authDetailsHeader.findViewById(R.id.reimburse_ll);
        reimburseMoney = (RelativeLayout) authDetailsHeader.findViewById(R.id.reimburse_money);
        purcahseLl = (LinearLayout) authDetailsHeader.findViewById(R.id.purchase_ll);
        advanceLl = (LinearLayout) authDetailsHeader.findViewById(R.id.advance_ll);
        title = (TextView) authDetailsHeader.findViewById(R.id.title);
        commissionLl = (LinearLayout) authDetailsHeader.findViewById(R.id.commission_ll);
        transferLl = (LinearLayout) authDetailsHeader.findViewById(R.id.transfer_ll);
        imageGridView = (GridView) authDetailsHeader.findViewById(R.id.image_gv);
        tvs = (TextView) authDetailsHeader.findViewById(R.id.tvs);
         // Payment request: only the payment section is shown, and its reason, amount, date, type
         // and the two account rows are looked up.
         if(type==7){
             //隐藏多余的控件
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

             //获取头部布局的控件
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
         }else if(type==8){
             //隐藏多余的控件
             paymentLl.setVisibility(View.GONE);
             otherLl.setVisibility(View.GONE);
             sealLl.setVisibility(View.GONE);
             goodsLl.setVisibility(View.VISIBLE);
             recruitLl.setVisibility(View.GONE);
             reimburseLl.setVisibility(View.GONE);
             reimburseMoney.setVisibility(View.GONE);
             purcahseLl.setVisibility(View.GONE);
             advanceLl.setVisibility(View.GONE);
             commissionLl.setVisibility(View.GONE);
             transferLl.setVisibility(View.GONE);
             goodsReason = (TextView) authDetailsHeader.findViewById(R.id.goods_reason);
             goodsDate = (TextView) authDetailsHeader.findViewById(R.id.goods_date);
             goodsDetailsList = (MyListView)authDetailsHeader.findViewById(R.id.goods_details_list);
         }else if(type==9){
             //隐藏多余的控件
             paymentLl.setVisibility(View.GONE);
             otherLl.setVisibility(View.GONE);
             sealLl.setVisibility(View.VISIBLE);
             goodsLl.setVisibility(View.GONE);
             recruitLl.setVisibility(View.GONE);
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

         }else if(type==10){
             //隐藏多余的控件
             goodsLl.setVisibility(View.GONE);
             paymentLl.setVisibility(View.GONE);
             otherLl.setVisibility(View.GONE);
             sealLl.setVisibility(View.GONE);
             reimburseLl.setVisibility(View.VISIBLE);
             reimburseMoney.setVisibility(View.VISIBLE);
             title.setText("报销总额");
             purcahseLl.setVisibility(View.GONE);
             advanceLl.setVisibility(View.GONE);
             commissionLl.setVisibility(View.GONE);
             transferLl.setVisibility(View.GONE);
             reimburseReason = (TextView) authDetailsHeader.findViewById(R.id.reimburse_reason);
             reimbursementMoney = (TextView) authDetailsHeader.findViewById(R.id.reimbursement_money);
             reimburseDetailsList = (MyListView)authDetailsHeader.findViewById(R.id.reimburse_details_list);
         }else if(type==11){
             //隐藏多余的控件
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
         }else if (approvalList.getType() == 12) {
            //隐藏多余的控件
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
             purchaseDetailsList = (MyListView)authDetailsHeader.findViewById(R.id.purchase_details_list);
        } else if (approvalList.getType() == 13) {
            //隐藏多余的控件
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
        }else if (approvalList.getType() == 14) {
            //隐藏多余的控件
             recruitLl.setVisibility(View.GONE);
             goodsLl.setVisibility(View.GONE);
             paymentLl.setVisibility(View.GONE);
             otherLl.setVisibility(View.GONE);
             sealLl.setVisibility(View.GONE);
             reimburseLl.setVisibility(View.GONE);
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
            commissionDetailsList = (MyListView)authDetailsHeader.findViewById(R.id.commission_details_list);
        }else if (approvalList.getType() == 15) {
            //隐藏多余的控件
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
        } else {
            // Generic section for the remaining kinds. Its label and value fields are assigned
            // only in this branch, so cases 1 to 6 of setHeaderView work only when this branch
            // ran.
            paymentLl.setVisibility(View.GONE);
            otherLl.setVisibility(View.VISIBLE);
            sealLl.setVisibility(View.GONE);
            goodsLl.setVisibility(View.GONE);
            recruitLl.setVisibility(View.GONE);
            reimburseLl.setVisibility(View.GONE);
            reimburseMoney.setVisibility(View.GONE);
            purcahseLl.setVisibility(View.GONE);
            advanceLl.setVisibility(View.GONE);
            commissionLl.setVisibility(View.GONE);
            transferLl.setVisibility(View.GONE);

            authDetailsHeaderDate = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_date);
            authDetailsHeaderDates = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_dates);
            authDetailsHeaderType = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_type);
            authDetailsHeaderTime = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_time);
            authDetailsHeaderTypes = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_types);
            authDetailsHeaderTimes = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_times);
            authStart = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_start);
            authStarts = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_starts);
            authDetailsHeaderReason = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_reason);
            authDetailsHeaderReasons = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_reasons);
            authDetailsTimeLl = (LinearLayout) authDetailsHeader.findViewById(R.id.auth_time_ll);
            authDetailsTypeLl = (LinearLayout) authDetailsHeader.findViewById(R.id.auth_type_ll);
            authDetailsLl = (LinearLayout) authDetailsHeader.findViewById(R.id.auth_ll);
        }

        // The name and title fields exist in every variant, so they are looked up after the
        // branch.
        authDetailHeaderName = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_name);
        authDetailsHeaderContent = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_content);
        String name = approvalList.getStaff_name();
        // The avatar shows at most the last two characters. A four-character name ABCD shows CD; a
        // name of two or fewer characters is shown whole.
        if (name.length() > 2) {
            authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
        } else {
            authDetailHeaderName.setText(name);
        }

        // Tapping an image opens PhotoViewActivity with the full image list and the tapped index,
        // so the viewer can start from that image.
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, PhotoViewActivity.class);
                intent.putExtra("json", approvalList.getApply_img());
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        });
        // Must follow the lookups above, since it writes into the fields they found.
        setHeaderView();
    }


    /**
     * Fills the fields that initHeaderView found for the request kind held in type. Cases 1 to 6
     * reuse the generic section: they set both label and value and show up to three extra rows.
     * Cases 7 to 15 write to their own sections. A type with no case leaves the header as laid
     * out.
     */
    private void setHeaderView() {
        switch (type) {
            // Resignation: shows only the date and reason rows.
            case 1://离职
                authDetailsTimeLl.setVisibility(View.GONE);
                authDetailsTypeLl.setVisibility(View.GONE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("离职日期：");
                authDetailsHeaderReason.setText("离职原因：");
                authDetailsHeaderDates.setText(approvalList.getResign_time());
                authDetailsHeaderReasons.setText(approvalList.getResign_reason());
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的辞职");
                break;
            // Missed clock-in: shows the date, reason, punch type and punch time.
            case 2://补卡
                authDetailsTimeLl.setVisibility(View.VISIBLE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("补卡日期：");
                authDetailsHeaderReason.setText("补卡原因：");
                authDetailsHeaderDates.setText(approvalList.getRefill_date());
                authDetailsHeaderReasons.setText(approvalList.getRefill_reason());
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的补卡");
                authDetailsHeaderType.setText("补卡类型：");
                // Refill type 1 is a start-of-work punch; any other value is shown as end-of-work.
                if (approvalList.getRefill_type() == 1) {
                    authDetailsHeaderTypes.setText("上班打卡");
                } else {
                    authDetailsHeaderTypes.setText("下班打卡");
                }
                authDetailsHeaderTimes.setText(approvalList.getRefill_time());
                authDetailsHeaderTime.setText("补卡时间：");
                break;
            // Overtime: shows all three extra rows, and the third holds the effective duration.
            case 3://加班申请
                authDetailsTimeLl.setVisibility(View.VISIBLE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.VISIBLE);
                authDetailsHeaderDate.setText("加班日期：");
                authDetailsHeaderReason.setText("加班原因：");
                authDetailsHeaderDates.setText(approvalList.getOvertime_date());
                authDetailsHeaderReasons.setText(approvalList.getOvertime_reason());
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的加班");
                authDetailsHeaderType.setText("开始时间：");
                authDetailsHeaderTypes.setText(approvalList.getOvertime_start());
                authDetailsHeaderTimes.setText(approvalList.getOvertime_end());
                authDetailsHeaderTime.setText("结束时间：");
                authStarts.setText(approvalList.getOvertime());
                authStart.setText("有效时长：");
                break;
            // Leave: the date row is relabelled to hold the leave kind instead.
            case 4://请假申请
                authDetailsTimeLl.setVisibility(View.VISIBLE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("请假类型：");
                authDetailsHeaderReason.setText("请假原因：");

                // Leave kinds 1 to 7 map to sick, personal, maternity, marriage, bereavement,
                // work-injury and annual leave. Any other code leaves the value unchanged.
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
                }
                authDetailsHeaderReasons.setText(approvalList.getLeave_reason());
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的请假");
                authDetailsHeaderType.setText("开始时间：");
                // Every kind except annual leave shows the date and time joined by a space. For
                // example, start date D and time 09:00 give "D 09:00".
                if (approvalList.getLeave_type() != 7) {
                    authDetailsHeaderTypes.setText(approvalList.getLeave_start_date() + " " + approvalList.getLeave_start_time());
                    authDetailsHeaderTimes.setText(approvalList.getLeave_end_date() + " " + approvalList.getLeave_end_time());
                } else {
                    // Annual leave is shown in half days. The times 00:00, 12:00 and 24:00 are
                    // read as the edges of the morning and afternoon halves.
                    String startDate = approvalList.getLeave_start_date();
                    String endDate = approvalList.getLeave_end_date();
                    String startTime = approvalList.getLeave_start_time();
                    String endTime = approvalList.getLeave_end_time();
                    // On the same day, 00:00 to 12:00 shows morning to morning, 12:00 to 24:00
                    // shows afternoon to afternoon, and 00:00 to 24:00 shows morning to afternoon.
                    // Any other pair sets neither field.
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
                        // Across days, a start of 00:00 gives morning, and the end is morning for
                        // 12:00 and afternoon for 24:00. Start and end both at 12:00 read
                        // afternoon to morning. Every other pair, such as 12:00 to 24:00, falls
                        // through to afternoon to afternoon.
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
                            authDetailsHeaderTypes.setText(startDate + "下午");
                            authDetailsHeaderTimes.setText(endDate + "下午");
                        }
                    }
                }
                authDetailsHeaderTime.setText("结束时间：");
                break;
            case 5://外勤申请
                authDetailsTimeLl.setVisibility(View.VISIBLE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("外勤日期：");
                authDetailsHeaderReason.setText("外勤原因：");
                authDetailsHeaderDates.setText(approvalList.getOutwork_date());
                authDetailsHeaderReasons.setText(approvalList.getOutwork_reason());
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的外勤");
                authDetailsHeaderType.setText("开始时间：");
                authDetailsHeaderTypes.setText(approvalList.getOutwork_start());
                authDetailsHeaderTimes.setText(approvalList.getOutwork_end());
                authDetailsHeaderTime.setText("结束时间：");
                break;
            // Business trip: unlike leave, the start goes into the date row and the end into the
            // type row, and the time row is hidden. The same half-day rules as annual leave decide
            // the morning or afternoon word for these two fields.
            case 6:
                authDetailsTimeLl.setVisibility(View.GONE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("开始时间:");
                authDetailsHeaderReason.setText("出差原因:");
                authDetailsHeaderReasons.setText(approvalList.getBusiness_trip_reason());
                // Repeats the two-character avatar rule from initHeaderView.
                String names = approvalList.getStaff_name();
                if (names.length() > 2) {
                    authDetailHeaderName.setText(names.substring(names.length() - 2, names.length()));
                } else {
                    authDetailHeaderName.setText(names);
                }
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的出差");
                authDetailsHeaderType.setText("结束时间:");
                String startDate = approvalList.getBusiness_trip_start_date();
                String  endDate = approvalList.getBusiness_trip_end_date();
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
                    if (startTime.equals("00:00") && endTime.equals("12:00")) {
                        authDetailsHeaderDates.setText(startDate + " 上午");
                        authDetailsHeaderTypes.setText(endDate + " 上午");
                    } else if (startTime.equals("00:00") && endTime.equals("24:00")) {
                        authDetailsHeaderDates.setText(startDate+" 上午");
                        authDetailsHeaderTypes.setText(endDate + " 下午");
                    } else if (startTime.equals("12:00") && endTime.equals("12:00")) {
                        authDetailsHeaderDates.setText(startDate + " 下午");
                        authDetailsHeaderTypes.setText(endDate+" 上午");
                    } else {
                        authDetailsHeaderDates.setText(startDate + "下午");
                        authDetailsHeaderTypes.setText(endDate + " 下午");
                    }
                }
                break;
            // Payment: values are copied straight from the record, then pay_type picks the account
            // labels by exact string match. Cash hides both account rows, and the WeChat and
            // Alipay strings get their own labels. Any other value, including one that differs
            // only in punctuation, shows both rows with generic account labels.
            case 7:
                authDetailsHeaderContent.setText(approvalList.getStaff_name()+"的支付");
                paymentType.setText(approvalList.getPay_type());
                paymentDate.setText(approvalList.getPay_date());
                paymentReason.setText(approvalList.getPay_reason());
                paymentAccounts.setText(approvalList.getPay_account());
                paymentAccountNames.setText(approvalList.getPay_account_name());
                paymentMoney.setText(approvalList.getPay_money());
                if (approvalList.getPay_type().equals("现金")) {
                    ll1.setVisibility(View.GONE);
                    ll2.setVisibility(View.GONE);
                } else if (approvalList.getPay_type().equals("微信支付：")) {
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
            // Goods requisition: goods_apply_detail holds a JSON array as a string. Each element
            // is mapped by Gson to one line item and appended to goodDetails before the adapter is
            // bound. getAsJsonArray throws if the string parses to something other than an array.
            case 8:
                authDetailsHeaderContent.setText(approvalList.getStaff_name()+"的物品领用");
                gson = new Gson();
                strByJson = approvalList.getGoods_apply_detail();
                parser = new JsonParser();
                jsonArray = parser.parse(strByJson).getAsJsonArray();
                // Gson fills each goods_apply_detail from the element's matching keys; keys with
                // no matching field are ignored.
                for (JsonElement element:jsonArray) {
                    GoodsApply.goods_apply_detail detail = gson.fromJson(element, GoodsApply.goods_apply_detail.class);
                    goodDetails.add(detail);
                }
                goodsReason.setText(approvalList.getGoods_apply_reason());
                goodsDate.setText(approvalList.getGoods_apply_date());
                goodsDetailsHistoryAdapter = new GoodsDetailsHistoryAdapter(context,goodDetails);
                goodsDetailsList.setAdapter(goodsDetailsHistoryAdapter);
                break;
            // Seal use: copies five plain fields from the record.
            case 9:
                authDetailsHeaderContent.setText(approvalList.getStaff_name()+"的用印");
                sealReason.setText(approvalList.getSeal_reason());
                sealDate.setText(approvalList.getSeal_date());
                sealFileName.setText(approvalList.getSeal_doc_name());
                sealFileCount.setText(approvalList.getSeal_doc_count());
                sealType.setText(approvalList.getSeal_type());
                break;
            // Reimbursement: the total goes into the shared total row, and reimburse_detail is
            // parsed the same way as the goods items.
            case 10:
                authDetailsHeaderContent.setText(approvalList.getStaff_name()+"的报销");
                reimburseReason.setText(approvalList.getReimburse_instruction());
                reimbursementMoney.setText(approvalList.getReimburse_total());
                gson = new Gson();
                strByJson = approvalList.getReimburse_detail();
                parser = new JsonParser();
                jsonArray = parser.parse(strByJson).getAsJsonArray();
                for (JsonElement element:jsonArray) {
                    ReimbursementApply.reimburse_detail detail = gson.fromJson(element, ReimbursementApply.reimburse_detail.class);
                    reimburseDetails.add(detail);
                }
                reimburseDetailsHistoryAdapter = new ReimburseDetailsHistoryAdapter(context,reimburseDetails);
                reimburseDetailsList.setAdapter(reimburseDetailsHistoryAdapter);
                break;
            // Recruitment: copies four plain fields from the record.
            case 11:
                authDetailsHeaderContent.setText(approvalList.getStaff_name()+"的招聘");
                recruitCount.setText(approvalList.getRecruit_number());
                recruitReason.setText(approvalList.getRecruit_duty());
                recruitRequirement.setText(approvalList.getRecruit_requirement());
                recruitDate.setText(approvalList.getRecruit_induction_time());
                break;
            // Purchase: buy_detail is parsed into PurchaseDetails in the same way as the goods
            // items.
            case 12:
                authDetailsHeaderContent.setText(approvalList.getStaff_name()+"的采购");
                purchaseReason.setText(approvalList.getBuy_instruction());
                purchaseDate.setText(approvalList.getDelivery_date());
                gson = new Gson();
                strByJson = approvalList.getBuy_detail();
                parser = new JsonParser();
                jsonArray = parser.parse(strByJson).getAsJsonArray();
                for (JsonElement element:jsonArray) {
                    PurchaseApply.buy_detail detail = gson.fromJson(element, PurchaseApply.buy_detail.class);
                    PurchaseDetails.add(detail);
                }
                purchaseDetailsHistoryAdapter = new PurchaseDetailsHistoryAdapter(context,PurchaseDetails);
                purchaseDetailsList.setAdapter(purchaseDetailsHistoryAdapter);
                break;
            // Advance: copies the reason, amount and date from the record.
            case 13:
                authDetailsHeaderContent.setText(approvalList.getStaff_name()+"的预支");
                advanceReason.setText(approvalList.getAdvance_instruction());
                advanceMoney.setText(approvalList.getAdvance_money());
                advanceDate.setText(approvalList.getAdvance_date());
                break;
            // Commission: deduct_total goes into the commission count field and
            // deduct_project_total into the shared total row. deduct_detail is parsed into
            // commissionDetails.
            case 14:
                authDetailsHeaderContent.setText(approvalList.getStaff_name()+"的提成");
                commissionReason.setText(approvalList.getDeduct_instruction());
                commissionCount.setText(approvalList.getDeduct_total());
                commissionDate.setText(approvalList.getDeduct_month());
                reimbursementMoney.setText(approvalList.getDeduct_project_total());
                gson = new Gson();
                strByJson = approvalList.getDeduct_detail();
                parser = new JsonParser();
                jsonArray = parser.parse(strByJson).getAsJsonArray();
                for (JsonElement element:jsonArray) {
                    CommissionApply.deduct_detail detail = gson.fromJson(element, CommissionApply.deduct_detail.class);
                    commissionDetails.add(detail);
                }
                commissionDetailsHistoryAdapter = new CommissionDetailsHistoryAdapter(context,commissionDetails);
                commissionDetailsList.setAdapter(commissionDetailsHistoryAdapter);
                break;
            // Voluntary transfer: copies the original and new department and title, the date and
            // the note.
            case 15:
                oldTransferDepartment.setText(approvalList.getSelf_transfer_ori_department());
                oldTransferPosition.setText(approvalList.getSelf_transfer_ori_title());
                authDetailsHeaderContent.setText(approvalList.getStaff_name()+"的自愿调岗");
                transferDepartment.setText(approvalList.getSelf_transfer_department());
                transferPosition.setText(approvalList.getSelf_transfer_title());
                transferDate.setText(approvalList.getSelf_transfer_date());
                transferReason.setText(approvalList.getSelf_transfer_note());
                break;
        }
    }

    /**
     * The header is inflated before the request, so initHeaderView has a view to fill when the
     * response arrives.
     */
    @Override
    protected void initData() {
        authDetailsHeader = View.inflate(context, R.layout.auth_details_list_header, null);
        getAuthDetails(approvalId, staffId);
    }

    /**
     * Loads the comment list and the apply record for one approval. A code other than 200 shows
     * the server message, and a request error shows a network toast.
     */
    private void getAuthDetails(String id, String staffId) {
        // Both ids go in the POST body. The reply's data object carries a comments array and an
        // apply object.
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("id", id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETAUTHDETAILSNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // On success the comments are read first, then the apply record, and only then
                // setData, because setData and the footer adapter both read approvalList.
                if (jsonObject.optInt("code") == 200) {
                    for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("comments").length(); i++) {
                        ccPersons.add(new GetCCPerson().getCCPersonData(jsonObject.optJSONObject("data").optJSONArray("comments").optJSONObject(i)));
                    }
                    approvalList = new ApprovalList().getApprovalList(jsonObject.optJSONObject("data").optJSONObject("apply"));
                    setData();
                    // The footer and its adapter are created only when at least one comment came
                    // back. The adapter also receives audit_finish.
                    if (ccPersons.size() > 0) {
                        authDetailsList.addFooterView(footer);
                        footerAdapter = new AuthDetailsFooterAdapter(ccPersons, context, approvalList.getAudit_finish());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
                    // A null or empty image list hides both the grid and its caption. One or more
                    // images show them, with an ImageAdapter over the same list that a tap passes
                    // to PhotoViewActivity.
                    if(approvalList.getApply_img() != null){
                        if(approvalList.getApply_img().size() > 0){
                            imageGridView.setVisibility(View.VISIBLE);
                            tvs.setVisibility(View.VISIBLE);
                            imageAdapter = new ImageAdapter(approvalList.getApply_img(), context);
                            imageGridView.setAdapter(imageAdapter);
                        }else {
                            imageGridView.setVisibility(View.GONE);
                            tvs.setVisibility(View.GONE);
                        }
                    }else {
                        imageGridView.setVisibility(View.GONE);
                        tvs.setVisibility(View.GONE);
                    }
                } else {
                    // Any code other than 200 shows the server message and leaves approvalList
                    // null and the header unfilled.
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A request failure shows a generic network error toast and changes nothing else.
                showToast("网络异常");
            }
        }, map, false));
    }

    /**
     * Builds the screen from approvalList: it fills the header, adds it to the list, sets the
     * action area from the audit state, then builds the rows and binds the adapter. The header is
     * added before setAdapter, which older ListView versions require.
     */
    private void setData() {
        initHeaderView(authDetailsHeader);
        authDetailsList.addHeaderView(authDetailsHeader);
        // audit_finish 0 means the request is still open, so the action row is shown and then
        // narrowed by setAuditView. A value of 1 shows the assist button instead. Any other value
        // keeps both as the layout set them.
        if (approvalList.getAudit_finish() == 0) {
            ll.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            setAuditView();
        } else if (approvalList.getAudit_finish() == 1) {
            ll.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        }
        // The rows are built after the header, so the adapter is bound once with the full list.
        initLevel();
        ad = new AuthDetailsAdapter(context, data, 1);
        authDetailsList.setAdapter(ad);
    }

    /**
     * Decides whether the user may act now. The staff id is matched against the first, second and
     * third auditor in that order, and the first match wins. The action row is shown only if that
     * level's status is still 0. A user who is none of the three never sees it.
     */
    private void setAuditView() {
        if (approvalList.getAudit_first_staff().equals(staffId)) {
            if (approvalList.getAudit_first() == 0) {
                ll.setVisibility(View.VISIBLE);
            } else {
                ll.setVisibility(View.GONE);
            }
        } else if (approvalList.getAudit_second_staff().equals(staffId)) {
            if (approvalList.getAudit_second() == 0) {
                ll.setVisibility(View.VISIBLE);
            } else {
                ll.setVisibility(View.GONE);
            }
        } else if (approvalList.getAudit_third_staff().equals(staffId)) {
            if (approvalList.getAudit_third() == 0) {
                ll.setVisibility(View.VISIBLE);
            } else {
                ll.setVisibility(View.GONE);
            }
        } else {
            ll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setClick() {
        authDetailsAgree.setOnClickListener(this);
        authDetailsDisagree.setOnClickListener(this);
        button.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * super.onClick runs first for whatever the base activity handles. Agree is guarded against
     * fast double taps and sends step 1, 2 or 3 for the first auditor id that matches the staff
     * id; with no match, no request is sent. Reject and assist only open their popups, and the
     * request is sent from there.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.auth_details_agree:
                if (!ButtonUtils.isFastDoubleClick(R.id.auth_details_agree)) {
                    if (approvalList.getAudit_first_staff().equals(staffId)) {
                        submitApproval(1, "", 1);
                    } else if (approvalList.getAudit_second_staff().equals(staffId)) {
                        submitApproval(1, "", 2);
                    } else if (approvalList.getAudit_third_staff().equals(staffId)) {
                        submitApproval(1, "", 3);
                    }
                }
                break;
            case R.id.auth_details_disagree:
                showPopUpWindow();
                break;
            case R.id.button:
                showPopUpWindowAssist();
                break;
        }
    }

    /**
     * Posts one audit decision. pass is 1 for agree and 2 for reject, step is the audit level 1 to
     * 3, and refuse_reason is empty on agree. Whatever the type, the body also carries the
     * record's company, applicant, resignation document and refill date fields.
     */
    private void submitApproval(final int pass, final String refuseReson, final int step) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type + "");
        map.put("staff_id", staffId);
        map.put("company_id", approvalList.getCompany_id());
        map.put("id", approvalList.getId());
        map.put("step", step + "");
        map.put("pass", pass + "");
        map.put("refuse_reason", refuseReson);
        map.put("staff_name", approvalList.getStaff_name());
        map.put("need_audit_staff_id", approvalList.getStaff_id());
        map.put("resign_doc_id",approvalList.getResign_doc_id());
        map.put("sign_date", approvalList.getRefill_date());
        queue.add(new JsonObjectPostRequest(context, Interfaces.AUDITAPPROVAL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // data[0] is the applicant, so the audit step doubles as the list index
                    if (pass == 1) {
                        // Agree shows the success popup and closes it after 1500 ms, through a
                        // Handler on the current thread's looper.
                        AgreeWindow();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                agreeWindow.dismiss();
                            }
                        }, 1500);
                        // Timestamps are stored in seconds: a currentTimeMillis of 5,250 gives 5.
                        // Status 1 marks the row approved.
                        data.get(step).setTime(System.currentTimeMillis() / 1000);
                        data.get(step).setType(1);
                    } else {
                        // Status 2 marks the row rejected, and the reason is stored on the row so
                        // the list can show it. The reject popup is then closed.
                        data.get(step).setTime(System.currentTimeMillis() / 1000);
                        data.get(step).setType(2);
                        data.get(step).setReason(refuseReson);
                        // window stays null until a popup has been shown, hence the check.
                        if (window != null) {
                            window.dismiss();
                        }
                    }
                    // The list is redrawn from the edited rows, and both buttons are hidden so the
                    // same step cannot be sent again from this screen.
                    ad.notifyDataSetChanged();
                    authDetailsAgree.setVisibility(View.GONE);
                    authDetailsDisagree.setVisibility(View.GONE);
                } else {
                    // The server message is shown and no local state changes; the reject popup
                    // stays open.
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure leaves all local state unchanged and asks the user to retry.
                showToast("网络异常，审批未提交，请重试");
            }
        }, map, false));
    }

    /**
     * A full-screen popup. The background drawable lets outside
     * touches close it. A touch anywhere dismisses it, and returning false leaves the event
     * unconsumed.
     */
    private void AgreeWindow() {
        // Reuses the attendance_success layout and replaces its text with the approval success
        // message.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.attendance_success, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        ImageView view1 = (ImageView) view.findViewById(R.id.ss);
        agreeWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        agreeWindow.setBackgroundDrawable(new BitmapDrawable());
        agreeWindow.setOutsideTouchable(true);
        signOutPop.setText("审批成功!");
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (agreeWindow != null) {
                    agreeWindow.dismiss();
                }
                return false;
            }
        });
        // Anchored to the view with id rl in the activity layout, at the top with no offset.
        // Because the popup is match-parent in both directions, it covers that window.
        agreeWindow.showAtLocation((View) findViewById(R.id.rl), Gravity.TOP, 0, 0);
    }
    /**
     * Reject popup: collects a refusal reason and sends it with pass 2. It stays open until the
     * request succeeds, when submitApproval dismisses it.
     */
    private void showPopUpWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.auth_disagree, null);
        // Full-screen popup. The background drawable together with setOutsideTouchable lets
        // outside touches dismiss it.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Resizes the popup window when the soft keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        // Focusable, so the text field inside can receive keyboard input.
        window.setFocusable(true);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl);
        final NotEmojiEditText reason = (NotEmojiEditText) view.findViewById(R.id.disagree_reason);
        reason.setFocusable(true);
        reason.setHint("请输入拒绝理由");
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.tv);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it opens together with the popup.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        Button submit = (Button) view.findViewById(R.id.confirm_disagree);
        // A touch that reaches the root view, meaning no child consumed it, closes the popup and
        // hides the keyboard. Returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window != null) {
                    window.dismiss();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                return false;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, and then only the prompt is shown.
                if (StringUtil.isEmpty(reason.getText().toString().trim())) {
                    showToast("请输入拒绝理由");
                } else {
                    // The double-tap guard is keyed on the confirm button id, and the assist
                    // popup's submit button uses the same id.
                    if(!ButtonUtils.isFastDoubleClick(R.id.confirm_disagree)){
                        // Uses the same auditor matching as the agree button and sends the trimmed
                        // reason; with no match, nothing is sent.
                        if (approvalList.getAudit_first_staff().equals(staffId)) {
                            submitApproval(2, reason.getText().toString().trim(), 1);
                        } else if (approvalList.getAudit_second_staff().equals(staffId)) {
                            submitApproval(2, reason.getText().toString().trim(), 2);
                        } else if (approvalList.getAudit_third_staff().equals(staffId)) {
                            submitApproval(2, reason.getText().toString().trim(), 3);
                        }
                        // The keyboard is hidden right after sending, before the reply arrives.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                    }
                }
            }
        });
        window.showAtLocation((View) findViewById(R.id.rl), Gravity.TOP, 0, 0);
    }

    /**
     * Assist popup: set up like the reject popup, but on the auth_assist layout, and its text goes
     * out as a comment through submitCcPerson. It overwrites window, so a later success in either
     * request closes this popup.
     */
    private void showPopUpWindowAssist() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.auth_assist, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl);
        final NotEmojiEditText reason = (NotEmojiEditText) view.findViewById(R.id.disagree_reason);
        reason.setFocusable(true);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.tv);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Button submit = (Button) view.findViewById(R.id.confirm_disagree);
        reason.setHint("请输入已完成内容");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window != null) {
                    window.dismiss();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                return false;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(reason.getText().toString().trim())) {
                    showToast("请输入已完成内容");
                } else {
                    if(!ButtonUtils.isFastDoubleClick(R.id.confirm_disagree)){
                        // The emptiness check trims the text, but the text is sent as typed.
                        submitCcPerson(reason.getText().toString(), staffId, approvalList.getId(), reason);
                    }
                }
            }
        });
        window.showAtLocation((View) findViewById(R.id.rl), Gravity.TOP, 0, 0);
    }
    /**
     * Posts a comment on the request. On success, each ccPersons entry whose staff_id equals the
     * user's id gets the comment and a timestamp in seconds. The popup and keyboard then close,
     * the footer is refreshed if it exists, and the assist button is hidden. If no entry matches,
     * the list is unchanged but the button is still hidden.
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
                    // Every matching entry is updated, not just the first.
                    for (int i = 0; i < ccPersons.size(); i++) {
                        if (ccPersons.get(i).getStaff_id().equals(staffId)) {
                            ccPersons.get(i).setAddtime(System.currentTimeMillis() / 1000);
                            ccPersons.get(i).setComment(s);
                        }
                    }
                    if (window != null) {
                        window.dismiss();
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                    // footerAdapter is null when the details request returned no comments, because
                    // getAuthDetails creates it only then.
                    if (footerAdapter != null) {
                        footerAdapter.notifyDataSetChanged();
                    }
                    button.setVisibility(View.GONE);
                } else {
                    // On failure the popup stays open with the typed text still in place.
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure also leaves the popup open, so the user can send again.
                showToast("网络异常");
            }
        }, map, false));
    }
}
