/*
 * Shows one staff member's attendance for a month as a Sunday-first calendar grid, with a list of
 * summary counts below it, and lets the user switch between the current month and the two before
 * it. initView reads the staff and company ids from the launching intent and sets the range from
 * the first of the month to yesterday. initData then sends two POST requests on the inherited
 * queue. The record response fills histToryData, which setData reverses and merges day by day into
 * histToryData2, the cell list behind the grid; the statistics response fills countData. Picking a
 * month in the title popup clears all three lists and sends both requests again.
 */
package com.pririno.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pririno.R;
import com.pririno.adapter.AskSelectTypeAdapter;
import com.pririno.adapter.CountListAdapter;
import com.pririno.adapter.NewAttendanceHistoryAdapter;
import com.pririno.base.BaseActivity;
import com.pririno.bean.Attendancehistory;
import com.pririno.bean.CountList;
import com.pririno.bean.SelectMonth;
import com.pririno.utils.Interfaces;
import com.pririno.utils.JsonObjectPostRequest;
import com.pririno.utils.LunarCalendar;
import com.pririno.utils.MyGridView;
import com.pririno.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class NewAttendanceHistoryActivity extends BaseActivity {

	private TextView back, title;
	private MyGridView gv;// 日历的表格展示
	/**
	 * Cells shown by the grid: blank padding cells plus one cell per day. Grid positions index
	 * straight into this list, so its order must match the layout.
	 */
	private ArrayList<Attendancehistory> histToryData2 = new ArrayList<>();
	/**
	 * Raw records parsed from the record list response, in any order; they are matched to days by
	 * sign_date.
	 */
	private ArrayList<Attendancehistory> histToryData = new ArrayList<Attendancehistory>();
	private NewAttendanceHistoryAdapter ad;
	private Calendar calendar;
	/**
	 * sameMonth keeps the month at launch so the popup can tell when the current month is chosen
	 * again. year and month are later overwritten by that choice.
	 */
	private int weekIndex, weekEnd, maxDate, year, month, day, today,sameMonth;// 日历当月的当天信息
	private Intent intent;
	/**
	 * Snapshot of histToryData's size taken in setData; insertData only scans that many records.
	 */
	private int size;
	private String staffId, companyId,department,name,attendanceGroup;
	private PopupWindow window;
	private AskSelectTypeAdapter typeAdapter;
	private MyListView countList;
	private CountListAdapter adapter;
	private ArrayList<CountList> countData = new ArrayList<>();
	private ArrayList<SelectMonth> selData = new ArrayList<>();
	private ListView SelMonth;
	private String startDate;
	private String endDate;
	/**
	 * The cell being built right now, shared by setData, getWeekIndex and insertData, which each
	 * fill fields on whatever this points to.
	 */
	private Attendancehistory his;
	private RelativeLayout baset_title_layout;

	@Override
	protected void initView() {
		addView(R.layout.activity_new_attendance_history);
		Log.e("infos", "1111");
		intent = getIntent();
		companyId = intent.getStringExtra("company_id");
		staffId = intent.getStringExtra("staff_id");
		department=intent.getStringExtra("department");
		name=intent.getStringExtra("name");
		attendanceGroup=intent.getStringExtra("attendanceGroup");
		title = (TextView) findViewById(R.id.title);
		back = (TextView) findViewById(R.id.back);
		gv = (MyGridView) findViewById(R.id.gv);
		countList = (MyListView) findViewById(R.id.count_list);
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added to get 1 to 12.
		sameMonth=calendar.get(Calendar.MONTH) + 1;
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		today = calendar.get(Calendar.DATE) - 1;
		baset_title_layout=(RelativeLayout)findViewById(R.id.base_title);
		
		// Zero-pads the month so startDate reads yyyy-MM-01, the same form as endDate and the
		// sign_date values matched later.
		if (month < 10) {
			startDate = year + "-" + "0" + month + "-" + "01";
			title.setText(year + "年" + "0" + month + "月");
		} else {
			startDate = year + "-" + month + "-" + "01";
			title.setText(year + "年" + month + "月");
		}
		// Sets endDate to yesterday, so the current month is requested only up to the last full
		// day.
		getBeforeDate();

		// Fills the popup with the current month and the two before it, crossing into the previous
		// year when needed. For example, month 1 of year Y gives Y/1, Y-1/12 and Y-1/11, and month
		// 2 gives Y/2, Y/1 and Y-1/12.
		if (month == 1) {
			selData.add(new SelectMonth(year + "年" + month + "月", year, month));
			selData.add(new SelectMonth((year-1) + "年12月", year-1, 12));
			selData.add(new SelectMonth((year-1) + "年11月", year-1, 11));
		} else if(month==2){
			int s = this.month - 1;
			selData.add(new SelectMonth(year + "年" + month + "月", year, month));
			selData.add(new SelectMonth(year + "年" + s + "月", year, month-1));
			selData.add(new SelectMonth((year-1) + "年12月", year-1, 12));
		}else{
			int s = this.month - 1;
			int n = this.month - 2;
			selData.add(new SelectMonth(year + "年" + month + "月", year, month));
			selData.add(new SelectMonth(year + "年" + s + "月", year, month-1));
			selData.add(new SelectMonth(year + "年" + n + "月", year, month-2));
		}
	}

	/**
	 * Lays out the fetched month: reads the month length and the weekday of the 1st, lets setData
	 * add leading blanks and day cells, then pads the last row. It appends to histToryData2
	 * without clearing it, so callers must clear it first.
	 */
	private void initCalendarData() {
		weekEnd = 0;
		Calendar calendar = Calendar.getInstance();
		// 获取第一天的星期是几
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, 1);
		maxDate = calendar.getActualMaximum(Calendar.DATE);
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so weekIndex - 1 blanks put the 1st
		// under its column. A month starting on Wednesday (4) gets 3 blanks.
		weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
		setData();
		// 获取最后一天的星期是几
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, maxDate);
		weekEnd = calendar.get(Calendar.DAY_OF_WEEK);
		// Pads the last week up to Saturday. A month ending on Thursday (5) gets 7 - 5 = 2
		// trailing blanks; one ending on Saturday gets none.
		if (weekEnd != 7) {
			int s;
			s = 7 - weekEnd;
			addEmptyDatas(s);
		}
	}

	/**
	 * Builds a grid of plain day cells with weekday and lunar date but no attendance data. It is
	 * used when there is no date range to request.
	 */
	private void initCalendarDatas() {
		weekEnd = 0;
		Calendar calendar = Calendar.getInstance();
		// 获取第一天的星期是几
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, 1);
		maxDate = calendar.getActualMaximum(Calendar.DATE);
		int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
		// histToryData2 is cleared and filled with the leading blanks, the day cells and the
		// trailing blanks.
		histToryData2.clear();
		if(weekIndex != 1){
			addEmptyData(weekIndex - 1);
		}
		for (int i = 1; i <= maxDate; i++) {
			his = new Attendancehistory();
			his.setDay(i);
			getWeekIndex(i);
			// The lunar date comes back as an array from which index 1 is stored as the lunar
			// month and index 2 as the lunar day.
			int[] s = LunarCalendar.solarToLunar(year, month, i);
			his.setLunarCalendar(s[2]);
			his.setLunarMonth(s[1]);
			histToryData2.add(his);
		}
		// 获取最后一天的星期是几
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, maxDate);
		weekEnd = calendar.get(Calendar.DAY_OF_WEEK);
		if (weekEnd != 7) {
			int s;
			s = 7 - weekEnd;
			addEmptyDatas(s);
		}
	}

	/**
	 * Formats the day before now as yyyy-MM-dd into endDate. Calendar.add rolls across month and
	 * year ends, so on the 1st this gives the last day of the previous month.
	 */
	private void getBeforeDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置时间格式
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(calendar.DATE, -1);// 把日期往前减少一天
		date = calendar.getTime();
		endDate = sdf.format(date);
	}

	private void addEmptyDatas(int size) {
		for (int i = 0; i < size; i++) {
			his = new Attendancehistory();
			histToryData2.add(his);
		}
	}

	/**
	 * Works the same as addEmptyDatas; each padding cell is a new, empty Attendancehistory.
	 */
	private void addEmptyData(int size) {
		for (int i = 0; i < size; i++) {
			his = new Attendancehistory();
			histToryData2.add(his);
		}
	}

	/**
	 * 获取对应日期是星期几
	 */
	private void getWeekIndex(int i) {
		// Reuses the field calendar rather than a local one, and leaves it set to day i of the
		// shown month.
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, i);
		int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
		// Maps Calendar's Sunday = 1 to Saturday = 7 onto 0 to 6 with Sunday as 0, and stores it
		// on the current cell his.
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
		// On the 1st, endDate (yesterday) falls in the previous month, before startDate, so no
		// request is sent and only a blank calendar of this month is shown.
		if (day != 1) {
			getAttendanceList(startDate,endDate);
			// Clears countData before the statistics response appends its nine rows.
			countData.clear();
			getAttendanceStatistics(startDate,endDate);
		} else {
			initCalendarDatas();
			ad = new NewAttendanceHistoryAdapter(context, histToryData2);
			gv.setAdapter(ad);
		}
	}

	/**
	 * Posts the range to the statistics endpoint. On success it appends nine labelled counts and
	 * binds them to countList; the click handler turns a row position into a type number, so this
	 * order must stay fixed.
	 */
	private void getAttendanceStatistics(String startDate,String endDate) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("staff_id", staffId);
		map.put("company_id", companyId);
		map.put("date_start", startDate);
		map.put("date_end", endDate);
		queue.add(new JsonObjectPostRequest(context,
				Interfaces.ATTENDANCESTATISTICALNEW,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// Any code other than 200 shows the server message and leaves the list as
						// it was.
						if (response.optInt("code") == 200) {

							JSONObject js = response.optJSONObject("data");
							// optInt yields 0 for a missing key, so absent counts show as zero
							// instead of failing.
							countData.add(new CountList("出勤天数", js
									.optInt("attendance")));
							countData.add(new CountList("加班", js
									.optInt("overtime")));
							countData.add(new CountList("请假", js
									.optInt("leave")));
							countData.add(new CountList("外勤", js
									.optInt("outwork")));
							countData.add(new CountList("出差", js
									.optInt("business_trip")));
							countData.add(new CountList("迟到次数", js
									.optInt("late")));
							countData.add(new CountList("早退次数", js
									.optInt("leave_early")));
							countData.add(new CountList("缺卡次数", js
									.optInt("not_sign")));
							countData.add(new CountList("旷工次数", js
									.optInt("absenteeism")));
							adapter = new CountListAdapter(context,
									countData);
							countList.setAdapter(adapter);
						} else {
							showToast(response.optString("msg"));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Still binds whatever countData holds, which is empty after the clearing
						// done before each request.
						showToast("网络请求失败");
						adapter = new CountListAdapter(context,
								countData);
						countList.setAdapter(adapter);
					}
				}, map, false));

	}

	/**
	 * Posts the range to the record list endpoint, parses each element of the data array into
	 * histToryData, then builds histToryData2 and binds a new grid adapter.
	 */
	private void getAttendanceList(String start,String end) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("date_start", start);
		map.put("date_end", end);
		map.put("staff_id", staffId);
		map.put("company_id", companyId);
		queue.add(new JsonObjectPostRequest(context,
				Interfaces.ATTENDANCERECORDLISTNEW,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						if (response.optInt("code") == 200) {
							// 请求成功.
							// 返回的数据是JsonArray.
							// 将数据放入到集合中.
							// 将集合放在Adapter中.
							// 将Adapter设置到界面上.
							for (int i = 0; i < response.optJSONArray("data")
									.length(); i++) {
									histToryData
											.add(new Attendancehistory()
													.getdata(response
															.optJSONArray(
																	"data")
															.optJSONObject(i)));
							}
							// The grid is built only after records arrive, because setData reads
							// histToryData to fill each day.
							initCalendarData();
							ad = new NewAttendanceHistoryAdapter(
									context, histToryData2);
							gv.setAdapter(ad);
						} else {
							showToast(response.optString("msg"));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						showToast("网络请求失败");
						// On failure the grid is bound to histToryData2 as it stands; after a
						// month change that list was just cleared.
						ad = new NewAttendanceHistoryAdapter(
								context, histToryData2);
						gv.setAdapter(ad);
					}
				}, map, false));
	}

	/**
	 * Builds the grid list: weekIndex - 1 leading blanks for a Sunday-first row, then one cell per
	 * day filled from any record whose sign_date matches. Size is taken before the loops.
	 */
	private void setData() {
		// Taken before reversing; insertData uses it as the loop bound.
		size = histToryData.size();
		// Reversed so that, when several records share a sign_date, insertData (which keeps the
		// last match it finds) ends up with the first one in response order.
		Collections.reverse(histToryData);
		if (size >= maxDate) {
			if (weekIndex != 1) {
				addEmptyData(weekIndex - 1);
			}
			for (int i = 1; i < maxDate + 1; i++) {
				his = new Attendancehistory();
				his.setDay(i);
				getWeekIndex(i);
				int[] s = LunarCalendar.solarToLunar(year, month, i);
				his.setLunarCalendar(s[2]);
				his.setLunarMonth(s[1]);
				histToryData2.add(his);
				String days,months;
				// Builds the yyyy-MM-dd key for day i, for example year Y, month 3, day 7 gives
				// Y-03-07, which must equal a record's sign_date to match.
				if (i < 10) {
					days= "-0" + i;
				} else {
					days="-"+ i;
				}
				if (month < 10) {
					months= "-0" + month;
				} else {
					months="-"+ month;
				}
				String dates = year+months+days;
				insertData(dates,i);
			}
		} else if (size < maxDate) {
			if (weekIndex != 1) {
				addEmptyData(weekIndex - 1);
			}
			for (int i = 1; i < maxDate + 1; i++) {
				his = new Attendancehistory();
				his.setDay(i);
				getWeekIndex(i);
				int[] s = LunarCalendar.solarToLunar(year, month, i);
				his.setLunarCalendar(s[2]);
				his.setLunarMonth(s[1]);
				histToryData2.add(his);
				String days,months;
				if (i < 10) {
					days= "-0" + i;
				} else {
					days="-"+ i;
				}
				if (month < 10) {
					months= "-0" + month;
				} else {
					months="-"+ month;
				}
				String dates = year+months+days;
				insertData(dates,i);
			}
		}
	}

	/**
	 * Scans the first size records and copies every attendance field from a record whose sign_date
	 * equals date into the current cell his. If several match, the later copies overwrite the
	 * earlier ones.
	 */
	private void insertData(String date, int i) {
		for(int j=0;j<size;j++){
			if (histToryData.get(j).getSign_date() != null) {
				if(histToryData.get(j).getSign_date().equals(date)){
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
					his.setAm(histToryData.get(j).getAm());
					his.setPm(histToryData.get(j).getPm());
					his.setIs_leave(histToryData.get(j).getIs_leave());
					his.setSign_in_address(histToryData.get(j).getSign_in_address());
					his.setSign_out_address(histToryData.get(j).getSign_out_address());
					his.setApproval_id(histToryData.get(j).getApproval_id());
					his.setOvertime_end(histToryData.get(j).getOvertime_end());
					his.setOvertime_start(histToryData.get(j).getOvertime_start());
					his.setLeave_start(histToryData.get(j).getLeave_start());
					his.setLeave_end(histToryData.get(j).getLeave_end());
					his.setIs_overtime(histToryData.get(j).getIs_overtime());
					his.setIs_outwork(histToryData.get(j).getIs_outwork());
					his.setIs_business_trip(histToryData.get(j).getIs_business_trip());
					his.setOutwork_start(histToryData.get(j).getOutwork_start());
					his.setOutwork_end(histToryData.get(j).getOutwork_end());
					his.setBusiness_trip_start(histToryData.get(j).getBusiness_trip_start());
					his.setBusiness_trip_end(histToryData.get(j).getBusiness_trip_end());
					his.setRest_start(histToryData.get(j).getRest_start());
					his.setRest_end(histToryData.get(j).getRest_end());
					his.setLeave_whole_day(histToryData.get(j).getLeave_whole_day());
					his.setOvertime_next_day(histToryData.get(j).getOvertime_next_day());
					his.setSign_in_type(histToryData.get(j).getSign_in_type());
					his.setSign_out_type(histToryData.get(j).getSign_out_type());
				}
			} else {
				his = new Attendancehistory();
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
		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSortDialog();
			}
		});
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				// Opens the details screen only for cells whose approval id is set; cells without
				// one ignore the tap.
				if(histToryData2.get(i).getApproval_id() != null){
					intent = new Intent(context, PunchDetailsActivity.class);
					// Passes the whole cell as an extra, so Attendancehistory must be Serializable
					// or Parcelable for putExtra to accept it.
					intent.putExtra("bean", histToryData2.get(i));
					intent.putExtra("name",name);
					intent.putExtra("department", department);
					intent.putExtra("staffId", staffId);
					intent.putExtra("companyId", companyId);
					intent.putExtra("attendanceGroup", attendanceGroup);
					startActivity(intent);
				}

			}
		});
		countList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Sends the current range and position + 1 as the type, so the first row
				// (attendance days) is type 1 and the last (absenteeism) is type 9.
				intent = new Intent(context, ClassificationStatisticsActivity.class);
				intent.putExtra("startDate", startDate);
				intent.putExtra("endDate", endDate);
				intent.putExtra("companyId", companyId);
				intent.putExtra("staffId", staffId);
				intent.putExtra("title", countData.get(position).getName());
				intent.putExtra("type", position+1);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Shows the month list as a drop-down under the title bar. Choosing a row resets the range,
	 * clears all lists and sends both requests again.
	 */
	private void showSortDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.item_dialog,
				null);
		window = new PopupWindow(view);
		window.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		// Sets a background drawable so outside touches reach the popup; together with the
		// interceptor below, a tap outside closes it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setTouchable(true);
		window.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes only touches outside the popup; any other touch returns false and goes
				// on to the list.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					window.dismiss();
					return true;
				} else {
					return false;
				}
			}
		});
		SelMonth = (ListView) view.findViewById(R.id.item_ask_dialog);
		typeAdapter = new AskSelectTypeAdapter(context, selData);
		SelMonth.setAdapter(typeAdapter);
		SelMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				title.setText(selData.get(position).getTitle());
				month = selData.get(position).getMonth();
				year = selData.get(position).getYear();
				String months;
				if (month < 10) {
					months= "0" + month;
				} else {
					months=""+ month;
				}
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month - 1);
				calendar.set(Calendar.DATE, 1);
				// Only the month number is compared. A match uses yesterday as the end; otherwise
				// the end is the month's last day, for example February in a non-leap year gives
				// Y-02-28.
				if(sameMonth == month){
					getBeforeDate();
				}else{
					maxDate = calendar.getActualMaximum(Calendar.DATE);
					endDate = year + "-" + months + "-" + maxDate;
				}
				startDate = year + "-" + months + "-" + "01";
				// All three lists are cleared before the requests, because the response handlers
				// append to them.
				histToryData2.clear();
				histToryData.clear();
				countData.clear();
				getAttendanceList(startDate,endDate);
				getAttendanceStatistics(startDate,endDate);
				window.dismiss();
			}
		});
		window.showAsDropDown(baset_title_layout);
	}
}
