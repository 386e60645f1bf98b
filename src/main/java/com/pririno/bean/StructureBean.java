/*
 * Holds one staff member's record: name, mobile, work number, working province and city, induction
 * time, add time, title and department name. getStructureData copies those nine keys from a JSON
 * object into the fields and returns the same instance. The class is Serializable and every field
 * is a String.
 */
package com.pririno.bean;

import java.io.Serializable;

import org.json.JSONObject;

// 员工数据
public class StructureBean implements Serializable {
    private String name;
    private String effective_mobile;
    private String work_number;
    private String working_province;
    private String working_city;
    private String induction_time;
    /**
     * addtime and induction_time are separate values, both kept as raw strings.
     */
    private String addtime;
    private String title;
    private String department_name;

    /**
     * Overwrites all nine fields and returns this for chaining, as in new
     * StructureBean().getStructureData(json). An absent key becomes an empty string rather than
     * null, so callers should test for emptiness after parsing. mJson must not be null.
     */
    public StructureBean getStructureData(JSONObject mJson) {
        setName(mJson.optString("name"));
        setEffective_mobile(mJson.optString("effective_mobile"));
        setWork_number(mJson.optString("work_number"));
        setWorking_province(mJson.optString("working_province"));
        setWorking_city(mJson.optString("working_city"));
        // Times are stored as received, and their format is not parsed or checked here.
        setInduction_time(mJson.optString("induction_time"));
        setAddtime(mJson.optString("addtime"));
        setTitle(mJson.optString("title"));
        setDepartment_name(mJson.optString("department_name"));
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEffective_mobile() {
        return effective_mobile;
    }

    public void setEffective_mobile(String effective_mobile) {
        this.effective_mobile = effective_mobile;
    }

    public String getWork_number() {
        return work_number;
    }

    public void setWork_number(String work_number) {
        this.work_number = work_number;
    }

    public String getWorking_province() {
        return working_province;
    }

    public void setWorking_province(String working_province) {
        this.working_province = working_province;
    }

    public String getWorking_city() {
        return working_city;
    }

    public void setWorking_city(String working_city) {
        this.working_city = working_city;
    }

    public String getInduction_time() {
        return induction_time;
    }

    public void setInduction_time(String induction_time) {
        this.induction_time = induction_time;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }
}
