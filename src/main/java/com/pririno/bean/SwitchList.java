/*
 * Holds eighteen integer on/off values read from a JSON object by getSwitchList, which sets each
 * field once through its setter and returns the same instance. Most fields are read from the key
 * that matches their name, but two are not: transfer_on comes from "self_transfer_on" and
 * reimbursement_on from "reimburse_on". The class has no other logic; callers read the values
 * through the getters.
 */
package com.pririno.bean;

import org.json.JSONObject;

// 开关
public class SwitchList {
    /**
     * Each field defaults to 0, both on a fresh instance and after parsing when its key is absent,
     * so an absent key reads the same as a value of 0.
     */
    private int architecture_on;
    private int advance_on;
    private int buy_on;
    private int reimbursement_on;
    private int recruit_on;
    private int attendance_on;
    private int resign_on;
    private int overtime_on;
    private int leave_on;
    private int evection_on;
    private int payment_on;
    private int transfer_on;
    private int seal_on;
    private int goods_on;
    private int deduct_on;
    private int address_on;
    private int invoice_on;
    private int outwork_on;

    /**
     * The setter calls run in a different order from the field declarations, which has no effect
     * because each call writes a distinct field. optInt also converts numeric strings, so "1"
     * becomes 1, while a non-numeric value becomes 0. mJson must not be null.
     */
    public SwitchList getSwitchList(JSONObject mJson) {
        setAdvance_on(mJson.optInt("advance_on"));
        setBuy_on(mJson.optInt("buy_on"));
        setResign_on(mJson.optInt("resign_on"));
        setOvertime_on(mJson.optInt("overtime_on"));
        setLeave_on(mJson.optInt("leave_on"));
        setEvection_on(mJson.optInt("evection_on"));
        setPayment_on(mJson.optInt("payment_on"));
        // The key differs from the field name: the value under "self_transfer_on" is stored as
        // transfer_on, so a payload that only carries "transfer_on" leaves this field at 0.
        setTransfer_on(mJson.optInt("self_transfer_on"));
        setSeal_on(mJson.optInt("seal_on"));
        setGoods_on(mJson.optInt("goods_on"));
        setDeduct_on(mJson.optInt("deduct_on"));
        setAddress_on(mJson.optInt("address_on"));
        setInvoice_on(mJson.optInt("invoice_on"));
        setOutwork_on(mJson.optInt("outwork_on"));
        setAttendance_on(mJson.optInt("attendance_on"));
        setRecruit_on(mJson.optInt("recruit_on"));
        // Reads "reimburse_on", not "reimbursement_on", so a payload that uses the longer key
        // leaves reimbursement_on at 0.
        setReimbursement_on(mJson.optInt("reimburse_on"));
        // Like every field here, this one is overwritten on each call, so reusing an instance
        // replaces all earlier values.
        setArchitecture_on(mJson.optInt("architecture_on"));

        return this;
    }

    public int getArchitecture_on() {
        return architecture_on;
    }

    public void setArchitecture_on(int architecture_on) {
        this.architecture_on = architecture_on;
    }

    public int getAdvance_on() {
        return advance_on;
    }

    public void setAdvance_on(int advance_on) {
        this.advance_on = advance_on;
    }

    public int getBuy_on() {
        return buy_on;
    }

    public void setBuy_on(int buy_on) {
        this.buy_on = buy_on;
    }

    /**
     * Returns the value parsed from "reimburse_on".
     */
    public int getReimbursement_on() {
        return reimbursement_on;
    }

    public void setReimbursement_on(int reimbursement_on) {
        this.reimbursement_on = reimbursement_on;
    }

    public int getRecruit_on() {
        return recruit_on;
    }

    public void setRecruit_on(int recruit_on) {
        this.recruit_on = recruit_on;
    }

    public int getAttendance_on() {
        return attendance_on;
    }

    public void setAttendance_on(int attendance_on) {
        this.attendance_on = attendance_on;
    }

    public int getResign_on() {
        return resign_on;
    }

    public void setResign_on(int resign_on) {
        this.resign_on = resign_on;
    }

    public int getOvertime_on() {
        return overtime_on;
    }

    public void setOvertime_on(int overtime_on) {
        this.overtime_on = overtime_on;
    }

    public int getLeave_on() {
        return leave_on;
    }

    public void setLeave_on(int leave_on) {
        this.leave_on = leave_on;
    }

    public int getEvection_on() {
        return evection_on;
    }

    public void setEvection_on(int evection_on) {
        this.evection_on = evection_on;
    }

    public int getPayment_on() {
        return payment_on;
    }

    public void setPayment_on(int payment_on) {
        this.payment_on = payment_on;
    }

    /**
     * Returns the value parsed from "self_transfer_on".
     */
    public int getTransfer_on() {
        return transfer_on;
    }

    public void setTransfer_on(int transfer_on) {
        this.transfer_on = transfer_on;
    }

    public int getSeal_on() {
        return seal_on;
    }

    public void setSeal_on(int seal_on) {
        this.seal_on = seal_on;
    }

    public int getGoods_on() {
        return goods_on;
    }

    public void setGoods_on(int goods_on) {
        this.goods_on = goods_on;
    }

    public int getDeduct_on() {
        return deduct_on;
    }

    public void setDeduct_on(int deduct_on) {
        this.deduct_on = deduct_on;
    }

    public int getAddress_on() {
        return address_on;
    }

    public void setAddress_on(int address_on) {
        this.address_on = address_on;
    }

    public int getInvoice_on() {
        return invoice_on;
    }

    public void setInvoice_on(int invoice_on) {
        this.invoice_on = invoice_on;
    }

    public int getOutwork_on() {
        return outwork_on;
    }

    public void setOutwork_on(int outwork_on) {
        this.outwork_on = outwork_on;
    }
}
