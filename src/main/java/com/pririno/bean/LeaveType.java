package com.pririno.bean;

import org.json.JSONObject;

/**
 * 假期类型（Leave/leave_type_new 的 data 项）。type 7 年假时 counts 是剩余天数，
 * type 8 调休时 counts 是剩余小时数；workday_hours 是一个工作日的小时数。
 */
public class LeaveType {
    private int type;
    private String name;
    private double counts;
    private int workday_hours;

    /**
     * Fills this instance from json and returns it. Missing keys become "" or 0.
     */
    public LeaveType getLeaveType(JSONObject json) {
        setType(json.optInt("type"));
        setName(json.optString("name"));
        setCounts(json.optDouble("counts", 0));
        setWorkday_hours(json.optInt("workday_hours"));
        return this;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getCounts() {
        return counts;
    }

    public void setCounts(double counts) {
        this.counts = counts;
    }

    public int getWorkday_hours() {
        return workday_hours;
    }

    public void setWorkday_hours(int workday_hours) {
        this.workday_hours = workday_hours;
    }
}
