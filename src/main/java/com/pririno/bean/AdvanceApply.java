/*
 * Carries one advance-payment request: who applies, the date, amount, explanation and attached
 * image strings, planned trip times, copied recipients, and up to five levels of auditors as
 * staff/name pairs. It has no parsing or logic of its own. Every field starts as null and changes
 * only through its setter, so readers must handle fields that were never filled.
 */
package com.pririno.bean;

import java.util.ArrayList;

public class AdvanceApply {
    private String approval_id;
    private String staff_name;
    private String advance_date;
    private String advance_money;   //预支金额
    private String advance_instruction; //预支说明
    /**
     * setApply_img keeps the caller's list object itself, so later changes to that list show up
     * here, and changes made here show up in the caller's list.
     */
    private ArrayList<String> apply_img;

    /**
     * The trip timing is split over separate plain strings, and nothing here checks their format
     * or that the end comes after the start.
     */
    private String business_trip_start_time; //预计出差开始时间
    private String business_trip_end_date; //预计出差结束日期
    private String business_trip_end_time; //预计出差结束小时
    private String business_trip_overtime; //预计超出时间
    /**
     * These cc_person accessors sit above the field they use, which Java allows. Like apply_img,
     * the list is stored and handed back by reference, not copied.
     */
    public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
        return cc_person;
    }

    public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
        this.cc_person = cc_person;
    }

    private ArrayList<NewApprovalInfo.CCPersons> cc_person;
    /**
     * Kept as a string, and nothing in this class ties it to how many of the five auditor pairs
     * below are filled, so a caller must keep the level and the pairs consistent itself.
     */
    private String audit_view_level;
    /**
     * Each level has a staff field and a name field with separate setters, so a caller changing
     * one of a level must set the other to match.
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
     * The fourth and fifth level accessors come before the first to third ones further down, and
     * their order in the file has no effect.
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


    public ArrayList<String> getApply_img() {
        return apply_img;
    }

    public void setApply_img(ArrayList<String> apply_img) {
        this.apply_img = apply_img;
    }

    public String getAdvance_instruction() {
        return advance_instruction;
    }

    public void setAdvance_instruction(String advance_instruction) {
        this.advance_instruction = advance_instruction;
    }

    /**
     * The amount is a string, so no arithmetic or rounding happens here. Callers must parse it
     * before they compute with it.
     */
    public String getAdvance_money() {
        return advance_money;
    }

    public void setAdvance_money(String advance_money) {
        this.advance_money = advance_money;
    }

    public String getAdvance_date() {
        return advance_date;
    }

    public void setAdvance_date(String advance_date) {
        this.advance_date = advance_date;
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
}
