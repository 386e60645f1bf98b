/*
 * Holds a recruitment request as plain string and list fields. It carries an approval identifier,
 * the requester name, copied persons, image references, headcount, duty and requirement text, trip
 * timing fields, and five audit stages (each a staff and name pair) alongside a view level. There
 * is no parsing or validation: values enter through setters and leave through getters as the same
 * references. Its audit and trip fields match those of PurchaseApply and ReimbursementApply in
 * name and type, so the same field names apply across the three request types.
 */
package com.pririno.bean;

import java.util.ArrayList;

public class RecruitApply {
    private String approval_id;
    private String staff_name;
    /**
     * NewApprovalInfo.CCPersons entries; null until set, because no list is created here.
     */
    private ArrayList<NewApprovalInfo.CCPersons> cc_person;

    /**
     * Returns the stored list, not a copy, so callers that modify it change this request.
     */
    public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
        return cc_person;
    }

    public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
        this.cc_person = cc_person;
    }

    /**
     * Stages one to three are declared here and stages four and five below. Each stage has a staff
     * value and a name value set independently, so one may be filled while the other stays null.
     */
    private String audit_view_level;
    private String audit_first_staff;
    private String audit_first_name;
    private String audit_second_staff;
    private String audit_second_name;
    private String audit_third_staff;
    private String audit_third_name;

    public String getAudit_fourth_staff() {
        return audit_fourth_staff;
    }

    public void setAudit_fourth_staff(String audit_fourth_staff) {
        this.audit_fourth_staff = audit_fourth_staff;
    }

    public String getAudit_fourth_name() {
        return audit_fourth_name;
    }

    public void setAudit_fourth_name(String audit_fourth_name) {
        this.audit_fourth_name = audit_fourth_name;
    }

    public String getAudit_fifth_staff() {
        return audit_fifth_staff;
    }

    public void setAudit_fifth_staff(String audit_fifth_staff) {
        this.audit_fifth_staff = audit_fifth_staff;
    }

    public String getAudit_fifth_name() {
        return audit_fifth_name;
    }

    public void setAudit_fifth_name(String audit_fifth_name) {
        this.audit_fifth_name = audit_fifth_name;
    }

    private String audit_fourth_staff;
    private String audit_fourth_name;
    private String audit_fifth_staff;
    private String audit_fifth_name;

    /**
     * Image references; null until setApply_img runs.
     */
    private ArrayList<String> apply_img;

    public ArrayList<String> getApply_img() {
        return apply_img;
    }

    /**
     * Stores the caller's list reference, so later edits the caller makes to that list are visible
     * here.
     */
    public void setApply_img(ArrayList<String> apply_img) {
        this.apply_img = apply_img;
    }

    /**
     * The headcount is a String, so a caller needing a number must parse it and handle text that
     * is not numeric.
     */
    private String recruit_number;
    private String recruit_duty;
    private String recruit_requirement;

    public String getRecruit_number() {
        return recruit_number;
    }

    public void setRecruit_number(String recruit_number) {
        this.recruit_number = recruit_number;
    }

    public String getRecruit_duty() {
        return recruit_duty;
    }

    public void setRecruit_duty(String recruit_duty) {
        this.recruit_duty = recruit_duty;
    }

    public String getRecruit_requirement() {
        return recruit_requirement;
    }

    public void setRecruit_requirement(String recruit_requirement) {
        this.recruit_requirement = recruit_requirement;
    }

    /**
     * Trip timing is stored as raw strings, with no check that the end comes after the start.
     */
    private String business_trip_start_time;
    private String business_trip_end_date;
    private String business_trip_end_time;
    private String business_trip_overtime;

    public String getBusiness_trip_start_time() {
        return business_trip_start_time;
    }

    public void setBusiness_trip_start_time(String business_trip_start_time) {
        this.business_trip_start_time = business_trip_start_time;
    }

    public String getBusiness_trip_end_date() {
        return business_trip_end_date;
    }

    public void setBusiness_trip_end_date(String business_trip_end_date) {
        this.business_trip_end_date = business_trip_end_date;
    }

    public String getBusiness_trip_end_time() {
        return business_trip_end_time;
    }

    public void setBusiness_trip_end_time(String business_trip_end_time) {
        this.business_trip_end_time = business_trip_end_time;
    }

    public String getBusiness_trip_overtime() {
        return business_trip_overtime;
    }

    public void setBusiness_trip_overtime(String business_trip_overtime) {
        this.business_trip_overtime = business_trip_overtime;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    /**
     * The approval identifier is a String and is not checked for presence; an unset request
     * returns null here.
     */
    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

    public String getAudit_view_level() {
        return audit_view_level;
    }

    public void setAudit_view_level(String audit_view_level) {
        this.audit_view_level = audit_view_level;
    }

    public String getAudit_first_staff() {
        return audit_first_staff;
    }

    public void setAudit_first_staff(String audit_first_staff) {
        this.audit_first_staff = audit_first_staff;
    }

    public String getAudit_first_name() {
        return audit_first_name;
    }

    public void setAudit_first_name(String audit_first_name) {
        this.audit_first_name = audit_first_name;
    }

    public String getAudit_second_staff() {
        return audit_second_staff;
    }

    public void setAudit_second_staff(String audit_second_staff) {
        this.audit_second_staff = audit_second_staff;
    }

    public String getAudit_second_name() {
        return audit_second_name;
    }

    public void setAudit_second_name(String audit_second_name) {
        this.audit_second_name = audit_second_name;
    }

    public String getAudit_third_staff() {
        return audit_third_staff;
    }

    public void setAudit_third_staff(String audit_third_staff) {
        this.audit_third_staff = audit_third_staff;
    }

    public String getAudit_third_name() {
        return audit_third_name;
    }

    public void setAudit_third_name(String audit_third_name) {
        this.audit_third_name = audit_third_name;
    }
}
