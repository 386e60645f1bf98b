/*
 * Holds one child department. getDepartmentList copies department_id and department_name from a
 * JSONObject into the fields and returns this object.
 */
package com.pririno.bean;

import org.json.JSONObject;

/**
 * 组织架构中的下级部门（Architecture/architecture 的 departments 项）。
 */
public class DepartmentList {
    private String department_id;
    private String department_name;

    /**
     * Fills this instance from json and returns it. Missing keys become "".
     */
    public DepartmentList getDepartmentList(JSONObject json) {
        // The id is read with optString, so a numeric id such as 12 becomes "12" and a missing one
        // becomes "".
        setDepartment_id(json.optString("department_id"));
        setDepartment_name(json.optString("department_name"));
        return this;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }
}
