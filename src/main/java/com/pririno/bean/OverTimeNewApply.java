/*
 * Holds one overtime application as plain fields that are set through setters. It records the
 * applicant, the overtime dates, duration and reason, a progress value, and an approval chain of
 * up to five levels, each stored as a card-number and name pair. It also holds compensation data,
 * a carbon-copy list and a list of voucher images. No method here reads or checks another field.
 * Any consistency between fields, such as between the progress value and which approver slots are
 * filled, must be kept by the code that fills the object. Every field starts as null except
 * unsmart, which starts at 0.
 */
package com.pririno.bean;

import java.util.ArrayList;

public class OverTimeNewApply {

    /**
     * Identifier of the approval record, kept as text and never parsed here.
     */
    private String approval_id;

    private String staff_name;
    /**
     * The dates are plain strings with no format check, so whatever text a caller sets is returned
     * unchanged by the getter.
     */
    private String overtime_start_date;//加班开始日期
    private String overtime_end_date;//加班结束日期
    /**
     * The duration is stored as text, so no unit or numeric range is enforced. A caller converting
     * it must handle text that does not parse as a number.
     */
    private String overtime;//加班时长
    private String overtime_reason;//加班事由
    /**
     * Progress is a String rather than a number, so any comparison against an approval level must
     * be done by the caller after parsing.
     */
    private String audit_view_level;//审批进度
    private String audit_first_staff;//一级审批人卡号
    private String audit_first_name;//一级审批人姓名
    private String audit_second_staff;//二级审批人卡号
    /**
     * Name of the second-level approver, paired with audit_second_staff in the same way as the
     * other four levels.
     */
    private String audit_second_name;
    private String audit_third_staff;//三级审批人卡号
    private String audit_third_name;//三级审批人姓名
    private String audit_fourth_staff;//四级审批人卡号
    private String audit_fourth_name;//四级审批人姓名
    private String audit_fifth_staff;//五级审批人卡号
    private String audit_fifth_name;//五级审批人姓名

    /**
     * These three fields sit beside the date fields above, but nothing in this class links them
     * to, or validates them against, overtime_start_date or overtime_end_date.
     */
    private String overtime_start;//剩余加班开始时间
    private String overtime_end;//剩余加班结束时间
    private String overtime_staff;//剩余加班卡号
    private String overtime_compensate;//加班补偿
    /**
     * This is the only primitive field, so it reads 0 rather than null until setUnsmart is called.
     */
    private int unsmart;




    /**
     * Each element has the nested CCPersons type declared in NewApprovalInfo. The list stays null
     * until setCc_person is called, so callers that iterate it must check for null first.
     */
    private ArrayList<NewApprovalInfo.CCPersons> cc_person;//抄送


    /**
     * The list stays null until setApply_img is called. Each element is a single string entry.
     */
    private ArrayList<String> apply_img;//凭证


    public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
        return cc_person;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so any later change the caller makes
     * to that list is visible through getCc_person.
     */
    public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
        this.cc_person = cc_person;
    }
    public String getOvertime_start() {
        return overtime_start;
    }

    public void setOvertime_start(String overtime_start) {
        this.overtime_start = overtime_start;
    }

    public String getOvertime_end() {
        return overtime_end;
    }

    public void setOvertime_end(String overtime_end) {
        this.overtime_end = overtime_end;
    }

    public String getOvertime_staff() {
        return overtime_staff;
    }

    public void setOvertime_staff(String overtime_staff) {
        this.overtime_staff = overtime_staff;
    }

    public String getOvertime_compensate() {
        return overtime_compensate;
    }

    public void setOvertime_compensate(String overtime_compensate) {
        this.overtime_compensate = overtime_compensate;
    }

    public int getUnsmart() {
        return unsmart;
    }

    public void setUnsmart(int unsmart) {
        this.unsmart = unsmart;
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

    public ArrayList<String> getApply_img() {
        return apply_img;
    }

    /**
     * Like setCc_person, this keeps the given list object rather than copying it, so edits made
     * through either reference are shared.
     */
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

    public String getOvertime_start_date() {
        return overtime_start_date;
    }

    public void setOvertime_start_date(String overtime_start_date) {
        this.overtime_start_date = overtime_start_date;
    }

    public String getOvertime_end_date() {
        return overtime_end_date;
    }

    public void setOvertime_end_date(String overtime_end_date) {
        this.overtime_end_date = overtime_end_date;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getOvertime_reason() {
        return overtime_reason;
    }

    public void setOvertime_reason(String overtime_reason) {
        this.overtime_reason = overtime_reason;
    }

    public String getAudit_view_level() {
        return audit_view_level;
    }

    public void setAudit_view_level(String audit_view_level) {
        // Takes any string. No setter here clears or adjusts the approver fields to match a new
        // progress value.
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
