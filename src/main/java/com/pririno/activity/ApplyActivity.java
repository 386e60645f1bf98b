/*
 * Shows the approval types open to a staff member as a grid and opens the matching list screen
 * when a cell is tapped. On every resume it first fetches the staff member's approval ids and then
 * the company's feature switches, and it builds one grid entry per type that passes both. The two
 * requests run as a chain because the switch handler reads approvalId, which only the first
 * handler sets. The companyId, staffId and name values come from the launching intent and are
 * passed on to ApplyListActivity together with the tapped entry's id and type. The attendance and
 * effect counters are read from preferences once, at setup, and they also gate the 补卡 entry.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.ApplyAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.ApplyLogo;
import com.pririno.bean.ApprovalId;
import com.pririno.bean.SwitchList;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

// 审批
public class ApplyActivity extends BaseActivity {
    /**
     * The grid gets a new adapter after each successful switch response, so it always shows the
     * latest contents of data.
     */
    private GridView applyGrid;
    private String staffId;
    private String companyId;
    /**
     * The entries on screen, rebuilt by getApplyList. The click handler looks entries up by grid
     * position, so this list must stay the same list, in the same order, that was handed to the
     * adapter.
     */
    private ArrayList<ApplyLogo> data = new ArrayList<>();
    private ApplyAdapter ad;
    /**
     * Holds the launching intent during setup, and the click handler later reuses it for each
     * outgoing intent. For this reason the launch extras are copied into fields in initView rather
     * than read from this field later.
     */
    private Intent intent;
    private String name;
    /**
     * Taken from the TABCOUNT preferences with a default of 0 when the key is missing. It is read
     * only in initView, so later changes to the preference are not seen until initView runs again.
     */
    private int attendance;
    private int effect;
    /**
     * Replaced on every successful switch response and read only inside that same handler.
     */
    private SwitchList switchList;
    /**
     * Null until the first successful staff approval response. getApplyList dereferences it, so
     * getApplyList must not run before that handler has set it.
     */
    private ApprovalId approvalId;

    @Override
    protected void initView() {
        addView(R.layout.activity_apply);
        setTitle("审批");
        BaseApplication.getInstance().addActivity(this);
        intent = getIntent();
        // getStringExtra returns null for a missing key, and a null value would then be sent as a
        // request parameter.
        companyId = intent.getStringExtra("companyId");
        staffId = intent.getStringExtra("staffId");
        name = intent.getStringExtra("name");
        applyGrid = (GridView) findViewById(R.id.apply_gv);

        // Both counters default to 0, and a 0 in either one hides the 補卡 entry. For example,
        // attendance 3 with effect 0 gives no 补卡 cell.
        SharedPreferences sp3 = getSharedPreferences("TABCOUNT", Context.MODE_PRIVATE);
        attendance = sp3.getInt("attendance", 0);
        effect = sp3.getInt("effect", 0);
    }

    /**
     * Empty because loading happens in onResume instead, which refreshes the grid each time the
     * user comes back from ApplyListActivity.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the request chain on every resume, including the first time the screen is shown,
        // so the approval ids are always fetched before the switches.
        getStaffApproval(staffId);
    }

    // 开关请求
    private void getApplyList() {
        // The switch request sends only the company id. The filtering for each staff member is
        // done locally using approvalId.
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        JsonObjectPostRequest postRequest = new JsonObjectPostRequest(
                context, Interfaces.SWITCHLIST,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Any other code shows the server message and leaves data and the grid as
                        // they were.
                        if (response.optInt("code") == 200) {
                            // getApplyList only appends, so the list is emptied here, when the new
                            // entries arrive, or every resume would duplicate all entries.
                            data.clear();
                            // Parses the data object of the response into a new switch set,
                            // replacing the previous one.
                            switchList = new SwitchList().getSwitchList(response
                                    .optJSONObject("data"));
                            // 补卡
                            if (attendance > 0 && effect > 0) {
                                if (switchList.getAttendance_on() != 0) {
                                    data.add(new ApplyLogo(0, "补卡",
                                            R.drawable.refill_card_logo,0));
                                }
                            }
                            // 请假
                            if (switchList.getLeave_on() != 0 && approvalId.getLeave_approval() != 0) {
                                // The leading numbers 0 to 13 and 15 used in these blocks match
                                // the case labels in setClick. The order of the blocks sets the
                                // order of the cells in the grid.
                                data.add(new ApplyLogo(1, "请假",
                                        R.drawable.leave_logo,approvalId.getLeave_approval()));
                            }
                            // 加班
                            if (switchList.getOvertime_on() != 0 && approvalId.getOvertime_approval() != 0) {
                                data.add(new ApplyLogo(2, "加班",
                                        R.drawable.overtime_logo,approvalId.getOvertime_approval()));
                            }
                            // 出差
                            if (switchList.getEvection_on() != 0 && approvalId.getBusiness_trip_approval() != 0) {
                                data.add(new ApplyLogo(3, "出差",
                                        R.drawable.business_travel,approvalId
                                        .getBusiness_trip_approval()));
                            }
                            // 外勤
                            if (switchList.getOutwork_on() != 0 && approvalId.getOutwork_approval() != 0) {
                                data.add(new ApplyLogo(4, "外勤",
                                        R.drawable.outwork, approvalId
                                        .getOutwork_approval()));
                            }
                            // 报销
                            if (switchList.getReimbursement_on() != 0 && approvalId.getReimbursement_approval() != 0) {
                                data.add(new ApplyLogo(5, "报销",
                                        R.drawable.reimbursement_on,
                                        approvalId.getReimbursement_approval()));
                            }
                            // 提成
                            if (switchList.getDeduct_on() != 0 && approvalId.getDeduct_approval() != 0) {
                                data.add(new ApplyLogo(6, "提成",
                                        R.drawable.commission_logo,
                                        approvalId.getDeduct_approval()));
                            }
                            // 支付
                            if (switchList.getPayment_on() != 0 && approvalId.getPay_approval() != 0) {
                                data.add(new ApplyLogo(7, "支付",
                                        R.drawable.pay_on,
                                        approvalId.getPay_approval()));
                            }
                            // 物品领用
                            if (switchList.getGoods_on() != 0 && approvalId.getGoods_approval() != 0) {
                                data.add(new ApplyLogo(8, "物品领用",
                                        R.drawable.goods_logo,
                                        approvalId.getGoods_approval()));
                            }
                            // 采购
                            if (switchList.getBuy_on() != 0 && approvalId.getBuy_approval() != 0) {
                                data.add(new ApplyLogo(9, "采购",
                                        R.drawable.purchase_logo,
                                        approvalId.getBuy_approval()));
                            }
                            // 招聘
                            if (switchList.getRecruit_on() != 0 && approvalId.getRecruit_approval() != 0) {
                                data.add(new ApplyLogo(10, "招聘",
                                        R.drawable.recruit_logo,
                                        approvalId.getRecruit_approval()));
                            }
                            // 预支
                            if (switchList.getAdvance_on() != 0 && approvalId.getAdvance_approval() != 0) {
                                data.add(new ApplyLogo(11, "预支",
                                        R.drawable.advance_logo,
                                        approvalId.getAdvance_approval()));
                            }
                            // 用章
                            if (switchList.getSeal_on() != 0 && approvalId.getSeal_approval() != 0) {
                                data.add(new ApplyLogo(12, "用章",
                                        R.drawable.seal_logo,
                                        approvalId.getSeal_approval()));
                            }
                            // 自愿调岗
                            if (switchList.getTransfer_on() != 0 && approvalId.getSelf_transfer_approval() != 0) {
                                data.add(new ApplyLogo(13, "自愿调岗",
                                        R.drawable.transform_logo,
                                        approvalId.getSelf_transfer_approval()));
                            }
                            // 辞职
                            if (switchList.getResign_on() != 0 && approvalId.getResign_approval() != 0) {
                                // Type 15 has its own case in setClick, so any change to this
                                // number must also change the case label there.
                                data.add(new ApplyLogo(15, "辞职",
                                        R.drawable.resignation_logo,
                                        approvalId.getResign_approval()));
                            }
                            // A new adapter is built over the same list on each success. If no
                            // entry passes the checks, the grid becomes empty.
                            ad = new ApplyAdapter(context, data);
                            applyGrid.setAdapter(ad);
                        } else {
                            showToast(response.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            // Network failures show a toast, and the grid keeps its last entries.
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络请求失败");
            }
        }, map, false);
        // The request is only queued here, so until its response arrives, data still holds the
        // entries from the previous load.
        queue.add(postRequest);
    }

    // 员工审批请求
    private void getStaffApproval(String staff_id) {
        HashMap<String, String> map = new HashMap<>();
        // staff_id is the value taken from the launching intent in initView.
        map.put("staff_id", staff_id);
        JsonObjectPostRequest postRequest = new JsonObjectPostRequest(
                context, Interfaces.GETSTAFFAPPROVAL,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optInt("code") == 200) {
                            // approvalId must be assigned before the next line, because
                            // getApplyList's response handler dereferences it.
                            approvalId = new ApprovalId().getApprovalId(response.optJSONObject("data"));
                            // The switch request is sent only after the approval ids have arrived,
                            // which keeps approvalId from being read while it is still null.
                            getApplyList();
                        } else {
                            // When the code is not 200 the switch request is never sent, and the
                            // grid keeps whatever it showed before.
                            showToast(response.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure here also stops the chain, so getApplyList does not run on
                // this resume.
                showToast("网络请求失败");
            }
        }, map, false);
        queue.add(postRequest);
    }

    @Override
    protected void setClick() {
        // The listener is set once, and each call reads data at the time of the click, so it keeps
        // working after later reloads replace the entries.
        applyGrid
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The switch uses the entry's type rather than its position, because
                        // hidden entries shift positions. For example, with 补卡 and 请假 hidden, 加班
                        // sits at position 0 but has type 2. A type that has no case here does
                        // nothing when tapped.
                        switch (data.get(position).getType()) {

                            // 补卡
                            case 0:
                                // Every case builds the same extras, and only applyType differs
                                // between them.
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                // Appending the id to an empty string turns it into decimal text,
                                // so for example 27 is sent as "27" and the receiver reads a
                                // string extra.
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 0);
                                // Starting the list screen pauses this activity. Coming back runs
                                // onResume, which reloads both requests.
                                startActivity(intent);
                                // Without this break, control would fall into the next case and
                                // launch a second screen.
                                break;
                            // 请假
                            case 1:
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 1);
                                startActivity(intent);
                                break;
                            // 加班
                            case 2:
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 2);
                                startActivity(intent);
                                break;
                            // 出差
                            case 3:
                                // 出差 reuses the same extras. It gets here only when both the
                                // evection switch and the business trip approval id were non-zero.
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 3);
                                startActivity(intent);
                                break;
                            // 外勤
                            case 4:
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 4);
                                startActivity(intent);
                                break;
                            // 报销
                            case 5:
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 5);
                                startActivity(intent);
                                break;
                            // 提成
                            case 6:
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 6);
                                startActivity(intent);
                                break;
                            // 支付
                            case 7:
                                // 支付 and the later cases follow the same pattern, each with its
                                // own applyType number.
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 7);
                                startActivity(intent);
                                break;
                            // 物品领用
                            case 8:
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 8);
                                startActivity(intent);
                                break;
                            // 采购
                            case 9:
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 9);
                                startActivity(intent);
                                break;
                            // 招聘
                            case 10:
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 10);
                                startActivity(intent);
                                break;
                            // 预支
                            case 11:
                                // 预支 and the cases after it are reached only for entries that
                                // getApplyList added, because the grid shows only those entries.
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 11);
                                startActivity(intent);
                                break;
                            // 用章
                            case 12:
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 12);
                                startActivity(intent);
                                break;
                            // 自愿调岗
                            case 13:
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 13);
                                startActivity(intent);
                                break;
                            // 辞职
                            case 15:
                                // 辞职 is the last entry getApplyList can add, so it is the last
                                // case in the switch.
                                intent = new Intent(context,
                                        ApplyListActivity.class);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("name", name);
                                intent.putExtra("approvalId",data.get(position).getId() + "");
                                intent.putExtra("applyType", 14);
                                startActivity(intent);
                                break;
                        }
                    }
                });
    }
}
