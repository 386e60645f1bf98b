/*
 * Holds an attendance record and fills itself from a JSON object in one call to
 * getAttendanceHistory, which writes every JSON-backed field and returns the same instance, so
 * construction and parsing can be chained. Values are read through the org.json opt accessors, so
 * a missing key never throws: strings fall back to the empty string and numbers to 0. Five fields
 * (isweek, isNormal, day, lunarCalendar, lunarMonth) have no JSON key, so only their setters
 * change them, and callers must set them after parsing. All other members are getter and setter
 * pairs with no validation.
 */
package com.pririno.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class NewAttendanceHistoryBean implements Serializable {
	/**
	 * Changes and returns this rather than building a new bean. Calling it twice on one instance
	 * overwrites every JSON-backed field with the second object's values, and keys absent the
	 * second time are reset to "" or 0. The five non-JSON fields keep whatever they held. A null
	 * jsonObject fails at the first optInt call.
	 */
	public NewAttendanceHistoryBean getAttendanceHistory(JSONObject jsonObject) {
	
		// The next-day values are read with optInt, so a JSON number 1 and the string "1" both
		// give 1, and an absent key gives 0.
		this.setRest_start_next_day(jsonObject.optInt("rest_start_next_day"));
		this.setRest_end_next_day(jsonObject.optInt("rest_end_next_day"));
		// These are copied as raw strings with no date or number parsing, so any format checks
		// fall to the code that reads them.
		this.setOvertime(jsonObject.optString("overtime"));
		this.setLeave(jsonObject.optString("leave"));
		this.setOutwork(jsonObject.optString("outwork"));
		this.setBusiness_trip_start(jsonObject.optString("business_trip_start"));
		this.setBusiness_trip_end(jsonObject.optString("business_trip_end"));
		this.setApproval_id(jsonObject.optString("approval_id"));
		
		this.setShould_sign_in(jsonObject.optString("should_sign_in"));
		this.setShould_sign_out(jsonObject.optString("should_sign_out"));
		// These next-day ints are stored apart from the should_sign_in and should_sign_out strings
		// they go with, and nothing in this class combines the two.
		this.setShould_sign_in_next_day(jsonObject.optInt("should_sign_in_next_day"));
		this.setShould_sign_out_next_day(jsonObject.optInt("should_sign_out_next_day"));
		this.setWork_end_next_day(jsonObject.optInt("work_end_next_day"));
		
		this.setWork_start_time(jsonObject.optString("work_start_time"));
		this.setWork_end_time(jsonObject.optString("work_end_time"));
		
		// is_leave is read separately from leave_whole_day further down, and the code does not
		// check that the two agree.
		this.setIs_leave(jsonObject.optInt("is_leave"));
		
		this.setSign_in_address(jsonObject.optString("sign_in_address"));
		this.setSign_out_address(jsonObject.optString("sign_out_address"));
		this.setIs_overtime(jsonObject.optInt("is_overtime"));
		this.setIs_outwork(jsonObject.optInt("is_outwork"));
		this.setIs_business_trip(jsonObject.optInt("is_business_trip"));
		this.setLeave_whole_day(jsonObject.optInt("leave_whole_day"));
		this.setId(jsonObject.optString("id"));
		this.setStaff_id(jsonObject.optString("staff_id"));
		this.setSign_date(jsonObject.optString("sign_date"));
		this.setRest_start(jsonObject.optString("rest_start"));
		this.setRest_end(jsonObject.optString("rest_end"));
		// Status and type codes are stored as received, with no range check. An unknown code
		// passes through unchanged, and an absent key becomes 0, which lies outside the 1 to 3
		// values listed for sign_in_type and sign_out_type.
		this.setSign_in_time_status(jsonObject.optInt("sign_in_time_status"));
		this.setSign_out_time_status(jsonObject.optInt("sign_out_time_status"));
		this.setSign_in_location_status(jsonObject.optInt("sign_in_location_status"));
		this.setSign_out_location_status(jsonObject.optInt("sign_out_location_status"));
		// Read with optLong, so values beyond the int range are kept whole; an absent key yields
		// 0.
		this.setSign_in(jsonObject.optLong("sign_in"));
		this.setSign_out(jsonObject.optLong("sign_out"));
		this.setSign_in_type(jsonObject.optInt("sign_in_type"));
		this.setSign_out_type(jsonObject.optInt("sign_out_type"));
		
		// Returning this lets a caller write new
		// NewAttendanceHistoryBean().getAttendanceHistory(json) as one expression.
		return  this;
	}
	
	/**
	 * These fields are set only by the parser above or by setters; before that, object fields are
	 * null and numeric ones 0.
	 */
	private String id;
	private String staff_id;
	private String sign_date;
	private String rest_start;
	private String rest_end;
	private int sign_in_time_status;
	private int sign_out_time_status;
	private int sign_in_location_status;
	private int sign_out_location_status;
	/**
	 * sign_in and sign_out are the only long fields in the bean, matching their optLong reads.
	 */
	private long sign_in;
	private long sign_out;
	private int sign_in_type; //1正常， 2休息， 3请假
	private int sign_out_type; //1正常， 2休息， 3请假
	/**
	 * isweek, isNormal, day, lunarCalendar and lunarMonth have no JSON key in
	 * getAttendanceHistory, so they remain 0 after parsing until a setter assigns them.
	 */
	private int isweek;  //1是周末，0是工作日
	private int isNormal; //1正常， 0缺卡
	private int day;
	private int lunarCalendar;
	private int lunarMonth;   //本月农历
	
	
	private int rest_start_next_day;
	private int rest_end_next_day;
	private String overtime;
	private String leave;
	private String outwork;
	private String business_trip_start;
	private String business_trip_end;
	private String approval_id;
	
	private String should_sign_in;
	private String should_sign_out;
	private int should_sign_in_next_day;
	private int should_sign_out_next_day;
	private int work_end_next_day;
	
	private String work_start_time;
	private String work_end_time;
	
	private int is_leave;
	
	private String sign_in_address;
	private String sign_out_address;
	
	private int is_overtime;
	private int is_outwork;
	private int is_business_trip;
	//0:未请假 1：上午 2：下午 3：全天
	private int leave_whole_day;

	/**
	 * The accessors from here down are plain reads and writes: setters accept any int or String,
	 * including null, and getters return the stored value as is.
	 */
	public int getRest_start_next_day() {
		return rest_start_next_day;
	}

	public void setRest_start_next_day(int rest_start_next_day) {
		this.rest_start_next_day = rest_start_next_day;
	}

	public int getRest_end_next_day() {
		return rest_end_next_day;
	}

	public void setRest_end_next_day(int rest_end_next_day) {
		this.rest_end_next_day = rest_end_next_day;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStaff_id() {
		return staff_id;
	}

	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public String getSign_date() {
		return sign_date;
	}

	public void setSign_date(String sign_date) {
		this.sign_date = sign_date;
	}

	public String getRest_start() {
		return rest_start;
	}

	public void setRest_start(String rest_start) {
		this.rest_start = rest_start;
	}

	public String getRest_end() {
		return rest_end;
	}

	public void setRest_end(String rest_end) {
		this.rest_end = rest_end;
	}

	public int getSign_in_time_status() {
		return sign_in_time_status;
	}

	public void setSign_in_time_status(int sign_in_time_status) {
		this.sign_in_time_status = sign_in_time_status;
	}

	public int getSign_out_time_status() {
		return sign_out_time_status;
	}

	public void setSign_out_time_status(int sign_out_time_status) {
		this.sign_out_time_status = sign_out_time_status;
	}

	public int getSign_in_location_status() {
		return sign_in_location_status;
	}

	public void setSign_in_location_status(int sign_in_location_status) {
		this.sign_in_location_status = sign_in_location_status;
	}

	public int getSign_out_location_status() {
		return sign_out_location_status;
	}

	public void setSign_out_location_status(int sign_out_location_status) {
		this.sign_out_location_status = sign_out_location_status;
	}

	public long getSign_in() {
		return sign_in;
	}

	public void setSign_in(long sign_in) {
		this.sign_in = sign_in;
	}

	public long getSign_out() {
		return sign_out;
	}

	public void setSign_out(long sign_out) {
		this.sign_out = sign_out;
	}

	public int getSign_in_type() {
		return sign_in_type;
	}

	public void setSign_in_type(int sign_in_type) {
		this.sign_in_type = sign_in_type;
	}

	public int getIsweek() {
		return isweek;
	}

	public void setIsweek(int isweek) {
		this.isweek = isweek;
	}

	public int getIsNormal() {
		return isNormal;
	}

	public void setIsNormal(int isNormal) {
		this.isNormal = isNormal;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getLunarCalendar() {
		return lunarCalendar;
	}

	public void setLunarCalendar(int lunarCalendar) {
		this.lunarCalendar = lunarCalendar;
	}

	public int getLunarMonth() {
		return lunarMonth;
	}

	public void setLunarMonth(int lunarMonth) {
		this.lunarMonth = lunarMonth;
	}

	public int getSign_out_type() {
		return sign_out_type;
	}

	public void setSign_out_type(int sign_out_type) {
		this.sign_out_type = sign_out_type;
	}


	public String getShould_sign_in() {
		return should_sign_in;
	}

	public void setShould_sign_in(String should_sign_in) {
		this.should_sign_in = should_sign_in;
	}

	public String getShould_sign_out() {
		return should_sign_out;
	}

	public void setShould_sign_out(String should_sign_out) {
		this.should_sign_out = should_sign_out;
	}

	public int getShould_sign_in_next_day() {
		return should_sign_in_next_day;
	}

	public void setShould_sign_in_next_day(int should_sign_in_next_day) {
		this.should_sign_in_next_day = should_sign_in_next_day;
	}

	public int getShould_sign_out_next_day() {
		return should_sign_out_next_day;
	}

	public void setShould_sign_out_next_day(int should_sign_out_next_day) {
		this.should_sign_out_next_day = should_sign_out_next_day;
	}

	public int getWork_end_next_day() {
		return work_end_next_day;
	}

	public void setWork_end_next_day(int work_end_next_day) {
		this.work_end_next_day = work_end_next_day;
	}

	public String getWork_start_time() {
		return work_start_time;
	}

	public void setWork_start_time(String work_start_time) {
		this.work_start_time = work_start_time;
	}

	public String getWork_end_time() {
		return work_end_time;
	}

	public void setWork_end_time(String work_end_time) {
		this.work_end_time = work_end_time;
	}

	public int getIs_leave() {
		return is_leave;
	}

	public void setIs_leave(int is_leave) {
		this.is_leave = is_leave;
	}

	public String getSign_in_address() {
		return sign_in_address;
	}

	public void setSign_in_address(String sign_in_address) {
		this.sign_in_address = sign_in_address;
	}

	public String getSign_out_address() {
		return sign_out_address;
	}

	public void setSign_out_address(String sign_out_address) {
		this.sign_out_address = sign_out_address;
	}

	public int getIs_overtime() {
		return is_overtime;
	}

	public void setIs_overtime(int is_overtime) {
		this.is_overtime = is_overtime;
	}

	public int getIs_outwork() {
		return is_outwork;
	}

	public void setIs_outwork(int is_outwork) {
		this.is_outwork = is_outwork;
	}

	public int getIs_business_trip() {
		return is_business_trip;
	}

	public void setIs_business_trip(int is_business_trip) {
		this.is_business_trip = is_business_trip;
	}

	public int getLeave_whole_day() {
		return leave_whole_day;
	}

	public void setLeave_whole_day(int leave_whole_day) {
		this.leave_whole_day = leave_whole_day;
	}

	public String getOvertime() {
		return overtime;
	}

	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}

	public String getLeave() {
		return leave;
	}

	public void setLeave(String leave) {
		this.leave = leave;
	}

	public String getOutwork() {
		return outwork;
	}

	public void setOutwork(String outwork) {
		this.outwork = outwork;
	}

	public String getBusiness_trip_start() {
		return business_trip_start;
	}

	public void setBusiness_trip_start(String business_trip_start) {
		this.business_trip_start = business_trip_start;
	}

	public String getBusiness_trip_end() {
		return business_trip_end;
	}

	public void setBusiness_trip_end(String business_trip_end) {
		this.business_trip_end = business_trip_end;
	}

	public String getApproval_id() {
		return approval_id;
	}

	public void setApproval_id(String approval_id) {
		this.approval_id = approval_id;
	}
}
