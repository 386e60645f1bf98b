/*
 * Builds the employee home screen from employee fields cached in SharedPreferences and refreshes
 * it from the server whenever the fragment resumes or is swiped. Each refresh queues three
 * independent POST requests. One fetches staff details for department_id, or forces a return to
 * login on failure. One reads the onboarding-material audit, which drives the status row and two
 * click-gating flags. One reads badge counts and a tool list, which showToolSlots spreads over
 * three shortcut slots. onClick then routes taps using the fields those responses last wrote, so
 * the meaning of a tap can change between refreshes.
 */
package com.pririno.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.pririno.activity.EmployeeSettingsActivity;
import com.pririno.activity.InformationCorrectedActivity;
import com.pririno.activity.InvoiceHelperActivity;
import com.pririno.activity.MyLaborActivity;
import com.pririno.activity.NewLoginActivity;
import com.pririno.activity.PayrollListActivity;
import com.pririno.activity.RefillPostMaterialActivity;
import com.pririno.activity.ReporterListActivity;
import com.pririno.activity.SetNewEmployeePwsActivity;
import com.pririno.base.BaseApplication;
import com.pririno.base.BaseFragment;
import com.pririno.bean.ToolBean;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.PxToDp;
import com.pririno.view.RefreshView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

//员工端默认页面
public class GstFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private ImageView settings;//设置
    private ImageView point1;//平日劳动合同
    private ImageView point2;//政策和通知
    private ImageView point3;//证书补充
    private ImageView point4;//公司规章制度
    private RelativeLayout employee_status_rl;//入职材料
    private RelativeLayout rl;
    private TextView employee_name;//名字
    private TextView approval_attendance;//审批考勤
    private ImageView employee_status_point;//一个小点
    private TextView employee_status;//入职材料的文字
    private TextView attendance_work;//考勤打卡/工资单
    private com.pririno.view.RefreshView refresh_view;//滑动事件
    /**
     * Filled in initViews from tvIds in the same order, so textView[i] is the view for tvIds[i];
     * both arrays hold six entries.
     */
    private TextView[] textView = new TextView[6];
    /**
     * Only the pairing with textView depends on this order; onClick dispatches on the view id, not
     * the index.
     */
    private int[] tvIds = new int[]{R.id.employee_labor_contract, R.id.employee_notice, R.id.employee_certificate,
            R.id.employee_basic_information, R.id.employee_rule_details, R.id.employee_resign};
    /**
     * Assigned only by showChangePasswordPrompt; the popup's two button handlers read it to
     * dismiss the window.
     */
    private PopupWindow window;
    private String card_number;//身份证号
    private String name;//名字
    private String status;//员工状态
    /**
     * status and steps are parsed with Integer.valueOf after trim in getInductionAudit, so
     * whatever is cached here must be a decimal integer string.
     */
    private String steps;///员工步骤
    private String departmentName;///员工部门
    /**
     * Read in onRefresh from the separate EmployeeDatas file; a non-zero value replaces status
     * before the audit response is evaluated.
     */
    private String finish_status;//员工状态
    /**
     * Same rule as finish_status: a non-zero value replaces steps on each refresh.
     */
    private String finish_steps;//员工步骤
    private String company_id;//公司id
    private String company_name;
    private String staff_id;//个人id
    private String department_id;
    private String type;//员工类型
    private String password;
    /**
     * getInductionAudit sets this. 0 means waiting for review, 1 means material needs correcting.
     */
    private int audit;
    /**
     * Starts at 0, so tapping the status row before the first audit response only shows the wait
     * message.
     */
    private int aduit_type = 0;
    /**
     * Step numbers from the latest audit response; its size picks between the "under review" text
     * and the "correct material" text.
     */
    private ArrayList<Integer> data = new ArrayList<>();
    private Intent intent;
    /**
     * 1 blocks the information-correction entry in onClick; onRefresh resets it to 0 before each
     * audit request.
     */
    private int informartion_type = 0;
    private TextView invoice_helper;
    private TextView address_book;
    /**
     * 1 means the single tool slot is the address book, 2 means it is invoices; onClick reads it
     * only when tool_size is 1.
     */
    private int text_type = 0;
    /**
     * Cleared and rebuilt on every successful getMessage response, so it always holds only the
     * latest tool list.
     */
    private ArrayList<ToolBean> toolBeen = new ArrayList<>();
    /**
     * Records which branch showToolSlots took: 0 for no tools, 1 for one tool, 2 for two or more.
     */
    private int tool_size = 0;
    /**
     * Set to 1 when any audit step equals 2; it survives the loop so the audit-4 check below can
     * decide informartion_type.
     */
    private int hasInformationStep = 0;
    /**
     * The payroll slot is placed, and payroll taps are honoured, only while this is greater than
     * zero.
     */
    private int isPayroll = 0;//工资单

    @Override
    protected void initView() {
        // The layout must be inflated first, because every findViewById below looks inside it.
        addView(R.layout.activity_new_employee_details);
        // Registers the hosting activity with the application object.
        BaseApplication.getInstance().addActivity(getActivity());
        initViews();
        // setClick attaches a listener to this view, so it must be assigned before setClick runs.
        attendance_work = (TextView) findViewById(R.id.attendance_work);
        // Empty string when no password has been stored.
        SharedPreferences mSharedPreferences = context.getSharedPreferences("PASSWORD", Context.MODE_PRIVATE);
        password = mSharedPreferences.getString("password", "");
    }

    //控件相关
    private void initViews() {
        // Numeric fields default to "0", so an empty cache still parses to 0 later; company_name
        // and department_name default to an empty string.
        SharedPreferences mSharedPreferences_employee = context.getSharedPreferences("EmployeeData", Activity.MODE_PRIVATE);
        company_name = mSharedPreferences_employee.getString("company_name", "");
        name = mSharedPreferences_employee.getString("name", "0");
        card_number = mSharedPreferences_employee.getString("id", "0");
        status = mSharedPreferences_employee.getString("status", "0");
        steps = mSharedPreferences_employee.getString("steps", "0");
        company_id = mSharedPreferences_employee.getString("company_id", "0");
        staff_id = mSharedPreferences_employee.getString("staff_id", "0");
        type = mSharedPreferences_employee.getString("type", "0");
        departmentName = mSharedPreferences_employee.getString("department_name", "");
        settings = (ImageView) findViewById(R.id.new_employee_settings);
        employee_status_rl = (RelativeLayout) findViewById(R.id.employee_status_rl);
        employee_name = (TextView) findViewById(R.id.employee_name);
        employee_status_point = (ImageView) findViewById(R.id.employee_status_point);
        employee_status = (TextView) findViewById(R.id.employee_status);
        // Each of the six entries uses this fragment as its listener, and onClick tells them apart
        // by id.
        for (int i = 0; i < tvIds.length; i++) {
            textView[i] = (TextView) findViewById(tvIds[i]);
            textView[i].setOnClickListener(this);
        }
        invoice_helper = (TextView) findViewById(R.id.invoice_helper);
        address_book = (TextView) findViewById(R.id.address_book);
        point1 = (ImageView) findViewById(R.id.point1);
        point2 = (ImageView) findViewById(R.id.point2);
        point3 = (ImageView) findViewById(R.id.point3);
        point4 = (ImageView) findViewById(R.id.point4);
        // The name comes only from the cache; no response in this class updates it.
        employee_name.setText(name);
        refresh_view = (RefreshView) findViewById(R.id.refresh_view);
        rl = (RelativeLayout) findViewById(R.id.rl);
        approval_attendance = (TextView) findViewById(R.id.approval_attendance);


    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setClick() {
        settings.setOnClickListener(this);
        employee_status_rl.setOnClickListener(this);
        refresh_view.setOnRefreshListener(this);
        invoice_helper.setOnClickListener(this);
        address_book.setOnClickListener(this);
        attendance_work.setOnClickListener(this);
        approval_attendance.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted 100 ms later to the current thread's looper. Because this runs on every resume,
        // returning from any screen opened by onClick reloads all three requests.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);
    }

    //取值对比
    private void getMessage() {
        // Sends the cached company_id and staff_id to the index endpoint to get badge counts and
        // the tool list.
        final HashMap<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        JsonObjectPostRequest jsobObjectRequest = new JsonObjectPostRequest(context, Interfaces.MYINDEX,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Each count of 1 or more shows its badge and 0 hides it; for example
                        // notice 3 shows point2, while certificate 0 hides point3.
                        if (response.optInt("code") == 200) {
                            if (response.optJSONObject("data").optInt("rule") >= 1) {
                                point4.setVisibility(View.VISIBLE);
                            } else {
                                point4.setVisibility(View.GONE);
                            }
                            if (response.optJSONObject("data").optInt("contract") >= 1) {
                                point1.setVisibility(View.VISIBLE);
                            } else {
                                point1.setVisibility(View.GONE);
                            }
                            if (response.optJSONObject("data").optInt("notice") >= 1) {
                                point2.setVisibility(View.VISIBLE);
                            } else {
                                point2.setVisibility(View.GONE);
                            }
                            if (response.optJSONObject("data").optInt("certificate") >= 1) {
                                point3.setVisibility(View.VISIBLE);
                            } else {
                                point3.setVisibility(View.GONE);
                            }
                            // The response must carry data and a tool array; the list is cleared
                            // only after that array is read, then refilled in server order.
                            JSONArray jsonArray = response.optJSONObject("data").optJSONArray("tool");
                            toolBeen.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ToolBean toolBean = new ToolBean().getToolBeanData(jsonArray.optJSONObject(i));
                                toolBeen.add(toolBean);
                            }
                            // Runs only after toolBeen is rebuilt, so the slots always reflect
                            // this response.
                            showToolSlots();
                        } else {
                            // A non-200 code shows the server message and leaves the badges and
                            // tool slots as the previous refresh set them.
                            showToast(response.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the shared progress dialog is dismissed only if it exists and
                // is showing.
                showToast("网络异常");
                if (null != JsonObjectPostRequest.progressDialog) {
                    if (JsonObjectPostRequest.progressDialog.isShowing()) {
                        JsonObjectPostRequest.progressDialog.dismiss();
                    }
                }
            }
        }, map, false);
        // Queued asynchronously; Volley delivers the listener callbacks on the main thread, so
        // they can touch views directly.
        queue.add(jsobObjectRequest);
    }

    /**
     * Fills three slots in order — invoice_helper, address_book, attendance_work — from the tool
     * count. For example, two tools with payroll give invoices, address book, payroll. One tool of
     * type 1 without payroll gives only the address book in the first slot.
     */
    private void showToolSlots() {
        if (toolBeen.size() == 1) {
            // INVISIBLE rather than GONE keeps the slot's space, so the other slots stay in place.
            attendance_work.setVisibility(View.INVISIBLE);
            // A single tool of any type other than 1 or 2 changes neither text_type, tool_size nor
            // the first slot's label.
            if (toolBeen.get(0).getType() == 1) {
                text_type = 1;
                tool_size = 1;
                invoice_helper.setVisibility(View.VISIBLE);
                address_book.setVisibility(View.INVISIBLE);
                invoice_helper.setText("部门通讯录");
                //部门通讯录
                Drawable drawable = getResources().getDrawable(R.drawable.address_book_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                invoice_helper.setCompoundDrawables(null, drawable, null, null);
                // 10 dp converted to pixels for the gap between icon and label.
                invoice_helper.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(getActivity(), 10));

            } else if (toolBeen.get(0).getType() == 2) {
                text_type = 2;
                tool_size = 1;
                address_book.setVisibility(View.INVISIBLE);
                invoice_helper.setVisibility(View.VISIBLE);
                invoice_helper.setText("发票信息");
                //发票
                Drawable drawable = getResources().getDrawable(R.drawable.invoice_helper);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                invoice_helper.setCompoundDrawables(null, drawable, null, null);
                invoice_helper.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(getActivity(), 10));
            }
            // With one tool, payroll takes the second slot, which the branch above had hidden.
            if (isPayroll > 0) {
                address_book.setVisibility(View.VISIBLE);
                address_book.setText("工资单");
                //工资单
                Drawable drawable = getResources().getDrawable(R.drawable.payroll_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                address_book.setCompoundDrawables(null, drawable, null, null);
                address_book.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(getActivity(), 10));
            }
        } else if (toolBeen.size() == 0) {
            tool_size = 0;
            attendance_work.setVisibility(View.INVISIBLE);
            invoice_helper.setVisibility(View.INVISIBLE);
            address_book.setVisibility(View.INVISIBLE);
            if (isPayroll > 0) {
                if (isPayroll > 0) {
                    invoice_helper.setVisibility(View.VISIBLE);
                    invoice_helper.setText("工资单");
                    //工资单
                    Drawable drawable = getResources().getDrawable(R.drawable.payroll_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    invoice_helper.setCompoundDrawables(null, drawable, null, null);
                    invoice_helper.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(getActivity(), 10));
                }
            }
        } else {
            // Any count above one maps to 2; three tools are handled exactly like two.
            tool_size = 2;
            invoice_helper.setVisibility(View.VISIBLE);
            invoice_helper.setText("发票信息");
            //发票
            Drawable drawable = getResources().getDrawable(R.drawable.invoice_helper);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            invoice_helper.setCompoundDrawables(null, drawable, null, null);
            invoice_helper.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(getActivity(), 10));
            address_book.setVisibility(View.VISIBLE);
            address_book.setText("部门通讯录");
            //部门通讯录
            Drawable drawable2 = getResources().getDrawable(R.drawable.address_book_icon);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            address_book.setCompoundDrawables(null, drawable2, null, null);
            address_book.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(getActivity(), 10));
            // Hidden first so that, without payroll, the third slot stays empty even if an earlier
            // refresh showed it.
            attendance_work.setVisibility(View.INVISIBLE);
            if (isPayroll > 0) {
                attendance_work.setVisibility(View.VISIBLE);
                attendance_work.setText("工资单");
                //工资单
                Drawable drawable1 = getResources().getDrawable(R.drawable.payroll_icon);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                attendance_work.setCompoundDrawables(null, drawable1, null, null);
                attendance_work.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(getActivity(), 10));
            }
        }
    }

    //入职材料审核状态
    private void getInductionAudit() {
        // Asks the induction endpoint for the audit state and outstanding steps of this staff
        // member.
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("staff_id", "" + staff_id);
        map.put("company_id", company_id);
        JsonObjectPostRequest jsobObjectRequest = new JsonObjectPostRequest(context, Interfaces.INDUCTION,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The spinner is stopped on any response or error from this request; the
                        // other two requests never stop it.
                        refresh_view.setRefreshing(false);
                        if (response.optInt("code") == 200) {
                            // optInt gives 0 when audit is absent, which falls into the audit == 0
                            // branch below.
                            audit = response.optJSONObject("data").optInt("audit");
                            data.clear();
                            // With an empty step array, informartion_type keeps the 0 that
                            // onRefresh set. Example: steps [1, 2] with audit 3 gives data [1, 2],
                            // hasInformationStep 1 and informartion_type 1; the same steps with
                            // audit 4 give informartion_type 0.
                            if (response.optJSONObject("data").optJSONArray("step").length() > 0) {
                                for (int j = 0; j < response.optJSONObject("data").optJSONArray("step").length(); j++) {
                                    data.add(response.optJSONObject("data").optJSONArray("step").optJSONObject(j).optInt("step"));
                                    if (response.optJSONObject("data").optJSONArray("step").optJSONObject(j).optInt("step") == 2) {
                                        informartion_type = 1;
                                        hasInformationStep = 1;
                                    }
                                }
                                // Applied after the loop, so audit 4 clears the block even when a
                                // step 2 is present.
                                if (audit == 4) {
                                    informartion_type = 0;
                                } else if (audit != 4) {
                                    if (hasInformationStep == 1) {
                                        informartion_type = 1;
                                    } else {
                                        informartion_type = 0;
                                    }
                                }
                            }
                            // Status and steps must be parsed integers here. The row is handled
                            // only when status is 1 or steps exceeds 4; otherwise, e.g. status 0
                            // with steps 3, its visibility is left unchanged. Audit 4 or more
                            // hides the row.
                            if ((((Integer.valueOf(status.trim()) == 1)) || (Integer.valueOf(steps.trim()) > 4)) && (audit >= 4)) {
                                employee_status_rl.setVisibility(View.GONE);
                            } else if ((((Integer.valueOf(status.trim()) == 1)) || (Integer.valueOf(steps.trim()) > 4)) && (audit == 0)) {
                                employee_status_rl.setVisibility(View.VISIBLE);
                                if (data.size() == 0) {
                                    employee_status.setText("入职资料审核中");
                                    employee_status_point.setVisibility(View.GONE);
                                    aduit_type = 0;
                                } else if (data.size() > 0) {
                                    employee_status.setText("请补正入职材料");
                                    employee_status_point.setVisibility(View.VISIBLE);
                                    aduit_type = 1;
                                }

                            } else if ((((Integer.valueOf(status.trim()) == 1)) || (Integer.valueOf(steps.trim()) > 4)) && (audit > 0) && (audit < 4)) {
                                employee_status_rl.setVisibility(View.VISIBLE);
                                if (data.size() > 0) {
                                    employee_status.setText("请补正入职材料");
                                    employee_status_point.setVisibility(View.VISIBLE);
                                    aduit_type = 1;
                                } else {
                                    employee_status.setText("入职资料审核中");
                                    employee_status_point.setVisibility(View.GONE);
                                    aduit_type = 0;
                                }
                            }
                        } else {
                            // A non-200 code leaves the row, aduit_type and data as the previous
                            // refresh set them.
                            showToast(response.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                refresh_view.setRefreshing(false);
                if (null != JsonObjectPostRequest.progressDialog) {
                    if (JsonObjectPostRequest.progressDialog.isShowing()) {
                        JsonObjectPostRequest.progressDialog.dismiss();
                    }
                }
            }
        }, map, false);
        queue.add(jsobObjectRequest);
    }

    /**
     * Fetches staff details only for department_id, which the address-book intents pass on; until
     * this succeeds, department_id is null.
     */
    private void getStaffInfo() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        JsonObjectPostRequest jsonObjectRequest = new JsonObjectPostRequest(context, Interfaces.GETSTAFFINFO,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.optInt("code") == 200) {
                            department_id = response.optJSONObject("data").optJSONObject("staff").optString("department_id");
                        } else {
                            // Any non-200 code writes 0 under type in SWITCHTYPE and opens the
                            // login screen; commit writes synchronously, so the value is stored
                            // before the jump.
                            SharedPreferences mSharedPreferences_login = context.getSharedPreferences("SWITCHTYPE", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = mSharedPreferences_login.edit();
                            editor.putInt("type", 0);
                            editor.commit();
                            jumpTo(NewLoginActivity.class);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null) {
                    if (JsonObjectPostRequest.progressDialog.isShowing()) {
                        JsonObjectPostRequest.progressDialog.dismiss();
                    }
                }
            }
        }, map, false);
        queue.add(jsonObjectRequest);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the tap first; the switch below ignores ids it does not list.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.new_employee_settings://设置
                jumpTo(EmployeeSettingsActivity.class);
                break;
            case R.id.employee_status_rl://入职材料补正
                // aduit_type is set by getInductionAudit. 0 only shows a wait message, and 1 opens
                // the material-correction screen.
                if (aduit_type == 0) {
                    showToast("请等待单位审核");
                } else if (aduit_type == 1) {
                    intent = new Intent(context, RefillPostMaterialActivity.class);
                    // staff_id and company_id are forced to strings with an empty-string prefix
                    // before being passed.
                    intent.putExtra("staff_id", "" + staff_id);
                    intent.putExtra("company_id", "" + company_id);
                    intent.putExtra("type", type);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }
                break;
            case R.id.employee_labor_contract://劳动合同
                intent = new Intent(context, MyLaborActivity.class);
                startActivity(intent);
                break;
            case R.id.employee_notice://政策以及通知
                intent = new Intent(context, EmployeeNoticeListActivity.class);
                intent.putExtra("staff_id", staff_id);
                intent.putExtra("company_id", company_id);
                startActivity(intent);
                break;
            case R.id.employee_certificate://证书补充
                intent = new Intent(context, CertificateSupplementActivity.class);
                intent.putExtra("staff_id", "" + staff_id);
                intent.putExtra("company_id", "" + company_id);
                startActivity(intent);
                break;
            // The fields passed here are the cached ones from initViews, not server values.
            case R.id.employee_basic_information://信息修正
                // Blocked while a step-2 entry is pending and audit is not 4. See
                // getInductionAudit.
                if (informartion_type == 1) {
                    showToast("请先通过入职材料审核");
                } else {
                    intent = new Intent(context, InformationCorrectedActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("card_num", card_number);
                    intent.putExtra("staff_id", staff_id);
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
            case R.id.employee_rule_details://规章制度
                intent = new Intent(context, EmployeeRulesActivity.class);
                startActivity(intent);
                break;
            // This screen and the approval screen use the camelCase keys staffId and companyId, so
            // the receiving activities must read those names.
            case R.id.employee_resign://申请离职
                intent = new Intent(context, ApplyActivity.class);
                intent.putExtra("card_num", card_number);
                intent.putExtra("name", name);
                intent.putExtra("staffId", staff_id + "");
                intent.putExtra("companyId", company_id);
                startActivity(intent);
                break;
            case R.id.invoice_helper:
                // Mirrors showToolSlots. With tool_size 1 the label follows text_type, with 2 it
                // is invoice, and with 0 it is payroll if present. With 0 and no payroll, a tap
                // does nothing.
                if (tool_size == 1) {
                    if (text_type == 1) {
                        intent = new Intent(context, AddressBookActivity.class);
                        intent.putExtra("company_id", company_id);
                        intent.putExtra("department_id", department_id);
                        startActivity(intent);
                    } else if (text_type == 2) {
                        intent = new Intent(context, InvoiceHelperActivity.class);
                        intent.putExtra("company_id", company_id);
                        startActivity(intent);
                    }

                } else if (tool_size == 2) {
                    intent = new Intent(context, InvoiceHelperActivity.class);
                    intent.putExtra("company_id", company_id);
                    startActivity(intent);
                } else if (isPayroll > 0) {
                    intent = new Intent(context, PayrollListActivity.class);
                    intent.putExtra("staff_id", staff_id);
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("name", name);
                    intent.putExtra("departmentName", departmentName);
                    startActivity(intent);
                }
                break;
            // The meaning follows showToolSlots' second slot: two or more tools open the address
            // book, and one tool with payroll opens payroll. Otherwise a tap does nothing.
            case R.id.address_book:
                if (toolBeen.size() >= 2) {
                    intent = new Intent(context, AddressBookActivity.class);
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("department_id", department_id);
                    startActivity(intent);
                } else if (toolBeen.size() == 1 && isPayroll > 0) {
                    intent = new Intent(context, PayrollListActivity.class);
                    intent.putExtra("staff_id", staff_id);
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("name", name);
                    intent.putExtra("departmentName", departmentName);
                    startActivity(intent);
                }
                break;
            case R.id.attendance_work:
                // Only the two-or-more-tools branch labels this slot as payroll; in all other
                // cases it is invisible.
                if (isPayroll > 0) {
                    intent = new Intent(context, PayrollListActivity.class);
                    intent.putExtra("staff_id", staff_id);
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("name", name);
                    intent.putExtra("departmentName", departmentName);
                    startActivity(intent);
                }
                break;
            // Always available, independent of the tool list and audit state.
            case R.id.approval_attendance:
                intent = new Intent(context, ReporterListActivity.class);
                intent.putExtra("companyId", company_id);
                intent.putExtra("staffId", staff_id);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
        }
    }

    /**
     * Called on swipe and from onResume. The two step flags are reset before getInductionAudit
     * runs, so a step-2 entry seen on an earlier refresh cannot keep blocking the
     * information-correction entry. The FinishSign preferences are wiped on every refresh.
     */
    @Override
    public void onRefresh() {
        // Shows the spinner even when the refresh comes from onResume rather than a swipe;
        // getInductionAudit's callbacks hide it.
        refresh_view.setRefreshing(true);
        // Every key in FinishSign is removed on each refresh.
        SharedPreferences mSharedPreferences_finish_sign = context.getSharedPreferences("FinishSign", Activity.MODE_PRIVATE);
        SharedPreferences.Editor mEditor_finish_sign = mSharedPreferences_finish_sign.edit();
        mEditor_finish_sign.clear();
        mEditor_finish_sign.commit();
        hasInformationStep = 0;
        informartion_type = 0;
        // Read from EmployeeDatas, where the status key is "statuss". Example: steps "0" keeps the
        // EmployeeData value, while steps "6" replaces it.
        SharedPreferences sharedPreferences_finish = context.getSharedPreferences("EmployeeDatas", Activity.MODE_PRIVATE);
        finish_status = sharedPreferences_finish.getString("statuss", "0");
        finish_steps = sharedPreferences_finish.getString("steps", "0");
        if (Integer.valueOf(finish_steps) != 0) {
            steps = finish_steps;
        }
        if (Integer.valueOf(finish_status) != 0) {
            status = finish_status;
        }
        // The three requests run independently and may answer in any order. getInductionAudit
        // relies on the status and steps override made above, and an address-book tap before
        // getStaffInfo answers passes a null department_id.
        getStaffInfo();
        getInductionAudit();
        getMessage();
    }

    // Prompt to replace the default password.
    private void showChangePasswordPrompt() {
        // Inflates the prompt into a full-screen popup. Cancel closes it; the other button opens
        // the set-password screen and then closes it.
        LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View PopupView = inflate.inflate(R.layout.show_pwd, null);
        window = new PopupWindow(PopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //表示是弹出PopupWindow的时候，在空白处点击一下，会自动取消PopupWindow
        window.setOutsideTouchable(true);
        // Anchored to the popup's own root view at the bottom of the screen.
        window.showAtLocation(PopupView, Gravity.BOTTOM, 0, 0);
        // A translucent black background, set after the window is already shown.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        PopupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touches unconsumed, so they reach the popup's child views
                // and the outside-touch handling.
                return false;
            }

        });
        final TextView cancel = (TextView) PopupView.findViewById(R.id.personal_resign_cancel);
        final TextView look = (TextView) PopupView.findViewById(R.id.personal_resign_look);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses only if the window is still showing, so a second tap is harmless.
                if (window.isShowing()) {
                    window.dismiss();
                }
            }
        });

        look.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The password screen is started before the popup is dismissed.
                jumpTo(SetNewEmployeePwsActivity.class);
                window.dismiss();
            }
        });
    }

}
