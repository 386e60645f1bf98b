/*
 * Builds a pending-work summary with three tappable rows: reports, approvals and system notices.
 * initView binds the row views and reads the company, staff and name values from the
 * "EmployeeData" preferences. Each onResume then posts two requests through the shared queue: one
 * decides whether the report row is shown, and the other fills in the latest approval, the latest
 * report, the unread dots and the newest notice. The two responses write to different view
 * properties, so the order they arrive in does not matter. Tapping a row opens the matching
 * activity, passing the stored identifiers as extras.
 */
package com.pririno.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.activity.NewApprovalActivity;
import com.pririno.activity.NewReportActivity;
import com.pririno.activity.SystemNoticeActivity;
import com.pririno.base.BaseFragment;
import com.pririno.bean.ApprovalList;
import com.pririno.bean.ReporterListNew;
import com.pririno.bean.ToolBean;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.TimeTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 待审批
 */
public class PendingApprovalFragment extends BaseFragment {

    //汇报
    private TextView reportType, reporterTime;
    private ImageView reporterIsRead;
    private RelativeLayout rl;

    //审批
    private TextView approvalType, approvalTime;
    private ImageView approvalIsRead;
    private RelativeLayout rl2;

    //系统通知
    private TextView systemNoticeTitle, systemNoticeTime;
    private RelativeLayout rl3;
    private ImageView systemNoticeIsRead;

    private Intent intent;

    private String name, staffId, companyId, cardNumber;
    /**
     * Holds the parsed tool entries from the latest audit-index response; it is cleared before
     * each refill so repeated resumes do not pile up entries.
     */
    private ArrayList<ToolBean> toolBeen = new ArrayList<>();

    /**
     * Latest report parsed from the to-treat response; it is replaced on every successful
     * response.
     */
    private ReporterListNew reporterList;

    /**
     * Latest approval parsed from the to-treat response; it is replaced on every successful
     * response.
     */
    private ApprovalList info;

    /**
     * Set from the response's approval_count and used only to toggle the approval dot.
     */
    private int approvalCount;

    private int reportCount;

    private String noticeTile;

    private long noticeTime;

    @Override
    protected void initView() {

        addView(R.layout.fragment_pending_approval);

        //汇报相关
        reporterIsRead = (ImageView) findViewById(R.id.points);
        reportType = (TextView) findViewById(R.id.item_resignation_type2);
        reporterTime = (TextView) findViewById(R.id.item_resignation_time2);
        rl = (RelativeLayout) findViewById(R.id.rl1);

        //审批相关
        approvalIsRead = (ImageView) findViewById(R.id.points2);
        approvalType = (TextView) findViewById(R.id.item_resignation_type3);
        approvalTime = (TextView) findViewById(R.id.item_resignation_time3);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);

        // Read once when the views are set up. Missing keys yield empty strings, or "0" for id,
        // and those values are sent unchanged as request parameters.
        SharedPreferences sp = context.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        companyId = sp.getString("company_id", "");
        staffId = sp.getString("staff_id", "");
        name = sp.getString("name", "");
        cardNumber = sp.getString("id", "0");

        //系统通知
        rl3 = (RelativeLayout) findViewById(R.id.rl3);
        systemNoticeIsRead = (ImageView) findViewById(R.id.point3);
        systemNoticeTime = (TextView) findViewById(R.id.item_system_time);
        systemNoticeTitle = (TextView) findViewById(R.id.item_system_title);


    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run here rather than in initData, so the summary refreshes every time the
        // user comes back from one of the opened activities.
        getAuditIndex();
        getToTreated();
    }

    private void getAuditIndex() {
        Map<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        // Volley delivers this callback on the main thread, so it can update the views directly.
        queue.add(new JsonObjectPostRequest(context, Interfaces.AUDITINDEX, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Any code other than 200 only shows the server's msg and leaves every row as it
                // was.
                if (jsonObject.optInt("code") == 200) {
                    JSONArray array = jsonObject.optJSONObject("data").optJSONArray("tool");
                    toolBeen.clear();
                    for (int i = 0; i < array.length(); i++) {
                        toolBeen.add(new ToolBean().getToolBeanData(array.optJSONObject(i)));
                    }
                    // Counts tool entries of type 4, 5 or 6. For example, types [1, 4, 6] give
                    // count 2 and the report row is shown, while [1, 2] give 0 and it is hidden.
                    int count = 0;
                    // The scan covers everything in toolBeen, which holds only this response's
                    // entries.
                    for (int i = 0; i < toolBeen.size(); i++) {
                        if (toolBeen.get(i).getType() == 4) {
                            count++;
                        }
                        if (toolBeen.get(i).getType() == 5) {
                            count++;
                        }
                        if (toolBeen.get(i).getType() == 6) {
                            count++;
                        }
                    }
                    if (count > 0) {
                        rl.setVisibility(View.VISIBLE);
                    } else {
                        rl.setVisibility(View.GONE);
                    }

                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }

        }, new Response.ErrorListener() {
            // Network failures are ignored, so the rows keep whatever the previous response or the
            // layout set.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }, map, false));

    }

    private void getToTreated() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.TOTREATED, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    try {
                        // A failure anywhere in this block jumps to the catch, including a
                        // NumberFormatException when Long.valueOf parses applytime. The catch
                        // replaces only the type label, so the time text keeps its earlier value.
                        info = new ApprovalList().getApprovalList(jsonObject.optJSONObject("data").optJSONObject("approval"));
                        approvalTime.setText(TimeTransform.transFormDay(Long.valueOf(info.getApplytime())));
                        // Maps the approval type to a label of the form staff name plus the kind
                        // of request; for example, type 3 from staff "Li" gives "Li提交了加班审批". A
                        // type outside 1 to 15 matches no case and leaves the label unchanged.
                        switch (info.getType()) {
                            case 1:
                                approvalType.setText(info.getStaff_name() + "提交了辞职审批");
                                break;
                            case 2:
                                approvalType.setText(info.getStaff_name() + "提交了补卡审批");
                                break;
                            case 3:
                                approvalType.setText(info.getStaff_name() + "提交了加班审批");
                                break;
                            case 4:
                                approvalType.setText(info.getStaff_name() + "提交了请假审批");
                                break;
                            case 5:
                                approvalType.setText(info.getStaff_name() + "提交了外勤审批");
                                break;
                            case 6:
                                approvalType.setText(info.getStaff_name() + "提交了出差审批");
                                break;
                            case 7:
                                approvalType.setText(info.getStaff_name() + "提交了支付审批");
                                break;
                            case 8:
                                approvalType.setText(info.getStaff_name() + "提交了物品领用审批");
                                break;
                            case 9:
                                approvalType.setText(info.getStaff_name() + "提交了印章审批");
                                break;
                            case 10:
                                approvalType.setText(info.getStaff_name() + "提交了报销审批");
                                break;
                            case 11:
                                approvalType.setText(info.getStaff_name() + "提交了招聘审批");
                                break;
                            case 12:
                                approvalType.setText(info.getStaff_name() + "提交了采购审批");
                                break;
                            case 13:
                                approvalType.setText(info.getStaff_name() + "提交了预支审批");
                                break;
                            case 14:
                                approvalType.setText(info.getStaff_name() + "提交了提成审批");
                                break;
                            case 15:
                                approvalType.setText(info.getStaff_name() + "提交了自愿调岗审批");
                                break;
                        }
                    } catch (Exception e) {
                        // Shown when the approval object is missing or unparsable.
                        approvalType.setText("暂无数据");
                    }

                    try {
                        // Follows the same pattern as the approval block, reading the report
                        // object and its addtime.
                        reporterList = new ReporterListNew().getReporterList(jsonObject.optJSONObject("data").optJSONObject("report"));
                        reporterTime.setText(TimeTransform.transFormDay(Long
                                .valueOf(reporterList.getAddtime())));
                        // Only types 1, 2 and 3 (daily, weekly and monthly report) have labels;
                        // any other type leaves the previous text.
                        switch (reporterList.getType()) {
                            case 1:
                                reportType.setText(reporterList.getStaff_name() + "提交了日报");
                                break;
                            case 2:
                                reportType.setText(reporterList.getStaff_name() + "提交了周报");
                                break;
                            case 3:
                                reportType.setText(reporterList.getStaff_name() + "提交了月报");
                                break;
                        }
                    } catch (Exception e) {
                        reportType.setText("暂无数据");
                    }
                    // optInt returns 0 when the key is absent, so a missing count hides its dot.
                    // For example, approval_count 2 shows the approval dot and 0 hides it.
                    approvalCount = jsonObject.optJSONObject("data").optInt("approval_count");
                    reportCount = jsonObject.optJSONObject("data").optInt("report_count");
                    if (reportCount > 0) {
                        reporterIsRead.setVisibility(View.VISIBLE);
                    } else {
                        reporterIsRead.setVisibility(View.GONE);
                    }
                    if (approvalCount > 0) {
                        approvalIsRead.setVisibility(View.VISIBLE);
                    }else {
                        approvalIsRead.setVisibility(View.GONE);
                    }


                    try {
                        // If sys_notice is absent, optJSONObject returns null and the chained call
                        // throws. The catch then shows "暂无通知" and leaves the time text as it was.
                        // A missing notice_title gives an empty string instead.
                        noticeTile = jsonObject.optJSONObject("data").optJSONObject("sys_notice").optString("notice_title");
                        // Read with optInt and widened to long before it is passed to the
                        // formatter.
                        noticeTime = jsonObject.optJSONObject("data").optJSONObject("sys_notice").optInt("notice_time");
                        systemNoticeTitle.setText(noticeTile);
                        systemNoticeTime.setText(TimeTransform.transFormmmMs(noticeTime));
                    } catch (Exception e) {
                        systemNoticeTitle.setText("暂无通知");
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


    @Override
    protected void setClick() {
        // The fragment itself handles all three rows; onClick tells them apart by view id.
        rl.setOnClickListener(this);
        rl2.setOnClickListener(this);
        rl3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. Ids that match none of the three rows do nothing more.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl1:
                intent = new Intent(context, NewReportActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("staffId", staffId);
                intent.putExtra("staffName", name);
                // The report screen receives type 2 along with the company, staff and name extras.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.rl2:
                intent = new Intent(context, NewApprovalActivity.class);
                // The approval screen receives only a type extra of 1.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.rl3:
                // The notice screen receives the same identity extras as the report screen, but no
                // type.
                intent = new Intent(context, SystemNoticeActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("staffId", staffId);
                intent.putExtra("staffName", name);
                startActivity(intent);
                break;
        }
    }
}
