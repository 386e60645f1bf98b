/*
 * Receives one leave interval through Gson, which matches JSON keys to field names, so renaming a
 * field quietly leaves it at its default value instead of raising an error.
 */
package com.pririno.bean;

/**
 * 当日的一段请假（考勤记录 leave 数组的一项），由 Gson 转换，字段名即 JSON 的键。
 * whole_day 为 1 表示全天请假；*_next_day 为 1 表示该时间在次日。
 */
public class LeaveListBean {
    /**
     * Gson leaves ints that are absent from the JSON at 0, so a missing whole_day reads as "not a
     * full-day leave".
     */
    private int whole_day;
    /**
     * Start and end are plain strings with no date part, so when leave_end_next_day is 1, an end
     * time earlier on the clock than the start is still valid.
     */
    private String leave_start;
    private String leave_end;
    private int leave_start_next_day;
    private int leave_end_next_day;
    private String leave_time;  // 请假时长（小时）

    public int getWhole_day() {
        return whole_day;
    }

    public void setWhole_day(int whole_day) {
        this.whole_day = whole_day;
    }

    public String getLeave_start() {
        return leave_start;
    }

    public void setLeave_start(String leave_start) {
        this.leave_start = leave_start;
    }

    public String getLeave_end() {
        return leave_end;
    }

    public void setLeave_end(String leave_end) {
        this.leave_end = leave_end;
    }

    public int getLeave_start_next_day() {
        return leave_start_next_day;
    }

    public void setLeave_start_next_day(int leave_start_next_day) {
        this.leave_start_next_day = leave_start_next_day;
    }

    public int getLeave_end_next_day() {
        return leave_end_next_day;
    }

    public void setLeave_end_next_day(int leave_end_next_day) {
        this.leave_end_next_day = leave_end_next_day;
    }

    public String getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(String leave_time) {
        this.leave_time = leave_time;
    }
}
