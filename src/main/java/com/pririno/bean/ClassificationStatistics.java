/*
 * Holds one set of attendance statistics read from an org.json JSONObject. A caller creates an
 * instance and calls getData, which copies each key through its setter and returns the same
 * instance. The getters then return the stored values unchanged. Four camelCase fields are filled
 * from snake_case keys, and the other fields use their own names as keys. Nothing is converted or
 * checked beyond the defaults that the opt methods give for missing keys.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class ClassificationStatistics {
    /**
     * Integer codes hold the raw JSON numbers. optInt leaves 0 for an absent key, so 0 and a
     * missing key look the same.
     */
    private int original_sign_in_time_status;
    private int original_sign_out_time_status;
    /**
     * The next_day values are stored as plain ints; nothing here limits them to 0 or 1.
     */
    private int outwork_start_next_day;
    private int outwork_end_next_day;
    private int leave_start_next_day;
    private int leave_end_next_day;
    /**
     * These two date fields come from the overtime_start_date and overtime_end_date keys. They are
     * separate from overtimeStart and overtimeEnd, which come from overtime_start and
     * overtime_end, so both pairs must be kept when editing the parser.
     */
    private String overtime_start_date;
    private String overtime_end_date;
    /**
     * Filled from the JSON key sign_date.
     */
    private String signDate;
    private String overtimeDate;
    private String overtimeEnd;
    private String overtimeStart;
    private String leave_date;
    private String leave_start;
    private String leave_end;
    /**
     * Raw leave_type code; nothing here maps it to a kind of leave.
     */
    private int leave_type;
    private String outwork_date;
    private String outwork_start;
    private String outwork_end;

    private String business_trip_date;
    private String business_trip_start;
    private String business_trip_end;
    private int business_overtime;

    private long sign_in;
    private long sign_out;
    /**
     * Expected sign-in and sign-out are kept as strings; nothing here parses them as times.
     */
    private String should_sign_in;
    private String should_sign_out;
    private int sign_in_time_status;
    private int sign_in_location_status;
    private int sign_out_time_status;
    private int sign_out_location_status;

    /**
     * Sets every field from the object and returns this instance, so new
     * ClassificationStatistics().getData(json) works in one expression. The setters do not depend
     * on each other, which is why setting leave_end before leave_start has no effect on the
     * result. An absent key overwrites any earlier value with 0 for int fields or an empty string
     * for String fields.
     */
    public ClassificationStatistics getData(JSONObject json)
    {
       setOriginal_sign_in_time_status(json.optInt("original_sign_in_time_status"));
       setOriginal_sign_out_time_status(json.optInt("original_sign_out_time_status"));
       setOutwork_start_next_day(json.optInt("outwork_start_next_day"));
       setOutwork_end_next_day(json.optInt("outwork_end_next_day"));
       setLeave_start_next_day(json.optInt("leave_start_next_day"));
       setLeave_end_next_day(json.optInt("leave_end_next_day"));
       setOvertime_start_date(json.optString("overtime_start_date"));
       setOvertime_end_date(json.optString("overtime_end_date"));
       // Keys are snake_case while these four fields are camelCase: sign_date feeds signDate,
       // overtime_date feeds overtimeDate, and overtime_start and overtime_end feed overtimeStart
       // and overtimeEnd.
       setSignDate(json.optString("sign_date"));
       setOvertimeDate(json.optString("overtime_date"));
       setOvertimeStart(json.optString("overtime_start"));
       setOvertimeEnd(json.optString("overtime_end"));
       setLeave_date(json.optString("leave_date"));
       setLeave_end(json.optString("leave_end"));
       setLeave_start(json.optString("leave_start"));

       setLeave_type(json.optInt("leave_type"));
       setOutwork_date(json.optString("outwork_date"));
       setOutwork_start(json.optString("outwork_start"));
       setOutwork_end(json.optString("outwork_end"));

       setBusiness_trip_date(json.optString("business_trip_date"));
       setBusiness_trip_start(json.optString("business_trip_start"));
       setBusiness_trip_end(json.optString("business_trip_end"));
       // business_overtime is stored as the raw int from its key.
       setBusiness_overtime(json.optInt("business_overtime"));

       setSign_in(json.optInt("sign_in"));
       setSign_out(json.optInt("sign_out"));
       setShould_sign_in(json.optString("should_sign_in"));
       setShould_sign_out(json.optString("should_sign_out"));

       // The four status codes are stored as read, with no check that sign-in and sign-out agree.
       setSign_in_time_status(json.optInt("sign_in_time_status"));
       setSign_in_location_status(json.optInt("sign_in_location_status"));
       setSign_out_time_status(json.optInt("sign_out_time_status"));
       setSign_out_location_status(json.optInt("sign_out_location_status"));
       // Returning the same instance lets the caller keep using the object it just filled.
       return  this;
    }

    /**
     * Returns original_sign_in_time_status as parsed. It is a separate field from
     * sign_in_time_status, and getData never copies one into the other.
     */
    public int getOriginal_sign_in_time_status() {
        return original_sign_in_time_status;
    }

    public void setOriginal_sign_in_time_status(int original_sign_in_time_status) {
        this.original_sign_in_time_status = original_sign_in_time_status;
    }

    public int getOriginal_sign_out_time_status() {
        return original_sign_out_time_status;
    }

    public void setOriginal_sign_out_time_status(int original_sign_out_time_status) {
        this.original_sign_out_time_status = original_sign_out_time_status;
    }

    public int getOutwork_start_next_day() {
        return outwork_start_next_day;
    }

    public void setOutwork_start_next_day(int outwork_start_next_day) {
        this.outwork_start_next_day = outwork_start_next_day;
    }

    public int getOutwork_end_next_day() {
        return outwork_end_next_day;
    }

    public void setOutwork_end_next_day(int outwork_end_next_day) {
        this.outwork_end_next_day = outwork_end_next_day;
    }

    public int getLeave_start_next_day() {
        return leave_start_next_day;
    }

    public void setLeave_start_next_day(int leave_start_next_day) {
        this.leave_start_next_day = leave_start_next_day;
    }

    public int getLeave_end_next_day() {
        return leave_end_next_day;
    }

    public void setLeave_end_next_day(int leave_end_next_day) {
        this.leave_end_next_day = leave_end_next_day;
    }

    public String getOvertime_start_date() {
        return overtime_start_date;
    }

    public void setOvertime_start_date(String overtime_start_date) {
        this.overtime_start_date = overtime_start_date;
    }

    public String getOvertime_end_date() {
        return overtime_end_date;
    }

    public void setOvertime_end_date(String overtime_end_date) {
        this.overtime_end_date = overtime_end_date;
    }

    /**
     * Returns the text read from sign_date, which is empty when that key was absent.
     */
    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getOvertimeDate() {
        return overtimeDate;
    }

    public void setOvertimeDate(String overtimeDate) {
        this.overtimeDate = overtimeDate;
    }

    public String getOvertimeEnd() {
        return overtimeEnd;
    }

    public void setOvertimeEnd(String overtimeEnd) {
        this.overtimeEnd = overtimeEnd;
    }

    /**
     * Returns the value from the overtime_start key, not from overtime_start_date.
     */
    public String getOvertimeStart() {
        return overtimeStart;
    }

    public void setOvertimeStart(String overtimeStart) {
        this.overtimeStart = overtimeStart;
    }

    public String getLeave_date() {
        return leave_date;
    }

    public void setLeave_date(String leave_date) {
        this.leave_date = leave_date;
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

    /**
     * Returns the raw leave_type code, which is 0 when the key was absent.
     */
    public int getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(int leave_type) {
        this.leave_type = leave_type;
    }

    public String getOutwork_date() {
        return outwork_date;
    }

    public void setOutwork_date(String outwork_date) {
        this.outwork_date = outwork_date;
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

    public String getBusiness_trip_date() {
        return business_trip_date;
    }

    public void setBusiness_trip_date(String business_trip_date) {
        this.business_trip_date = business_trip_date;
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
     * Returns the raw business_overtime int, which is 0 when the key was absent.
     */
    public int getBusiness_overtime() {
        return business_overtime;
    }

    public void setBusiness_overtime(int business_overtime) {
        this.business_overtime = business_overtime;
    }

    /**
     * Returns the sign_in value that getData stored, or 0 when the key was absent.
     */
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

    public int getSign_in_time_status() {
        return sign_in_time_status;
    }

    public void setSign_in_time_status(int sign_in_time_status) {
        this.sign_in_time_status = sign_in_time_status;
    }

    public int getSign_in_location_status() {
        return sign_in_location_status;
    }

    public void setSign_in_location_status(int sign_in_location_status) {
        this.sign_in_location_status = sign_in_location_status;
    }

    public int getSign_out_time_status() {
        return sign_out_time_status;
    }

    public void setSign_out_time_status(int sign_out_time_status) {
        this.sign_out_time_status = sign_out_time_status;
    }

    /**
     * Returns the raw sign_out_location_status code, which is 0 when the key was absent.
     */
    public int getSign_out_location_status() {
        return sign_out_location_status;
    }

    public void setSign_out_location_status(int sign_out_location_status) {
        this.sign_out_location_status = sign_out_location_status;
    }
}
