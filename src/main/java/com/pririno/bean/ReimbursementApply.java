/*
 * Holds a reimbursement request as plain string and list fields. It carries an approval
 * identifier, the requester name, copied persons, image references, an instruction text, a total,
 * a list of reimburse_detail line items, trip timing fields, and five audit stages with a shared
 * view level. Nothing here computes or checks values; in particular, the stored total is
 * independent of the line items, so a caller that changes the list must update the total itself.
 * Getters return the stored references and setters keep the caller's references, so list changes
 * made on either side are shared.
 */
package com.pririno.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReimbursementApply {
    private String approval_id;
    private String staff_name;
    /**
     * NewApprovalInfo.CCPersons entries; null until setCc_person runs.
     */
    private ArrayList<NewApprovalInfo.CCPersons> cc_person;

    public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
        return cc_person;
    }

    public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
        this.cc_person = cc_person;
    }

    /**
     * Image references; the field is declared here, but its accessors appear after the fourth and
     * fifth audit accessors.
     */
    private ArrayList<String> apply_img;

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
     * Fourth and fifth audit stages, each a staff and name string pair set independently, so
     * either value may stay null while the other is filled.
     */
    private String audit_fourth_staff;
    private String audit_fourth_name;
    private String audit_fifth_staff;
    private String audit_fifth_name;

    public ArrayList<String> getApply_img() {
        return apply_img;
    }

    public void setApply_img(ArrayList<String> apply_img) {
        this.apply_img = apply_img;
    }

    private String reimburse_instruction;

    public String getReimburse_instruction() {
        return reimburse_instruction;
    }

    public void setReimburse_instruction(String reimburse_instruction) {
        this.reimburse_instruction = reimburse_instruction;
    }

    /**
     * Qualified here as ReimbursementApply.reimburse_detail while the accessors use the bare name;
     * in a type position both resolve to the nested class, not to this field.
     */
    private ArrayList<ReimbursementApply.reimburse_detail> reimburse_detail;

    /**
     * Returns the live list, so entries added through the result become part of this request
     * without a setter call.
     */
    public ArrayList<reimburse_detail> getReimburse_detail() {
        return reimburse_detail;
    }

    public void setReimburse_detail(ArrayList<reimburse_detail> reimburse_detail) {
        this.reimburse_detail = reimburse_detail;
    }

    /**
     * The total is a String, and no code here sums reimburse_money from the details, so keeping
     * them consistent is the caller's job. For example, details of "30" and "20" leave the total
     * at whatever was last set, not "50".
     */
    private String reimburse_total;

    public String getReimburse_total() {
        return reimburse_total;
    }

    public void setReimburse_total(String reimburse_total) {
        this.reimburse_total = reimburse_total;
    }

    /**
     * Trip timing is kept as raw strings, with no ordering check between start and end.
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

    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

    /**
     * Stages one to three, each a staff and name string pair; stages four and five are declared
     * above.
     */
    private String audit_view_level;
    private String audit_first_staff;
    private String audit_first_name;
    private String audit_second_staff;
    private String audit_second_name;
    private String audit_third_staff;
    private String audit_third_name;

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
     * One expense line; it implements Serializable, so it can travel through Java object
     * serialization by itself. Type, amount and voucher are strings, so an amount such as "12.50"
     * must be parsed before any arithmetic.
     */
    public static class reimburse_detail implements Serializable {
        private String reimburse_type;
        private String reimburse_money;
        private String reimburse_voucher;

        public String getReimburse_type() {
            return reimburse_type;
        }

        public void setReimburse_type(String reimburse_type) {
            this.reimburse_type = reimburse_type;
        }

        public String getReimburse_money() {
            return reimburse_money;
        }

        public void setReimburse_money(String reimburse_money) {
            this.reimburse_money = reimburse_money;
        }

        public String getReimburse_voucher() {
            return reimburse_voucher;
        }

        public void setReimburse_voucher(String reimburse_voucher) {
            this.reimburse_voucher = reimburse_voucher;
        }
    }

}
