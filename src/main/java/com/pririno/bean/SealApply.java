/*
 * Holds the data of one seal application, which is filled and read only through setters and
 * getters because the class has no parsing method. It groups the following: an approval id and
 * view level, the applicant name, and five approval levels, each stored as a staff value plus a
 * display name. It also carries business trip time fields, the seal details, a list of image
 * strings and a list of NewApprovalInfo.CCPersons entries. Every field is a reference type and
 * starts as null until its setter is called.
 */
package com.pririno.bean;

import java.util.ArrayList;

// 印章申请
public class SealApply {
    /**
     * Kept as strings, including audit_view_level and seal_doc_count, so any numeric use must
     * parse them first.
     */
    private String approval_id;
    private String audit_view_level;
    private String staff_name;
    /**
     * Five fixed levels, first through fifth, each a staff/name pair. A level with no value stays
     * null, and this class does not check that levels are filled in order.
     */
    private String audit_first_staff;
    private String audit_first_name;
    private String audit_second_staff;
    private String audit_second_name;
    private String audit_third_staff;
    private String audit_third_name;
    private String audit_fourth_staff;
    private String audit_fourth_name;
    private String audit_fifth_staff;
    private String audit_fifth_name;
    /**
     * The start is held as a time only, while the end is held as a separate date and time.
     */
    private String business_trip_start_time;
    private String business_trip_end_date;
    private String business_trip_end_time;
    private String business_trip_overtime;
    private String seal_reason;
    private String seal_date;
    private String seal_doc_name;
    private String seal_doc_count;
    private String seal_type;
    /**
     * Lists are held by reference, and the getters return the same list object, so changes a
     * caller makes to it show up in this bean.
     */
    private ArrayList<String> apply_img;
    private ArrayList<NewApprovalInfo.CCPersons> cc_person;

    /**
     * Returns null until setCc_person is called, so callers that iterate it need a null check.
     */
    public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
        return cc_person;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to the caller's list are seen
     * here.
     */
    public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
        this.cc_person = cc_person;
    }

    public ArrayList<String> getApply_img() {
        return apply_img;
    }

    /**
     * Like setCc_person, this keeps the caller's list object.
     */
    public void setApply_img(ArrayList<String> apply_img) {
        this.apply_img = apply_img;
    }

    /**
     * The fourth- and fifth-level accessors are declared before the first three but work the same
     * way. Each staff/name pair is independent, so setting a staff value does not set its name.
     */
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

    public String getSeal_reason() {
        return seal_reason;
    }

    public void setSeal_reason(String seal_reason) {
        this.seal_reason = seal_reason;
    }

    /**
     * seal_date is a plain string, and this class does no date parsing or format check.
     */
    public String getSeal_date() {
        return seal_date;
    }

    public void setSeal_date(String seal_date) {
        this.seal_date = seal_date;
    }

    public String getSeal_doc_name() {
        return seal_doc_name;
    }

    public void setSeal_doc_name(String seal_doc_name) {
        this.seal_doc_name = seal_doc_name;
    }

    public String getSeal_doc_count() {
        return seal_doc_count;
    }

    public void setSeal_doc_count(String seal_doc_count) {
        this.seal_doc_count = seal_doc_count;
    }

    public String getSeal_type() {
        return seal_type;
    }

    public void setSeal_type(String seal_type) {
        this.seal_type = seal_type;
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
     * approval_id is a string and stays null on a bean that was built field by field without it.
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
