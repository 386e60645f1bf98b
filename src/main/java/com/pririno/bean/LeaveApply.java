/*
 * Holds one leave request as plain fields: leave type, reason, start and end dates and times,
 * annual_leave and paid_leave strings, the filer, an approval id, up to five approver id and name
 * pairs with a level count, carbon-copy people, image entries and an int named unsmart. Nothing is
 * parsed or validated here; callers fill the request through setters and read it back through
 * getters. Each field stays null, or 0 for the int, until it is set.
 */
package com.pririno.bean;

import java.util.ArrayList;

public class LeaveApply {

    /**
     * Day counts are strings, so "1.5" and "1" are both stored exactly as given; any arithmetic on
     * them needs parsing by the caller.
     */
    private String annual_leave;//年假天数
    private String leave_type;//申请假类型
    private String leave_reason;//请假原因
    /**
     * Each end is split into a date string and a time string; a full start moment needs
     * leave_start_date and leave_start_time joined by the caller.
     */
    private String leave_start_date;//请假开始时间
    private String leave_start_time;//请假开始时间
    private String leave_end_date;//请假结束时间
    private String leave_end_time;//请假结束时间
    private String staff_name;//填报人名
    private String approval_id;//审批id
    /**
     * As a string, the level count is independent of the five approver slots; nothing here keeps
     * the two consistent.
     */
    private String audit_view_level;//共有几级审批
    private String audit_first_staff;//第一审批人id
    private String audit_first_name;//第一审批人名字
    private String audit_second_staff;//第二审批人id
    private String audit_second_name;//第二审批人名字
    private String audit_third_staff;//第三审批人id
    private String audit_third_name;//第三审批人名字
    private String audit_fourth_staff;//第四审批人id
    private String audit_fourth_name;//第四审批人名字
    private String audit_fifth_staff;//第五审批人id
    private String audit_fifth_name;//第五审批人名字
    /**
     * unsmart starts at 0 until setUnsmart is called; no logic in this class reads it.
     */
    private int unsmart;

    /**
     * Hands out the stored list itself, not a copy.
     */
    public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
        return cc_person;
    }

    /**
     * Elements are instances of the inner class NewApprovalInfo.CCPersons, which can only be
     * created through an enclosing NewApprovalInfo object.
     */
    public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
        this.cc_person = cc_person;
    }

    private  ArrayList<NewApprovalInfo.CCPersons>   cc_person;
    public String getPaid_leave() {
        return paid_leave;
    }

    public void setPaid_leave(String paid_leave) {
        this.paid_leave = paid_leave;
    }

    /**
     * paid_leave has no note of its own; like annual_leave, it is a string that is copied in and
     * out unchanged.
     */
    private String paid_leave;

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

    public int getUnsmart() {
        return unsmart;
    }

    public void setUnsmart(int unsmart) {
        this.unsmart = unsmart;
    }
    /**
     * Image entries are kept as strings in the list given to the setter; the setter stores that
     * list reference, so later edits by the caller show up here.
     */
    private  ArrayList<String> apply_img;

    public ArrayList<String> getApply_img() {
        return apply_img;
    }

    public void setApply_img(ArrayList<String> apply_img) {
        this.apply_img = apply_img;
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

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public String getLeave_reason() {
        return leave_reason;
    }

    public void setLeave_reason(String leave_reason) {
        this.leave_reason = leave_reason;
    }

    public String getLeave_start_date() {
        return leave_start_date;
    }

    public void setLeave_start_date(String leave_start_date) {
        this.leave_start_date = leave_start_date;
    }

    public String getLeave_start_time() {
        return leave_start_time;
    }

    public void setLeave_start_time(String leave_start_time) {
        this.leave_start_time = leave_start_time;
    }

    public String getLeave_end_date() {
        return leave_end_date;
    }

    public void setLeave_end_date(String leave_end_date) {
        this.leave_end_date = leave_end_date;
    }

    public String getLeave_end_time() {
        return leave_end_time;
    }

    public void setLeave_end_time(String leave_end_time) {
        this.leave_end_time = leave_end_time;
    }

    public String getAnnual_leave() {
        return annual_leave;
    }

    public void setAnnual_leave(String annual_leave) {
        this.annual_leave = annual_leave;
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
