/*
 * Shows one staff member's attendance for a month as a calendar grid and a list of monthly totals,
 * both fetched from the server with Volley POST requests keyed by staff_id and company_id.
 * initView fixes the current year and month, the range from the 1st to yesterday, and the three
 * months offered in the title drop-down. initData then requests the day records and the totals,
 * except on the 1st, when it draws a calendar with no records. The record response is merged day
 * by day into histToryData2 (leading blanks, one cell per day, trailing blanks), which backs the
 * grid; the totals response fills countData. Tapping a day with an approval_id opens
 * NewPunchDetailsActivity, tapping a total opens ClassificationStatisticsActivity, and picking a
 * month clears all three lists and repeats both requests for that month.
 */
package com.pririno.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.AskSelectTypeAdapter;
import com.pririno.adapter.CountListAdapter;
import com.pririno.adapter.NewAttendanceHistoryRecordAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.CountList;
import com.pririno.bean.NewAttendanceHistoryBean;
import com.pririno.bean.SelectMonth;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.LunarCalendar;
import com.pririno.utils.MyGridView;
import com.pririno.utils.TimeTransform;
import com.pririno.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class NewAttendanceHistoryRecordActivity extends BaseActivity {
    private Intent intent;
    private TextView title, back;
    private MyGridView gv;
    private MyListView countList;
    private NewAttendanceHistoryRecordAdapter ad;
    private CountListAdapter adapter;
    private AskSelectTypeAdapter typeAdapter;
    /**
     * Cells backing the grid, in display order: blank beans padding the first week before day 1,
     * one bean per day of the month, then blank beans padding the last week. Only
     * initCalendarDatas and the month picker clear it; the record response path appends to it.
     */
    private ArrayList<NewAttendanceHistoryBean> histToryData2 = new ArrayList<>();
    /**
     * Server records for the shown month except today's, each parsed by
     * NewAttendanceHistoryBean.getAttendanceHistory. setData reverses this list in place and
     * insertData searches it by sign_date.
     */
    private ArrayList<NewAttendanceHistoryBean> histToryData = new ArrayList<>();
    /**
     * The nine totals shown by countList, in a fixed order; a row's position plus one becomes the
     * type sent to ClassificationStatisticsActivity.
     */
    private ArrayList<CountList> countData = new ArrayList<>();
    /**
     * Month choices for the title popup: the current month first, then the two before it, reaching
     * into the previous year in January and February.
     */
    private ArrayList<SelectMonth> selData = new ArrayList<>();
    private Calendar calendar;
    private String companyId, staffId, department, name, attendanceGroup;
    /**
     * weekIndex is DAY_OF_WEEK of the 1st of the shown month (1 = Sunday … 7 = Saturday) and sets
     * the number of leading blanks. sameMonth is the month at launch, compared in the month
     * picker. size is histToryData.size() as taken in setData and bounds insertData's loop.
     */
    private int weekIndex, month, year, day, maxDate, today, sameMonth, weekEnd, size;
    /**
     * startDate and endDate are "yyyy-MM-dd" bounds used for requests and for the totals screen.
     * todayWorkStartTime holds today's work_start_time from the record response, or "" when no
     * record for today came back; it goes to the grid adapter and into the day-click check.
     */
    private String startDate, endDate, todayWorkStartTime = "";
    /**
     * The cell currently being built. getWeekIndex and insertData write into whatever bean this
     * points to, so it must be set before either is called.
     */
    private NewAttendanceHistoryBean his;
    private RelativeLayout baset_title_layout;
    private PopupWindow window;
    private ListView SelMonth;

    @Override
    protected void initView() {
        addView(R.layout.activity_new_attendance_history);
        intent = getIntent();
        companyId = intent.getStringExtra("company_id");
        staffId = intent.getStringExtra("staff_id");
        department = intent.getStringExtra("department");
        name = intent.getStringExtra("name");
        attendanceGroup = intent.getStringExtra("attendanceGroup");
        title = (TextView) findViewById(R.id.title);
        back = (TextView) findViewById(R.id.back);
        gv = (MyGridView) findViewById(R.id.gv);
        countList = (MyListView) findViewById(R.id.count_list);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added. sameMonth keeps this launch month for the
        // month picker.
        sameMonth = month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        today = calendar.get(Calendar.DATE) - 1;
        // 标题所关联布局
        baset_title_layout = (RelativeLayout) findViewById(R.id.base_title);
        // The month is zero-padded so that startDate has the "yyyy-MM-01" form; month 3 gives a
        // start date ending in "-03-01" and a title ending in "03月".
        if (month < 10) {
            String months = "0" + month;
            startDate = year + "-" + months + "-01";
            title.setText(year + "年" + months + "月");
        } else {
            startDate = year + "-" + month + "-01";
            title.setText(year + "年" + month + "月");
        }
        // endDate becomes yesterday, so the totals cover the 1st through yesterday.
        getBeforeDate();
        // January and February need earlier months from year − 1. For month 1 the list is January,
        // then December and November of the previous year.
        if (month == 1) {
            selData.add(new SelectMonth(year + "年" + month + "月", year, month));
            selData.add(new SelectMonth(year - 1 + "年12月", year - 1, 12));
            selData.add(new SelectMonth(year - 1 + "年11月", year - 1, 11));
        } else if (month == 2) {
            int s = month - 1;
            selData.add(new SelectMonth(year + "年" + month + "月", year, month));
            selData.add(new SelectMonth(year + "年" + s + "月", year, month - 1));
            selData.add(new SelectMonth(year - 1 + "年12月", year - 1, 12));
        } else {
            // From March on all three months are in the same year; month 5 gives months 5, 4 and
            // 3.
            int s = month - 1;
            int n = month - 2;
            selData.add(new SelectMonth(year + "年" + month + "月", year, month));
            selData.add(new SelectMonth(year + "年" + s + "月", year, month - 1));
            selData.add(new SelectMonth(year + "年" + n + "月", year, month - 2));
        }
    }

    /**
     * Builds histToryData2 for year/month from the records. It stores the number of days and the
     * weekday of the 1st in the fields maxDate and weekIndex, which setData reads. setData then
     * adds the leading blanks and day cells, and this method pads the last week. It must run after
     * histToryData is filled.
     */
    private void initCalendarData() {
        weekEnd = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        setData();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, maxDate);
        weekEnd = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK 7 is Saturday, the last grid column. Any other value gets 7 − weekEnd blanks
        // to close the row; a month ending on Wednesday (4) gets 3.
        if (weekEnd != 7) {
            int s = 7 - weekEnd;
            addEmptyDatas(s);
        }
    }

    /**
     * Used on the 1st of the month, when there are no records to merge. It fills histToryData2 with
     * blanks and day cells that carry only the weekday and lunar date.
     */
    private void initCalendarDatas() {
        weekEnd = 0;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        // This path clears the list itself, whereas the record path relies on its caller to clear
        // it first.
        histToryData2.clear();
        // A month starting on Sunday (1) needs no leading blanks. One starting on Thursday (5)
        // gets 4, so day 1 falls in the fifth column.
        if (weekIndex != 1) {
            addEmptyData(weekIndex - 1);
        }
        for (int i = 1; i <= maxDate; i++) {
            his = new NewAttendanceHistoryBean();
            his.setDay(i);
            getWeekIndex(i);
            int[] s = LunarCalendar.solarToLunar(year, month, i);
            his.setLunarCalendar(s[2]);
            his.setLunarMonth(s[1]);
            histToryData2.add(his);
        }
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, maxDate);
        weekEnd = calendar.get(Calendar.DAY_OF_WEEK);
        if (weekEnd != 7) {
            int s = 7 - weekEnd;
            addEmptyDatas(s);
        }
    }

    /**
     * 获取前一天日期
     */
    private void getBeforeDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(); // new Date()即为当前时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Subtracting one DAY_OF_MONTH through Calendar also rolls the month and year back, so on
        // the 1st endDate is the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        date = calendar.getTime();
        endDate = sdf.format(date);
    }

    /**
     * Appends size blank beans with no day set to the end of histToryData2; a size of zero adds
     * nothing. This is used for trailing padding, and addEmptyData below does the same for leading
     * padding.
     */
    private void addEmptyDatas(int size) {
        for (int i = 0; i < size; i++) {
            his = new NewAttendanceHistoryBean();
            histToryData2.add(his);
        }
    }

    private void addEmptyData(int size) {
        for (int i = 0; i < size; i++) {
            his = new NewAttendanceHistoryBean();
            histToryData2.add(his);
        }
    }

    /**
     * Sets his.isweek for day i of the shown month: 0 for Sunday through 6 for Saturday. It reuses
     * the calendar field created in initView and moves that object's date to day i.
     */
    private void getWeekIndex(int i) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, i);
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        switch (weekIndex) {
            case Calendar.SUNDAY:
                his.setIsweek(0);
                break;
            case Calendar.MONDAY:
                his.setIsweek(1);
                break;
            case Calendar.TUESDAY:
                his.setIsweek(2);
                break;
            case Calendar.WEDNESDAY:
                his.setIsweek(3);
                break;
            case Calendar.THURSDAY:
                his.setIsweek(4);
                break;
            case Calendar.FRIDAY:
                his.setIsweek(5);
                break;
            case Calendar.SATURDAY:
                his.setIsweek(6);
                break;
        }
    }

    @Override
    protected void initData() {
        // On days other than the 1st, records are requested from the 1st through today so that
        // today's work_start_time can be found, and totals through yesterday. On the 1st no
        // request is made, and the grid shows only weekday and lunar cells.
        if (day != 1) {
            getAttendanceList(startDate, TimeTransform.transFormDay(System.currentTimeMillis() / 1000));
            // countData is emptied because the totals response appends its nine rows rather than
            // replacing them.
            countData.clear();
            getAttendanceStatistics(startDate, endDate);
        } else {
            initCalendarDatas();
            ad = new NewAttendanceHistoryRecordAdapter(context, histToryData2, TimeTransform.getBeforeTime(), todayWorkStartTime);
            gv.setAdapter(ad);
        }
    }

    /**
     * 获取月统计个数据
     *
     * @param startDate:开始日期
     * @param endDate   ：结束日期
     */
    private void getAttendanceStatistics(String startDate, String endDate) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        map.put("date_start", startDate);
        map.put("date_end", endDate);
        queue.add(new JsonObjectPostRequest(context, Interfaces.ATTENDANCESTATISTICALNEW,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Only code 200 fills the list. Any other code shows msg and leaves
                        // countList as it was. Rows are appended in a fixed order that the totals
                        // click handler depends on: position 0 is normal attendance and position 8
                        // is absenteeism. optInt yields 0 for a missing key.
                        if (jsonObject.optInt("code") == 200) {
                            JSONObject js = jsonObject.optJSONObject("data");
                            countData.add(new CountList("正常出勤", js.optInt("attendance")));
                            countData.add(new CountList("加班", js.optInt("overtime")));
                            countData.add(new CountList("请假", js.optInt("leave")));
                            countData.add(new CountList("外勤", js.optInt("outwork")));
                            countData.add(new CountList("出差", js.optInt("business_trip")));
                            countData.add(new CountList("迟到次数", js.optInt("late")));
                            countData.add(new CountList("早退次数", js.optInt("leave_early")));
                            countData.add(new CountList("缺卡次数", js.optInt("not_sign")));
                            countData.add(new CountList("旷工次数", js.optInt("absenteeism")));
                            adapter = new CountListAdapter(context, countData);
                            countList.setAdapter(adapter);
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {

            // On failure the totals list is rebound to what countData now holds.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                adapter = new CountListAdapter(context, countData);
                countList.setAdapter(adapter);
            }
        }, map, false));
    }

    private void getAttendanceList(String start, String end) {
        HashMap<String, String> map = new HashMap<>();
        map.put("date_start", start);
        map.put("date_end", end);
        map.put("staff_id", staffId);
        map.put("company_id", companyId);
        queue.add(new JsonObjectPostRequest(context, Interfaces.ATTENDANCERECORDLISTNEW,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.optInt("code") == 200) {
                            // A record whose sign_date equals today's date string only sets
                            // todayWorkStartTime and is kept out of histToryData, so today's cell
                            // gets no record data. Every other record is parsed into histToryData.
                            for (int i = 0; i < jsonObject.optJSONArray("data").length(); i++) {
                                //找出当天的上班时间
                                if (jsonObject.optJSONArray("data").optJSONObject(i).optString("sign_date").equals(TimeTransform.transFormDay(System.currentTimeMillis() / 1000))) {
                                    todayWorkStartTime = jsonObject.optJSONArray("data").optJSONObject(i).optString("work_start_time");
                                } else {
                                    histToryData.add(new NewAttendanceHistoryBean().getAttendanceHistory(
                                            jsonObject.optJSONArray("data").optJSONObject(i)));
                                }
                            }
                            // initCalendarData appends to histToryData2 without clearing it, so
                            // the caller must empty the lists before requesting (the month picker
                            // does this).
                            initCalendarData();
                            // 日历具体日期
                            ad = new NewAttendanceHistoryRecordAdapter(context, histToryData2, TimeTransform.getBeforeTime(), todayWorkStartTime);
                            gv.setAdapter(ad);
                        } else {
                            showToast(jsonObject.optString("msg"));
                        }
                    }
                }, new Response.ErrorListener() {

            // On failure the grid is rebound to what histToryData2 now holds.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ad = new NewAttendanceHistoryRecordAdapter(context, histToryData2, TimeTransform.getBeforeTime(), todayWorkStartTime);
                gv.setAdapter(ad);
            }
        }, map, false));
    }

    /**
     * Reverses histToryData in place, then for each day 1..maxDate appends a cell with the day,
     * weekday and lunar day and month, and lets insertData copy any matching record into it. The
     * two branches on size run the same steps. It depends on maxDate and weekIndex being set for
     * the shown month first.
     */
    private void setData() {
        // size is taken before the reverse and bounds the search in insertData. More records than
        // days in the month take the first branch.
        size = histToryData.size();
        Collections.reverse(histToryData);
        if (size >= maxDate) {
            if (weekIndex != 1) {
                addEmptyData(weekIndex - 1);
            }
            for (int i = 1; i < maxDate + 1; i++) {
                his = new NewAttendanceHistoryBean();
                his.setDay(i);
                getWeekIndex(i);
                // Index 2 of the solarToLunar result becomes the lunar day and index 1 the lunar
                // month.
                int[] s = LunarCalendar.solarToLunar(year, month, i);
                his.setLunarCalendar(s[2]);
                his.setLunarMonth(s[1]);
                histToryData2.add(his);
                // The date key is "yyyy-MM-dd" with the month and day zero-padded; month 3, day 7
                // gives the year followed by "-03-07". It must equal a record's sign_date text
                // exactly for insertData to match.
                String days;
                if (i < 10) {
                    days = "-0" + i;
                } else {
                    days = "-" + i;
                }
                String months;
                if (month < 10) {
                    months = "-0" + month;
                } else {
                    months = "-" + month;
                }
                String dates = year + months + days;
                insertData(dates, i);
            }
        } else if (size < maxDate) {
            if (weekIndex != 1) {
                addEmptyData(weekIndex - 1);
            }
            for (int i = 1; i < maxDate + 1; i++) {
                his = new NewAttendanceHistoryBean();
                his.setDay(i);
                getWeekIndex(i);
                int[] s = LunarCalendar.solarToLunar(year, month, i);
                his.setLunarCalendar(s[2]);
                his.setLunarMonth(s[1]);
                histToryData2.add(his);
                String days;
                if (i < 10) {
                    days = "-0" + i;
                } else {
                    days = "-" + i;
                }
                String months;
                if (month < 10) {
                    months = "-0" + month;
                } else {
                    months = "-" + month;
                }
                String dates = year + months + days;
                insertData(dates, i);

            }
        }
    }

    //判断这个日期是否有考勤数据
    private void insertData(String date, int i) {
        // Scans the first size records of histToryData. When a record's sign_date equals date,
        // every listed field is copied onto his, the cell just appended for day i. If several
        // records share that date, the later one in the reversed list wins. A record with a null
        // sign_date appends an extra day-i cell and repoints his to it, so any later match in this
        // scan fills that new cell.
        for (int j = 0; j < size; j++) {
            if (histToryData.get(j).getSign_date() != null) {
                if (histToryData.get(j).getSign_date().equals(date)) {
                    his.setId(histToryData.get(j).getId());
                    his.setSign_date(histToryData.get(j).getSign_date());
                    his.setSign_in_time_status(histToryData.get(j).getSign_in_time_status());
                    his.setSign_in_location_status(histToryData.get(j).getSign_in_location_status());
                    his.setSign_out_location_status(histToryData.get(j).getSign_out_location_status());
                    his.setSign_out_time_status(histToryData.get(j).getSign_out_time_status());
                    his.setSign_in(histToryData.get(j).getSign_in());
                    his.setSign_out(histToryData.get(j).getSign_out());
                    his.setShould_sign_in(histToryData.get(j).getShould_sign_in());
                    his.setShould_sign_out(histToryData.get(j).getShould_sign_out());
                    his.setShould_sign_in_next_day(histToryData.get(j).getShould_sign_in_next_day());
                    his.setShould_sign_out_next_day(histToryData.get(j).getShould_sign_out_next_day());
                    his.setWork_start_time(histToryData.get(j).getWork_start_time());
                    his.setWork_end_time(histToryData.get(j).getWork_end_time());
                    his.setWork_end_next_day(histToryData.get(j).getWork_end_next_day());
                    his.setIs_leave(histToryData.get(j).getIs_leave());
                    his.setSign_in_address(histToryData.get(j).getSign_in_address());
                    his.setSign_out_address(histToryData.get(j).getSign_out_address());
                    his.setApproval_id(histToryData.get(j).getApproval_id());
                    his.setOvertime(histToryData.get(j).getOvertime());
                    his.setLeave(histToryData.get(j).getLeave());
                    his.setIs_overtime(histToryData.get(j).getIs_overtime());
                    his.setIs_outwork(histToryData.get(j).getIs_outwork());
                    his.setIs_business_trip(histToryData.get(j).getIs_business_trip());
                    his.setOutwork(histToryData.get(j).getOutwork());
                    his.setBusiness_trip_start(histToryData.get(j).getBusiness_trip_start());
                    his.setBusiness_trip_end(histToryData.get(j).getBusiness_trip_end());
                    his.setRest_start(histToryData.get(j).getRest_start());
                    his.setRest_end(histToryData.get(j).getRest_end());
                    his.setLeave_whole_day(histToryData.get(j).getLeave_whole_day());
                    his.setSign_in_type(histToryData.get(j).getSign_in_type());
                    his.setSign_out_type(histToryData.get(j).getSign_out_type());
                    his.setRest_start_next_day(histToryData.get(j).getRest_start_next_day());
                    his.setRest_end_next_day(histToryData.get(j).getRest_end_next_day());
                }
            } else {
                his = new NewAttendanceHistoryBean();
                his.setDay(i);
                getWeekIndex(i);
                int[] s = LunarCalendar.solarToLunar(year, month, i);
                his.setLunarCalendar(s[2]);
                his.setLunarMonth(s[1]);
                histToryData2.add(his);
            }
        }
    }

    @Override
    protected void setClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the title opens the month picker popup.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSortDialog();

            }
        });

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only cells whose approval_id is not null react to a tap; any other cell does
                // nothing.
                if (histToryData2.get(i).getApproval_id() != null) {
                    // Special case: the cell dated TimeTransform.getBeforeTime() (the same value
                    // handed to the adapter) whose shift ends the next day, marked by
                    // work_end_next_day == 1. This cell opens only after a time threshold, while
                    // any other cell with an approval_id opens at once.
                    if (histToryData2.get(i).getSign_date().equals(TimeTransform.getBeforeTime())
                            && histToryData2.get(i).getWork_end_next_day() == 1) {
                        String date = TimeTransform.transFormDay(System.currentTimeMillis() / 1000);
                        // times is today's date joined with the cell's work_end_time, converted to
                        // milliseconds by timeConversionM, plus 8 hours (28,800,000 ms).
                        long times = TimeTransform.timeConversionM(date + " " + histToryData2.get(i).getWork_end_time()) + 8 * 3600 * 1000;
                        // With no record for today, the details open only once times has passed.
                        if (todayWorkStartTime.equals("")) {
                            if (times < System.currentTimeMillis()) {
                                intent = new Intent(context, NewPunchDetailsActivity.class);
                                // The bean itself is passed as an Intent extra, so
                                // NewAttendanceHistoryBean has to be Serializable or Parcelable.
                                intent.putExtra("bean", histToryData2.get(i));
                                intent.putExtra("name", name);
                                intent.putExtra("department", department);
                                intent.putExtra("staffId", staffId);
                                intent.putExtra("companyId", companyId);
                                intent.putExtra("attendanceGroup", attendanceGroup);
                                startActivity(intent);
                            }
                        } else {
                            // With today's start time known, the threshold is the earlier of
                            // todayTime and times. If today's shift starts before times, the
                            // details open once today's start has passed; otherwise they open once
                            // times has passed.
                            long todayTime = TimeTransform.timeConversionM(date + " " + todayWorkStartTime);
                            if (todayTime < times) {
                                if (todayTime < System.currentTimeMillis()) {
                                    intent = new Intent(context, NewPunchDetailsActivity.class);
                                    intent.putExtra("bean", histToryData2.get(i));
                                    intent.putExtra("name", name);
                                    intent.putExtra("department", department);
                                    intent.putExtra("staffId", staffId);
                                    intent.putExtra("companyId", companyId);
                                    intent.putExtra("attendanceGroup", attendanceGroup);
                                    startActivity(intent);
                                }
                            } else {
                                if (times < System.currentTimeMillis()) {
                                    intent = new Intent(context, NewPunchDetailsActivity.class);
                                    intent.putExtra("bean", histToryData2.get(i));
                                    intent.putExtra("name", name);
                                    intent.putExtra("department", department);
                                    intent.putExtra("staffId", staffId);
                                    intent.putExtra("companyId", companyId);
                                    intent.putExtra("attendanceGroup", attendanceGroup);
                                    startActivity(intent);
                                }
                            }
                        }
                    } else {
                        intent = new Intent(context, NewPunchDetailsActivity.class);
                        intent.putExtra("bean", histToryData2.get(i));
                        intent.putExtra("name", name);
                        intent.putExtra("department", department);
                        intent.putExtra("staffId", staffId);
                        intent.putExtra("companyId", companyId);
                        intent.putExtra("attendanceGroup", attendanceGroup);
                        startActivity(intent);
                    }

                }
            }
        });

        countList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps to type i + 1, so row 0 (normal attendance) sends 1 and row 8
                // (absenteeism) sends 9, with that row's label as the title. Position 9 starts
                // nothing, although the intent field is still replaced.
                intent = new Intent(context, ClassificationStatisticsActivity.class);
                if (i != 9) {
                    intent.putExtra("startDate", startDate);
                    intent.putExtra("endDate", endDate);
                    intent.putExtra("companyId", companyId);
                    intent.putExtra("staffId", staffId);
                    intent.putExtra("title", countData.get(i).getName());
                    intent.putExtra("type", i + 1);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a new full-width PopupWindow from item_dialog on each call, lists selData in it and
     * shows it below the title bar. Choosing an entry reloads both lists for that month and closes
     * the popup.
     */
    private void showSortDialog() {
        final View view = LayoutInflater.from(context).inflate(
                R.layout.item_dialog, null);
        window = new PopupWindow(view);
        window.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        window.setOutsideTouchable(true); //设置outside可触
        window.setFocusable(true);  //设置获取菜单的焦点
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setTouchable(true); //设置触摸可用
        // A touch outside the popup dismisses it and is consumed; other touches return false and
        // reach the list.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    window.dismiss();
                    return true;
                }

                return false;
            }
        });
        SelMonth = (ListView) view.findViewById(R.id.item_ask_dialog);
        typeAdapter = new AskSelectTypeAdapter(context, selData);
        SelMonth.setAdapter(typeAdapter);
        SelMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                title.setText(selData.get(i).getTitle());
                month = selData.get(i).getMonth();
                year = selData.get(i).getYear();
                String months;
                if (month < 10) {
                    months = "0" + month;
                } else {
                    months = "" + month;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DATE, 1);
                // sameMonth compares only the month number. The three choices are consecutive
                // months, so only the launch month matches, and its range ends yesterday. Any
                // other month ends on its last day, so month 2 of a leap year ends in "-02-29";
                // maxDate is at least 28, so the day needs no padding.
                if (sameMonth == month) {
                    getBeforeDate();
                } else {
                    maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    endDate = year + "-" + months + "-" + maxDate;
                }
                startDate = year + "-" + months + "-01";
                // All three lists are cleared because both responses only append. The record
                // request here uses endDate, so for the current month it stops at yesterday, not
                // today as in initData.
                histToryData2.clear();
                histToryData.clear();
                countData.clear();
                getAttendanceList(startDate, endDate);
                getAttendanceStatistics(startDate, endDate);
                // The popup closes as soon as the requests are queued; the grid and totals refresh
                // when the responses arrive.
                window.dismiss();
            }
        });
        window.showAsDropDown(baset_title_layout);
    }

}
