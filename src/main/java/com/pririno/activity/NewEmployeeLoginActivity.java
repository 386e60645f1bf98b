/*
 * Logs an employee in to a company identified by a scanned code, which arrives in the intent's
 * "result" extra. The company code is the text after the first "=" in that extra. Each onResume
 * posts it to look up the company's id and name, displays the name, and merges the scan into a
 * deduplicated history stored as JSON under "history" in the SCANNERHISTORY preferences.
 * Submitting the form wipes the EmployeeData, EmployeeDatas and STEPS preferences, then posts the
 * company id, username and password. On success it stores the employee profile, sets SWITCHTYPE
 * "type" to 1 and opens either the main screen or the welcome screen, depending on the returned
 * step count. The login request uses the company_id that the company lookup fills in.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.EmployeeUserInformationList;
import com.pririno.bean.ScannerHistory;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class NewEmployeeLoginActivity extends BaseActivity {

    private SharedPreferences scannerHistoryPrefs;
    private Button submit;
    private TextView forget_pwd;
    private TextView no_employee_list;
    private ImageView back;
    /**
     * The raw scanned string; it is parsed for the company code and also stored in each new
     * history entry.
     */
    private String result;
    private TextView company_name;
    private String companyCode;
    private NotEmojiEditText employee_card;
    private NotEmojiEditText employee_pwd;
    //获取公司名字返回的公司id
    private String company_id;
    //获取公司名字公司名字
    private String companyname;
    private LinearLayout lls;
    private LinearLayout first_ll;
    private EmployeeUserInformationList userInformationList;
    /**
     * Holds the scan history, loaded from preferences, appended to and deduplicated on each
     * successful company lookup.
     */
    private ArrayList<ScannerHistory> data = new ArrayList<>();

    @Override
    protected void initView() {
        addView(R.layout.activity_new_employee_login);
        Intent intent = getIntent();
        BaseApplication.getInstance().addActivity(this);
        result = intent.getStringExtra("result");
        if (result != null) {
            // indexOf returns -1 when there is no "=", so the whole string is kept. For example,
            // "code=123" gives "123" and "123" stays "123". When the extra is absent, companyCode
            // stays null.
            companyCode = result.substring(result.indexOf("=") + 1, result.length());
        }
        // These preferences hold the "history" JSON that getCompanyNameData reads and rewrites.
        scannerHistoryPrefs = getSharedPreferences("SCANNERHISTORY", MODE_PRIVATE);
        lls = (LinearLayout) findViewById(R.id.lls);
        back = (ImageView) findViewById(R.id.back);
        company_name = (TextView) findViewById(R.id.company_name);
        submit = (Button) findViewById(R.id.submit_employee);
        forget_pwd = (TextView) findViewById(R.id.forget_pwd);
        no_employee_list = (TextView) findViewById(R.id.no_employee_list);
        employee_card = (NotEmojiEditText) findViewById(R.id.employee_card);
        employee_pwd = (NotEmojiEditText) findViewById(R.id.employee_pwd);
        first_ll = (LinearLayout) findViewById(R.id.first_ll);
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void setClick() {
        // Every clickable view is routed to this activity's onClick, which switches on the view
        // id.
        back.setOnClickListener(this);
        company_name.setOnClickListener(this);
        submit.setOnClickListener(this);
        forget_pwd.setOnClickListener(this);
        no_employee_list.setOnClickListener(this);
        lls.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lookup runs on every resume, so coming back to this screen adds the scan to the
        // history again, and the deduplication below removes the repeat.
        getCompanyNameData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.back:
                finish();
                // The keyboard is hidden using the clicked view's window token after finish is
                // requested.
                InputMethodManager methodManager1 = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                methodManager1.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            // Tapping the background container only dismisses the soft keyboard.
            case R.id.lls:
                InputMethodManager methodManager = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                methodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            case R.id.forget_pwd:
                showForgetPwd();
                break;
            case R.id.submit_employee:
                // Both fields are trimmed and checked in order, so at most one toast appears, and
                // the card field's message takes precedence.
                if (StringUtil.isEmpty(employee_card.getText().toString().trim())) {
                    showToast("请填写身份证或员工号");
                } else if (StringUtil.isEmpty(employee_pwd.getText().toString().trim())) {
                    showToast("请填写密码");
                } else {
                    // The three stored profiles are cleared before the request, so no data from an
                    // earlier employee survives a new login attempt.
                    SharedPreferences preferences = context.getSharedPreferences("EmployeeData",
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.commit();

                    SharedPreferences preferences1 = getSharedPreferences("EmployeeDatas",
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor11 = preferences1.edit();
                    editor11.clear();
                    editor11.commit();

                    //登录信息数据
                    SharedPreferences preferences2 = getSharedPreferences("STEPS",
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor21 = preferences2.edit();
                    editor21.clear();
                    editor21.commit();


                    // Reached only when both fields are non-empty.
                    LoginData();
                }

                break;

        }


    }

    //使用Gson字符串转换成ArrayList<T>
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        // Gson cannot build a list of the erased type parameter T, so the JSON array is first read
        // as a list of JsonObject. Each element is then converted to clazz on its own; for
        // example, a two-element array yields a two-element list of T.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json,
                type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }

    private void LoginData() {
        HashMap<String, String> map = new HashMap<>();
        // company_id is filled by getCompanyNameData, and it is still null here if that lookup has
        // not succeeded.
        map.put("company_id", company_id);
        map.put("username", employee_card.getText().toString().trim());
        map.put("safe_code", employee_pwd.getText().toString().trim());
        queue.add(new JsonObjectPostRequest(context, Interfaces.LOGINEMPLOYEE,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.optInt("code") == 200) {
                            // The "data" object of the response is parsed into the employee
                            // profile used by every write below.
                            userInformationList = new EmployeeUserInformationList()
                                    .getEmployeeInformationList(jsonObject.optJSONObject("data"));
                            SharedPreferences preferences = context.getSharedPreferences
                                    ("EmployeeData", MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("name", userInformationList.getName());
                            // Appending "" turns the value into a string, and a null reference
                            // becomes the text "null".
                            editor.putString("id", userInformationList.getCard_number() + "");
                            editor.putString("staff_id", userInformationList.getStaff_id() + "");
                            // The company code and name come from this screen's own lookup, not
                            // from the login response.
                            editor.putString("company_code", companyCode);
                            editor.putString("company_name", companyname);
                            editor.putString("company_id", userInformationList.getCompany_id());
                            editor.putString("status", userInformationList.getStatus());
                            editor.putString("steps", userInformationList.getSteps());
                            editor.putString("safecode", userInformationList.getSafe_code());
                            editor.putString("type", userInformationList.getType());
                            editor.commit();

                            SharedPreferences preferences1 = context.getSharedPreferences
                                    ("SWITCHTYPE", MODE_PRIVATE);
                            SharedPreferences.Editor editor11 = preferences1.edit();

                            // Stores type 1 in SWITCHTYPE after every successful employee login.
                            editor11.putInt("type", 1);
                            editor11.commit();


                            // Steps is parsed as an integer: "5" opens MainActivity and "4" opens
                            // the welcome screen. Non-numeric text makes Integer.valueOf throw
                            // NumberFormatException.
                            if (Integer.valueOf(userInformationList.getSteps()) > 4) {
                                Intent intent = new Intent(context, MainActivity.class);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, EmployeeWelcomeActivity
                                        .class);
                                // The welcome screen's company name, card number, employee name
                                // and step are passed through the EMPLOYEESS preferences rather
                                // than intent extras.
                                SharedPreferences preferences3 = context
                                        .getSharedPreferences
                                                ("EMPLOYEESS",
                                                        MODE_PRIVATE);
                                SharedPreferences.Editor editor31 = preferences3.edit();
                                editor31.putString("company_name", companyname);
                                editor31.putString("id", userInformationList.getCard_number());
                                editor31.putString("employee_name",userInformationList.getName());
                                editor31.putString("step", userInformationList.getSteps());
                                editor31.commit();
                                startActivity(intent);
                            }

                            // The login screen closes on both branches, so back navigation does
                            // not return to it.
                            finish();
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null &&
                        JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    private void getCompanyNameData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_code", companyCode);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETCOMPANYNAME,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.optInt("code") == 200) {
                            // The form container becomes visible only after the company lookup
                            // succeeds.
                            first_ll.setVisibility(View.VISIBLE);
                            company_id = jsonObject.optJSONObject("data").optString("company_id");
                            companyname = jsonObject.optJSONObject("data").optString
                                    ("company_name");
                            company_name.setText(companyname);


                            // Stored history is read only when non-empty; otherwise data keeps
                            // whatever the in-memory list already holds.
                            if (!scannerHistoryPrefs.getString("history", "").equals("")) {
                                data = jsonToArrayList(scannerHistoryPrefs.getString("history", ""),
                                        ScannerHistory.class);
                            }
                            // The new scan is appended at the end, so when its company is already
                            // listed the older entry is kept and this one is removed.
                            ScannerHistory history = new ScannerHistory(result, companyname,
                                    company_id);
                            data.add(history);

                            // For company ids [A, B, A], i=0 compares j=2 with index 0, removes it
                            // and leaves [A, B]. The inner loop walks downward, so a removal never
                            // shifts an index it has yet to visit.
                            for (int i = 0; i < data.size() - 1; i++) {  //最外层循环，比较的次数
                                for (int j = data.size() - 1; j > i; j--) {//内层循环去掉重复元素
                                    if (data.get(j).getCompany_id().equals(data.get(i).getCompany_id
                                            ())) {
                                        data.remove(j);
                                    }
                                }
                            }
                            // The whole deduplicated list replaces the stored history.
                            Gson gs = new Gson();
                            String js = gs.toJson(data);
                            SharedPreferences.Editor et = scannerHistoryPrefs.edit();
                            et.putString("history", js);
                            et.commit();
                        } else {
                            // Any non-200 code closes the screen and reports the scanned code as
                            // malformed.
                            finish();
                            first_ll.setVisibility(View.GONE);
                            showToast("二维码格式不正确！");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure shows a toast and dismisses the shared progress dialog if it
                // is still showing.
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null &&
                        JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    private void showForgetPwd() {

        View view = new View(context);
        // showDialog inflates the forgot-password layout centred on screen, and only its cancel
        // button gets a listener.
        Button button = (Button) showDialog(R.layout.dialog_forget_pwd, view, Gravity.CENTER)
                .findViewById(R.id.cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog held in the inherited dialog field.
                dialog.dismiss();
            }
        });
    }


}
