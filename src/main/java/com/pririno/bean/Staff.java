/*
 * Holds one report recipient, filled only through setters. Because it is both passed as a
 * Serializable and stored as JSON by Gson, its field names and types are the stored format, and
 * changing them breaks saved data.
 */
package com.pririno.bean;

import java.io.Serializable;

/**
 * 汇报接收人。以 Intent 的 Serializable 和 Gson（SharedPreferences 的 alterSampleJson）传递。
 * type 为 1 的一项是列表末尾的“添加”格。
 */
public class Staff implements Serializable {
    private String name;
    private String staff_id;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
