/*
 * Models one day's attendance state for a staff member and fills itself from an org.json
 * JSONObject. getCheckWorkattendance copies each known key into a field through its setter,
 * reading numbers with optInt or optLong and text with optString. It then builds the
 * attendance_addr and mac_addr lists from nested arrays, using the inner classes AttendanceAddress
 * and MacAddress. Those inner classes parse their own elements the same way and are bound to the
 * enclosing instance that creates them. The parse mutates and returns the receiver, so the same
 * object is both filled and handed back.
 */
package com.pririno.bean;

import java.util.ArrayList;

import org.json.JSONObject;

public class CheckWorkAttendance {

    /**
     * The is_ flags and the status fields are ints, not booleans, and their values are stored as
     * received without being interpreted anywhere in this class.
     */
    private int overtime_next_day;
    private int sign_in_type;
    private int sign_out_type;
    private String yesterday;
    /**
     * yesterday_refill_status is an int while refill_status is a String, each read with the
     * matching opt method, so the two are not interchangeable.
     */
    private int yesterday_refill_status;
    private int is_overtime;
    private int is_outwork;
    private int is_business_trip;
    private int leave_whole_day;
    private String business_trip_start;
    private String business_trip_end;
    private String outwork_start;
    private String outwork_end;
    private String approval_id;
    private String pm;
    private String am;
    private String should_sign_in;
    private String should_sign_out;
    /**
     * sign_in and sign_out are longs filled with optLong, so a missing key leaves 0; this class
     * does not fix their unit.
     */
    private long sign_in;
    private long sign_out;
    private String sign_in_address;
    private String sign_out_address;
    private String refill_status;
    private String overtime_star;
    private String overtime_end;
    private String leave_star;
    private String leave_end;
    /**
     * Both lists are replaced with new ArrayList instances on every parse and are never appended
     * to.
     */
    private ArrayList<AttendanceAddress> attendance_addr;
    private ArrayList<MacAddress> mac_addr;
    private String staff_id;
    /**
     * The time and location status fields are kept separately for sign-in and sign-out, and the
     * parse fills all four regardless of sign_in_type or sign_out_type.
     */
    private int sign_in_time_status;
    private int sign_out_time_status;
    private int sign_in_location_status;
    private int sign_out_location_status;
    private String group_name;
    private String rest_end;
    private String rest_start;
    private String group_id;
    private String name;
    private String company_id;
    private int effective_range;
    private int is_leave;
    private int out_range_sign;

    /**
     * Mutates this instance in place and returns it, so a caller can write new
     * CheckWorkAttendance().getCheckWorkattendance(json). Every listed field is overwritten on
     * each call. When a key is absent, int and long fields become 0 and string fields become the
     * empty string, rather than keeping an earlier value. For example,
     * {"is_leave":1,"attendance_addr":[],"mac_addr":[]} gives is_leave 1, sign_in 0, name "" and
     * two empty lists.
     */
    public CheckWorkAttendance getCheckWorkattendance(JSONObject object) {
        setOvertime_next_day(object.optInt("overtime_next_day"));
        setSign_in_type(object.optInt("sign_in_type"));
        setSign_out_type(object.optInt("sign_out_type"));
        setYesterday(object.optString("yesterday"));
        setYesterday_refill_status(object.optInt("yesterday_refill_status"));
        setIs_overtime(object.optInt("is_overtime"));
        setIs_outwork(object.optInt("is_outwork"));
        setIs_business_trip(object.optInt("is_business_trip"));
        setLeave_whole_day(object.optInt("leave_whole_day"));

        setBusiness_trip_start(object.optString("business_trip_start"));
        setBusiness_trip_end(object.optString("business_trip_end"));
        setOutwork_start(object.optString("outwork_start"));
        setOutwork_end(object.optString("outwork_end"));
        setPm(object.optString("pm"));
        setAm(object.optString("am"));
        setShould_sign_in(object.optString("should_sign_in"));
        setShould_sign_out(object.optString("should_sign_out"));
        setSign_in_time_status(object.optInt("sign_in_time_status"));
        setSign_out_time_status(object.optInt("sign_out_time_status"));
        setSign_in_location_status(object.optInt("sign_in_location_status"));
        setSign_out_location_status(object.optInt("sign_out_location_status"));
        setStaff_id(object.optString("staff_id"));
        setShould_sign_out(object.optString("should_sign_out"));
        setGroup_name(object.optString("group_name"));
        setRest_end(object.optString("rest_end"));
        setRest_start(object.optString("rest_start"));
        setGroup_id(object.optString("group_id"));
        setName(object.optString("name"));
        setCompany_id(object.optString("company_id"));
        setEffective_range(object.optInt("effective_range"));
        setIs_leave(object.optInt("is_leave"));
        setSign_in(object.optLong("sign_in"));
        setSign_out(object.optLong("sign_out"));
        setSign_in_address(object.optString("sign_in_address"));
        setSign_out_address(object.optString("sign_out_address"));
        setOut_range_sign(object.optInt("out_range_sign"));
        // The JSON key and the field name differ here: the key overtime_start feeds
        // setOvertime_star, and leave_start likewise feeds setLeave_star. Renaming either side
        // must keep these calls in step.
        setOvertime_star(object.optString("overtime_start"));
        setOvertime_end(object.optString("overtime_end"));
        setLeave_star(object.optString("leave_start"));
        setLeave_end(object.optString("leave_end"));
        setRefill_status(object.optString("refill_status"));
        setApproval_id(object.optString("approval_id"));

        // attendance_addr must be present as an array, because length() is called on whatever
        // optJSONArray returns, looked up again on each pass. An empty array yields an empty list.
        // Each element becomes a new inner AttendanceAddress bound to this instance, in the same
        // order as the JSON array.
        ArrayList<AttendanceAddress> attendanceAddresses = new ArrayList<>();
        for (int j = 0; j < object.optJSONArray("attendance_addr").length(); j++) {
            AttendanceAddress attendanceAddress = new AttendanceAddress();
            attendanceAddress.getAttendanceAddress(object.optJSONArray("attendance_addr").optJSONObject(j));
            attendanceAddresses.add(attendanceAddress);
        }
        setAttendance_addr(attendanceAddresses);

        // Same pattern for mac_addr: one MacAddress per array element, in order. The list is built
        // fresh, so entries from a previous parse are dropped.
        ArrayList<MacAddress> macAddresses = new ArrayList<>();
        for (int j = 0; j < object.optJSONArray("mac_addr").length(); j++) {
            MacAddress macAddress = new MacAddress();
            macAddress.getMacAddress(object.optJSONArray("mac_addr").optJSONObject(j));
            macAddresses.add(macAddress);
        }
        setMac_addr(macAddresses);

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

    public String getYesterday() {
        return yesterday;
    }

    public void setYesterday(String yesterday) {
        this.yesterday = yesterday;
    }

    public int getYesterday_refill_status() {
        return yesterday_refill_status;
    }

    public void setYesterday_refill_status(int yesterday_refill_status) {
        this.yesterday_refill_status = yesterday_refill_status;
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

    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

    public int getSign_out_time_status() {
        return sign_out_time_status;
    }

    public void setSign_out_time_status(int sign_out_time_status) {
        this.sign_out_time_status = sign_out_time_status;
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

    public int getSign_out_location_status() {
        return sign_out_location_status;
    }

    public void setSign_out_location_status(int sign_out_location_status) {
        this.sign_out_location_status = sign_out_location_status;
    }

    public String getRefill_status() {
        return refill_status;
    }

    public void setRefill_status(String refill_status) {
        this.refill_status = refill_status;
    }

    public String getOvertime_star() {
        return overtime_star;
    }

    public void setOvertime_star(String overtime_star) {
        this.overtime_star = overtime_star;
    }

    public String getOvertime_end() {
        return overtime_end;
    }

    public void setOvertime_end(String overtime_end) {
        this.overtime_end = overtime_end;
    }

    public String getLeave_star() {
        return leave_star;
    }

    public void setLeave_star(String leave_star) {
        this.leave_star = leave_star;
    }

    public String getLeave_end() {
        return leave_end;
    }

    public void setLeave_end(String leave_end) {
        this.leave_end = leave_end;
    }

    public String getSign_in_address() {
        return sign_in_address;
    }

    public int getOut_range_sign() {
        return out_range_sign;
    }

    public void setOut_range_sign(int out_range_sign) {
        this.out_range_sign = out_range_sign;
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

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    public String getAm() {
        return am;
    }

    public void setAm(String am) {
        this.am = am;
    }

    public String getShould_sign_in() {
        return should_sign_in;
    }

    public void setShould_sign_in(String should_sign_in) {
        this.should_sign_in = should_sign_in;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's state.
     */
    public ArrayList<MacAddress> getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(ArrayList<MacAddress> mac_addr) {
        this.mac_addr = mac_addr;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getShould_sign_out() {
        return should_sign_out;
    }

    public void setShould_sign_out(String should_sign_out) {
        this.should_sign_out = should_sign_out;
    }

    public ArrayList<AttendanceAddress> getAttendance_addr() {
        return attendance_addr;
    }

    public void setAttendance_addr(ArrayList<AttendanceAddress> attendance_addr) {
        this.attendance_addr = attendance_addr;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getRest_end() {
        return rest_end;
    }

    public void setRest_end(String rest_end) {
        this.rest_end = rest_end;
    }

    public String getRest_start() {
        return rest_start;
    }

    public void setRest_start(String rest_start) {
        this.rest_start = rest_start;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public int getEffective_range() {
        return effective_range;
    }

    public void setEffective_range(int effective_range) {
        this.effective_range = effective_range;
    }

    public int getIs_leave() {
        return is_leave;
    }

    public void setIs_leave(int is_leave) {
        this.is_leave = is_leave;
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

    /**
     * A non-static inner class, so creating one outside CheckWorkAttendance needs an enclosing
     * instance, as in outer.new AttendanceAddress(). Inside getCheckWorkattendance, the enclosing
     * instance is this.
     */
    public class AttendanceAddress {
        private double lon;
        private double lat;
        private String name;

        /**
         * Fills lon, lat and name from one array element and returns this. optDouble yields NaN
         * for a missing or non-numeric coordinate. For example, {"lon":121.5,"name":"Gate"} gives
         * lon 121.5, lat NaN and name "Gate", and any distance computed from a NaN coordinate is
         * NaN too.
         */
        public AttendanceAddress getAttendanceAddress(JSONObject object) {
            setLon(object.optDouble("lon"));
            setLat(object.optDouble("lat"));
            setName(object.optString("name"));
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
     * Also a non-static inner class; it holds one wifi entry from the mac_addr array.
     */
    public class MacAddress {
        private String wifi_address;
        private String wifi_name;

        /**
         * Reads the JSON key wifi_addr into the field wifi_address, so the key and the field name
         * differ. An absent key leaves the empty string from optString.
         */
        public MacAddress getMacAddress(JSONObject object) {
            setWifi_address(object.optString("wifi_addr"));
            setWifi_name(object.optString("wifi_name"));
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

        /**
         * Unlike the parse, which stores the empty string for a missing key, this setter accepts
         * any value, including null.
         */
        public void setWifi_address(String wifi_address) {
            this.wifi_address = wifi_address;
        }
    }
}
