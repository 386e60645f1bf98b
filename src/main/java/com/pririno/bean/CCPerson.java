package com.pririno.bean;

import java.io.Serializable;

/**
 * 抄送人。审批记录的 cc_person 是一个 JSON 字符串 [{staff_id, staff_name}]，
 * 调用方用 Gson 逐个转换成本类，所以字段名即 JSON 的键。
 */
public class CCPerson implements Serializable {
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
