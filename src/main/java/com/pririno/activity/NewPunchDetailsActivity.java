/*
 * Shows one day's attendance punch details for a staff member from a record passed in the launch
 * intent, and decides whether the sign-in and sign-out panels offer a refill or apply button.
 * initView reads the extras and calls initializeView, which fills the header, parses the record's
 * leave, outwork and overtime JSON into lists through setTimeList, and shows the punch times.
 * initView then sets the location and work-time labels and calls isApplyCard. isApplyCard may
 * rewrite the record's time statuses and sets workInType or workOutType to 1 for a side that needs
 * a server check. On each resume, onResume calls getType for those sides, and its response drives
 * the methods that install the button click targets.
 */
package com.pririno.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.TimeListAdapters;
import com.pririno.base.BaseActivity;
import com.pririno.base.BaseApplication;
import com.pririno.bean.LeaveListBean;
import com.pririno.bean.NewAttendanceHistoryBean;
import com.pririno.bean.OutworkList;
import com.pririno.bean.OvertimeBean;
import com.pririno.bean.TimeListBean;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.TimeTransform;
import com.pririno.view.MyListView;
import com.pririno.view.WorkInfoView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONObject;

public class NewPunchDetailsActivity extends BaseActivity {
    private TextView attendanceName, attendanceDepartment, attendanceDate, attendanceWeek, attendanceOvertime, attendanceTimeLeave, attendanceBusinessTrip, attendanceOutwork, attendanceRest;
    /**
     * Sign-in and sign-out panels; every label, badge, status and button change on this screen
     * goes through these two views.
     */
    private WorkInfoView workInView, workOutView;
    private String name, department, staffId;
    private Intent intent;
    private NewAttendanceHistoryBean data;
    private LinearLayout OverTimeLl, RestLl, timeLeaveLl, businessTripLl, outWorkLl;
    /**
     * Refill codes from the server for each side: 2 opens the refill form, 1 hides the button, and
     * any other value opens the apply list. They start at 1 and are read only after a successful
     * response in getType.
     */
    private int refiiSinIn = 1, refillSignOut = 1;
    /**
     * Filled once by setTimeList; leaveListBean and outworkLists also steer the whole-day and
     * outwork checks in isApplyCard.
     */
    private ArrayList<TimeListBean> timeListBeen = new ArrayList<>();
    private ArrayList<OutworkList> outworkLists = new ArrayList<>();
    private ArrayList<OvertimeBean> overtimeBeen = new ArrayList<>();
    private ArrayList<LeaveListBean> leaveListBean = new ArrayList<>();
    private String companyId;
    private MyListView timeList;
    private TimeListAdapters adapter;
    /**
     * Day-resolution millis: standardTime is the sign date, and the other two are the days of the
     * actual punches. They stay 0 when there is no punch, and the display code then shows an empty
     * time on either branch.
     */
    private long signInTime, signOutTime, standardTime;
    private String TimeSignIn, TimeSignOut, attendanceGroup;

    @Override
    protected void initView() {
        setTitle("打卡详情");
        BaseApplication.getInstance().addActivity(this);
        addView(R.layout.activity_punch_clock_details_new);
        intent = getIntent();
        name = intent.getStringExtra("name");
        // The record drives the whole screen; every later method reads it, and isApplyCard also
        // rewrites its time statuses.
        data = (NewAttendanceHistoryBean) intent.getSerializableExtra("bean");
        department = intent.getStringExtra("department");
        staffId = intent.getStringExtra("staffId");
        companyId = intent.getStringExtra("companyId");
        attendanceGroup = intent.getStringExtra("attendanceGroup");
        workInView = findViewById(R.id.workinfo);
        workOutView = findViewById(R.id.work_out_view);
        standardTime = TimeTransform.timeConversion(data.getSign_date());
        // A zero sign-in means no punch, so TimeSignIn stays null and signInTime stays 0.
        if (0 != data.getSign_in()) {
            TimeSignIn = TimeTransform.transFormDay(data.getSign_in());
            signInTime = TimeTransform.timeConversion(TimeSignIn);
        }
        if (0 != data.getSign_out()) {
            TimeSignOut = TimeTransform.transFormDay(data.getSign_out());
            signOutTime = TimeTransform.timeConversion(TimeSignOut);
        }

        // Must run before the leave checks below and before isApplyCard, because it reaches
        // setTimeList, which fills leaveListBean and outworkLists from the record's JSON.
        initializeView();
        //签到
        if (data.getSign_in_time_status() != 3) {
            // For location types 0 and 1, a whole-day leave replaces the address with the
            // full-day-leave label. Type 2 with an empty address falls back to the wifi label, and
            // any other type shows the address as given. When the time status is 3, only the
            // whole-day leave label can be set here.
            if (data.getSign_in_type() == 1 || data.getSign_in_type() == 0) {
                if (data.getLeave_whole_day() == 1) {
                    workInView.setSignLocation("全天请假", 1);
                } else {
                    workInView.setSignLocation(data.getSign_in_address(), data.getSign_in_type());
                }
            } else {
                if (data.getSign_in_type() == 2) {
                    if (data.getSign_in_address().equals("")) {
                        workInView.setSignLocation("wifi打卡", data.getSign_in_type());
                    } else {
                        workInView.setSignLocation(data.getSign_in_address(), data.getSign_in_type());
                    }
                } else {
                    workInView.setSignLocation(data.getSign_in_address(), data.getSign_in_type());
                }
            }
        } else {
            if (data.getLeave_whole_day() == 1) {
                workInView.setSignLocation("全天请假", 1);
            }
        }
        //签退
        if (data.getSign_out_time_status() != 3) {
            // Same rules as the sign-in side, applied to the sign-out fields and workOutView.
            if (data.getSign_out_type() == 1 || data.getSign_out_type() == 0) {
                if (data.getLeave_whole_day() == 1) {
                    workOutView.setSignLocation("全天请假", 1);
                } else {
                    workOutView.setSignLocation(data.getSign_out_address(), data.getSign_out_type());
                }
            } else {
                if (data.getSign_out_type() == 2) {
                    if (data.getSign_out_address().equals("")) {
                        workOutView.setSignLocation("wifi打卡", data.getSign_out_type());
                    } else {
                        workOutView.setSignLocation(data.getSign_out_address(), data.getSign_out_type());
                    }
                } else {
                    workOutView.setSignLocation(data.getSign_out_address(), data.getSign_out_type());
                }
            }
        } else {
            if (data.getLeave_whole_day() == 1) {
                workOutView.setSignLocation("全天请假", 1);
            }
        }

        workInView.setSignIsOutSide(data.getSign_in_location_status());
        workOutView.setSignIsOutSide(data.getSign_out_location_status());

        // Any whole-day entry marks both views as whole-day leave. A non-empty list without one
        // leaves that flag as the view has it, and an empty list sets it to 0.
        if (leaveListBean.size() > 0) {
            int s = 0;
            for (int i = 0; i < leaveListBean.size(); i++) {
                if (leaveListBean.get(i).getWhole_day() == 1) {
                    s = 1;
                }
            }
            if (s > 0) {
                workInView.setSignIsWholeLeave(1);
                workOutView.setSignIsWholeLeave(1);
            }
        } else {
            workInView.setSignIsWholeLeave(0);
            workOutView.setSignIsWholeLeave(0);
        }

        workInView.setWorkTime(1, data.getWork_start_time());
        // A work end on the following day gets the next-day prefix; for example, end 02:00 with
        // work_end_next_day 1 shows 次日02:00.
        if (data.getWork_end_next_day() == 0) {
            workOutView.setWorkTime(2, data.getWork_end_time());
        } else {
            workOutView.setWorkTime(2, "次日" + data.getWork_end_time());
        }
        // Runs last, so the statuses and buttons it sets override what initializeView set in the
        // business-trip branch.
        isApplyCard();
    }

    /**
     * 1 means the side may be refillable and onResume must ask the server; 0 means no button.
     * These fields share their names with the methods workInType() and workOutType(), which are
     * separate members.
     */
    private int workInType, workOutType;

    private void isApplyCard() {
        // The next calendar day after the sign date: the date's millis plus 86,400,000, divided
        // back to seconds for transFormDay, which here takes the same unit as getSign_in(). It
        // supplies the date part for times flagged as next-day.
        long tomorrow = TimeTransform.timeConversion(data.getSign_date()) + 24 * 60 * 60 * 1000;
        String tomorrowTime = TimeTransform.transFormDay(tomorrow / 1000);
        // With both work times set, each side is judged in turn. With only one set, neither this
        // branch nor the else branch changes anything.
        if (!data.getWork_start_time().equals("") && !data.getWork_end_time().equals("")) {   //上班时间和下班时间不为空时
            //上班迟到或者未打卡（状态在下面可能被改写，先记下）
            boolean signInAbnormal = data.getSign_in_time_status() == 2 || data.getSign_in_time_status() == 3;
            // s becomes 1 if any leave entry is whole-day; the loop checks every entry and does
            // not stop early.
            int s = 0;
            if (leaveListBean.size() > 0) {
//                 是否有全天请假
                for (int i = 0; i < leaveListBean.size(); i++) {
                    if (leaveListBean.get(i).getWhole_day() == 1) {
                        s = 1;
                    }
                }
//                    有全天请假
                if (s == 1) {
                    // A whole-day leave means no refill button for sign-in, and the record's time
                    // status is left as it is.
                    workInType = 0;
                    workInView.setSignApply(3);
                } else {
//                    无全天请假
                    int ss = 0;
//                    遍历外出列表里面是否有外出
                    if (!data.getBusiness_trip_start().equals("00:00")) {
                        // When business_trip_start is not 00:00, a should-sign-in time inside any
                        // outwork interval counts as covered: the status becomes 1 and there is no
                        // button. Otherwise the side is flagged for the server check. For example,
                        // should sign in 09:00 and one same-day outwork 08:30–10:00 returns 1, so
                        // it is covered.
                        if (setSignInOutWork(tomorrowTime, ss) > 0) {
                            workInType = 0;
                            workInView.setSignApply(3);
                            data.setSign_in_time_status(1);
                        } else {
                            workInView.setSignApply(1);
                            workInType = 1;
                        }
                    } else {
                        // With business_trip_start at 00:00 the side is covered outright.
                        // setSignInOutWork is still called here only for its outwork badge on the
                        // view, and its count is ignored.
                        workInType = 0;
                        workInView.setSignApply(3);
                        data.setSign_in_time_status(1);
                        setSignInOutWork(tomorrowTime, ss);
                    }
                }
            } else {
//                    无请假列表
                int ss = 0;
                // Same decision as above, for a record with no leave entries.
                if (!data.getBusiness_trip_start().equals("00:00")) {
                    if (setSignInOutWork(tomorrowTime, ss) > 0) {
                        workInType = 0;
                        data.setSign_in_time_status(1);
                        workInView.setSignApply(3);
                    } else {
                        workInType = 1;
                        workInView.setSignApply(1);
                    }
                } else {
                    workInType = 0;
                    data.setSign_in_time_status(1);
                    workInView.setSignApply(3);
                    setSignInOutWork(tomorrowTime, ss);
                }
            }
            //不是迟到或未打卡时统一设为3
            if (!signInAbnormal) {
                // signInAbnormal was captured before the status rewrites above, so only a late (2)
                // or missing (3) punch in the record can keep the button. For example, a record
                // status of 1 forces type 0 here even when no outwork covered the sign-in.
                workInType = 0;
                workInView.setSignApply(3);
            }
            //        签退的申请补卡按钮
            boolean signOutAbnormal = data.getSign_out_time_status() == 2 || data.getSign_out_time_status() == 3;
            // Sign-out repeats the sign-in logic, comparing business_trip_end against 24:00 and
            // using the should-sign-out time and workOutView.
            s = 0;
            if (leaveListBean.size() > 0) {
//                 是否有全天请假
                for (int i = 0; i < leaveListBean.size(); i++) {
                    if (leaveListBean.get(i).getWhole_day() == 1) {
                        s = 1;
                    }
                }
//                    有全天请假
                if (s > 0) {
                    workOutType = 0;
                    workOutView.setSignApply(3);
                } else {
                    int ss = 0;
                    // Any business_trip_end other than 24:00 leaves sign-out to the outwork check,
                    // and 24:00 covers it outright.
                    if (!data.getBusiness_trip_end().equals("24:00")) {
                        if (setsignOutOutwork(tomorrowTime, ss) > 0) {
                            workOutType = 0;
                            data.setSign_out_time_status(1);
                            workOutView.setSignApply(3);
                        } else {
                            workOutType = 1;
                            workOutView.setSignApply(1);
                        }
                    } else {
                        workOutType = 0;
                        data.setSign_out_time_status(1);
                        workOutView.setSignApply(3);
                        // Called only for its outwork badge side effect on workOutView.
                        setsignOutOutwork(tomorrowTime, ss);
                    }
                }
            } else {
                int ss = 0;
                if (!data.getBusiness_trip_end().equals("24:00")) {
                    if (setsignOutOutwork(tomorrowTime, ss) > 0) {
                        workOutType = 0;
                        data.setSign_out_time_status(1);
                        workOutView.setSignApply(3);
                    } else {
                        workOutType = 1;
                        workOutView.setSignApply(1);
                    }
                } else {
                    workOutType = 0;
                    data.setSign_out_time_status(1);
                    workOutView.setSignApply(3);
                    setsignOutOutwork(tomorrowTime, ss);
                }
            }
            // As on the sign-in side, this uses the status captured before the rewrites.
            if (!signOutAbnormal) {
                workOutType = 0;
                workOutView.setSignApply(3);
            }

        } else {
            // Only when both work times are empty are both buttons hidden. If one is empty, the
            // buttons stay as initializeView left them.
            if (data.getWork_start_time().equals("") && data.getWork_end_time().equals("")) {
                workInView.setSignApply(3);
                workOutView.setSignApply(3);
            }
        }

        // Any whole-day leave shows status 1 on both sides whatever the record says. Otherwise the
        // record's statuses are shown, including any rewrites to 1 made above.
        if (leaveListBean.size() > 0) {
            int s = 0;
            for (int i = 0; i < leaveListBean.size(); i++) {
                if (leaveListBean.get(i).getWhole_day() == 1) {
                    s = 1;
                }
            }
            if (s > 0) {
                workInView.setSignStatus(1, 1);
                workOutView.setSignStatus(2, 1);
            } else {
                workInView.setSignStatus(1, data.getSign_in_time_status());
                workOutView.setSignStatus(2, data.getSign_out_time_status());
            }
        } else {
            workInView.setSignStatus(1, data.getSign_in_time_status());
            workOutView.setSignStatus(2, data.getSign_out_time_status());
        }
    }

    /**
     * Returns ss plus the number of outwork intervals that contain the should-sign-in instant,
     * with both bounds inclusive; callers pass 0. Each match also sets the outwork badge on
     * workInView, and an empty outwork list returns ss unchanged.
     */
    private int setSignInOutWork(String tomorrowTime, int ss) {
        long workIn;
        // A next-day flag swaps in tomorrowTime as the date part; for example, should_sign_in
        // 01:00 with the flag 1 is compared as 01:00 of the following day.
        if (data.getShould_sign_in_next_day() == 1) {
            workIn = TimeTransform.timeConversionM(tomorrowTime + " " + data.getShould_sign_in());
        } else {
            workIn = TimeTransform.timeConversionM(data.getSign_date() + " " + data.getShould_sign_in());
        }
        for (int i = 0; i < outworkLists.size(); i++) {
            long start;
            if (outworkLists.get(i).getOutwork_start_next_day() == 1) {
                start = TimeTransform.timeConversionM(tomorrowTime + " " + outworkLists.get(i).getOutwork_start());
            } else {
                start = TimeTransform.timeConversionM(data.getSign_date() + " " + outworkLists.get(i).getOutwork_start());
            }
            long end;
            if (outworkLists.get(i).getOutwork_end_next_day() == 1) {
                end = TimeTransform.timeConversionM(tomorrowTime + " " + outworkLists.get(i).getOutwork_end());
            } else {
                end = TimeTransform.timeConversionM(data.getSign_date() + " " + outworkLists.get(i).getOutwork_end());
            }
            // Overlapping intervals each count, so the result can exceed 1; callers only test
            // whether it is above 0.
            if (workIn >= start && workIn <= end) {
                workInView.setSignOutwork(1);
                ss++;
            }
        }
        return ss;
    }

    /**
     * Mirror of setSignInOutWork for the should-sign-out instant; matches count into s and mark
     * workOutView.
     */
    private int setsignOutOutwork(String tomorrowTime, int s) {
        long workOut;
        if (data.getShould_sign_out_next_day() == 1) {
            workOut = TimeTransform.timeConversionM(tomorrowTime + " " + data.getShould_sign_out());
        } else {
            workOut = TimeTransform.timeConversionM(data.getSign_date() + " " + data.getShould_sign_out());
        }
        for (int i = 0; i < outworkLists.size(); i++) {
            long start;
            if (outworkLists.get(i).getOutwork_start_next_day() == 1) {
                start = TimeTransform.timeConversionM(tomorrowTime + " " + outworkLists.get(i).getOutwork_start());
            } else {
                start = TimeTransform.timeConversionM(data.getSign_date() + " " + outworkLists.get(i).getOutwork_start());
            }
            long end;
            if (outworkLists.get(i).getOutwork_end_next_day() == 1) {
                end = TimeTransform.timeConversionM(tomorrowTime + " " + outworkLists.get(i).getOutwork_end());
            } else {
                end = TimeTransform.timeConversionM(data.getSign_date() + " " + outworkLists.get(i).getOutwork_end());
            }
            if (workOut >= start && workOut <= end) {
                s++;
                workOutView.setSignOutwork(1);
            }
        }

        return s;
    }


    /**
     * Binds the header and section views and fills them from the record. workInView and
     * workOutView must already be found, since the business-trip branch writes to them.
     */
    private void initializeView() {
        attendanceName = findViewById(R.id.attendance_name);
        attendanceWeek = findViewById(R.id.attendance_week);
        attendanceDepartment = findViewById(R.id.attendance_department);
        attendanceDate = findViewById(R.id.attendance_date);
        attendanceName.setText(name);
        attendanceDepartment.setText(department);
        attendanceDate.setText(data.getSign_date());
        timeList = findViewById(R.id.time_list);

        attendanceOvertime = findViewById(R.id.attendance_overtime);
        attendanceTimeLeave = findViewById(R.id.attendance_time_leave);
        OverTimeLl = findViewById(R.id.overtime_ll);
        timeLeaveLl = findViewById(R.id.time_leave_ll);
        attendanceBusinessTrip = findViewById(R.id.business_travel);
        businessTripLl = findViewById(R.id.business_travel_ll);
        outWorkLl = findViewById(R.id.outwork_ll);
        attendanceOutwork = findViewById(R.id.outwork);
        RestLl = findViewById(R.id.rest_ll);
        attendanceRest = findViewById(R.id.rest);
        // A business trip shows its start–end range and badges both sides. The workOutType and
        // button state set here are overwritten later by isApplyCard.
        if (data.getIs_business_trip() != 1) {
            businessTripLl.setVisibility(View.GONE);
        } else {
            businessTripLl.setVisibility(View.VISIBLE);
            attendanceBusinessTrip.setText("出差时间 " + data.getBusiness_trip_start() + "-" + data.getBusiness_trip_end());
            workInView.setSignBusinessTrip(1);
            workOutView.setSignBusinessTrip(1);
            workOutType = 0;
            workOutView.setSignApply(3);
        }
        // Fills the leave, outwork and overtime lists that the rest of the activity reads, and
        // builds the time list shown on screen.
        setTimeList();
        if (data.getRest_start().equals("") && data.getRest_end().equals("")) {
            RestLl.setVisibility(View.GONE);
        } else {
            RestLl.setVisibility(View.VISIBLE);
            // Each end of the rest period gets a next-day prefix from its own flag. A flag value
            // other than 0 or 1 matches no branch and leaves the text unset.
            if (data.getRest_start_next_day() == 1 && data.getRest_end_next_day() == 1) {
                attendanceRest.setText("午休时间 次日" + data.getRest_start() + "-次日" + data.getRest_end());
            } else if (data.getRest_start_next_day() == 0 && data.getRest_end_next_day() == 1) {
                attendanceRest.setText("午休时间 " + data.getRest_start() + "-次日" + data.getRest_end());
            } else if (data.getRest_start_next_day() == 1 && data.getRest_end_next_day() == 0) {
                attendanceRest.setText("午休时间 次日" + data.getRest_start() + "-" + data.getRest_end());
            } else if (data.getRest_start_next_day() == 0 && data.getRest_end_next_day() == 0) {
                attendanceRest.setText("午休时间 " + data.getRest_start() + "-" + data.getRest_end());
            }
        }
        getWeek(data.getSign_date());
        // A punch whose day is later than the sign date is labelled next day. For example, with
        // sign date D, a punch at 01:30 on D+1 makes signInTime one day above standardTime, so the
        // prefix is shown before 01:30.
        if (signInTime > standardTime) {
            if (data.getSign_in() == 0) {
                workInView.setSignTime("");
            } else {
                workInView.setSignTime("打卡时间 次日" + TimeTransform.transFormmmMs(data.getSign_in()));
            }
        } else {
            if (data.getSign_in() == 0) {
                workInView.setSignTime("");
            } else {
                workInView.setSignTime("打卡时间 " + TimeTransform.transFormmmMs(data.getSign_in()));
            }
        }
        // Same next-day rule for the sign-out punch.
        if (signOutTime > standardTime) {
            if (data.getSign_out() == 0) {
                workOutView.setSignTime("");

            } else {
                workOutView.setSignTime("打卡时间 次日" + TimeTransform.transFormmmMs(data.getSign_out()));
            }
        } else {
            if (data.getSign_out() == 0) {
                workOutView.setSignTime("");
            } else {
                workOutView.setSignTime("打卡时间 " + TimeTransform.transFormmmMs(data.getSign_out()));
            }
        }
    }

    /**
     * Each JSON field is parsed only when its flag is 1 and the string is not empty; a string that
     * is not a JSON array makes the parse throw. Rows are then appended in this order: overtime
     * (type 1), leave (type 2), outwork (type 3).
     */
    private void setTimeList() {
        if (data.getIs_leave() == 1 && !data.getLeave().equals("")) {
            // Cleared before filling, so the list holds only this record's entries.
            leaveListBean.clear();
            Gson gs = new Gson();
            String strByJson = data.getLeave();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
            for (JsonElement element : jsonArray) {
                LeaveListBean leave = gs.fromJson(element, LeaveListBean.class);
                leaveListBean.add(leave);
            }
        }
        if (data.getIs_outwork() == 1 && !data.getOutwork().equals("")) {
            outworkLists.clear();
            Gson gs = new Gson();
            String strByJson = data.getOutwork();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
            for (JsonElement element : jsonArray) {
                OutworkList outwork = gs.fromJson(element, OutworkList.class);
                outworkLists.add(outwork);
            }
        }
        if (data.getIs_overtime() == 1 && !data.getOvertime().equals("")) {
            overtimeBeen.clear();
            Gson gs = new Gson();
            String strByJson = data.getOvertime();
            JsonParser parser = new JsonParser();
            JsonArray jsonArray = parser.parse(strByJson).getAsJsonArray();
            for (JsonElement element : jsonArray) {
                OvertimeBean overtime = gs.fromJson(element, OvertimeBean.class);
                overtimeBeen.add(overtime);
            }
        }
        // timeListBeen is appended to and never cleared here; initView reaches this method once.
        if (data.getIs_overtime() == 1 && overtimeBeen.size() > 0) {
            for (int i = 0; i < overtimeBeen.size(); i++) {
                TimeListBean bean = new TimeListBean();
                bean.setType(1);
                // The title joins the start date and time to the end date and time with the 至
                // separator.
                bean.setTitile(overtimeBeen.get(i).getOvertime_start_date() + " " + overtimeBeen.get(i).getOvertime_start() + "至" + overtimeBeen.get(i).getOvertime_end_date() + " " + overtimeBeen.get(i).getOvertime_end());
                timeListBeen.add(bean);
            }
        }
        if (data.getIs_leave() == 1 && leaveListBean.size() > 0) {
            for (int i = 0; i < leaveListBean.size(); i++) {
                TimeListBean bean = new TimeListBean();
                bean.setType(2);
                // Each endpoint gets the next-day prefix when its own flag is 1; for example,
                // start 22:00 (0) and end 02:00 (1) gives 22:00-次日02:00. The hours column is
                // leave_time followed by the hours unit.
                if (leaveListBean.get(i).getLeave_start_next_day() == 1 && leaveListBean.get(i).getLeave_end_next_day() == 1) {
                    bean.setTitile("次日" + leaveListBean.get(i).getLeave_start() + "-次日" + leaveListBean.get(i).getLeave_end());
                } else if (leaveListBean.get(i).getLeave_start_next_day() == 1 && leaveListBean.get(i).getLeave_end_next_day() == 0) {
                    bean.setTitile("次日" + leaveListBean.get(i).getLeave_start() + "-" + leaveListBean.get(i).getLeave_end());
                } else if (leaveListBean.get(i).getLeave_start_next_day() == 0 && leaveListBean.get(i).getLeave_end_next_day() == 1) {
                    bean.setTitile(leaveListBean.get(i).getLeave_start() + "-次日" + leaveListBean.get(i).getLeave_end());
                } else if (leaveListBean.get(i).getLeave_start_next_day() == 0 && leaveListBean.get(i).getLeave_end_next_day() == 0) {
                    bean.setTitile(leaveListBean.get(i).getLeave_start() + "-" + leaveListBean.get(i).getLeave_end());
                }
                bean.setCountHours(leaveListBean.get(i).getLeave_time() + "小时");
                timeListBeen.add(bean);
            }
        }
        if (data.getIs_outwork() == 1 && outworkLists.size() > 0) {
            for (int i = 0; i < outworkLists.size(); i++) {
                TimeListBean bean = new TimeListBean();
                bean.setType(3);
                if (outworkLists.get(i).getOutwork_start_next_day() == 1 && outworkLists.get(i).getOutwork_end_next_day() == 1) {
                    bean.setTitile("次日" + outworkLists.get(i).getOutwork_start() + "-次日" + outworkLists.get(i).getOutwork_end());
                } else if (outworkLists.get(i).getOutwork_start_next_day() == 1 && outworkLists.get(i).getOutwork_end_next_day() == 0) {
                    bean.setTitile("次日" + outworkLists.get(i).getOutwork_start() + "-" + outworkLists.get(i).getOutwork_end());
                } else if (outworkLists.get(i).getOutwork_start_next_day() == 0 && outworkLists.get(i).getOutwork_end_next_day() == 1) {
                    bean.setTitile(outworkLists.get(i).getOutwork_start() + "-次日" + outworkLists.get(i).getOutwork_end());
                } else if (outworkLists.get(i).getOutwork_start_next_day() == 0 && outworkLists.get(i).getOutwork_end_next_day() == 0) {
                    bean.setTitile(outworkLists.get(i).getOutwork_start() + "-" + outworkLists.get(i).getOutwork_end());
                }
                // Outwork rows carry no hours figure.
                bean.setCountHours("");
                timeListBeen.add(bean);
            }
        }
        // The adapter is handed the list itself, so every row must be added before this point.
        adapter = new TimeListAdapters(context, timeListBeen);
        timeList.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void setClick() {

    }

    /**
     * Builds the weekday label for a yyyy-MM-dd string. The string is parsed in the default zone,
     * then the calendar fields are read in GMT+8, so the weekday is that of the parsed instant at
     * UTC+8.
     */
    private void getWeek(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
// 将给定的日期转化为毫秒级别的long值
        long ts = date.getTime();
        Calendar calendar = Calendar.getInstance();
        // 将毫秒级别的long值转化为Calendar值
        calendar.setTimeInMillis(ts);
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value maps to one label.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        switch (week) {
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
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from the refill or apply screens, so button
        // state is re-queried each time. abnormal 1 asks about sign-in only, 2 about sign-out
        // only, and 3 about both. When neither flag is 1, no request is sent.
        super.onResume();
        if (workInType == 1 && workOutType == 0) {
            getType(1);
        } else if (workOutType == 1 && workInType == 0) {
            getType(2);
        } else if (workOutType == 1 && workInType == 1) {
            getType(3);
        }
    }

    /**
     * Asks the server whether refill is possible for the given side or sides. The matching views
     * are updated only on code 200. Any other code shows the server message. A network error
     * shows a toast, and the buttons keep the state set by isApplyCard.
     */
    private void getType(final int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("abnormal", type + "");
        map.put("sign_date", data.getSign_date());
        map.put("id", data.getId());
        queue.add(new JsonObjectPostRequest(context, Interfaces.ATTENDANCEABNORMALNEW, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.optInt("code") == 200) {
                    // Both codes are stored before the view methods run, since those methods read
                    // the fields rather than parameters. A type-1 request still overwrites
                    // refillSignOut.
                    refiiSinIn = jsonObject.optJSONObject("data").optInt("refill_sign_in");
                    refillSignOut = jsonObject.optJSONObject("data").optInt("refill_sign_out");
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
                showToast("网络请求失败");
            }
        }, map, false));
    }

    /**
     * Sets the sign-out button from refillSignOut. Code 2 shows state 1 and opens the refill form
     * with refillType 2 and the work end as the expected time. Code 1 hides it with state 3, and
     * any other code shows state 2 and opens the apply list.
     */
    private void workOutType() {
        if (refillSignOut == 2) {
            workOutView.setSignApply(1);
            workOutView.signApplyOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An approval id of 0 means no approval flow is set up, so only a toast
                    // appears. Integer.valueOf throws NumberFormatException for a non-numeric id.
                    if (Integer.valueOf(data.getApproval_id()) == 0) {
                        showToast("你暂未设置审批流");
                    } else {
                        // Replaces the intent field, so the launch intent read in initView is no
                        // longer held after a click.
                        intent = new Intent(context, AttendanceRefillActivity.class);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("attendanceGroup", attendanceGroup);
                        intent.putExtra("staffName", name);
                        intent.putExtra("refillType", 2);
                        intent.putExtra("refillDate", data.getSign_date());
                        intent.putExtra("shouldTime", data.getWork_end_time());
                        intent.putExtra("approvalId", data.getApproval_id());
                        startActivity(intent);
                    }
                }
            });
        } else if (refillSignOut == 1) {
            workOutView.setSignApply(3);
        } else {
            workOutView.setSignApply(2);
            workOutView.signApplyOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(context, ApplyListActivity.class);
                    intent.putExtra("companyId", companyId);
                    intent.putExtra("staffId", staffId);
                    intent.putExtra("name", name);
                    intent.putExtra("approvalId", data.getApproval_id() + "");
                    intent.putExtra("applyType", 0);
                    startActivity(intent);
                }
            });
        }

    }

    /**
     * Sign-in counterpart of workOutType, driven by refiiSinIn; it sends refillType 1 and the work
     * start time as the expected time.
     */
    private void workInType() {
        if (refiiSinIn == 2) {
            workInView.setSignApply(1);
            workInView.signApplyOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Integer.valueOf(data.getApproval_id()) == 0) {
                        showToast("你暂未设置审批流");
                    } else {
                        intent = new Intent(context, AttendanceRefillActivity.class);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("attendanceGroup", attendanceGroup);
                        intent.putExtra("staffName", name);
                        intent.putExtra("refillType", 1);
                        intent.putExtra("refillDate", data.getSign_date());
                        intent.putExtra("shouldTime", data.getWork_start_time());
                        intent.putExtra("approvalId", data.getApproval_id());
                        startActivity(intent);
                    }
                }
            });
        } else if (refiiSinIn == 1) {
            workInView.setSignApply(3);
        } else {
            workInView.setSignApply(2);
            workInView.signApplyOnclick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent(context, ApplyListActivity.class);
                    intent.putExtra("companyId", companyId);
                    intent.putExtra("staffId", staffId);
                    intent.putExtra("name", name);
                    intent.putExtra("approvalId", data.getApproval_id() + "");
                    intent.putExtra("applyType", 0);
                    startActivity(intent);
                }
            });
        }

    }

}
