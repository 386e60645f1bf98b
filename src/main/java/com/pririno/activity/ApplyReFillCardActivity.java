/*
 * Lets a staff member request a missed attendance punch for one day. The launching intent supplies
 * the staff and company ids, the punch kind, the day and the scheduled shift time. The user picks
 * an hour and minute and gives a reason. The picker callback joins the day with the picked time,
 * converts it to epoch milliseconds and checks it against the scheduled time, clearing the time
 * label when it falls on the wrong side. Submit is only sent once that label holds a time, and a
 * response code of 200 closes the screen.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.addapp.pickers.picker.TimePicker;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.NotEmojiEditText;
import com.pririno.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class ApplyReFillCardActivity extends BaseActivity {
    private TextView back, refillCardDate, refillCardType, refillCardTime, refillCardHistory;
    private Button refillCardSubmit;
    private String applyTime;
    /**
     * Both values are epoch milliseconds so they can be compared directly; shouldTime is 0 when
     * the intent has no such extra.
     */
    private long applyTimeMs, shouldTime;//申请补卡时间，上下班时间
    /**
     * 1 means a sign-in punch; any other value is treated as sign-out, both for the label and for
     * the time check.
     */
    private int refillType;//申请补卡类型
    /**
     * Must be in yyyy-MM-dd form, because the picker puts it in front of the picked time and
     * parses the result with that pattern.
     */
    private String refillDate;//申请补卡日期
    private String staffId, companyId, attendanceGroup, staffName;
    private NotEmojiEditText refillCardReason;
    @Override
    protected void initView() {
        addView(R.layout.activity_apply_re_fill_card);
        BaseApplication.getInstance().addActivity(this);
        back = (TextView)findViewById(R.id.back);
        refillCardDate = (TextView)findViewById(R.id.refill_card_date);
        refillCardType = (TextView)findViewById(R.id.refill_card_type);
        refillCardTime = (TextView)findViewById(R.id.refill_card_time);
        refillCardSubmit = (Button) findViewById(R.id.refill_card_submit);
        refillCardHistory = (TextView)findViewById(R.id.attendance_history);
        refillCardReason = (NotEmojiEditText)findViewById(R.id.refill_card_reason);
        Intent intent = getIntent();
        staffId = intent.getStringExtra("staffId");
        companyId = intent.getStringExtra("companyId");
        shouldTime = intent.getLongExtra("shouldTime", 0);
        attendanceGroup = intent.getStringExtra("attendanceGroup");
        staffName = intent.getStringExtra("staffName");
        // A missing extra defaults to 1, so the screen falls back to a sign-in request.
        refillType = intent.getIntExtra("refillType", 1);
        refillDate = intent.getStringExtra("refillDate");
        if(refillType == 1){
            refillCardType.setText("签到");
        }else{
            refillCardType.setText("签退");
        }
        refillCardDate.setText(refillDate);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        back.setOnClickListener(this);
        refillCardTime.setOnClickListener(this);
        refillCardSubmit.setOnClickListener(this);
        refillCardHistory.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.back:
                finish();;
                break;
            case R.id.attendance_history:
                Intent i = new Intent(context, ApplyRefillCardHistoryActivity.class);
                // The history screen reads these same two extras to query its records.
                i.putExtra("companyId", companyId);
                i.putExtra("staffId", staffId);
                startActivity(i);
                break;
            case R.id.refill_card_time:
                onTimePicker();
                break;
            case R.id.refill_card_submit:
                // The time label is empty both before any pick and after a pick that failed the
                // shift-time check, so this blocks both cases.
                if(StringUtil.isEmpty(refillCardTime.getText().toString().trim())){
                    showToast("请选择打卡时间");
                }else{
                    postData();
                }
                break;
        }
    }

    //时间选择器
    public void onTimePicker() {
        TimePicker picker;
        picker = new TimePicker(this, 3);
        // Any minute of the day can be picked; the shift-time check in the callback does the
        // limiting.
        picker.setRangeStart(0, 0);//00:00
        picker.setRangeEnd(23, 59);//23:59
        picker.setTopLineVisible(false);
        picker.setLineVisible(false);
        picker.setWheelModeEnable(false);
        picker.setTitleText("请选择时间");
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                    // Seconds are fixed at zero: for a day D and a pick of 08 and 30 this builds
                    // "D 08:30:00".
                    applyTime = refillDate + " " + hour + ":" + minute + ":00";
                    applyTimeMs = timeConversion(applyTime);
                    // For sign-in the picked time may equal but not pass the scheduled time: with
                    // a 09:00 start, 08:55 and 09:00 are kept while 09:01 is rejected. Sign-out
                    // mirrors this and rejects anything before the scheduled end.
                    if(refillType == 1){
                        if(applyTimeMs>shouldTime){
                            showToast("不能晚于上班时间");
                            // Clearing the label instead of keeping the previous value makes
                            // submit refuse until a valid time is picked.
                            refillCardTime.setText("");
                        }else{
                            refillCardTime.setText(hour + ":" + minute);
                        }
                    }else{
                        if(applyTimeMs<shouldTime){
                            showToast("不能早于下班时间");
                            refillCardTime.setText("");
                        }else{
                            refillCardTime.setText(hour + ":" + minute);
                        }
                    }

            }
        });

        picker.show();

    }
    /**
     * Parses in the device's default time zone, so shouldTime must be epoch milliseconds in that
     * same zone. On a parse failure the stack trace is printed and 0 is returned.
     */
    private long timeConversion(String time) {
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long times = 0;
        try {
                Date dt1 = formatter1.parse(time);
                times = dt1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }
    //提交申请补卡数据
    private void postData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id",staffId);
        map.put("company_id",companyId);
        map.put("attendance_group",attendanceGroup);
        map.put("staff_name",staffName);
        map.put("refill_type",refillType + "");
        map.put("refill_date",refillDate);
        // Sends only the displayed hour and minute, such as "08:30"; the day travels separately in
        // refill_date. The reason may be an empty string.
        map.put("refill_time",refillCardTime.getText().toString().trim());
        map.put("refill_reason",refillCardReason.getText().toString().trim());
        queue.add(new JsonObjectPostRequest(context, Interfaces.APPLYREFILLCARD, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only code 200 counts as success; any other code shows the server's msg text and
                // leaves the screen open so the user can try again.
                if(response.optInt("code") == 200){
                    showToast("提交成功");
                    finish();
                }else{
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("提交失败，请检查网络后重试");
            }
        }, map,false));

    }
}
