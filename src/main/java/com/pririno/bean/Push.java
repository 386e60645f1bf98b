/*
 * Holds six integer counts read from a JSON object, one per key: approval, audit, notice, sign,
 * sign_abnormal and report. getPushData fills this instance in place.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class Push {
    private int approval;
    private int audit;
    private int notice;
    private int sign;
    private int sign_abnormal;

    /**
     * Overwrites every field from json and returns this for chaining. org.json optInt yields 0 for
     * a missing or non-numeric key, so a sparse object resets the absent counts to 0; a null json
     * throws NullPointerException.
     */
    public Push getPushData(JSONObject json) {
        this.setApproval(json.optInt("approval"));
        this.setAudit(json.optInt("audit"));
        this.setNotice(json.optInt("notice"));
        this.setSign(json.optInt("sign"));
        this.setSign_abnormal(json.optInt("sign_abnormal"));
        this.setReport(json.optInt("report"));
        return this;
    }

    public int getApproval() {
        return approval;
    }

    public void setApproval(int approval) {
        this.approval = approval;
    }

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public int getSign_abnormal() {
        return sign_abnormal;
    }

    public void setSign_abnormal(int sign_abnormal) {
        this.sign_abnormal = sign_abnormal;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    private int report;
}
