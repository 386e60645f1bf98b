/*
 * Shows one day's attendance record for a staff member, along with sign-in and sign-out punch
 * status and refill-card entry points chosen by the abnormality type passed in. initView copies
 * the launching intent's extras into fields, and initViews fills the views, working out the
 * weekday from the date and formatting punch timestamps. Each time the screen resumes with a
 * nonzero type, getType asks the server for the refill-application state of each punch. Those two
 * results decide what the apply buttons show and where onClick sends the user: the apply form or
 * the application history.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 打卡详情
 * <p/>
 */
public class AttendanceDetailsActivity extends BaseActivity {
    private String name;
    private String department;
    private String date;
    /**
     * Punch status codes from the intent; setSignInApply and setSignOutApplay list the values each
     * one recognises.
     */
    private int signInStatus;
    private int signOutStatus;
    /**
     * Punch times in seconds since the epoch, where 0 means no punch; transForDate scales them to
     * milliseconds.
     */
    private int signIn;
    private int signOut;
    private TextView attendanceDetailsName;
    private TextView attendanceDetailsWeek;
    private TextView attendanceDetailsDepartment;
    private TextView attendanceDetailsDate;
    private TextView attendanceDetailsWorkinTime;
    private TextView attendanceDetailsWorkouttime;
    private TextView attendaceDetailsWorkinApply;
    private TextView attendanceDetailsSignIntime;
    private TextView attendanceDetailsSignOutTime;
    private TextView attendanceDetailsWorkInStatus;
    private TextView attendanceDetailsWorkOutStatus;
    private TextView attendanceDetailsWorkoutApply;
    /**
     * First holds the launching intent, then is replaced by each intent built in onClick.
     */
    private Intent intent;
    private TextView is_work;
    private LinearLayout is_view;



    @Override
    protected void initView() {
        addView(R.layout.activity_attendance_details);
        BaseApplication.getInstance().addActivity(this);
        intent = getIntent();
        name = intent.getStringExtra("name");
        department = intent.getStringExtra("department");
        date = intent.getStringExtra("date");
        signInStatus = intent.getIntExtra("signInStatus", 0);
        signOutStatus = intent.getIntExtra("signOutStatus", 0);
        signIn = intent.getIntExtra("signIn", 0);
        signOut = intent.getIntExtra("signOut", 0);
        // These fields are declared further down near transForDate; all extras must be read before
        // initViews, which uses type, date and the scheduled times.
        shouldSignIn = intent.getStringExtra("shouldSignIn");
        shouldSignOut = intent.getStringExtra("shouldSignOut");
        staffId = intent.getStringExtra("staffId");
        companyId = intent.getStringExtra("companyId");
        // type defaults to 0 when absent, which hides every apply button and status badge and
        // skips the status query in onResume.
        type = intent.getIntExtra("type",0);
        attendanceGroup = intent.getStringExtra("attendanceGroup");
        id = intent.getStringExtra("id");
        setTitle("打卡详情");
        initViews();
    }

    /**
     * Binds the views, sets visibility by type, then fills name, department, date, weekday,
     * scheduled times and punch times; it must run after initView has read the intent.
     */
    private void initViews() {
        attendanceDetailsName = (TextView) findViewById(R.id.attendance_details_name);
        attendanceDetailsWeek = (TextView) findViewById(R.id.attendance_details_week);
        attendanceDetailsDepartment = (TextView) findViewById(R.id.attendance_details_department);
        attendanceDetailsDate = (TextView) findViewById(R.id.attendance_details_date);

        attendanceDetailsWorkinTime = (TextView) findViewById(R.id.attendance_details_work_in_time);
        attendanceDetailsWorkouttime = (TextView) findViewById(R.id.attendance_details_work_out_time);
        attendaceDetailsWorkinApply = (TextView) findViewById(R.id.sign_in_apply);
        attendanceDetailsWorkoutApply = (TextView) findViewById(R.id.sign_out_apply);

        attendanceDetailsSignIntime = (TextView) findViewById(R.id.sign_in_time);
        attendanceDetailsSignOutTime = (TextView) findViewById(R.id.sign_out_time);
        attendanceDetailsWorkInStatus = (TextView) findViewById(R.id.sign_in_status);
        attendanceDetailsWorkOutStatus = (TextView) findViewById(R.id.sign_out_status);
        is_view= (LinearLayout) findViewById(R.id.is_view);
        is_work = (TextView) findViewById(R.id.is_work);

        // Type 1 shows the sign-in side, 2 the sign-out side, 3 both, and 4 hides the detail block
        // and shows is_work; any other value changes no visibility. The status badge for a shown
        // side is set only by the setSign helpers, which leave it unchanged for codes they do not
        // know.
        if (type==0){
            is_view.setVisibility(View.VISIBLE);
            is_work.setVisibility(View.GONE);
            attendaceDetailsWorkinApply.setVisibility(View.GONE);//上班补卡
            attendanceDetailsWorkoutApply.setVisibility(View.GONE);//补卡
            attendanceDetailsWorkInStatus.setVisibility(View.GONE);//上班卡
            attendanceDetailsWorkOutStatus.setVisibility(View.GONE);//下班卡
        }else if (type==1){
            is_view.setVisibility(View.VISIBLE);
            is_work.setVisibility(View.GONE);
            attendaceDetailsWorkinApply.setVisibility(View.VISIBLE);//上班补卡
            attendanceDetailsWorkoutApply.setVisibility(View.GONE);//补卡
            attendanceDetailsWorkOutStatus.setVisibility(View.GONE);//下班卡
            setSignInApply(signInStatus);  //上班卡
        }else if (type==2){
            is_view.setVisibility(View.VISIBLE);
            is_work.setVisibility(View.GONE);
            attendaceDetailsWorkinApply.setVisibility(View.GONE);//上班补卡
            attendanceDetailsWorkoutApply.setVisibility(View.VISIBLE);//补卡
            attendanceDetailsWorkInStatus.setVisibility(View.GONE);// 上班卡
            setSignOutApplay(signOutStatus);//下班卡
        }else if (type==3){
            is_view.setVisibility(View.VISIBLE);
            is_work.setVisibility(View.GONE);
            attendaceDetailsWorkinApply.setVisibility(View.VISIBLE);
            attendanceDetailsWorkoutApply.setVisibility(View.VISIBLE);
            setSignInApply(signInStatus);
            setSignOutApplay(signOutStatus);
        }else if (type==4){
            is_view.setVisibility(View.GONE);
            is_work.setVisibility(View.VISIBLE);
        }

        attendanceDetailsName.setText(name);
        attendanceDetailsDepartment.setText(department);
        attendanceDetailsDate.setText(date);
        // date must be a yyyy-MM-dd string, since getWeek uses the parsed result directly.
        getWeek(date);//周
        attendanceDetailsWorkinTime.setText("上班时间"+ shouldSignIn);
        attendanceDetailsWorkouttime.setText("下班时间"+ shouldSignOut);
        // A zero timestamp shows only the label; otherwise the punch time is appended as HH:mm.
        if (signIn!=0){
            attendanceDetailsSignIntime.setText("打卡时间"+transForDate((long) signIn));
        }else{
            attendanceDetailsSignIntime.setText("打卡时间");
        }
        if(signOut!=0){
            attendanceDetailsSignOutTime.setText("打卡时间"+transForDate((long) signOut));
        }else{
            attendanceDetailsSignOutTime.setText("打卡时间");
        }

    }
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        // Runs on first display and on every return, for example after submitting from
        // ApplyReFillCardActivity, so the apply buttons follow the latest server state.
        super.onResume();
        /*是否申请状况*/
        if (type!=0){

            getType(type);
        }
    }

    /**
     * 查询补卡申请状态
     */
    private void getType( int type) {
        // Posts staff, company, abnormality type, date and record id; the parameter type has the
        // same value as the field when called from onResume.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("abnormal", type+"");
        map.put("sign_date", date);
        map.put("id",id);

        queue.add(new JsonObjectPostRequest(context, Interfaces.ATTENDANCEABNORMAL,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // For each side, 2 shows 申请补卡 in colorAccent and makes a tap open the
                        // form, 1 hides the button, and any other value, 0 included, shows 申请中 in
                        // new_color_33.
                        if (jsonObject.optInt("code") == 200) {
                            refiiSinIn=jsonObject.optJSONObject("data").optInt("refill_sign_in");
                            refillSignOut =jsonObject.optJSONObject("data").optInt("refill_sign_out");
                            /*补卡上班*/
                            if (refiiSinIn==2) {
                               attendaceDetailsWorkinApply.setText("申请补卡");
                                attendaceDetailsWorkinApply.setTextColor(context.getResources().getColor(R.color.colorAccent));

                            } else if(refiiSinIn ==1) {
                                attendaceDetailsWorkinApply.setVisibility(View.GONE);
                            }else{
                                attendaceDetailsWorkinApply.setText("申请中");
                                attendaceDetailsWorkinApply.setTextColor(context.getResources().getColor(R.color.new_color_33));
                            }
                            /*补卡下班*/
                            if (refillSignOut ==2) {
                                attendanceDetailsWorkoutApply.setText("申请补卡");
                                attendanceDetailsWorkoutApply.setTextColor(context.getResources().getColor(R.color.colorAccent));
                            } else if(refillSignOut==1) {
                                attendanceDetailsWorkoutApply.setVisibility(View.GONE);
                            }else{
                                attendanceDetailsWorkoutApply.setText("申请中");
                                attendanceDetailsWorkoutApply.setTextColor(context.getResources().getColor(R.color.new_color_33));
                            }
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    }},new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // With both states at -1, onClick ignores taps on either button, and the button
                // texts stay as they were.
                refiiSinIn = -1;
                refillSignOut = -1;
            }
        }, map, false));
    }



    /**
     * 判断周几
     *
     * @param time
     */
    private void getWeek(String time) {
        // Parses yyyy-MM-dd in GMT+8, then reads the weekday after the calendar
        // is switched to GMT+8.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = date.getTime();
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        formatter.format(calendar.getTime());
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(timeZone);
        // DAY_OF_WEEK is read after the zone switch, so it is computed in GMT+8 and matches the
        // parsed day; it runs from 1 for Sunday to 7 for Saturday.
        int timeIndex = calendar.get(Calendar.DAY_OF_WEEK);
        switch (timeIndex) {
            case Calendar.SUNDAY:
                attendanceDetailsWeek.setText("星期日");
                break;
            case Calendar.MONDAY:
                attendanceDetailsWeek.setText("星期一");
                break;
            case Calendar.TUESDAY:
                attendanceDetailsWeek.setText("星期二");
                break;
            case Calendar.WEDNESDAY:
                attendanceDetailsWeek.setText("星期三");
                break;
            case Calendar.THURSDAY:
                attendanceDetailsWeek.setText("星期四");
                break;
            case Calendar.FRIDAY:
                attendanceDetailsWeek.setText("星期五");
                break;
            case Calendar.SATURDAY:
                attendanceDetailsWeek.setText("星期六");
                break;
        }
    }

    @Override
    protected void setClick() {
        // What a tap does depends on the latest getType result stored in the two refill-state
        // fields.
        attendaceDetailsWorkinApply.setOnClickListener(this);
        attendanceDetailsWorkoutApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the view id picks the sign-in or sign-out branch.
        super.onClick(v);
        switch (v.getId()) {
            // Before getType answers, refiiSinIn still holds its default 0, so a tap opens the
            // history; after a network error it is -1 and a tap does nothing.
            case R.id.sign_in_apply:
/*申请补卡*/
                if (refiiSinIn==2) {
                    intent=new Intent(context, ApplyReFillCardActivity.class);
                intent.putExtra("staffId", staffId);
                intent.putExtra("companyId", companyId);//company_id
                intent.putExtra("attendanceGroup", attendanceGroup);//attendance_group
                intent.putExtra("staffName", name);
                // refillType 1 marks a sign-in refill; the sign-out branch sends 2 with the same
                // other extras.
                intent.putExtra("refillType", 1);
                intent.putExtra("refillDate", date);
                startActivity(intent);
            }else if( refiiSinIn==0){
                    /*上班申请历史记录*/
                    intent = new Intent(context, ApplyRefillCardHistoryActivity.class);
                    // The history screen gets only the company and staff ids, not the date or
                    // side.
                    intent.putExtra("companyId",companyId);
                    intent.putExtra("staffId",staffId);
                    startActivity(intent);
                }
                break;
            case R.id.sign_out_apply:
                if (refillSignOut ==2){
                    intent=new Intent(context, ApplyReFillCardActivity.class);
                    intent.putExtra("staffId", staffId);
                    intent.putExtra("companyId", companyId);//company_id
                    intent.putExtra("attendanceGroup", attendanceGroup);//attendance_group
                    intent.putExtra("staffName", name);
                    intent.putExtra("refillType", 2);
                    intent.putExtra("refillDate",date );
                    startActivity(intent);
                }else if(refillSignOut ==0){
                    /*下班申请历史记录*/
                    intent = new Intent(context, ApplyRefillCardHistoryActivity.class);
                    intent.putExtra("companyId", companyId);
                    intent.putExtra("staffId", staffId);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Intent values and server results shared by initView, initViews, getType and onClick.
     */
    private String staffId;
    private String companyId;
    /**
     * Sign-in refill state from the last getType response: 2 enables applying, 1 hides the button,
     * other values show 申请中, and -1 follows a failed request.
     */
    private int refiiSinIn;
    private String attendanceGroup;
    private int refillSignOut;
    private String shouldSignOut;
    private  String shouldSignIn;
    private int type;
    private String id;

    /**
     * Formats a timestamp in seconds as HH:mm in the device's default time zone, returning an
     * empty string for null. Example: 3600 becomes 3600000 ms, shown as 09:00 on a device set to
     * GMT+8.
     */
    public static String transForDate(Long ms) {
        String date = "";
        if (ms != null) {
            ms = ms*1000;
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm");

            if (ms != null) {
                try {
                    date = sdf.format(ms);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return date;
    }

    /*
     *下班卡
     */
    private void setSignOutApplay(int sign_out_status) {
        // Only codes 0, 2 and 3 change the badge, each with its own outline background and text
        // colour. Any other code, such as 1, leaves its visibility and text as they were, so in
        // type 2, where this badge is not hidden beforehand, it keeps its layout state.
        switch (sign_out_status) {
            case 0://未打卡
                attendanceDetailsWorkOutStatus.setVisibility(View.VISIBLE);
                attendanceDetailsWorkOutStatus.setText("未打卡");
                attendanceDetailsWorkOutStatus.setBackgroundResource(R.drawable.button_red);
                attendanceDetailsWorkOutStatus.setTextColor(context.getResources().getColor(R.color.new_color_f27));
                break;

            case 2://早退
                attendanceDetailsWorkOutStatus.setVisibility(View.VISIBLE);
                attendanceDetailsWorkOutStatus.setText("早退");
                attendanceDetailsWorkOutStatus.setBackgroundResource(R.drawable.button_yello);
                attendanceDetailsWorkOutStatus.setTextColor(context.getResources().getColor(R.color.new_color_ed));
                break;
            case 3://范围外
                attendanceDetailsWorkOutStatus.setVisibility(View.VISIBLE);
                attendanceDetailsWorkOutStatus.setText("范围外");
                attendanceDetailsWorkOutStatus.setBackgroundResource(R.drawable.button_green);
                attendanceDetailsWorkOutStatus.setTextColor(context.getResources().getColor(R.color.new_color_16));
                break;
        }
    }

    /*
     *上班卡
     */
    private void setSignInApply(int signInStatus) {
        // Codes 0 and 2 both show 未打卡 on filled red, 3 shows 迟到 and 4 shows 范围外, all in white
        // text; any other code leaves the badge untouched.
        switch (signInStatus) {
            case 0://未打卡
                attendanceDetailsWorkInStatus.setVisibility(View.VISIBLE);
                attendanceDetailsWorkInStatus.setText("未打卡");
                attendanceDetailsWorkInStatus.setBackgroundResource(R.drawable.fill_button_red);
                attendanceDetailsWorkInStatus.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 2://未打卡
                attendanceDetailsWorkInStatus.setVisibility(View.VISIBLE);
                attendanceDetailsWorkInStatus.setText("未打卡");
                attendanceDetailsWorkInStatus.setBackgroundResource(R.drawable.fill_button_red);
                attendanceDetailsWorkInStatus.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 3://迟到
                attendanceDetailsWorkInStatus.setVisibility(View.VISIBLE);
                attendanceDetailsWorkInStatus.setText("迟到");
                attendanceDetailsWorkInStatus.setBackgroundResource(R.drawable.fill_button_yello);
                attendanceDetailsWorkInStatus.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 4://范围外
                attendanceDetailsWorkInStatus.setVisibility(View.VISIBLE);
                attendanceDetailsWorkInStatus.setText("范围外");
                attendanceDetailsWorkInStatus.setBackgroundResource(R.drawable.fill_button_green);
                attendanceDetailsWorkInStatus.setTextColor(context.getResources().getColor(R.color.white));
                break;
        }
    }


}
