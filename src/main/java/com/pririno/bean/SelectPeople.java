/*
 * Describes one staff member who can receive a report. getSelectPeople copies staff_id, name and
 * department_name from a JSONObject and returns this object.
 */
package com.pririno.bean;

import org.json.JSONObject;

/**
 * 可选的汇报接收人（StaffReport/choose_staff 的 data 项）。
 */
public class SelectPeople {
    private String staff_id;
    private String name;
    private String department_name;

    /**
     * Fills this instance from json and returns it. Missing keys become "".
     */
    public SelectPeople getSelectPeople(JSONObject json) {
        // Every field is read with optString, so a missing key gives "", and staff_id stays text
        // even when the server sends a number.
        setStaff_id(json.optString("staff_id"));
        setName(json.optString("name"));
        setDepartment_name(json.optString("department_name"));
        return this;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }
}
