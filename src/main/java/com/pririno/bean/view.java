/*
 * Plain holder with no logic. Gson takes JSON keys from field names by default, so renaming either
 * private field changes the key in the sent JSON.
 */
package com.pririno.bean;

/**
 * 汇报的接收人。一组 view 由 Gson 序列化后作为 view 参数发送：[{staff_name, staff_id}]。
 */
public class view {
    private String staff_name;
    private String staff_id;

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }
}
