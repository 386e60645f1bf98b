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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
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

public class NewAuthDetailsActivity extends BaseActivity {

    private TextView title, authDetailsHeaderName, authDetailsHeaderDate, authDetailsHeaderType, authStart, authStarts,
            authDetailsHeaderContent, authDetailsHeaderReason, authDetailsHeaderTime, authDetailsHeaderDates,
            goodsReason, goodsDate, reimburseReason, reimbursementMoney, purchaseReason, purchaseDate, advanceReason,
            advanceMoney, advanceDate, commissionReason, commissionDate, commissionCount, paymentReason, paymentMoney,
            paymentDate, paymentType, paymentAccountName, paymentAccountNames, paymentAccount, paymentAccounts,
            recruitCount, recruitReason, recruitRequirement, recruitDate, sealReason, sealDate, sealFileName, sealFileCount,
            sealType, authDetailsHeaderTimes, authDetailsHeaderReasons, authDetailsHeaderTypes, overtimePersonList,
            transferDate, transferDepartment, transferPosition, transferOldStation, transferNewStation, transferReason,
            oldTransferDepartment, oldTransferPosition, back, tv1, tvs;
    private TextView authDetailHeaderName;
    private ListView authDetailsList;
    private Button authDetailsAgree, authDetailsDisagree;
    private Button button;
    private AuthDetailsAdapter ad;
    private LinearLayout authDetailsLl, authDetailsTypeLl, authDetailsTimeLl, otherLl, paymentLl,
            goodsLl, sealLl, recruitLl, reimburseLl, purcahseLl, commissionLl, advanceLl, transferLl, overtimePerson,
            ll, ll1, ll2;

    private RelativeLayout reimburseMoney;
    private PopupWindow window, agreeWindow;
    private View authDetailsHeader, footer;
    private MyListView purchaseDetailsList, goodsDetailsList, reimburseDetailsList, commissionDetailsList, approvalListFooter;
    private PurchaseDetailsHistoryAdapter  purchaseDetailsHistoryAdapter;
    private GoodsDetailsHistoryAdapter goodsDetailsHistoryAdapter;
    private ReimburseDetailsHistoryAdapter reimburseDetailsHistoryAdapter;
    private CommissionDetailsHistoryAdapter commissionDetailsHistoryAdapter;
    private AuthDetailsFooterAdapter footerAdapter;
    private Intent intent;
    private int type;
    private ImageAdapter imageAdapter;
    private GridView imageGridView;
    public static NewAuthDetailsActivity instance;
    private ArrayList<AuthDetails> data = new ArrayList<>();

    private ArrayList<GoodsApply.goods_apply_detail> goodDetails = new ArrayList<>();

    private ArrayList<ReimbursementApply.reimburse_detail> reimburseDetails = new ArrayList<>();

    private ArrayList<PurchaseApply.buy_detail> PurchaseDetails = new ArrayList<>();

    private ArrayList<CommissionApply.deduct_detail> commissionDetails = new ArrayList<>();

    private ArrayList<GetCCPerson> ccPersons = new ArrayList<>();
    private Gson gson;
    private String strByJson;
    private JsonParser parser;
    private JsonArray jsonArray;
    private ApprovalList approvalList;
    private String staffId, companyId;
    private ArrayList<ApprovalList> approvalData = new ArrayList<>();
    private String approvalId;

    @Override
    protected void initView() {
        addView(R.layout.activity_auth_details);
        BaseApplication.getInstance().addActivity(this);
        // Points at the most recently created instance of this screen.
        instance = this;
        back = (TextView) findViewById(R.id.back);
        intent = getIntent();
        // The caller passes the request id as "id" and its form type as "type". A missing type
        // becomes 0, which no form-specific view handles.
        approvalId = intent.getStringExtra("id");
        type = intent.getIntExtra("type", 0);

        // staffId and companyId default to "" when nothing is stored, and every request and
        // audit-slot comparison uses them as they are.
        SharedPreferences preferences = context.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        staffId = preferences.getString("staff_id", "");
        companyId = preferences.getString("company_id","");
        initViews();
    }

    private void initViews() {
        authDetailsList = (ListView) findViewById(R.id.auth_details_list);
        authDetailsAgree = (Button) findViewById(R.id.auth_details_agree);
        authDetailsDisagree = (Button) findViewById(R.id.auth_details_disagree);
        button = (Button) findViewById(R.id.button);
        ll = (LinearLayout) findViewById(R.id.ll);

        // The cc footer is inflated once here, but it is only attached to the list when the loaded
        // request has cc entries.
        footer = View.inflate(context, R.layout.aproval_footer, null);
        initFooter(footer);
    }

    // Applicant row first, then one row per configured audit level
    private void initLevel() {
        // Row 0 is always the applicant, with status 3. Level N then adds N audit rows, so level 3
        // gives four rows at indices 0 to 3. A level outside 1 to 5 adds no rows at all, not even
        // the applicant.
        switch (approvalList.getAudit_view_level()) {
            case 1:
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time().longValue(), "", approvalList.getAudit_first()));
                break;
            case 2:
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time().longValue(), "", approvalList.getAudit_first()));
                data.add(new AuthDetails(approvalList.getAudit_second_name(), approvalList.getAudit_second_time().longValue(), "", approvalList.getAudit_second()));
                break;
            case 3:
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time().longValue(), "", approvalList.getAudit_first()));
                data.add(new AuthDetails(approvalList.getAudit_second_name(), approvalList.getAudit_second_time().longValue(), "", approvalList.getAudit_second()));
                data.add(new AuthDetails(approvalList.getAudit_third_name(), approvalList.getAudit_third_time(), "", approvalList.getAudit_third()));
                break;
            case 4:
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time().longValue(), "", approvalList.getAudit_first()));
                data.add(new AuthDetails(approvalList.getAudit_second_name(), approvalList.getAudit_second_time().longValue(), "", approvalList.getAudit_second()));
                data.add(new AuthDetails(approvalList.getAudit_third_name(), approvalList.getAudit_third_time(), "", approvalList.getAudit_third()));
                data.add(new AuthDetails(approvalList.getAudit_fourth_name(), approvalList.getAudit_fourth_time(), "", approvalList.getAudit_fourth()));
                break;
            case 5:
                data.add(new AuthDetails(approvalList.getStaff_name(), approvalList.getApplytime(), "", 3));
                data.add(new AuthDetails(approvalList.getAudit_first_name(), approvalList.getAudit_first_time().longValue(), "", approvalList.getAudit_first()));
                data.add(new AuthDetails(approvalList.getAudit_second_name(), approvalList.getAudit_second_time().longValue(), "", approvalList.getAudit_second()));
                data.add(new AuthDetails(approvalList.getAudit_third_name(), approvalList.getAudit_third_time(), "", approvalList.getAudit_third()));
                data.add(new AuthDetails(approvalList.getAudit_fourth_name(), approvalList.getAudit_fourth_time(), "", approvalList.getAudit_fourth()));
                data.add(new AuthDetails(approvalList.getAudit_fifth_name(), approvalList.getAudit_fifth_time(), "", approvalList.getAudit_fifth()));
                break;
        }
    }

    private void initFooter(View footer) {
        approvalListFooter = (MyListView) footer.findViewById(R.id.approval_footer);
    }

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
        // Only the chosen branch looks up its own views, and the fields of every other form stay
        // null. So setHeaderView may only write to views of the same type. A type with no branch
        // here, including the default 0, gets the generic layout used by types 1 to 6.
        if (type == 7) {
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
        } else if (type == 8) {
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
            goodsDetailsList = (MyListView) authDetailsHeader.findViewById(R.id.goods_details_list);
        } else if (type == 9) {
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
        } else if (type == 10) {
            goodsLl.setVisibility(View.GONE);
            paymentLl.setVisibility(View.GONE);
            otherLl.setVisibility(View.GONE);
            sealLl.setVisibility(View.GONE);
            reimburseLl.setVisibility(View.VISIBLE);
            reimburseMoney.setVisibility(View.VISIBLE);
            // This money panel is shared with type 14, which sets its own title.
            title.setText("报销总额");
            purcahseLl.setVisibility(View.GONE);
            advanceLl.setVisibility(View.GONE);
            commissionLl.setVisibility(View.GONE);
            transferLl.setVisibility(View.GONE);
            reimburseReason = (TextView) authDetailsHeader.findViewById(R.id.reimburse_reason);
            reimbursementMoney = (TextView) authDetailsHeader.findViewById(R.id.reimbursement_money);
            reimburseDetailsList = (MyListView) authDetailsHeader.findViewById(R.id.reimburse_details_list);
        } else if (type == 11) {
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
        } else if (approvalList.getType() == 12) {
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
        } else if (approvalList.getType() == 13) {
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
        } else if (approvalList.getType() == 14) {
            recruitLl.setVisibility(View.GONE);
            goodsLl.setVisibility(View.GONE);
            paymentLl.setVisibility(View.GONE);
            otherLl.setVisibility(View.GONE);
            sealLl.setVisibility(View.GONE);
            reimburseLl.setVisibility(View.GONE);
            // Commission shows the money panel shared with reimbursement, relabelled, and looks up
            // reimbursementMoney so case 14 can fill it.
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
        } else if (approvalList.getType() == 15) {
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
            overtimePerson = (LinearLayout) authDetailsHeader.findViewById(R.id.overtime_person);
            overtimePersonList = (TextView) authDetailsHeader.findViewById(R.id.overtime_person_list);
        }
        authDetailHeaderName = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_name);
        authDetailsHeaderContent = (TextView) authDetailsHeader.findViewById(R.id.auth_details_header_content);
        String name = approvalList.getStaff_name();
        // The avatar shows at most the last two characters of the applicant's name: "ABC" shows
        // "BC", and a name of two or fewer characters is shown whole.
        if (name.length() > 2) {
            authDetailHeaderName.setText(name.substring(name.length() - 2, name.length()));
        } else {
            authDetailHeaderName.setText(name);
        }
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, PhotoViewActivity.class);
                intent.putExtra("json", approvalList.getApply_img());
                intent.putExtra("pos", position);
                startActivity(intent);
            }
        });

        setHeaderView();
    }

    /**
     * Fills the header for the intent's type, using only the views initHeaderView looked up for
     * that same type. Types 1 to 6 share the generic rows and relabel them, while 7 to 15 each
     * fill their own panel.
     */
    private void setHeaderView() {
        switch (type) {
            case 1:
                authDetailsTimeLl.setVisibility(View.GONE);
                authDetailsTypeLl.setVisibility(View.GONE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("离职日期：");
                authDetailsHeaderReason.setText("离职原因：");
                authDetailsHeaderDates.setText(approvalList.getResign_time());
                authDetailsHeaderReasons.setText(approvalList.getResign_reason());
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的辞职");
                break;
            case 2:
                authDetailsTimeLl.setVisibility(View.VISIBLE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("补卡日期：");
                authDetailsHeaderReason.setText("补卡原因：");
                authDetailsHeaderDates.setText(approvalList.getRefill_date());
                authDetailsHeaderReasons.setText(approvalList.getRefill_reason());
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的补卡");
                authDetailsHeaderType.setText("补卡类型：");
                // refill_type 1 is clock-in; every other value shows clock-out.
                if (approvalList.getRefill_type() == 1) {
                    authDetailsHeaderTypes.setText("上班打卡");
                } else {
                    authDetailsHeaderTypes.setText("下班打卡");
                }
                authDetailsHeaderTimes.setText(approvalList.getRefill_time());
                authDetailsHeaderTime.setText("补卡时间：");
                break;
            case 3:
                authDetailsTimeLl.setVisibility(View.VISIBLE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                overtimePerson.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.VISIBLE);
                authDetailsHeaderDate.setText("开始时间：");
                authDetailsHeaderReason.setText("加班原因：");
                authDetailsHeaderDates.setText(approvalList.getOvertime_start_date() + " " + approvalList.getOvertime_start());
                authDetailsHeaderReasons.setText(approvalList.getOvertime_reason());
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的加班");
                authDetailsHeaderType.setText("结束时间：");
                authDetailsHeaderTypes.setText(approvalList.getOvertime_end_date() + " " + approvalList.getOvertime_end());
                // Compensation 1 and 2 set the method text; any other value leaves that row
                // unchanged.
                if (approvalList.getOvertime_compensate() == 1) {
                    authDetailsHeaderTimes.setText("申请加班费");
                } else if (approvalList.getOvertime_compensate() == 2) {
                    authDetailsHeaderTimes.setText("申请调休");
                }
                authDetailsHeaderTime.setText("加班核算方式：");
                authStarts.setText(approvalList.getOvertime());
                authStart.setText("有效时长：");
                String s = "";
                // Each name goes in front of the text built so far, so staffs ["A", "B"] give
                // "B,A,". An empty list leaves "".
                for (int i = 0; i < approvalList.getOvertime_staffs().size(); i++) {
                    s = approvalList.getOvertime_staffs().get(i) + "," + s;
                }
                overtimePersonList.setText(s);
                break;
            case 4:
                authDetailsTimeLl.setVisibility(View.VISIBLE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("请假类型：");
                authDetailsHeaderReason.setText("请假原因：");
                // leave_type 1 to 8 map to labels; any other value leaves the row unchanged.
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
                authDetailsHeaderReasons.setText(approvalList.getLeave_reason());
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的请假");
                authDetailsHeaderType.setText("开始时间：");
                // Annual leave (type 7) is shown in half days, not clock times. Times are compared
                // as literal strings: "00:00" to "12:00" is a morning, "12:00" to "24:00" an
                // afternoon, "00:00" to "24:00" a whole day.
                if (approvalList.getLeave_type() != 7) {
                    authDetailsHeaderTypes.setText(approvalList.getLeave_start_date() + " " + approvalList.getLeave_start_time());
                    authDetailsHeaderTimes.setText(approvalList.getLeave_end_date() + " " + approvalList.getLeave_end_time());
                } else {
                    String startDate = approvalList.getLeave_start_date();
                    String endDate = approvalList.getLeave_end_date();
                    String startTime = approvalList.getLeave_start_time();
                    String endTime = approvalList.getLeave_end_time();
                    // On a single day, any other pair of times matches no branch, and both fields
                    // keep the text they had.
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
                        if (startTime.equals("00:00") && endTime.equals("12:00")) {
                            authDetailsHeaderTypes.setText(startDate + "上午");
                            authDetailsHeaderTimes.setText(endDate + "上午");
                        } else if (startTime.equals("00:00") && endTime.equals("24:00")) {
                            authDetailsHeaderTypes.setText(startDate + "上午");
                            authDetailsHeaderTimes.setText(endDate + "下午");
                        } else {
                            // Across several days, starting at "12:00" and ending at "12:00" means
                            // the first day's afternoon to the last day's morning. Every other
                            // pair left here, e.g. "00:00" to "18:00", shows as afternoon to
                            // afternoon.
                            if (startTime.equals("12:00") && endTime.equals("12:00")) {
                                authDetailsHeaderTypes.setText(startDate + "下午");
                                authDetailsHeaderTimes.setText(endDate + "上午");
                            } else {
                                authDetailsHeaderTypes.setText(startDate + "下午");
                                authDetailsHeaderTimes.setText(endDate + "下午");
                            }
                        }
                    }
                }
                authDetailsHeaderTime.setText("结束时间：");
                break;
            case 5:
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
                // outwork_end_next_day 1 puts "次日" before the end time; any other value shows the
                // time as it is.
                if (approvalList.getOutwork_end_next_day() == 1) {
                    authDetailsHeaderTimes.setText("次日" + approvalList.getOutwork_end());
                } else {
                    authDetailsHeaderTimes.setText(approvalList.getOutwork_end());
                }
                authDetailsHeaderTime.setText("结束时间：");
                break;
            case 6:
                authDetailsTimeLl.setVisibility(View.GONE);
                authDetailsTypeLl.setVisibility(View.VISIBLE);
                authDetailsLl.setVisibility(View.GONE);
                authDetailsHeaderDate.setText("开始时间:");
                authDetailsHeaderReason.setText("出差原因:");
                authDetailsHeaderReasons.setText(approvalList.getBusiness_trip_reason());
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
                // The same half-day mapping as annual leave, but written into the date and type
                // rows, since the time row is hidden for trips.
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
                        authDetailsHeaderDates.setText(startDate + " 上午");
                        authDetailsHeaderTypes.setText(endDate + " 下午");
                    } else {
                        if (startTime.equals("12:00") && endTime.equals("12:00")) {
                            authDetailsHeaderDates.setText(startDate + " 下午");
                            authDetailsHeaderTypes.setText(endDate + " 上午");
                        } else {
                            authDetailsHeaderDates.setText(startDate + "下午");
                            authDetailsHeaderTypes.setText(endDate + " 下午");
                        }
                    }
                }
                break;
            case 7:
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的支付");
                paymentType.setText(approvalList.getPay_type());
                paymentDate.setText(approvalList.getPay_date());
                paymentReason.setText(approvalList.getPay_reason());
                paymentAccounts.setText(approvalList.getPay_account());
                paymentAccountNames.setText(approvalList.getPay_account_name());
                paymentMoney.setText(approvalList.getPay_money());
                // The pay type must match exactly, including the full-width colon in "微信支付：". Cash
                // hides both account rows, and any value not listed shows them with generic
                // account labels.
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
            case 8:
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的物品领用");
                gson = new Gson();
                // The detail field holds a JSON array as a string, and each element becomes one
                // goods_apply_detail row. A value that does not parse to an array throws here. The
                // rows are appended to goodDetails without clearing it first.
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
            case 9:
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的用印");
                sealReason.setText(approvalList.getSeal_reason());
                sealDate.setText(approvalList.getSeal_date());
                sealFileName.setText(approvalList.getSeal_doc_name());
                sealFileCount.setText(approvalList.getSeal_doc_count());
                sealType.setText(approvalList.getSeal_type());
                break;
            case 10:
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的报销");
                reimburseReason.setText(approvalList.getReimburse_instruction());
                reimbursementMoney.setText(approvalList.getReimburse_total());
                gson = new Gson();
                // The same string-wrapped JSON array as the goods details; each element becomes
                // one reimburse_detail row.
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
            case 11:
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的招聘");
                recruitCount.setText(approvalList.getRecruit_number());
                recruitReason.setText(approvalList.getRecruit_duty());
                recruitRequirement.setText(approvalList.getRecruit_requirement());
                recruitDate.setText(approvalList.getRecruit_induction_time());
                break;
            case 12:
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的采购");
                purchaseReason.setText(approvalList.getBuy_instruction());
                purchaseDate.setText(approvalList.getDelivery_date());
                gson = new Gson();
                // The same string-wrapped JSON array format; each element becomes one buy_detail
                // row.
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
            case 13:
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的预支");
                advanceReason.setText(approvalList.getAdvance_instruction());
                advanceMoney.setText(approvalList.getAdvance_money());
                advanceDate.setText(approvalList.getAdvance_date());
                break;
            case 14:
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的提成");
                commissionReason.setText(approvalList.getDeduct_instruction());
                commissionCount.setText(approvalList.getDeduct_total());
                commissionDate.setText(approvalList.getDeduct_month());
                // Commission writes its project total into the shared money panel that
                // initHeaderView relabelled "成交总额".
                reimbursementMoney.setText(approvalList.getDeduct_project_total());
                gson = new Gson();
                // The same string-wrapped JSON array format; each element becomes one
                // deduct_detail row.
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
            case 15:
                oldTransferDepartment.setText(approvalList.getSelf_transfer_ori_department());
                oldTransferPosition.setText(approvalList.getSelf_transfer_ori_title());
                authDetailsHeaderContent.setText(approvalList.getStaff_name() + "的自愿调岗");
                transferDepartment.setText(approvalList.getSelf_transfer_department());
                transferPosition.setText(approvalList.getSelf_transfer_title());
                transferDate.setText(approvalList.getSelf_transfer_date());
                transferReason.setText(approvalList.getSelf_transfer_note());
                transferOldStation.setText(approvalList.getSelf_transfer_ori_position_name());
                transferNewStation.setText(approvalList.getSelf_transfer_position_name());
                break;
        }
    }

    @Override
    protected void initData() {
        // The header is inflated before the request so initHeaderView can look up its views once
        // the response arrives; setData attaches it to the list.
        authDetailsHeader = View.inflate(context, R.layout.auth_details_list_header, null);
        getAuthDetails(approvalId,staffId);
    }

    /**
     * Fetches the current staff member's approval list and moves on to its first entry, replacing
     * this screen.
     */
    private void getApprovalList(String companyId, String staffId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.EXAMINATIONAPPROVALLISTNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // After an audit or a comment the list is fetched again, and its first entry
                    // opens in a fresh instance of this activity, which finishes this one. With an
                    // empty list nothing opens and the current screen stays.
                    approvalData.clear();
                    for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                        approvalData.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                    }
                    if (approvalData.size() > 0) {
                        type = approvalData.get(0).getType();
                        approvalId = approvalData.get(0).getId();
                        intent = new Intent(context, NewAuthDetailsActivity.class);
                        intent.putExtra("id", approvalId);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, false));
    }

    /**
     * Loads one request by id for the current staff member. The response holds the request under
     * data.apply and its cc comments under data.comments.
     */
    private void getAuthDetails(String id,String staffId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("id", id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETAUTHDETAILSNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    ccPersons.clear();
                    for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("comments").length(); i++) {
                        ccPersons.add(new GetCCPerson().getCCPersonData(jsonObject.optJSONObject("data").optJSONArray("comments").optJSONObject(i)));
                    }
                    // The comments array is read before the apply object and before setData,
                    // because setData reads ccPersons to decide whether the current staff member
                    // gets the assist button.
                    approvalList = new ApprovalList().getApprovalList(jsonObject.optJSONObject("data").optJSONObject("apply"));
                    // setData must run before the image block below, because imageGridView and tvs
                    // are only looked up in initHeaderView, which setData calls.
                    setData();
                    // The footer and footerAdapter exist only when ccPersons is not empty.
                    // submitCcPerson depends on this: the button that leads there is shown only to
                    // a user found in ccPersons, which implies the list has entries.
                    if (ccPersons.size() > 0) {
                        authDetailsList.addFooterView(footer);
                        footerAdapter = new AuthDetailsFooterAdapter(ccPersons, context, approvalList.getAudit_finish());
                        approvalListFooter.setAdapter(footerAdapter);
                    }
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
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, false));
    }

    private void setData() {
        // data is cleared first so that a repeated load does not append a second set of level rows
        // after the first.
        data.clear();
        initHeaderView(authDetailsHeader);
        // The header is added before setAdapter below, because ListView on older platform versions
        // rejects addHeaderView once an adapter is set.
        authDetailsList.addHeaderView(authDetailsHeader);
        // audit_finish 0 means the request is still open: ll is shown, and setAuditView then
        // narrows it to the user's pending level. 1 hides ll and offers the assist button only to
        // staff listed in ccPersons. Any other value changes neither, leaving the layout defaults.
        if (approvalList.getAudit_finish() == 0) {
            ll.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            setAuditView();
        } else if (approvalList.getAudit_finish() == 1) {
            ll.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            for (int i = 0; i < ccPersons.size(); i++) {
                if (staffId.equals(ccPersons.get(i).getStaff_id())) {
                    button.setVisibility(View.VISIBLE);
                }
            }
        }

        initLevel();
        ad = new AuthDetailsAdapter(context, data, 1);
        authDetailsList.setAdapter(ad);
    }

    // Buttons are shown only when all earlier levels have approved and the current user's level is still pending
    private void setAuditView() {
        authDetailsAgree.setVisibility(View.VISIBLE);
        authDetailsDisagree.setVisibility(View.VISIBLE);
        // Levels 2 to 5 also need every earlier level to equal 1, while level 1 only needs to be
        // pending (0). The first slot matching the user decides, the same slot onClick later uses
        // as the step.
        if (approvalList.getAudit_first_staff().equals(staffId)) {
            if (approvalList.getAudit_first() == 0) {
                ll.setVisibility(View.VISIBLE);
            } else {
                ll.setVisibility(View.GONE);
            }
        } else if (approvalList.getAudit_second_staff().equals(staffId)) {
            if (approvalList.getAudit_second() == 0 && approvalList.getAudit_first() == 1) {
                ll.setVisibility(View.VISIBLE);
            } else {
                ll.setVisibility(View.GONE);
            }
        } else if (approvalList.getAudit_third_staff().equals(staffId)) {
            if (approvalList.getAudit_second() == 1 && approvalList.getAudit_first() == 1 && approvalList.getAudit_third() == 0) {
                ll.setVisibility(View.VISIBLE);
            } else {
                ll.setVisibility(View.GONE);
            }
        } else if (approvalList.getAudit_fourth_staff().equals(staffId)) {
            if (approvalList.getAudit_second() == 1 && approvalList.getAudit_first() == 1 && approvalList.getAudit_third() == 1 && approvalList.getAudit_fourth() == 0) {
                ll.setVisibility(View.VISIBLE);
            } else {
                ll.setVisibility(View.GONE);
            }
        } else if (approvalList.getAudit_fifth_staff().equals(staffId)) {
            if (approvalList.getAudit_second() == 1 && approvalList.getAudit_first() == 1 && approvalList.getAudit_third() == 1 && approvalList.getAudit_fourth() == 1 && approvalList.getAudit_fifth() == 0) {
                ll.setVisibility(View.VISIBLE);
            } else {
                ll.setVisibility(View.GONE);
            }
        }else {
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.auth_details_agree:
                // Taps that come too quickly after the last one are dropped so one approval is not
                // sent twice; the button id is the key of the guard.
                if (!ButtonUtils.isFastDoubleClick(R.id.auth_details_agree)) {
                    // The first audit slot whose staff id matches decides the step, so someone set
                    // at two levels always acts at the lower one. If no slot matches, nothing is
                    // sent.
                    if (approvalList.getAudit_first_staff().equals(staffId)) {
                        submitApproval(1, "", 1);
                    } else if (approvalList.getAudit_second_staff().equals(staffId)) {
                        submitApproval(1, "", 2);
                    } else if (approvalList.getAudit_third_staff().equals(staffId)) {
                        submitApproval(1, "", 3);
                    } else if (approvalList.getAudit_fourth_staff().equals(staffId)) {
                        submitApproval(1, "", 4);
                    } else if (approvalList.getAudit_fifth_staff().equals(staffId)) {
                        submitApproval(1, "", 5);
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

    private void submitApproval(final int pass, final String refuseReson, final int step) {
        HashMap<String, String> map = new HashMap<>();
        // type is the one this screen was opened with, not the type in the loaded record. The step
        // is 1 to 5 and pass is 1 or 2, both sent as strings.
        map.put("type", "" + type);
        map.put("staff_id", staffId);
        map.put("company_id", approvalList.getCompany_id());
        map.put("id", approvalList.getId());
        map.put("step", "" + step);
        map.put("pass", "" + pass);
        map.put("refuse_reason", refuseReson);
        map.put("staff_name", approvalList.getStaff_name());
        map.put("need_audit_staff_id", approvalList.getStaff_id());
        map.put("resign_doc_id", approvalList.getResign_doc_id());
        map.put("sign_date", approvalList.getRefill_date());
        map.put("unsmart", "" + approvalList.getUnsmart());
        queue.add(new JsonObjectPostRequest(context, Interfaces.AUDITAPPROVALNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // pass 1 is approval and 2 is refusal. An approval shows the success popup and
                    // delays the cleanup and reload by 1500 ms, so the message is seen before the
                    // reload replaces this screen. A refusal closes the reason popup and reloads
                    // at once.
                    if (pass == 1) {
                        AgreeWindow();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                agreeWindow.dismiss();
                                ad.notifyDataSetChanged();
                                authDetailsAgree.setVisibility(View.GONE);
                                authDetailsDisagree.setVisibility(View.GONE);
                                getApprovalList(companyId,staffId);
                            }
                        }, 1500);
                        // Rows in data are indexed by audit step because initLevel puts the
                        // applicant at index 0, so step 1 updates data[1] and step 5 updates
                        // data[5]. These edits run right after postDelayed returns, so the rows
                        // have already changed when the delayed notifyDataSetChanged fires 1500 ms
                        // later. The time is kept in seconds, e.g. 12,345,678 ms becomes 12,345.
                        data.get(step).setTime(System.currentTimeMillis() / 1000l);
                        data.get(step).setType(1);
                    } else {
                        data.get(step).setTime(System.currentTimeMillis() / 1000l);
                        data.get(step).setType(2);
                        data.get(step).setReason(refuseReson);
                        if (window != null) {
                            window.dismiss();
                        }
                        ad.notifyDataSetChanged();
                        authDetailsAgree.setVisibility(View.GONE);
                        authDetailsDisagree.setVisibility(View.GONE);
                        getApprovalList(companyId,staffId);
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, true));
    }

    /**
     * Full-screen success popup anchored to the top of R.id.rl, showing "审批成功!".
     */
    private void AgreeWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.attendance_success, null);
        TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        agreeWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A background drawable is set so that outside touches can dismiss the popup; on older
        // platform versions a PopupWindow without one ignores them.
        agreeWindow.setBackgroundDrawable(new BitmapDrawable());
        agreeWindow.setOutsideTouchable(true);
        signOutPop.setText("审批成功!");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch closes the success popup early; the delayed task still calls dismiss
                // again and reloads.
                if (agreeWindow != null) {
                    agreeWindow.dismiss();
                }
                return false;
            }
        });
        agreeWindow.showAtLocation((View) findViewById(R.id.rl), Gravity.TOP, 0, 0);
    }

    private void showPopUpWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.auth_disagree, null);
        // window is shared with the assist popup, and the one created last is the one later code
        // dismisses.
        window = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        final NotEmojiEditText reason = (NotEmojiEditText) view.findViewById(R.id.disagree_reason);
        reason.setFocusable(true);
        reason.setHint("请输入拒绝理由");
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.tv);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Brings up the soft keyboard together with the popup so the reason can be typed at once.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Button submit = (Button) view.findViewById(R.id.confirm_disagree);
        // A touch on the popup's root dismisses it and hides the keyboard. Returning false lets
        // the touch go on to its normal handling.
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
                // A reason of only whitespace counts as empty, and the trimmed text is what gets
                // sent.
                if (StringUtil.isEmpty(reason.getText().toString().trim())) {
                    showToast("请输入拒绝理由");
                    return;
                } else {
                    if (!ButtonUtils.isFastDoubleClick(R.id.confirm_disagree)) {
                        // The same slot-to-step mapping as the agree button in onClick.
                        if (approvalList.getAudit_first_staff().equals(staffId)) {
                            submitApproval(2, reason.getText().toString().trim(), 1);
                        } else if (approvalList.getAudit_second_staff().equals(staffId)) {
                            submitApproval(2, reason.getText().toString().trim(), 2);
                        } else if (approvalList.getAudit_third_staff().equals(staffId)) {
                            submitApproval(2, reason.getText().toString().trim(), 3);
                        } else if (approvalList.getAudit_fourth_staff().equals(staffId)) {
                            submitApproval(2, reason.getText().toString().trim(), 4);
                        } else if (approvalList.getAudit_fifth_staff().equals(staffId)) {
                            submitApproval(2, reason.getText().toString().trim(), 5);
                        }

                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
//隐藏软键盘
                        imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                    }
                }
            }
        });
        window.showAtLocation((View) findViewById(R.id.rl), Gravity.TOP, 0, 0);
    }

    /**
     * Popup for a cc member to record completed work, sent through submitCcPerson and not as an
     * audit step.
     */
    private void showPopUpWindowAssist() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.auth_assist, null);
        // Reuses the window field of the refusal popup, so only this latest popup is dismissed by
        // later calls.
        window = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        final NotEmojiEditText reason = (NotEmojiEditText) view.findViewById(R.id.disagree_reason);
        reason.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Button submit = (Button) view.findViewById(R.id.confirm_disagree);
        reason.setHint("请输入已完成内容");
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window != null) {
                    window.dismiss();
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
//隐藏软键盘
                imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                return false;
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is checked on the trimmed text, but the text sent to submitCcPerson
                // keeps its leading and trailing whitespace.
                if (StringUtil.isEmpty(reason.getText().toString().trim())) {
                    showToast("请输入已完成内容");
                    return;
                } else {
                    if (!ButtonUtils.isFastDoubleClick(R.id.confirm_disagree)) {

                        submitCcPerson(reason.getText().toString(), staffId, approvalList.getId(), reason);
                    }
                }
            }
        });
        window.showAtLocation((View) findViewById(R.id.rl), Gravity.TOP, 0, 0);
    }

    private void submitCcPerson(final String s, final String staffId, String id, final NotEmojiEditText reason) {
        HashMap<String, String> map = new HashMap<>();
        map.put("comment", s);
        map.put("staff_id", staffId);
        map.put("id", id);

        queue.add(new JsonObjectPostRequest(context, Interfaces.COMMENTAPPLYNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Every cc entry with the current staff id gets the comment and a timestamp in
                    // seconds, so the footer shows it before the reload arrives.
                    for (int i = 0; i < ccPersons.size(); i++) {
                        if (ccPersons.get(i).getStaff_id().equals(staffId)) {
                            ccPersons.get(i).setAddtime(System.currentTimeMillis() / 1000l);
                            ccPersons.get(i).setComment(s);
                        }
                    }
                    if (window != null) {
                        window.dismiss();
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(reason.getWindowToken(), 0);
                    footerAdapter.notifyDataSetChanged();
                    // The assist button is hidden so the same comment cannot be sent again; the
                    // refetched list then opens a fresh screen.
                    button.setVisibility(View.GONE);
                    getApprovalList(companyId,staffId);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
