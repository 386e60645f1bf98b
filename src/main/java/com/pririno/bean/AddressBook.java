/*
 * Holds one staff contact record and fills it from a JSON object. getAddressBook copies eight
 * string keys into the fields of the same name through the setters, then returns the same
 * instance, so a caller can parse and use the result in one expression. Apart from that method the
 * class is only getters and setters, and none of them checks its value.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class AddressBook {
    private String staff_id;
    private String name;
    private String card_number;
    private String step;
    private String staff_type;
    private String staff_esentative;
    private String effective_mobile;
    private String department_name;


    /**
     * Overwrites every field of this object rather than building a new one, so reusing one
     * instance for several JSON objects keeps only the last record. org.json's optString gives an
     * empty string, not null, for a missing key, so no field is null after this call. A null
     * jsonObject throws NullPointerException at the first line.
     */
    public AddressBook getAddressBook(JSONObject jsonObject) {
        setStaff_id(jsonObject.optString("staff_id"));
        setName(jsonObject.optString("name"));
        setCard_number(jsonObject.optString("card_number"));
        setStep(jsonObject.optString("step"));
        setStaff_type(jsonObject.optString("staff_type"));
        setStaff_esentative(jsonObject.optString("staff_esentative"));
        setEffective_mobile(jsonObject.optString("effective_mobile"));
        setDepartment_name(jsonObject.optString("department_name"));
        return AddressBook.this;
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
