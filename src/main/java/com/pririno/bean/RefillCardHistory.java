/*
 * Builds one record of refill and audit fields from a JSON object: getData copies every listed key
 * into the matching field and returns the same instance, after which the getters read the values
 * back. Text keys become Strings; the refill type, the view level and the three per-stage audit
 * values become ints; applytime becomes a long. Unlike the apply beans, this type has three audit
 * stages and parses its own input rather than relying only on setters.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class RefillCardHistory {
    private String id;

    /**
     * Every setter runs on each call, so reusing an instance replaces all twenty fields, including
     * those missing from json. org.json optString gives an empty string, and optInt and optLong
     * give 0, for an absent key, so a missing field reads back as an empty string or 0. A null
     * json throws NullPointerException at the first call.
     */
    public RefillCardHistory getData(JSONObject json) {
        setId(json.optString("id"));
        setStaff_id(json.optString("staff_id"));
        setStaff_name(json.optString("staff_name"));
        setCompany_id(json.optString("company_id"));
        setAttendance_group(json.optString("attendance_group"));
        // Read as an int, so a non-numeric value in json also becomes 0 and cannot be told apart
        // from an explicit 0.
        setRefill_type(json.optInt("refill_type"));
        setRefill_date(json.optString("refill_date"));
        setRefill_time(json.optString("refill_time"));
        setRefill_reason(json.optString("refill_reason"));
        setAudit_view_level(json.optInt("audit_view_level"));
        setAudit_first(json.optInt("audit_first"));
        setAudit_first_staff(json.optString("audit_first_staff"));
        setAudit_first_name(json.optString("audit_first_name"));
        setAudit_second(json.optInt("audit_second"));
        setAudit_second_staff(json.optString("audit_second_staff"));
        setAudit_second_name(json.optString("audit_second_name"));
        setAudit_third(json.optInt("audit_third"));
        setAudit_third_staff(json.optString("audit_third_staff"));
        setAudit_third_name(json.optString("audit_third_name"));
        // optLong keeps the full 64-bit value, so a large number is not truncated as it would be
        // in an int.
        setApplytime(json.optLong("applytime"));
        return this;
    }

    /**
     * Declared after getData, which Java allows because methods can use fields declared later in
     * the class body.
     */
    private String staff_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String company_id;
    private String staff_name;
    private String attendance_group;
    private int refill_type;
    private String refill_date;
    private String refill_time;
    private String refill_reason;
    /**
     * Unlike in the apply beans, the view level is an int here, so its conversion from JSON
     * happens in getData rather than in callers.
     */
    private int audit_view_level;
    /**
     * Integer value for the first audit stage, kept alongside its staff and name strings; the same
     * trio repeats for the second and third stages.
     */
    private int audit_first;
    private String audit_first_staff;
    private String audit_first_name;
    private int audit_second;
    private String audit_second_staff;
    private String audit_second_name;
    private int audit_third;
    private String audit_third_staff;
    private String audit_third_name;
    /**
     * A long, so it can hold the full range that optLong returns.
     */
    private long applytime;

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getAttendance_group() {
        return attendance_group;
    }

    public void setAttendance_group(String attendance_group) {
        this.attendance_group = attendance_group;
    }

    public int getRefill_type() {
        return refill_type;
    }

    public void setRefill_type(int refill_type) {
        this.refill_type = refill_type;
    }

    public String getRefill_date() {
        return refill_date;
    }

    public void setRefill_date(String refill_date) {
        this.refill_date = refill_date;
    }

    public String getRefill_time() {
        return refill_time;
    }

    public void setRefill_time(String refill_time) {
        this.refill_time = refill_time;
    }

    public String getRefill_reason() {
        return refill_reason;
    }

    public void setRefill_reason(String refill_reason) {
        this.refill_reason = refill_reason;
    }

    public int getAudit_view_level() {
        return audit_view_level;
    }

    public void setAudit_view_level(int audit_view_level) {
        this.audit_view_level = audit_view_level;
    }

    public int getAudit_first() {
        return audit_first;
    }

    public void setAudit_first(int audit_first) {
        this.audit_first = audit_first;
    }

    public String getAudit_first_staff() {
        return audit_first_staff;
    }

    public void setAudit_first_staff(String audit_first_staff) {
        this.audit_first_staff = audit_first_staff;
    }

    public String getAudit_first_name() {
        return audit_first_name;
    }

    public void setAudit_first_name(String audit_first_name) {
        this.audit_first_name = audit_first_name;
    }

    public int getAudit_second() {
        return audit_second;
    }

    public void setAudit_second(int audit_second) {
        this.audit_second = audit_second;
    }

    public String getAudit_second_staff() {
        return audit_second_staff;
    }

    public void setAudit_second_staff(String audit_second_staff) {
        this.audit_second_staff = audit_second_staff;
    }

    public String getAudit_second_name() {
        return audit_second_name;
    }

    public void setAudit_second_name(String audit_second_name) {
        this.audit_second_name = audit_second_name;
    }

    public int getAudit_third() {
        return audit_third;
    }

    public void setAudit_third(int audit_third) {
        this.audit_third = audit_third;
    }

    public String getAudit_third_staff() {
        return audit_third_staff;
    }

    public void setAudit_third_staff(String audit_third_staff) {
        this.audit_third_staff = audit_third_staff;
    }

    public String getAudit_third_name() {
        return audit_third_name;
    }

    public void setAudit_third_name(String audit_third_name) {
        this.audit_third_name = audit_third_name;
    }

    public long getApplytime() {
        return applytime;
    }

    public void setApplytime(long applytime) {
        this.applytime = applytime;
    }


}
