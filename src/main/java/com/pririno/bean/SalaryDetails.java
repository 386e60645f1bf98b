/*
 * Holds one record of salary completion figures, parsed from a JSON object by getSalaryDetails.
 * Each item comes as a time value and a salary value, kept as strings exactly as received, while
 * leave_type and missing_card are read as integers. The class has no other logic; callers read the
 * values through the getters.
 */
package com.pririno.bean;

import org.json.JSONObject;

// 各项工资完成信息
public class SalaryDetails {
    /**
     * Overtime, business trip, late arrival, early departure, leave and absenteeism all follow the
     * same time/salary string pattern. None of them are converted to numbers here, so any
     * arithmetic must parse them first.
     */
    private String overtime_time;
    private String overtime_salary;
    private String business_trip_time;
    private String business_trip_salary;
    private String late_time;
    private String late_salary;
    private String early_time;
    private String early_salary;
    private String leave_time;
    private String leave_salary;
    /**
     * Integer code read with optInt, so an absent or non-numeric value becomes 0.
     */
    private int leave_type;
    private String absenteeism_time;
    private String absenteeism_salary;
    private int missing_card; //缺卡次数
    /**
     * Stored as a string, unlike the int count above it, and passed through without parsing.
     */
    private String missing_card_salary;
    private String date;

    /**
     * Overwrites all sixteen fields from mJson and returns this, so a reused instance keeps
     * nothing from a previous record. Absent string keys come back as empty strings and absent
     * integer keys as 0, so a missing count cannot be told apart from a reported zero. mJson must
     * not be null.
     */
    public SalaryDetails getSalaryDetails(JSONObject mJson) {
        setOvertime_time(mJson.optString("overtime_time"));
        setOvertime_salary(mJson.optString("overtime_salary"));
        setBusiness_trip_time(mJson.optString("business_trip_time"));
        setBusiness_trip_salary(mJson.optString("business_trip_salary"));
        setLate_time(mJson.optString("late_time"));
        setLate_salary(mJson.optString("late_salary"));
        setEarly_time(mJson.optString("early_time"));
        setEarly_salary(mJson.optString("early_salary"));
        setLeave_time(mJson.optString("leave_time"));
        setLeave_salary(mJson.optString("leave_salary"));
        // optInt also accepts numeric strings, so "2" gives 2.
        setLeave_type(mJson.optInt("leave_type"));
        setAbsenteeism_time(mJson.optString("absenteeism_time"));
        setAbsenteeism_salary(mJson.optString("absenteeism_salary"));
        // An absent count reads as 0.
        setMissing_card(mJson.optInt("missing_card"));
        setMissing_card_salary(mJson.optString("missing_card_salary"));
        // The date is kept as the raw string, and its format is not checked.
        setDate(mJson.optString("date"));

        return this;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOvertime_time() {
        return overtime_time;
    }

    public void setOvertime_time(String overtime_time) {
        this.overtime_time = overtime_time;
    }

    public String getOvertime_salary() {
        return overtime_salary;
    }

    public void setOvertime_salary(String overtime_salary) {
        this.overtime_salary = overtime_salary;
    }

    public String getBusiness_trip_time() {
        return business_trip_time;
    }

    public void setBusiness_trip_time(String business_trip_time) {
        this.business_trip_time = business_trip_time;
    }

    public String getBusiness_trip_salary() {
        return business_trip_salary;
    }

    public void setBusiness_trip_salary(String business_trip_salary) {
        this.business_trip_salary = business_trip_salary;
    }

    public String getLate_time() {
        return late_time;
    }

    public void setLate_time(String late_time) {
        this.late_time = late_time;
    }

    public String getLate_salary() {
        return late_salary;
    }

    public void setLate_salary(String late_salary) {
        this.late_salary = late_salary;
    }

    public String getEarly_time() {
        return early_time;
    }

    public void setEarly_time(String early_time) {
        this.early_time = early_time;
    }

    public String getEarly_salary() {
        return early_salary;
    }

    public void setEarly_salary(String early_salary) {
        this.early_salary = early_salary;
    }

    public String getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(String leave_time) {
        this.leave_time = leave_time;
    }

    public String getLeave_salary() {
        return leave_salary;
    }

    public void setLeave_salary(String leave_salary) {
        this.leave_salary = leave_salary;
    }

    public int getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(int leave_type) {
        this.leave_type = leave_type;
    }

    public String getAbsenteeism_time() {
        return absenteeism_time;
    }

    public void setAbsenteeism_time(String absenteeism_time) {
        this.absenteeism_time = absenteeism_time;
    }

    public String getAbsenteeism_salary() {
        return absenteeism_salary;
    }

    public void setAbsenteeism_salary(String absenteeism_salary) {
        this.absenteeism_salary = absenteeism_salary;
    }

    public int getMissing_card() {
        return missing_card;
    }

    public void setMissing_card(int missing_card) {
        this.missing_card = missing_card;
    }

    public String getMissing_card_salary() {
        return missing_card_salary;
    }

    public void setMissing_card_salary(String missing_card_salary) {
        this.missing_card_salary = missing_card_salary;
    }
}
