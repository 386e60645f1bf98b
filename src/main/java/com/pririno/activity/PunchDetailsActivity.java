/*
 * Shows one day's attendance record for one staff member, passed in as a serialized
 * Attendancehistory under the "bean" extra together with name, department and ids. initView reads
 * the extras, fills the header and the leave, overtime, field-work, business-trip and rest rows
 * through initializeView, then sets location, status and work time on the morning and afternoon
 * WorkInfoView panels. isApplyCard decides which panels may ask for a make-up punch and records
 * this in workInType and workOutType. onResume turns those flags into an abnormal code of 1, 2 or
 * 3 and posts it, and the refill flags in the response choose whether each panel's button opens a
 * refill form or the approval history.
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
import com.pririno.bean.Attendancehistory;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.TimeTransform;
import com.pririno.view.WorkInfoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 个人打卡详情Activity
 */
public class PunchDetailsActivity extends BaseActivity {

    private TextView attendanceName;                    //姓名

    private TextView attendanceDepartment;              //部门

    private TextView attendanceDate;                    //日期

    private TextView attendanceWeek;                    //周几

    private TextView attendanceOvertime;                   //加班时间段

    private LinearLayout OverTimeLl;                       //加班布局

    private LinearLayout timeLeaveLl;                  //请假时间布局

    private TextView attendanceTimeLeave;               //请假时间

    private Intent intent;  //跳转

    private String name;                                //姓名
    /**
     * Both hold the day string from TimeTransform.transFormDay and stay null when the matching
     * stamp in the record is 0.
     */
    private String TimeSignIn;                          //签到或者签退时间
    private String TimeSignOut;
    private String department;                          //部门
    private String staffId;                             //个人id
    private String attendanceGroup;                     //考勤组id
    private TextView attendanceOutwork;                 //外勤时间段布局
    private LinearLayout outWorkLl;                     //外勤时间布局
    private WorkInfoView workInView;                    //上午打卡布局
    private WorkInfoView workOutView;                   //下午打卡布局
    private LinearLayout businessTripLl;                //出差布局
    private TextView attendanceBusinessTrip;            //出差时间段
    private LinearLayout RestLl;                        //休息时间布局
    private TextView attendanceRest;                    //休息时间
    private Attendancehistory data;                     //传值数据
    private long signInTime;                            //打卡时间戳
    /**
     * Stays 0 when the record's sign_out is 0; initializeView compares it with standardTime to
     * decide on the 次日 prefix.
     */
    private long signOutTime;
    private String companyId;                           //企业ID
    /**
     * Set by isApplyCard: 1 when the sign-in may take a make-up request, otherwise 0. onResume
     * reads it together with workOutType to choose the abnormal code.
     */
    private int workInType;                             //签到补签状态
    private int workOutType;                            //签退补签状态
    private long standardTime;                          //标准时间数据的时间戳
    /**
     * Refill flags read from the server response: 2 shows the apply button and links to the refill
     * form, 1 shows state 3, and any other value links to the approval history. Both start at 1.
     */
    private int refiiSinIn = 1;                         //签到是否显示补签申请按钮
    private int refillSignOut=1;                        //签退是否显示补签申请按钮

    @Override
    protected void initView() {
        setTitle("打卡详情");
        BaseApplication.getInstance().addActivity(this);
        addView(R.layout.activity_punch_clock_details);
        intent=getIntent();
        name = intent.getStringExtra("name");
        // The cast expects the caller to put an Attendancehistory under "bean"; nearly every later
        // step reads from this record.
        data = (Attendancehistory) intent.getSerializableExtra("bean");
        department = intent.getStringExtra("department");
        staffId = intent.getStringExtra("staffId");
        companyId=intent.getStringExtra("companyId");
        attendanceGroup = intent.getStringExtra("attendanceGroup");
        workInView = (WorkInfoView) findViewById(R.id.workinfo);
        workOutView= (WorkInfoView) findViewById(R.id.work_out_view);
        // Computed before initializeView, which compares the sign-out stamp against it for the
        // afternoon time text.
        standardTime = TimeTransform.timeConversion(data.getSign_date());
        //获取标准时间并进行判断
        if(data.getSign_in()!= 0){
            // A zero sign_in skips both conversions, so TimeSignIn stays null and signInTime stays
            // 0.
            TimeSignIn=TimeTransform.transFormDay((long) data.getSign_in());
            signInTime = TimeTransform.timeConversion(TimeSignIn);
        }
        if(data.getSign_out() != 0){
            // Skipping a zero sign_out leaves signOutTime at 0; initializeView also checks
            // sign_out directly before it prints any time.
            TimeSignOut=TimeTransform.transFormDay((long) data.getSign_out());
            signOutTime = TimeTransform.timeConversion(TimeSignOut);
        }
        // Must run after standardTime and signOutTime are set, because initializeView uses both
        // for the afternoon time text.
        initializeView();
        //根据签到的类型判断
        if(data.getSign_in_time_status()!=3 ){
            if(data.getSign_in_type()==1 || data.getSign_in_type()==0){
                if(data.getLeave_whole_day()==1){
                    // Whole-day leave replaces the address and passes type 1 whatever the record's
                    // real type is.
                    workInView.setSignLocation("全天请假", 1);
                }else {
                    workInView.setSignLocation(data.getSign_in_address(),data.getSign_in_type());
                }
            }else if (data.getSign_in_type()==2) {
                //wifi打卡
                if (data.getSign_in_address().equals("")) {
                    workInView.setSignLocation("wifi打卡",data.getSign_in_type());
                } else {
                    workInView.setSignLocation(data.getSign_in_address(),data.getSign_in_type());
                }
            }else{
                workInView.setSignLocation(data.getSign_in_address(),data.getSign_in_type());
            }
        }else {
            if(data.getLeave_whole_day()==1) {
                workInView.setSignLocation("全天请假", 1);
            }
        }
        //根据签退的类型判断
        if(data.getSign_out_time_status()!=3 ){
            if(data.getSign_out_type()==1 || data.getSign_out_type()==0){
                if(data.getLeave_whole_day()==1){
                    workOutView.setSignLocation("全天请假", 1);
                }else {
                    workOutView.setSignLocation(data.getSign_out_address(),data.getSign_out_type());
                }
            }else if (data.getSign_out_type()==2) {
                //wifi打卡
                if (data.getSign_out_address().equals("")) {
                    workOutView.setSignLocation("wifi打卡",data.getSign_out_type());
                } else {
                    workOutView.setSignLocation(data.getSign_out_address(),data.getSign_out_type());
                }
            }else{
                workOutView.setSignLocation(data.getSign_out_address(),data.getSign_out_type());
            }
        }else {
            if(data.getLeave_whole_day()==1) {
                workOutView.setSignLocation("全天请假", 1);
            }
        }
        /**
         * 对状态进行判断
         */
        if(data.getLeave_whole_day()==1){
            workInView.setSignStatus(1, 1);
            workOutView.setSignStatus(2,1);
        }else{
            workInView.setSignStatus(1, data.getSign_in_time_status());
            workOutView.setSignStatus(2,data.getSign_out_time_status());
        }
        workInView.setSignIsOutSide(data.getSign_in_location_status());
        workOutView.setSignIsOutSide(data.getSign_out_location_status());
        workInView.setSignIsWholeLeave(data.getLeave_whole_day());
        workOutView.setSignIsWholeLeave(data.getLeave_whole_day());

        workInView.setWorkTime(1, data.getAm());
        workOutView.setWorkTime(2, data.getPm());
        // Runs after all other panel setup and fills workInType and workOutType, which onResume
        // reads.
        isApplyCard();
    }

    /**
     * 判断是否可以申请补卡
     */
    private void isApplyCard(){
        // Only when both shift times are present: a time status of 2 or 3 sets apply state 1 and
        // flag 1, unless the day is a whole-day leave; any other status gives state 3 and flag 0.
        // Example: am "09:00", pm "18:00", sign-in status 3, no leave gives workInView state 1 and
        // workInType 1.
        if(!data.getAm().equals("")&&!data.getPm().equals("")){
            if (data.getSign_in_time_status()==2 || data.getSign_in_time_status()==3){
                if(data.getLeave_whole_day()==1){
                    workInType=0;
                    workInView.setSignApply(3);
                }else {
                    workInView.setSignApply(1);
                    workInType=1;
                }
            }else {
                workInType=0;
                workInView.setSignApply(3);
            }
            if (data.getSign_out_time_status()==2 || data.getSign_out_time_status()==3){
                if(data.getLeave_whole_day()==1){
                    workOutView.setSignApply(3);
                    workOutType=0;
                }else{
                    workOutView.setSignApply(1);
                    workOutType=1;
                }
            }else {
                workOutView.setSignApply(3);
                workOutType=0;
            }
        }else if(data.getAm().equals("")&&data.getPm().equals("")){
            workInView.setSignApply(3);
            workOutView.setSignApply(3);
        }
    }
    /**
     * 初始化组件
     */
    private void initializeView() {

        attendanceName = (TextView) findViewById(R.id.attendance_name);
        attendanceWeek = (TextView) findViewById(R.id.attendance_week);

        attendanceDepartment = (TextView) findViewById(R.id.attendance_department);

        attendanceDate = (TextView) findViewById(R.id.attendance_date);

        attendanceName.setText(name);

        attendanceDepartment.setText(department);

        attendanceDate.setText(data.getSign_date());

        attendanceOvertime = (TextView) findViewById(R.id.attendance_overtime);

        attendanceTimeLeave = (TextView) findViewById(R.id.attendance_time_leave);
        OverTimeLl = (LinearLayout) findViewById(R.id.overtime_ll);
        timeLeaveLl = (LinearLayout) findViewById(R.id.time_leave_ll);
        attendanceBusinessTrip = (TextView) findViewById(R.id.business_travel);
        businessTripLl = (LinearLayout) findViewById(R.id.business_travel_ll);
        outWorkLl = (LinearLayout) findViewById(R.id.outwork_ll);
        attendanceOutwork = (TextView) findViewById(R.id.outwork);
        RestLl = (LinearLayout) findViewById(R.id.rest_ll);
        attendanceRest = (TextView) findViewById(R.id.rest);


        // Each optional row is shown only when its is_* flag is exactly 1; any other value hides
        // it.
        if(data.getIs_leave()!=1){
            timeLeaveLl.setVisibility(View.GONE);
        }else{
            timeLeaveLl.setVisibility(View.VISIBLE);
            attendanceTimeLeave.setText("请假时间 " + data.getLeave_start() + "-" + data.getLeave_end());
        }
        if(data.getIs_overtime()!=1){
            OverTimeLl.setVisibility(View.GONE);
        }else{
            OverTimeLl.setVisibility(View.VISIBLE);
            // A next-day flag of 1 puts 次日 before the end time, so a start of 18:00 and an end of
            // 02:00 read "加班时间 18:00-次日02:00".
            if(data.getOvertime_next_day()==1){
                attendanceOvertime.setText("加班时间 " + data.getOvertime_start() + "-次日" + data.getOvertime_end());
            }else {
                attendanceOvertime.setText("加班时间 " + data.getOvertime_start() + "-" + data.getOvertime_end());
            }
        }
        if(data.getIs_outwork()!=1){
            outWorkLl.setVisibility(View.GONE);
        }else{
            outWorkLl.setVisibility(View.VISIBLE);
            //外勤时间与上下班时间一致时标记外勤
            if(data.getOutwork_start().equals(data.getAm())){
                workInView.setSignOutwork(1);
            }
            if(data.getOutwork_end().equals(data.getPm())){
                workOutView.setSignOutwork(1);
            }
            // The row text is written whether or not either panel was marked above.
            attendanceOutwork.setText("外勤时间 " + data.getOutwork_start() + "-" + data.getOutwork_end());
        }
        if(data.getIs_business_trip()!=1){
            businessTripLl.setVisibility(View.GONE);
        }else {
            businessTripLl.setVisibility(View.VISIBLE);
            // Only three exact start and end pairs are recognised. A trip with any other times
            // shows the row but sets no text and marks neither panel.
            if(data.getBusiness_trip_start().equals("00:00")&&data.getBusiness_trip_end().equals("24:00")){
                attendanceBusinessTrip.setText("出差时间 上午-下午");
                workInView.setSignBusinessTrip(1);
            }else if(data.getBusiness_trip_start().equals("12:00")&&data.getBusiness_trip_end().equals("24:00")){
                attendanceBusinessTrip.setText("出差时间 下午");
                workOutView.setSignBusinessTrip(1);
            }else if(data.getBusiness_trip_start().equals("00:00")&&data.getBusiness_trip_end().equals("12:00")){
                attendanceBusinessTrip.setText("出差时间 上午");
                workInView.setSignBusinessTrip(1);
                // A morning-only trip also passes 2 to the afternoon panel, while the full-day
                // case above marks only the morning panel.
                workOutView.setSignBusinessTrip(2);
            }
        }
        // The row hides only when both ends are empty; one empty end still shows it, for example
        // "午休时间 12:00-".
        if(data.getRest_start().equals("")&&data.getRest_end().equals("")){
            RestLl.setVisibility(View.GONE);
        }else {
            RestLl.setVisibility(View.VISIBLE);
            attendanceRest.setText("午休时间 " + data.getRest_start() + "-" + data.getRest_end());
        }
        getWeek(data.getSign_date());    //设置周几

        // The sign-in time is formatted even when sign_in is 0, whereas the sign-out text below is
        // left blank in that case.
        workInView.setSignTime("打卡时间 " + TimeTransform.transFormmmMs((long) data.getSign_in()));

        //下午打卡时间显示多种状况
        if (signOutTime > standardTime) {
            if (data.getSign_out() == 0) {
                workOutView.setSignTime("");
            } else {
                workOutView.setSignTime("打卡时间 次日" + TimeTransform.transFormmmMs((long) data.getSign_out()));
            }
        } else if (data.getSign_out() == 0) {
            workOutView.setSignTime("");
        } else {
            workOutView.setSignTime("打卡时间 " + TimeTransform.transFormmmMs((long) data.getSign_out()));
        }
    }
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Maps the two flags to the abnormal code: 1 for sign-in only, 2 for sign-out only, 3 for
        // both. With neither flag set, no request is sent. The request is sent again on every
        // resume, so returning from the refill form reloads the refill flags.
        if(workInType==1&&workOutType==0){
            getType(1);
        }else   if(workOutType==1&&workInType==0){
            getType(2);
        }else   if (workOutType==1&&workInType==1){
            getType(3);
        }
    }

    /*设置星期几*/
    private void getWeek(String time) {
        // Parses the yyyy-MM-dd date in the device's default zone, then reads the weekday with the
        // calendar switched to GMT+8.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = date.getTime();
        int w;
        // 1-sunday,2-monday,...,7-satday
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        w = calendar.get(Calendar.DAY_OF_WEEK);

        // Each DAY_OF_WEEK value from 1 to 7 maps to one Chinese weekday label.
        switch (w) {
            case 1:
                attendanceWeek.setText("星期日");
                break;
            case 2:
                attendanceWeek.setText("星期一");
                break;
            case 3:
                attendanceWeek.setText("星期二");
                break;
            case 4:
                attendanceWeek.setText("星期三");
                break;
            case 5:
                attendanceWeek.setText("星期四");
                break;
            case 6:
                attendanceWeek.setText("星期五");
                break;
            case 7:
                attendanceWeek.setText("星期六");
                break;
        }
    }

    @Override
    protected void setClick() {

    }

    /**
     * 请求补签接口
     */
    private void getType(final int type) {
        // The request identifies the record by staff, company, sign date and record id; abnormal
        // carries the code chosen in onResume.
        HashMap<String, String> map=new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("abnormal",type+"");
        map.put("sign_date",data.getSign_date());
        map.put("id",data.getId());
        queue.add(new JsonObjectPostRequest(context, Interfaces.ATTENDANCEABNORMAL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only a code of 200 updates the refill flags, and the type passed in decides
                // which panels are redrawn, so a panel that was not asked about keeps the state
                // isApplyCard gave it. A missing refill_sign_in becomes 0 through optInt and takes
                // the history-list branch.
                if(response.optInt("code")==200){
                    refiiSinIn=response.optJSONObject("data").optInt("refill_sign_in");
                    refillSignOut=response.optJSONObject("data").optInt("refill_sign_out");
                    if(type==1){
                        workInType();
                    }else  if(type==2){
                        workOutType();
                    } else  if(type==3){
                        workInType();
                        workOutType();
                    }
                }else {
                    showToast(response.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure leaves both refill flags and both panels as they were.
                showToast("网络请求失败");
            }
        },map,false));
    }

    /**
     * 签退设置审批
     */
    private void workOutType() {
        // A value of 2 sets apply state 1 and opens the refill form for the afternoon, with
        // refillType 2 and the pm time as the expected time. A value of 1 sets state 3 and
        // attaches no handler here. Any other value sets state 2 and opens the approval history
        // with type 2.
        if (refillSignOut==2){
            workOutView.setSignApply(1);
            workOutView.signApplyOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces the shared intent field that initView read its extras from; those
                    // values were already copied into fields.
                    intent = new Intent(context, AttendanceRefillActivity.class);
                    intent.putExtra("staffId", staffId);
                    intent.putExtra("companyId", companyId);
                    intent.putExtra("attendanceGroup", attendanceGroup);
                    intent.putExtra("staffName", name);
                    intent.putExtra("refillType", 2);
                    intent.putExtra("refillDate", data.getSign_date());
                    intent.putExtra("shouldTime", data.getPm());
                    intent.putExtra("approvalId",data.getApproval_id());
                    startActivity(intent);
                }
            });
        }else {
            if(refillSignOut==1){
                workOutView.setSignApply(3);
            }else{
                workOutView.setSignApply(2);
                workOutView.signApplyOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(context, AuthHistoryListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("type",2);
                        startActivity(intent);
                    }
                });
            }
        }
    }
    /**
     * 签到设置审批
     */
    private void workInType() {
        // Mirrors workOutType for the morning panel: refillType 1 and the am time go to the refill
        // form, and the history intent carries no type extra.
        if (refiiSinIn==2){
            workInView.setSignApply(1);
            workInView.signApplyOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intent = new Intent(context, AttendanceRefillActivity.class);
                    intent.putExtra("staffId", staffId);
                    intent.putExtra("companyId", companyId);
                    intent.putExtra("attendanceGroup", attendanceGroup);
                    intent.putExtra("staffName", name);
                    intent.putExtra("refillType", 1);
                    intent.putExtra("refillDate", data.getSign_date());
                    intent.putExtra("shouldTime", data.getAm());
                    intent.putExtra("approvalId",data.getApproval_id());
                    startActivity(intent);
                }
            });
        }else {
            if(refiiSinIn==1){
                workInView.setSignApply(3);
            }else {
                workInView.setSignApply(2);
                workInView.signApplyOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        intent = new Intent(context, AuthHistoryListActivity.class);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("staffId", staffId);
                        startActivity(intent);
                    }
                });
            }
        }
    }
}
