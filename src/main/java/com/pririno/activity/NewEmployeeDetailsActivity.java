/*
 * Drives the employee home screen: it shows induction progress, badge dots, tool and attendance
 * buttons, and signs attendance in automatically when the phone joins a configured Wi-Fi access
 * point. On resume it posts onRefresh, which fires three independent POST requests (staff info,
 * induction status, index data) whose replies set the banner, badge dots and button slots, and it
 * fetches sign-in settings whose reply may start a 3-second polling timer. Each timer tick reports
 * the network type to a main-thread Handler; on matching Wi-Fi a worker thread reads the server
 * clock, picks an on-time or late status and posts the sign-in. The slot layout fields (toolBeen,
 * tool_size, text_type, attendance_type) written by getMessage and showToolSlots are read again by
 * onClick to decide where each button leads, so the two must change together. The timer is
 * cancelled on pause, after any sign-in reply, and when the attendance screen is opened, and it
 * can start again only after the next sign-in info reply.
 */
package com.pririno.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.CheckWorkAttendance;
import com.pririno.bean.SignInData;
import com.pririno.bean.ToolBean;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.MacUtils;
import com.pririno.utils.NetWorkUtils;
import com.pririno.utils.PxToDp;
import com.pririno.view.RefreshView;
import com.google.gson.Gson;
import com.tencent.bugly.beta.Beta;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the pull-to-refresh listener so that a swipe on refresh_view calls onRefresh, the
 * same entry point that onResume posts.
 */
public class NewEmployeeDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in initViews and cleared in onDestroy only while it still refers to this object, so
     * other screens can reach the live home screen or see null.
     */
    public static NewEmployeeDetailsActivity instance;
    /**
     * Six view ids stored index for index into textView, which also has six slots; adding an id
     * without enlarging textView makes the loop in initViews throw ArrayIndexOutOfBoundsException.
     */
    private int[] tvIds = new int[]{R.id.employee_labor_contract, R.id.employee_notice, R.id.employee_certificate, R.id.employee_basic_information, R.id.employee_rule_details, R.id.employee_resign};
    private ImageView settings;
    private TextView employee_name;
    private TextView invoice_helper, address_book;
    private TextView attendance_work, approval_attendance;
    private TextView employee_status;
    private ImageView employee_status_point;
    private RelativeLayout employee_status_rl;
    private TextView[] textView = new TextView[6];
    private Intent intent;

    /**
     * Loaded from the "EmployeeData" preferences in initViews; most default to the string "0",
     * which setTag treats as no staff id.
     */
    private String name;
    private String id;
    /**
     * status and steps are parsed with Integer.valueOf in getInductionStatus, so a stored value
     * that is not a number throws there; onRefresh may replace both with values from the
     * "EmployeeDatas" preferences.
     */
    private String status;
    private String steps;
    private String company_id;
    private String staff_id;
    private String type;
    /**
     * Badge dots set by getMessage: point1 contract, point2 notice, point3 certificate, point4
     * rule.
     */
    private ImageView point1, point2, point3, point4;
    private RefreshView refresh_view;
    /**
     * 1 when the latest induction reply listed steps to resubmit, so a tap on the banner opens the
     * resubmission screen; 0 makes the tap only show a wait toast.
     */
    private int aduit_type = 0;
    /**
     * Step numbers from the latest induction reply; a non-empty list switches the banner to the
     * resubmit prompt.
     */
    private ArrayList<Integer> data = new ArrayList<>();
    /**
     * Audit code from the induction reply; getInductionStatus compares it with 0, the range 1 to
     * 3, and 4.
     */
    private int audit;
    /**
     * 1 blocks the basic information entry with a toast; recomputed on each induction reply after
     * onRefresh resets it.
     */
    private int informartion_type = 0;
    private RelativeLayout rl;
    private TextView sss;
    /**
     * Type of the single tool (1 address book, 2 invoice); read by onClick only while tool_size is
     * 1.
     */
    private int text_type = 0;

    private String department_id, department_name, company_name;
    private ArrayList<ToolBean> toolBeen = new ArrayList<>();
    /**
     * 0, 1 or 2 as set by showToolSlots. Two stands for two or more tools.
     */
    private int tool_size = 0;
    /**
     * Read from the "EmployeeDatas" preferences on each refresh; a non-zero value overrides status
     * or steps.
     */
    private String finish_status, finish_steps;

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private long exitTime;
    /**
     * Created in IsAttendance on the calling thread; the timer thread sends it MSG_ONE for Wi-Fi
     * and MSG_TWO for the other network types.
     */
    private Handler handler;
    public static final int MSG_ONE = 1;
    public static final int MSG_TWO = 2;
    /**
     * Time status sent with a sign-in. Taken from the server in getStaffSignInfo, where 3 enables
     * automatic sign-in; getNetTime overwrites it with 1 or 2, and a successful post copies that
     * value back into stffInfoData so the handler's check for 3 stops matching.
     */
    private int sign_in_type = 2;
    /**
     * At most one live timer: IsAttendance cancels the previous one before scheduling a new one.
     */
    private Timer timer;
    /**
     * Device identifier sent with each sign-in; filled by getImei before polling starts.
     */
    private String imei;
    /**
     * Milliseconds from the server's Date header, read in getNetTime on the worker thread.
     */
    private long current_time;
    /**
     * Today's scheduled sign-in time in milliseconds, built in getNetTime and compared with
     * current_time.
     */
    private long sign_in_time;
    /**
     * Null until the first successful sign-in info reply; IsAttendance, the handler and getNetTime
     * all read it, so none of them may run before that reply.
     */
    private CheckWorkAttendance stffInfoData;
    /**
     * From preferences; greater than 0 means the staff member belongs to an attendance group,
     * which gates automatic sign-in and the attendance buttons.
     */
    private int attendance_group = 0;
    /**
     * 1 when attendance_group was above 0 at the last index reply, else 0; onClick uses it to tell
     * what the shared slots currently show.
     */
    private int attendance_type = 0;
    /**
     * Any value above 0 adds an approval entry to the slots and lets the approval branches in
     * onClick open ApprovalActivity.
     */
    private int refill_auth = 0;//操作权限
    private PopupWindow window;
    /**
     * Set to 1 when any entry in the induction step list equals 2; reset in onRefresh before the
     * next reply.
     */
    private int informationStepFound = 0;
    /**
     * Written on the main thread and on the sign-in worker thread, hence volatile; true while one
     * sign-in is in flight and cleared on its reply, its network error, or any exception in
     * getNetTime.
     */
    private volatile boolean signing = false;


    @Override
    protected void initView() {
        // The layout must be added before initViews looks up its views.
        addView(R.layout.activity_new_employee_details);
        BaseApplication.getInstance().addActivity(this);
        initViews();
        loadAppInfo();
        // Asks the Bugly upgrade module to check for a newer app version.
        Beta.checkUpgrade(false, false);

    }

    /**
     * Runs after each successful sign-in info reply. Polling starts only when the staff member is
     * in an attendance group and the server status is 3; any other combination cancels a running
     * timer.
     */
    private void IsAttendance() {
        sign_in_type = stffInfoData.getSign_in_time_status();
        if (attendance_group > 0 && sign_in_type == 3) {
            // The identifier is read once here, before any tick can start a sign-in that sends it.
            getImei();
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // First tick after 1000 ms, then one every 3000 ms on the timer's own thread, which is
            // why the result goes through a Handler instead of touching the UI.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    // Type 1 (Wi-Fi) sends MSG_ONE; 0, 2, 3 and 4 send MSG_TWO; any other value
                    // sends nothing.
                    switch (NetWorkUtils.getAPNType(context)) {
                        case 0:
                            //没有网络连接
                            msg.what = MSG_TWO;
                            handler.sendMessage(msg);
                            break;
                        case 1:
                            //wifi 网络连接
                            msg.what = MSG_ONE;
                            handler.sendMessage(msg);
                            break;
                        case 2:
                            //2g移动网络链接
                            msg.what = MSG_TWO;
                            handler.sendMessage(msg);
                            break;
                        case 3:
                            //3g移动网络连接
                            msg.what = MSG_TWO;
                            handler.sendMessage(msg);
                            break;
                        case 4:
                            //4g移动网络连接
                            msg.what = MSG_TWO;
                            handler.sendMessage(msg);
                            break;
                    }
                }
            }, 1000, 3000);
            // Built without a Looper argument, so it handles messages on the thread that ran
            // IsAttendance, the thread that delivers Volley responses.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_ONE:
                            // Checked again on every tick because a sign-in can succeed while
                            // ticks are still queued; after success the status is 1 or 2 and the
                            // check fails.
                            if (stffInfoData.getSign_in_time_status() == 3) {
                                if (stffInfoData.getMac_addr().size() > 0) {
                                    // An empty configured list means no sign-in is ever attempted.
                                    for (int i = 0; i < stffInfoData.getMac_addr().size(); i++) {
                                        // Only the connected address is upper-cased; the
                                        // configured address is compared as stored, so a
                                        // configured entry in lower case never matches.
                                        String connectedMac = MacUtils.getConnectedWifiMacAddress(context).getWifi_address().toUpperCase();
                                        Log.e("INFOS", "wifi" + stffInfoData.getMac_addr().get(i).getWifi_address());
                                        // The connected access point must match a configured entry
                                        // on both the upper-cased MAC address and the Wi-Fi name.
                                        // A match starts a sign-in thread only when none is in
                                        // flight, and this repeats on every tick until the timer is cancelled.
                                        if (!signing && stffInfoData.getMac_addr().get(i).getWifi_address().equals(connectedMac) && stffInfoData.getMac_addr().get(i).getWifi_name().equals(MacUtils.getConnectedWifiMacAddress(context).getWifi_name())) {
                                            signing = true;
                                            // getNetTime does blocking network I/O, which Android
                                            // refuses on the main thread, so it runs on a fresh
                                            // thread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    getNetTime();
                                                }
                                            }).start();
                                        }
                                    }
                                }
                            }
                            break;
                        case MSG_TWO:
                            Log.e("infos", "数据网络");
                            break;
                    }

                }
            };
        } else {
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Example: getNetTime passes its formatted date followed by " 09:00:00" when the scheduled
     * sign-in is "09:00", and this returns that moment in milliseconds.
     */
    private long timeConversion(String time) {
        long times = 0;
        // Parses as "yyyy-MM-dd HH:mm:ss" in GMT+8, the zone of the date built in getNetTime.
        // Returns 0 when parsing fails.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter1.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        try {
            times = formatter1.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * From Android M on, the ANDROID_ID setting is used directly; on older versions the telephony
     * device id is tried first, falling back to ANDROID_ID when it is null, and to an empty string
     * when the lookup throws.
     */
    private void getImei() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imei = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();
                if (imei == null) {
                    imei = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            } catch (Exception e) {
                e.printStackTrace();
                imei = "";
            }
        }
    }

    /**
     * Loads the cached employee fields, records this activity in instance, and binds the six
     * entries in tvIds to onClick; the other clickable views are bound in setClick.
     */
    private void initViews() {
        SharedPreferences preferences = getSharedPreferences("EmployeeData", Activity.MODE_PRIVATE);
        company_name = preferences.getString("company_name", "");
        name = preferences.getString("name", "0");//姓名
        id = preferences.getString("id", "0");
        status = preferences.getString("status", "0");
        steps = preferences.getString("steps", "0");
        company_id = preferences.getString("company_id", "0");
        staff_id = preferences.getString("staff_id", "0");//员工id
        type = preferences.getString("type", "0");
        attendance_group = preferences.getInt("attendance_group", 0);//考勤组
        department_name = preferences.getString("department_id", "");
        refill_auth = preferences.getInt("refill_auth", 0);

        // Set here rather than in a constructor because the activity is ready only once its views
        // exist.
        instance = this;
        settings = (ImageView) findViewById(R.id.new_employee_settings);
        employee_status_rl = (RelativeLayout) findViewById(R.id.employee_status_rl);
        employee_name = (TextView) findViewById(R.id.employee_name);
        employee_status_point = (ImageView) findViewById(R.id.employee_status_point);
        employee_status = (TextView) findViewById(R.id.employee_status);
        for (int i = 0; i < tvIds.length; i++) {
            textView[i] = (TextView) findViewById(tvIds[i]);
            textView[i].setOnClickListener(this);
        }
        attendance_work = (TextView) findViewById(R.id.attendance_work);
        invoice_helper = (TextView) findViewById(R.id.invoice_helper);
        address_book = (TextView) findViewById(R.id.address_book);
        point1 = (ImageView) findViewById(R.id.point1);
        point2 = (ImageView) findViewById(R.id.point2);
        point3 = (ImageView) findViewById(R.id.point3);
        point4 = (ImageView) findViewById(R.id.point4);
        employee_name.setText(name);
        refresh_view = (RefreshView) findViewById(R.id.refresh_view);
        approval_attendance = (TextView) findViewById(R.id.approval_attendance);
        rl = (RelativeLayout) findViewById(R.id.rl);

    }

    /**
     * Queues the sign-in POST. Every reply clears signing and stops the timer, so a rejected
     * sign-in is not retried until the next resume fetches sign-in info again; a network error
     * only clears signing and leaves the timer running, so the next matching tick retries.
     */
    private void postSignData(final String staff_id, final String company_id, final String imei, final String sign_in) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        map.put("company_id", company_id);
        map.put("imei", imei);
        map.put("sign_info", sign_in);
        // Called from the worker thread in getNetTime; Volley still delivers the listener
        // callbacks on the main thread.
        queue.add(new JsonObjectPostRequest(context, Interfaces.ATTENDANCESIGNIN, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                signing = false;
                if (jsonObject.optInt("code") == 200) {
                    // Copies the posted status into the shared data so the handler's check for
                    // status 3 fails from now on.
                    stffInfoData.setSign_in_time_status(sign_in_type);
                    showPopUpWindow();
                    // The success popup closes itself after 1500 ms unless a touch or the back key
                    // closes it first.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (window != null) {
                                window.dismiss();
                            }
                        }
                    }, 1500);


                    if (timer != null) {
                        timer.cancel();
                    }
                } else {
                    if (timer != null) {
                        timer.cancel();
                    }
                    // The server's message is shown and polling has already stopped.
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Only the flag is cleared, so polling continues and a later matching tick can
                // post again.
                signing = false;
            }
        }, map, false));
    }

    private void loadAppInfo() {
        try {
            StringBuilder info = new StringBuilder();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            info.append("appid: ").append("YOUR_BUGLY_APP_ID").append(" ");
            info.append("channel: ").append("DEBUG").append(" ");
            info.append("version: ")
                    .append(versionName)
                    .append(".")
                    .append(versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty because the data loads in onResume and onRefresh.
     */
    @Override
    protected void initData() {

    }

    /**
     * Runs on the worker thread started by the handler. It takes the current time from the Date
     * header of an HTTPS response, not from the device clock, builds today's scheduled sign-in
     * time in GMT+8, chooses status 1 or 2, and posts the sign-in. Any exception, such as a failed
     * connection or a missing field in stffInfoData, is printed and clears signing so a later tick
     * can try again.
     */
    private void getNetTime() {
        try {
            URL url = new URL("https://www.baidu.com");
            URLConnection uc = url.openConnection();
            // disconnect runs in finally so the connection is released even when connect or
            // getDate throws.
            long ld;
            try {
                uc.connect();
                ld = uc.getDate();
            } finally {
                ((HttpURLConnection) uc).disconnect();
            }
            // getDate returns 0 when the response has no Date header; then current_time never
            // exceeds sign_in_time and the status chosen is 1.
            current_time = ld;
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ld);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
            String format = formatter.format(calendar.getTime());
            // Example: should_sign_in "09:00" gives the formatted date followed by " 09:00:00",
            // which timeConversion turns back into milliseconds.
            final String time = format + " " + stffInfoData.getShould_sign_in() + ":00";
            sign_in_time = timeConversion(time);
            // All four recorded times empty gives 1; morning and afternoon records equal to the
            // scheduled times with is_leave 1 gives 1; otherwise network time after the scheduled
            // time gives 2 and at or before it gives 1. The overtime branch follows the same
            // comparison as the last one.
            if (stffInfoData.getAm().equals("") && stffInfoData.getPm().equals("") && stffInfoData.getOvertime_star().equals("") && stffInfoData.getOvertime_end().equals("")) {
                sign_in_type = 1;
            } else if (stffInfoData.getAm().equals(stffInfoData.getShould_sign_in()) && stffInfoData.getPm().equals(stffInfoData.getShould_sign_out()) && stffInfoData.getIs_leave() == 1) {
                sign_in_type = 1;
            } else if (stffInfoData.getAm().equals("") && stffInfoData.getPm().equals("") && stffInfoData.getOvertime_star().length() > 0 && stffInfoData.getOvertime_end().length() > 0) {
                //下班打卡 加班的那天
                if (current_time > sign_in_time) {
                    sign_in_type = 2;
                } else {
                    sign_in_type = 1;
                }
            } else if (current_time > sign_in_time) {
                sign_in_type = 2;
            } else {
                sign_in_type = 1;
            }
            // Every field but the time status is fixed: empty address, sign-in type 2, location
            // status 1, and 0 for both coordinates.
            SignInData data = new SignInData();
            data.setSign_in_address("");
            data.setShould_sign_in(stffInfoData.getShould_sign_in());
            data.setShould_sign_out(stffInfoData.getShould_sign_out());
            data.setSign_in_type(2);
            data.setSign_in_time_status(sign_in_type);
            data.setSign_in_location_status(1);
            data.setSign_in_lat(0d);
            data.setSign_in_lon(0d);
            Gson gson = new Gson();
            final String sign_in = gson.toJson(data);
            // The company id comes from the sign-in data, not from the cached preferences.
            postSignData(staff_id, stffInfoData.getCompany_id(), imei, sign_in);
        } catch (Exception e) {
            e.printStackTrace();
            signing = false;
        }

    }

    /**
     * Binds the views that initViews leaves unbound, and the pull-to-refresh listener.
     */
    @Override
    protected void setClick() {
        settings.setOnClickListener(this);
        employee_status_rl.setOnClickListener(this);
        refresh_view.setOnRefreshListener(this);
        invoice_helper.setOnClickListener(this);
        address_book.setOnClickListener(this);
        attendance_work.setOnClickListener(this);
        approval_attendance.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onRefresh is posted 100 ms later so it runs after resume completes, while setTag and the
        // sign-in info request start at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 100);
        // Runs on every resume; the push alias is registered again each time.
        setTag();
        // Every resume fetches the settings again because onPause cancelled the timer and only
        // that reply's IsAttendance can start it again.
        getStaffSignInfo(staff_id);//获取考勤信息
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling and automatic sign-in while the screen is not in the foreground.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Registers the staff id as the JPush alias so pushes can target this employee; the default
     * "0" means no staff id is known and nothing is registered. The callback ignores the result.
     */
    private void setTag() {
        if (!staff_id.equals("0")) {
            String alias = staff_id;
            JPushInterface.setAlias(getApplicationContext(), alias, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
        }
    }

    /**
     * Fetches the index data: badge counts, which set the four dots, and the tool list, which
     * decides which labels and icons fill the shared button slots.
     */
    private void getMessage() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.MYINDEX, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // A count of 1 or more shows the dot; a missing key reads as 0 through optInt
                    // and hides it.
                    if (jsonObject.optJSONObject("data").optInt("rule") >= 1) {
                        point4.setVisibility(View.VISIBLE);
                    } else {
                        point4.setVisibility(View.GONE);
                    }
                    if (jsonObject.optJSONObject("data").optInt("contract") >= 1) {
                        point1.setVisibility(View.VISIBLE);
                    } else {
                        point1.setVisibility(View.GONE);
                    }
                    if (jsonObject.optJSONObject("data").optInt("notice") >= 1) {
                        point2.setVisibility(View.VISIBLE);
                    } else {
                        point2.setVisibility(View.GONE);
                    }
                    if (jsonObject.optJSONObject("data").optInt("certificate") >= 1) {
                        point3.setVisibility(View.VISIBLE);
                    } else {
                        point3.setVisibility(View.GONE);
                    }
                    JSONArray array = jsonObject.optJSONObject("data").optJSONArray("tool");
                    // The list is rebuilt from scratch on each reply, so a tool dropped by the
                    // server disappears from the slots.
                    toolBeen.clear();
                    for (int i = 0; i < array.length(); i++) {
                        toolBeen.add(new ToolBean().getToolBeanData(array.optJSONObject(i)));
                    }
                    // Button slots must stay in step with onClick. showToolSlots runs first and sets the
                    // tool labels, then the attendance and approval entries overwrite slots. With
                    // two tools, attendance_work is attendance and approval_attendance is
                    // approval. With one tool, address_book is attendance and attendance_work is
                    // approval. With none, invoice_helper is attendance and address_book is
                    // approval.
                    if (attendance_group > 0) {
                        // Runs first so the attendance and approval labels below overwrite the
                        // tool labels it sets.
                        showToolSlots();
                        attendance_type = 1;
                        if (toolBeen.size() == 2) {
                            attendance_work.setVisibility(View.VISIBLE);
                            address_book.setVisibility(View.VISIBLE);
                            address_book.setText("部门通讯录");
                            Drawable drawable2 = getResources().getDrawable(R.drawable.address_book_icon);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            address_book.setCompoundDrawables(null, drawable2, null, null);
                            address_book.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(NewEmployeeDetailsActivity.this, 10));
                        } else if (toolBeen.size() == 1) {
                            attendance_work.setVisibility(View.INVISIBLE);
                            address_book.setVisibility(View.VISIBLE);
                            address_book.setText("考勤");
                            Drawable drawable = getResources().getDrawable(R.drawable.attendance_work);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            address_book.setCompoundDrawables(null, drawable, null, null);
                            address_book.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(NewEmployeeDetailsActivity.this, 10));
                        } else if (toolBeen.size() == 0) {
                            attendance_work.setVisibility(View.INVISIBLE);
                            address_book.setVisibility(View.INVISIBLE);
                            invoice_helper.setVisibility(View.VISIBLE);
                            invoice_helper.setText("考勤");
                            Drawable drawable = getResources().getDrawable(R.drawable.attendance_work);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            invoice_helper.setCompoundDrawables(null, drawable, null, null);
                            invoice_helper.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(NewEmployeeDetailsActivity.this, 10));
                        }
                        // The approval entry takes the next free slot: attendance_work with one
                        // tool, approval_attendance with two, address_book with none.
                        if (refill_auth > 0) {
                            if (toolBeen.size() == 1) {
                                attendance_work.setVisibility(View.VISIBLE);
                                attendance_work.setText("审批");
                                Drawable drawable = getResources().getDrawable(R.drawable.attendance_approval);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                attendance_work.setCompoundDrawables(null, drawable, null, null);
                                attendance_work.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(NewEmployeeDetailsActivity.this, 10));
                            } else if (toolBeen.size() == 2) {
                                approval_attendance.setVisibility(View.VISIBLE);
                                approval_attendance.setText("审批");
                                Drawable drawable = getResources().getDrawable(R.drawable.attendance_approval);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                approval_attendance.setCompoundDrawables(null, drawable, null, null);
                                approval_attendance.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(NewEmployeeDetailsActivity.this, 10));
                            } else if (toolBeen.size() == 0) {
                                approval_attendance.setVisibility(View.INVISIBLE);
                                attendance_work.setVisibility(View.INVISIBLE);
                                address_book.setVisibility(View.VISIBLE);
                                address_book.setText("审批");
                                Drawable drawable = getResources().getDrawable(R.drawable.attendance_approval);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                address_book.setCompoundDrawables(null, drawable, null, null);
                                address_book.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(NewEmployeeDetailsActivity.this, 10));
                            }
                        }

                    } else {
                        // Without an attendance group only the tool slots remain;
                        // approval_attendance is not changed here.
                        attendance_type = 0;
                        attendance_work.setVisibility(View.INVISIBLE);
                        showToolSlots();
                    }
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Shows a network error toast and closes the progress dialog shared by the
                // requests if it is still up.
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    /**
     * Fills invoice_helper and address_book from toolBeen and records tool_size, plus text_type
     * for a single tool, which onClick reads later. Two or more tools always show invoice in
     * invoice_helper and the address book in address_book, whatever their types. A single tool
     * whose type is neither 1 nor 2 leaves tool_size, text_type and both slots as they were.
     */
    private void showToolSlots() {
        if (toolBeen.size() == 1) {
            if (toolBeen.get(0).getType() == 1) {
                text_type = 1;
                tool_size = 1;
                invoice_helper.setVisibility(View.VISIBLE);
                address_book.setVisibility(View.INVISIBLE);
                invoice_helper.setText("部门通讯录");
                Drawable drawable = getResources().getDrawable(R.drawable.address_book_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                invoice_helper.setCompoundDrawables(null, drawable, null, null);
                invoice_helper.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(NewEmployeeDetailsActivity.this, 10));

            } else if (toolBeen.get(0).getType() == 2) {
                text_type = 2;
                tool_size = 1;
                address_book.setVisibility(View.INVISIBLE);
                invoice_helper.setVisibility(View.VISIBLE);
                invoice_helper.setText("发票信息");
                Drawable drawable = getResources().getDrawable(R.drawable.invoice_helper);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                invoice_helper.setCompoundDrawables(null, drawable, null, null);
                invoice_helper.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(NewEmployeeDetailsActivity.this, 10));
            }
        } else if (toolBeen.size() == 0) {
            tool_size = 0;
            invoice_helper.setVisibility(View.INVISIBLE);
            address_book.setVisibility(View.INVISIBLE);
        } else {
            tool_size = 2;
            invoice_helper.setVisibility(View.VISIBLE);
            invoice_helper.setText("发票信息");
            Drawable drawable = getResources().getDrawable(R.drawable.invoice_helper);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            invoice_helper.setCompoundDrawables(null, drawable, null, null);
            invoice_helper.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(NewEmployeeDetailsActivity.this, 10));
            address_book.setVisibility(View.VISIBLE);
            address_book.setText("部门通讯录");
            Drawable drawable2 = getResources().getDrawable(R.drawable.address_book_icon);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            address_book.setCompoundDrawables(null, drawable2, null, null);
            address_book.setCompoundDrawablePadding(PxToDp.getPixelsFromDp(NewEmployeeDetailsActivity.this, 10));
        }
    }

    /**
     * 查看状态
     */
    private void getInductionStatus() {
        // Asks the server for induction progress: audit code and outstanding steps. From these it
        // sets the two information flags, aduit_type and the status banner.
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", "" + staff_id);
        map.put("company_id", company_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.INDUCTION, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // The spinner is stopped on every reply and on a network error.
                    refresh_view.setRefreshing(false);
                    audit = jsonObject.optJSONObject("data").optInt("audit");
                    // Cleared before refilling so a step fixed since the last reply no longer
                    // counts.
                    data.clear();
                    if (jsonObject.optJSONObject("data").optJSONArray("step").length() > 0) {
                        for (int i = 0; i < jsonObject.optJSONObject("data").optJSONArray("step").length(); i++) {
                            data.add(jsonObject.optJSONObject("data").optJSONArray("step").optJSONObject(i).optInt("step"));
                            if (jsonObject.optJSONObject("data").optJSONArray("step").optJSONObject(i).optInt("step") == 2) {
                                informartion_type = 1;
                                informationStepFound = 1;
                            }
                        }
                        // Audit 4 always unblocks the basic information entry; any other code
                        // blocks it only when a step 2 is listed. With an empty step list both
                        // flags keep the 0 set by onRefresh.
                        if (audit == 4) {
                            informartion_type = 0;
                        } else if (audit != 4) {
                            if (informationStepFound == 1) {
                                informartion_type = 1;
                            } else {
                                informartion_type = 0;
                            }
                        }
                    }

                    // Let E be status 1 or steps above 4. E with audit 4 or more hides the banner.
                    // E with audit 0 to 3 shows it: the resubmit prompt with aduit_type 1 when
                    // steps are listed, else the in-review text with aduit_type 0. Without E, or
                    // with a negative audit, the banner keeps its previous state. Example: status
                    // "1", audit 2, steps [3] shows the resubmit prompt; the same with audit 4
                    // hides it.
                    if (!(Integer.valueOf(NewEmployeeDetailsActivity.this.status.trim()) == 1 || Integer.valueOf(NewEmployeeDetailsActivity.this.steps.trim()) > 4) || audit < 4) {
                        if ((Integer.valueOf(NewEmployeeDetailsActivity.this.status.trim()) == 1 || Integer.valueOf(NewEmployeeDetailsActivity.this.steps.trim()) > 4) && audit == 0) {
                            employee_status_rl.setVisibility(View.VISIBLE);
                            if (data.size() != 0) {
                                employee_status.setText("请补正入职材料");
                                employee_status_point.setVisibility(View.VISIBLE);
                                aduit_type = 1;
                            } else if (data.size() == 0) {
                                employee_status.setText("入职资料审核中");
                                employee_status_point.setVisibility(View.GONE);
                                aduit_type = 0;
                            }
                        } else if ((Integer.valueOf(NewEmployeeDetailsActivity.this.status.trim()) == 1 || Integer.valueOf(NewEmployeeDetailsActivity.this.steps.trim()) > 4) && audit > 0 && audit < 4) {
                            employee_status_rl.setVisibility(View.VISIBLE);
                            if (data.size() > 0) {
                                employee_status.setText("请补正入职材料");
                                employee_status_point.setVisibility(View.VISIBLE);
                                aduit_type = 1;
                            } else {
                                employee_status.setText("入职资料审核中");
                                employee_status_point.setVisibility(View.GONE);
                                aduit_type = 0;
                            }
                        }
                    } else {
                        // Reached only when E holds and audit is 4 or more.
                        employee_status_rl.setVisibility(View.GONE);
                    }

                } else {
                    refresh_view.setRefreshing(false);
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                refresh_view.setRefreshing(false);
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    /**
     * Loads the department id and name that the address book and attendance screens receive. Any
     * reply code other than 200 resets the stored switch type to 0, closes this screen and opens
     * the login screen.
     */
    private void getStaffInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("company_id", company_id);
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.GETSTAFFINFO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Replaces the department name cached from preferences in initViews.
                    department_id = jsonObject.optJSONObject("data").optJSONObject("staff").optString("department_id");
                    department_name = jsonObject.optJSONObject("data").optJSONObject("staff").optString("department_name");

                } else {
                    SharedPreferences preferences = getSharedPreferences("SWITCHTYPE", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("type", 0);
                    // commit writes synchronously, so the reset is stored before the screen
                    // finishes.
                    editor.commit();
                    finish();
                    jumpTo(NewLoginActivity.class);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showToast("网络异常");
                if (JsonObjectPostRequest.progressDialog != null && JsonObjectPostRequest.progressDialog.isShowing()) {
                    JsonObjectPostRequest.progressDialog.dismiss();
                }
            }
        }, map, false));
    }

    @Override
    public void onClick(View v) {
        // The base class sees each click before this switch handles it.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.new_employee_settings: //个人设置
                jumpTo(EmployeeSettingsActivity.class);
                break;
            case R.id.employee_status_rl://入职状态操作
                // aduit_type comes from the last induction reply; before any reply it is 0, so the
                // tap only asks the user to wait.
                if (aduit_type == 0) {
                    showToast("请等待单位审核");
                } else if (aduit_type == 1) {
                    intent = new Intent(context, RefillPostMaterialActivity.class);
                    intent.putExtra("staff_id", "" + staff_id);
                    intent.putExtra("company_id", "" + company_id);
                    intent.putExtra("type", type);
                    intent.putExtra("name", name);
                    startActivity(intent);
                }
                break;
            case R.id.employee_labor_contract: //我的劳动合同
                intent = new Intent(context, MyLaborActivity.class);
                startActivity(intent);
                break;
            case R.id.employee_notice://公告
                intent = new Intent(context, EmployeeNoticeListActivity.class);
                intent.putExtra("staff_id", staff_id);
                intent.putExtra("company_id", company_id);
                startActivity(intent);
                break;
            case R.id.employee_certificate: //补正材料
                intent = new Intent(context, CertificateSupplementActivity.class);
                intent.putExtra("staff_id", "" + staff_id);
                intent.putExtra("company_id", "" + company_id);
                startActivity(intent);
                break;
            case R.id.employee_basic_information:
                // Blocked while the induction reply lists step 2 and audit is not 4.
                if (informartion_type == 1) {
                    showToast("请先通过入职材料审核");
                } else {
                    intent = new Intent(context, InformationCorrectedActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("card_num", id);
                    intent.putExtra("staff_id", staff_id);
                    intent.putExtra("company_id", company_id);
                    intent.putExtra("type", type);
                    startActivity(intent);
                }
                break;
            case R.id.employee_rule_details:// 规章制度
                intent = new Intent(context, EmployeeRulesActivity.class);
                startActivity(intent);
                break;
            case R.id.employee_resign:// 我要离职
                intent = new Intent(context, ResignationListActivity.class);
                startActivity(intent);
                break;
            // Dispatch depends on tool_size and text_type as set by showToolSlots and on attendance_type
            // from getMessage. Any change to the slot layout must be mirrored here.
            case R.id.invoice_helper://发票助手/考勤
                // Nothing in the tool list, so this slot can only be attendance (when in a group)
                // or approval.
                if (tool_size == 0)//都不显示
                {
                    if (attendance_type > 0) { //考勤
                        intent = new Intent(context, MainActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("staff_id", "" + staff_id);
                        intent.putExtra("department_name", "" + department_name);
                        startActivity(intent);
                        // Polling stops whenever the attendance screen opens, and starts again
                        // only after the next resume fetches sign-in info.
                        if (timer != null) {
                            timer.cancel();
                        }
                    } else if (refill_auth > 0) {//审批
                        intent = new Intent(context, ApprovalActivity.class);
                        intent.putExtra("staff_id", "" + staff_id);
                        intent.putExtra("company_id", company_id);
                        startActivity(intent);
                    }
                } else if (tool_size == 1) {
                    if (text_type == 1)//部门通讯录
                    {
                        intent = new Intent(context, AddressBookActivity.class);
                        intent.putExtra("company_id", company_id);
                        intent.putExtra("department_id", department_id);
                        startActivity(intent);
                    } else if (text_type == 2)//发票助手
                    {
                        intent = new Intent(context, InvoiceHelperActivity.class);
                        intent.putExtra("company_id", company_id);
                        startActivity(intent);
                    }
                } else if (tool_size == 2) {
                    // With two or more tools this slot always holds invoice, matching
                    // showToolSlots.
                    intent = new Intent(context, InvoiceHelperActivity.class);
                    intent.putExtra("company_id", company_id);
                    startActivity(intent);
                }
                break;
            case R.id.address_book: //部门通讯录
                // Each branch reads what getMessage put in this slot: attendance with one tool,
                // the address book with two, approval with none. Cases where the slot shows
                // nothing do nothing.
                if (attendance_type > 0 && toolBeen.size() == 1) {//考勤
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("staff_id", "" + staff_id);
                    intent.putExtra("department_name", "" + department_name);
                    startActivity(intent);
                    if (timer != null) {
                        timer.cancel();
                    }
                } else if (attendance_type == 0 && toolBeen.size() == 2) {
                    if (tool_size == 2) {
                        intent = new Intent(context, AddressBookActivity.class);
                        intent.putExtra("company_id", company_id);
                        intent.putExtra("department_id", department_id);
                        startActivity(intent);
                    }
                } else if (attendance_type > 0 && toolBeen.size() == 2) {
                    if (tool_size == 2) {
                        intent = new Intent(context, AddressBookActivity.class);
                        intent.putExtra("company_id", company_id);
                        intent.putExtra("department_id", department_id);
                        startActivity(intent);
                    }
                } else if (attendance_type == 0 && toolBeen.size() == 1) {//审批
                    if (refill_auth > 0) {
                        intent = new Intent(context, ApprovalActivity.class);
                        intent.putExtra("staff_id", "" + staff_id);
                        intent.putExtra("company_id", company_id);
                        startActivity(intent);
                    }

                } else if (attendance_type > 0 && toolBeen.size() == 0) {
                    if (refill_auth > 0) {
                        intent = new Intent(context, ApprovalActivity.class);
                        intent.putExtra("staff_id", "" + staff_id);
                        intent.putExtra("company_id", company_id);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.attendance_work://考勤
                // Matches the layout: with one tool this slot holds approval; with zero or two or
                // more it holds attendance. The timer is cancelled whichever screen opens.
                if (attendance_group > 0 && toolBeen.size() != 1) {
                    intent = new Intent(context, MainActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("staff_id", "" + staff_id);
                    intent.putExtra("department_name", "" + department_name);
                    startActivity(intent);
                } else if (refill_auth > 0) {
                    intent = new Intent(context, ApprovalActivity.class);
                    intent.putExtra("staff_id", "" + staff_id);
                    intent.putExtra("company_id", company_id);
                    startActivity(intent);
                }
                if (timer != null) {
                    timer.cancel();
                }
                break;
            case R.id.approval_attendance:
                // This slot is filled only for staff with approval rights and two tools.
                intent = new Intent(context, ApprovalActivity.class);
                intent.putExtra("staff_id", "" + staff_id);
                intent.putExtra("company_id", company_id);
                startActivity(intent);

                break;
        }
    }

    /**
     * Shows the spinner, which getInductionStatus stops, then reloads everything. All keys in the
     * "FinishSign" preferences are dropped first, and newer status and steps values from
     * "EmployeeDatas" replace the cached ones when non-zero. The three requests run independently
     * and their replies may arrive in any order.
     */
    @Override
    public void onRefresh() {
        refresh_view.setRefreshing(true);
        SharedPreferences preferences = getSharedPreferences("FinishSign", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
        // Both information flags are reset before getInductionStatus recomputes them from the new
        // step list.
        informationStepFound = 0;
        informartion_type = 0;
        SharedPreferences preferences1 = getSharedPreferences("EmployeeDatas", Activity.MODE_PRIVATE);
        finish_status = preferences1.getString("statuss", "0");
        finish_steps = preferences1.getString("steps", "0");
        // Integer.valueOf throws NumberFormatException when the stored value is not a number; the
        // default "0" leaves the cached value in place.
        if (Integer.valueOf(finish_steps).intValue() != 0) {
            steps = finish_steps;
        }
        if (Integer.valueOf(finish_status).intValue() != 0) {
            status = finish_status;
        }
        // Called after the flag reset above so the induction reply starts from 0.
        getStaffInfo();
        getInductionStatus();
        getMessage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 0 ms shows the toast, a press at 1500 ms exits, and a press at
            // 2500 ms shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();
                if (window != null) {
                    window.dismiss();
                }
                Toast.makeText(context,
                        "再按一次退出", Toast.LENGTH_LONG)
                        .show();
                // Returning true consumes the first press so the screen stays open.
                return true;
            } else {
                // The splash screen is finished too, so nothing is left in the back stack before
                // the process ends.
                if (SplashActivity.instance != null) {
                    SplashActivity.instance.finish();
                }
                finish();
                // Ends the whole process, so the return below is never reached on this path.
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the attendance settings. A 200 reply replaces stffInfoData and calls IsAttendance,
     * which starts or stops polling; any other reply shows the server's message and leaves the
     * previous data and timer state unchanged.
     */
    private void getStaffSignInfo(final String staff_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staff_id);
        queue.add(new JsonObjectPostRequest(context, Interfaces.ATTENDANCEGETSIGNINFO, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    stffInfoData = new CheckWorkAttendance().getCheckWorkattendance(jsonObject.optJSONObject("data"));
                    sign_in_type = stffInfoData.getSign_in_time_status();
                    IsAttendance();
                } else {
                    showToast(jsonObject.optString("msg"));
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so the timer stays as onPause left it until a later
            // resume succeeds.
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }, map, true));
    }

    /**
     * Builds a full-screen success popup anchored at the top of the root layout; its text is the
     * same fixed line whichever status was sent. The reference is kept in window so the delayed
     * dismiss and the back key can close it.
     */
    private void showPopUpWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.attendance_success, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Setting a background drawable together with outside touch lets a touch outside the
        // content close the popup.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        TextView attendance_work_type = (TextView) view.findViewById(R.id.attendance_work_type);


        ImageView ss = (ImageView) view.findViewById(R.id.ss);
        ss.setBackgroundResource(R.drawable.sucess_attendance);
        attendance_work_type.setText("上班打卡成功!");
        // Any touch on the content closes the popup; returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (window.isShowing()) {
                    window.dismiss();// 关闭
                }
                return false;
            }
        });
        // 设置PopupWindow显示在顶部
        window.showAtLocation((View) findViewById(R.id.rl),
                Gravity.TOP, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if no newer instance has replaced this one, so a later screen's reference
        // is not wiped.
        if (instance == this) {
            instance = null;
        }
    }
}
