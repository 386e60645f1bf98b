/*
 * Shows the three dates of an occupational disease case, read as strings from the intent extras
 * "applyTime", "layoffTime" and "diagnoseTime" and set once in initView; initData and setClick do
 * nothing.
 */
package com.pririno.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.base.BaseActivity;

public class OccupationalDiseasesActivity extends BaseActivity {
    //申请时间    结束时间    鉴定时间
    private TextView applyTime,endTime,appraisalTime;
    private Intent intent;
    private String diagnoseTime;
    private String applyTimes;
    private String layoffTimes;
    @Override
    protected void initView() {
        addView(R.layout.activity_occupational_diseases);
        setTitle("职业病");

        applyTime = (TextView) findViewById(R.id.apply_time);
        endTime = (TextView) findViewById(R.id.end_time);
        appraisalTime = (TextView) findViewById(R.id.appraisal_time);

        // A missing extra yields null, which TextView shows as empty text.
        intent = getIntent();
        diagnoseTime = intent.getStringExtra("diagnoseTime");
        applyTimes = intent.getStringExtra("applyTime");
        layoffTimes = intent.getStringExtra("layoffTime");

        // Mapping is applyTime to the apply field, layoffTime to the end field and diagnoseTime to
        // the appraisal field.
        applyTime.setText(applyTimes);
        endTime.setText(layoffTimes);
        appraisalTime.setText(diagnoseTime);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {

    }
}
