/*
 * Lets a staff member record a sign-out for an earlier day, given by the yesterday extra, from a
 * map screen. On each resume it requests the staff member's attendance-group info and that day's
 * data. Meanwhile the Baidu location client delivers a fix about every second. Each fix moves the
 * my-location dot and, once group info exists, redraws the attendance-address markers, measures
 * the distance to every range and sets the in-range status and button. The sign-out button needs
 * both responses, then either refuses with a popup or posts a JSON record built from the latest
 * fix and status.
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
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.pririno.bean.CheckWorkAttendance;
import com.pririno.bean.SignOutData;
import com.pririno.bean.YesterdayBean;
import com.pririno.utils.BaiDuMapGetDistance;
import com.pririno.utils.GeiImei;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.PxToDp;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Also handles orientation sensor events itself; it is registered as that listener in onResume and
 * unregistered in onStop.
 */
public class YesterdayAttendanceMapActivity extends BaseActivity implements SensorEventListener {
    private TextView my_location_address, my_location_distance, re_location;
    private Button outside_button;
    /**
     * staff_id, companyId and yesterday come from the launching intent; add, address and
     * detailsAddress hold the latest fix's address text, and detailsAddress is what the sign-out
     * sends.
     */
    private String add, address, detailsAddress, staff_id, companyId, yesterday;
    private PopupWindow window;
    private LatLng ll;
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationData locData;
    private int type, work_type;
    private YesterdayAttendanceMapActivity instance;
    private float mCurrentAccracy;
    private CheckWorkAttendance stffInfoData;
    private SensorManager mSensorManager;
    /**
     * end is the latest fix; point and star are reused for each attendance address in the two
     * loops of onReceiveLocation.
     */
    private LatLng point, star, end;
    MapView mMapView;
    BaiduMap mBaiduMap;
    // UI相关
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Previous orientation reading, compared with the next one so changes of 1 degree or less are
     * skipped.
     */
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Set again by the re-locate button so the next fix recentres the map and resets the clock.
     */
    boolean isFirstLoc = true; // 是否首次定位
    /**
     * Rebuilt on every fix in the same address order: one marker per attendance address, and each
     * address's signed distance beyond its range in km.
     */
    private List<OverlayOptions> options = new ArrayList<OverlayOptions>();
    private ArrayList<Double> latLngData = new ArrayList<Double>();
    /**
     * Sent as sign_out_type; nothing here changes it from 1.
     */
    private int sign_type = 1;
    private MediaPlayer music;
    /**
     * time starts at the first fix's timestamp in epoch milliseconds and grows by 1000 per tick;
     * currentTime mirrors it.
     */
    private long time, currentTime;
    private TimeThread timeThread;
    public static final int MSG_ONE = 1;
    private YesterdayBean yesterdayBean;
    /**
     * Built during activity construction on the main thread, so the ticks that TimeThread sends
     * are handled on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ONE:
                    time += 1000;//每一帧时间为1000ms
                    currentTime = time;
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        addView(R.layout.activity_attendance_map);
        setTitle("考勤");
        // Registers with the application's activity list and keeps a self reference, used below as
        // the Context for the dp conversion.
        BaseApplication.getInstance().addActivity(this);
        instance = this;
        Intent intent = getIntent();
        staff_id = intent.getStringExtra("staff_id");
        // Defaults to 1 and later chooses the success popup text after a sign-out.
        work_type = intent.getIntExtra("work_type", 1);
        companyId = intent.getStringExtra("companyId");
        yesterday = intent.getStringExtra("yesterday");
        mMapView = findViewById(R.id.mTexturemap);
        my_location_address = findViewById(R.id.my_location_address);
        my_location_distance = findViewById(R.id.my_location_distance);
        outside_button = findViewById(R.id.outside_button);
        re_location = findViewById(R.id.re_location);
        initMap();
        // From API 23 the address line gets a 12 dp bottom margin, converted to pixels for this
        // device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) my_location_address.getLayoutParams();
            param.setMargins(0, 0, 0, PxToDp.getPixelsFromDp(instance, 12));
            my_location_address.setLayoutParams(param);
        }
        timeThread = new TimeThread();//创建时间线程
        timeThread.start();//开始线程
    }

    /*
    获取员工的考勤组信息
     */
    private void getStaffSignInfo(String staff_id) {
        HashMap<String, String> map = new HashMap();
        map.put("staff_id", staff_id);
        JsonObjectPostRequest reques = new JsonObjectPostRequest(context, Interfaces.ATTENDANCEGETSIGNINFO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Only code 200 yields group info; another code or a network error leaves any
                // earlier value untouched, and while it is null fixes draw no markers and the
                // button does nothing.
                if (jsonObject.optInt("code") == 200) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    stffInfoData = new CheckWorkAttendance().getCheckWorkattendance(data);
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("获取打卡信息失败，请稍后再试！");
            }
        }, map, true);
        queue.add(reques);
    }

    private void initMap() {

        // Fetched here but only registered with in onResume.
        mSensorManager = (SensorManager) getSystemService(
                Context.SENSOR_SERVICE);
        //地图初始化
        // 开启定位图层
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A 1000 ms scan span asks for a fix about every second, so the markers and status below
        // are recomputed that often.
        option.setScanSpan(1000);
        option.setAddrType("all");
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        // Address and location description are requested because onReceiveLocation builds the
        // shown and sent address from getAddrStr and getLocationDescribe.
        option.setIsNeedLocationDescribe(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // mMapView is nulled in onDestroy, so fixes arriving after that are dropped here.
            if (location == null || mMapView == null) {
                return;
            }
            // Kept in fields because sensor updates rebuild the location data from them and
            // postSignOut sends them.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            //定位数据，为了获取坐标信息并在地图中显示。构造方法参数：参数非负数，最小0。表示定位精度半径，为一个圆的半径
            locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(mCurrentDirection)//手机方向传感器X轴数值
                    .latitude(location.getLatitude())//纬度
                    .longitude(location.getLongitude()).build();//经度
            mBaiduMap.setMyLocationData(locData);
            // The first fix, or the first after a re-locate, clears the map's overlays, zooms to
            // level 18 on the fix and seeds the clock from the fix's time string.
            if (isFirstLoc) {
                isFirstLoc = false;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mBaiduMap.clear();
                ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                Date date = null;
                try {
                    date = sdf.parse(location.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The parsed fix time becomes the base that the handler advances by 1000 ms per
                // tick.
                time = date.getTime();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            // Until the sign-info response has arrived (or when it failed) there are no attendance
            // addresses to draw or measure against.
            if (stffInfoData == null) {
                return;
            }
            // The current fix, measured against every attendance address below.
            end = new LatLng(mCurrentLat, mCurrentLon);
            //在地图上添加考勤地址点标记
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.company_locate_logo);
            options.clear();
            latLngData.clear();
            for (int i = 0; i < stffInfoData.getAttendance_addr().size(); i++) {
                point = new LatLng(stffInfoData.getAttendance_addr().get(i).getLat(), stffInfoData.getAttendance_addr().get(i).getLon());
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);
                options.add(option);
                // Kilometres from the current fix end to this address, minus the effective
                // range in metres, converted back to km. Negative means inside that range.
                // Example: 1.25 km away with a 300 m range gives (1250 - 300) / 1000 = 0.95.
                latLngData.add((Double.valueOf(BaiDuMapGetDistance.getDistance(point, end)) * 1000 - stffInfoData.getEffective_range()) / 1000);
            }
            mBaiduMap.addOverlays(options);
            add = location.getAddrStr();  //获取详细地址信息
            address = location.getLocationDescribe();
            // The description loses its first character before being appended to the street
            // address, so a five-character description adds its last four; a null description adds
            // nothing.
            String text = address != null ? address.substring(1, address.length()) : "";
            detailsAddress = add + text;
            my_location_address.setText(detailsAddress);

            // Each call overwrites both status fields and the button; the loop stops at the first
            // address whose range contains the fix, else the last address decides.
            for (int i = 0; i < stffInfoData.getAttendance_addr().size(); i++) {
                star = new LatLng(stffInfoData.getAttendance_addr().get(i).getLat(), stffInfoData.getAttendance_addr().get(i).getLon());
                checkAttendanceWorkType(star, end);
                if (attendanceSignOutOutSide == 1) {
                    break;
                }
            }
            // A minimum of 0 or more means no range contains the fix, so the nearest distance is
            // shown. With no attendance addresses there is no distance to show.
            if (!latLngData.isEmpty() && Collections.min(latLngData) >= 0.0) {
                // Shown with two decimals, so a minimum of 0.954 km reads 0.95. The span colours
                // indices 9 to 12, the four characters just before the number.
                SpannableString spannableString = new SpannableString("我的位置（距最近的考勤范围" + String.format("%.2f", Collections.min(latLngData)) + "千米）");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3e71a0")), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                my_location_distance.setText(spannableString);
            } else {
                // Reached when any entry is negative, meaning the fix lies inside at least one
                // range, and also when there are no addresses.
                my_location_distance.setText("我的位置（在考勤范围内）");
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        //方向传感器返回X方向的值
        double x = sensorEvent.values[SensorManager.DATA_X];
        // lastX is updated on every event, so a slow turn of, say, 0.8 degrees per event never
        // crosses the 1-degree threshold and the heading stays as it was.
        if (Math.abs(x - lastX) > 1.0) {
            //设置此次查询的X方向的值
            mCurrentDirection = (int) x;
            // Rebuilt from the stored fix so the dot keeps its position and accuracy and only its
            // heading changes.
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    .direction(mCurrentDirection)
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon)
                    .build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Location status (1 inside a range, 2 outside) and time status sent with the sign-out; until
     * a fix has been checked against the addresses they keep 1 and 3.
     */
    private int attendanceSignOutOutSide = 1,attendanceSignOutType = 3;

    /*
   判断当前位置是否在考勤范围内，设置下班打卡的位置状态
    */
    private void checkAttendanceWorkType(LatLng star, LatLng end) {
        // Distance in km times 1000 is compared with the range in metres; a fix exactly on the
        // boundary counts as inside. Both branches set the same text and time status 1, so only
        // the background and location status differ.
        if (Double.valueOf(BaiDuMapGetDistance.getDistance(star, end)) * 1000 > stffInfoData.getEffective_range()) {
            attendanceSignOutOutSide = 2;
            outside_button.setBackgroundResource(R.drawable.button_outside);
            outside_button.setText("下班打卡");
            attendanceSignOutType = 1;
        } else {
            attendanceSignOutOutSide = 1;
            outside_button.setBackgroundResource(R.drawable.button_normal);
            outside_button.setText("下班打卡");
            attendanceSignOutType = 1;
        }
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        // Both requests repeat on every resume, so the group info and the earlier day's data are
        // refetched whenever the screen returns to the foreground.
        getStaffSignInfo(staff_id);
        getBeforeData();
        super.onResume();
//为系统的方向传感器注册监听器
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
    }

    private void getBeforeData() {
        HashMap map = new HashMap();
        map.put("staff_id",staff_id);
        map.put("company_id",companyId);
        map.put("yesterday",yesterday);
        JsonObjectPostRequest request = new JsonObjectPostRequest(context, Interfaces.GETYESTERDAYSIGNINFO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Without a 200 response yesterdayBean stays as before; while it is null the
                // sign-out button does nothing.
                if (jsonObject.optInt("code") == 200){
                    JSONObject data = jsonObject.optJSONObject("data");
                    yesterdayBean = new YesterdayBean().getYesterdayData(data);
                }else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("获取打卡信息失败，请稍后再试！");
            }
        },map,false);
        queue.add(request);
    }

    @Override
    protected void onStop() {
//取消注册传感器监听
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        timeThread.interrupt();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }


    @Override
    protected void initData() {

    }

    // 定位SDK客户端
    LocationClient mLocClient;

    @Override
    protected void setClick() {
        re_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-arms the first-fix handling and calls start again on the same client.
                isFirstLoc = true;
                mLocClient.start();
            }
        });
        outside_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both responses are needed because postSignOut reads the company id from the
                // group info and the expected sign times from the earlier day's data.
                if (stffInfoData == null || yesterdayBean == null) {
                    return;
                }
                // With out_range_sign equal to 0, the type-3 popup is shown, closed after 1500 ms,
                // and nothing is posted.
                if (stffInfoData.getOut_range_sign() == 0){
                    showPopUpWindow(3);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (window != null) {
                                window.dismiss();
                            }
                        }
                    }, 1500);
                }else {
                    postSignOut();
                }
            }
        });
    }

    private void postSignOut() {
        // Built from whatever the latest fix and range check left in the fields; detailsAddress is
        // still null if no fix has arrived since the group info did.
        SignOutData outData = new SignOutData();
        outData.setSign_out_address(detailsAddress);
        outData.setSign_out_type(sign_type);
        outData.setSign_out_time_status(attendanceSignOutType);
        outData.setSign_out_location_status(attendanceSignOutOutSide);
        outData.setSign_out_lat(mCurrentLat);
        outData.setSign_out_lon(mCurrentLon);
        outData.setShould_sign_in(yesterdayBean.getShould_sign_in());
        outData.setShould_sign_out(yesterdayBean.getShould_sign_out());
        Gson gson = new Gson();
        // The record is serialised to JSON and sent as the single sign_info form field, with
        // yesterday as its own field.
        String sign_out = gson.toJson(outData);
        postSignData(staff_id,stffInfoData.getCompany_id(),GeiImei.getImei(context),sign_out);
    }

    private void postSignData(String staff_id, String company_id, String imei, String sign) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("company_id", company_id);
        map.put("imei", imei);
        map.put("sign_info", sign);
        map.put("yesterday",yesterday);
        JsonObjectPostRequest request = new JsonObjectPostRequest(context, Interfaces.OUTDATESIGNOUT, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // On success the sound plays, the popup for work_type appears, and after 1.5 s it
                // closes and both this screen and any open AttendanceFillCardActivity finish.
                if (jsonObject.optInt("code") == 200) {
                    PlayMusic(R.raw.sound);
                    showPopUpWindow(work_type);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // showPopUpWindow has just assigned window, so this check passes
                            // unless something else cleared it.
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
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常，请稍后重试");
            }
        }, map, false);
        queue.add(request);
    }

    /**
     * Creates a new player on each call; it is released once the sound has played.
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
     * Posts MSG_ONE to the handler every 1000 ms; the interrupt from onDestroy ends the loop
     * through the InterruptedException return.
     */
    public class TimeThread extends Thread{
        @Override
        public void run() {
            super.run();
            while (true){
                try {
                    Thread.sleep(1000);//这里是线程睡眠了1000ms
                    Message message = new Message();//这里是进行了msg消息的传递
                    message.what = MSG_ONE;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Each call builds a new full-screen popup and replaces window, so later dismiss calls act on
     * the newest one. Types 1 and 2 show success text, 3 the out-of-range refusal, and any other
     * value the upgrade-window notice.
     */
    private void showPopUpWindow(int type) {
        // 利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.attendance_success, null);
        TextView signOutPop = view.findViewById(R.id.attendance_work_type);
        ImageView imageView = view.findViewById(R.id.ss);
        window = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // 设置背景，并允许点击窗体外部
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        if (type == 1){
            signOutPop.setText("上班打卡成功！");
            imageView.setBackgroundResource(R.drawable.sucess_attendance);
        }else if (type == 2){
            signOutPop.setText("下班打卡成功！");
            imageView.setBackgroundResource(R.drawable.sucess_attendance);
        }else if (type == 3){
            signOutPop.setText("不允许范围外打卡！");
            imageView.setBackgroundResource(R.drawable.fail_attendance);
        }else {
            signOutPop.setText("00:00-00:03系统升级，请00:03后刷新重试！");
            imageView.setBackgroundResource(R.drawable.fail_attendance);
        }
        // Any touch on the popup content dismisses it; returning false lets the touch continue to
        // other handlers.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();
                }
                return false;
            }
        });
        // 这里是根据整个activity和popwindow的一个位置关系来设置的
        window.showAtLocation((View) findViewById(R.id.baset_title_layout), Gravity.TOP, 0, 0);
    }
}
