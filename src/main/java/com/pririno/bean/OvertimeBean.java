/*
 * Carries an overtime time span. getOvertimeBeanData fills the start, the end and
 * overtime_next_day from a JSON object. The two date fields are filled only by their own setters,
 * so after parsing alone they remain null.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class OvertimeBean {
    private String overtime_start_date;//加班开始日期
    private String overtime_end_date;//加班结束日期
    private String overtime_start;
    private String overtime_end;
    private int overtime_next_day;

    /**
     * Uses the org.json opt methods, so a missing key does not throw: it gives "" for the two
     * strings and 0 for overtime_next_day, as does a non-numeric value. The method returns this,
     * so it can be chained after the constructor.
     */
    public OvertimeBean getOvertimeBeanData(JSONObject jsonObject){
        setOvertime_start(jsonObject.optString("overtime_start"));
        setOvertime_end(jsonObject.optString("overtime_end"));
        setOvertime_next_day(jsonObject.optInt("overtime_next_day"));

        return this;
    }

    public String getOvertime_start_date() {
        return overtime_start_date;
    }

    public void setOvertime_start_date(String overtime_start_date) {
        this.overtime_start_date = overtime_start_date;
    }

    public String getOvertime_end_date() {
        return overtime_end_date;
    }

    public void setOvertime_end_date(String overtime_end_date) {
        this.overtime_end_date = overtime_end_date;
    }

    public String getOvertime_start() {
        return overtime_start;
    }

    public void setOvertime_start(String overtime_start) {
        this.overtime_start = overtime_start;
    }

    public String getOvertime_end() {
        return overtime_end;
    }

    public void setOvertime_end(String overtime_end) {
        this.overtime_end = overtime_end;
    }

    public int getOvertime_next_day() {
        return overtime_next_day;
    }

    public void setOvertime_next_day(int overtime_next_day) {
        this.overtime_next_day = overtime_next_day;
    }
}
