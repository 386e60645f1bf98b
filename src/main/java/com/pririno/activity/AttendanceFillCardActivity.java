/*
 * Shows one attendance punch for redoing and starts the map screen that performs it. initView
 * reads every punch detail from the starting intent into fields and looks up the views. initData
 * fills the labels from those fields, so it relies on initView having run first. The button
 * forwards the details to AttendanceMapActivity. The static instance is set when the screen is
 * created and cleared on destroy.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;

/**
 * 重新打卡：显示这次打卡的日期、部门和应打卡时间，"重新打卡" 打开 AttendanceMapActivity 完成签到/签退。
 * Extras: "type" (0 签到, 1 签退), "shouldTime" (应打卡时间, ms), "time" (HH:mm), "staff_id",
 * "department", "week", "date", "signTimeType", "nextDay" (1 = 下班时间在次日), "today" (打卡日期).
 * AttendanceMapActivity finishes this screen through instance once the punch is accepted.
 */
public class AttendanceFillCardActivity extends BaseActivity {

    /**
     * Cleared in onDestroy only while it still points to the screen being destroyed, so an older
     * screen closing late cannot wipe a newer one's reference.
     */
    public static AttendanceFillCardActivity instance;

    private TextView fillCardDate;
    private TextView fillCardDepartment;
    private TextView fillCardType;
    private TextView fillCardTime;
    private Button fillCardSign;
    private int type;
    private long shouldTime;
    private String time;
    private String staffId;
    private String department;
    private String week;
    private String date;
    private int signTimeType;
    private int nextDay;
    private String today;

    @Override
    protected void initView() {
        addView(R.layout.activity_attendance_fill_card_again);
        BaseApplication.getInstance().addActivity(this);
        instance = this;
        setTitle("重新打卡");
        Intent intent = getIntent();
        // A missing "type" defaults to 0, so the screen then shows a check-in (上班) punch.
        type = intent.getIntExtra("type", 0);
        // Defaults to 0 when absent and is forwarded unchanged as "WorkTime".
        shouldTime = intent.getLongExtra("shouldTime", 0);
        time = intent.getStringExtra("time");
        staffId = intent.getStringExtra("staff_id");
        department = intent.getStringExtra("department");
        week = intent.getStringExtra("week");
        date = intent.getStringExtra("date");
        signTimeType = intent.getIntExtra("signTimeType", 0);
        nextDay = intent.getIntExtra("nextDay", 0);
        today = intent.getStringExtra("today");
        fillCardDate = (TextView) findViewById(R.id.fill_card_date);
        fillCardDepartment = (TextView) findViewById(R.id.fill_card_department);
        fillCardType = (TextView) findViewById(R.id.fill_card_type);
        fillCardTime = (TextView) findViewById(R.id.fill_card_time);
        fillCardSign = (Button) findViewById(R.id.fill_card_sign);
    }

    @Override
    protected void initData() {
        fillCardDate.setText(date + " " + week);
        fillCardDepartment.setText(department);
        // Any type other than 0 takes the check-out branch.
        if (type == 0) {
            fillCardType.setText("上班打卡");
            fillCardTime.setText("上班时间 " + time);
            fillCardSign.setText("重新签到");
        } else {
            fillCardType.setText("下班打卡");
            // Only check-out can show the 次日 prefix; nextDay is ignored for check-in.
            if (nextDay == 1) {
                fillCardTime.setText("下班时间 次日" + time);
            } else {
                fillCardTime.setText("下班时间 " + time);
            }
            fillCardSign.setText("重新签退");
        }
    }

    @Override
    protected void setClick() {
        fillCardSign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fill_card_sign:
                // work_type 1 签到, 2 签退
                Intent intent = new Intent(context, AttendanceMapActivity.class);
                intent.putExtra("staff_id", staffId);
                // Maps the screen's type to the map screen's code, for example 0 gives 1 and 1
                // gives 2.
                intent.putExtra("work_type", type + 1);
                intent.putExtra("signTimeType", signTimeType);
                intent.putExtra("WorkTime", shouldTime);
                // Prefers the punch day from "today" and falls back to the displayed "date" when
                // that extra was not passed.
                intent.putExtra("date", today != null ? today : date);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked so a destroyed screen only clears its own reference.
        if (instance == this) {
            instance = null;
        }
    }
}
