/*
 * Holds one day of a staff member's attendance history, parsed from a JSON object by getdata.
 * getdata copies the keys into fields through the setters with org.json opt readers, so an absent
 * key becomes 0 or an empty string, and it returns the same instance. The calendar fields
 * isNormal, day, lunarMonth, lunarCalendar and isweek have no JSON key; they stay 0 until their
 * setters are called. Every field is a primitive or a String, so the whole object can go through
 * Java serialization as one unit.
 */
package com.pririno.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class Attendancehistory implements Serializable {

    private int isNormal;//是否正常
    /**
     * day, lunarMonth and lunarCalendar are plain ints with no range checks. Each holds whatever
     * its setter is given.
     */
    private int day;
    private int lunarMonth;
    private int lunarCalendar;
    private int isweek;//是否周末
    private String approval_id;
    private String sign_in_address;
    private String sign_out_address;
    /**
     * Leave, overtime, rest, outwork and business-trip bounds are stored as the raw strings the
     * server sends. The class does not compare or convert them.
     */
    private String leave_start;
    private String leave_end;
    private String overtime_start;
    private String overtime_end;
    private String am;
    private String pm;
    private int is_leave;
    /**
     * These are int, unlike the long fields of the yesterday bean. Values they can hold are
     * limited to the int range, up to 2147483647.
     */
    private int sign_in;
    private int sign_out;
    private String should_sign_in;
    private String should_sign_out;
    private String id;
    private String sign_date;
    private int sign_in_time_status;
    private int sign_out_time_status;
    private int sign_in_location_status;
    private int sign_out_location_status;

    private int is_overtime;//是否加班
    private int is_outwork;//是否外勤
    private int is_business_trip;//是否出差
    private String outwork_start;//外勤开始时间
    private String outwork_end;
    private String business_trip_start;//出差开始时间
    private String business_trip_end;

    //休息
    private String rest_start;
    private String rest_end;
    /**
     * Filled from the lower-case leave_whole_day key, whereas AttendanceYesterdayBean reads
     * Leave_whole_day.
     */
    private int leave_whole_day;

    //打卡类型
    private int sign_in_type;
    private int sign_out_type;
    /**
     * A flag from the overtime_next_day key. It reads 0 both when the server sends 0 and when the
     * key is absent.
     */
    private int overtime_next_day;

    /**
     * jsonObject must not be null, since every line calls a method on it. Each setter touches only
     * its own field, so the order of these calls does not change the result. Fields with no key
     * here keep their earlier values when the method is called again on the same instance.
     */
    public Attendancehistory getdata(JSONObject jsonObject) {
        // optInt converts a numeric string such as "2" to 2 and returns 0 for a missing or
        // non-numeric value.
        setSign_in_type(jsonObject.optInt("sign_in_type"));
        setSign_out_type(jsonObject.optInt("sign_out_type"));
        // optString yields an empty string for an absent key, so these String fields are never
        // null after getdata.
        setRest_start(jsonObject.optString("rest_start"));
        setRest_end(jsonObject.optString("rest_end"));
        setOutwork_start(jsonObject.optString("outwork_start"));
        setOutwork_end(jsonObject.optString("outwork_end"));
        setBusiness_trip_start(jsonObject.optString("business_trip_start"));
        setBusiness_trip_end(jsonObject.optString("business_trip_end"));
        setIs_overtime(jsonObject.optInt("is_overtime"));
        setIs_outwork(jsonObject.optInt("is_outwork"));
        setIs_business_trip(jsonObject.optInt("is_business_trip"));
        setId(jsonObject.optString("id"));
        setSign_date(jsonObject.optString("sign_date"));
        setSign_in_time_status(jsonObject.optInt("sign_in_time_status"));
        setSign_out_time_status(jsonObject.optInt("sign_out_time_status"));
        setSign_in_location_status(jsonObject.optInt("sign_in_location_status"));
        setSign_out_location_status(jsonObject.optInt("sign_out_location_status"));
        // optInt converts the JSON number to int. A value outside the int range therefore does not
        // keep its full size in this field.
        setSign_in(jsonObject.optInt("sign_in"));
        setSign_out(jsonObject.optInt("sign_out"));
        setShould_sign_in(jsonObject.optString("should_sign_in"));
        setShould_sign_out(jsonObject.optString("should_sign_out"));
        setAm(jsonObject.optString("am"));
        setPm(jsonObject.optString("pm"));
        setIs_leave(jsonObject.optInt("is_leave"));
        setSign_in_address(jsonObject.optString("sign_in_address"));
        setSign_out_address(jsonObject.optString("sign_out_address"));
        setLeave_end(jsonObject.optString("leave_end"));
        setLeave_start(jsonObject.optString("leave_start"));
        setOvertime_end(jsonObject.optString("overtime_end"));
        setOvertime_start(jsonObject.optString("overtime_start"));
        setApproval_id(jsonObject.optString("approval_id"));
        // This key is lower case, so a payload written for the yesterday bean's Leave_whole_day
        // key leaves this field at 0.
        setLeave_whole_day(jsonObject.optInt("leave_whole_day"));
        setOvertime_next_day(jsonObject.optInt("overtime_next_day"));
        // Returning this allows a call such as new Attendancehistory().getdata(obj) to produce a
        // filled object in one expression.
        return this;

    }

    public int getOvertime_next_day() {
        return overtime_next_day;
    }

    public void setOvertime_next_day(int overtime_next_day) {
        this.overtime_next_day = overtime_next_day;
    }


    public int getSign_in_type() {
        return sign_in_type;
    }

    public void setSign_in_type(int sign_in_type) {
        this.sign_in_type = sign_in_type;
    }

    public int getSign_out_type() {
        return sign_out_type;
    }

    public void setSign_out_type(int sign_out_type) {
        this.sign_out_type = sign_out_type;
    }

    public int getLeave_whole_day() {
        return leave_whole_day;
    }

    public void setLeave_whole_day(int leave_whole_day) {
        this.leave_whole_day = leave_whole_day;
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

    public String getOutwork_start() {
        return outwork_start;
    }

    public void setOutwork_start(String outwork_start) {
        this.outwork_start = outwork_start;
    }

    public String getOutwork_end() {
        return outwork_end;
    }

    public void setOutwork_end(String outwork_end) {
        this.outwork_end = outwork_end;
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

    /**
     * Returns 0 unless setIsweek was called, because getdata reads no key for it.
     */
    public int getIsweek() {
        return isweek;
    }

    public void setIsweek(int isweek) {
        this.isweek = isweek;
    }

    /**
     * Like isweek, this value is set only through setIsNormal and otherwise stays 0.
     */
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

    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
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

    public String getLeave_start() {
        return leave_start;
    }

    public void setLeave_start(String leave_start) {
        this.leave_start = leave_start;
    }

    public String getLeave_end() {
        return leave_end;
    }

    public void setLeave_end(String leave_end) {
        this.leave_end = leave_end;
    }

    public String getOvertime_start() {
        return overtime_start;
    }

    public void setOvertime_start(String overtime_start) {
        this.overtime_start = overtime_start;
    }

    public String getOvertime_end() {
        return overtime_end;
    }

    public void setOvertime_end(String overtime_end) {
        this.overtime_end = overtime_end;
    }

    public String getAm() {
        return am;
    }

    public void setAm(String am) {
        this.am = am;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public int getIs_leave() {
        return is_leave;
    }

    public void setIs_leave(int is_leave) {
        this.is_leave = is_leave;
    }

    /**
     * The value is 0 when the sign_in key is missing, the same as a recorded 0.
     */
    public int getSign_in() {
        return sign_in;
    }

    public void setSign_in(int sign_in) {
        this.sign_in = sign_in;
    }

    public int getSign_out() {
        return sign_out;
    }

    public void setSign_out(int sign_out) {
        this.sign_out = sign_out;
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

    /**
     * The id stays a string, so an id sent as a number arrives as its decimal text through
     * optString.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSign_date() {
        return sign_date;
    }

    public void setSign_date(String sign_date) {
        this.sign_date = sign_date;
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
}
