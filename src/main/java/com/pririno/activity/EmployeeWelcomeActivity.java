/*
 * Greets an employee who has not finished onboarding, using a profile kept in preferences at
 * login. It builds an honorific from the id, and on each resume it picks the greeting and button
 * text from the current step. The step comes from a saved server value if one exists, otherwise
 * from the login profile. When there is a staff id, the start button first fetches the step from
 * the server and saves it, then opens the entry flow. If that fetch fails, it resets a stored flag
 * and returns to login. The hardware back key is swallowed, so the screen closes only through its
 * own back view.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EmployeeWelcomeActivity extends BaseActivity {

    /**
     * This static reference lets other code reach the live welcome screen; it is set in initView
     * and cleared in onDestroy.
     */
    public static EmployeeWelcomeActivity instance;

    private TextView back;
    private ImageView settings;
    private TextView employee_name;
    private Button go_employee;
    private TextView employee_names;
    private TextView employee_content;
    private String name;
    private String company_name, id, step,company_id,staff_id;
    private String sex_types;
    private String welcomeText;
    private String contentText;


    @Override
    protected void initView() {
        addView(R.layout.activity_employee_welcome);
        BaseApplication.getInstance().addActivity(this);
        back = (TextView) findViewById(R.id.back);
        // The profile is read once; step here is only a fallback, because onResume replaces it
        // with a non-empty value from "STEPS".
        SharedPreferences sp = getSharedPreferences("EMPLOYEESS",Context.MODE_PRIVATE);
        name = sp.getString("employee_name", "");
        company_name = sp.getString("company_name", "");
        id = sp.getString("id", "");
        step = sp.getString("step", "");
        company_id = sp.getString("company_id", "");
        staff_id = sp.getString("staff_id","");
        instance = this;
        settings = (ImageView) findViewById(R.id.new_employee_settings);
        employee_name = (TextView) findViewById(R.id.employee_name);
        employee_names = (TextView) findViewById(R.id.employee_names);
        employee_content = (TextView) findViewById(R.id.employee_content);
        go_employee = (Button) findViewById(R.id.go_employee);
        employee_name.setText(name);
        if (!id.equals("")) {
            // The honorific depends on the parity of the second-to-last character of the id. For
            // example, "0312" gives substring(2, 3) = "1", which is odd, so 先生 is used; an even
            // digit gives 女士.
            String string = id.substring(id.length() - 2, id.length() - 1);
            if (Integer.valueOf(string) % 2 == 0) {
                sex_types = "女士";
            } else {
                sex_types = "先生";
            }
        } else {
            // An empty id gives the combined form, so no digit is parsed.
            sex_types = "先生/女士";
        }
        // The name is wrapped in bold, coloured HTML and then rendered with Html.fromHtml.
        welcomeText = "<font color='#3e71a0'><b>" + name + "</b></font>" + sex_types + "您好!";
        employee_names.setTextSize(19);
        employee_names.setText(Html.fromHtml(welcomeText));
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("STEPS", Context.MODE_PRIVATE);
        // A step saved earlier by getStaffInfo wins over the login-time step whenever it is
        // non-empty.
        if (!sp.getString("steps", "").equals("")){
            step = sp.getString("steps", "");
        }
        // Step 1 gets the first-login greeting and the start label; any other number gets the
        // continue text and label.
        if (Integer.valueOf(step) == 1) {
            contentText = "&emsp;&emsp;欢迎您首次登录<font color='#3e71a0'><b>" + company_name + "</b></font>" +
                    "人力资源管理系统，请依次完成入职操作。";
            go_employee.setText("开始入职");
        } else {
            contentText = "&emsp;&emsp;您尚未提交全部入职材料，请继续完成入职操作。";
            go_employee.setText("继续入职");
        }
        employee_content.setTextSize(19);
        employee_content.setText(Html.fromHtml(contentText));
    }

    /**
     * Asks the server for the staff record with company_id and staff_id.
     */
    private void getStaffInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETSTAFFINFO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // The step is read from data.staff.step and saved under "steps" before the
                    // entry screen opens, so the next resume shows text that matches it.
                    step = jsonObject.optJSONObject("data").optJSONObject("staff").optString("step");
                    SharedPreferences sp = getSharedPreferences("STEPS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("steps", step);
                    edit.commit();
                    jumpTo(EmployeeEntryActivity.class);
                } else {
                    // 缓存中切换为0，跳转登录页面
                    SharedPreferences sp = context.getSharedPreferences("SWITCHTYPE", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putInt("type", 0);
                    edit.commit();
                    // 然后跳转到登录页面
                    jumpTo(NewLoginActivity.class);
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
    protected void setClick() {
        // All three views send their clicks to this activity's onClick below.
        back.setOnClickListener(this);
        settings.setOnClickListener(this);
        go_employee.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.new_employee_settings:
                jumpTo(EmployeeSettingsActivity.class);
                break;
            case R.id.go_employee:
                // With a staff id, the server step is fetched first and getStaffInfo does the
                // navigation; without one, the entry flow opens straight away.
                if (!staff_id.equals("")) {
                    getStaffInfo();
                }else{
                    jumpTo(EmployeeEntryActivity.class);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the system back does nothing here; only the
            // back view calls finish.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this object, so destroying an older
        // instance does not drop a newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
