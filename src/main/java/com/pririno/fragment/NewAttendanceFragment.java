/*
 * Runs an employee's attendance screen for the current day and posts sign-in and sign-out punches,
 * combining a server-side day record with live device location and a ticking clock. onResume
 * fetches the day record into data, while the location client delivers fixes to MyLocationListener
 * at the 1000 ms interval set in initLocation. The first fix after each resume seeds the clock and
 * calls showDate, which computes the on-time cutoffs and picks the layout through
 * isChangeWorkView; every fix also reruns checkAttendanceWorkType against the configured
 * attendance addresses. A tap on the punch button, or a matching Wi-Fi network while sign-in is
 * missing, goes through SignType to postSignData, whose success handler writes the new status into
 * data and redraws. The fields workType, currentTime, end and the two outside flags are shared
 * state written by these callbacks and read by the click handlers.
 */
package com.pririno.fragment;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.pririno.R;
import com.pririno.activity.AttendanceFillCardActivity;
import com.pririno.activity.AttendanceMapActivity;
import com.pririno.activity.AttendanceRefillActivity;
import com.pririno.activity.AuthHistoryListActivity;
import com.pririno.activity.NewAttendanceHistoryActivity;
import com.pririno.base.BaseApplication;
import com.pririno.base.BaseFragment;
import com.pririno.bean.CheckWorkAttendance;
import com.pririno.bean.SignInData;
import com.pririno.bean.SignOutData;
import com.pririno.utils.BaiDuMapGetDistance;
import com.pririno.utils.ButtonUtils;
import com.pririno.utils.GeiImei;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MPermissionUtils;
import com.pririno.utils.MacUtils;
import com.pririno.utils.NetWorkUtils;
import com.pririno.utils.PermissionUtil;
import com.pririno.utils.TimeTransform;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 考勤
 */
public class NewAttendanceFragment extends BaseFragment implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Day record parsed from the sign-info response; nearly all view logic reads it, and
     * postSignData writes the new sign-in or sign-out statuses back into it after a successful
     * punch so isChangeWorkView can redraw without another fetch.
     */
    private CheckWorkAttendance data;
    private String name;
    private String department;
    private String staff_id;
    private ImageView back;
    private RelativeLayout attendanceWorkRl;
    private TextView attendanceWorkTime;
    private TextView attendanceCurrentLocation;
    private TextView attendanceHistory;
    private TextView attendanceName;
    private TextView attendanceWeek;
    private TextView attendanceDeparment;
    private TextView attendanceDate;
    private View attendanceWorkButton;
    private TextView attendanceWorkInPoint;
    private TextView attendanceWorkOutPoint;
    private TextView attendanceWorkInTime;
    private TextView attendanceWorkOutTime;
    private TextView attendanceWorkOutPoint2;
    private TextView attendanceWorkOuttime2;
    private TextView restTime;
    private LinearLayout restLl;
    /**
     * WorkIn and WorkOut are always flipped together, so exactly one is true; the toggle handlers
     * in onClick use them to decide which direction a tap may switch, and onResume puts them back
     * on the sign-in side.
     */
    private boolean WorkIn = true;
    private boolean WorkOut = false;
    /**
     * Count read from the TABCOUNT preferences; onResume fetches the day record only when it is
     * above zero, so with zero no fetch runs.
     */
    private int attendance;
    private TextView attendanceWorkInLocation;
    private TextView attendanceWorkoutLocation;
    private TextView attendanceWorkInApply;
    private TextView attendanceWorkOutApply;
    private TextView attendanceWorkType;
    private View attendanceWorkIntype;
    private View attendanceWorkoutType;
    private View attendanceWorkOutType2;
    private TextView attendanceWorkInLeave;
    private TextView attendanceWorkInOutside;
    private TextView attendanceWorkOutLeave;
    private TextView attendanceWorkOutOutside;
    private TextView attendanceWorkOutLeave2;
    private TextView attendanceWorkOutOutside2;
    private TextView attendanceWorkOutLocation2;
    private TextView attendanceWorkInStatus;
    private TextView attendanceWorkOutStatus;
    private TextView attendanceWorkOutStatus2;
    private LinearLayout signInStatusLl;
    private LinearLayout signOutStatusLl;
    private LinearLayout signOutStatusLl2;
    private LinearLayout checkWorkLl;
    private Intent intent;
    private TextView attendanceSignInTime;
    private TextView attendanceSignOutTime;
    private TextView attendanceSignOutTime2;
    private TextView attendanceWorkOutApply2;
    private LinearLayout overTimeLl;
    private LinearLayout timeLeaveLl;
    private TextView attendanceOvertime;
    private TextView attendanceTimeLeave;
    private LinearLayout outWorkLl;
    private TextView attendanceOutWorkTime;
    /**
     * Started in initView and interrupted in onDestroyView; it drives the one-second clock tick
     * through handler.
     */
    private TimeThread timeThread;
    /**
     * Epoch milliseconds of the sign-in cutoff (scheduled time plus 59 s) and of the scheduled
     * sign-out instant, both set in showDate; a sign-in after workInTime counts as late and a
     * sign-out before workOutTime as early.
     */
    private long workInTime;
    private long workOutTime;
    /**
     * Clock value in epoch milliseconds, seeded from the first location fix and advanced by 1000
     * on each tick; every lateness and early-leave comparison uses it rather than the phone's own
     * clock.
     */
    private long currentTime;
    private String signInTime;
    private String signOutTime;
    /**
     * True until the first location fix after onResume; that fix seeds the clock and computes the
     * day's cutoffs, while later fixes only refresh position and range.
     */
    private boolean isFirst = true;
    /**
     * Coordinates of the latest fix, sent with every punch whether it was made by location or by
     * Wi-Fi.
     */
    private double lat;
    private double lon;
    /**
     * Street address taken from GPS and network fixes only; offline and failed fixes leave the
     * previous value in place.
     */
    private String address;
    /**
     * address plus the location description minus its first character; shown as the current
     * location and sent as the sign address for location punches.
     */
    private String detailedAddress;
    /**
     * Day string in yyyy-MM-dd form set by showDate and passed to the refill screen as the refill
     * date.
     */
    private String fillDate;
    /**
     * star holds the attendance address under test and end the latest device position;
     * checkAttendanceWorkType measures the distance between the two.
     */
    private LatLng star;
    private LatLng end;
    /**
     * Action of the sign-in apply button, read by onClick: 0 nothing, 1 punch again, 2 apply for a
     * refill, 3 a refill is pending; set in initIsApplyCard.
     */
    private int signInApplyType;
    /**
     * 1 makes the sign-out apply buttons open the re-punch screen; 0 makes a tap do nothing.
     */
    private int signOutApplyType;
    /**
     * Created only after permissions are granted, so it stays null otherwise; onStop and onResume
     * check for null before stopping or restarting it.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Most recent popup from showPopUpWindow; the delayed dismiss runnables read this field when
     * they run, so they close whichever popup is current at that moment.
     */
    private PopupWindow window;
    private LinearLayout businessLl;
    private TextView attendanceBusiness;
    /**
     * Running clock in epoch milliseconds; handler adds 1000 per tick and copies it into
     * currentTime.
     */
    private long time;
    private int isOutSide = 0;//0,默认范围内，1范围外
    private int workType = 1;//1表示上班卡，2表示下班卡
    private int signTimeType = 0;//0表示按上下班时间判断迟到早退，1表示不判断
    private int attendanceSignInType = 3;//2迟到 ，1 正常，3表示未打卡
    private int attendanceSignInOutSide = 1;//1范围内，2范围外
    private int attendanceSignOutOutSide = 1;//1范围内，2范围外
    private int attendanceSignOutType = 3;//2 早退，1正常，3表示未打卡
    private int signType = 1;//1表示gps，2表示wifi
    private int isWorkType = 0;//0表示可自动wifi打卡，1表示已自动打卡或打卡失败后不再自动打卡
    private static final String TAG = "CheckWorkAttendanceActivity";
    private static final int REQUEST_CONTACTS = 1000;
    private boolean isLocatePermissionGranted = false;
    /**
     * Message code sent by TimeThread once a second and matched in handler.
     */
    public static final int MSG_ONE = 0x001;
    /**
     * Builds the screen: loads the layout, reads the employee's name, department and staff id from
     * the EmployeeData preferences, binds the views, starts the clock thread and asks for
     * location, storage and phone-state permissions. Location tracking starts only in the grant
     * callback; a denial shows a tips dialog and leaves mLocationClient null, so no position,
     * range check or automatic punch follows.
     */
    @Override
    protected void initView() {
        addView(R.layout.activity_check_work_attendance);
        // Missing preference keys fall back to empty strings, so with no stored employee the name
        // and department labels stay blank and requests go out with an empty staff id.
        SharedPreferences preferences = context.getSharedPreferences("EmployeeData", context.MODE_PRIVATE);
        name = preferences.getString("name", "");
        department = preferences.getString("department_name", "");
        staff_id = preferences.getString("staff_id", "");
        // attendance defaults to 0 when the key is absent, which makes onResume skip the fetch.
        SharedPreferences preferences1 = context.getSharedPreferences("TABCOUNT",context.MODE_PRIVATE);
        attendance = preferences1.getInt("attendance",0);
        BaseApplication.getInstance().addActivity(getActivity());
        initializeView();
        attendanceName.setText(name);
        attendanceDeparment.setText(department);
        if (!PermissionUtil.checkLocatePermissions(getActivity())) {
            isLocatePermissionGranted = false;
        } else {
            isLocatePermissionGranted = true;
        }
        // The clock starts before any fix and counts up from zero until the first fix replaces
        // time with the fix's own time.
        timeThread = new TimeThread();
        timeThread.start();
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        initLocate();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity());
                    }
                });

    }

    /**
     * Binds every view field; the other methods dereference these fields, so this has to run
     * first. The sign-out section exists twice, once under the plain ids and once under the ids
     * ending in 2, and isChangeWorkView decides which copy is visible.
     */
    private void initializeView() {
        back =  (ImageView) findViewById(R.id.back);
        attendanceHistory = (TextView)findViewById(R.id.attendance_history);
        attendanceName = (TextView) findViewById(R.id.attendance_name);
        attendanceWeek = (TextView) findViewById(R.id.attendance_week);
        attendanceDeparment = (TextView) findViewById(R.id.attendance_department);
        attendanceDate = (TextView) findViewById(R.id.attendance_date);
        attendanceWorkInPoint = (TextView) findViewById(R.id.attendance_work_in_point);
        attendanceWorkInTime = (TextView) findViewById(R.id.attendance_work_in_time);
        attendanceWorkInApply = (TextView) findViewById(R.id.sign_in_apply);
        attendanceSignInTime = (TextView) findViewById(R.id.sign_in_time);
        attendanceWorkInStatus = (TextView) findViewById(R.id.sign_in_status);
        attendanceWorkInLocation = (TextView) findViewById(R.id.attendance_work_in_location);
        signInStatusLl = (LinearLayout) findViewById(R.id.sign_status_ll);
        attendanceWorkIntype = findViewById(R.id.attendance_work_in_type);
        attendanceWorkInOutside = (TextView) findViewById(R.id.sign_in_outside);
        attendanceWorkInLeave = (TextView) findViewById(R.id.sign_in_leave);
        attendanceWorkOutPoint = (TextView) findViewById(R.id.attendance_work_out_point);
        attendanceWorkOutTime = (TextView) findViewById(R.id.attendance_work_out_time);
        attendanceWorkOutApply = (TextView) findViewById(R.id.sign_out_apply);
        attendanceSignOutTime = (TextView) findViewById(R.id.sign_out_time);
        attendanceWorkOutStatus = (TextView) findViewById(R.id.sign_out_status);
        attendanceWorkoutLocation = (TextView) findViewById(R.id.attendance_work_out_location);
        signOutStatusLl = (LinearLayout) findViewById(R.id.sign_out_status_ll);
        attendanceWorkoutType = findViewById(R.id.attendance_work_on_type);
        attendanceWorkInOutside = (TextView) findViewById(R.id.sign_in_outside);
        attendanceWorkOutOutside = (TextView) findViewById(R.id.sign_out_outside);
        attendanceWorkOutLeave = (TextView) findViewById(R.id.sign_out_leave);
        attendanceWorkOutPoint2 = (TextView) findViewById(R.id.attendance_work_out_point2);
        attendanceWorkOuttime2 = (TextView) findViewById(R.id.attendance_work_out_time2);
        attendanceWorkOutApply2 = (TextView) findViewById(R.id.sign_out_apply2);
        attendanceSignOutTime2 = (TextView) findViewById(R.id.sign_out_time2);
        attendanceWorkOutStatus2 = (TextView) findViewById(R.id.sign_out_status2);
        attendanceWorkOutLocation2 = (TextView) findViewById(R.id.attendance_work_out_location2);
        signOutStatusLl2 = (LinearLayout) findViewById(R.id.sign_out_status_ll2);
        attendanceWorkOutType2 = findViewById(R.id.attendance_work_on_type2);
        attendanceWorkOutOutside2 = (TextView) findViewById(R.id.sign_out_outside2);
        attendanceWorkOutLeave2 = (TextView) findViewById(R.id.sign_out_leave2);
        attendanceWorkRl = (RelativeLayout) findViewById(R.id.attendance_work_rl);
        attendanceWorkType = (TextView) findViewById(R.id.attendance_work_type);
        attendanceWorkTime = (TextView) findViewById(R.id.attendance_work_time);
        attendanceCurrentLocation = (TextView) findViewById(R.id.attendance_work_location);
        attendanceWorkButton =  findViewById(R.id.attendance_work_button);
        overTimeLl = (LinearLayout) findViewById(R.id.overtime_ll);
        timeLeaveLl = (LinearLayout) findViewById(R.id.time_leave_ll);
        attendanceOvertime = (TextView)findViewById(R.id.attendance_overtime);
        attendanceTimeLeave = (TextView)findViewById(R.id.attendance_time_leave);
        checkWorkLl = (LinearLayout) findViewById(R.id.check_work_ll);
        outWorkLl = (LinearLayout) findViewById(R.id.outwork_ll);
        businessLl = (LinearLayout) findViewById(R.id.business_ll);
        attendanceOutWorkTime = (TextView)findViewById(R.id.outwork_time);
        attendanceBusiness = (TextView)findViewById(R.id.business_type);
        restLl = (LinearLayout) findViewById(R.id.rest_ll);
        restTime = (TextView)findViewById(R.id.rest_time);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    /**
     * Creates the location client on the application context, registers myListener, applies the
     * options and starts fixes; on KitKat and later it also switches to foreground location with a
     * notification through keepGps.
     */
    private void initLocate(){
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener( myListener );
        initLocation();
        mLocationClient.start();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            keepGps();
        }
    }

    /**
     * 以前台通知的方式保持后台定位
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void keepGps() {
        // Builds a notification with default sound and hands it to enableLocInForeground, which
        // keeps fixes coming while the app is in the background; the call needs mLocationClient,
        // so it only runs from initLocate after the client exists.
        Notification.Builder builder = new Notification.Builder(getActivity().getApplicationContext());
        Intent nfIntent = new Intent(getActivity().getApplicationContext(), NewAttendanceFragment.class);
        builder.setContentIntent(PendingIntent.getActivity(getActivity(), 0, nfIntent, 0)) // 设置PendingIntent
                .setContentTitle("正在进行后台定位") // 设置下拉列表里的标题
                .setSmallIcon(R.mipmap.icon) // 设置状态栏内的小图标
                .setContentText("后台定位通知") // 设置上下文内容
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

        Notification notification = builder.build(); // 获取构建好的Notification
        notification.defaults = Notification.DEFAULT_SOUND;
        mLocationClient.enableLocInForeground(1001, notification);
    }

    /**
     * The listener depends on three of these options: the repeating span keeps range and state
     * refreshed every second, the address flag fills address, and the location-describe flag fills
     * the suffix of detailedAddress.
     */
    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        int span = 1000;
        option.setScanSpan( span );//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress( true );//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);
    }

    /**
     * Loading happens in onResume and in the location callback, so this hook has nothing to do.
     */
    @Override
    protected void initData() {

    }
    /**
     * Forwards permission results to MPermissionUtils, which dispatches them to the listener
     * passed in initView; the grant path that starts location therefore goes through here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Registers this fragment as click listener for the history link, the three mode toggles, the
     * punch button, the apply buttons and the current-location text; isChangeWorkView later
     * removes the toggles' listeners once a punch exists.
     */
    @Override
    protected void setClick() {
        back.setOnClickListener(this);
        attendanceHistory.setOnClickListener(this);
        attendanceWorkIntype.setOnClickListener(this);
        attendanceWorkoutType.setOnClickListener(this);
        attendanceWorkOutType2.setOnClickListener(this);
        attendanceWorkRl.setOnClickListener(this);
        attendanceWorkInApply.setOnClickListener(this);
        attendanceWorkOutApply.setOnClickListener(this);
        attendanceWorkOutApply2.setOnClickListener(this);
        attendanceCurrentLocation.setOnClickListener(this);
    }

    /**
     * Routes taps. Most branches read data, so they assume the day record has loaded; the punch
     * branch also relies on the range flags and workType that the location listener keeps current.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The history screen gets company, staff, name and group from the day record but the
            // department from preferences.
            case R.id.attendance_history:
                intent = new Intent(context,NewAttendanceHistoryActivity.class);
                intent.putExtra("company_id",data.getCompany_id());
                intent.putExtra("staff_id",data.getStaff_id());
                intent.putExtra("department",department);
                intent.putExtra("name",data.getName());
                intent.putExtra("attendanceGroup",data.getGroup_id());
                startActivity(intent);
                break;
            // Sign-in apply: refill status 1 opens the approval history list; 0, 3 or an empty
            // status act on signInApplyType, where 1 opens the fill-card screen to punch again and
            // 2 opens the refill application for the morning start. Other statuses such as 2 open
            // nothing, and so do signInApplyType 0 and 3.
            case R.id.sign_in_apply:
                // An empty refill status skips Integer.valueOf and takes the else branch below,
                // which behaves like status 0 or 3.
                if(!data.getRefill_status().equals("")){
                    if( Integer.valueOf(data.getRefill_status()) == 1){
                        intent = new Intent(context,AuthHistoryListActivity.class);
                        intent.putExtra("companyId", data.getCompany_id());
                        intent.putExtra("staffId",staff_id);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }else  if( Integer.valueOf(data.getRefill_status()) == 0 || Integer.valueOf(data.getRefill_status()) == 3 ){
                        // type 0 tells the fill-card screen this is a sign-in; shouldTime carries
                        // the cutoff including the 59 s grace.
                        if (signInApplyType == 1) {
                            intent = new Intent(context, AttendanceFillCardActivity.class);
                            intent.putExtra("type",0);
                            intent.putExtra("shouldTime", workInTime);
                            intent.putExtra("time", data.getShould_sign_in());
                            intent.putExtra("staff_id", staff_id);
                            intent.putExtra("department", department);
                            intent.putExtra("week", attendanceWeek.getText().toString().trim());
                            intent.putExtra("date", attendanceDate.getText().toString().trim());
                            intent.putExtra("signTimeType",signTimeType);
                            intent.putExtra("time", data.getAm());
                            startActivity(intent);
                        }else if( signInApplyType == 2){
                            // refillType 1 together with fillDate and the approval id prepares a
                            // sign-in refill request for today.
                            intent = new Intent(context,AttendanceRefillActivity.class);
                            intent.putExtra("shouldTime",data.getAm());
                            intent.putExtra("staffId",staff_id);
                            intent.putExtra("companyId",data.getCompany_id());
                            intent.putExtra("attendanceGroup",data.getGroup_id());
                            intent.putExtra("staffName",data.getName());
                            intent.putExtra("refillType",1);
                            intent.putExtra("refillDate",fillDate);
                            intent.putExtra("approvalId",data.getApproval_id());
                            startActivity(intent);
                        }
                    }
                }else {
                        if (signInApplyType == 1) {
                            intent = new Intent(context, AttendanceFillCardActivity.class);
                            intent.putExtra("type",0);
                            intent.putExtra("shouldTime", workInTime);
                            intent.putExtra("time", data.getShould_sign_in());
                            intent.putExtra("staff_id", staff_id);
                            intent.putExtra("department", department);
                            intent.putExtra("week", attendanceWeek.getText().toString().trim());
                            intent.putExtra("date", attendanceDate.getText().toString().trim());
                            intent.putExtra("signTimeType",signTimeType);
                            intent.putExtra("time", data.getAm());
                            startActivity(intent);
                        }else if( signInApplyType == 2){
                            intent = new Intent(context,AttendanceRefillActivity.class);
                            intent.putExtra("shouldTime",data.getAm());
                            intent.putExtra("staffId",staff_id);
                            intent.putExtra("companyId",data.getCompany_id());
                            intent.putExtra("attendanceGroup",data.getGroup_id());
                            intent.putExtra("staffName",data.getName());
                            intent.putExtra("refillType",1);
                            intent.putExtra("refillDate",fillDate);
                            intent.putExtra("approvalId",data.getApproval_id());
                            startActivity(intent);
                        }
                    }
                break;
            // Only re-punch is offered for sign-out: signOutApplyType 1 opens the fill-card screen
            // with type 1 and the scheduled sign-out instant, otherwise the tap does nothing.
            case R.id.sign_out_apply:
                if(signOutApplyType == 1){
                    intent = new Intent(context,AttendanceFillCardActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("time",data.getShould_sign_out());
                    intent.putExtra("staff_id",staff_id);
                    intent.putExtra("department",department);
                    intent.putExtra("week",attendanceWeek.getText().toString().trim());
                    intent.putExtra("date",attendanceDate.getText().toString().trim());
                    intent.putExtra("signTimeType",signTimeType);
                    intent.putExtra("shouldTime",workOutTime);
                    intent.putExtra("time", data.getPm());
                    startActivity(intent);
                }
                break;
            // The punch button is debounced by ButtonUtils. Inside the range for the current mode
            // it punches at once; outside, it punches only when the day record allows out-of-range
            // signing (out_range_sign 1), otherwise it shows the refusal popup (type 3) and closes
            // it after 1500 ms.
            case R.id.attendance_work_rl:
                if(!ButtonUtils.isFastDoubleClick(R.id.attendance_work_rl)){
                    if(workType == 1){
                        if(attendanceSignInOutSide == 1 ){
                            signByLocation();
                        }else {
                            if(data.getOut_range_sign()==1){
                                signByLocation();
                            }else {
                                showPopUpWindow(3);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        window.dismiss();
                                    }
                                }, 1500);
                            }
                        }
                    }else {
                        if(attendanceSignOutOutSide == 1 ){
                            signByLocation();
                        }else {
                            if(data.getOut_range_sign()==1){
                                signByLocation();
                            }else {
                                showPopUpWindow(3);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        window.dismiss();
                                    }
                                }, 1500);
                            }
                        }
                    }
                }
                break;
            // Same as the first sign-out apply button, for the second sign-out row that is shown
            // while sign-in is still missing.
            case R.id.sign_out_apply2:
                if(signOutApplyType == 1){
                    intent = new Intent(context,AttendanceFillCardActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("shouldTime",workOutTime);
                    intent.putExtra("time",data.getShould_sign_out());
                    intent.putExtra("staff_id",staff_id);
                    intent.putExtra("department",department);
                    intent.putExtra("week",attendanceWeek.getText().toString().trim());
                    intent.putExtra("date",attendanceDate.getText().toString().trim());
                    intent.putExtra("signTimeType",signTimeType);
                    intent.putExtra("time", data.getPm());
                    startActivity(intent);
                }
                break;
            // The map screen gets the mode and the matching cutoff: the sign-in cutoff with its
            // grace in mode 1, the scheduled sign-out instant otherwise.
            case R.id.attendance_work_location:
                intent = new Intent(context,AttendanceMapActivity.class);
                intent.putExtra("staff_id",staff_id);
                intent.putExtra("work_type",workType);
                intent.putExtra("signTimeType",signTimeType);
                if(workType == 1){
                    intent.putExtra("WorkTime",workInTime);
                }else {
                    intent.putExtra("WorkTime",workOutTime);
                }
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            // The sign-in row toggles both ways: from sign-in mode it switches to sign-out mode,
            // hides status rows and location texts, reruns the range check for the new mode and
            // marks a missing sign-in through isNoAttendance; from sign-out mode it switches back
            // without that mark.
            case R.id.attendance_work_in_type:
                if(WorkIn == true && WorkOut == false){
                    WorkIn = false;
                    WorkOut = true;
                    // In sign-out mode the sign-in marker and the first sign-out marker swap
                    // backgrounds, so the highlighted marker follows the active step.
                    attendanceWorkoutType.setVisibility(View.VISIBLE);
                    attendanceWorkInPoint.setBackgroundResource(R.drawable.shape_work_out_logo);
                    attendanceWorkOutPoint.setBackgroundResource(R.drawable.shape_work_in_logo);
                    attendanceWorkOutType2.setVisibility(View.GONE);
                    attendanceWorkInLocation.setVisibility(View.GONE);
                    signInStatusLl.setVisibility(View.GONE);
                    signOutStatusLl.setVisibility(View.GONE);
                    signOutStatusLl2.setVisibility(View.GONE);
                    attendanceWorkOutLocation2.setVisibility(View.GONE);
                    attendanceWorkoutLocation.setVisibility(View.GONE);
                    workType = 2;
                    // The address loop stops at the first address within range for the current
                    // mode; if none is in range the flags and button style come from the last
                    // address checked, and with an empty list nothing is re-evaluated.
                    for (int i = 0; i < data.getAttendance_addr().size(); i++) {
                            star = new LatLng(data.getAttendance_addr().get(i).getLat(),data.getAttendance_addr().get(i).getLon());
                            checkAttendanceWorkType(star,end);
                            if ((workType == 1 ? attendanceSignInOutSide : attendanceSignOutOutSide) == 1) {
                                break;
                            }
                    }
                    isNoAttendance();


                }else if(WorkIn == false && WorkOut == true){
                    WorkIn = true;
                    WorkOut = false;
                    attendanceWorkOutType2.setVisibility(View.VISIBLE);
                    attendanceWorkoutType.setVisibility(View.GONE);
                    signInStatusLl.setVisibility(View.GONE);
                    attendanceWorkInLocation.setVisibility(View.GONE);
                    signOutStatusLl.setVisibility(View.GONE);
                    signOutStatusLl2.setVisibility(View.GONE);
                    attendanceWorkOutLocation2.setVisibility(View.GONE);
                    attendanceWorkoutLocation.setVisibility(View.GONE);
                    attendanceWorkInPoint.setBackgroundResource(R.drawable.shape_work_in_logo);
                    attendanceWorkOutPoint2.setBackgroundResource(R.drawable.shape_work_out_logo);
                    workType = 1;
                    for (int i = 0; i < data.getAttendance_addr().size(); i++) {
                            star = new LatLng(data.getAttendance_addr().get(i).getLat(),data.getAttendance_addr().get(i).getLon());
                            checkAttendanceWorkType(star,end);
                            if ((workType == 1 ? attendanceSignInOutSide : attendanceSignOutOutSide) == 1) {
                                break;
                            }
                    }

                }
                break;
            // This toggle only switches from sign-out mode back to sign-in mode; in sign-in mode a
            // tap on it does nothing.
            case R.id.attendance_work_on_type:
                if(WorkIn == false && WorkOut == true){
                    WorkIn = true;
                    WorkOut = false;
                    attendanceWorkInPoint.setBackgroundResource(R.drawable.shape_work_in_logo);
                    attendanceWorkOutPoint2.setBackgroundResource(R.drawable.shape_work_out_logo);
                    attendanceWorkOutType2.setVisibility(View.VISIBLE);
                    attendanceWorkoutType.setVisibility(View.GONE);
                    signOutStatusLl.setVisibility(View.GONE);
                    signOutStatusLl2.setVisibility(View.GONE);
                    attendanceWorkOutLocation2.setVisibility(View.GONE);
                    attendanceWorkoutLocation.setVisibility(View.GONE);
                    signInStatusLl.setVisibility(View.GONE);
                    attendanceWorkInLocation.setVisibility(View.GONE);
                    workType = 1;
                    for (int i = 0; i < data.getAttendance_addr().size(); i++) {
                            star = new LatLng(data.getAttendance_addr().get(i).getLat(),data.getAttendance_addr().get(i).getLon());
                            checkAttendanceWorkType(star,end);
                            if ((workType == 1 ? attendanceSignInOutSide : attendanceSignOutOutSide) == 1) {
                                break;
                            }
                    }
                }
                break;
            // This toggle only switches from sign-in mode to sign-out mode, and it marks a missing
            // sign-in before the range check runs.
            case R.id.attendance_work_on_type2:
                if(WorkIn == true && WorkOut == false){
                    WorkIn = false;
                    WorkOut = true;
                    attendanceWorkoutType.setVisibility(View.VISIBLE);
                    attendanceWorkInPoint.setBackgroundResource(R.drawable.shape_work_out_logo);
                    attendanceWorkOutPoint.setBackgroundResource(R.drawable.shape_work_in_logo);
                    attendanceWorkOutType2.setVisibility(View.GONE);
                    attendanceWorkInLocation.setVisibility(View.GONE);
                    signOutStatusLl.setVisibility(View.GONE);
                    signOutStatusLl2.setVisibility(View.GONE);
                    attendanceWorkOutLocation2.setVisibility(View.GONE);
                    attendanceWorkoutLocation.setVisibility(View.GONE);
                    workType = 2;
                    isNoAttendance();
                    for (int i = 0; i < data.getAttendance_addr().size(); i++) {
                            star = new LatLng(data.getAttendance_addr().get(i).getLat(),data.getAttendance_addr().get(i).getLon());
                            checkAttendanceWorkType(star,end);
                            if ((workType == 1 ? attendanceSignInOutSide : attendanceSignOutOutSide) == 1) {
                                break;
                            }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Location punches set signType 1, so SignType sends detailedAddress and the measured range
     * status; the Wi-Fi path sets 2 instead.
     */
    private void signByLocation(){
            signType = 1;
            SignType();
    }
    /**
     * Automatic Wi-Fi punch: only when getAPNType reports 1, it compares each configured network
     * with the connected one by hardware address (the connected address upper-cased, the
     * configured one as stored) and by name, and on a match sets signType 2 and isWorkType 1 and
     * posts. Setting isWorkType keeps the location listener from trying again on later fixes.
     */
    private void IsWifiWork(){
        if(NetWorkUtils.getAPNType(context) == 1) {
            if (data.getMac_addr().size() > 0) {
                for (int i = 0; i < data.getMac_addr().size(); i++) {
                    if (data.getMac_addr().get(i).getWifi_address().equals(MacUtils.getConnectedWifiMacAddress(context).getWifi_address().toUpperCase())
                            && data.getMac_addr().get(i).getWifi_name().equals(MacUtils.getConnectedWifiMacAddress(context).getWifi_name())) {
                        signType = 2;
                        isWorkType = 1;
                        SignType();
                    }
                }
            }
        }
    }

    /**
     * Judges the current mode against one attendance address: the distance from getDistance is
     * multiplied by 1000 and compared with effective_range, so 0.35 becomes 350 and, with a range
     * of 300, counts as outside. It sets the matching outside flag (1 in range, 2 outside) and
     * time status, and styles and labels the punch button.
     */
    private void checkAttendanceWorkType(LatLng star,LatLng end){
        attendanceWorkRl.setVisibility(View.VISIBLE);
        switch (workType){
            case 1:
                if(Double.valueOf(BaiDuMapGetDistance.getDistance(star,end))*1000>data.getEffective_range()){
                    attendanceSignInOutSide = 2;
                        // With time judging on, a sign-in after workInTime is late (2). Example: a
                        // scheduled 09:00 gives a cutoff of 09:00:59, so a tap at 09:00:30 is on
                        // time and one at 09:01:00 is late.
                        if(signTimeType == 0){
                            if(currentTime > workInTime){
                                attendanceWorkRl.setBackgroundResource(R.drawable.attendance_outside_logo);
                                attendanceWorkType.setText("上班打卡");
                                attendanceSignInType = 2;
                            }else {
                                attendanceWorkRl.setBackgroundResource(R.drawable.attendance_outside_logo);
                                attendanceWorkType.setText("上班打卡");
                                attendanceSignInType = 1;
                            }
                        }else {
                            // With time judging off (signTimeType 1, set for whole-day leave and
                            // rest days), every sign-in counts as on time.
                            attendanceWorkRl.setBackgroundResource(R.drawable.attendance_normal_logo);
                            attendanceWorkType.setText("上班打卡");
                            attendanceSignInType = 1;
                        }
                }else {
                    attendanceSignInOutSide = 1;
                        if(signTimeType == 0){
                            if(currentTime > workInTime){
                                attendanceWorkRl.setBackgroundResource(R.drawable.attendacne_late_logo);
                                attendanceWorkType.setText("上班打卡");
                                attendanceSignInType = 2;
                            }else {
                                attendanceWorkRl.setBackgroundResource(R.drawable.attendance_normal_logo);
                                attendanceWorkType.setText("上班打卡");
                                attendanceSignInType = 1;
                            }
                        }else {
                            attendanceWorkRl.setBackgroundResource(R.drawable.attendance_normal_logo);
                            attendanceWorkType.setText("上班打卡");
                            attendanceSignInType = 1;
                        }
                }
                break;
            // Sign-out uses the scheduled instant with no grace: any time before workOutTime is
            // early (2), and at or after it the sign-out is normal.
            case 2:
                if(Double.valueOf(BaiDuMapGetDistance.getDistance(star,end))*1000>data.getEffective_range()){
                    attendanceSignOutOutSide = 2;
                    if(signTimeType == 0){
                        if(currentTime < workOutTime){
                            attendanceWorkRl.setBackgroundResource(R.drawable.attendance_outside_logo);
                            attendanceWorkType.setText("下班打卡");
                            attendanceSignOutType = 2;
                        }else {
                            attendanceWorkRl.setBackgroundResource(R.drawable.attendance_outside_logo);
                            attendanceWorkType.setText("下班打卡");
                            attendanceSignOutType = 1;
                        }
                    }else {
                        attendanceWorkRl.setBackgroundResource(R.drawable.attendance_outside_logo);
                        attendanceWorkType.setText("下班打卡");
                        attendanceSignOutType = 1;
                    }
                }else {
                    attendanceSignOutOutSide = 1;
                    if(signTimeType == 0){
                        if(currentTime < workOutTime){
                            attendanceWorkRl.setBackgroundResource(R.drawable.attendacne_late_logo);
                            attendanceWorkType.setText("下班打卡");
                            attendanceSignOutType = 2;
                        }else {
                            attendanceWorkRl.setBackgroundResource(R.drawable.attendance_normal_logo);
                            attendanceWorkType.setText("下班打卡");
                            attendanceSignOutType = 1;
                        }
                    }else {
                        attendanceWorkRl.setBackgroundResource(R.drawable.attendance_normal_logo);
                        attendanceWorkType.setText("下班打卡");
                        attendanceSignOutType = 1;
                    }
                }
                break;
        }
    }

    /**
     * When the day record shows no sign-in (status 3), it opens the sign-in status row with an
     * empty time and a red missing badge; other statuses leave the row as it is.
     */
    private void isNoAttendance(){
        if(data.getSign_in_time_status() == 3){
            signInStatusLl.setVisibility(View.VISIBLE);
            attendanceSignInTime.setText("");
            attendanceWorkInStatus.setText("缺卡");
            attendanceWorkInStatus.setBackgroundResource(R.drawable.fill_button_red);
            attendanceWorkInStatus.setTextColor(context.getResources().getColor(R.color.white));
            attendanceWorkInStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the first fix's time into the date and weekday labels and computes the day's cutoffs.
     * It reads should_sign_in and should_sign_out from data, so it needs the day record loaded;
     * each is an HH:mm value to which seconds are appended before parsing.
     */
    private void showDate(long time) {
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // The date string is formatted in the device's default zone, while the weekday below is
        // read after switching the calendar to GMT+8.
        String d = formatter.format(calendar.getTime());
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int dayForWeek = 0;
        dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayForWeek) {
            case Calendar.SUNDAY:
                attendanceWeek.setText("星期日");
                break;
            case Calendar.MONDAY:
                attendanceWeek.setText("星期一");
                break;
            case Calendar.TUESDAY:
                attendanceWeek.setText("星期二");
                break;
            case Calendar.WEDNESDAY:
                attendanceWeek.setText("星期三");
                break;
            case Calendar.THURSDAY:
                attendanceWeek.setText("星期四");
                break;
            case Calendar.FRIDAY:
                attendanceWeek.setText("星期五");
                break;
            case Calendar.SATURDAY:
                attendanceWeek.setText("星期六");
                break;
            default:
                break;
        }
        attendanceDate.setText(d);
        fillDate = d;
        // With should_sign_in 09:00 and should_sign_out 18:00 the strings end in 09:00:00 and
        // 18:00:00, so workInTime falls at 09:00:59 that day and workOutTime at 18:00:00.
        signInTime = d+" "+data.getShould_sign_in()+":00";
        signOutTime = d +" "+data.getShould_sign_out()+":00";
        //上班考勤时间点在应签到时间基础上延后59秒
        workInTime = (timeConversion(signInTime)+59000);
        workOutTime = (timeConversion(signOutTime));
        // Once the cutoffs are known, the layout for the day's punch state can be chosen.
        isChangeWorkView();
    }

    /**
     * Chooses one of four layouts from whether sign-in and sign-out are missing (status 3): both
     * done hides the punch button; only sign-out done forces sign-in mode and uses the second
     * sign-out row; only sign-in done forces sign-out mode; neither done starts in sign-in mode
     * with apply buttons hidden. The first three remove the toggle listeners so the mode can no
     * longer be switched by hand, and all four end in applyVisible, which has the last word on
     * apply-button visibility.
     */
    private void isChangeWorkView(){
        if((data.getSign_in_time_status() != 3) && (data.getSign_out_time_status() != 3)){
            attendanceWorkInPoint.setBackgroundResource(R.drawable.shape_work_out_logo);
            attendanceWorkOutPoint.setBackgroundResource(R.drawable.shape_work_out_logo);
            signInStatusLl.setVisibility(View.VISIBLE);
            signOutStatusLl.setVisibility(View.VISIBLE);
            attendanceWorkIntype.setVisibility(View.VISIBLE);
            attendanceWorkoutType.setVisibility(View.VISIBLE);
            attendanceWorkOutType2.setVisibility(View.GONE);
            attendanceWorkIntype.setOnClickListener(null);
            attendanceWorkoutType.setOnClickListener(null);
            attendanceWorkOutType2.setOnClickListener(null);
            attendanceWorkButton.setVisibility(View.GONE);
            attendanceWorkRl.setVisibility(View.GONE);
            attendanceWorkInApply.setVisibility(View.VISIBLE);
            attendanceWorkOutApply.setVisibility(View.VISIBLE);
            attendanceWorkOutApply2.setVisibility(View.GONE);
            // signTimeType passes on whether lateness is judged; the second argument names the
            // state for initIsApplyCard, 0 here for both punches done.
            initIsApplyCard(signTimeType,0);
            applyVisible();
        }else if((data.getSign_in_time_status() == 3) && (data.getSign_out_time_status() != 3)){
            workType = 1;
            attendanceWorkButton.setVisibility(View.VISIBLE);
            attendanceWorkRl.setVisibility(View.VISIBLE);
            signInStatusLl.setVisibility(View.GONE);
            signOutStatusLl.setVisibility(View.GONE);
            signOutStatusLl2.setVisibility(View.VISIBLE);
            attendanceWorkIntype.setVisibility(View.VISIBLE);
            attendanceWorkoutType.setVisibility(View.GONE);
            attendanceWorkOutType2.setVisibility(View.VISIBLE);
            attendanceWorkIntype.setOnClickListener(null);
            attendanceWorkoutType.setOnClickListener(null);
            attendanceWorkOutType2.setOnClickListener(null);
            attendanceWorkOutPoint2.setBackgroundResource(R.drawable.shape_work_out_logo);
            attendanceWorkInPoint.setBackgroundResource(R.drawable.shape_work_in_logo);
            initIsApplyCard(signTimeType,1);
            attendanceWorkInApply.setVisibility(View.GONE);
            attendanceWorkOutApply.setVisibility(View.VISIBLE);
            attendanceWorkOutApply2.setVisibility(View.GONE);
            applyVisible();
        }else if((data.getSign_in_time_status() != 3) && (data.getSign_out_time_status() == 3)){
            attendanceWorkButton.setVisibility(View.VISIBLE);
            attendanceWorkRl.setVisibility(View.VISIBLE);
            attendanceWorkIntype.setVisibility(View.VISIBLE);
            attendanceWorkoutType.setVisibility(View.VISIBLE);
            attendanceWorkOutType2.setVisibility(View.GONE);
            signInStatusLl.setVisibility(View.VISIBLE);
            signOutStatusLl.setVisibility(View.GONE);
            signOutStatusLl2.setVisibility(View.VISIBLE);
            attendanceWorkIntype.setOnClickListener(null);
            attendanceWorkoutType.setOnClickListener(null);
            attendanceWorkOutType2.setOnClickListener(null);
            attendanceWorkInApply.setVisibility(View.VISIBLE);
            attendanceWorkOutApply.setVisibility(View.GONE);
            attendanceWorkOutApply2.setVisibility(View.GONE);
            attendanceWorkInPoint.setBackgroundResource(R.drawable.shape_work_out_logo);
            attendanceWorkOutPoint.setBackgroundResource(R.drawable.shape_work_in_logo);
            workType = 2;
            initIsApplyCard(signTimeType,2);
            applyVisible();
        }else if((data.getSign_in_time_status() == 3) && (data.getSign_out_time_status() == 3)){
            // Neither punch exists, so the toggle listeners stay and the user can still switch
            // between sign-in and sign-out mode.
            attendanceWorkButton.setVisibility(View.VISIBLE);
            attendanceWorkRl.setVisibility(View.VISIBLE);
            signInStatusLl.setVisibility(View.GONE);
            signOutStatusLl.setVisibility(View.GONE);
            signOutStatusLl2.setVisibility(View.GONE);
            attendanceWorkOutPoint2.setBackgroundResource(R.drawable.shape_work_out_logo);
            attendanceWorkInPoint.setBackgroundResource(R.drawable.shape_work_in_logo);
            attendanceWorkIntype.setVisibility(View.VISIBLE);
            attendanceWorkoutType.setVisibility(View.GONE);
            attendanceWorkOutType2.setVisibility(View.VISIBLE);
            workType = 1;
            attendanceWorkInApply.setVisibility(View.GONE);
            attendanceWorkOutApply.setVisibility(View.GONE);
            attendanceWorkOutApply2.setVisibility(View.GONE);
            applyVisible();
        }
    }
    /**
     * Final visibility rules for the apply buttons. Sign-out buttons hide when a business trip
     * ends at 24:00 or outwork ends at the scheduled pm time, and otherwise show only once
     * sign-out exists. The sign-in button hides for a trip starting at 00:00, outwork starting at
     * the scheduled am time, a missing sign-in, or any status but late (2), so it shows only for a
     * late sign-in.
     */
    private void applyVisible(){
        if(data.getBusiness_trip_end().equals("24:00")){
            attendanceWorkOutApply.setVisibility(View.GONE);
            attendanceWorkOutApply2.setVisibility(View.GONE);
        }else if(!data.getPm().equals("")){
            if(data.getOutwork_end().equals(data.getPm())){
                attendanceWorkOutApply.setVisibility(View.GONE);
                attendanceWorkOutApply2.setVisibility(View.GONE);
            }else if(data.getSign_out_time_status() != 3){
                attendanceWorkOutApply.setVisibility(View.VISIBLE);
                attendanceWorkOutApply2.setVisibility(View.VISIBLE);
            }else {
                attendanceWorkOutApply.setVisibility(View.GONE);
                attendanceWorkOutApply2.setVisibility(View.GONE);
            }
        }else {
            if(data.getSign_out_time_status() != 3){
                attendanceWorkOutApply.setVisibility(View.VISIBLE);
                attendanceWorkOutApply2.setVisibility(View.VISIBLE);
            }else {
                attendanceWorkOutApply.setVisibility(View.GONE);
                attendanceWorkOutApply2.setVisibility(View.GONE);
            }
        }
        if(data.getBusiness_trip_start().equals("00:00")){
            attendanceWorkInApply.setVisibility(View.GONE);
        }else if(data.getOutwork_start().equals(data.getAm())){
            attendanceWorkInApply.setVisibility(View.GONE);
        }else if(data.getSign_in_time_status() == 3){
            attendanceWorkInApply.setVisibility(View.GONE);
        }else if(data.getSign_in_time_status() == 2){
            attendanceWorkInApply.setVisibility(View.VISIBLE);
        }else {
            attendanceWorkInApply.setVisibility(View.GONE);
        }
    }

    /**
     * Decides the label and action of the apply buttons once the punch state is known. type is
     * signTimeType (0 judges time, 1 does not) and status is the state picked by isChangeWorkView
     * (0 both punched, 1 only sign-out, 2 only sign-in). It records the action in signInApplyType
     * or signOutApplyType for onClick, then calls applyVisible, which may hide a button whose
     * label was set here.
     */
    private void initIsApplyCard(int type,int status){
        //当无打卡或者位置异常时，就看展不展示申请补卡或者重新打卡
        switch (type){
            case 0:
                switch (status){
                    case 0:
                        // Before the sign-in cutoff an on-time but out-of-range sign-in can simply
                        // be punched again and an on-time in-range one needs nothing; other
                        // statuses are left unchanged.
                        if(currentTime <= workInTime){
                            if(data.getSign_in_time_status()==1&&data.getSign_in_location_status() == 2){
                                signInApplyType = 1;
                                attendanceWorkInApply.setText("重新打卡");
                                attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                            }else if(data.getSign_in_time_status()==1&&data.getSign_in_location_status() == 1){
                                signInApplyType = 0;
                                attendanceWorkInApply.setVisibility(View.GONE);
                            }
                        }else {
                            // After the cutoff a new punch would count as late, so an on-time
                            // in-range sign-in needs nothing while an out-of-range one gets a
                            // refill offer, or the pending label when refill_status is "1".
                            if(data.getSign_in_time_status()==1&&data.getSign_in_location_status() == 1 ){
                                attendanceWorkInApply.setVisibility(View.GONE);
                                signInApplyType = 0;
                            }else if(data.getSign_in_time_status()==1&&data.getSign_in_location_status() == 2){
                                if(!"1".equals(data.getRefill_status())) {
                                    signInApplyType = 2;
                                    attendanceWorkInApply.setVisibility(View.VISIBLE);
                                    attendanceWorkInApply.setText("申请补卡");
                                    attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                                }else {
                                    signInApplyType = 3;
                                    attendanceWorkInApply.setVisibility(View.VISIBLE);
                                    attendanceWorkInApply.setText("申请中");
                                    attendanceWorkInApply.setTextColor(getResources().getColor(R.color.new_color_a3));
                                }
                            }else if(data.getSign_in_time_status()==2){
                                if(!data.getRefill_status().equals("")) {
                                    if(Integer.valueOf(data.getRefill_status()) != 1) {
                                        signInApplyType = 2;
                                        attendanceWorkInApply.setVisibility(View.VISIBLE);
                                        attendanceWorkInApply.setText("申请补卡");
                                        attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                                    }else {
                                        signInApplyType = 3;
                                        attendanceWorkInApply.setVisibility(View.VISIBLE);
                                        attendanceWorkInApply.setText("申请中");
                                        attendanceWorkInApply.setTextColor(getResources().getColor(R.color.new_color_a3));
                                    }
                                }else{
                                    signInApplyType = 2;
                                    attendanceWorkInApply.setVisibility(View.VISIBLE);
                                    attendanceWorkInApply.setText("申请补卡");
                                    attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                                }
                            }else {
                                // Other sign-in statuses only change the button when a refill
                                // status is present; with an empty status it keeps its earlier
                                // state.
                                if(!data.getRefill_status().equals("")){
                                    if(Integer.valueOf(data.getRefill_status()) != 1) {
                                        signInApplyType = 2;
                                        attendanceWorkInApply.setVisibility(View.VISIBLE);
                                        attendanceWorkInApply.setText("申请补卡");
                                        attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                                    }else {
                                        signInApplyType = 3;
                                        attendanceWorkInApply.setVisibility(View.VISIBLE);
                                        attendanceWorkInApply.setText("申请中");
                                        attendanceWorkInApply.setTextColor(getResources().getColor(R.color.new_color_a3));
                                    }
                                }
                            }
                        }
                        // Once sign-out exists it can always be punched again in this time-judged
                        // mode.
                        if(data.getSign_out_time_status()!=3) {
                            signOutApplyType = 1;
                            attendanceWorkOutApply.setVisibility(View.VISIBLE);
                            attendanceWorkOutApply.setText("重新打卡");
                            attendanceWorkOutApply.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                        applyVisible();
                        break;
                    case 1:
                        // Only sign-out exists, so only the second sign-out row's button can
                        // change, to re-punch.
                        if(data.getSign_out_time_status()!=3) {
                            signOutApplyType = 1;
                            attendanceWorkOutApply2.setVisibility(View.VISIBLE);
                            attendanceWorkOutApply2.setText("重新打卡");
                            attendanceWorkOutApply2.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                        applyVisible();
                        break;
                    case 2:
                        // Same sign-in rules as state 0, but sign-out is still missing, so no
                        // sign-out action is set.
                        if(currentTime <= workInTime){
                            if(data.getSign_in_time_status()==1&&data.getSign_in_location_status() == 2){
                                signInApplyType = 1;
                                attendanceWorkInApply.setText("重新打卡");
                                attendanceWorkInApply.setVisibility(View.VISIBLE);
                                attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                            }else if(data.getSign_in_time_status()==1&&data.getSign_in_location_status() == 1){
                                signInApplyType = 0;
                                attendanceWorkInApply.setVisibility(View.GONE);
                            }
                        }else {
                            if(data.getSign_in_time_status()==1&&data.getSign_in_location_status() == 1 ){
                                signInApplyType = 0;
                                attendanceWorkInApply.setVisibility(View.GONE);
                            }else if(data.getSign_in_time_status()==1&&data.getSign_in_location_status() == 2){
                                if(!"1".equals(data.getRefill_status())) {
                                    signInApplyType = 2;
                                    attendanceWorkInApply.setVisibility(View.VISIBLE);
                                    attendanceWorkInApply.setText("申请补卡");
                                    attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                                }else {
                                    signInApplyType = 3;
                                    attendanceWorkInApply.setVisibility(View.VISIBLE);
                                    attendanceWorkInApply.setText("申请中");
                                    attendanceWorkInApply.setTextColor(getResources().getColor(R.color.new_color_a3));
                                }
                            }else if(data.getSign_in_time_status()==2){
                                if(!data.getRefill_status().equals("")) {
                                    if (Integer.valueOf(data.getRefill_status()) != 1) {
                                        signInApplyType = 2;
                                        attendanceWorkInApply.setVisibility(View.VISIBLE);
                                        attendanceWorkInApply.setText("申请补卡");
                                        attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                                    } else {
                                        signInApplyType = 3;
                                        attendanceWorkInApply.setVisibility(View.VISIBLE);
                                        attendanceWorkInApply.setText("申请中");
                                        attendanceWorkInApply.setTextColor(getResources().getColor(R.color.new_color_a3));
                                    }
                                }else{
                                    signInApplyType = 2;
                                    attendanceWorkInApply.setVisibility(View.VISIBLE);
                                    attendanceWorkInApply.setText("申请补卡");
                                    attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                                }
                            }else {
                                if(!data.getRefill_status().equals("")) {
                                    if (Integer.valueOf(data.getRefill_status()) != 1) {
                                        signInApplyType = 2;
                                        attendanceWorkInApply.setVisibility(View.VISIBLE);
                                        attendanceWorkInApply.setText("申请补卡");
                                        attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                                    } else {
                                        signInApplyType = 3;
                                        attendanceWorkInApply.setVisibility(View.VISIBLE);
                                        attendanceWorkInApply.setText("申请中");
                                        attendanceWorkInApply.setTextColor(getResources().getColor(R.color.new_color_a3));
                                    }
                                }
                            }
                        }
                        applyVisible();
                        break;
                }
                break;
            case 1:
                switch (status){
                    case 0:
                        // Without time judging, an on-time in-range sign-in needs nothing and an
                        // on-time out-of-range one can be punched again at any hour.
                        if(data.getSign_in_location_status() == 1&&data.getSign_in_time_status()==1){
                            signInApplyType = 0;
                            attendanceWorkInApply.setVisibility(View.GONE);
                        }else if(data.getSign_in_time_status()==1&&data.getSign_in_location_status() == 2){
                            signInApplyType = 1;
                            attendanceWorkInApply.setVisibility(View.VISIBLE);
                            attendanceWorkInApply.setText("重新打卡");
                            attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                        // The sign-out re-punch depends on where the device is now: a recorded
                        // in-range sign-out can be redone only while the device is in range, and a
                        // recorded out-of-range sign-out can always be redone.
                        if(data.getSign_out_location_status() == 1 && attendanceSignOutOutSide == 1){
                            signOutApplyType = 1;
                            attendanceWorkOutApply.setVisibility(View.VISIBLE);
                            attendanceWorkOutApply.setText("重新打卡");
                            attendanceWorkOutApply.setTextColor(getResources().getColor(R.color.colorAccent));
                        }else if(data.getSign_out_location_status() == 1 && attendanceSignOutOutSide == 2){
                            signOutApplyType = 0;
                            attendanceWorkOutApply.setVisibility(View.GONE);
                        }
                        if(data.getSign_out_location_status() == 2) {
                            signOutApplyType = 1;
                            attendanceWorkOutApply.setVisibility(View.VISIBLE);
                            attendanceWorkOutApply.setText("重新打卡");
                            attendanceWorkOutApply.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                        applyVisible();
                        break;
                    case 1:
                        // The same sign-out rules, applied to the second sign-out row.
                        if(data.getSign_out_location_status() == 1 && attendanceSignOutOutSide == 1){
                            signOutApplyType = 1;
                            attendanceWorkOutApply2.setVisibility(View.VISIBLE);
                            attendanceWorkOutApply2.setText("重新打卡");
                            attendanceWorkOutApply2.setTextColor(getResources().getColor(R.color.colorAccent));
                        }else if(data.getSign_out_location_status() == 1 && attendanceSignOutOutSide == 2){
                            signOutApplyType = 0;
                            attendanceWorkOutApply2.setVisibility(View.GONE);
                        }
                        if(data.getSign_out_location_status() == 2) {
                            signOutApplyType = 1;
                            attendanceWorkOutApply2.setVisibility(View.VISIBLE);
                            attendanceWorkOutApply2.setText("重新打卡");
                            attendanceWorkOutApply2.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                        applyVisible();
                        break;
                    case 2:
                        // State 2 in untimed mode settles only the sign-in button, since sign-out
                        // is still missing.
                        if(data.getSign_in_location_status() == 1&&data.getSign_in_time_status()==1){
                            signInApplyType = 0;
                            attendanceWorkInApply.setVisibility(View.GONE);
                        }else if(data.getSign_in_time_status()==1&&data.getSign_in_location_status() == 2){
                            signInApplyType = 1;
                            attendanceWorkInApply.setVisibility(View.VISIBLE);
                            attendanceWorkInApply.setText("重新打卡");
                            attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                        applyVisible();
                        break;
                }
                break;
        }
    }

    /**
     * Stops fixes while hidden; onResume starts them again, and both skip a null client when
     * permissions were never granted.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * Interrupting ends TimeThread's loop, so no further ticks reach handler once the views are
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timeThread.interrupt();
    }

    /**
     * Refreshes the day record when attendance is above zero, then resets isFirst so the next fix
     * re-seeds the clock and recomputes cutoffs and layout, and puts the mode toggle back on
     * sign-in.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(attendance > 0){
            getStaffSignInfo(staff_id);
        }
        isFirst = true;
        WorkIn = true;
        WorkOut = false;
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }

        /**
         * Builds the punch payload for the current workType, serialises it with Gson and posts it
         * with the staff id, company id and device identifier. Location punches send
         * detailedAddress and the measured range status; Wi-Fi punches send an empty address and
         * force range status 1. Both send the current lat and lon and the scheduled times, and the
         * time status comes from the last range check or from the day record.
         */
        private void SignType(){
            if(workType == 1){
                SignInData signInData = new SignInData();
                if(signType == 1){
                    signInData.setSign_in_address(detailedAddress);
                }else {
                    signInData.setSign_in_address("");
                }
                signInData.setShould_sign_in(data.getShould_sign_in());
                signInData.setShould_sign_out(data.getShould_sign_out());
                signInData.setSign_in_type(signType);
                signInData.setSign_in_time_status(attendanceSignInType);
                if(signType == 1){
                    signInData.setSign_in_location_status(attendanceSignInOutSide);
                }else {
                    signInData.setSign_in_location_status(1);
                }
                signInData.setSign_in_lat(lat);
                signInData.setSign_in_lon(lon);
                Gson gson = new Gson();
                String sign_in = gson.toJson(signInData);
                postSignData(staff_id, data.getCompany_id(), GeiImei.getImei(context), sign_in, workType);
            }else {
                SignOutData signOutData = new SignOutData();
                if(signType == 1){
                    signOutData.setSign_out_address(detailedAddress);
                }else {
                    signOutData.setSign_out_address("");
                }
                signOutData.setSign_out_type(signType);
                signOutData.setSign_out_time_status(attendanceSignOutType);
                if(signType == 1){
                    signOutData.setSign_out_location_status(attendanceSignOutOutSide);
                }else {
                    signOutData.setSign_out_location_status(1);
                }
                signOutData.setSign_out_lat(lat);
                signOutData.setSign_out_lon(lon);
                signOutData.setShould_sign_in(data.getShould_sign_in());
                signOutData.setShould_sign_out(data.getShould_sign_out());
                Gson gson = new Gson();
                String sign_out = gson.toJson(signOutData);
                postSignData(staff_id, data.getCompany_id(), GeiImei.getImei(context), sign_out, workType);
            }
        }








    /**
     * Ticks once a second by posting MSG_ONE to handler, which updates the clock on the handler's
     * thread. An interrupt during sleep, or one set just before the next sleep, makes sleep throw
     * and ends the loop.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = MSG_ONE;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }






    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds the fragment. Each MSG_ONE adds 1000 ms to time and shows it as HH:mm:ss in the
     * default zone; before the first fix time counts up from 0.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_ONE:
                    // The clock advances by a fixed 1000 per message instead of reading the system
                    // time, so it counts ticks from the seeded fix time.
                    time += 1000;
                    currentTime = time;
                    Date start = new Date(time);
                    SimpleDateFormat s = new SimpleDateFormat("HH:mm:ss");
                    attendanceWorkTime.setText(s.format(start));
                    break;

                default:
                    break;
            }
        };
    };






    /**
     * Posts a punch to the sign-in or sign-out endpoint chosen by workType; the form carries
     * staff_id, company_id, imei and the JSON sign_info. Code 200 in the body counts as success;
     * any other code shows the server message and sets isWorkType 1, so no further automatic Wi-Fi
     * punch is tried, and a transport error only shows a network toast.
     */
    private void postSignData(String staff_id, String company_id, String imei, String signInfo,int workType) {

        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("company_id", company_id);
        map.put("imei", imei);
        map.put("sign_info", signInfo);
        String url;
        if(workType == 1){
            url = Interfaces.ATTENDANCESIGNIN;
        }else {
            url = Interfaces.ATTENDANCESIGNOUT;
        }
        queue.add(new JsonObjectPostRequest(context, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // On success the new status is written into data before isChangeWorkView runs, so
                // the redraw sees the punch without a new fetch.
                if(jsonObject.optInt("code") == 200){
                    if(workType == 1){
                        data.setSign_in_time_status(attendanceSignInType);
                        if(signType == 1){
                            attendanceWorkInLocation.setVisibility(View.VISIBLE);
                            attendanceWorkInLocation.setText(detailedAddress);
                            data.setSign_in_location_status(attendanceSignInOutSide);
                        }else {
                            attendanceWorkInLocation.setVisibility(View.VISIBLE);
                            attendanceWorkInLocation.setText("wifi打卡");
                            data.setSign_in_location_status(1);
                        }
                    }else {

                        data.setSign_out_time_status(attendanceSignOutType);
                        if(signType == 1){
                            attendanceWorkoutLocation.setVisibility(View.VISIBLE);
                            attendanceWorkOutLocation2.setVisibility(View.VISIBLE);
                            attendanceWorkoutLocation.setText(detailedAddress);
                            attendanceWorkOutLocation2.setText(detailedAddress);
                            data.setSign_out_location_status(attendanceSignOutOutSide);
                        }else {
                            attendanceWorkoutLocation.setVisibility(View.VISIBLE);
                            attendanceWorkOutLocation2.setVisibility(View.VISIBLE);
                            attendanceWorkoutLocation.setText("wifi打卡");
                            attendanceWorkOutLocation2.setText("wifi打卡");
                            data.setSign_out_location_status(1);
                        }
                    }
                    // Sound and popup confirm the punch; the popup closes after 1500 ms or on
                    // touch.
                    PlayMusic(R.raw.sound);
                    showPopUpWindow(workType);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            window.dismiss();
                        }
                    }, 1500);
                    // The status row shows the current time in whole seconds, through the same
                    // parameter that receives the server's sign time after a fetch; a Wi-Fi punch
                    // always shows as in range.
                    if(signType == 1){
                        if(workType == 1){
                            signInStatus(attendanceSignInType, attendanceSignInOutSide,System.currentTimeMillis()/1000);
                        }else {
                            signOutStatus(attendanceSignOutType, attendanceSignOutOutSide,System.currentTimeMillis()/1000);
                        }
                    }else {
                        if(workType == 1){
                            signInStatus(attendanceSignInType, 1,System.currentTimeMillis()/1000);
                        }else {
                            signOutStatus(attendanceSignOutType, 1,System.currentTimeMillis()/1000);
                        }
                    }
                    // isChangeWorkView picks the next layout: after a sign-in, for example,
                    // sign-in is no longer 3 while sign-out still is, so it moves to sign-out
                    // mode.
                    isChangeWorkView();
                }else {
                    showToast(jsonObject.optString("msg"));
                    isWorkType = 1;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常，请稍后重试");
            }
        }, map, false));
    }

    /**
     * Shows a full-screen result popup anchored at the top of the title layout: type 1 sign-in
     * success, 2 sign-out success, anything else the refusal of an out-of-range punch. Any touch
     * on it closes it and callers also close it after 1500 ms. Each call replaces window, so only
     * the newest popup is tracked.
     */
    private void showPopUpWindow(int type) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.attendance_success, null);
        final TextView signOutPop = (TextView) view.findViewById(R.id.attendance_work_type);
        final ImageView ss = (ImageView) view.findViewById(R.id.ss);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        if(type == 1){
            ss.setBackgroundResource(R.drawable.sucess_attendance);
            signOutPop.setText("上班打卡成功!");
        }else if(type == 2){
            ss.setBackgroundResource(R.drawable.sucess_attendance);
            signOutPop.setText("下班打卡成功!");
        }else {
            ss.setBackgroundResource(R.drawable.fail_attendance);
            signOutPop.setText("不允许范围外打卡!");
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        window.showAtLocation(findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss in the default time zone to epoch milliseconds. A string that
     * fails to parse, such as one built from an empty scheduled time, returns 0, so the cutoff
     * becomes 59000 for sign-in and 0 for sign-out.
     */
    private long timeConversion(String time) {
        long times = 0;
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            times = formatter1.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * Handles each fix: updates lat, lon and end, derives address and detailedAddress, shows the
     * current location, seeds the clock on the first fix after resume, and once the day record is
     * loaded reruns the range check and may try an automatic Wi-Fi sign-in.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            /**
             * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
             * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
             */
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            // lat, lon and end are replaced on every fix, whatever its result type.
            lat = location.getLatitude();
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            lon = location.getLongitude();
            end = new LatLng(lat,lon);
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation){// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 单位：公里每小时
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 单位：米
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                address = location.getAddrStr();
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                address = location.getAddrStr();
                // 运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            String locationDescribe = location.getLocationDescribe();
            // The first character of the location description is dropped before appending, so a
            // description of 在某处附近 adds 某处附近 to the street address.
            if(locationDescribe != null && !locationDescribe.isEmpty()){

                detailedAddress = address+locationDescribe.substring(1,locationDescribe.length());
            }else {
                detailedAddress = address;
            }
            List<Poi> list = location.getPoiList();// POI数据
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
                // A null value or the exact text nullnull, which concatenation yields when both
                // parts read as null, is not shown, so the previous label stays.
                if(detailedAddress != null && !detailedAddress.equals("nullnull")){
                    attendanceCurrentLocation.setText(detailedAddress);
                }

            // The clock follows the fix's time string rather than the phone clock; if it fails to
            // parse, isFirst is already false, so neither clock nor cutoffs are set until the next
            // resume.
            if(isFirst){
                isFirst = false;
                SimpleDateFormat a = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//待转换的时间格式
                try {
                    Date oldDate = a.parse(location.getTime());
                    time = oldDate.getTime();
                    currentTime = time;
                    showDate(oldDate.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The attendance addresses come with the sign info, which may not have arrived yet.
            if (data == null) {
                return;
            }
            // The loop reruns on every fix, so the punch button follows the device moving in or
            // out of range.
            for (int i = 0; i < data.getAttendance_addr().size(); i++) {
                    star = new LatLng(data.getAttendance_addr().get(i).getLat(),data.getAttendance_addr().get(i).getLon());
                    checkAttendanceWorkType(star,end);
                    if ((workType == 1 ? attendanceSignInOutSide : attendanceSignOutOutSide) == 1) {
                        break;
                    }
            }
            // An automatic Wi-Fi punch is tried only while sign-in is missing and no earlier
            // attempt or failed post has set isWorkType.
            if(data.getSign_in_time_status() == 3 && isWorkType == 0){
                IsWifiWork();
            }
        }
    }






    /**
     * Fetches the day record for the staff id and paints everything that depends only on it:
     * leave, outwork, business-trip, overtime, leave-time and rest rows, the scheduled times, the
     * recorded statuses and addresses, and the sign-in apply button. A 200 response with a missing
     * or empty data object keeps any earlier record, and with none at all the method stops; a
     * transport error is ignored.
     */
    private void getStaffSignInfo(String staff_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.ATTENDANCEGETSIGNINFO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    if (jsonObject.optJSONObject("data") != null && jsonObject.optJSONObject("data").length() > 0) {
                        data = new CheckWorkAttendance().getCheckWorkattendance(jsonObject.optJSONObject("data"));
                    }
                    // Without sign info there is nothing to show.
                    if (data == null) {
                        return;
                    }
                    SharedPreferences preferences = context.getSharedPreferences("GROPUID", context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("id", data.getGroup_id());
                    editor.commit();
                    // A whole-day leave puts a blue leave badge on the sign-in row and on both
                    // sign-out rows.
                    if(data.getLeave_whole_day()==1){
                        attendanceWorkInLeave.setVisibility(View.VISIBLE);
                        attendanceWorkOutLeave.setVisibility(View.VISIBLE);
                        attendanceWorkOutLeave2.setVisibility(View.VISIBLE);
                        attendanceWorkInLeave.setText("请假");
                        attendanceWorkInLeave.setTextColor(context.getResources().getColor(R.color.white));
                        attendanceWorkOutLeave.setTextColor(context.getResources().getColor(R.color.white));
                        attendanceWorkOutLeave2.setTextColor(context.getResources().getColor(R.color.white));
                        attendanceWorkInLeave.setBackgroundResource(R.drawable.fill_button_blue);
                        attendanceWorkOutLeave.setBackgroundResource(R.drawable.fill_button_blue);
                        attendanceWorkOutLeave2.setBackgroundResource(R.drawable.fill_button_blue);
                        attendanceWorkOutLeave.setText("请假");
                        attendanceWorkOutLeave2.setText("请假");
                    }else {
                        attendanceWorkInLeave.setVisibility(View.GONE);
                        attendanceWorkOutLeave.setVisibility(View.GONE);
                        attendanceWorkOutLeave2.setVisibility(View.GONE);
                    }
                    // The outwork row shows the span as start-end, for example 13:00-18:00 for a
                    // start of 13:00 and an end of 18:00.
                    if(data.getIs_outwork() == 1){
                        outWorkLl.setVisibility(View.VISIBLE);
                        attendanceOutWorkTime.setText("外勤时间："+data.getOutwork_start()+"-"+data.getOutwork_end());
                    }else {
                        outWorkLl.setVisibility(View.GONE);
                    }
                    if(data.getIs_business_trip() == 1){
                        businessLl.setVisibility(View.VISIBLE);
                        // Only these three start and end pairs set the trip text; any other pair
                        // leaves the label as it was.
                        if(data.getBusiness_trip_end().equals("24:00") && data.getBusiness_trip_start().equals("00:00")){
                            attendanceBusiness.setText("出差时间：上午-下午");
                        }else if(data.getBusiness_trip_end().equals("24:00") && data.getBusiness_trip_start().equals("12:00")){
                            attendanceBusiness.setText("出差时间：下午");
                        }else if(data.getBusiness_trip_end().equals("12:00") && data.getBusiness_trip_start().equals("00:00")){
                            attendanceBusiness.setText("出差时间：上午");
                        }
                    }else {
                        businessLl.setVisibility(View.GONE);
                    }
                    // Overtime and leave-time rows show whenever their flags are nonzero.
                    if(data.getIs_overtime() == 0){
                        overTimeLl.setVisibility(View.GONE);
                    }else {
                        overTimeLl.setVisibility(View.VISIBLE);
                        attendanceOvertime.setText("加班时间："+data.getOvertime_star()+" - "+data.getOvertime_end());
                    }
                    if(data.getIs_leave() == 0){
                        timeLeaveLl.setVisibility(View.GONE);
                    }else {
                        timeLeaveLl.setVisibility(View.VISIBLE);
                        attendanceTimeLeave.setText("请假时间："+data.getLeave_star()+" - "+data.getLeave_end());
                    }
                    initWorkTimeAndLocation();
                    // Copies the recorded statuses into the fields SignType sends; a range check
                    // for the matching mode overwrites them with live values.
                    attendanceSignInType = data.getSign_in_time_status();
                    attendanceSignOutType = data.getSign_out_time_status();
                    signInStatus(data.getSign_in_time_status(), data.getSign_in_location_status(),data.getSign_in());
                    signOutStatus(data.getSign_out_time_status(), data.getSign_out_location_status(),data.getSign_out());
                    // Unless the whole day is leave, a late or out-of-range sign-in shows pending
                    // for refill status "1", nothing for "2", and the refill offer otherwise; a
                    // whole-day leave hides all apply buttons.
                    if(data.getLeave_whole_day() != 1){
                    if(data.getSign_in_time_status() == 2 || data.getSign_in_location_status() == 2){
                        if("1".equals(data.getRefill_status())){
                            attendanceWorkInApply.setVisibility(View.VISIBLE);
                            attendanceWorkInApply.setText("申请中");
                            attendanceWorkInApply.setTextColor(getResources().getColor(R.color.new_color_a3));
                        }else if("2".equals(data.getRefill_status())){
                            attendanceWorkInApply.setVisibility(View.GONE);
                        }else {
                            attendanceWorkInApply.setVisibility(View.VISIBLE);
                            attendanceWorkInApply.setText("申请补卡");
                            attendanceWorkInApply.setTextColor(getResources().getColor(R.color.colorAccent));
                        }
                    }
                    }else {
                    attendanceWorkInApply.setVisibility(View.GONE);
                    attendanceWorkOutApply.setVisibility(View.GONE);
                    attendanceWorkOutApply2.setVisibility(View.GONE);
                    }
                    // The rest row shows when either end of the break is set.
                    if(!data.getRest_start().equals("") || !data.getRest_end().equals("")){
                        restLl.setVisibility(View.VISIBLE);
                        restTime.setText("休息时间："+data.getRest_start()+"-"+data.getRest_end());
                    }else {
                        restLl.setVisibility(View.GONE);
                    }
                    // Business trips and outwork override the addresses and times painted above: a
                    // full-day trip labels every row as a trip and hides the apply buttons, a
                    // half-day trip labels its half, and outwork covering the scheduled start or
                    // end labels that side as outwork while keeping the recorded time.
                    if(data.getIs_business_trip() == 1){
                        if(data.getBusiness_trip_start().equals("00:00") && data.getBusiness_trip_end().equals("24:00")){
                            attendanceSignInTime.setText("全天出差");
                            attendanceSignOutTime.setText("全天出差");
                            attendanceSignOutTime2.setText("全天出差");
                            attendanceWorkInLocation.setText("出差");
                            attendanceWorkoutLocation.setText("出差");
                            attendanceWorkOutLocation2.setText("出差");
                            attendanceWorkInApply.setVisibility(View.GONE);
                            attendanceWorkOutApply.setVisibility(View.GONE);
                            attendanceWorkOutApply2.setVisibility(View.GONE);
                        }else if(data.getBusiness_trip_start().equals("00:00") && data.getBusiness_trip_end().equals("12:00")){
                            attendanceSignInTime.setText("上午出差");
                            attendanceWorkInLocation.setText("出差");
                            if(data.getOutwork_end().equals(data.getPm())){
                                attendanceWorkoutLocation.setText("外勤");
                                attendanceWorkOutLocation2.setText("外勤");
                                attendanceSignOutTime.setText("打卡时间 "+TimeTransform.transFormmmMs(data.getSign_out()));
                                attendanceSignOutTime2.setText("打卡时间 "+TimeTransform.transFormmmMs(data.getSign_out()));
                            }
                            attendanceWorkInApply.setVisibility(View.GONE);
                        }else if(data.getBusiness_trip_start().equals("12:00") && data.getBusiness_trip_end().equals("24:00")){
                            attendanceSignOutTime.setText("下午出差");
                            attendanceSignOutTime2.setText("下午出差");
                            attendanceWorkoutLocation.setText("出差");
                            attendanceWorkOutLocation2.setText("出差");
                            attendanceWorkOutApply.setVisibility(View.GONE);
                            attendanceWorkOutApply2.setVisibility(View.GONE);
                            if(data.getOutwork_start().equals(data.getAm())){
                                attendanceWorkInLocation.setText("外勤");
                                attendanceSignInTime.setText("打卡时间 "+TimeTransform.transFormmmMs(data.getSign_in()));
                            }
                        }
                    }else{
                        if(data.getIs_outwork() == 1){
                            if(data.getOutwork_end().equals(data.getPm())){
                                attendanceWorkoutLocation.setText("外勤");
                                attendanceWorkOutLocation2.setText("外勤");
                                attendanceSignOutTime.setText("打卡时间 "+TimeTransform.transFormmmMs(data.getSign_out()));
                                attendanceSignOutTime2.setText("打卡时间 "+TimeTransform.transFormmmMs(data.getSign_out()));
                            }
                            if(data.getOutwork_start().equals(data.getAm())) {
                                attendanceWorkInLocation.setText("外勤");
                                attendanceSignInTime.setText("打卡时间 "+TimeTransform.transFormmmMs(data.getSign_in()));
                                attendanceWorkInApply.setVisibility(View.GONE);
                            }
                        }else {
                            attendanceWorkoutLocation.setText(data.getSign_out_address());
                            attendanceWorkOutLocation2.setText(data.getSign_out_address());
                            attendanceSignOutTime.setText("打卡时间 "+TimeTransform.transFormmmMs(data.getSign_out()));
                            attendanceSignOutTime2.setText("打卡时间 "+TimeTransform.transFormmmMs(data.getSign_out()));
                            attendanceWorkInLocation.setText(data.getSign_in_address());
                            attendanceSignInTime.setText("打卡时间 "+TimeTransform.transFormmmMs(data.getSign_in()));
                            // Without trip or outwork the recorded addresses and times are shown,
                            // and initWorkTimeAndLocation runs again to settle location visibility
                            // after those texts are set.
                            initWorkTimeAndLocation();
                        }
                    }
                    // The attendance block is made visible only here, after a record has been
                    // painted.
                    checkWorkLl.setVisibility(View.VISIBLE);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, false));
    }
    /**
     * Paints the sign-in status row from a time status (1 on time, 2 late, 3 none), a location
     * status (2 outside) and a sign time. Status 3 hides the row; 2 shows a yellow late badge plus
     * an out-of-range badge when outside; 1 shows only the out-of-range badge, and only when
     * outside.
     */
    private void signInStatus(int attendanceSignInType,int attendanceSignInOutSide,long sign_in){
        if(attendanceSignInType == 3){
            signInStatusLl.setVisibility(View.GONE);
        }else {
            signInStatusLl.setVisibility(View.VISIBLE);
        }
        if(attendanceSignInType == 2){
            attendanceWorkInStatus.setVisibility(View.VISIBLE);
            attendanceWorkInStatus.setText("迟到");
            attendanceWorkInStatus.setTextColor(getResources().getColor(R.color.white));
            attendanceWorkInStatus.setBackgroundResource(R.drawable.fill_button_yello);
            if (attendanceSignInOutSide == 2) {
                attendanceWorkInOutside.setVisibility(View.VISIBLE);
                attendanceWorkInOutside.setText("范围外");
                attendanceWorkInOutside.setTextColor(getResources().getColor(R.color.white));
                attendanceWorkInOutside.setBackgroundResource(R.drawable.fill_button_green);
            }
        }else if(attendanceSignInType == 1) {
                if (attendanceSignInOutSide == 2) {
                    attendanceWorkInOutside.setVisibility(View.VISIBLE);
                    attendanceWorkInOutside.setText("范围外");
                    attendanceWorkInOutside.setTextColor(getResources().getColor(R.color.white));
                    attendanceWorkInOutside.setBackgroundResource(R.drawable.fill_button_green);
                }else {
                    attendanceWorkInOutside.setVisibility(View.GONE);
                }
                attendanceWorkInStatus.setVisibility(View.GONE);
        }else {
            attendanceWorkInStatus.setVisibility(View.GONE);
            attendanceWorkInOutside.setVisibility(View.GONE);
        }
        // TimeTransform formats the sign time only when a punch exists; otherwise the label keeps
        // only its prefix.
        if(attendanceSignInType != 3){
            attendanceSignInTime.setText("打卡时间 "+TimeTransform.transFormmmMs(sign_in));
        }else {
            attendanceSignInTime.setText("打卡时间 ");
        }
    }
    /**
     * Works like signInStatus for both sign-out rows at once, with an early-leave badge for status
     * 2; the two copies are set together so either layout chosen by isChangeWorkView shows the
     * same state.
     */
    private void signOutStatus(int attendanceSignOutType,int attendanceSignOutOutSide,long sign_out){
        if(attendanceSignOutType == 3){
            signOutStatusLl2.setVisibility(View.GONE);
            signOutStatusLl.setVisibility(View.GONE);
        }else {
            signOutStatusLl2.setVisibility(View.VISIBLE);
            signOutStatusLl.setVisibility(View.VISIBLE);
        }
        if(attendanceSignOutType == 2){
            attendanceWorkOutStatus.setVisibility(View.VISIBLE);
            attendanceWorkOutStatus2.setVisibility(View.VISIBLE);
            attendanceWorkOutStatus.setText("早退");
            attendanceWorkOutStatus.setTextColor(getResources().getColor(R.color.white));
            attendanceWorkOutStatus.setBackgroundResource(R.drawable.fill_button_yello);
            attendanceWorkOutStatus2.setText("早退");
            attendanceWorkOutStatus2.setTextColor(getResources().getColor(R.color.white));
            attendanceWorkOutStatus2.setBackgroundResource(R.drawable.fill_button_yello);
            if(attendanceSignOutOutSide == 2){
            attendanceWorkOutOutside.setText("范围外");
            attendanceWorkOutOutside.setVisibility(View.VISIBLE);
            attendanceWorkOutOutside2.setVisibility(View.VISIBLE);
            attendanceWorkOutOutside.setTextColor(getResources().getColor(R.color.white));
            attendanceWorkOutOutside.setBackgroundResource(R.drawable.fill_button_green);
            attendanceWorkOutOutside2.setText("范围外");
            attendanceWorkOutOutside2.setTextColor(getResources().getColor(R.color.white));
            attendanceWorkOutOutside2.setBackgroundResource(R.drawable.fill_button_green);
            }else {
            attendanceWorkOutOutside.setVisibility(View.GONE);
            attendanceWorkOutOutside2.setVisibility(View.GONE);
            }
        }else if(attendanceSignOutType == 1){
            attendanceWorkOutStatus.setVisibility(View.GONE);
            attendanceWorkOutStatus2.setVisibility(View.GONE);
            if(attendanceSignOutOutSide == 2) {
            attendanceWorkOutOutside.setText("范围外");
            attendanceWorkOutOutside.setVisibility(View.VISIBLE);
            attendanceWorkOutOutside2.setVisibility(View.VISIBLE);
            attendanceWorkOutOutside.setTextColor(getResources().getColor(R.color.white));
            attendanceWorkOutOutside.setBackgroundResource(R.drawable.fill_button_green);
            attendanceWorkOutOutside2.setText("范围外");
            attendanceWorkOutOutside2.setTextColor(getResources().getColor(R.color.white));
            attendanceWorkOutOutside2.setBackgroundResource(R.drawable.fill_button_green);
            }else {
            attendanceWorkOutOutside.setVisibility(View.GONE);
            attendanceWorkOutOutside2.setVisibility(View.GONE);
            }
        }else{
            attendanceWorkOutStatus.setVisibility(View.GONE);
            attendanceWorkOutStatus2.setVisibility(View.GONE);
        }

        if(attendanceSignOutType != 3){
            attendanceSignOutTime.setText("打卡时间 "+TimeTransform.transFormmmMs(sign_out));
            attendanceSignOutTime2.setText("打卡时间 "+TimeTransform.transFormmmMs(sign_out));
        }else {
            attendanceSignOutTime.setText("打卡时间 ");
            attendanceSignOutTime2.setText("打卡时间 ");
        }
    }
    private MediaPlayer music = null;
    /**
     * Creates a new player for the given raw resource on each punch and starts it at once.
     */
    private void PlayMusic(int MusicId) {
        music = MediaPlayer.create(context, MusicId);
        music.start();
    }


    /**
     * Shows the scheduled times and the recorded sign locations. A whole-day leave, or an empty pm
     * time, sets signTimeType 1, which turns off lateness and early-leave judging in
     * checkAttendanceWorkType and initIsApplyCard; other days leave it unchanged.
     */
    private void initWorkTimeAndLocation(){
        if(data.getLeave_whole_day()==1){
            signTimeType = 1;
            attendanceWorkInTime.setText("上班时间："+data.getAm());
            attendanceWorkOutTime.setText("下班时间："+data.getPm());
            attendanceWorkOuttime2.setText("下班时间："+data.getPm());
        }else{
            // The rest-day test looks only at the pm time.
            if(data.getPm().equals("") && data.getPm().equals("")){
                signTimeType = 1;
                attendanceWorkInTime.setText("上班时间："+"今日休息");
                attendanceWorkOutTime.setText("下班时间："+"今日休息");
                attendanceWorkOuttime2.setText("下班时间："+"今日休息");
            }else {
            attendanceWorkInTime.setText("上班时间："+data.getAm());
            attendanceWorkOutTime.setText("下班时间："+data.getPm());
            attendanceWorkOuttime2.setText("下班时间："+data.getPm());
            }
        }
        // Sign-in location: hidden when nothing was punched; an empty address with a nonzero sign
        // time shows as a Wi-Fi punch, since Wi-Fi punches send an empty address; an empty address
        // with sign time 0 stays hidden; otherwise the address is shown.
        if(data.getSign_in_address().equals("") && data.getSign_in_time_status()==3){
            attendanceWorkInLocation.setVisibility(View.GONE);
        }else if(data.getSign_in_time_status()!=3 && data.getSign_in_address().equals("") && data.getSign_in()!=0){
            attendanceWorkInLocation.setVisibility(View.VISIBLE);
            attendanceWorkInLocation.setText("wifi打卡");
        }else if(data.getSign_in_time_status()!=3 && data.getSign_in_address().equals("") && data.getSign_in()==0){
            attendanceWorkInLocation.setVisibility(View.GONE);
        }else {
            attendanceWorkInLocation.setVisibility(View.VISIBLE);
            attendanceWorkInLocation.setText(data.getSign_in_address());
        }
        // Sign-out location has no Wi-Fi label: it hides when nothing was punched or for an
        // on-time record with an empty address and sign time 0, and otherwise shows the stored
        // address, which may be empty.
        if(data.getSign_out_address().equals("") && data.getSign_out_time_status() == 3){
            attendanceWorkoutLocation.setVisibility(View.GONE);
            attendanceWorkOutLocation2.setVisibility(View.GONE);
        }else if(data.getSign_out_address().equals("") && data.getSign_out_time_status() == 1 && data.getSign_out() == 0){
            attendanceWorkoutLocation.setVisibility(View.GONE);
            attendanceWorkOutLocation2.setVisibility(View.GONE);
        }else {
            attendanceWorkoutLocation.setVisibility(View.VISIBLE);
            attendanceWorkOutLocation2.setVisibility(View.VISIBLE);
            attendanceWorkoutLocation.setText(data.getSign_out_address());
            attendanceWorkOutLocation2.setText(data.getSign_out_address());
        }
    }
}
