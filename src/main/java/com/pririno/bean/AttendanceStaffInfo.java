/*
 * Parses one staff member's attendance summary from a JSON object into a mutable holder.
 * getAttendanceStaffInfoData copies the scalar keys through setters, then rebuilds the location
 * list and the Wi-Fi list from the attendance_addr and mac_addr arrays using the nested
 * AttendanceAddress and MacAddress classes. Parsing changes and returns the same instance, and
 * every absent key resets its field to the org.json default rather than keeping an earlier value.
 */
package com.pririno.bean;

import java.util.ArrayList;

import org.json.JSONObject;

public class AttendanceStaffInfo {
    private String name;
    /**
     * The parser fills PM and AM from the keys pm and am. The lowercase pm and am fields below are
     * separate and only change through setPm and setAm.
     */
    private String PM;
    private String AM;
    private ArrayList<AttendanceAddress> attendanceAddresses;
    private ArrayList<MacAddress> macAddresses;
    private int need_sign;
    private String company_id;
    private String staff_id;
    private int sign_in_status;
    private int sign_out_status;
    private long sign_in;
    private long sign_out;
    /**
     * A boxed Double filled from optDouble, so a missing key stores NaN, not null.
     * getEffective_range returns null only before the first parse.
     */
    private Double effective_range;
    private String group_id;
    private String group_name;
    private int refill_status;
    private String am;
    private String pm;

    /**
     * Int keys such as need_sign and the two status keys default to 0, string keys to "", and
     * sign_in and sign_out to 0L when absent or non-numeric.
     */
    public AttendanceStaffInfo getAttendanceStaffInfoData(JSONObject jsonObject){

        setGroup_name(jsonObject.optString("group_name"));
        setGroup_id(jsonObject.optString("group_id"));
        setName(jsonObject.optString("name"));
        // The key pm goes into PM through setPM, so getPM returns the parsed value, not getPm. For
        // example, {"pm":"18:00"} gives getPM() "18:00", while getPm() stays null on a fresh
        // object.
        setPM(jsonObject.optString("pm"));
        setAM(jsonObject.optString("am"));
        setNeed_sign(jsonObject.optInt("need_sign"));
        setCompany_id(jsonObject.optString("company_id"));
        setStaff_id(jsonObject.optString("staff_id"));
        setEffective_range(jsonObject.optDouble("effective_range"));
        setSign_in_status(jsonObject.optInt("sign_in_status"));
        setSign_out_status(jsonObject.optInt("sign_out_status"));
        setSign_in(jsonObject.optLong("sign_in"));
        setSign_out(jsonObject.optLong("sign_out"));
        setRefill_status(jsonObject.optInt("refill_status"));

        // The list is always set, even when attendance_addr is absent or not an array, so it is
        // empty rather than null after parsing.
        ArrayList<AttendanceAddress> data = new ArrayList<>();
        if(jsonObject.optJSONArray("attendance_addr")!=null)
        {

        for(int i=0;i<jsonObject.optJSONArray("attendance_addr").length();i++){
            // AttendanceAddress is an inner class bound to this AttendanceStaffInfo. MacAddress
            // below is static and needs no enclosing instance.
            AttendanceAddress attendanceAddress = new AttendanceAddress();
            attendanceAddress.getATTendanceAddressData(jsonObject.optJSONArray("attendance_addr").optJSONObject(i));
            data.add(attendanceAddress);
        }

         }
            setAttendanceAddresses(data);
            ArrayList<MacAddress> macAd = new ArrayList<>();
        if(jsonObject.optJSONArray("mac_addr")!=null)
        {

            for(int i=0;i<jsonObject.optJSONArray("mac_addr").length();i++){
                MacAddress macAddress = new MacAddress();
                // Each entry's wifi_addr key lands in its wifi_address field.
                macAddress.getMacAddressData(jsonObject.optJSONArray("mac_addr").optJSONObject(i));
                macAd.add(macAddress);
            }

        }

        setMacAddresses(macAd);
            return this;
    }

    public int getRefill_status() {
        return refill_status;
    }

    public void setRefill_status(int refill_status) {
        this.refill_status = refill_status;
    }

    public long getSign_out() {
        return sign_out;
    }

    public void setSign_out(long sign_out) {
        this.sign_out = sign_out;
    }

    public long getSign_in() {
        return sign_in;
    }

    public void setSign_in(long sign_in) {
        this.sign_in = sign_in;
    }

    public String getGroup_name() {
        return group_name;
    }

    public Double getEffective_range() {
        return effective_range;
    }

    public void setEffective_range(Double effective_range) {
        this.effective_range = effective_range;
    }

    public int getSign_in_status() {
        return sign_in_status;
    }

    public void setSign_in_status(int sign_in_status) {
        this.sign_in_status = sign_in_status;
    }

    public int getSign_out_status() {
        return sign_out_status;
    }

    public void setSign_out_status(int sign_out_status) {
        this.sign_out_status = sign_out_status;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    /**
     * Returns the holder's own list rather than a copy, so edits by the caller change this
     * object's state.
     */
    public ArrayList<AttendanceAddress> getAttendanceAddresses() {
        return attendanceAddresses;
    }

    public void setAttendanceAddresses(ArrayList<AttendanceAddress> attendanceAddresses) {
        this.attendanceAddresses = attendanceAddresses;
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

    public String getPM() {
        return PM;
    }

    public void setPM(String PM) {
        this.PM = PM;
    }

    public String getAM() {
        return AM;
    }

    public void setAM(String AM) {
        this.AM = AM;
    }

    public ArrayList<MacAddress> getMacAddresses() {
        return macAddresses;
    }

    public void setMacAddresses(ArrayList<MacAddress> macAddresses) {
        this.macAddresses = macAddresses;
    }

    public int getNeed_sign() {
        return need_sign;
    }

    public void setNeed_sign(int need_sign) {
        this.need_sign = need_sign;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }
    /**
     * Holds one named coordinate. Its getters and setters use Double while the fields are
     * primitive double.
     */
    public class AttendanceAddress{

        private String name;
        private double lon;
        private double lat;

        /**
         * lon and lat are filled from optDouble, so an absent coordinate is NaN. The Double
         * getters box the stored primitive and never return null.
         */
        public AttendanceAddress getATTendanceAddressData(JSONObject jsonObject){
            setLon(jsonObject.optDouble("lon"));
            setLat(jsonObject.optDouble("lat"));
            setName(jsonObject.optString("name"));
            return this;
        }

        public Double getLon() {
            return lon;
        }

        public void setLon(Double lon) {
            this.lon = lon;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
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
     * Static nested, so other code can write new AttendanceStaffInfo.MacAddress() without an
     * enclosing object. It is a distinct type from AttendanceBean.MacAddress, and the two cannot
     * be assigned to each other.
     */
    public  static  class MacAddress{

        private String wifi_name;
        private String wifi_address;

        /**
         * Reads wifi_name first and then wifi_addr into wifi_address. Either missing key gives "",
         * and the order has no effect on the result.
         */
        public MacAddress getMacAddressData( JSONObject jsonObject){
            setWifi_name(jsonObject.optString("wifi_name"));
            setWifi_address(jsonObject.optString("wifi_addr"));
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
