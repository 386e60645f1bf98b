/*
 * Shows the user's position on a Baidu map, measures it against the staff member's attendance
 * addresses and submits a sign-in or sign-out record. On resume it fetches the staff sign info
 * into stffInfoData; each location fix, requested once a second, then refreshes the map, the
 * distance label and, through checkAttendanceWorkType, the time and location status fields and the
 * button style. A background TimeThread sends a tick each second to the handler, which advances a
 * clock seeded from the first fix's timestamp and compared with the WorkTime extra. Pressing the
 * button builds a SignInData or SignOutData from that state and posts it, closing the screen after
 * a success popup.
 */
package com.pririno.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.AttendanceBean;
import com.pririno.bean.LeaveListBean;
import com.pririno.bean.SignInData;
import com.pririno.bean.SignOutData;
import com.pririno.utils.BaiDuMapGetDistance;
import com.pririno.utils.GeiImei;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.PxToDp;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AttendanceMapActivity extends BaseActivity implements SensorEventListener {
    MapView mMapView;
    BaiduMap mBaiduMap;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Heading in whole degrees taken from the orientation sensor; each rebuilt MyLocationData
     * reads it, so the arrow keeps its direction between fixes and sensor events.
     */
    private int mCurrentDirection = 0;


    /**
     * The next fix recenters the map and reseeds the clock while this is true; the relocate button
     * sets it back to true.
     */
    boolean isFirstLoc = true; // 是否首次定位
    private MyLocationData locData;
    private float mCurrentAccracy;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private TextView my_location_address;
    private LatLng star;
    private LatLng end;
    private LatLng point;
    private LatLng ll;
    /**
     * Null until getStaffSignInfo succeeds; the location listener stops before drawing markers,
     * and the sign button does nothing, while it is null.
     */
    private AttendanceBean stffInfoData;
    private AttendanceMapActivity instance;
    private String staff_id;
    private TextView my_location_distance;
    private String add;
    private String address;
    private MediaPlayer music;
    private PopupWindow window;
    private Button outside_button;
    private String detailsAddress;
    private TextView re_location;
    /**
     * 传感器管理器
     */
    private SensorManager mSensorManager;
    /**
     * Azimuth from the previous sensor event; onSensorChanged compares each new reading with it.
     */
    private Double lastX = 0.0;

    /**
     * 1 selects sign-in; any other value selects sign-out when submitting, while
     * checkAttendanceWorkType only acts on 1 or 2.
     */
    private int work_type;
    private String date;
    /**
     * 0 means the clock is compared with workTime to pick a late or early status; any other value
     * forces status 1.
     */
    private int SignTimeType;
    /**
     * Reference time in milliseconds from the WorkTime extra, compared directly with currentTime.
     */
    private long workTime;

    private TimeThread timeThread;
    LocationClient mLocClient;


    /**
     * Latest fix coordinates; they stay 0.0 until the first fix and are what the sign record sends
     * as its lat and lon.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Marker options for attendance addresses; each fix appends one per address and then adds the
     * whole list to the map.
     */
    private List<OverlayOptions> options = new ArrayList<>();
    /**
     * For each attendance address, how far the fix lies beyond that address's effective range, so
     * negative values mean inside; rebuilt on every fix.
     */
    private ArrayList<Double> latLngData = new ArrayList<>();


    /**
     * Sent as the sign type; the click handler sets it to 1 before each submission, and a value of
     * 2 would blank the address and force location status 1.
     */
    private int sign_type = 1;
    /**
     * Clock in epoch milliseconds: set from the first fix's time string, then moved forward 1000
     * ms by each tick.
     */
    private long time;
    private long currentTime;
    public static final int MSG_ONE = 1;
    /**
     * Created while the activity is built, so ticks from TimeThread are handled on the main
     * thread, where the location listener also reads currentTime.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ONE:
                    time = time + 1000;
                    currentTime = time;
                    break;
            }
        }
    };
    /**
     * Time status sent with a sign-in; it stays 3 until checkAttendanceWorkType runs, which needs
     * both the staff info and a fix, and then becomes 1 or 2.
     */
    private int attendanceSignInType = 3;
    /**
     * Location status for a sign-in: 1 inside the effective range, 2 outside, as decided by
     * checkAttendanceWorkType.
     */
    private int attendanceSignInOutSide = 1;
    private int attendanceSignOutOutSide = 1;
    private int attendanceSignOutType = 3;
    /**
     * Leave entries parsed from the staff info's leave JSON; only used to detect a whole-day
     * leave.
     */
    private ArrayList<LeaveListBean> leaveListBean = new ArrayList<>();

    @Override
    protected void initView() {

        // Reads the staff id, work type (default 1), WorkTime, date and signTimeType extras, which
        // fix the mode of this screen for its lifetime.
        addView(R.layout.activity_attendance_map);
        setTitle("考勤");
        BaseApplication.getInstance().addActivity(this);

        instance = this;
        Intent intent = getIntent();
        staff_id = intent.getStringExtra("staff_id");
        work_type = intent.getIntExtra("work_type", 1);
        workTime = intent.getLongExtra("WorkTime", 0);
        date = intent.getStringExtra("date");
        SignTimeType = intent.getIntExtra("signTimeType", 0);
        mMapView = findViewById(R.id.mTexturemap);
        my_location_address = findViewById(R.id.my_location_address);
        my_location_distance = findViewById(R.id.my_location_distance);
        outside_button = findViewById(R.id.outside_button);
        re_location = findViewById(R.id.re_location);

        // initMap needs mMapView already found, because it takes the BaiduMap from it and starts
        // location updates at once.
        initMap();
        // On API 23 and above the address label gets a bottom margin of 12 dp converted to pixels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) my_location_address.getLayoutParams();
            //前四个参数分别是距离左，上，右，下距离
            param1.setMargins(0, 0, 0, PxToDp.getPixelsFromDp(instance, 12));
            my_location_address.setLayoutParams(param1);
        }
        // Starts the one-second tick that keeps currentTime moving; onDestroy interrupts it.
        timeThread = new TimeThread();
        timeThread.start();


    }


    @Override
    protected void initData() {

    }

    @Override
    protected void setClick() {
        re_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the flag makes the next fix clear the map, recenter it and reseed the
                // clock, and start() is asked for a fresh run of fixes.
                isFirstLoc = true;
                mLocClient.start();
            }
        });
        outside_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps until the staff info has arrived, since the sign record needs its
                // fields.
                if (stffInfoData == null) {
                    return;
                }
                //判断用户是否允许外部打卡
                if (stffInfoData.getIs_business_trip() == 1 || stffInfoData.getIs_outwork() == 1) {
                    sign_type = 1;
                    SignType();

                } else if (stffInfoData.getOut_range_sign() != 0) {
                    sign_type = 1;
                    SignType();

                } else {
                    // Neither permission is set, so the failure popup is shown and closed after
                    // 1.5 seconds without posting anything.
                    showPopUpWindow(3);
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            if (window != null) {
                                window.dismiss();
                            }
                        }
                    }, 1500);
                }

            }
        });

    }

    /**
     * Builds the record for the current work type from the fields the location listener keeps
     * updated, turns it to JSON with Gson and posts it.
     */
    private void SignType() {
        if (work_type == 1) {
            SignInData data = new SignInData();

            // With any sign_type other than 2 the address shown on screen is sent; 2 sends an
            // empty address.
            if (sign_type != 2) {
                data.setSign_in_address(detailsAddress);
            } else {
                data.setSign_in_address("");
            }

            data.setShould_sign_in(stffInfoData.getShould_sign_in());
            data.setShould_sign_out(stffInfoData.getShould_sign_out());
            data.setSign_in_type(sign_type);
            // A whole-day leave, set by getStaffSignInfo when any leave entry has whole_day 1,
            // forces the sign-in time status to 1 whatever the clock says.
            if (stffInfoData.getLeave_whole_day() == 1) {
                data.setSign_in_time_status(1);
            } else {
                data.setSign_in_time_status(attendanceSignInType);
            }
            // Only sign type 1 carries the inside or outside result; other types report location
            // status 1.
            if (sign_type == 1) {
                data.setSign_in_location_status(attendanceSignInOutSide);
            } else {
                data.setSign_in_location_status(1);

            }

            data.setSign_in_lat(mCurrentLat);
            data.setSign_in_lon(mCurrentLon);
            data.setSign_in_date(date);
            Gson gson = new Gson();
            String sign_in = gson.toJson(data);
            // The device id comes from GeiImei and goes into the request beside the staff and
            // company ids.
            postSignData(staff_id, stffInfoData.getCompany_id(), GeiImei.getImei(context), sign_in, work_type);
        } else {
            // Sign-out mirrors the sign-in branch, but has no whole-day leave override for the
            // time status.
            SignOutData data = new SignOutData();
            if (sign_type != 2) {
                data.setSign_out_address(detailsAddress);
            } else {
                data.setSign_out_address("");
            }
            data.setSign_out_type(sign_type);
            data.setSign_out_time_status(attendanceSignOutType);
            if (sign_type == 1) {
                data.setSign_out_location_status(attendanceSignOutOutSide);
            } else {
                data.setSign_out_location_status(1);

            }

            data.setSign_out_lat(mCurrentLat);
            data.setSign_out_lon(mCurrentLon);
            data.setShould_sign_in(stffInfoData.getShould_sign_in());
            data.setShould_sign_out(stffInfoData.getShould_sign_out());
            data.setSign_out_date(date);
            Gson gson = new Gson();
            String sign_out = gson.toJson(data);
            postSignData(staff_id, stffInfoData.getCompany_id(), GeiImei.getImei(context), sign_out, work_type);
        }
    }

    /**
     * Posts the JSON record under sign_info together with the ids; the work type chooses both the
     * date key and the endpoint.
     */
    private void postSignData(String staff_id, String company_id, String imei, String sign_in, int work_type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("company_id", company_id);
        map.put("imei", imei);
        map.put("sign_info", sign_in);

        String url;
        if (work_type == 1) {
            // The date sent here comes from the fetched staff info, while the date inside the JSON
            // comes from the intent extra.
            map.put("sign_in_date", stffInfoData.getSign_date());
            url = Interfaces.ATTENDANCESIGNINNEW;
        } else {
            map.put("sign_out_date", stffInfoData.getSign_date());
            url = Interfaces.ATTENDANCESIGNOUTNEW;
        }

        queue.add(new JsonObjectPostRequest(context, url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                // Only code 200 counts as success; any other code shows the server's msg as a
                // toast and leaves the screen open.
                if (jsonObject.optInt("code") == 200) {
                    PlayMusic(R.raw.sound);
                    showPopUpWindow(work_type);
                    // After 1.5 seconds the popup is closed and this screen is finished, and
                    // AttendanceFillCardActivity too if its static instance is set.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            if (window != null) {
                                window.dismiss();
                                if (AttendanceFillCardActivity.instance != null) {
                                    AttendanceFillCardActivity.instance.finish();
                                }
                                finish();
                            }
                        }
                    }, 1500);

                } else {
                    // Sign failure: the server's message is shown and the user can try again.
                    showToast(jsonObject.optString("msg"));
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
     * Each call creates a new player; the completion listener releases it once the sound ends.
     */
    private void PlayMusic(int MusicId) {
        music = MediaPlayer.create(context, MusicId);
        music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        music.start();

    }

    /**
     * Builds a full-screen popup over the title bar and stores it in window, the field the delayed
     * dismiss tasks check: 1 is sign-in success, 2 sign-out success, any other value the
     * out-of-range failure.
     */
    private void showPopUpWindow(int type) {

        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.attendance_success, null);
        TextView signOutPop = view.findViewById(R.id.attendance_work_type);
        ImageView imageView = view.findViewById(R.id.ss);

        //设置popupwindow显示的大小
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置背景图片
        window.setBackgroundDrawable(new BitmapDrawable());
        //点击外边可消失
        window.setOutsideTouchable(true);

        if (type == 1) {
            signOutPop.setText("上班打卡成功！");
            imageView.setBackgroundResource(R.drawable.sucess_attendance);

        } else if (type == 2) {
            signOutPop.setText("下班打卡成功！");
            imageView.setBackgroundResource(R.drawable.sucess_attendance);
        } else {
            signOutPop.setText("不允许范围外打卡！");
            imageView.setBackgroundResource(R.drawable.fail_attendance);
        }
        //设置view的touch监听
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        // The popup is anchored to the title layout at the top with no offset.
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Stored so the sensor handler and the sign record can reuse the latest fix.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            // Direction comes from the latest sensor heading, not from the fix.
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // First fix after start or a relocate: clears all overlays, centers the map at zoom 18
            // and seeds the clock.
            if (isFirstLoc) {

                isFirstLoc = false;
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mBaiduMap.clear();
                ll = new LatLng(location.getLatitude(), location.getLongitude());

                MapStatus.Builder builder = new MapStatus.Builder();

                Date date = null;
                try {
                    date = format.parse(location.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The clock starts from the fix's own timestamp, parsed as yyyy-MM-dd HH:mm:ss,
                // rather than from the device clock.
                time = date.getTime();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            // Without staff info there are no addresses to measure, so only the map position is
            // updated.
            if (stffInfoData == null) {
                return;
            }
            end = new LatLng(mCurrentLat, mCurrentLon);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.company_locate_logo);
            latLngData.clear();
            // One marker per attendance address, using the company_locate_logo icon.
            for (int i = 0; i < stffInfoData.getAttendance_addr().size(); i++) {
                point = new LatLng(stffInfoData.getAttendance_addr().get(i).getLat(), stffInfoData.getAttendance_addr().get(i).getLon());

                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);
                //加入Marker列表
                options.add(option);
                // Distance from getDistance is scaled by 1000 and the effective range subtracted,
                // then scaled back; for example a 1.5 distance against a range of 300 gives (1500
                // - 300) / 1000 = 1.2, and a 0.2 distance gives -0.1, meaning inside.
                latLngData.add(((Double.valueOf(BaiDuMapGetDistance.getDistance(point, end)) * 1000 - stffInfoData.getEffective_range())) / 1000);
            }
            mBaiduMap.addOverlays(options);

            add = location.getAddrStr();
            address = location.getLocationDescribe();
            // The location description has its first character dropped before it is appended to
            // the address string; a null description adds nothing.
            String s2 = address != null ? address.substring(1, address.length()) : "";
            detailsAddress = add + s2;
            my_location_address.setText(detailsAddress);
            for (int i = 0; i < stffInfoData.getAttendance_addr().size(); i++) {
                star = new LatLng(stffInfoData.getAttendance_addr().get(i).getLat(), stffInfoData.getAttendance_addr().get(i).getLon());
                // Each call overwrites the same status fields and button; the loop stops at the
                // first address whose range contains the fix, else the last address decides.
                checkAttendanceWorkType(star, end);
                if ((Double.valueOf(BaiDuMapGetDistance.getDistance(star, end)) * 1000) <= stffInfoData.getEffective_range()) {
                    break;
                }
            }
            // A minimum of zero or more means the fix lies outside every range, so the label shows
            // the gap to the nearest one with two decimals; otherwise it reports being inside a
            // range.
            if (!latLngData.isEmpty() && Collections.min(latLngData) >= 0) {
                SpannableString spannableString = new SpannableString("我的位置（距最近的考勤范围" + String.format("%.2f", Collections.min(latLngData)) + "千米）");

                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3e71a0"));

                // Colors characters 9 to 12 of the label, the four characters just before the
                // distance value.
                spannableString.setSpan(foregroundColorSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                my_location_distance.setText(spannableString);
            } else {
                my_location_distance.setText("我的位置（在考勤范围内）");
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Enables the my-location layer and starts location updates with GPS on, bd09ll coordinates, a
     * 1000 ms scan span, and the address and location description needed for the address label.
     */
    private void initMap() {
        mSensorManager = (SensorManager) getSystemService(
                Context.SENSOR_SERVICE);//获取传感器管理器
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        option.setAddrType("all");// 设置地址信息，仅设置为all有效
        option.setIsNeedAddress(true);//设置是否需要地址信息，默认为无地址---获取详情地址信息使用！
        option.setIsNeedLocationDescribe(true);//设置是否需要地址描述，默认不需要
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    /**
     * Uses the X value of the orientation sensor registered in onResume as the heading and pushes
     * it to the map with the latest fix.
     */
    public void onSensorChanged(SensorEvent sensorEvent) {
        double x = sensorEvent.values[SensorManager.DATA_X];

        // Skips changes of 1 degree or less from the previous event to cut map updates; lastX is
        // updated on every event, so a slow turn in small steps never moves the arrow.
        if (Math.abs(x - lastX) > 1.0) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * The map view follows the activity lifecycle: paused here, resumed in onResume, destroyed in
     * onDestroy.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Sets the location status, time status and button style for one attendance address from the
     * distance and the clock; any work type other than 1 or 2 changes nothing.
     */
    private void checkAttendanceWorkType(LatLng star, LatLng end) {
        switch (work_type) {
            case 1:
                // Outside the range: the location status becomes 2, and the button always uses the
                // outside style whatever the time.
                if ((Double.valueOf(BaiDuMapGetDistance.getDistance(star, end)) * 1000) > stffInfoData.getEffective_range()) {
                    attendanceSignInOutSide = 2;
                    if (SignTimeType == 0) {
                        // For sign-in, a clock past workTime means late, status 2; at or before
                        // it, status 1. For example workTime 09:00 and a clock of 09:05 gives 2.
                        if (currentTime > workTime) {
                            outside_button.setBackgroundResource(R.drawable.button_outside);
                            outside_button.setText("上班打卡");
                            attendanceSignInType = 2;
                        } else {
                            outside_button.setBackgroundResource(R.drawable.button_outside);
                            outside_button.setText("上班打卡");
                            attendanceSignInType = 1;
                        }
                    } else {
                        outside_button.setBackgroundResource(R.drawable.button_outside);
                        outside_button.setText("上班打卡");
                        attendanceSignInType = 1;
                    }
                } else {
                    // Inside the range: a late sign-in gets the abnormal style and status 2,
                    // otherwise the normal style and status 1.
                    attendanceSignInOutSide = 1;
                    if (SignTimeType == 0) {
                        if (currentTime > workTime) {
                            outside_button.setBackgroundResource(R.drawable.button_abnormal);
                            outside_button.setText("上班打卡");
                            attendanceSignInType = 2;
                        } else {
                            outside_button.setBackgroundResource(R.drawable.button_normal);
                            outside_button.setText("上班打卡");
                            attendanceSignInType = 1;
                        }
                    } else {
                        outside_button.setBackgroundResource(R.drawable.button_normal);
                        outside_button.setText("上班打卡");
                        attendanceSignInType = 1;
                    }
                }
                break;
            case 2:
                if ((Double.valueOf(BaiDuMapGetDistance.getDistance(star, end)) * 1000) > stffInfoData.getEffective_range()) {
                    attendanceSignOutOutSide = 2;
                    if (SignTimeType == 0) {
                        // For sign-out the test is reversed: a clock before workTime means leaving
                        // early, status 2.
                        if (currentTime < workTime) {
                            outside_button.setBackgroundResource(R.drawable.button_outside);
                            outside_button.setText("下班打卡");
                            attendanceSignOutType = 2;
                        } else {
                            outside_button.setBackgroundResource(R.drawable.button_outside);
                            outside_button.setText("下班打卡");
                            attendanceSignOutType = 1;
                        }
                    } else {
                        outside_button.setBackgroundResource(R.drawable.button_outside);
                        outside_button.setText("下班打卡");
                        attendanceSignOutType = 1;
                    }
                } else {
                    // Inside the range for sign-out: an early clock gives the abnormal style and
                    // status 2, otherwise the normal style and status 1.
                    attendanceSignOutOutSide = 1;
                    if (SignTimeType == 0) {
                        if (currentTime < workTime) {
                            outside_button.setBackgroundResource(R.drawable.button_abnormal);
                            outside_button.setText("下班打卡");
                            attendanceSignOutType = 2;
                        } else {
                            outside_button.setBackgroundResource(R.drawable.button_normal);
                            outside_button.setText("下班打卡");
                            attendanceSignOutType = 1;
                        }
                    } else {
                        outside_button.setBackgroundResource(R.drawable.button_normal);
                        outside_button.setText("下班打卡");
                        attendanceSignOutType = 1;
                    }
                }
                break;
        }

    }


    @Override
    public void onResume() {
        mMapView.onResume();
        // Staff info is fetched again on each resume, so leave and range settings are refreshed
        // when the user returns to the screen.
        getStaffSignInfo(staff_id);
        super.onResume();
        // The orientation sensor is registered on each resume and removed in onStop, so headings
        // only arrive while the screen is visible.
        mSensorManager.registerListener(
                this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onStop() {
        //取消监听传感器
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位

        mLocClient.stop();
        // Interrupting the sleep makes TimeThread leave its loop, so no more ticks are sent.
        timeThread.interrupt();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // With the view nulled, any later fix makes the location listener return at once.
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Runs apart from the main thread and only sends messages, leaving all changes to the clock to
     * the handler.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Loops until interrupted, posting one tick per second; an interrupt is printed and
            // ends the loop.
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = MSG_ONE;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            } while (true);

        }
    }

    /**
     * Loads the staff sign info into stffInfoData, then parses its leave JSON array and marks a
     * whole-day leave if any entry has whole_day 1.
     */
    private void getStaffSignInfo(String staff_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.ATTENDANCEGETSIGNINFONEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    stffInfoData = new AttendanceBean().getAttendanceBeanData(jsonObject.optJSONObject("data"));
                    // The leave string is parsed only when is_leave is 1 and it is not empty; each
                    // array element becomes a LeaveListBean through Gson.
                    if (stffInfoData.getIs_leave() == 1 && !stffInfoData.getLeave().equals("")) {
                        leaveListBean.clear();
                        Gson gs = new Gson();
                        String strByJson = stffInfoData.getLeave();
                        JsonParser parser = new JsonParser();
                        JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
                        for (JsonElement element : jsonArray) {
                            LeaveListBean leave = gs.fromJson(element, LeaveListBean.class);
                            leaveListBean.add(leave);
                        }

                    }
                    // Counts whole-day entries; one or more sets leave_whole_day to 1 on the
                    // fetched data, which SignType reads for sign-in.
                    int s = 0;
                    if (leaveListBean.size() > 0) {
                        for (int i = 0; i < leaveListBean.size(); i++) {
                            if (leaveListBean.get(i).getWhole_day() == 1) {
                                s = s + 1;
                            }
                        }
                        if (s > 0) {
                            stffInfoData.setLeave_whole_day(1);
                        }
                    }
                } else {
                    // A code other than 200 leaves stffInfoData as it was and shows the server's
                    // message.
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("获取打卡信息失败，请稍后再试！");
            }
        }, map, true));
    }

}
