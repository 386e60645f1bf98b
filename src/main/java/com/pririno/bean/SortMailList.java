/*
 * Plain holder for one contact-list entry: a name, a sortLetters key, staff identifiers and type
 * values, a mobile number and a department name. All of them are strings, filled and read through
 * the setters with no parsing or validation.
 */
package com.pririno.bean;

// 通讯录
public class SortMailList {
    private String name;
    /**
     * Not derived from name here, so whoever builds the entry must set it. It stays null
     * otherwise, so any sorting by it has to handle null.
     */
    private String sortLetters;
    private String staff_id;
    private String card_number;
    private String step;
    private String staff_type;
    private String staff_esentative;
    private String effective_mobile;
    /**
     * Every field, including department_name, starts as null until its setter is called.
     */
    private String department_name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getStaff_id() {
        return staff_id;
    }

    /**
     * staff_id is a string, so equality checks need equals rather than ==.
     */
    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getStaff_type() {
        return staff_type;
    }

    public void setStaff_type(String staff_type) {
        this.staff_type = staff_type;
    }

    public String getStaff_esentative() {
        return staff_esentative;
    }

    public void setStaff_esentative(String staff_esentative) {
        this.staff_esentative = staff_esentative;
    }

    public String getEffective_mobile() {
        return effective_mobile;
    }

    public void setEffective_mobile(String effective_mobile) {
        this.effective_mobile = effective_mobile;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }
}
