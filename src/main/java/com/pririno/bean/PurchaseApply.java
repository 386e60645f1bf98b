/*
 * Holds a purchase request as plain string and list fields, with no parsing or validation of its
 * own. It carries an approval identifier, the requester name, up to five audit stages (each a
 * staff and name pair) plus a view level, a list of copied persons, image references, an
 * instruction text and a list of line items. Values go in only through the setters and come out
 * through the getters, which store and return the given references unchanged. The nested
 * buy_detail type holds one purchased item, and its two price accessor pairs share one field.
 */
package com.pririno.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PurchaseApply {

    /**
     * Kept as a String; nothing here checks its format or presence, so an unset field reads back
     * as null.
     */
    private String approval_id;
    private String staff_name;
    /**
     * Entries of type NewApprovalInfo.CCPersons; null until setCc_person is called, since no
     * initializer creates a list.
     */
    private ArrayList<NewApprovalInfo.CCPersons> cc_person;

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this request.
     */
    public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
        return cc_person;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too; passing null clears the field.
     */
    public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
        this.cc_person = cc_person;
    }

    /**
     * Image references as strings; like the other lists, null until set.
     */
    private ArrayList<String> apply_img;

    public ArrayList<String> getApply_img() {
        return apply_img;
    }

    public void setApply_img(ArrayList<String> apply_img) {
        this.apply_img = apply_img;
    }

    /**
     * Trip timing is kept as raw strings, and nothing here checks that the end comes after the
     * start, so an end earlier than the start is stored as given.
     */
    private String business_trip_start_time;
    private String business_trip_end_date;
    private String business_trip_end_time;
    private String business_trip_overtime;
    private String buy_instruction;

    public String getBuy_instruction() {
        return buy_instruction;
    }

    public void setBuy_instruction(String buy_instruction) {
        this.buy_instruction = buy_instruction;
    }

    /**
     * In this type position the name buy_detail resolves to the nested class declared below, not
     * to this field, so the list holds buy_detail items.
     */
    private ArrayList<buy_detail> buy_detail;

    public ArrayList<PurchaseApply.buy_detail> getBuy_detail() {
        return buy_detail;
    }

    public void setBuy_detail(ArrayList<PurchaseApply.buy_detail> buy_detail) {
        this.buy_detail = buy_detail;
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
    /**
     * Fourth audit stage; its name field and the fifth stage's pair are declared further down,
     * which Java allows because field position does not affect access from methods.
     */
    private String audit_fourth_staff;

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

    private String audit_fourth_name;
    private String audit_fifth_staff;
    private String audit_fifth_name;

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
     * The audit view level is a String here, unlike the int used by RefillCardHistory, so
     * comparing levels across the two types needs a conversion.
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
     * One purchase line item; it implements Serializable, so it can pass through Java object
     * serialization on its own. All its fields are strings, so quantities and prices are neither
     * summed nor checked here.
     */
    public static class buy_detail implements Serializable {
        private String project_name;
        private String specifications;

        public String getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(String unit_price) {
            this.unit_price = unit_price;
        }

        private String unit;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Backing field for both getUnit_price/setUnit_price and getNit_price/setNit_price.
         */
        private String unit_price;

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        /**
         * The amount is a string too, so any arithmetic with unit_price needs parsing by the
         * caller.
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        private String amount;

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        /**
         * Reads the same unit_price field as getUnit_price, so both getters always return the same
         * value.
         */
        public String getNit_price() {
            return unit_price;
        }

        /**
         * Writes unit_price, so a call here replaces whatever setUnit_price stored, and the
         * reverse; the last writer wins.
         */
        public void setNit_price(String nit_price) {
            this.unit_price = nit_price;
        }

    }

}
