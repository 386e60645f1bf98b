/*
 * Carries one staff record and fills itself from a JSON object. getEmployeeInformationList reads
 * eleven keys through the setters and returns this same instance, so creating and filling chain in
 * one expression. Eight values are strings, and staff_id, attendance_group and refill_auth are
 * read as ints.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class EmployeeUserInformationList {
    private String name;//姓名
    /**
     * Held as an int while company_id is a String; a missing or non-numeric staff_id becomes 0,
     * which cannot be told apart from a real 0.
     */
    private int staff_id;//员工id
    private String card_number;//身份证号
    private String safe_code;//安保码
    private String company_id;//公司id
    private String steps;//当前步骤
    private String status;//当前状态
    private String type;//类型
    private int attendance_group; // 考勤组
    private String department_name; // 部门名字
    private int refill_auth;    // 考勤权限


    /**
     * Overwrites all eleven fields per call. Keys match the field names except for steps, which is
     * read from "step"; for example, input that sends only "steps" leaves the field as an empty
     * string. Missing int keys give 0.
     */
    public EmployeeUserInformationList getEmployeeInformationList(JSONObject json){
        setName(json.optString("name"));
        setStaff_id(json.optInt("staff_id"));
        setCard_number(json.optString("card_number"));
        setSafe_code(json.optString("safe_code"));
        setCompany_id(json.optString("company_id"));
        setSteps(json.optString("step"));
        setStatus(json.optString("status"));
        setType(json.optString("type"));
        setAttendance_group(json.optInt("attendance_group"));
        setDepartment_name(json.optString("department_name"));
        setRefill_auth(json.optInt("refill_auth"));
        return this;
    }

    public int getRefill_auth() {
        return refill_auth;
    }

    public void setRefill_auth(int refill_auth) {
        this.refill_auth = refill_auth;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public int getAttendance_group() {
        return attendance_group;
    }

    public void setAttendance_group(int attendance_group) {
        this.attendance_group = attendance_group;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(int staff_id) {
        this.staff_id = staff_id;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getSafe_code() {
        return safe_code;
    }

    public void setSafe_code(String safe_code) {
        this.safe_code = safe_code;
    }
}
