/*
 * Hosts the main screen, with four bottom tabs, each backed by one fragment. initView reads the
 * staff and company ids from the EmployeeData preferences and the launch "type" extra, then wires
 * the tab clicks. initData posts to the tab endpoint; its reply decides whether the attendance tab
 * is shown and which tab opens first, and the counts are saved to the TABCOUNT preferences, where
 * MessageAlertActivity reads them. Every resume and every tab click posts to the message endpoint
 * and toggles the approval and notice dots. The back key must be pressed twice within two seconds
 * to exit.
 */
package com.pririno.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.fragment.PririNoFragment;
import com.pririno.fragment.NewWorkAttendanceFragment;
import com.pririno.fragment.PendingApprovalFragment;
import com.pririno.fragment.SettingsFragment;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONObject;

/**
 * Relies on its base class for queue, context, showToast, addView and the initView, initData and
 * setClick hooks.
 */
public class MainActivity extends BaseActivity {

    /**
     * 记录按钮Id的数组
     */
    private TextView[] tabViews = new TextView[4];

    /**
     * Index order is shared by tabIds, tabUnselIcons, tabSelIcons, baseFragments and the switch in
     * setFragment: 0 attendance, 1 approval, 2 pririno, 3 settings.
     */
    private int[] tabIds = {R.id.attendance_tab, R.id.auth_tab, R.id.gst_tab, R.id.settings_tab};

    /**
     * Icons for the unselected state. setFragment applies them to every tab before marking the
     * chosen one.
     */
    private int[] tabUnselIcons = {R.drawable.attendance_unsel, R.drawable.auth_unsel, R.drawable.gst_unsel, R.drawable.setting_unsel};

    private int[] tabSelIcons = {R.drawable.attendance_sel, R.drawable.auth_sel, R.drawable.gst_sel, R.drawable.setting_sel};
    /**
     * 底部Fragment
     */
    private Fragment[] baseFragments = new Fragment[4];


    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press always falls
     * outside the two-second window.
     */
    private long exitTime;

    /**
     * Defaults to an empty string when EmployeeData has no staff_id. It is sent with every request
     * and used as the push alias.
     */
    private String staffId;

    private String companyId;

    /**
     * Points to the most recently created instance. Cleared when that instance is destroyed.
     */
    public static MainActivity instance;

    //审批
    private RelativeLayout rl1;
    //公示通
    private RelativeLayout rl2;

    private Intent intent;

    /**
     * Launch extra. 0 opens the attendance or approval tab, and any other value opens tab 2.
     */
    private int type = 0;

    /**
     * 审批消息提示
     */
    private ImageView approvalPoint;

    /**
     * 公示通消息提示
     */
    private ImageView gstPoint;
    /**
     * These four hold the last values from the tab endpoint. They are also written to TABCOUNT for
     * other screens to read.
     */
    private int attendance;
    private int auth;
    private int resign;
    private int effect;

    @Override
    protected void initView() {
        addView(R.layout.activity_main);
        //添加Activity到栈
        BaseApplication.getInstance().addActivity(this);
        SharedPreferences sp = context.getSharedPreferences("EmployeeData", MODE_PRIVATE);
        staffId = sp.getString("staff_id", "");
        companyId = sp.getString("company_id", "");
        intent = getIntent();
        // Read once here, so a new intent delivered later does not change the starting tab.
        type = intent.getIntExtra("type", 0);
        //底部按钮
        for (int i = 0; i < tabIds.length; i++) {
            tabViews[i] = (TextView) findViewById(tabIds[i]);
            tabViews[i].setOnClickListener(this);
        }
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        gstPoint = (ImageView) findViewById(R.id.gst_point);
        approvalPoint = (ImageView) findViewById(R.id.approval_point);

        // Published only after the views are bound, so any reader finds a usable screen.
        instance = this;

        loadAppInfo();

        // Asks the upgrade library for a version check at startup.
        Beta.checkUpgrade(false, false);

    }

    @Override
    protected void initData() {
        // No fragment is shown until this request succeeds, because only its reply calls
        // setFragment.
        getTabType(staffId);
    }

    /**
     * 获取applicationid和版本号
     */
    private void loadAppInfo() {
        try {
            StringBuilder sb = new StringBuilder();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            sb.append("appid: ").append("YOUR_BUGLY_APP_ID").append(" ")
                    .append("channel: ").append("DEBUG").append(" ")
                    .append("version: ").append(versionName).append(".").append(versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the dots every time the screen comes back, for example after approving
        // something elsewhere.
        getMessage();

    }

    /**
     * 获取审批消息数和公示通数量
     */
    private void getMessage() {
        // The same staff_id and company_id pair identifies the user to both endpoints in this
        // class.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GSTMESSAGE,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        // Only code 200 updates the dots. Other codes show the server's msg, and a
                        // network error leaves the dots as they were.
                        if (json.optInt("code") == 200) {
                            //获取审批个数，进行数字展示
                            approvalCount = json.optJSONObject("data").optInt("examination_count");
                            gstCount = json.optJSONObject("data").optInt("pririno_msg");
                            if (approvalCount > 0) {
                                approvalPoint.setVisibility(View.VISIBLE);
                            } else {
                                approvalPoint.setVisibility(View.GONE);
                            }
                            if (gstCount > 0) {
                                gstPoint.setVisibility(View.VISIBLE);
                            } else {
                                gstPoint.setVisibility(View.GONE);
                            }
                        } else {
                            showToast(json.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map, false));
    }

    /**
     * 审批数量
     */
    private int approvalCount;

    /**
     * 公示通数量
     */
    private int gstCount;

    /**
     * Switches to tab index. It first paints every tab unselected, then repaints only the chosen
     * one in the theme colour, hides every other known fragment, and shows or creates the chosen
     * one, all in one transaction. For index 2, tabs 0, 1 and 3 get the unselected icons, tab 2
     * gets its selected icon, and PririNoFragment is shown or added.
     */
    private void setFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < baseFragments.length; i++) {
            /**
             * setCompoundDrawables(left, top, right, bottom); 设置左上右下
             * */
            Drawable drawable = getResources().getDrawable(tabUnselIcons[i]);
            //调用 setBounds 设置图片大小; 这里也可以用 setBounds(new Rect(0,0,xx,xx)); 等方式来设置大小
            // setBounds() 方法必须设置，否则 setCompoundDrawables() 不起作用
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tabViews[i].setCompoundDrawables(null, drawable, null, null);
            tabViews[i].setTextColor(getResources().getColor(R.color.tab_unsel));

            // Overwrites the unselected look just applied, so exactly one tab ends up highlighted.
            if (i == index) {
                Drawable downDrawable = getResources().getDrawable(tabSelIcons[i]);
                downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
                tabViews[i].setCompoundDrawables(null, downDrawable, null, null);
                tabViews[i].setTextColor(getResources().getColor(R.color.theme));
            }
        }
        // 隐藏所有fragment
        for (int i = 0; i < baseFragments.length; i++) {
            if (baseFragments[i] == null) {
                // After the activity is recreated, this array is empty but the fragment manager
                // may still hold the earlier fragments. Looking them up by tag stops a second copy
                // from being added.
                baseFragments[i] = fm.findFragmentByTag("tab" + i);
            }
            if (baseFragments[i] != null && i != index) {
                transaction.hide(baseFragments[i]);
            }
        }
        // An existing fragment is only shown again, so it keeps its state between tab switches.
        if (baseFragments[index] != null) {
            transaction.show(baseFragments[index]);
        } else {
            switch (index) {

                case 0:
                    baseFragments[index] = new NewWorkAttendanceFragment();
                    break;
                case 1:
                    baseFragments[index] = new PendingApprovalFragment();
                    break;

                case 2:
                    baseFragments[index] = new PririNoFragment();
                    break;
                case 3:
                    baseFragments[index] = new SettingsFragment();
                    break;
            }
            transaction.add(R.id.main_layout, baseFragments[index], "tab" + index);
        }
        // 提交事务
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取首页底部 显示个数和Tab
     */
    private void getTabType(String staff_id) {
        // Decides the visible tabs and the starting tab from the server's attendance and effect
        // counts.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("staff_id", staff_id);
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETMAINTABNEW,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject json) {
                        if (json.optInt("code") == 200) {
                            //获取tab个数
                            attendance = json.optJSONObject("data").optInt("attendance");
                            auth = json.optJSONObject("data").optInt("auth");
                            resign = json.optJSONObject("data").optInt("resign_on");
                            effect = json.optJSONObject("data").optInt("effect");
                            // Persisted so that MessageAlertActivity can decide whether to offer
                            // the attendance reminders.
                            SharedPreferences countSharedPreferences = getSharedPreferences("TABCOUNT", MODE_PRIVATE);
                            SharedPreferences.Editor countEditor = countSharedPreferences.edit();
                            countEditor.putInt("attendance", attendance);
                            countEditor.putInt("auth", auth);
                            countEditor.putInt("resign", resign);
                            countEditor.putInt("effect", effect);
                            countEditor.commit();
                            // Worked cases: attendance 3, effect 1 and type 0 show tab 0 and open
                            // attendance. Attendance 3, effect 0 and type 0 hide tab 0 and open
                            // approval. Any nonzero type opens tab 2. A negative attendance
                            // matches neither branch, so no tab is selected.
                            if (attendance > 0) {
                                if (effect > 0) {
                                    tabViews[0].setVisibility(View.VISIBLE);
                                    if (type == 0) {
                                        setFragment(0);
                                    } else {
                                        setFragment(2);
                                    }
                                } else {
                                    if (type == 0) {
                                        setFragment(1);
                                    } else {
                                        setFragment(2);
                                    }
                                    tabViews[0].setVisibility(View.GONE);
                                }
                            } else if (attendance == 0) {
                                if (type == 0) {
                                    setFragment(1);
                                } else {
                                    setFragment(2);
                                }
                                tabViews[0].setVisibility(View.GONE);
                            }
                        } else {
                            showToast(json.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }, map, false));
    }

    @Override
    protected void setClick() {
        // Registers the push alias before the listeners, using the staffId that initView has
        // already set.
        setTag();
        rl1.setOnClickListener(this);
        rl2.setOnClickListener(this);
    }

    private void setTag() {

        // A staff id of "0" skips alias registration.
        if (!staffId.equals("0")) {
            String alias = staffId;
            // The staff id becomes the push alias, so pushes can target this staff member. The
            // registration result is not checked.
            JPushInterface.setAlias(getApplicationContext(), alias, new TagAliasCallback() {
                @Override
                public void gotResult(int responseCode, String alias, Set<String> set) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle its own views before this class dispatches the tab clicks.
        super.onClick(v);
        switch (v.getId()) {
            // rl1 and rl2 act like auth_tab and gst_tab, selecting tabs 1 and 2.
            case R.id.rl1:
                setFragment(1);
                getMessage();
                break;
            case R.id.rl2:
                setFragment(2);
                getMessage();
                break;
            case R.id.attendance_tab:
                setFragment(0);
                getMessage();
                break;
            case R.id.auth_tab:
                setFragment(1);
                getMessage();
                break;
            case R.id.gst_tab:
                setFragment(2);
                getMessage();
                break;
            case R.id.settings_tab:
                setFragment(3);
                getMessage();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击返回键调用此方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //两次点击退出
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                Toast.makeText(context, "再按一次退出", Toast.LENGTH_LONG).show();
                return true;
            } else {
                // The splash screen may still be alive behind this one, so it is closed too before
                // the process ends.
                if (SplashActivity.instance != null) {
                    SplashActivity.instance.finish();
                }
                finish();
                System.exit(0);
            }
        }
        // Keys other than back, and the exit path, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
