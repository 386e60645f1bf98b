/*
 * Shows the signed-in employee's name, company name and company logo from the EmployeeData
 * preferences, and handles the settings rows through one click handler. setClick registers the
 * fragment itself as listener, and onClick dispatches on the clicked view's id. Clearing the cache
 * walks the pdfFile folder recursively using the two static helpers. Logging out wipes the stored
 * preference files, closes the main screens and opens the login screen.
 */
package com.pririno.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.pririno.R;
import com.pririno.activity.CurrentWifiInformationActivity;
import com.pririno.activity.EmployeeWelcomeActivity;
import com.pririno.activity.MainActivity;
import com.pririno.activity.MessageAlertActivity;
import com.pririno.activity.NewLoginActivity;
import com.pririno.activity.SetEmployeePwsActivity;
import com.pririno.base.BaseFragment;
import com.pririno.view.VolleyImage;

import java.io.File;
import java.util.Set;

/**
 * 我的
 */
public class SettingsFragment extends BaseFragment{

    private TextView settingName;//用户名称
    private TextView settingCompany;//公司名称
    private TextView settingChangePassWord;//修改密码
    private TextView settingClearData;//清除缓存消息
    private TextView settingExit;//退出当前账号
    private TextView settingPush;//消息提醒
    private TextView settingWifi;//当前Wifi信息
    private VolleyImage settingCompanyImage;//公司Logo
    private String staffName;
    private String companyName;
    private String logo;
    private Intent intent;

    @Override
    protected void initView() {
        addView(R.layout.fragment_setting);
        // Preferences are read only once here, so the header keeps the values that were stored
        // when the view was built.
        SharedPreferences preferences = context.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
        companyName=preferences.getString("company_name","");
        staffName=preferences.getString("name","");
        logo=preferences.getString("logo","");
        settingName= (TextView) findViewById(R.id.settings_name);//员工姓名
        settingCompany= (TextView) findViewById(R.id.settings_company);//公司名称
        settingChangePassWord= (TextView) findViewById(R.id.settings_change_password);//修改密码
        settingClearData= (TextView) findViewById(R.id.settings_clear_data);//清除缓存
        settingExit= (TextView) findViewById(R.id.settings_exit);//退出当前账户
        settingCompanyImage= (VolleyImage) findViewById(R.id.settings_photo);
        settingPush= (TextView) findViewById(R.id.settings_push);//消息提醒
        settingWifi= (TextView) findViewById(R.id.settings_wifi);//当前Wifi信息

        settingCompany.setText(companyName);
        settingName.setText(staffName);
        settingCompanyImage.setImageUrl(logo);


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {

        // Every listener is the fragment itself, so each tap goes through onClick; rl2 has a case
        // there, but no listener is set on it here.
        settingClearData.setOnClickListener(this);
        settingChangePassWord.setOnClickListener(this);
        settingExit.setOnClickListener(this);
        settingPush.setOnClickListener(this);
        settingWifi.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){

            // rl2 falls through to the clear-cache branch.
            case R.id.rl2:
            case R.id.settings_clear_data:
                //清除缓存
                try {
                    // Only files under pdfFile on external storage (where the PDF screens save
                    // their downloads) are deleted; the folders stay. The fallback toast appears
                    // only when deletion throws, so a missing folder still reports success.
                    deleteDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/pdfFile");
                    showToast("清除成功");
                }catch (Exception e){
                    showToast("暂无缓存");
                }

                break;
            case R.id.settings_change_password:
                //修改密码
                intent=new Intent(context, SetEmployeePwsActivity.class);
                startActivity(intent);
                break;

            case R.id.settings_push:
                //消息提醒
                jumpTo(MessageAlertActivity.class);
                break;

            case R.id.settings_wifi:
                //当前Wifi信息
                jumpTo(CurrentWifiInformationActivity.class);
                break;

            case R.id.settings_exit:
                //退出当前账户
                SharedPreferences manager = context.getSharedPreferences("SWITCHTYPE", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = manager.edit();
                edit.putInt("type",0);
                // commit writes synchronously, so every cleared value is stored before the login
                // screen opens.
                edit.commit();
                SharedPreferences employeeLogin = context.getSharedPreferences("EmployeeData", Context.MODE_PRIVATE);
                SharedPreferences.Editor editEmployee = employeeLogin.edit();
                editEmployee.clear();
                editEmployee.commit();
                SharedPreferences employeeCount = context.getSharedPreferences("TABCOUNT", Context.MODE_PRIVATE);
                SharedPreferences.Editor editCount = employeeCount.edit();
                editCount.clear();
                editCount.commit();
                SharedPreferences employeeTemplate = context.getSharedPreferences("AlterSamplesList", Context.MODE_PRIVATE);
                SharedPreferences.Editor editTemplate = employeeTemplate.edit();
                editTemplate.clear();
                editTemplate.commit();
                // These static instances are null when those screens are not alive, hence the
                // checks before finish.
                if (MainActivity.instance  != null){
                    MainActivity.instance .finish();
                }

                if (EmployeeWelcomeActivity.instance  != null){
                    EmployeeWelcomeActivity.instance .finish();
                }
                jumpTo(NewLoginActivity.class);
                //退出登录时清除极光别名
                JPushInterface.setAlias(getActivity(), "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {

                    }

                });
                break;

        }
    }

    /**
     * 删除文件夹内的文件
     */
    public static void deleteDir(final String pPath) {
        File dir = new File(pPath);
        deleteDirWihtFile(dir);
    }

    /**
     * 删除文件夹内的文件（内部调用）
     */
    public static void deleteDirWihtFile (File dir) {
        // Returns without doing anything for a null path, a missing path or a plain file, so
        // deleteDir on a folder that does not exist changes nothing.
        if (dir == null || !dir.exists() || !dir.isDirectory())

            return;
        // Only files are deleted; subfolders are visited recursively but left in place. The
        // boolean from delete is ignored, so a file that cannot be removed stays without any
        // notice.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWihtFile(file); // 递归删除子文件夹中的文件
        }
    }

}
