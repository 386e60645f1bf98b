/*
 * Holds the data of one approval request as plain mutable state: an approval id and view level,
 * five approver slots, deduction totals with per-project line items, the applicant and trip timing
 * strings, attached image strings and copy recipients. Nothing here parses, validates or derives a
 * value. Every field is private with one getter and one setter, so callers fill the object through
 * setters and read it back in any order. Line items are instances of the nested deduct_detail
 * class, which carries only strings.
 */
package com.pririno.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No constructor is declared, so the default no-argument one creates it, and every field stays
 * null until its setter runs.
 */
public class CommissionApply {
    /**
     * Kept as a String, so no numeric range or format is enforced.
     */
    private String approval_id;
    /**
     * Stored as an opaque string; no code in this class reads it to decide which approver slots
     * apply.
     */
    private String audit_view_level;

    /**
     * Each approver slot is a separate staff and name pair, and nothing keeps the two in step, so
     * setting one without the other leaves a slot half filled.
     */
    private String audit_first_staff;
    private String audit_first_name;

    private String audit_second_staff;
    private String audit_second_name;

    private String audit_third_staff;
    private String audit_third_name;

    /**
     * The fourth and fifth slots follow the same pattern; with five fixed slots, a sixth approver
     * needs new fields and accessors rather than a list entry.
     */
    private String audit_fourth_staff;
    private String audit_fourth_name;

    private String audit_fifth_staff;
    private String audit_fifth_name;

    private String deduct_instruction;  // 扣款（项目通用）说明

    /**
     * Held as text, not a number; no code checks that it matches the line items, so the caller
     * must keep the totals consistent with deduct_detail.
     */
    private String deduct_total;    // 总计

    private String deduct_month;    // 月份

    private String deduct_project_total;    // 项目扣款总计

    /**
     * The field's type shares its name with the nested class below; it stays null until
     * setDeduct_detail is called.
     */
    private ArrayList<deduct_detail> deduct_detail; // 项目内容


    private String staff_name; //申请人

    /**
     * The start is a single value while the end is split into a date and a time, so callers
     * combine end_date and end_time themselves.
     */
    private String business_trip_start_time;    // 外出开始时间
    private String business_trip_end_date;  // 外出结束时间
    private String business_trip_end_time;

    /**
     * A stored string; it is not computed from the start and end values.
     */
    private String business_trip_overtime;  // 外出时长

    /**
     * The list is stored by reference, so later changes the caller makes to it show up here.
     */
    private ArrayList<String> apply_img;

    private ArrayList<NewApprovalInfo.CCPersons> cc_person;

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this object.
     */
    public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
        return cc_person;
    }

    public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
        this.cc_person = cc_person;
    }

    public ArrayList<String> getApply_img() {
        return apply_img;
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

    public void setApply_img(ArrayList<String> apply_img) {
        this.apply_img = apply_img;
    }

    public String getDeduct_instruction() {
        return deduct_instruction;
    }

    public void setDeduct_instruction(String deduct_instruction) {
        this.deduct_instruction = deduct_instruction;
    }

    public String getDeduct_total() {
        return deduct_total;
    }

    public void setDeduct_total(String deduct_total) {
        this.deduct_total = deduct_total;
    }

    public String getDeduct_month() {
        return deduct_month;
    }

    public void setDeduct_month(String deduct_month) {
        this.deduct_month = deduct_month;
    }

    /**
     * Also returns the live list, or null if no list was ever set.
     */
    public ArrayList<deduct_detail> getDeduct_detail() {
        return deduct_detail;
    }

    public void setDeduct_detail(ArrayList<deduct_detail> deduct_detail) {
        this.deduct_detail = deduct_detail;
    }

    public String getDeduct_project_total() {
        return deduct_project_total;
    }

    public void setDeduct_project_total(String deduct_project_total) {
        this.deduct_project_total = deduct_project_total;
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
    /**
     * Being static, a line item can be created without an outer CommissionApply; it implements
     * Serializable, and all three of its fields are Strings.
     */
    public static class deduct_detail implements Serializable{
        private String project_name;
        private String project_date;
        /**
         * The amount is kept as text; no parsing or rounding happens here, so any summing belongs
         * to the caller.
         */
        private String project_money;

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getProject_date() {
            return project_date;
        }

        public void setProject_date(String project_date) {
            this.project_date = project_date;
        }

        public String getProject_money() {
            return project_money;
        }

        public void setProject_money(String project_money) {
            this.project_money = project_money;
        }


    }
}
