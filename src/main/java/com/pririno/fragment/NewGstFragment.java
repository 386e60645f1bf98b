/*
 * Home screen that shows the employee's name, an onboarding-status banner and a grid of feature
 * tiles, each of which opens another screen. Identity values come from SharedPreferences in
 * initView. Every resume triggers onRefresh, which clears the lists and runs three POST requests
 * in a chain: staff info, then induction audit status, then the tool list. Each request starts
 * only after the previous one returns code 200. The audit reply sets the banner and the flags that
 * gate some clicks, and the tool reply rebuilds the tile list that the adapter shares. Tile clicks
 * dispatch on each tile's id and open activities with the stored ids as extras.
 */
package com.pririno.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.activity.AddressBookActivity;
import com.pririno.activity.ApplyActivity;
import com.pririno.activity.CertificateSupplementActivity;
import com.pririno.activity.EmployeeNoticeListActivity;
import com.pririno.activity.EmployeeRulesActivity;
import com.pririno.activity.InformationCorrectedActivity;
import com.pririno.activity.InvoiceHelperActivity;
import com.pririno.activity.MyLaborActivity;
import com.pririno.activity.NewLoginActivity;
import com.pririno.activity.PayrollListActivity;
import com.pririno.activity.RefillPostMaterialActivity;
import com.pririno.activity.ReporterListActivity;
import com.pririno.activity.SetNewEmployeePwsActivity;
import com.pririno.adapter.NewGstAdapter;
import com.pririno.base.BaseFragment;
import com.pririno.bean.GstBean;
import com.pririno.bean.ToolBean;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class NewGstFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NewGstAdapter.SetOnClick {

    private TextView employee_name;//用户名
    private NewGstAdapter adapter;//适配器
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * then notifyDataSetChanged redraws it; the fourth GstBean argument is the tile id that
     * onClick(int) switches on.
     */
    private ArrayList<GstBean> data = new ArrayList<>();//数据源
    private String staffId;//员工id
    private String companyId;//公司id
    private String type;
    private String cardNumber;//身份证号
    private String name;//员工姓名
    private Intent intent;//跳转
    private String status;
    private String steps;
    private String finish_steps;//步骤
    private String finish_status;//状态
    private RelativeLayout isFinishEmployee;//入职状态提示栏
    private GridView gstGridView;//九宫格
    private TextView employeeStatus;//文字提醒
    private ImageView employeePoint;//小红点
    /**
     * Starts at 0 and is only changed by the induction reply, so a banner click before any reply
     * shows the waiting toast.
     */
    private int aduit_type;//0入职资料审核中,1需补正入职材料
    private PopupWindow window;
    /**
     * Reset to 0 on every refresh; it becomes 1 only when the induction reply lists step 2 and
     * audit is not 4, and while it is 1 the personal-info tile shows a toast instead of opening.
     */
    private int informartion_type;//1待处理且审核步骤为2,不能点击
    private int step2Flag, audit;//step2Flag:步骤中含2时为1;audit:入职审核状态,4为审核完成
    /**
     * Tool entries from the index reply; each entry of type 1 to 4 adds one optional tile, so the
     * list must be cleared before every request or tiles would repeat.
     */
    private ArrayList<ToolBean> toolBeen = new ArrayList<>();
    /**
     * Step numbers from the induction reply; non-empty means the banner asks for corrected
     * materials rather than saying review is in progress.
     */
    private ArrayList<Integer> datas = new ArrayList<>();//需补正的步骤
    /**
     * Set from the staff-info reply and only used as an extra for the address book tile.
     */
    private String department_id;
    /**
     * These five counts come from the index reply and become the third GstBean argument of their
     * tiles; optInt yields 0 when a key is absent.
     */
    private int rule;
    private int contract;
    private int notice;
    private int certificate;
    private int reports;
    private String companyName;
    private String departmentName;
    private RefreshView refreshView;
    private String password;

    @Override
    protected void initView() {
        // The layout must be added before any findViewById call below, or the lookups find
        // nothing.
        addView(R.layout.fragment_gst);
        gstGridView = (GridView) findViewById(R.id.gst_gv);
        // Defaults of "0" matter for status and steps because the induction reply parses them with
        // Integer.valueOf; an empty default would not parse.
        SharedPreferences preferences = context.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        companyId = preferences.getString("company_id", "");
        staffId = preferences.getString("staff_id", "");
        name = preferences.getString("name", "");
        status = preferences.getString("status", "0");
        steps = preferences.getString("steps", "0");
        companyName = preferences.getString("company_name", "");
        type = preferences.getString("type", "0");
        cardNumber = preferences.getString("id", "0");
        departmentName = preferences.getString("department_name", "");
        employee_name = (TextView) findViewById(R.id.employee_name);
        employee_name.setText(name);
        refreshView = (RefreshView) findViewById(R.id.refresh);
        isFinishEmployee = (RelativeLayout) findViewById(R.id.employee_status_rl);
        employeeStatus = (TextView) findViewById(R.id.employee_status);
        employeePoint = (ImageView) findViewById(R.id.employee_status_point);
        // The fragment itself is passed as the adapter's click callback, which lands in
        // onClick(int).
        adapter = new NewGstAdapter(data, context, this);
        gstGridView.setAdapter(adapter);
        // The password is kept in a separate preferences file; when it equals a fixed preset
        // value, the change-password popup is shown once per view creation.
        password = context.getSharedPreferences("PASSWORD", Context.MODE_PRIVATE).getString("password", "");
        if (password.equals("123456")) {
            showChangePasswordPrompt();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The 100 ms delay runs onRefresh after each resume, so returning from any opened screen
        // reloads status, badges and tiles.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                /** 刷新*/
                onRefresh();
            }
        }, 100);
    }

    /**
     * Builds a full-screen popup over a translucent dark background with two actions: dismiss, or
     * open the new-password screen.
     */
    private void showChangePasswordPrompt() {
        //引入窗口配置文件
        View view = ((LayoutInflater) getActivity().getSystemService(context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.show_pwd, null);
        //创建PopupWindow对象
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setOutsideTouchable(true);
        final View anchor = getActivity().getWindow().getDecorView();
        // Showing is posted to the decor view's queue so it runs after the current pass, once the
        // activity window can host the popup.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }
        });
        //设置背景颜色
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Returning false leaves touches unconsumed, so the buttons inside still get their clicks.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        TextView resign_cancel = (TextView) view.findViewById(R.id.personal_resign_cancel);
        TextView resign_look = (TextView) view.findViewById(R.id.personal_resign_look);
        resign_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only when showing, so a second tap does nothing.
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        });
        resign_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password screen first, then closes the popup.
                jumpTo(SetNewEmployeePwsActivity.class);
                window.dismiss();
            }
        });
    }

    @Override
    protected void setClick() {
        refreshView.setOnRefreshListener(this);
        // The banner click is routed to this fragment's onClick(View), where only the banner id is
        // handled.
        isFinishEmployee.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.employee_status_rl:
                // With aduit_type 0 only a toast appears; with 1 the material-refill screen opens
                // with staff, company, type and name; any other value does nothing.
                if (aduit_type == 0) {
                    showToast("请等待单位审核");
                } else if (aduit_type == 1) {
                    intent = new Intent(context, RefillPostMaterialActivity.class);
                    intent.putExtra("staff_id", staffId + "");
                    intent.putExtra("company_id", companyId + "");
                    intent.putExtra("type", type);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The spinner is cleared by a successful audit or tool reply, or by a failed tool request;
        // other outcomes leave it running.
        refreshView.setRefreshing(true);
        // Both flags are reset before the requests so a step-2 state from an earlier refresh does
        // not linger when the new reply lacks it.
        step2Flag = 0;
        informartion_type = 0;
        // A second preferences file, distinct from EmployeeData, may hold newer status and steps
        // values that override the ones read in initView.
        SharedPreferences datasPreferences = context.getSharedPreferences("EmployeeDatas", Context.MODE_PRIVATE);
        finish_status = datasPreferences.getString("statuss", "0");
        finish_steps = datasPreferences.getString("steps", "0");
        // The override applies only when the stored value parses to a non-zero number: "3"
        // replaces steps with "3", while "0" keeps the previous value.
        if ((Integer.valueOf(finish_steps) == 0 ? "0" : finish_steps) != "0") {
            steps = finish_steps;
        }
        if ((Integer.valueOf(finish_status) == 0 ? "0" : finish_status) != "0") {
            status = finish_status;
        }
        // All three lists are emptied and the grid is redrawn empty, because the replies append to
        // datas and toolBeen rather than replacing them.
        data.clear();
        toolBeen.clear();
        datas.clear();
        adapter.notifyDataSetChanged();
        // Only the first request is started here; the later ones are started from the success
        // handlers.
        getStaffInfo();
    }

    /**
     * 获取工具列表及未处理数量
     */
    private void getIsHandle() {
        Map<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.MYINDEX, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    refreshView.setRefreshing(false);
                    // Cleared again on arrival so the tile list holds just this reply's tiles.
                    data.clear();
                    JSONObject js = jsonObject.optJSONObject("data");
                    JSONArray array = js.optJSONArray("tool");
                    rule = js.optInt("rule");
                    contract = js.optInt("contract");
                    notice = js.optInt("notice");
                    certificate = js.optInt("certificate");
                    reports = js.optInt("reports");
                    for (int i = 0; i < array.length(); i++) {
                        toolBeen.add(new ToolBean().getToolBeanData(array.optJSONObject(i)));
                    }
                    // Tile order is fixed: approval, notice, payroll, rules, invoice helper,
                    // personal info, contract, certificate, address book, daily report. Payroll,
                    // invoice, address book and report appear only for tool types 3, 2, 1 and 4.
                    // For example, tools of types [1, 4] give ids 0, 1, 3, 5, 6, 7, 8 and 9, which
                    // is eight tiles.
                    data.add(new GstBean("审批", R.drawable.employee_resign, 0, 0));
                    data.add(new GstBean("通知", R.drawable.employee_notice, notice, 1));
                    // One payroll tile is added per type-3 entry, so two such entries would
                    // produce two identical tiles; the same holds for the other optional loops.
                    for (int i = 0; i < toolBeen.size(); i++) {
                        if (toolBeen.get(i).getType() == 3) {
                            data.add(new GstBean("工资单", R.drawable.payroll_icon, 0, 2));
                        }
                    }
                    data.add(new GstBean("规章制度", R.drawable.employee_rule_details, rule, 3));
                    for (int i = 0; i < toolBeen.size(); i++) {
                        if (toolBeen.get(i).getType() == 2) {
                            data.add(new GstBean("发票助手", R.drawable.invoice_helper, 0, 4));
                        }
                    }
                    data.add(new GstBean("个人信息", R.drawable.employee_basic_information, 0, 5));
                    data.add(new GstBean("我的合同", R.drawable.employee_labor_contract, contract, 6));
                    data.add(new GstBean("证书证明", R.drawable.employee_certificate, certificate, 7));
                    for (int i = 0; i < toolBeen.size(); i++) {
                        if (toolBeen.get(i).getType() == 1) {
                            data.add(new GstBean("通讯录", R.drawable.address_book_icon, 0, 8));
                        }
                    }
                    for (int i = 0; i < toolBeen.size(); i++) {
                        if (toolBeen.get(i).getType() == 4) {
                            data.add(new GstBean("日报", R.drawable.report_logo, reports, 9));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                refreshView.setRefreshing(false);
                // The progress dialog is a static field shared by all requests, so it is closed
                // here if still visible.
                if ((JsonObjectPostRequest.progressDialog != null) && (JsonObjectPostRequest.progressDialog.isShowing())) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    /**
     * 获取入职审核状态
     */
    private void getIsFinish() {
        Map<String, String> map = new HashMap<>();
        map.put("staff_id", staffId + "");
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.INDUCTION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    refreshView.setRefreshing(false);
                    // Per the field comment, an audit value of 4 means onboarding review is
                    // complete; it is compared against 0, 1 to 3, and 4 or more below.
                    audit = jsonObject.optJSONObject("data").optInt("audit");
                    // Each listed step is appended to datas, and any step equal to 2 raises both
                    // flags; with an empty array datas stays empty and both flags keep their reset
                    // value of 0.
                    if (jsonObject.optJSONObject("data").optJSONArray("step").length() > 0) {
                        for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("step").length(); i++) {
                            datas.add(jsonObject.optJSONObject("data").optJSONArray("step").optJSONObject(i).optInt("step"));
                            if (jsonObject.optJSONObject("data").optJSONArray("step").optJSONObject(i).optInt("step") == 2) {
                                informartion_type = 1;
                                step2Flag = 1;
                            }
                        }
                        // After the loop, informartion_type becomes 0 if audit is 4 and otherwise
                        // equals step2Flag. For example, steps [1, 2] with audit 2 give 1, and the
                        // same steps with audit 4 give 0.
                        if (audit == 4) {
                            informartion_type = 0;
                        } else if (audit != 4) {
                            if (step2Flag == 1) {
                                informartion_type = 1;
                            } else {
                                informartion_type = 0;
                            }
                        }
                    }
                    // The banner is only handled when status is 1 or steps exceed 4. Audit of 4 or
                    // more hides it, while audit 0 or 1 to 3 shows it with text chosen by datas.
                    // For example, status "1", audit 2 and datas [3] give the correction text, the
                    // red dot and aduit_type 1. Outside these cases the banner keeps its previous
                    // visibility.
                    if ((Integer.valueOf(status.trim()) == 1 || Integer.valueOf(steps.trim()) > 4) && audit >= 4) {
                        isFinishEmployee.setVisibility(View.GONE);
                    } else if ((Integer.valueOf(status.trim()) == 1 || Integer.valueOf(steps.trim()) > 4) && audit == 0) {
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
                    // Tools are fetched only after the audit reply, so the flags and banner are
                    // set before the grid is rebuilt; a failed or non-200 audit reply ends the
                    // chain with the grid empty.
                    getIsHandle();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if ((JsonObjectPostRequest.progressDialog != null) && (JsonObjectPostRequest.progressDialog.isShowing())) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    /**
     * 获取部门id
     */
    private void getStaffInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("company_id", companyId);
        map.put("staff_id", staffId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETSTAFFINFO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // The department id is kept only for the address book extra; a missing key
                    // gives an empty string from optString.
                    department_id = jsonObject.optJSONObject("data").optJSONObject("staff").optString("department_id");
                    getIsFinish();
                } else {
                    // Any non-200 staff reply writes type 0 to the SWITCHTYPE file and commits
                    // synchronously before opening login, and the chain stops here.
                    SharedPreferences preferences = context.getSharedPreferences("SWITCHTYPE", Context.MODE_PRIVATE);
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("type", 0);
                    editor.commit();
                    jumpTo(NewLoginActivity.class);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if ((JsonObjectPostRequest.progressDialog != null) && (JsonObjectPostRequest.progressDialog.isShowing())) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    @Override
    public void onClick(int position) {
        // The switch uses the tile id rather than the position because optional tiles shift
        // positions; without a payroll tile, position 2 holds the rules tile with id 3.
        switch (data.get(position).getId()) {
            case 0:
                // Extra keys differ between targets, for example staffId here and staff_id for
                // notices, so each block uses the spelling its target is given.
                intent = new Intent(context, ApplyActivity.class);
                intent.putExtra("card_num", cardNumber);
                intent.putExtra("name", name);
                intent.putExtra("staffId", staffId + "");
                intent.putExtra("companyId", companyId);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(context, EmployeeNoticeListActivity.class);
                intent.putExtra("staff_id", staffId);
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
                intent = new Intent(context, EmployeeRulesActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(context, InvoiceHelperActivity.class);
                intent.putExtra("company_id", companyId);
                startActivity(intent);
                break;
            case 5:
                // The block set by the audit reply applies only to this tile; the other tiles open
                // whatever the audit state is.
                if (informartion_type == 1) {
                    showToast("请先通过入职材料审核");
                } else {
                    intent = new Intent(context, InformationCorrectedActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("card_num", cardNumber);
                    intent.putExtra("staff_id", staffId);
                    intent.putExtra("company_id", companyId);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
            case 6:
                intent = new Intent(context, MyLaborActivity.class);
                startActivity(intent);
                break;
            case 7:
                intent = new Intent(context, CertificateSupplementActivity.class);
                intent.putExtra("staff_id", staffId);
                intent.putExtra("company_id", companyId);
                startActivity(intent);
                break;
            case 8:
                intent = new Intent(context, AddressBookActivity.class);
                intent.putExtra("company_id", companyId);
                // The department id is null if no staff reply has succeeded yet, because it is
                // only set in that reply.
                intent.putExtra("department_id", department_id);
                startActivity(intent);
                break;
            case 9:
                // The report list takes camelCase keys, like the approval screen, together with
                // the employee name.
                intent = new Intent(context, ReporterListActivity.class);
                intent.putExtra("companyId", companyId);
                intent.putExtra("staffId", staffId);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
        }
    }

}
