/*
 * Displays three dates of an injury record, received as string extras injuryTime, applyTime and
 * layoffTime, the last one in the end_time view. It makes no requests and handles no clicks.
 */
package com.pririno.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.base.BaseActivity;

/**
 * 工伤
 */
public class InjuryActivity extends BaseActivity{
    private Intent intent;

    private String injuryTimes;
    private String applyTimes;
    private String layoffTimes;

    private TextView injuryTime;
    private TextView applyTime;
    private TextView endTime;


    @Override
    protected void initView() {
        addView(R.layout.activity_injury);
        setTitle("工伤");
        injuryTime = (TextView) findViewById(R.id.injury_time);
        applyTime = (TextView) findViewById(R.id.apply_time);
        endTime = (TextView) findViewById(R.id.end_time);
        intent = getIntent();
        injuryTimes = intent.getStringExtra("injuryTime");
        applyTimes = intent.getStringExtra("applyTime");
        layoffTimes = intent.getStringExtra("layoffTime");
        // An absent extra yields null, which TextView.setText shows as empty text.
        injuryTime.setText(injuryTimes);
        applyTime.setText(applyTimes);
        endTime.setText(layoffTimes);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {

    }
}
