package com.pririno.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 可选的加班人员（Overtime/select_staff 的 data 项）。选中的人员以 ArrayList 放入 Intent 返回，
 * 所以实现 Serializable。
 */
public class SelectStaff implements Serializable {
    private String staff_id;
    private String staff_name;

    public SelectStaff() {
    }

    public SelectStaff(String staff_id, String staff_name) {
        this.staff_id = staff_id;
        this.staff_name = staff_name;
    }

    /**
     * Fills this instance from json and returns it. Missing keys become "".
     */
    public SelectStaff getSelectStaffData(JSONObject json) {
        setStaff_id(json.optString("staff_id"));
        setStaff_name(json.optString("staff_name"));
        return this;
    }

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
}
