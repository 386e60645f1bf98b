/*
 * Lets an employee set a new safe code by typing it twice; the fields named old_pwd and new_pwd
 * hold the first and second entries. initView loads company_id and staff_id from the
 * "EmployeeData" preferences. setClick requires both entries to pass StringUtil.isPwdNO and to
 * match, then calls postData. postData sends only the new code to Interfaces.MODIFYSAFECODE. On a
 * 200 reply it updates the "PASSWORD" preference; otherwise it shows the server's message.
 */
package com.pririno.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.StringUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class SetNewEmployeePwsActivity extends BaseActivity {
    private EditText old_pwd,new_pwd;
    private Button submit;
    private String company_id,staff_id;
    @Override
    protected void initView() {
        addView(R.layout.activity_set_pwd);
        setTitle("设置新密码");
        BaseApplication.getInstance().addActivity(this);
        SharedPreferences spf = getSharedPreferences("EmployeeData", MODE_PRIVATE);
        company_id = spf.getString("company_id", "");//获取登录用户信息
        staff_id = spf.getString("staff_id", "");
        submit = (Button) findViewById(R.id.submit_pwd);
        old_pwd = (EditText) findViewById(R.id.old_pwd);
        new_pwd = (EditText) findViewById(R.id.new_pwd);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of checks: format of the first entry, format of the second, then an exact
                // untrimmed equals. For example, "abc123" and "abc123 " fail the match check.
                if (!StringUtil.isPwdNO(old_pwd.getText().toString())) {
                    showToast("输入6-18位字母和数字密码");
                } else  if (!StringUtil.isPwdNO(new_pwd.getText().toString())) {
                    showToast("输入6-18位字母和数字密码");
                }else if (!new_pwd.getText().toString().equals(old_pwd.getText().toString())) {
                    showToast("两次密码输入不一致");
                } else {
                    // The request is queued before this screen finishes, and removing the listener
                    // prevents a duplicate submission.
                    postData();
                    finish();
                    submit.setOnClickListener(null);
                }
            }
        });
    }

    private void postData() {
        /** 请求的数据 */
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("company_id", company_id);
        paramsMap.put("staff_id", staff_id);
        // Only the new code is sent, because at this point both entries are equal.
        paramsMap.put("new_safe_code", new_pwd.getText().toString().trim());
        JsonObjectPostRequest request = new JsonObjectPostRequest(context, Interfaces.MODIFYSAFECODE, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                // A missing "code" reads as 0 and falls through to the message toast.
                if (jsonObject.optInt("code") == 200) {
                    showToast("修改成功");
                    // Each success overwrites the "password" key: "123456" stays "123456", while
                    // "abc12345" becomes "".
                    SharedPreferences spf = context.getSharedPreferences("PASSWORD", MODE_PRIVATE);
                    SharedPreferences.Editor editor = spf.edit();
                    // As at sign-in, only the default code 123456 is kept; any other code is not stored.
                    editor.putString("password", "123456".equals(new_pwd.getText().toString().trim()) ? "123456" : "");
                    editor.commit();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                // The static progressDialog is dismissed on network errors only when it is
                // showing.
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, paramsMap, false);

        queue.add(request);
    }
}
