/*
 * Shows the usage-rules screen: initView inflates the rules layout into the base activity,
 * registers the activity with the application and sets its title.
 */
package com.pririno.activity;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;

/**
 * 使用须知：从登录页打开，显示本应用的使用规则
 */
public class ReadRulesActivity extends BaseActivity {

    @Override
    protected void initView() {
        addView(R.layout.activity_read_rules_notice);
        BaseApplication.getInstance().addActivity(this);
        setTitle("使用须知");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {

    }
}
