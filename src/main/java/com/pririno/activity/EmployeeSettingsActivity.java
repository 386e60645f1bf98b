/*
 * Settings screen shown after login. Two rows open the password and auto-login screens. The exit
 * row logs out in a fixed order: it resets the login type, empties the employee, tab count and
 * template preference files, finishes the main and welcome screens if they are open, opens the
 * login screen, resets the push alias and closes itself.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;

import java.util.Set;

/**
 * 入职设置：修改密码、免登录、退出当前账号（与 SettingsFragment 的退出步骤相同）
 */
public class EmployeeSettingsActivity extends BaseActivity {

    /**
     * SetEmployeePwsActivity finishes this screen through it after the password is changed.
     */
    public static EmployeeSettingsActivity instance;

    private TextView changePassword;//修改密码
    private TextView avoidCloseLogin;//免登录
    private TextView exit;//退出当前账号

    @Override
    protected void initView() {
        addView(R.layout.activity_employee_settings_list);
        BaseApplication.getInstance().addActivity(this);
        instance = this;
        setTitle("设置");
        changePassword = (TextView) findViewById(R.id.employee_settings_change_password);
        avoidCloseLogin = (TextView) findViewById(R.id.employee_settings_avoid_close_login);
        exit = (TextView) findViewById(R.id.employee_settings_exit);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        changePassword.setOnClickListener(this);
        avoidCloseLogin.setOnClickListener(this);
        exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.employee_settings_change_password:
                //修改密码
                jumpTo(SetEmployeePwsActivity.class);
                break;
            case R.id.employee_settings_avoid_close_login:
                //免登录
                jumpTo(AvoidCloseLoginActivity.class);
                break;
            case R.id.employee_settings_exit:
                //退出当前账户
                SharedPreferences manager = getSharedPreferences("SWITCHTYPE", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = manager.edit();
                edit.putInt("type", 0);
                // commit writes synchronously, so each reset is stored before the next step runs
                // and before the screens below are finished.
                edit.commit();
                SharedPreferences employeeLogin = getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editEmployee = employeeLogin.edit();
                // clear removes every key in EmployeeData, not only the login fields.
                editEmployee.clear();
                editEmployee.commit();
                SharedPreferences employeeCount = getSharedPreferences("TABCOUNT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editCount = employeeCount.edit();
                editCount.clear();
                editCount.commit();
                SharedPreferences employeeTemplate = getSharedPreferences("AlterSamplesList", Context.MODE_PRIVATE);
                SharedPreferences.Editor editTemplate = employeeTemplate.edit();
                editTemplate.clear();
                editTemplate.commit();
                // These screens may not be open; the null checks skip any that are not.
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                if (EmployeeWelcomeActivity.instance != null) {
                    EmployeeWelcomeActivity.instance.finish();
                }
                jumpTo(NewLoginActivity.class);
                //退出登录时清除极光别名
                JPushInterface.setAlias(this, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }
                });
                // Finishing removes this screen from the back stack, so leaving the login screen
                // does not return to the settings of the logged-out account.
                finish();
                break;
        }
    }
}
