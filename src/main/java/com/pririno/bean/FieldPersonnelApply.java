/*
 * Holds the data of one approval request as plain mutable state: an id and view level, five
 * approver slots each split into a staff string and a name string, the applicant name, start, end
 * and reason strings, an int flag, two next-day marker strings, image strings and copy recipients.
 * There is no parsing, validation or derived value. Each private field has one getter and one
 * setter, and nothing ties the fields together, so callers must keep related values consistent
 * themselves.
 */
package com.pririno.bean;

import java.util.ArrayList;

/**
 * No constructor is declared; the default one leaves every object field null and unsmart at 0.
 */
public class FieldPersonnelApply {
    private String approval_id;
    private String audit_view_level;

    /**
     * Each slot's staff and name strings are set independently, so a slot can end up with only one
     * of the two filled.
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


    private String staff_name;

    /**
     * Start and end are plain strings; nothing here checks that the end comes after the start or
     * looks at the next-day markers.
     */
    private String outwork_start;

    private String outwork_end;

    private String outwork_reason;

    /**
     * Stays 0 until setUnsmart runs, so a 0 read back cannot show whether it was ever set.
     */
    private int unsmart;

    /**
     * 外勤人员申请开始时间是否为跨天日期
     */

    private String outwork_start_next_day;

    /**
     * 外勤人员申请结束时间是否为跨天日期
     */

    private String outwork_end_next_day;

    /**
     * Stored by reference, so later changes to the caller's list show up here.
     */
    private ArrayList<String> apply_img;

    private ArrayList<NewApprovalInfo.CCPersons> cc_person;

    /**
     * Returns the stored list itself, not a copy, or null if none was set.
     */
    public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
        return cc_person;
    }

    public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
        this.cc_person = cc_person;
    }

    /**
     * Returned exactly as stored; no code here combines it with outwork_start to build a full
     * date.
     */
    public String getOutwork_start_next_day() {
        return outwork_start_next_day;
    }

    public void setOutwork_start_next_day(String outwork_start_next_day) {
        this.outwork_start_next_day = outwork_start_next_day;
    }

    public String getOutwork_end_next_day() {
        return outwork_end_next_day;
    }

    public void setOutwork_end_next_day(String outwork_end_next_day) {
        this.outwork_end_next_day = outwork_end_next_day;
    }

    public int getUnsmart() {
        return unsmart;
    }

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

    public void setUnsmart(int unsmart) {
        this.unsmart = unsmart;
    }

    public ArrayList<String> getApply_img() {
        return apply_img;
    }

    public void setApply_img(ArrayList<String> apply_img) {
        this.apply_img = apply_img;
    }

    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getOutwork_start() {
        return outwork_start;
    }

    public void setOutwork_start(String outwork_start) {
        this.outwork_start = outwork_start;
    }

    public String getOutwork_end() {
        return outwork_end;
    }

    public void setOutwork_end(String outwork_end) {
        this.outwork_end = outwork_end;
    }

    public String getOutwork_reason() {
        return outwork_reason;
    }

    public void setOutwork_reason(String outwork_reason) {
        this.outwork_reason = outwork_reason;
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
