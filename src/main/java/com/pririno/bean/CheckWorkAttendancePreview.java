/*
 * Holds one attendance-preview record read from an org.json JSONObject, together with a list of
 * attendance locations. A caller creates an instance and calls getCheckWorkattendance with the
 * object. That method copies each top-level key through its setter, then builds one
 * AttendanceAddress per element of the attendance_addr array, and each address fills itself the
 * same way. Both parse methods return the instance they filled, so creating and parsing can be
 * chained in one expression. Values are stored as read, with no conversion or validation, and the
 * getters return them unchanged.
 */
package com.pririno.bean;

import java.util.ArrayList;

import org.json.JSONObject;

public class CheckWorkAttendancePreview {

   /**
    * Integer flags and statuses hold the raw numbers from the JSON. optInt leaves 0 when a key is
    * absent, so a stored 0 cannot be told apart from a missing key.
    */
   private int sign_in_type;
   private int sign_out_type;
   /**
    * Each String field that the parser sets is filled with optString, which returns an empty
    * string for a missing key, so these fields are never null after getCheckWorkattendance.
    */
   private String yesterday;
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
   private int sign_out_time_status;
   private int sign_in_time_status;
   private int sign_in_location_status;
   private int sign_out_location_status;
   private String refill_status;
   /**
    * Filled from the JSON key overtime_start, not overtime_star; only the field and accessor names
    * drop the final t.
    */
   private String overtime_star;
   private String overtime_end;
   /**
    * Filled from the JSON key leave_start, although the field is spelled leave_star.
    */
   private String leave_star;
   private String leave_end;
    private String sign_in_address;
    private String sign_out_address;
    private int  out_range_sign;
    private String pm;
    private String am;
    private String should_sign_in;
    private String staff_id;
    private String should_sign_out;
    private String group_name;
    private String rest_end;
    private String rest_start;
    private String group_id;
    private String name;
    private String company_id;
    private int effective_range;
    private int is_leave;
    /**
     * Sign-in and sign-out are read with optLong, so they keep 64-bit values and become 0 when the
     * key is absent.
     */
    private long sign_in;
    private long sign_out;
    /**
     * mac_addr is the only field that getCheckWorkattendance never assigns; it stays null until
     * setMac_addr is called.
     */
    private String mac_addr;


        /**
         * Overwrites every field except mac_addr from the given object and returns this instance.
         * The scalar setters do not depend on each other, so their order has no effect on the
         * result. The address list is built last and replaces the old list as a whole, so a second
         * call keeps only the second object's addresses.
         */
        public CheckWorkAttendancePreview  getCheckWorkattendance (JSONObject object)
        {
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
            // These keys end in _start while the setters end in _star; renaming one side without
            // the other leaves the field as an empty string.
            setOvertime_star(object.optString("overtime_start"));
            setOvertime_end(object.optString("overtime_end"));
            setLeave_star(object.optString("leave_start"));
            setLeave_end(object.optString("leave_end"));
            setRefill_status(object.optString("refill_status"));
            setApproval_id(object.optString("approval_id"));
            // A fresh list is built on every call and installed through setAttendance_addr, so no
            // earlier entries carry over.
            ArrayList<AttendanceAddress>   datas=new ArrayList<>();
            // The attendance_addr array must be present, because optJSONArray returns null for a
            // missing or non-array key and length() is called on its result. The array is looked
            // up again on every pass: with three entries the bound check runs four times and the
            // element lookup three times.
            for (int i = 0; i < object.optJSONArray("attendance_addr").length(); i++)
            {
                // AttendanceAddress is an inner class, so each element is created through this
                // outer instance and keeps a reference to it.
                AttendanceAddress attendanceaddress=new AttendanceAddress ();
                // optJSONObject(i) returns null for an element that is not an object, and
                // getAttendanceAddress reads from its argument directly, so each array element
                // must be a JSON object.
                attendanceaddress.getAttendanceAddress(object.optJSONArray("attendance_addr").optJSONObject(i));
                datas.add(attendanceaddress);
            }
            setAttendance_addr(datas);
            // Returning this allows new CheckWorkAttendancePreview().getCheckWorkattendance(json)
            // in a single expression.
            return this;
        }

        /**
         * Returns the raw sign_in_type code; this class gives no meaning to its values.
         */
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
     * Returns the text read from the yesterday key, which is empty when that key was absent.
     */
    public String getYesterday()
{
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

    /**
     * Returns the value read from the overtime_start key.
     */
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

    /**
     * Returns the value read from the leave_start key.
     */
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

    /**
     * Returns the raw int from out_range_sign; it is 0 when the key was absent.
     */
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

    /**
     * Returns the value read by optLong from sign_in, or 0 when the key was absent.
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

    /**
     * Returns null unless setMac_addr has been called, because parsing never sets this field.
     */
    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it affect this object. It is null
     * until a parse or setAttendance_addr runs.
     */
    public ArrayList<AttendanceAddress> getAttendance_addr() {
        return attendance_addr;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show through
     * getAttendance_addr.
     */
    public void setAttendance_addr(ArrayList<AttendanceAddress> attendance_addr) {
        this.attendance_addr = attendance_addr;
    }

    private ArrayList<AttendanceAddress> attendance_addr;

    /**
     * One location entry from the attendance_addr array, holding a longitude, a latitude and a
     * name, filled by getAttendanceAddress.
     */
    public class AttendanceAddress
    {
        private double lon;
        private double lat;
        private String name;
       /**
        * Copies lon, lat and name from the object and returns this. optDouble yields NaN for a
        * missing or non-numeric coordinate, so an absent lon or lat reads back as NaN rather than
        * 0.
        */
       public AttendanceAddress  getAttendanceAddress(JSONObject object)
       {
                   setLon(object.optDouble("lon"));
                   setLat(object.optDouble("lat"));
                   setName(object.optString("name"));
           return this;
       }

        /**
         * Returns the longitude as parsed, which is NaN if the lon key was absent.
         */
        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        /**
         * Returns the latitude as parsed, which is NaN if the lat key was absent.
         */
        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        /**
         * Returns the location name, which is an empty string if the name key was absent.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
