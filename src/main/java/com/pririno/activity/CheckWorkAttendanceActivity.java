/*
 * Shows the attendance layout inside the base activity; it loads no data and sets no click
 * handlers.
 */
package com.pririno.activity;

import com.pririno.R;
import com.pririno.base.BaseActivity;

public class CheckWorkAttendanceActivity extends BaseActivity {

    @Override
    protected void initView() {
        addView(R.layout.activity_check_work_attendance);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {

    }
}
