/*
 * Lists one kind of the staff member's approval applications, chosen by the applyType extra (0 to
 * 13 for ordinary kinds, 14 for resignation), and opens the form for a new one. onResume posts
 * onRefresh 100 ms later, and onRefresh turns on the refresh spinner and calls getDataAndTitle,
 * which sets the title and queues a Volley POST. Kinds 0 to 13 use getApplyList. Resignation uses
 * getApplyListResign, or getWeb plus getData, depending on the stored resign count. Each response
 * rebuilds data or oldData and its adapter, and the resignation loaders also set isResignation,
 * html and approvalId, which the row and send-button listeners read later.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ApplyListAdapter;
import com.pririno.adapter.ResignationAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.ApprovalList;
import com.pririno.bean.Resignation;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 申请清单
 */
public class ApplyListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The one ListView shows either ApplyListAdapter rows from data or ResignationAdapter rows
     * from oldData, depending on the path getDataAndTitle takes.
     */
    private ListView applyList;
    private TextView sendApproval;
    /**
     * Rows from the last successful getApplyList or getApplyListResign response. The item listener
     * indexes it by position, and each form receives it as the "list" extra.
     */
    private ArrayList<ApprovalList> data = new ArrayList<>();
    /**
     * Resignation letters from getData, used only when type is 14 and resign is 0 or less; the
     * item listener reads each row's title, document url and doc id from it.
     */
    private ArrayList<Resignation> oldData = new ArrayList<>();
    private ApplyListAdapter adapter;
    private ResignationAdapter old;
    private RefreshView apply_list_refresh;
    /**
     * Both come from the starting Intent and are sent as staff_id and company_id in every request
     * and passed on to every form.
     */
    private String companyId, staffId;
    /**
     * Read from the Intent first, then replaced in initView by the stored employee name, which is
     * "" when absent.
     */
    private String name;
    private String approvalId;
    private int type, resign;
    /**
     * A single Intent field reused for both the incoming extras and every outgoing launch, so
     * after any click it no longer holds the starting Intent.
     */
    private Intent intent;
    private String cardnumber;
    private String department;
    private String id;
    private LinearLayout noMessage;//没有数据的提示

    @Override
    protected void initView() {
        addView(R.layout.activity_apply_list);
        applyList = (ListView) findViewById(R.id.pending_approval_list);
        sendApproval = (TextView) findViewById(R.id.send_approval);
        apply_list_refresh = (RefreshView) findViewById(R.id.apply_list_refresh);
        intent = getIntent();
        // 999 is the fallback when no applyType was sent; it matches no case in getDataAndTitle or
        // the send-button switch, so nothing loads, the title stays unchanged and the send button
        // does nothing.
        type = intent.getIntExtra("applyType", 999);
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        approvalId = intent.getStringExtra("approvalId");
        // The "id" from the groupId preferences is passed only to the type 0 form as
        // attendanceGroup; it is "" when nothing was stored.
        SharedPreferences sharedPreferences = context.getSharedPreferences("groupId", Context.MODE_PRIVATE);
        id = sharedPreferences.getString("id", "");
        SharedPreferences userInfo = context.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        name = userInfo.getString("name", "");
        department = userInfo.getString("department_name", "");
        // The employee's stored "id" becomes cardnumber, sent as "id" to NewResignationActivity
        // and as "card_num" to ResignationApplyActivity.
        cardnumber = userInfo.getString("id", "");
        SharedPreferences monthCount = getSharedPreferences("TABCOUNT", Context.MODE_PRIVATE);
        // The "resign" count in TABCOUNT picks the resignation path. Above 0, the approval list is
        // loaded and new applications are possible. At 0 or missing, the template and the older
        // resignation records are loaded, and the send button opens the letter form.
        resign = monthCount.getInt("resign", 0);
        noMessage = (LinearLayout) findViewById(R.id.no_message);
    }

    /**
     * Left empty; all loading goes through onRefresh, started from onResume and from the swipe
     * gesture.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The Handler is built on the thread running onResume, the main thread, so onRefresh and
        // its view calls run there 100 ms later.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                onRefresh();
            }
        }, 100);
    }

    /**
     * Maps type to a screen title and an endpoint: 0 card replacement, 1 leave, 2 overtime, 3
     * business trip, 4 field work, 5 reimbursement, 6 commission, 7 payment, 8 goods requisition,
     * 9 purchase, 10 recruitment, 11 advance, 12 seal use, 13 voluntary transfer, 14 resignation.
     * Kinds 0 to 13 all go through getApplyList with the same staff and company parameters.
     */
    private void getDataAndTitle() {
        switch (type) {
            case 0:
                setTitle("补卡");
                getApplyList(staffId, companyId, Interfaces.REFILLRECORDNEW);
                break;
            case 1:
                setTitle("请假");
                getApplyList(staffId, companyId, Interfaces.LEAVELISTNEW);
                break;
            case 2:
                setTitle("加班");
                getApplyList(staffId, companyId, Interfaces.OVERTIMELISTNEW);
                break;
            case 3:
                setTitle("出差");
                getApplyList(staffId, companyId, Interfaces.BUSINESSTRAVELLISTNEW);
                break;
            case 4:
                setTitle("外勤");
                getApplyList(staffId, companyId, Interfaces.FIELDPERSONNEALLISTNEW);
                break;
            case 5:
                setTitle("报销");
                getApplyList(staffId, companyId, Interfaces.REIMBURSELISTNEW);
                break;
            case 6:
                setTitle("提成");
                getApplyList(staffId, companyId, Interfaces.COMMISSIONLISTNEW);
                break;
            case 7:
                setTitle("支付");
                getApplyList(staffId, companyId, Interfaces.GETPAYMENTLISTNEW);
                break;
            case 8:
                setTitle("物品领用");
                getApplyList(staffId, companyId, Interfaces.GOODSLISTNEW);
                break;
            case 9:
                setTitle("采购");
                getApplyList(staffId, companyId, Interfaces.PURCHASELISTNEW);
                break;
            case 10:
                setTitle("招聘");
                getApplyList(staffId, companyId, Interfaces.RECRUITLISTNEW);
                break;
            case 11:
                setTitle("预支");
                getApplyList(staffId, companyId, Interfaces.ADVANCELISTNEW);
                break;
            case 12:
                setTitle("用章");
                getApplyList(staffId, companyId, Interfaces.GETSEALLISTNEW);
                break;
            case 13:
                setTitle("自愿调岗");
                getApplyList(staffId, companyId, Interfaces.TRANSFERLISTNEW);
                break;
            case 14:
                setTitle("辞职");
                // With resign above 0 the response is read as an object holding approval_id and a
                // list; see getApplyListResign.
                if (resign > 0) {
                    getApplyListResign(staffId, companyId, Interfaces.RESIGNATIONLISTNEW);
                } else {
                    // Both requests are queued together and finish independently: getWeb only
                    // stores the template html, while getData fills oldData, sets isResignation
                    // and stops the spinner.
                    getWeb();
                    getData();
                }
                break;
        }
    }

    @Override
    protected void setClick() {
        // A swipe calls onRefresh, the same entry point onResume uses, so both reload in the same
        // way.
        apply_list_refresh.setOnRefreshListener(this);
        // position indexes whichever list backs the current adapter, so the branch here must match
        // the one getDataAndTitle took for loading.
        applyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a resignation approval flow the rows are the letters in oldData.
                if (type == 14 && resign <= 0) {
                    // The letter opens in RulesDetailsActivity with its title, document url, doc
                    // id and the company, with type 3.
                    intent = new Intent(context, RulesDetailsActivity.class);
                    intent.putExtra("name", oldData.get(position).getReturn_title());
                    intent.putExtra("url", oldData.get(position).getDoc_url());
                    intent.putExtra("company_id", companyId);
                    intent.putExtra("doc_id", oldData.get(position).getDoc_id());
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    return;
                }
                intent = new Intent(context, AuthHistoryDetailsActivity.class);
                // The row is passed as a Serializable extra, so ApprovalList must stay
                // Serializable.
                intent.putExtra("bean", data.get(position));
                // type 0 is passed along with the row and staffId.
                intent.putExtra("type", 0);
                intent.putExtra("staffId", staffId);
                startActivity(intent);
            }
        });
        // Each case opens the new-application form for the current type. Most pass companyId,
        // staffId, name, approvalId and the current rows under "list", but the key for approvalId
        // differs: "leaveApproval" for leave, "overtimeApproval" for overtime,
        // "businessTravelApproval" for business trips and "approval" for the rest.
        sendApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case 0:
                        // Card replacement differs from the other kinds: it passes snake_case
                        // keys, the department and attendance group, and no approvalId or row
                        // list.
                        intent = new Intent(context, NewAttendanceHistoryRecordActivity.class);
                        intent.putExtra("company_id", companyId);
                        intent.putExtra("staff_id", staffId);
                        intent.putExtra("department", department);
                        intent.putExtra("name", name);
                        intent.putExtra("attendanceGroup", id);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(context, NewLeaveApplyActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("leaveApproval", approvalId);
                        // The whole ArrayList of rows goes in as a Serializable extra, so its size
                        // grows with the number of listed applications.
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, ApplyNewOverTimeActivity.class);
                        intent.putExtra("overtimeApproval", approvalId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(context, ApplyNewBusinessTravelActivity.class);
                        intent.putExtra("businessTravelApproval", approvalId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(context, ApplyNewFieldPersonnelActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approval", approvalId);
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(context, ApplyNewReimbursementActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approval", approvalId);
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(context, ApplyNewCommissiontActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approval", approvalId);
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(context, ApplyNewPaymentActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approval", approvalId);
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(context, ApplyNewGoodsActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approval", approvalId);
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 9:
                        intent = new Intent(context, ApplyNewPurchaseActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approval", approvalId);
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 10:
                        intent = new Intent(context, ApplyNewRecruitActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approval", approvalId);
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 11:
                        intent = new Intent(context, ApplyNewAdvanceActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approval", approvalId);
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 12:
                        intent = new Intent(context, ApplyNewSealActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approval", approvalId);
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 13:
                        intent = new Intent(context, ApplyNewTransferActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approval", approvalId);
                        intent.putExtra("list", data);
                        startActivity(intent);
                        break;
                    case 14:
                        // isResignation values 0 and 1 block with a toast, and only 2 opens the
                        // form. With resign at 0 it is the letter form, with the template html.
                        if (resign > 0) {
                            if (isResignation == 0) {
                                showToast("您已提交离职申请，无法重复申请");
                            } else if (isResignation == 1) {
                                showToast("离职申请已通过，无法重复申请");
                            } else {
                                intent = new Intent(context, NewResignationActivity.class);
                                // approvalId here is the value from the last getApplyListResign
                                // response, which replaced the one from the starting Intent.
                                intent.putExtra("approvalId", approvalId);
                                intent.putExtra("id", cardnumber);
                                intent.putExtra("name", name);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                startActivity(intent);
                            }
                        } else if (isResignation == 0) {
                            showToast("您已提交离职申请，无法重复申请");
                        } else if (isResignation == 1) {
                            showToast("离职申请已通过，无法重复申请");
                        } else {
                            // Used when resign is 0 or less: the letter form gets the card number
                            // and the template html from getWeb, which stays null until that
                            // request succeeds.
                            intent = new Intent(context, ResignationApplyActivity.class);
                            intent.putExtra("company_id", companyId);
                            intent.putExtra("staff_id", staffId);
                            intent.putExtra("card_num", cardnumber);
                            intent.putExtra("name", name);
                            intent.putExtra("html", html);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 请求申请清单
     *
     * @param staffId
     * @param companyId
     * @param url
     */
    private void getApplyList(String staffId, String companyId, String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        // The request goes into the shared Volley queue, and its two listeners run on the main
        // thread when the response or error arrives.
        queue.add(new JsonObjectPostRequest(context, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                apply_list_refresh.setRefreshing(false);
                if (jsonObject.optInt("code") == 200) {
                    // An empty array swaps the list for the noMessage hint. data is cleared here,
                    // so only this response's rows are shown.
                    data.clear();
                    if (jsonObject.optJSONArray("data").length() > 0) {
                        noMessage.setVisibility(View.GONE);
                        applyList.setVisibility(View.VISIBLE);
                        // The "data" array is looked up again on each pass. Row i of the list is
                        // element i of that array, in server order.
                        for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                            data.add(new ApprovalList().getApprovalList(jsonObject.optJSONArray("data").optJSONObject(i)));
                        }
                        //辞职添加别的判断
                        if (type == 14) {
                            // stop at the first application that is still pending or already approved
                            checkLoop:
                            for (int i = 0; i < data.size(); i++) {
                                switch (data.get(i).getAudit_view_level()) {
                                    case 1:
                                        if (data.get(i).getAudit_first() == 0) {
                                            isResignation = 0;
                                            break checkLoop;
                                        } else if (data.get(i).getAudit_first() == 1) {
                                            isResignation = 1;
                                            break checkLoop;
                                        } else {
                                            isResignation = 2;
                                            break;
                                        }
                                    case 2:
                                        if (data.get(i).getAudit_first() == 0) {
                                            isResignation = 0;
                                            break checkLoop;
                                        } else if (data.get(i).getAudit_first() == 1) {
                                            if (data.get(i).getAudit_second() == 0) {
                                                isResignation = 0;
                                                break checkLoop;
                                            } else if (data.get(i).getAudit_second() == 1) {
                                                isResignation = 1;
                                                break checkLoop;
                                            } else {
                                                isResignation = 2;
                                                break;
                                            }
                                        } else {
                                            isResignation = 2;
                                            break;
                                        }
                                    case 3:
                                        if (data.get(i).getAudit_first() == 0) {
                                            isResignation = 0;
                                            break checkLoop;
                                        } else if (data.get(i).getAudit_first() == 1) {
                                            if (data.get(i).getAudit_second() == 0) {
                                                isResignation = 0;
                                                break checkLoop;
                                            } else if (data.get(i).getAudit_second() == 1) {
                                                if (data.get(i).getAudit_third() == 0) {
                                                    isResignation = 0;
                                                    break checkLoop;
                                                } else if (data.get(i).getAudit_third() == 1) {
                                                    isResignation = 1;
                                                    break checkLoop;
                                                } else {
                                                    isResignation = 2;
                                                    break;
                                                }
                                            } else {
                                                isResignation = 2;
                                                break;
                                            }
                                        } else {
                                            isResignation = 2;
                                            break;
                                        }
                                }
                            }
                        }
                        // A new adapter is set on each response, not a refresh of the old one, so
                        // the list shows the rebuilt data.
                        adapter = new ApplyListAdapter(context, data);
                        applyList.setAdapter(adapter);
                    } else {
                        noMessage.setVisibility(View.VISIBLE);
                        applyList.setVisibility(View.GONE);
                    }
                } else {
                    // A non-200 code leaves data, the adapter and the noMessage state as they
                    // were, and shows the server's msg.
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                apply_list_refresh.setRefreshing(false);
                showToast("网络异常");
            }
        }, map, false));
    }

    /**
     * 请求申请清单
     *
     * @param staffId
     * @param companyId
     * @param url
     */
    private void getApplyListResign(String staffId, String companyId, String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                apply_list_refresh.setRefreshing(false);
                if (jsonObject.optInt("code") == 200) {
                    // Replaces the approvalId from the starting Intent; the send button passes
                    // this value to NewResignationActivity.
                    approvalId = jsonObject.optJSONObject("data").optString("approval_id");
                    // data is cleared before parsing, so the send button and item clicks see only
                    // this response's rows.
                    data.clear();
                    for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("list").length(); i++) {
                        data.add(new ApprovalList().getApprovalList(jsonObject.optJSONObject("data").optJSONArray("list").optJSONObject(i)));
                    }
                    //辞职添加别的判断
                    if (type == 14) {
                        // stop at the first application that is still pending or already approved
                        checkLoop:
                        for (int i = 0; i < data.size(); i++) {
                            // audit_view_level picks how many audit fields are checked in order: 1
                            // checks first, 2 first then second, 3 first then second then third. A
                            // 0 at any checked stage gives 0 and ends the scan, a 1 at every
                            // checked stage gives 1 and ends it, and any other value at a stage
                            // gives 2 and moves on to the next row. For example, level 3 with
                            // first 1 and second 0 gives 0, while level 2 with first 1 and second
                            // 2 gives 2 and the scan continues.
                            switch (data.get(i).getAudit_view_level()) {
                                // A plain break leaves only the switch, so the for loop goes on to
                                // the next row. If no row ends the scan, isResignation keeps the
                                // value from the last row that matched a case. Levels other than 1
                                // to 3 match no case and change nothing.
                                case 1:
                                    if (data.get(i).getAudit_first() == 0) {
                                        isResignation = 0;
                                        break checkLoop;
                                    } else if (data.get(i).getAudit_first() == 1) {
                                        isResignation = 1;
                                        break checkLoop;
                                    } else {
                                        isResignation = 2;
                                        break;
                                    }
                                case 2:
                                    if (data.get(i).getAudit_first() == 0) {
                                        isResignation = 0;
                                        break checkLoop;
                                    } else if (data.get(i).getAudit_first() == 1) {
                                        if (data.get(i).getAudit_second() == 0) {
                                            isResignation = 0;
                                            break checkLoop;
                                        } else if (data.get(i).getAudit_second() == 1) {
                                            isResignation = 1;
                                            break checkLoop;
                                        } else {
                                            isResignation = 2;
                                            break;
                                        }
                                    } else {
                                        isResignation = 2;
                                        break;
                                    }
                                case 3:
                                    if (data.get(i).getAudit_first() == 0) {
                                        isResignation = 0;
                                        break checkLoop;
                                    } else if (data.get(i).getAudit_first() == 1) {
                                        if (data.get(i).getAudit_second() == 0) {
                                            isResignation = 0;
                                            break checkLoop;
                                        } else if (data.get(i).getAudit_second() == 1) {
                                            if (data.get(i).getAudit_third() == 0) {
                                                isResignation = 0;
                                                break checkLoop;
                                            } else if (data.get(i).getAudit_third() == 1) {
                                                isResignation = 1;
                                                break checkLoop;
                                            } else {
                                                isResignation = 2;
                                                break;
                                            }
                                        } else {
                                            isResignation = 2;
                                            break;
                                        }
                                    } else {
                                        isResignation = 2;
                                        break;
                                    }
                            }
                        }
                    }
                    // Rows are shown with ApplyListAdapter here as well, so the item listener's
                    // data branch applies when resign is above 0.
                    adapter = new ApplyListAdapter(context, data);
                    applyList.setAdapter(adapter);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                apply_list_refresh.setRefreshing(false);
                showToast("网络异常");
            }
        }, map, false));
    }

    /**
     * Loads earlier resignation letters for the staff member, posting only staff_id. On code 200
     * it rebuilds oldData, sets isResignation from the first entry and shows the rows with
     * ResignationAdapter. Like getApplyListResign, it leaves noMessage unchanged.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.EMPLOYEERESIGNLIST, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                apply_list_refresh.setRefreshing(false);
                if (jsonObject.optInt("code") == 200) {
                    // js and the repeated optJSONArray("data") calls read the same array.
                    JSONArray js = jsonObject.optJSONArray("data");
                    // Cleared here, as the other loaders clear data.
                    oldData.clear();
                    for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                        // Each entry is parsed into a Resignation in server order, so row i of the
                        // list is entry i.
                        oldData.add(new Resignation().getResignationData(jsonObject.optJSONArray("data").optJSONObject(i)));
                        // Only the first entry's is_view is read, so every pass of the loop sets
                        // the same state, which the send button checks: is_view 0 (applied) gives
                        // 0, 3 (agreed) gives 1, and 1 or 2 give 2, so a new letter may be made.
                        // Other values leave isResignation unchanged.
                        if (js.optJSONObject(0).optInt("is_view") == 0) {
                            isResignation = 0;
                        }
                        if (js.optJSONObject(0).optInt("is_view") == 1) {
                            isResignation = 2;
                        }
                        if (js.optJSONObject(0).optInt("is_view") == 3) {
                            isResignation = 1;
                        }
                        if (js.optJSONObject(0).optInt("is_view") == 2) {
                            isResignation = 2;
                        }
                    }
                    // ResignationAdapter takes the list before the context, the reverse order of
                    // ApplyListAdapter's arguments.
                    old = new ResignationAdapter(oldData, context);
                    applyList.setAdapter(old);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // This loader stops the spinner in both callbacks; getWeb does not, so after a
                // resignation refresh the spinner ends with getData's response.
                apply_list_refresh.setRefreshing(false);
                showToast("网络异常");
                // progressDialog is a static field shared by every JsonObjectPostRequest, so this
                // closes whichever dialog is still open when this request fails.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    /**
     * Resignation template html from getWeb, passed to ResignationApplyActivity; null until getWeb
     * succeeds.
     */
    private String html;
    /**
     * Resignation state read by the send button: 0 blocks with "already applied", 1 blocks with
     * "already approved", and 2, the start value, lets a new application open. Loaders assign it
     * while scanning and never reset it first, so an empty response leaves the previous value.
     */
    private int isResignation = 2;

    /**
     * Fetches the resignation letter template with an empty parameter map. On code 200 it stores
     * data.html, and any other code toasts msg. It does not change the list or the spinner.
     */
    private void getWeb() {
        HashMap<String, String> map = new HashMap<>();
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETRESIGNTEMPLATE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Later refreshes replace the stored template with each new successful
                    // response.
                    html = jsonObject.optJSONObject("data").optString("html");
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    @Override
    public void onRefresh() {
        apply_list_refresh.setRefreshing(true);
        getDataAndTitle();
    }
}
