/*
 * Holds one attendance record read from a server JSON object, with one field for each JSON key of
 * the same name. A caller creates it with the no-arg constructor and then calls getYesterdayData.
 * That method fills every field through the matching setter and returns the same instance, so new
 * YesterdayBean().getYesterdayData(obj) works as one expression. The remaining methods are plain
 * getters and setters with no checks or conversions.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class YesterdayBean {
    /**
     * Each field matches, by name, the JSON key that getYesterdayData reads into it. The keys are
     * string literals there, so renaming a field leaves the key it is read from unchanged.
     */
    private  String id ;
    private  String staff_id;
    private  String sign_date;
    private  String rest_start;
    private  String rest_end;
    /**
     * The status and flag ints keep the server's raw numbers. A key that is missing or not numeric
     * is read as 0, so a 0 here cannot tell an absent value from a sent 0.
     */
    private  int sign_in_time_status;
    private  int sign_out_time_status;
    private  int sign_in_location_status;
    private  int sign_out_location_status;
    /**
     * sign_in and sign_out are read with optLong, which also accepts numeric strings; an absent
     * key gives 0.
     */
    private long sign_in;
    private long sign_out;
    private String should_sign_in;
    private String should_sign_out;
    private String am;
    private String pm;
    private  int is_leave;
    private String sign_in_address;
    private String sign_out_address;
    private  int is_overtime;
    private  int is_outwork;
    private int  is_business_trip;
    private  int leave_whole_day;
    private int refill_status;
    /**
     * Strings stay null and numbers stay 0 until getYesterdayData runs, and any getter called
     * before that returns those defaults.
     */
    public YesterdayBean() {

    }

    /**
     * Writes every field and overwrites earlier values, so a second call on the same instance
     * replaces the whole record rather than merging into it. Missing string keys become the empty
     * string, not null, and missing numbers become 0. A null object argument fails with a
     * NullPointerException on the first optString.
     */
    public YesterdayBean getYesterdayData(JSONObject object){
        setId(object.optString("id"));
        setStaff_id(object.optString("staff_id"));
        setSign_date(object.optString("sign_date"));
        setRest_start(object.optString("rest_start"));
        setRest_end(object.optString("rest_end"));
        setSign_in_time_status(object.optInt("sign_in_time_status"));
        setSign_out_time_status(object.optInt("sign_out_time_status"));
        setSign_in_location_status(object.optInt("sign_in_location_status"));
        setSign_out_location_status(object.optInt("sign_out_location_status"));
        setSign_in(object.optLong("sign_in"));
        setSign_out(object.optLong("sign_out"));
        setShould_sign_in(object.optString("should_sign_in"));
        setShould_sign_out(object.optString("should_sign_out"));
        setAm(object.optString("am"));
        setPm(object.optString("pm"));
        setIs_leave(object.optInt("is_leave"));
        setSign_in_address(object.optString("sign_in_address"));
        setSign_out_address(object.optString("sign_out_address"));
        setIs_overtime(object.optInt("is_overtime"));
        setIs_outwork(object.optInt("is_outwork"));
        setIs_business_trip(object.optInt("is_business_trip"));
        setLeave_whole_day(object.optInt("leave_whole_day"));
        setRefill_status(object.optInt("refill_status"));
        // Returning this lets the call chain off the constructor, and the caller holds the same
        // object that was just filled.
        return this;
    }

    /**
     * The accessors below pass values through unchanged. Nothing keeps the fields consistent with
     * each other, or with the JSON, once a setter is called.
     */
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

    public int getRefill_status() {
        return refill_status;
    }

    public void setRefill_status(int refill_status) {
        this.refill_status = refill_status;
    }
}
