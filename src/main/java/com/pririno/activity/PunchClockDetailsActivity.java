/*
 * Shows one staff member's punch details for a single date, built from the values passed in the
 * launching Intent. initView copies those extras into fields, fills the header through
 * initializeView, and sets up two WorkInfoView panels, one for sign-in and one for sign-out, with
 * punch time, location and status. Overtime and leave rows appear only when their range strings
 * are not empty. On each resume with type 0, onResume works out which side is abnormal and posts
 * it to the server. The refill flags in the reply decide whether each affected panel offers a
 * refill application, shows the pending state, or links to approval history.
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
import com.pririno.view.WorkInfoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

public class PunchClockDetailsActivity extends BaseActivity{

    private Intent intent;
    private TextView attendanceName, attendanceWeek,
            attendanceDepartment, attendanceDate,attendanceTimeLeave;
    private TextView attendanceOvertime;
    private WorkInfoView workInView, workOutView;

    /**
     * date must be in yyyy-MM-dd form, because both getWeek and timeConversion parse it with that
     * pattern.
     */
    private String name, department, date, companyId, staffId, attendanceGroup, id;
    private Attendancehistory data;
    /**
     * For each side, onResume treats a status of 1 together with an outside flag of 1 as needing
     * no abnormal report.
     */
    private int signInStatus;
    private int signOutStatus;
    private int signInOutSide, SignOutOutside;
    /**
     * Epoch milliseconds of the scheduled sign-in and sign-out times; each stays 0 when its string
     * cannot be parsed.
     */
    private long shouldInTime, shouldOutTime;
    /**
     * 0 starts the abnormal lookup in onResume; 1 or 2 puts both panels into a fixed state 3 with
     * status 1 and skips the server.
     */
    private int type = 0;
    private int SignWorkType;
    /**
     * Set from the server reply: 2 offers a refill application, 1 shows the pending state, and any
     * other value links to history. refiiSinIn follows the same rule for sign-in.
     */
    private int refillSignOut;
    private LinearLayout OverTimeLl;
    private LinearLayout timeLeaveLl;
    private int refiiSinIn;
    /**
     * Only a starting value; onResume sets 1, 2 or 3 before it sends anything.
     */
    private int abnormalType = 1;
    private String shouldSignIn;
    private String shouldSignOut;
    private String signInAddress;
    private String signOutAddress;
    private int signIn;
    private int signOut;
    private String approvalId;
    private String overtimeStart;
    private String overtimeEnd;
    private String leaveStart;
    private String leaveEnd;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle("打卡详情");
        BaseApplication.getInstance().addActivity(this);
        // The layout has to be added before initializeView and the findViewById calls below run.
        addView(R.layout.activity_punch_clock_details);
        intent = getIntent();
        name = intent.getStringExtra("name");
        // Supplies the am and pm labels in onResume whenever type is neither 1 nor 2.
        data = (Attendancehistory) intent.getSerializableExtra("bean");
        department = intent.getStringExtra("department");
        date = intent.getStringExtra("date");
        signInStatus = intent.getIntExtra("signInStatus", 0);
        signOutStatus = intent.getIntExtra("signOutStatus", 0);
        signInOutSide = intent.getIntExtra("signInOutside", 0);
        SignOutOutside = intent.getIntExtra("signOutOutside", 0);
        signIn = intent.getIntExtra("signIn", 0);
        signOut = intent.getIntExtra("signOut", 0);
        shouldSignIn = intent.getStringExtra("shouldSignIn");
        shouldSignOut = intent.getStringExtra("shouldSignOut");
        staffId = intent.getStringExtra("staffId");
        companyId = intent.getStringExtra("companyId");
        attendanceGroup = intent.getStringExtra("attendanceGroup");
        id = intent.getStringExtra("id");
        signInAddress = intent.getStringExtra("signInAddress");
        signOutAddress = intent.getStringExtra("signOutAddress");
        leaveStart = intent.getStringExtra("leaveStart");
        leaveEnd = intent.getStringExtra("leaveEnd");
        overtimeStart = intent.getStringExtra("overtimeStart");
        overtimeEnd = intent.getStringExtra("overtimeEnd");
        type = intent.getIntExtra("type", 0);
        approvalId = intent.getStringExtra("approvalId");
        // Runs after all extras are read, because it uses name, department, date and the
        // scheduled-time strings.
        initializeView();
        workInView = (WorkInfoView) findViewById(R.id.workinfo);
        workOutView = (WorkInfoView) findViewById(R.id.work_out_view);
        workInView.setSignLocation(signInAddress);
        workInView.setSignIsOutSide(signInOutSide);
        workOutView.setSignIsOutSide(SignOutOutside);
        // signIn holds epoch seconds, and 0 means there was no punch. For example, 32400 becomes
        // 32,400,000 ms in transForDate and shows as "09:00" on a device set to UTC.
        if (signIn == 0) {
            workInView.setSignTime("");
        } else {
            workInView.setSignTime(transForDate((long) signIn));
        }

        // The first argument of setSignStatus and setWorkTime is 1 for the sign-in panel and 2 for
        // the sign-out panel.
        workInView.setWorkPoint(2);
        workInView.setSignStatus(1, signInStatus);
        workOutView.setSignLocation(signOutAddress);
        if (signOut == 0) {
            workOutView.setSignTime("");
        } else {
            workOutView.setSignTime(transForDate((long) signOut));
        }
        // The row is hidden only when both ends are empty. For example, "18:00" and "20:00" show
        // "加班时间18:00 - 20:00".
        if (overtimeEnd.equals("") && overtimeStart.equals("")) {
            OverTimeLl.setVisibility(View.GONE);
        } else {
            OverTimeLl.setVisibility(View.VISIBLE);
            attendanceOvertime.setText("加班时间" + overtimeStart + " - " + overtimeEnd);
        }
        // Uses the same rule as overtime, but for the leave range and its row.
        if (leaveStart.equals("") && leaveEnd.equals("")){
            timeLeaveLl.setVisibility(View.GONE);
        }else {
            timeLeaveLl.setVisibility(View.VISIBLE);
            attendanceTimeLeave.setText("请假时间"+leaveStart+" - "+leaveEnd);
        }
        workOutView.setWorkPoint(2);
        workOutView.setSignStatus(2, signOutStatus);
    }

    private void initializeView() {
        attendanceName = (TextView) findViewById(R.id.attendance_name);
        attendanceWeek = (TextView) findViewById(R.id.attendance_week);
        attendanceDepartment = (TextView) findViewById(R.id.attendance_department);
        attendanceDate = (TextView) findViewById(R.id.attendance_date);
        attendanceName.setText(name);
        attendanceDepartment.setText(department);
        attendanceDate.setText(date);
        attendanceOvertime = (TextView) findViewById(R.id.attendance_overtime);
        attendanceTimeLeave = (TextView) findViewById(R.id.attendance_time_leave);
        OverTimeLl = (LinearLayout) findViewById(R.id.overtime_ll);
        timeLeaveLl = (LinearLayout) findViewById(R.id.time_leave_ll);
        // These visibilities and texts are defaults only; initView overwrites them right after
        // this method returns.
        OverTimeLl.setVisibility(View.GONE);
        timeLeaveLl.setVisibility(View.VISIBLE);
        attendanceOvertime.setText("12:00");
        attendanceTimeLeave.setText("13:00");
        getWeek(date);
        // For example, a shouldSignIn of "09:00" produces "<date> 09:00:00", which matches the
        // yyyy-MM-dd HH:mm:ss pattern.
        shouldInTime = timeConversion(date + " " + shouldSignIn + ":00");
        shouldOutTime = timeConversion(date + " " + shouldSignOut + ":00");
    }

    /**
     * Parses in the device's default time zone and returns epoch milliseconds.
     */
    private long timeConversion(String dateTime) {
        // HH小写时是12小时制
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 when parsing fails, and that 0 is what the refill screen later receives as
        // shouldTime.
        long times = 0;
        try {
            times = formatter1.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    @Override
    protected void setClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The decision table works like this. If sign-in is 1/1 and sign-out is anything else, the
        // type is 2. If sign-in is not 1/1 and sign-out is 1/1, the type is 1. If neither side is
        // 1/1, the type is 3. If both sides are 1/1, nothing is sent. Because this runs on every
        // resume, coming back from the refill screen fetches the flags again.
        if (type == 0) {
            //分情况传值 获取异常类型
            //1 => 上班异常
            //2 => 下班异常
            //3 => 上班、下班都异常
            if (signInStatus == 1 && signInOutSide == 1) {
                //上班已外出打卡
                if (signOutStatus != 1 || SignOutOutside != 1) {
                    abnormalType = 2;
                    getType(abnormalType);
                }
            } else {
                if (signOutStatus == 1 && SignOutOutside == 1) {
                    abnormalType = 1;
                    getType(abnormalType);
                } else {
                    abnormalType = 3;
                    getType(abnormalType);
                }
            }
        }
        // Both panels are fixed here whatever the statuses are.
        if (type == 1 || type == 2) {
            workInView.setSignApply(3);
            workOutView.setSignApply(3);
            workInView.setWorkTime(1, "");
            workOutView.setWorkTime(2, "");
            workInView.setSignStatus(1, 1);
            workOutView.setSignStatus(2, 1);
        } else {
            // The else branch covers every type other than 1 and 2, so data must be present for
            // those.
            workInView.setWorkTime(1, data.getAm());
            workOutView.setWorkTime(2, data.getPm());
            //外出申请
            if (signInStatus == 1 && signInOutSide == 1) {
                workInView.setSignApply(3);
            }
            if (signOutStatus == 1 && SignOutOutside == 1) {
                workOutView.setSignApply(3);
            }

        }
    }


    /**
     * Parses the date, then maps Calendar.DAY_OF_WEEK (1 = Sunday through 7 = Saturday) to a
     * Chinese weekday label.
     */
    private void getWeek(String _date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = date.getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        //设置为时区
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // For example, a Wednesday gives 4, which shows "星期三". Any value outside 1 to 7 leaves the
        // text unchanged.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        switch (week) {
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
            case 1:
                attendanceWeek.setText("星期日");
                break;
            default:
                break;
        }
    }

    //获取异常类型
    private void getType(final int type) {
        // The server receives the staff, company, abnormal type, date and record id, all as
        // strings.
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("abnormal", type + "");
        map.put("sign_date", date);
        map.put("id", id);
        // The request is queued and runs asynchronously. Inside the listener, type refers to the
        // final parameter, not the field.
        queue.add(new JsonObjectPostRequest(context, Interfaces.ATTENDANCEABNORMAL, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only a code of 200 reads the refill flags; any other code shows the server's msg
                // instead.
                if (jsonObject.optInt("code") == 200) {
                    refiiSinIn = jsonObject.optJSONObject("data").optInt("refill_sign_in");
                    refillSignOut = jsonObject.optJSONObject("data").optInt("refill_sign_out");
                    // Type 1 updates only the sign-in panel, type 2 only the sign-out panel, and
                    // type 3 updates both.
                    if (type == 1) {
                        workInType();
                    } else if (type == 2) {
                        workOutType();
                    } else if (type == 3) {
                        workInType();
                        workOutType();
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network failure the panels keep whatever apply state they already had.
                showToast("网络异常，请稍后重试");
            }
        }, map, false));
    }

    /**
     * Sets the sign-out panel's apply state from refillSignOut and attaches the matching click
     * target.
     */
    private void workOutType() {
        if (refillSignOut == 2) {
            workOutView.setSignApply(1);
            workOutView.signApplyOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //补卡申请
                    intent = new Intent(context,AttendanceRefillActivity.class);
                    intent.putExtra("staffId",staffId);
                    intent.putExtra("companyId",companyId);
                    intent.putExtra("attendanceGroup",attendanceGroup);
                    intent.putExtra("staffName",name);
                    // refillType 2 marks a sign-out refill, and shouldOutTime carries its
                    // scheduled time in milliseconds.
                    intent.putExtra("refillType", 2);
                    intent.putExtra("refillDate",date);
                    intent.putExtra("shouldTime", shouldOutTime);
                    intent.putExtra("approvalId",approvalId);
                    startActivity(intent);
                }
            });
        } else if (refillSignOut == 1) {
            //申请中状态
            workOutView.setSignApply(3);
        } else {
            // Covers every value other than 1 and 2, including 0 when the key was missing.
            workOutView.setSignApply(2);
            workOutView.signApplyOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //历史审批
                    intent = new Intent(context, AuthHistoryListActivity.class);
                    intent.putExtra("companyId",companyId);
                    intent.putExtra("staffId",staffId);
                    // This history launch passes type 2 along with the company and staff ids.
                    intent.putExtra("type",2);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Works the same way as workOutType for the sign-in panel: a refill uses refillType 1 and
     * shouldInTime, and the history launch passes only the company and staff ids.
     */
    private void workInType() {
        if (refiiSinIn == 2) {
            workInView.setSignApply(1);
            workInView.signApplyOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //补卡申请
                    intent = new Intent(context,AttendanceRefillActivity.class);
                    intent.putExtra("staffId",staffId);
                    intent.putExtra("companyId",companyId);
                    intent.putExtra("attendanceGroup",attendanceGroup);
                    intent.putExtra("staffName",name);
                    intent.putExtra("refillType", 1);
                    intent.putExtra("refillDate",date);
                    intent.putExtra("shouldTime", shouldInTime);
                    intent.putExtra("approvalId",approvalId);
                    startActivity(intent);
                }
            });
        } else if (refiiSinIn == 1) {
            //申请中状态
            workInView.setSignApply(3);
        } else {
            workInView.setSignApply(2);
            workInView.signApplyOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //历史审批
                    intent = new Intent(context, AuthHistoryListActivity.class);
                    intent.putExtra("companyId",companyId);
                    intent.putExtra("staffId",staffId);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Converts epoch seconds to an HH:mm string in the device's default zone and returns "" when
     * the argument is null.
     */
    public static String transForDate(Long seconds) {
        String str = "";
        if (seconds != null){
            // 将秒数变为毫秒
            long msl = seconds * 1000;
            // 新建一个SimpleDateFormat 格式
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // 将毫秒数转换为字符串
            if (seconds != null){
                try {
                    // For a Number argument, SimpleDateFormat.format reads the value as epoch
                    // milliseconds, which is why the seconds were multiplied by 1000 above.
                    str = sdf.format(msl);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return str;
    }
}
