/*
 * Holds one integer for each of fifteen kinds of approval request, read from a JSON object.
 * getApprovalId sets each field through its setter and returns the same instance. The other
 * members are plain getters and setters.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class ApprovalId {
    /**
     * All fields are primitive ints, so before getApprovalId runs they read as 0. That is the same
     * value a key missing from the JSON produces.
     */
    private int deduct_approval;//扣除调薪
    private int advance_approval;
    private int buy_approval;
    private int refill_approval;
    private int resign_approval;
    private int leave_approval;
    private int overtime_approval;
    private int outwork_approval;
    private int business_trip_approval;

    private int reimbursement_approval;//报销审核
    private int pay_approval;
    private int seal_approval;
    private int goods_approval;
    private int recruit_approval;
    private int self_transfer_approval;

    /**
     * Uses org.json's optInt, which gives 0 when a key is absent or its value cannot be read as a
     * number, and turns a numeric string such as "12" into 12. A 0 here therefore cannot tell "no
     * id" from a real id of 0. It overwrites this instance, so calling it again replaces every
     * field.
     */
    public ApprovalId getApprovalId(JSONObject jsonObject) {
        setDeduct_approval(jsonObject.optInt("deduct_approval"));
        setAdvance_approval(jsonObject.optInt("advance_approval"));
        setBuy_approval(jsonObject.optInt("buy_approval"));
        setRefill_approval(jsonObject.optInt("refill_approval"));
        setResign_approval(jsonObject.optInt("resign_approval"));
        setLeave_approval(jsonObject.optInt("leave_approval"));
        setOvertime_approval(jsonObject.optInt("overtime_approval"));
        setOutwork_approval(jsonObject.optInt("outwork_approval"));
        setBusiness_trip_approval(jsonObject.optInt("business_trip_approval"));
        // The key read is reimburse_approval, while the field and its accessors are named
        // reimbursement_approval. If the key changes on either side, this line must change with
        // it.
        setReimbursement_approval(jsonObject.optInt("reimburse_approval"));
        setPay_approval(jsonObject.optInt("pay_approval"));
        setSeal_approval(jsonObject.optInt("seal_approval"));
        setGoods_approval(jsonObject.optInt("goods_approval"));
        setRecruit_approval(jsonObject.optInt("recruit_approval"));
        setSelf_transfer_approval(jsonObject.optInt("self_transfer_approval"));
        // Returning the receiver lets callers write new ApprovalId().getApprovalId(json) as a
        // single expression.
        return ApprovalId.this;
    }

    public int getSelf_transfer_approval() {
        return self_transfer_approval;
    }

    public void setSelf_transfer_approval(int self_transfer_approval) {
        this.self_transfer_approval = self_transfer_approval;
    }

    public int getDeduct_approval() {
        return deduct_approval;
    }

    public void setDeduct_approval(int deduct_approval) {
        this.deduct_approval = deduct_approval;
    }

    public int getAdvance_approval() {
        return advance_approval;
    }

    public void setAdvance_approval(int advance_approval) {
        this.advance_approval = advance_approval;
    }

    public int getBuy_approval() {
        return buy_approval;
    }

    public void setBuy_approval(int buy_approval) {
        this.buy_approval = buy_approval;
    }

    public int getRecruit_approval() {
        return recruit_approval;
    }

    public void setRecruit_approval(int recruit_approval) {
        this.recruit_approval = recruit_approval;
    }

    public int getGoods_approval() {
        return goods_approval;
    }

    public void setGoods_approval(int goods_approval) {
        this.goods_approval = goods_approval;
    }

    public int getSeal_approval() {
        return seal_approval;
    }

    public void setSeal_approval(int seal_approval) {
        this.seal_approval = seal_approval;
    }

    public int getPay_approval() {
        return pay_approval;
    }

    public void setPay_approval(int pay_approval) {
        this.pay_approval = pay_approval;
    }

    public int getRefill_approval() {
        return refill_approval;
    }

    public void setRefill_approval(int refill_approval) {
        this.refill_approval = refill_approval;
    }

    public int getResign_approval() {
        return resign_approval;
    }

    public void setResign_approval(int resign_approval) {
        this.resign_approval = resign_approval;
    }

    public int getLeave_approval() {
        return leave_approval;
    }

    public void setLeave_approval(int leave_approval) {
        this.leave_approval = leave_approval;
    }

    public int getOvertime_approval() {
        return overtime_approval;
    }

    public void setOvertime_approval(int overtime_approval) {
        this.overtime_approval = overtime_approval;
    }

    public int getOutwork_approval() {
        return outwork_approval;
    }

    public void setOutwork_approval(int outwork_approval) {
        this.outwork_approval = outwork_approval;
    }

    public int getBusiness_trip_approval() {
        return business_trip_approval;
    }

    public void setBusiness_trip_approval(int business_trip_approval) {
        this.business_trip_approval = business_trip_approval;
    }

    public int getReimbursement_approval() {
        return reimbursement_approval;
    }

    public void setReimbursement_approval(int reimbursement_approval) {
        this.reimbursement_approval = reimbursement_approval;
    }
}
