package com.pririno.bean;

import org.json.JSONObject;

/**
 * 某日的上下班时间（Overtime/attendance_time_new 的 data）。am 为上班时间、pm 为下班时间，
 * 格式 "HH:mm"；空串表示当天没有工作时段。
 */
public class AttendanceTime {
    private String am;
    private String pm;
    private int outwork_end_next_day;   // 1：下班时间在次日

    /**
     * Fills this instance from json and returns it. Missing keys become "" or 0.
     */
    public AttendanceTime getAttendanceTime(JSONObject json) {
        setAm(json.optString("am"));
        setPm(json.optString("pm"));
        setOutwork_end_next_day(json.optInt("outwork_end_next_day"));
        return this;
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

    public int getOutwork_end_next_day() {
        return outwork_end_next_day;
    }

    public void setOutwork_end_next_day(int outwork_end_next_day) {
        this.outwork_end_next_day = outwork_end_next_day;
    }
}
