/*
 * Turns one JSON object describing a staff member's attendance record into a mutable holder.
 * getAttendanceBeanData copies each known key into a field through its setter, then builds two
 * nested lists: location points from attendance_addr, using the inner AttendanceAddress class, and
 * Wi-Fi entries from mac_addr, using the inner MacAddress class. Parsing changes the same instance
 * it returns, so a caller can write new AttendanceBean().getAttendanceBeanData(json) with a
 * non-null jsonObject. Absent or ill-typed keys fall back to org.json defaults, so a zero or empty
 * value looks the same as a missing one.
 */
package com.pririno.bean;

import java.util.ArrayList;

import org.json.JSONObject;

public class AttendanceBean {

    /**
     * The flag and status ints are filled with optInt. An absent key or a non-numeric value reads
     * as 0, and a numeric string such as "1" becomes 1.
     */
    private int should_sign_in_next_day;
    private String sign_date;
    private String leave;
    private String outwork;
    private String overtime;
    private int should_sign_out_next_day;
    /**
     * Capitalised unlike its siblings, and getAttendanceBeanData never reads it. After parsing it
     * keeps its previous value, which is 0 on a fresh bean, unless setLeave_whole_day is called.
     */
    private int Leave_whole_day;
    private String should_sign_in;
    private String should_sign_out;
    private int out_range_sign;
    private String staff_id;
    private String company_id;
    private String overtime_start;
    private String yesterday;
    private String business_trip_start;
    private String name;
    private String rest_end_time;
    private String sign_in_address;
    private int is_outwork;
    private int is_business_trip;
    private int sign_out_location_status;
    private int rest_end_next_day;
    /**
     * Filled with optLong, so a missing key reads as 0. The number is stored without any scaling,
     * in whatever unit the JSON carries.
     */
    private long sign_in;
    private int is_overtime;
    private String business_trip_end;
    private String sign_out_address;
    private int rest_start_next_day;
    private int sign_out_time_status;
    private String work_end_time;
    private int work_end_next_day;
    private long sign_out;
    private int effective_range;
    private int sign_in_time_status;
    private String push;
    private String work_start_time;
    private int is_leave;
    private String group_id;
    private String outwork_end;
    private String rest_start_time;
    private String outwork_start;
    private int sign_in_location_status;
    private int refill_status;
    private String overtime_end;
    private String approval_id;
    private int yesterday_refill_status;
    private int sign_in_type;
    private int sign_out_type;
    /**
     * Both lists are replaced with fresh ArrayLists on every parse and are never null afterwards.
     * On a bean that has never been parsed they are still null.
     */
    private ArrayList<AttendanceAddress> attendance_addr;
    private ArrayList<MacAddress> mac_addr;

    /**
     * Every scalar key is read with an opt getter, and no setter call depends on another, so their
     * order does not matter. Each call overwrites its field even when the key is absent. Parsing a
     * second, partial JSON object into the same bean therefore resets the missing fields to 0 or
     * "" rather than keeping earlier values.
     */
    public AttendanceBean getAttendanceBeanData(JSONObject jsonObject){
        setShould_sign_in_next_day(jsonObject.optInt("should_sign_in_next_day"));
        // optString gives "" for a missing key and the text form of any non-string value, so a
        // JSON number 5 becomes "5".
        setSign_date(jsonObject.optString("sign_date"));
        setLeave(jsonObject.optString("leave"));
        setOutwork(jsonObject.optString("outwork"));
        setOvertime(jsonObject.optString("overtime"));
        setShould_sign_out_next_day(jsonObject.optInt("should_sign_out_next_day"));
        setShould_sign_in(jsonObject.optString("should_sign_in"));
        setShould_sign_out(jsonObject.optString("should_sign_out"));
        setOut_range_sign(jsonObject.optInt("out_range_sign"));
        setStaff_id(jsonObject.optString("staff_id"));
        setCompany_id(jsonObject.optString("company_id"));
        setOvertime_start(jsonObject.optString("overtime_start"));
        setYesterday(jsonObject.optString("yesterday"));
        setBusiness_trip_start(jsonObject.optString("business_trip_start"));
        setName(jsonObject.optString("name"));
        setRest_end_time(jsonObject.optString("rest_end_time"));
        setSign_in_address(jsonObject.optString("sign_in_address"));
        setIs_outwork(jsonObject.optInt("is_outwork"));
        setIs_business_trip(jsonObject.optInt("is_business_trip"));
        setSign_out_location_status(jsonObject.optInt("sign_out_location_status"));
        setRest_end_next_day(jsonObject.optInt("rest_end_next_day"));
        // sign_in and sign_out use optLong, so values beyond int range survive. A missing key or
        // non-numeric text gives 0.
        setSign_in(jsonObject.optLong("sign_in"));
        setIs_overtime(jsonObject.optInt("is_overtime"));
        setBusiness_trip_end(jsonObject.optString("business_trip_end"));
        setSign_out_address(jsonObject.optString("sign_out_address"));
        setRest_start_next_day(jsonObject.optInt("rest_start_next_day"));
        setSign_out_time_status(jsonObject.optInt("sign_out_time_status"));
        setWork_end_time(jsonObject.optString("work_end_time"));
        setWork_end_next_day(jsonObject.optInt("work_end_next_day"));
        setSign_out(jsonObject.optLong("sign_out"));
        // In this bean effective_range is an int read with optInt, so a fractional JSON value such
        // as 150.5 is stored as 150. AttendanceStaffInfo keeps the same key as a Double.
        setEffective_range(jsonObject.optInt("effective_range"));
        setSign_in_time_status(jsonObject.optInt("sign_in_time_status"));
        setPush(jsonObject.optString("push"));
        setWork_start_time(jsonObject.optString("work_start_time"));
        setIs_leave(jsonObject.optInt("is_leave"));
        setGroup_id(jsonObject.optString("group_id"));
        setOutwork_end(jsonObject.optString("outwork_end"));
        setRest_start_time(jsonObject.optString("rest_start_time"));
        setOutwork_start(jsonObject.optString("outwork_start"));
        setSign_in_location_status(jsonObject.optInt("sign_in_location_status"));
        setRefill_status(jsonObject.optInt("refill_status"));
        setOvertime_end(jsonObject.optString("overtime_end"));
        setApproval_id(jsonObject.optString("approval_id"));
        setYesterday_refill_status(jsonObject.optInt("yesterday_refill_status"));
        setSign_in_type(jsonObject.optInt("sign_in_type"));
        setSign_out_type(jsonObject.optInt("sign_out_type"));

        // The list is created before the null check, so a missing or non-array attendance_addr
        // still leaves an empty list on the bean rather than null.
        ArrayList<AttendanceAddress> data = new ArrayList<>();
        // optJSONArray returns null both when the key is absent and when its value is not an
        // array. For example, "attendance_addr": "none" yields null and the loop is skipped.
        if(jsonObject.optJSONArray("attendance_addr")!=null){
        for(int i=0;i<jsonObject.optJSONArray("attendance_addr").length();i++){
            // AttendanceAddress is a non-static inner class, so each instance is bound to this
            // bean. It can only be created inside an instance method like this one, or elsewhere
            // as bean.new AttendanceAddress().
            AttendanceAddress attendanceAddress = new AttendanceAddress();
            // The element is filled in place and the method's return value is ignored, because
            // getAttendanceAddress returns the same object that is then added.
            attendanceAddress.getAttendanceAddress(jsonObject.optJSONArray("attendance_addr").optJSONObject(i));
            data.add(attendanceAddress);
        }
        }
        // The list is built in a loop that walks the array from index 0 upward, so index 0 of the
        // JSON array is index 0 of the list.
        setAttendance_addr(data);
        // Same pattern as the address list: an absent or non-array mac_addr gives an empty list.
        ArrayList<MacAddress> macAd = new ArrayList<>();
        if(jsonObject.optJSONArray("mac_addr")!=null){
        for(int i=0;i<jsonObject.optJSONArray("mac_addr").length();i++){
            MacAddress macAddress = new MacAddress();
            // Each entry's wifi_addr key ends up in its wifi_address field (see getMacAddress).
            macAddress.getMacAddress(jsonObject.optJSONArray("mac_addr").optJSONObject(i));
            macAd.add(macAddress);
        }
        }
        setMac_addr(macAd);
        // Returning this lets the parse be chained directly after a constructor call.
        return this;

    }

    public int getShould_sign_in_next_day() {
        return should_sign_in_next_day;
    }

    public void setShould_sign_in_next_day(int should_sign_in_next_day) {
        this.should_sign_in_next_day = should_sign_in_next_day;
    }

    public String getSign_date() {
        return sign_date;
    }

    public void setSign_date(String sign_date) {
        this.sign_date = sign_date;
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

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public int getShould_sign_out_next_day() {
        return should_sign_out_next_day;
    }

    public void setShould_sign_out_next_day(int should_sign_out_next_day) {
        this.should_sign_out_next_day = should_sign_out_next_day;
    }

    public int getLeave_whole_day() {
        return Leave_whole_day;
    }

    public void setLeave_whole_day(int leave_whole_day) {
        Leave_whole_day = leave_whole_day;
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

    public int getOut_range_sign() {
        return out_range_sign;
    }

    public void setOut_range_sign(int out_range_sign) {
        this.out_range_sign = out_range_sign;
    }

    /**
     * Returns the bean's own list, not a copy, so changes made by the caller are seen by every
     * other holder of this bean.
     */
    public ArrayList<MacAddress> getMac_addr() {
        return mac_addr;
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

    public void setMac_addr(ArrayList<MacAddress> mac_addr) {
        this.mac_addr = mac_addr;
    }

    public ArrayList<AttendanceAddress> getAttendance_addr() {
        return attendance_addr;
    }

    public void setAttendance_addr(ArrayList<AttendanceAddress> attendance_addr) {
        this.attendance_addr = attendance_addr;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getOvertime_start() {
        return overtime_start;
    }

    public void setOvertime_start(String overtime_start) {
        this.overtime_start = overtime_start;
    }

    public String getYesterday() {
        return yesterday;
    }

    public void setYesterday(String yesterday) {
        this.yesterday = yesterday;
    }

    public String getBusiness_trip_start() {
        return business_trip_start;
    }

    public void setBusiness_trip_start(String business_trip_start) {
        this.business_trip_start = business_trip_start;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRest_end_time() {
        return rest_end_time;
    }

    public void setRest_end_time(String rest_end_time) {
        this.rest_end_time = rest_end_time;
    }

    public String getSign_in_address() {
        return sign_in_address;
    }

    public void setSign_in_address(String sign_in_address) {
        this.sign_in_address = sign_in_address;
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

    public int getSign_out_location_status() {
        return sign_out_location_status;
    }

    public void setSign_out_location_status(int sign_out_location_status) {
        this.sign_out_location_status = sign_out_location_status;
    }

    public int getRest_end_next_day() {
        return rest_end_next_day;
    }

    public void setRest_end_next_day(int rest_end_next_day) {
        this.rest_end_next_day = rest_end_next_day;
    }

    /**
     * Holds the raw sign_in number from the JSON, or 0 when the key was missing.
     */
    public long getSign_in() {
        return sign_in;
    }

    public void setSign_in(long sign_in) {
        this.sign_in = sign_in;
    }

    public int getIs_overtime() {
        return is_overtime;
    }

    public void setIs_overtime(int is_overtime) {
        this.is_overtime = is_overtime;
    }

    public String getBusiness_trip_end() {
        return business_trip_end;
    }

    public void setBusiness_trip_end(String business_trip_end) {
        this.business_trip_end = business_trip_end;
    }

    public String getSign_out_address() {
        return sign_out_address;
    }

    public void setSign_out_address(String sign_out_address) {
        this.sign_out_address = sign_out_address;
    }

    public int getRest_start_next_day() {
        return rest_start_next_day;
    }

    public void setRest_start_next_day(int rest_start_next_day) {
        this.rest_start_next_day = rest_start_next_day;
    }

    public int getSign_out_time_status() {
        return sign_out_time_status;
    }

    public void setSign_out_time_status(int sign_out_time_status) {
        this.sign_out_time_status = sign_out_time_status;
    }

    public String getWork_end_time() {
        return work_end_time;
    }

    public void setWork_end_time(String work_end_time) {
        this.work_end_time = work_end_time;
    }

    public int getWork_end_next_day() {
        return work_end_next_day;
    }

    public void setWork_end_next_day(int work_end_next_day) {
        this.work_end_next_day = work_end_next_day;
    }

    public long getSign_out() {
        return sign_out;
    }

    public void setSign_out(long sign_out) {
        this.sign_out = sign_out;
    }

    public int getEffective_range() {
        return effective_range;
    }

    public void setEffective_range(int effective_range) {
        this.effective_range = effective_range;
    }

    public int getSign_in_time_status() {
        return sign_in_time_status;
    }

    public void setSign_in_time_status(int sign_in_time_status) {
        this.sign_in_time_status = sign_in_time_status;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getWork_start_time() {
        return work_start_time;
    }

    public void setWork_start_time(String work_start_time) {
        this.work_start_time = work_start_time;
    }

    public int getIs_leave() {
        return is_leave;
    }

    public void setIs_leave(int is_leave) {
        this.is_leave = is_leave;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getOutwork_end() {
        return outwork_end;
    }

    public void setOutwork_end(String outwork_end) {
        this.outwork_end = outwork_end;
    }

    public String getRest_start_time() {
        return rest_start_time;
    }

    public void setRest_start_time(String rest_start_time) {
        this.rest_start_time = rest_start_time;
    }

    public String getOutwork_start() {
        return outwork_start;
    }

    public void setOutwork_start(String outwork_start) {
        this.outwork_start = outwork_start;
    }

    public int getSign_in_location_status() {
        return sign_in_location_status;
    }

    public void setSign_in_location_status(int sign_in_location_status) {
        this.sign_in_location_status = sign_in_location_status;
    }

    public int getRefill_status() {
        return refill_status;
    }

    public void setRefill_status(int refill_status) {
        this.refill_status = refill_status;
    }

    public String getOvertime_end() {
        return overtime_end;
    }

    public void setOvertime_end(String overtime_end) {
        this.overtime_end = overtime_end;
    }

    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

    public int getYesterday_refill_status() {
        return yesterday_refill_status;
    }

    public void setYesterday_refill_status(int yesterday_refill_status) {
        this.yesterday_refill_status = yesterday_refill_status;
    }

    /**
     * Holds one named coordinate from the attendance_addr array. Because the class is non-static,
     * every instance keeps a reference to the AttendanceBean that created it.
     */
    public class AttendanceAddress{

        private String name;
        private double lon;
        private double lat;

        /**
         * A missing lon or lat becomes NaN through optDouble, not 0, so a test like lat == 0 will
         * not detect an absent coordinate and Double.isNaN is needed. A missing name falls back to
         * "".
         */
        public AttendanceAddress getAttendanceAddress(JSONObject jsonObject){
            setLon(jsonObject.optDouble("lon"));
            setLat(jsonObject.optDouble("lat"));
            setName(jsonObject.optString("name"));
            return this;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds one Wi-Fi entry from the mac_addr array. It is also a non-static inner class, so it
     * needs an enclosing AttendanceBean to be created.
     */
    public class  MacAddress{
        private String wifi_name;
        private String wifi_address;

        /**
         * Reads the JSON key wifi_addr into the field wifi_address. The key and the field name
         * differ, so renaming either side must keep this mapping. Missing keys give "".
         */
        public MacAddress getMacAddress(JSONObject jsonObject){
            setWifi_address(jsonObject.optString("wifi_addr"));
            setWifi_name(jsonObject.optString("wifi_name"));
            return this;
        }

        public String getWifi_name() {
            return wifi_name;
        }

        public void setWifi_name(String wifi_name) {
            this.wifi_name = wifi_name;
        }

        public String getWifi_address() {
            return wifi_address;
        }

        public void setWifi_address(String wifi_address) {
            this.wifi_address = wifi_address;
        }
    }

}
