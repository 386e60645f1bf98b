/*
 * Shows an employee's home screen: an onboarding-status banner and four tile grids (personnel
 * records, approval requests, reports and other tools), whose contents are reloaded from the
 * server on every resume or pull-to-refresh. A reload is a chain of POST requests: getStaffInfo
 * stores the department, and getAuditIndex parses company switches, tools and audit steps and
 * fills the other-tools grid. getAuditIndex then queues getIsHandle and getStaffApproval together
 * to fill the personnel and approval grids. Fields set by one reply feed the next, and each grid's
 * click listener picks a screen by the tile's stored id or type, passing the cached employee
 * identifiers as extras.
 */
package com.pririno.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.activity.AddressBookActivity;
import com.pririno.activity.ApplyActivity;
import com.pririno.activity.ApplyListActivity;
import com.pririno.activity.CertificateSupplementActivity;
import com.pririno.activity.EmployeeNoticeListActivity;
import com.pririno.activity.InformationCorrectedActivity;
import com.pririno.activity.InjuryActivity;
import com.pririno.activity.InvoiceHelperActivity;
import com.pririno.activity.NewLoginActivity;
import com.pririno.activity.NewMyLaborActivity;
import com.pririno.activity.NewReportActivity;
import com.pririno.activity.OccupationalDiseasesActivity;
import com.pririno.activity.OrganizationalStructureActivity;
import com.pririno.activity.PayrollListActivity;
import com.pririno.activity.RefillPostMaterialActivity;
import com.pririno.activity.ReporterListActivity;
import com.pririno.activity.RulesRegulationActivity;
import com.pririno.activity.SetNewEmployeePwsActivity;
import com.pririno.adapter.PririNoAdapter;
import com.pririno.adapter.PririNoApplyAdapter;
import com.pririno.base.BaseFragment;
import com.pririno.bean.ApplyLogo;
import com.pririno.bean.ApprovalId;
import com.pririno.bean.GstBean;
import com.pririno.bean.SwitchList;
import com.pririno.bean.ToolBean;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MyGridView;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered in setClick as the RefreshView's listener, so a pull gesture calls onRefresh;
 * onResume calls it as well. Banner clicks arrive through onClick, after the base class has
 * handled them.
 */
public class PririNoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private RefreshView refreshView;
    private RelativeLayout isFinishEmployee;
    private TextView employeeStatus;
    private TextView employeeName;
    private ImageView employeePoint;
    private LinearLayout personnelManagementLl;
    private MyGridView personnelManagementGrid;
    private LinearLayout approvalLl;
    private MyGridView approvalGrid;
    private LinearLayout reporterLl;
    private MyGridView reporterGrid;
    private LinearLayout otherLl;
    private MyGridView otherGrid;
    private Intent intent;
    /**
     * Tool entries rebuilt from each audit reply and read there to choose which tool and report
     * tiles appear; getIsHandle appends its own reply's tools afterwards.
     */
    private ArrayList<ToolBean> toolBeen = new ArrayList<>();
    private String department_id;
    /**
     * Cached employee fields read in initView. status and steps are later parsed with
     * Integer.valueOf, so they must hold integer text or that parse throws NumberFormatException;
     * onRefresh may replace them from a second preferences file.
     */
    private String staffId, companyId, name, companyName,status,steps ,cardNumber,password,type;
    /**
     * Every approval tile that the company switches and this staff member's approval ids allow, in
     * a fixed order. The grid shows dataApply, which may be a shortened copy.
     */
    private ArrayList<ApplyLogo> applyData = new ArrayList<>();
    private ApprovalId approvalId;
    /**
     * Read from the getIsHandle reply and passed as the third GstBean argument of the contract,
     * certificate, notice and rule tiles; reports is read from the same reply.
     */
    private int contract;
    private int certificate;
    private int notice;
    private int rule;
    private int reports;
    private PririNoAdapter personnelManagmentAdpater;
    /**
     * Holds exactly five tiles with ids 0 to 4 after getIsHandle succeeds; the personnel grid has
     * no adapter until that first success.
     */
    private ArrayList<GstBean> personnelManagementData = new ArrayList<>();
    /**
     * Daily, weekly and monthly report tiles with ids 0 to 2, built from tool types 4 to 6. Their
     * container reporterLl is hidden after every successful load, so on screen the report entry is
     * the 汇报 tile in the other grid.
     */
    private ArrayList<GstBean> reporterData = new ArrayList<>();
    private PririNoAdapter reporterAdapter;
    /**
     * Tiles for the other-tools grid, with ids 0 to 6. The order follows the tool array first and
     * then the fixed injury, disease, structure and 汇报 checks, so only the id tells the click
     * handler which tile was tapped.
     */
    private ArrayList<GstBean> otherData = new ArrayList<>();
    private PririNoAdapter othertAdapter;
    /**
     * Set only when the audit reply holds an occupational object. Otherwise they keep the previous
     * load's values, but then the 职业病 tile is not added and they are not sent.
     */
    private String occupationaldiagnoseTime;
    private String occupationalapplyTime;
    private String occupationallayoffTime;
    private String departmentName;
    /**
     * Passed unchanged to OrganizationalStructureActivity; whether that tile shows depends on the
     * switch list, not on this value.
     */
    private int architecture;

    //工伤
    private String injuryTime;
    /**
     * Like injuryTime above, filled only when the audit reply holds an injury object; the 工伤 tile
     * hands these values to InjuryActivity.
     */
    private String applyTime;
    private String layoffTime;
    /**
     * Kept in a field so the touch and button listeners created in showPopupwindow can dismiss the
     * password prompt.
     */
    private PopupWindow window;
    /**
     * Read from the audit reply. Both must be above 0, together with the attendance switch and a
     * nonzero refill approval id, for the 补卡 tile to appear.
     */
    private int attendance;
    private int effect;

    /**
     * Audit state from the audit reply. isAuditFinish hides the banner for 4 and above and shows
     * it for 0 to 3, and only the value 4 clears informartion_type outright.
     */
    private int audit;
    /**
     * Company feature switches parsed in getAuditIndex. getStaffApproval reads them, and this
     * field is assigned before that request is queued.
     */
    private SwitchList switchList;
    /**
     * A value of 1 makes the 个人信息 tile show a toast instead of opening. isAuditFinish sets it to 1
     * when a step equals 2 and audit is not 4, and onRefresh resets it to 0.
     */
    private int informartion_type = 0;
    /**
     * Decides what a tap on the banner does: 0 shows a wait toast and 1 opens the
     * material-correction screen. It is set only in the isAuditFinish branches that show the
     * banner, so otherwise it keeps its last value.
     */
    private int aduit_type = 0;
    /**
     * Step numbers from the audit reply's step array; a non-empty list switches the banner text to
     * the correction prompt. It is cleared by onRefresh and getStaffInfo, not inside
     * isAuditFinish, which only appends.
     */
    private ArrayList<Integer> datas = new ArrayList<>();
    private ArrayList<ApplyLogo> dataApply = new ArrayList<>();
    private String finish_status;
    private String finish_steps;
    private int resign = 0;
    /**
     * Marks that the current reply's step array contained step 2. It is reset in onRefresh so a
     * flag from an earlier load does not carry over.
     */
    private int informationStepSeen;

    @Override
    protected void initView() {
        // Builds the layout, caches the employee fields, looks up the widgets and shows the name;
        // no request is sent here, because the data arrives through the refresh started in
        // onResume.
        addView(R.layout.fragment_pririno);
        // EmployeeData holds the logged-in employee. The "0" defaults keep the later
        // Integer.valueOf parses from failing when a key is absent.
        SharedPreferences sp = context.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        companyId = sp.getString("company_id", "");
        staffId = sp.getString("staff_id", "");
        name = sp.getString("name", "");
        status = sp.getString("status", "0");
        steps = sp.getString("steps", "0");
        companyName = sp.getString("company_name", "");
        type = sp.getString("type", "0");
        cardNumber = sp.getString("id", "0");
        departmentName = sp.getString("department_name", "");
        refreshView = (RefreshView) findViewById(R.id.refresh);
        isFinishEmployee = (RelativeLayout) findViewById(R.id.employee_status_rl);
        employeeStatus = (TextView) findViewById(R.id.employee_status);
        employeePoint = (ImageView) findViewById(R.id.employee_status_point);
        employeeName = (TextView) findViewById(R.id.employee_name);
        approvalLl = (LinearLayout) findViewById(R.id.approval_ll);
        reporterLl = (LinearLayout) findViewById(R.id.reporter_ll);
        personnelManagementLl = (LinearLayout) findViewById(R.id.personnel_management_ll);
        otherLl = (LinearLayout) findViewById(R.id.other_ll);
        approvalGrid = (MyGridView) findViewById(R.id.approval_gv);
        reporterGrid = (MyGridView) findViewById(R.id.reporter_gv);
        personnelManagementGrid = (MyGridView) findViewById(R.id.personnel_management_gv);
        otherGrid = (MyGridView) findViewById(R.id.other_gv);
        employeeName.setText(name);
        // A stored password equal to the literal in the check below triggers a prompt to set a new
        // one. The 500 ms delay means the anchor view used by showAtLocation is attached to a
        // window before the popup is shown.
        SharedPreferences preferences = context.getSharedPreferences("PASSWORD", Context.MODE_PRIVATE);
        password = preferences.getString("password", "");
        if (password.equals("123456")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showPopupwindow();
                }
            }, 500);
        }
        SharedPreferences tabCount = context.getSharedPreferences("TABCOUNT", Context.MODE_PRIVATE);
        resign = tabCount.getInt("resign", 0);
    }

    private void loadAppInfo() {
        try {
            StringBuilder builder = new StringBuilder();
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            builder.append("appid: ").append("YOUR_APP_ID").append(" ");
            builder.append("channel: ").append("DEBUG").append(" ");
            builder.append("version: ").append(versionName).append(".").append(versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPopupwindow() {
        // Inflated without a parent, so the root's size comes from the PopupWindow below, which
        // fills the screen.
        View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.show_pwd, null);

        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setOutsideTouchable(true);
        window.setTouchable(true);


        // The anchor only supplies a window. Gravity.BOTTOM with zero offsets places the
        // full-screen popup over the whole screen, and the translucent background is set after
        // showing.
        window.showAtLocation(findViewById(R.id.baset_title_layout), Gravity.BOTTOM, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Touches that no child consumes reach this listener, so a tap anywhere outside the two
        // buttons dismisses the prompt; returning false lets the event continue.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        TextView personal_resign_cancel = (TextView) view.findViewById(R.id.personal_resign_cancel);
        TextView personal_resign_look = (TextView) view.findViewById(R.id.personal_resign_look);
        personal_resign_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (window.isShowing()) {

                    window.dismiss();
                }
            }
        });
        // Opens the password-setting screen, then closes the prompt so it is gone when the user
        // returns.
        personal_resign_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTo(SetNewEmployeePwsActivity.class);
                window.dismiss();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the whole screen, so counts and tiles update after returning from
        // any screen opened here. The 100 ms post makes the reload run after onResume has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        },100);
    }

    @Override
    protected void initData() {
    }

    /**
     * Second request of the chain, sent by getStaffInfo. A code-200 reply rebuilds the tools, the
     * switch list and the other-tools grid, and runs isAuditFinish for the banner. Only then does
     * it queue getIsHandle and getStaffApproval, which depend on switchList, attendance and effect
     * set here. Any other code stops the spinner, shows the server's msg and ends the chain.
     */
    private void getAuditIndex() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(context, Interfaces.AUDITINDEXNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // optInt returns 0 when code is absent, so a reply without a code counts as a
                // failure.
                if (jsonObject.optInt("code") == 200) {
                    JSONObject js = jsonObject.optJSONObject("data");
                    // audit, attendance and effect must be set before isAuditFinish and
                    // getStaffApproval read them; isAuditFinish reads audit again from the same
                    // object when steps exist.
                    audit = js.optInt("audit");
                    attendance = js.optInt("attendance");
                    effect = js.optInt("effect");
                    JSONArray array = js.optJSONArray("tool");
                    // Cleared only on a 200 reply, so after a failed load the grids keep the lists
                    // their adapters still hold.
                    toolBeen.clear();
                    otherData.clear();
                    reporterData.clear();
                    applyData.clear();
                    switchList = new SwitchList().getSwitchList(js.optJSONObject("switch"));
                    // Each tool entry becomes a ToolBean, and its getType value picks the tiles
                    // added below.
                    for (int i = 0; i < array.length(); i++) {
                        ToolBean info = new ToolBean().getToolBeanData(array.optJSONObject(i));
                        toolBeen.add(info);
                    }
                    //判断是不是已经完成他的一入职任务
                    isAuditFinish(jsonObject);

                    // Counts the report tools, types 4 to 6, so that one 汇报 tile is added if any
                    // exist. Example: types [1, 4, 5] give 通讯录 with id 0 in otherData, 日报 and 周报
                    // in reporterData, a count of 2, and later a 汇报 tile with id 6.
                    int count = 0; //用于统计工适通的汇报
                    for (int i = 0; i < toolBeen.size(); i++) {
                        if (toolBeen.get(i).getType() == 1) {
                            otherData.add(new GstBean("通讯录", R.drawable.address_book_icon, 0, 0));
                        }
                        if (toolBeen.get(i).getType() == 2) {
                            otherData.add(new GstBean("发票助手", R.drawable.invoice_helper, 0, 1));
                        }
                        if (toolBeen.get(i).getType() == 3) {
                            otherData.add(new GstBean("工资单", R.drawable.payroll_icon, 0, 2));
                        }
                        if (toolBeen.get(i).getType() == 4) {
                            reporterData.add(new GstBean("日报", R.drawable.report_logo, 0, 0));
                            count++;
                        }
                        if (toolBeen.get(i).getType() == 5) {
                            reporterData.add(new GstBean("周报", R.drawable.week_reporter_logo, 0, 1));
                            count++;
                        }
                        if (toolBeen.get(i).getType() == 6) {
                            reporterData.add(new GstBean("月报", R.drawable.month_reporter_logo, 0, 2));
                            count++;
                        }
                    }

                    // When the reply has no injury object, optJSONObject returns null and the
                    // optString call throws NullPointerException. The empty catch swallows it, so
                    // the 工伤 tile with id 3 appears only when that object exists.
                    try {
                        injuryTime = js.optJSONObject("injury").optString("injury_time");
                        applyTime = js.optJSONObject("injury").optString("apply_time");
                        layoffTime = js.optJSONObject("injury").optString("layoff_time");
                        otherData.add(new GstBean("工伤", R.drawable.injury_logo, 0, 3));
                    } catch (Exception e) {

                    }
                    // The same rule holds for the occupational object and the 职业病 tile with id 4.
                    try {
                        occupationaldiagnoseTime = js.optJSONObject("occupational").optString("diagnose_time");
                        occupationalapplyTime = js.optJSONObject("occupational").optString("apply_time");
                        occupationallayoffTime = js.optJSONObject("occupational").optString("layoff_time");
                        otherData.add(new GstBean("职业病", R.drawable.occupational_diseases_logo, 0, 4));
                    } catch (Exception e) {

                    }
                    architecture = js.optInt("architecture");
                    // The 组织架构 tile depends only on the company switch; the architecture value
                    // read above is just passed along when the tile is tapped.
                    if (switchList.getArchitecture_on() != 0) {
                        otherData.add(new GstBean("组织架构", R.drawable.organizational_structure_logo, 0, 5));
                    }
                    if (count > 0) {
                        otherData.add(new GstBean("汇报", R.drawable.report_logo, 0, 6));
                    }
                    // A new adapter is built on each load instead of updating the old one, and the
                    // section is hidden when no tile qualifies.
                    if (otherData.size() > 0) {
                        otherLl.setVisibility(View.VISIBLE);
                        othertAdapter = new PririNoAdapter(otherData, context);
                        otherGrid.setAdapter(othertAdapter);
                    } else {
                        otherLl.setVisibility(View.GONE);
                    }
                    // The report section is hidden on every successful load, whatever reporterData
                    // holds.
                    reporterLl.setVisibility(View.GONE);
                    // Both remaining requests are queued together and may answer in either order.
                    // getIsHandle's success stops the spinner; getStaffApproval's success leaves
                    // it alone.
                    getIsHandle();
                    getStaffApproval(staffId);
                } else {
                    refreshView.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure the spinner stops and a generic toast shows; the later
                // requests are not sent, so the grids keep their previous tiles.
                refreshView.setRefreshing(false);
                showToast("网络异常");
            }
        }, map, false);
        queue.add(jsonObjectPostRequest);
    }

    /**
     * Sets the banner and the two state flags from the audit reply. Example: status "0", steps
     * "5", audit 2 and step array [{step:3}] give datas [3], informartion_type 0, and a visible
     * banner reading 请补正入职材料 with aduit_type 1. With an empty step array and audit 2, the banner
     * reads 入职资料审核中 instead.
     */
    private void isAuditFinish(JSONObject jsonObject) {
        // The flags change only when the step array is non-empty; with an empty array,
        // informartion_type keeps the 0 set by onRefresh.
        if (jsonObject.optJSONObject("data").optJSONArray("step").length() > 0) {
            audit = jsonObject.optJSONObject("data").optInt("audit");
            // Every step value is collected, and any step equal to 2 raises both informartion_type
            // and informationStepSeen.
            for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("step").length(); i++) {
                datas.add(jsonObject.optJSONObject("data").
                        optJSONArray("step").optJSONObject(i).optInt("step"));
                if (jsonObject.optJSONObject("data").
                        optJSONArray("step").optJSONObject(i).optInt("step") == 2) {
                    informartion_type = 1;
                    informationStepSeen = 1;
                }
            }
            //判断是否需要员工补正入职材料
            if (audit == 4) {
                // Audit 4 always clears the block on the 个人信息 tile; otherwise the block follows
                // whether step 2 was seen. Example: steps [1, 2] with audit 3 give
                // informartion_type 1.
                informartion_type = 0;
            } else {
                if (audit != 4) {
                    if (informationStepSeen == 1) {
                        informartion_type = 1;
                    } else {
                        informartion_type = 0;
                    }
                }
            }
        }
        // The banner is handled only when status is 1 or steps exceed 4; otherwise it keeps its
        // current visibility. Audit 4 or above hides it, and a negative audit matches no branch
        // and changes nothing.
        if ((Integer.valueOf(status.trim()) == 1 || Integer.valueOf(steps.trim()) > 4) && audit >= 4) {
            isFinishEmployee.setVisibility(View.GONE);
        } else if ((Integer.valueOf(status.trim()) == 1 || Integer.valueOf(steps.trim()) > 4) && audit == 0) {
            // Audit 0 and audit 1 to 3 give the same result: a non-empty step list asks for
            // corrected material with the dot shown, and an empty one says review is pending.
            isFinishEmployee.setVisibility(View.VISIBLE);
            if (datas.size() != 0) {
                employeeStatus.setText("请补正入职材料");
                employeePoint.setVisibility(View.VISIBLE);
                aduit_type = 1;
            } else if (datas.size() == 0) {
                employeeStatus.setText("入职资料审核中");
                employeePoint.setVisibility(View.GONE);
                aduit_type = 0;
            }
        } else if ((Integer.valueOf(status.trim()) == 1 || Integer.valueOf(steps.trim()) > 4) && audit > 0 && audit < 4) {
            isFinishEmployee.setVisibility(View.VISIBLE);
            if (datas.size() > 0) {
                employeeStatus.setText("请补正入职材料");
                employeePoint.setVisibility(View.VISIBLE);
                aduit_type = 1;
            } else {
                employeeStatus.setText("入职资料审核中");
                employeePoint.setVisibility(View.GONE);
                aduit_type = 0;
            }
        }
    }

    /**
     * First request of the refresh chain. On success it stores department_id, which the 通讯录 and 其他
     * tiles pass on, then clears the tool and step lists and moves to getAuditIndex. Each grid's
     * list is cleared when its own reply arrives, so a tap meanwhile still finds its tile.
     */
    private void getStaffInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(context, Interfaces.GETSTAFFINFO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    department_id = jsonObject.optJSONObject("data").optJSONObject("staff").optString("department_id");
                    //清空上次的数据
                    toolBeen.clear();
                    datas.clear();
                    getAuditIndex();
                } else {
                    // Any non-200 reply here resets SWITCHTYPE's type to 0 and opens the login
                    // screen. commit writes synchronously, so the value is stored before jumpTo
                    // runs.
                    refreshView.setRefreshing(false);
                    SharedPreferences sharedPreferences = context.getSharedPreferences("SWITCHTYPE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putInt("type",0);
                    edit.commit();
                    jumpTo(NewLoginActivity.class);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshView.setRefreshing(false);
                showToast("网络异常");
                // JsonObjectPostRequest exposes a static progressDialog, and this error path
                // closes it if one is showing.
                if (JsonObjectPostRequest.progressDialog != null) {
                    if (JsonObjectPostRequest.progressDialog.isShowing()) {
                        JsonObjectPostRequest.progressDialog.dismiss();
                    }
                }
            }
        }, map, false);
        queue.add(jsonObjectPostRequest);
    }

    //判断是否需要办理
    private void getIsHandle() {
        // Third request, queued by getAuditIndex's success. It reads the counts and tools from
        // MYINDEX and rebuilds the personnel grid. Both success and failure stop the refresh
        // spinner, and a network failure shows no toast.
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(context, Interfaces.MYINDEX, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    refreshView.setRefreshing(false);
                    JSONObject js = jsonObject.optJSONObject("data");
                    JSONArray array = js.optJSONArray("tool");
                    rule = js.optInt("rule");
                    contract = js.optInt("contract");
                    notice = js.optInt("notice");
                    certificate = js.optInt("certificate");
                    reports = js.optInt("reports");
                    for (int i = 0; i < array.length(); i++) {
                        ToolBean info = new ToolBean().getToolBeanData(array.optJSONObject(i));
                        toolBeen.add(info);
                    }
                    // The five personnel tiles are fixed; only the third argument comes from the
                    // reply, and 个人信息 always gets 0. Their ids 0 to 4 are the cases of the
                    // personnel click handler.
                    personnelManagementData.clear();
                    personnelManagementData.add(new GstBean("我的合同", R.drawable.employee_labor_contract, contract, 0));
                    personnelManagementData.add(new GstBean("证书证明", R.drawable.employee_certificate, certificate, 1));
                    personnelManagementData.add(new GstBean("个人信息", R.drawable.employee_basic_information, 0, 2));
                    personnelManagementData.add(new GstBean("通知", R.drawable.employee_notice, notice, 3));
                    personnelManagementData.add(new GstBean("规章制度", R.drawable.employee_rule_details, rule, 4));
                    personnelManagmentAdpater = new PririNoAdapter(personnelManagementData, context);
                    personnelManagementGrid.setAdapter(personnelManagmentAdpater);
                } else {
                    refreshView.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refreshView.setRefreshing(false);
            }
        }, map, false);
        queue.add(jsonObjectPostRequest);
    }

    private PririNoApplyAdapter adapter;

    /**
     * Last request, queued together with getIsHandle. It builds the approval tiles from this staff
     * member's approval ids and the switch list set by getAuditIndex, limits the grid to eight
     * tiles, and shows or hides the section. A non-200 reply only shows a toast and leaves
     * dataApply and the grid as they were.
     */
    private void getStaffApproval(String staffId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        JsonObjectPostRequest jsonObjectPostRequest = new JsonObjectPostRequest(context, Interfaces.GETSTAFFAPPROVAL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    approvalId = new ApprovalId().getApprovalId(jsonObject.optJSONObject("data"));
                    applyData.clear();
                    dataApply.clear();
                    // Each tile needs its company switch and a nonzero approval id for this staff
                    // member. 补卡 also needs attendance and effect above 0 from the audit reply,
                    // and is built with 0 where the other tiles pass their approval id. The
                    // leading numbers 0 to 13 and 15 are the cases the approval click handler
                    // switches on.
                    if (attendance > 0 && effect > 0 && switchList.getAttendance_on() != 0 && approvalId.getRefill_approval() != 0) {
                        applyData.add(new ApplyLogo(0, "补卡", R.drawable.refill_card_logo_new, 0));
                    }
                    if (switchList.getLeave_on() != 0 && approvalId.getLeave_approval() != 0) {
                        applyData.add(new ApplyLogo(1, "请假", R.drawable.leave_logo_new, approvalId.getLeave_approval()));
                    }
                    if (switchList.getOvertime_on() != 0 && approvalId.getOvertime_approval() != 0) {
                        applyData.add(new ApplyLogo(2, "加班", R.drawable.overtime_logo_new, approvalId.getOvertime_approval()));
                    }
                    if (switchList.getEvection_on() != 0 && approvalId.getBusiness_trip_approval() != 0) {
                        applyData.add(new ApplyLogo(3, "出差",R.drawable.business_trip_new_logo, approvalId.getBusiness_trip_approval()));
                    }
                    if (switchList.getOutwork_on() != 0 && approvalId.getOutwork_approval() != 0) {
                        applyData.add(new ApplyLogo(4, "外勤", R.drawable.outwork_logo_new, approvalId.getOutwork_approval()));
                    }
                    if (switchList.getReimbursement_on() != 0 && approvalId.getReimbursement_approval() != 0) {
                        applyData.add(new ApplyLogo(5, "报销", R.drawable.reimbursement_logo_new, approvalId.getReimbursement_approval()));
                    }
                    if (switchList.getDeduct_on() != 0 && approvalId.getDeduct_approval() != 0) {
                        applyData.add(new ApplyLogo(6, "提成", R.drawable.deduce_logo_new, approvalId.getDeduct_approval()));
                    }
                    if (switchList.getPayment_on() != 0 && approvalId.getPay_approval() != 0) {
                        applyData.add(new ApplyLogo(7, "支付", R.drawable.pay_logo_new, approvalId.getPay_approval()));
                    }
                    if (switchList.getGoods_on() != 0 && approvalId.getGoods_approval() != 0) {
                        applyData.add(new ApplyLogo(8, "物品领用", R.drawable.goods_logo_new, approvalId.getGoods_approval()));
                    }
                    if (switchList.getBuy_on() != 0 && approvalId.getBuy_approval() != 0) {
                        applyData.add(new ApplyLogo(9, "采购", R.drawable.purchase_logo_new, approvalId.getBuy_approval()));
                    }
                    if (switchList.getRecruit_on() != 0 && approvalId.getRecruit_approval() != 0) {
                        applyData.add(new ApplyLogo(10, "招聘", R.drawable.recruit_logo_new, approvalId.getRecruit_approval()));
                    }
                    if (switchList.getAdvance_on() != 0 && approvalId.getAdvance_approval() != 0) {
                        applyData.add(new ApplyLogo(11, "预支", R.drawable.advance_logo_new, approvalId.getAdvance_approval()));
                    }
                    if (switchList.getSeal_on() != 0 && approvalId.getSeal_approval() != 0) {
                        applyData.add(new ApplyLogo(12, "用章", R.drawable.seal_logo_new, approvalId.getSeal_approval()));
                    }
                    if (switchList.getTransfer_on() != 0 && approvalId.getSelf_transfer_approval() != 0) {
                        applyData.add(new ApplyLogo(13, "自愿调岗", R.drawable.transform_logo_new, approvalId.getSelf_transfer_approval()));
                    }
                    if (switchList.getResign_on() != 0 && approvalId.getResign_approval() != 0) {
                        applyData.add(new ApplyLogo(15, "辞职", R.drawable.resignation_logo_new, approvalId.getResign_approval()));
                    }
                    // With more than seven tiles, the grid shows the first seven plus a 其他 tile,
                    // eight in all. Example: nine tiles show positions 0 to 6 and 其他, and the last
                    // two are not in dataApply. With seven or fewer, all are shown and there is no
                    // 其他 tile.
                    if (applyData.size() > 7) {
                        for (int i = 0; i < applyData.size(); i++) {
                            if (i < 7) {
                                // dataApply is appended to, not replaced, so each load relies on
                                // the clearing done at the start of this response.
                                dataApply.add(applyData.get(i));
                            }
                        }
                        // Type 16 is the 其他 tile; the click handler opens ApplyActivity for it
                        // instead of a list screen.
                        dataApply.add(new ApplyLogo(16, "其他", R.drawable.other_logo_new, 0));
                        adapter = new PririNoApplyAdapter(dataApply, context);
                        approvalGrid.setAdapter(adapter);
                    } else {
                        for (int i = 0; i < applyData.size(); i++) {
                            dataApply.add(applyData.get(i));
                        }
                        adapter = new PririNoApplyAdapter(dataApply, context);
                        approvalGrid.setAdapter(adapter);
                    }
                    // Visibility follows applyData, the full list, so the section shows whenever
                    // at least one tile qualifies.
                    if (applyData.size() > 0) {
                        approvalLl.setVisibility(View.VISIBLE);
                    } else {
                        approvalLl.setVisibility(View.GONE);
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure here also stops the spinner, which getIsHandle may already
                // have stopped.
                refreshView.setRefreshing(false);
            }
        }, map, false);
        queue.add(jsonObjectPostRequest);
    }

    @Override
    protected void setClick() {
        // Banner clicks go to onClick below, and a pull on refreshView calls onRefresh.
        isFinishEmployee.setOnClickListener(this);
        refreshView.setOnRefreshListener(this);
        personnelManagementGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the tile's id, which matches its position because getIsHandle
                // always adds the five tiles in id order.
                switch (personnelManagementData.get(position).getId()) {
                    case 0:
                        intent = new Intent(context, NewMyLaborActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(context, CertificateSupplementActivity.class);
                        intent.putExtra("staff_id", staffId);
                        intent.putExtra("company_id", companyId);
                        startActivity(intent);
                        break;
                    case 2:
                        // While informartion_type is 1 the tile only shows a toast, and the nested
                        // check means only the value 0 opens InformationCorrectedActivity.
                        if (informartion_type == 1) {
                            showToast("请先通过入职材料审核");
                        } else {
                            if (informartion_type == 0) {
                                intent = new Intent(context, InformationCorrectedActivity.class);
                                intent.putExtra("name", name);
                                intent.putExtra("card_num", cardNumber);
                                intent.putExtra("staff_id", staffId);
                                intent.putExtra("company_id", companyId);
                                intent.putExtra("type", type);
                                startActivity(intent);
                            }
                        }
                        break;
                    case 3:
                        intent = new Intent(context, EmployeeNoticeListActivity.class);
                        intent.putExtra("staff_id", staffId);
                        intent.putExtra("company_id", companyId);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(context, RulesRegulationActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        otherGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index otherData, the list the adapter shows, and the stored id picks
                // the screen. department_id comes from getStaffInfo and is null until its first
                // success.
                switch (otherData.get(position).getId()) {
                    case 0:
                        intent = new Intent(context, AddressBookActivity.class);
                        intent.putExtra("company_id", companyId);
                        intent.putExtra("department_id", department_id);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(context, InvoiceHelperActivity.class);
                        intent.putExtra("company_id", companyId);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, PayrollListActivity.class);
                        intent.putExtra("staff_id", staffId);
                        intent.putExtra("company_id", companyId);
                        intent.putExtra("name", name);
                        intent.putExtra("departmentName", departmentName);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(context, InjuryActivity.class);
                        intent.putExtra("injuryTime", injuryTime);
                        intent.putExtra("applyTime", applyTime);
                        intent.putExtra("layoffTime", layoffTime);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(context, OccupationalDiseasesActivity.class);
                        intent.putExtra("diagnoseTime", occupationaldiagnoseTime);
                        intent.putExtra("applyTime", occupationalapplyTime);
                        intent.putExtra("layoffTime", occupationallayoffTime);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(context, OrganizationalStructureActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("companyName", companyName);
                        intent.putExtra("architecture", architecture);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(context, NewReportActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("staffName", name);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                }
            }
        });
        reporterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tile ids 0, 1 and 2 open the list with type 1, 2 and 3. This listener is set
                // even though the report section is hidden after each load.
                switch (reporterData.get(position).getId()) {
                    case 0:
                        intent = new Intent(context, ReporterListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(context, ReporterListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, ReporterListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                        break;
                }
            }
        });
        approvalGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataApply, the shown list, not applyData. Each list case opens
                // ApplyListActivity with the tile's id as a string and an applyType taken from the
                // tile's type.
                switch (dataApply.get(position).getType()) {
                    case 0:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 0);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 1);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 2);
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 3);
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 4);
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 5);
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 6);
                        startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 7);
                        startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 8);
                        startActivity(intent);
                        break;
                    case 9:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 9);
                        startActivity(intent);
                        break;
                    case 10:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 10);
                        startActivity(intent);
                        break;
                    case 11:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 11);
                        startActivity(intent);
                        break;
                    case 12:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 12);
                        startActivity(intent);
                        break;
                    case 13:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 13);
                        startActivity(intent);
                        break;
                    // The resignation tile is stored as type 15, but ApplyListActivity receives
                    // applyType 14.
                    case 15:
                        intent = new Intent(context, ApplyListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("name", name);
                        intent.putExtra("approvalId", "" + dataApply.get(position).getId());
                        intent.putExtra("applyType", 14);
                        startActivity(intent);
                        break;
                    case 16:
                        // The 其他 tile opens ApplyActivity, which receives the card number and
                        // department_id instead of an approval id.
                        intent = new Intent(context, ApplyActivity.class);
                        intent.putExtra("card_num", cardNumber);
                        intent.putExtra("name", name);
                        intent.putExtra("staffId", "" + staffId);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("departmentId", department_id);
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Here only the banner is handled: aduit_type, set
        // by isAuditFinish, chooses between a wait toast and the correction screen, and any other
        // value does nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.employee_status_rl:
                if (aduit_type == 0) {
                    showToast("请等待单位审核");
                } else if (aduit_type == 1) {
                    //补正材料页面
                    intent = new Intent(context, RefillPostMaterialActivity.class);
                    // The ids are sent as strings; because of the concatenation, a null id would
                    // arrive as the text "null".
                    intent.putExtra("staff_id", "" + staffId);
                    intent.putExtra("company_id", "" + companyId);
                    intent.putExtra("type",type);
                    intent.putExtra("name",name);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Turned on explicitly because onRefresh also runs from onResume, where no pull gesture
        // has started the spinner; the chain's replies turn it off.
        refreshView.setRefreshing(true);
        // Both flags restart at 0, so the new audit reply alone decides whether the 个人信息 tile is
        // blocked.
        informationStepSeen = 0;
        informartion_type = 0;
        // The FinishSign preferences are emptied on every refresh.
        SharedPreferences sp = context.getSharedPreferences("FinishSign", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
        // EmployeeDatas is a different file from the EmployeeData read in initView. A nonzero
        // statuss or steps value there replaces the cached field and stays for later refreshes.
        // Example: statuss "1" sets status to "1", so isAuditFinish treats the employee as
        // onboarded. Non-numeric text makes Integer.valueOf throw.
        SharedPreferences employeeDatas = context.getSharedPreferences("EmployeeDatas", Context.MODE_PRIVATE);
        finish_status = employeeDatas.getString("statuss", "0");
        finish_steps = employeeDatas.getString("steps", "0");
        if (Integer.valueOf(finish_steps) != 0) {
            steps = finish_steps;
        }
        if (Integer.valueOf(finish_status) != 0) {
            status = finish_status;
        }
        //清空上次的数据
        toolBeen.clear();
        // isAuditFinish appends to datas and judges the banner by its size, so it must be empty
        // before the audit reply arrives. Clearing here covers the case where getStaffInfo fails
        // and never clears it.
        datas.clear();
        getStaffInfo();
    }

}
