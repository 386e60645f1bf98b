/*
 * Second step of employee login: it takes the card number from the launching intent, asks the
 * server which companies that card belongs to, lets the user pick one when there are several, and
 * posts the card number, chosen company and entered code to sign in. The lookup in getData fills
 * the index-aligned lists company_data and data and sets company_id, company_name and logo to the
 * first entry. SelectCompanyDialog overwrites those three fields, and LoginData reads them. On
 * success the reply is written into several SharedPreferences files, which the submit handler
 * cleared beforehand. The user is then routed to a welcome flow or the main screen, and both this
 * screen and the earlier login screen are finished.
 */
package com.pririno.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.pririno.bean.CompanyType;
import com.pririno.bean.EmployeeUserInformationList;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.utils.StringUtil;
import com.tencent.bugly.beta.Beta;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 确认登录
 */

public class ConfirmLoginActivity extends BaseActivity {
    private ImageView back;
    private TextView select_company_name;
    private TextView forget_pwd;
    private Button submit_login;
    /**
     * Picker labels, kept in the same order as data so that one wheel index selects both the shown
     * name and the matching entry.
     */
    private ArrayList<String> company_data = new ArrayList<>();
    /**
     * Full company entries from the lookup. They are filled only when it returns more than one
     * company.
     */
    private ArrayList<CompanyType> data = new ArrayList<>();
    private TextView login_card_number;
    private String card_number;
    private NotEmojiEditText login_pwd;
    private LinearLayout ll;
    /**
     * Selected company, set from the lookup's first entry or from the picker, and sent as
     * company_id when logging in. It stays null if the lookup returned no companies.
     */
    private String company_id;
    private String company_name;
    private LinearLayout linearLayout;
    private EmployeeUserInformationList userInfromationList;
    private String logo;

    @Override
    protected void initView() {
        addView(R.layout.activity_confirm_login);
        BaseApplication.getInstance().addActivity(this);
        // The card number is shown in the label and used both as the lookup key and as the login
        // username.
        card_number = getIntent().getStringExtra("card_number");
        back = findViewById(R.id.back);
        select_company_name = findViewById(R.id.login_company_name);
        login_card_number = findViewById(R.id.login_card_number);
        forget_pwd = findViewById(R.id.forget_pwd);
        login_pwd = findViewById(R.id.login_pwd);
        login_card_number.setText(card_number);
        ll = findViewById(R.id.ll);
        submit_login = findViewById(R.id.submit_login);
        linearLayout = findViewById(R.id.linearLayout);
        loadAppInfo();
        // 设置是否显示弹窗
        Beta.checkUpgrade(false,false);
        //立刻弹出键盘
        InputMethodManager inputManager = (InputMethodManager) login_pwd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(login_pwd, 0);
    }

    /**
     * Reads the installed package's version name and code into a local string. Any failure from
     * the package manager is caught and only printed.
     */
    private void loadAppInfo() {
        try {
            StringBuilder info = new StringBuilder();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;

            info.append("appid: ").append("YOUR_BUGLY_APP_ID").append(" ").append("channel: ").append("DEBUG").append(" ").append("version: ").append(versionName).append(".").append(versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // The company lookup starts once the views exist, because its reply writes into
        // linearLayout and select_company_name.
        getData();
    }

    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("card_number", card_number);

        queue.add(new JsonObjectPostRequest(context, Interfaces.LOGINOTHER, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                // Only code 200 counts as a match. Any other code shows a toast and closes this
                // screen.
                if (jsonObject.optInt("code") == 200) {
                    linearLayout.setVisibility(View.VISIBLE);
                    // An empty data array leaves the company fields unset and the label untouched,
                    // so company_id stays null.
                    if (jsonObject.optJSONArray("data").length() > 0) {
                        // With several companies both lists are filled in server order and the
                        // first entry becomes the default. For example, for [A, B] the label shows
                        // A until the picker chooses B. A single company skips the lists, so the
                        // picker never opens.
                        if (jsonObject.optJSONArray("data").length() > 1) {
                            for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                                data.add(new CompanyType().getCompanyType(jsonObject.optJSONArray("data").optJSONObject(i)));
                                company_data.add(jsonObject.optJSONArray("data").optJSONObject(i).optString("company_name"));
                                // This is reassigned on every pass but always from index 0, so the
                                // default stays the first company.
                                company_name = jsonObject.optJSONArray("data").optJSONObject(0).optString("company_name");
                                company_id = jsonObject.optJSONArray("data").optJSONObject(0).optString("company_id");
                                logo = jsonObject.optJSONArray("data").optJSONObject(0).optString("logo");
                            }
                        } else {
                            company_id = jsonObject.optJSONArray("data").optJSONObject(0).optString("company_id");
                            company_name = jsonObject.optJSONArray("data").optJSONObject(0).optString("company_name");
                            logo = jsonObject.optJSONArray("data").optJSONObject(0).optString("logo");
                        }
                        select_company_name.setText(company_name);
                    }

                } else {
                    showToast("未检索到相关公司信息");
                    linearLayout.setVisibility(View.GONE);
                    finish();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // The progress dialog is a static field shared by requests. It is dismissed here
                // only if one is showing.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        back.setOnClickListener(this);
        ll.setOnClickListener(this);
        submit_login.setOnClickListener(this);
        forget_pwd.setOnClickListener(this);
        login_pwd.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only the button's look reacts to input: non-blank text gets the active drawable,
            // while blank or whitespace-only text gets the dimmed one. The button stays clickable,
            // and the empty check is repeated on submit.
            public void afterTextChanged(Editable s) {
                if (login_pwd.getText().toString().trim().length() > 0) {
                    submit_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
                } else {
                    submit_login.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_a2));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                finish();
                break;
            case R.id.ll:
                // company_data is empty when the lookup found one company, so taps on the company
                // row do nothing unless there are at least two choices.
                if (company_data.size() > 1) {
                    SelectCompanyDialog dialog = new SelectCompanyDialog(context);
                    dialog.show();
                }
                break;
            case R.id.submit_login:
                // Rapid repeat taps are filtered by ButtonUtils before anything is cleared or
                // sent.
                if (!ButtonUtils.isFastDoubleClick(R.id.submit_login)) {
                    if (StringUtil.isEmpty(login_pwd.getText().toString().trim())) {
                        showToast("请输入密码");
                    } else {
                        // Three preference files are wiped before the request so that no values
                        // from an earlier session remain. EmployeeData and STEPS are rewritten
                        // only if the login succeeds. EmployeeDatas is left empty by this screen.
                        SharedPreferences preferences = context.getSharedPreferences("EmployeeData", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.commit();

                        SharedPreferences employeeDatas = getSharedPreferences("EmployeeDatas", MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = employeeDatas.edit();
                        editor1.clear();
                        editor1.commit();

                        SharedPreferences step = getSharedPreferences("STEPS", MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = step.edit();
                        editor2.clear();
                        editor2.commit();
                        // The request is only queued here. Its reply arrives later in the
                        // callbacks, after the keyboard has been hidden.
                        LoginData();
                        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm1.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                        imm1.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                    }
                }
                break;
            case R.id.forget_pwd:
                InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                imm2.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                showForgetPwd();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the selected company, the card number as username and the trimmed code as safe_code.
     * It relies on the lookup or the picker having set company_id, company_name and logo.
     */
    private void LoginData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("username", card_number);
        map.put("safe_code", login_pwd.getText().toString().trim());
        queue.add(new JsonObjectPostRequest(context, Interfaces.LOGINEMPLOYEE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    userInfromationList = new EmployeeUserInformationList().getEmployeeInformationList(jsonObject.optJSONObject("data"));
                    SharedPreferences preferences = context.getSharedPreferences("EmployeeData", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("name", userInfromationList.getName());
                    editor.putString("id", userInfromationList.getCard_number() + "");
                    editor.putString("staff_id", userInfromationList.getStaff_id() + "");
                    // company_code keeps the id chosen on this screen, while company_id takes the
                    // id from the login reply. The two are stored under separate keys.
                    editor.putString("company_code", company_id);
                    editor.putString("company_name", company_name);
                    editor.putString("company_id", userInfromationList.getCompany_id());
                    editor.putString("status", userInfromationList.getStatus());
                    editor.putString("steps", userInfromationList.getSteps());
                    editor.putString("safecode", userInfromationList.getSafe_code());
                    editor.putString("type", userInfromationList.getType());
                    editor.putInt("attendance_group", userInfromationList.getAttendance_group());
                    editor.putString("department_name", userInfromationList.getDepartment_name());
                    editor.putInt("refill_auth", userInfromationList.getRefill_auth());
                    editor.putString("logo", logo);
                    editor.commit();

                    // SWITCHTYPE's type is set to 1 on every successful login from this screen.
                    SharedPreferences switchPreferences = context.getSharedPreferences("SWITCHTYPE", MODE_PRIVATE);
                    SharedPreferences.Editor editor15 = switchPreferences.edit();
                    editor15.putInt("type", 1);
                    editor15.commit();

                    // STEPS gets its own copy of steps and status alongside the ones in
                    // EmployeeData.
                    SharedPreferences stepsPreferences = context.getSharedPreferences("STEPS", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = stepsPreferences.edit();
                    editor1.putString("steps", userInfromationList.getSteps());
                    editor1.putString("status", userInfromationList.getStatus());
                    editor1.commit();


                    SharedPreferences password = context.getSharedPreferences("PASSWORD", MODE_PRIVATE);
                    SharedPreferences.Editor editor4 = password.edit();
                    // Only the default code 123456 is kept, for the workbench's prompt to replace it;
                    // any other code stays off the device.
                    editor4.putString("password", "123456".equals(login_pwd.getText().toString().trim()) ? "123456" : "");
                    editor4.commit();

                    // steps and status arrive as strings and are parsed here. The welcome flow is
                    // chosen when steps is at most 4 and status is not 1. For example, steps "3"
                    // with status "0" goes to welcome, while steps "3" with status "1", or steps
                    // "5", goes to MainActivity.
                    if (Integer.valueOf(userInfromationList.getSteps()) <= 4 && Integer.valueOf(userInfromationList.getStatus()) != 1) {
                        Intent intent = new Intent(context, EmployeeWelcomeActivity.class);
                        // The welcome flow gets its own copy of the company and employee fields in
                        // EMPLOYEESS.
                        SharedPreferences mine_preferences = context.getSharedPreferences("EMPLOYEESS", MODE_PRIVATE);
                        SharedPreferences.Editor mine_editor = mine_preferences.edit();
                        mine_editor.putString("company_name", company_name);
                        mine_editor.putString("id", userInfromationList.getCard_number());
                        mine_editor.putString("employee_name", userInfromationList.getName());
                        mine_editor.putString("step", userInfromationList.getSteps());
                        mine_editor.putString("company_id", userInfromationList.getCompany_id());
                        mine_editor.putString("staff_id", userInfromationList.getStaff_id() + "");
                        mine_editor.commit();
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                    }
                    // After the next activity starts, both the screen referenced by
                    // NewLoginActivity.instance and this one are finished, so neither remains in
                    // the back stack.
                    NewLoginActivity.instance.finish();
                    finish();
                } else {
                    // On a rejected login the server's msg is shown, and the entered code and
                    // company choice stay in place for another try.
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
        }, map, true));
    }

    /**
     * Shows the forgot-password layout through the base class's showDialog. Its cancel button
     * closes it through the inherited dialog field.
     */
    private void showForgetPwd() {
        View view = new View(context);
        Button cancel = (Button) showDialog(R.layout.dialog_forget_pwd, view, Gravity.CENTER).findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmLoginActivity.this.dialog.dismiss();
            }
        });
    }

    /**
     * A bottom-anchored wheel picker over company_data. Confirming copies the chosen entry's id,
     * name and logo into the activity fields that LoginData later sends and stores.
     */
    class SelectCompanyDialog extends Dialog {
        public SelectCompanyDialog(@NonNull Context context) {
            super(context, R.style.dialog_style);
            setContentView(R.layout.rate_layout);
            //获取对话框所在的窗体
            Window dialogWindow = getWindow();
            //设置Dialog从窗体底部弹出
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
            LoopView loopView = findViewById(R.id.loopView);
            TextView cancel = findViewById(R.id.cancel);
            TextView submit = findViewById(R.id.submit);
            TextView tv = findViewById(R.id.tv);
            final ArrayList<String> list = new ArrayList<>();
            tv.setText("请选择公司");
            list.clear();
            for (int i = 0; i < company_data.size(); i++) {
                list.add(company_data.get(i));
            }
            loopView.setNotLoop();
            // A one-element array lets the listener update the index from inside the anonymous
            // class. It starts at 0, so confirming without scrolling picks the first company.
            final int[] s = new int[1];
            loopView.setListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    s[0] = index;
                }
            });
            loopView.setItems(list);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same index reads both list and data. This works because the lookup
                    // filled them in the same order.
                    select_company_name.setText(list.get(s[0]));
                    company_id = data.get(s[0]).getCompany_id();
                    company_name = data.get(s[0]).getCompany_name();
                    logo = data.get(s[0]).getLogo();
                    dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

}
