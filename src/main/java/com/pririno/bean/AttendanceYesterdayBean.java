/*
 * Holds one staff member's attendance record for the previous day, taken from a JSON object, along
 * with a list of allowed check-in places. getAttendanceBeanData copies each key into its field
 * through the matching setter, builds a list of AttendanceAddress entries from the attendance_addr
 * array, and returns the same instance. The org.json opt readers never throw on a missing key:
 * optInt and optLong give 0, optString gives an empty string, and optDouble gives NaN. Calling the
 * parse twice on one instance overwrites every parsed field and replaces the address list.
 * MacAddress reads a wifi entry the same way, but only through its own getMacAddress method.
 */
package com.pririno.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * There is only the implicit no-argument constructor, so every field holds its Java default (0 or
 * null) until getAttendanceBeanData or a setter runs.
 */
public class AttendanceYesterdayBean {
    //应签上班是否次日,0:否 1:是
    private int should_sign_in_next_day;
    //外勤类型,0:前往客户 1:其他备注
    private String outwork;
    /**
     * Copied as raw text from the sign_date key; nothing in this class parses it as a date.
     */
    private String sign_date;

    //应签下班是否次日
    private int should_sign_out_next_day;

    //请假是否是全天,0:否 1:是
    private int Leave_whole_day;

    //应签上班时间
    private String should_sign_in;

    //应签下班时间
    private String should_sign_out;

    //是否在指定范围外签到
    private int out_range_sign;

    //上班打卡方式:0(默认值),1:wifi,2:gps
    private int sign_in_type;
    //下班打卡方式:0(默认值),1:wifi,2:gps
    private int sign_out_type;
    /**
     * Rebuilt by each getAttendanceBeanData call. It is null before that call unless
     * setAttendance_addr was used, and it is an empty list when the JSON has no attendance_addr
     * array.
     */
    private ArrayList<AttendanceAddress> attendance_addr;

    /**
     * The ids are kept as strings exactly as optString returns them, so a numeric id in the JSON
     * arrives as its decimal text.
     */
    private String staff_id;
    private String company_id;

    //加班开始时间()
    private String overtime_start;

    /**
     * Raw text of the yesterday key; no date conversion happens here.
     */
    private String yesterday;

    //出差开始时间
    private String business_trip_start;

    /**
     * The bean's own name value, separate from the name held by each AttendanceAddress entry.
     */
    private String name;

    //休息结束时间
    private String rest_end_time;

    //签到地址
    private String sign_in_address;

    //是否外勤
    private int is_outwork;

    //是否出差
    private int is_business_trip;

    //签退地址状态0正常，1异常
    private int sign_out_location_status;

    //休息是否次日
    private int rest_end_next_day;

    //签到时间,时间戳
    private long sign_in;

    //是否加班
    private int is_overtime;

    //出差结束时间
    private String business_trip_end;

    //签退地址
    private String sign_out_address;

    //休息开始是否次日
    private int rest_start_next_day;

    //签退时间状态,0正常，1异常
    private int sign_out_time_status;

    //下班时间
    private String work_end_time;

    //工作结束是否次日
    private int work_end_next_day;

    //签退时间
    private long sign_out;

    //有效拍照范围
    private int effective_range;

    //签到时间状态,0正常，1异常
    private int sign_in_time_status;

    //推送
    private String push;

    //上班时间
    private String work_start_time;

    //是否请假
    private int is_leave;

    //班组id
    private String group_id;

    //外勤结束时间
    private String outwork_end;

    //休息开始时间
    private String rest_start_time;

    //外勤开始时间
    private String outwork_start;

    //签到地址状态0正常，1异常
    private int sign_in_location_status;

    // 补签状态 0:缺卡，1:待审批,2:已通过
    private int refill_status;

    //加班结束时间
    private String overtime_end;

    //请假签到单号
    private String approval_id;

    /**
     * Read from its own yesterday_refill_status key, independent of refill_status; no code here
     * relates the two.
     */
    private int yesterday_refill_status;

    /**
     * 获取昨天的签到签退信息
     *
     * @param jsonObject json格式
     * @return AttendanceYesterdayBean
     */
    public AttendanceYesterdayBean getAttendanceBeanData(JSONObject jsonObject) {
        // Every opt call falls back to a default instead of throwing, so a 0 cannot be told apart
        // from a missing key. For example, an absent should_sign_in_next_day reads as 0. optInt
        // also converts numeric strings, so {"should_sign_in_next_day":"1"} yields 1.
        setShould_sign_in_next_day(jsonObject.optInt("should_sign_in_next_day"));
        // optString returns an empty string for an absent key, so a String field set here is empty
        // rather than null after parsing.
        setOutwork(jsonObject.optString("outwork"));

        setSign_date(jsonObject.optString("sign_date"));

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
        // sign_in and sign_out are read with optLong into long fields. A millisecond timestamp
        // such as 1500000000000 is larger than the int limit of 2147483647, and a long holds it
        // without narrowing.
        setSign_in(jsonObject.optLong("sign_in"));
        setIs_overtime(jsonObject.optInt("is_overtime"));
        setBusiness_trip_end(jsonObject.optString("business_trip_end"));
        setSign_out_address(jsonObject.optString("sign_out_address"));
        setRest_start_next_day(jsonObject.optInt("rest_start_next_day"));
        setSign_out_time_status(jsonObject.optInt("sign_out_time_status"));
        setWork_end_time(jsonObject.optString("work_end_time"));
        setWork_end_next_day(jsonObject.optInt("work_end_next_day"));
        setSign_out(jsonObject.optLong("sign_out"));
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
        // The key is looked up as "Leave_whole_day" with a capital L. JSONObject keys are case
        // sensitive, so a payload that uses leave_whole_day leaves this field at 0.
        setLeave_whole_day(jsonObject.optInt("Leave_whole_day"));
        // A fresh list is created on every call, so addresses from an earlier parse are dropped
        // rather than appended to.
        ArrayList<AttendanceAddress> data = new ArrayList<AttendanceAddress>();
        // optJSONArray gives null when the key is missing or holds something other than an array.
        JSONArray jsonarray = jsonObject.optJSONArray("attendance_addr");

        // The null test in the loop condition turns a missing array into an empty list instead of
        // a NullPointerException. With an array of three objects, the loop runs for i = 0, 1 and 2
        // and adds three entries in array order.
        for (int i = 0; jsonarray != null && i < jsonarray.length(); i++) {

            // AttendanceAddress is a non-static inner class, so this expression binds the new
            // object to the current bean. Code outside an instance would need bean.new
            // AttendanceAddress().
            AttendanceAddress attendanceAddress = new AttendanceAddress();
            // The return value is not needed because getAttendanceAddress fills and returns the
            // same object that is added on the next line.
            attendanceAddress.getAttendanceAddress(jsonarray.optJSONObject(i));
            data.add(attendanceAddress);
        }
        setAttendance_addr(data);
        return this;
    }

    public int getShould_sign_in_next_day() {
        return should_sign_in_next_day;
    }

    public void setShould_sign_in_next_day(int should_sign_in_next_day) {
        this.should_sign_in_next_day = should_sign_in_next_day;
    }

    public String getOutwork() {
        return outwork;
    }

    public void setOutwork(String outwork) {
        this.outwork = outwork;
    }

    public String getSign_date() {
        return sign_date;
    }

    public void setSign_date(String sign_date) {
        this.sign_date = sign_date;
    }

    public int getShould_sign_out_next_day() {
        return should_sign_out_next_day;
    }

    public void setShould_sign_out_next_day(int should_sign_out_next_day) {
        this.should_sign_out_next_day = should_sign_out_next_day;
    }


    /**
     * The backing field alone starts with a capital L. The setter below assigns it without this.
     * because the parameter name differs only in case.
     */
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

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen through this bean.
     */
    public ArrayList<AttendanceAddress> getAttendance_addr() {
        return attendance_addr;
    }

    public void setAttendance_addr(ArrayList<AttendanceAddress> attendance_addr) {
        this.attendance_addr = attendance_addr;
    }

    /**
     * One allowed check-in location with longitude, latitude and a label. As an inner class, each
     * instance keeps a reference to the AttendanceYesterdayBean that created it.
     */
    public class AttendanceAddress {
        private double lon;

        private String name;

        private double lat;

        /**
         * 获取集合内的attendance_addr各项值
         *
         * @param jsonObject json格式
         * @return AttendanceAddress
         */

        public AttendanceAddress getAttendanceAddress(JSONObject jsonObject) {

            // optDouble returns NaN, not 0, when lon or lat is absent or not numeric. Any distance
            // or comparison computed from such a coordinate is then NaN or false.
            setLon(jsonObject.optDouble("lon"));
            setLat(jsonObject.optDouble("lat"));
            // The label comes from this entry's own name key, not from the enclosing bean's name.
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
     * Describes one wifi access point by address and name. getAttendanceBeanData never creates it,
     * so it is filled only through getMacAddress or its setters.
     */
    public class MacAddress {
        private String wifi_address;

        private String wifi_name;

        /**
         * 获取集合内的wifi各项值
         *
         * @param jsonObject json格式
         * @return MacAddress
         */
        public MacAddress getMacAddress(JSONObject jsonObject) {

            // The JSON key is wifi_addr while the field is wifi_address, so a rename on either
            // side must keep this mapping in step.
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

        /**
         * Holds an empty string, not null, after getMacAddress runs on an object that lacks
         * wifi_addr.
         */
        public String getWifi_address() {
            return wifi_address;
        }

        public void setWifi_address(String wifi_address) {
            this.wifi_address = wifi_address;
        }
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
     * The value is 0 both when no sign-in was recorded in the JSON and when the key was absent.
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

    /**
     * Like sign_in, this is 0 when the sign_out key is absent.
     */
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

    /**
     * The value is 0 when the JSON omits yesterday_refill_status, the same as an explicit 0.
     */
    public int getYesterday_refill_status() {
        return yesterday_refill_status;
    }

    public void setYesterday_refill_status(int yesterday_refill_status) {
        this.yesterday_refill_status = yesterday_refill_status;
    }
}
