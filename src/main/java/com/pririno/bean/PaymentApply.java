/*
 * Holds a payment application as plain fields that are set through setters. It records the
 * applicant, a time span with its duration, the payment reason, the payee account and account
 * name, and the payment method, date and amount. It also holds a progress value, an approval chain
 * of up to five levels stored as card-number and name pairs, voucher images and a carbon-copy
 * list. There is no parsing or validation method, so every value, including the amount, is
 * returned exactly as it was stored. Fields stay null until their setters are called.
 */
package com.pririno.bean;

import java.util.ArrayList;

public class PaymentApply {

    private String approval_id;
    private String staff_name;//员工姓名
    /**
     * The time fields are free text. Nothing here checks their format or that the end comes after
     * the start.
     */
    private String  business_trip_start_time;//时间
    private String business_trip_end_date;//结束时间
    private String business_trip_end_time;// 结束时间
    /**
     * The duration is stored as text and is not derived from the start and end fields, so callers
     * must keep the three consistent themselves.
     */
    private String business_trip_overtime; //时长
    private String pay_reason;//事由
    /**
     * The payee account and account name are independent strings, and nothing in this class ties
     * one to the other.
     */
    private String pay_account;//收款账号
    private String pay_account_name;//收款账号姓名
    private String pay_type;//支付方式
    private String pay_date;//支付时间
    /**
     * The amount is a String, so this class does no arithmetic or rounding. A caller summing
     * amounts must parse each one, for example "12.50" into a decimal type, and decide how to
     * treat text that does not parse.
     */
    private String pay_money;//支付金额
    /**
     * Progress is text, so comparing it with a level number requires parsing by the caller.
     */
    private String audit_view_level;//审批进度
    /**
     * Each of the five levels uses a card-number field and a name field that are set separately,
     * so a level can end up with one filled and the other null.
     */
    private String audit_first_staff;//一级审批人卡号
    private String audit_first_name;//一级审批人姓名
    private String audit_second_staff;//二级审批人卡号
    private String audit_second_name;//二级审批人姓名
    private String audit_third_staff;//三级审批人卡号
    private String audit_third_name;//三级审批人姓名
    private String audit_fourth_staff;//四级审批人卡号
    private String audit_fourth_name;//四级审批人姓名
    private String audit_fifth_staff;//五级审批人卡号
    private String audit_fifth_name;//五级审批人姓名

    //凭证
    private ArrayList<String>apply_img;

    //抄送
    private ArrayList<NewApprovalInfo.CCPersons> cc_person;


    public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
        return cc_person;
    }

    /**
     * Keeps the passed list object itself rather than a copy, so edits made through either
     * reference are shared.
     */
    public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
        this.cc_person = cc_person;
    }


    /**
     * Returns the stored list directly. It is null until setApply_img is called, so callers that
     * iterate it must check first.
     */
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

    /**
     * Stores the given list reference without copying, the same as setCc_person.
     */
    public void setApply_img(ArrayList<String> apply_img) {
        this.apply_img = apply_img;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getPay_date() {
        return pay_date;
    }

    public void setPay_date(String pay_date) {
        this.pay_date = pay_date;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_account_name() {
        return pay_account_name;
    }

    public void setPay_account_name(String pay_account_name) {
        this.pay_account_name = pay_account_name;
    }

    public String getPay_account() {
        return pay_account;
    }

    public void setPay_account(String pay_account) {
        this.pay_account = pay_account;
    }

    public String getPay_reason() {
        return pay_reason;
    }

    public void setPay_reason(String pay_reason) {
        this.pay_reason = pay_reason;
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

    /**
     * Any string is accepted. Setting a new progress value does not touch the approver fields.
     */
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
