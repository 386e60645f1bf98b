/*
 * Holds one entry of a payroll list. getPayrollDate fills the month, send time and id as strings
 * via optString, and the read state as an int via optInt. Absent keys therefore give "" and 0
 * rather than an exception, and the method returns this so it can be chained.
 */
package com.pririno.bean;

import org.json.JSONObject;

//工资列表
public class PayrollList {
    private String salary_month;
    private String send_time;
    private String id;
    /**
     * Unlike PayrollDetails, which keeps is_read as text, this value is an int. A missing or
     * non-numeric JSON value gives 0.
     */
    private int is_read;//是否已读

    public PayrollList getPayrollDate(JSONObject jsonObject){
        setSalary_month(jsonObject.optString("salary_month"));
        setSend_time(jsonObject.optString("send_time"));
        setId(jsonObject.optString("id"));
        setIs_read(jsonObject.optInt("is_read"));

        return this;
    }

    public String getSalary_month() {
        return salary_month;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setSalary_month(String salary_month) {
        this.salary_month = salary_month;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
