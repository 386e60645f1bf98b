/*
 * Holds one business-trip approval record as plain mutable properties and does no parsing or
 * validation of its own: each setter stores its argument and each getter returns the stored value
 * unchanged. Five parallel audit slots each pair a staff field with a name field. The trip span is
 * kept as separate date and time strings. Two lists hold the cc_person entries and the apply_img
 * strings. Every reference field reads null and unsmart reads 0 until the matching setter runs.
 */
package com.pririno.bean;

import java.util.ArrayList;

public class BusinessTravelApply {
    private String approval_id;
    /**
     * Kept as a plain string, and nothing here compares it with how many of the five audit slots
     * are actually filled.
     */
    private String audit_view_level;
    /**
     * The first to fifth slots are independent fields, so a caller must set each staff field
     * together with its matching name field; nothing here checks that the two line up.
     */
    private String audit_first_staff;
    private String audit_second_staff;
    private String audit_third_staff;
    private String audit_fourth_staff;
    private String audit_fifth_staff;
    private String audit_first_name;
    private String audit_second_name;
    private String audit_third_name;
    private String audit_fourth_name;
    private String audit_fifth_name;
    private String staff_name;
    private String business_trip_reason;
    /**
     * Start and end are split into date and time strings that are never parsed here, so their
     * format is whatever the caller supplies, and start is not checked to fall before end.
     */
    private String business_trip_start_date;
    private String business_trip_start_time;
    private String business_trip_end_date;
    private String business_trip_end_time;
    private String business_trip_overtime;
    /**
     * Elements use the nested type NewApprovalInfo.CCPersons, which is declared in another class.
     */
    private ArrayList<NewApprovalInfo.CCPersons> cc_person;

    public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
        return cc_person;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are visible through
     * getCc_person.
     */
    public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
        this.cc_person = cc_person;
    }

    /**
     * A primitive int, so it reads 0 until setUnsmart is called, unlike the reference fields,
     * which read null.
     */
    private int unsmart;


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

    /**
     * Like cc_person, this list is shared by reference through getApply_img and setApply_img
     * rather than copied.
     */
    private ArrayList<String> apply_img;

    public int getUnsmart() {
        return unsmart;
    }

    public void setUnsmart(int unsmart) {
        this.unsmart = unsmart;
    }

    public ArrayList<String> getApply_img() {
        return apply_img;
    }

    public void setApply_img(ArrayList<String> apply_img) {
        this.apply_img = apply_img;
    }

    public String getBusiness_trip_reason() {
        return business_trip_reason;
    }

    public void setBusiness_trip_reason(String business_trip_reason) {
        this.business_trip_reason = business_trip_reason;
    }

    public String getBusiness_trip_start_date() {
        return business_trip_start_date;
    }

    public void setBusiness_trip_start_date(String business_trip_start_date) {
        this.business_trip_start_date = business_trip_start_date;
    }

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

    /**
     * Overtime is held as a string like the other trip fields, so any arithmetic on it needs
     * parsing by the caller.
     */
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

    public String getApproval_id() {
        return approval_id;
    }

    /**
     * No format or uniqueness check is made on the id, so any string, including null, is accepted.
     */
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

    /**
     * Last accessor of the five audit slots; any slot never set returns null from both its staff
     * and name getters.
     */
    public void setAudit_third_name(String audit_third_name) {
        this.audit_third_name = audit_third_name;
    }
}
