package com.pririno.bean;

import org.json.JSONObject;

/**
 * 需要重新提交的入职材料（get_induction 的 step 项）。step：1 证件，2 信息登记表，3 合同，4 规章制度；
 * reason 为驳回原因；time 为驳回时间（秒的数字字符串）。
 */
public class RefillPostMaterial {
    private int step;
    private String reason;
    private String time;

    /**
     * Fills this instance from json and returns it. Missing keys become "" or 0.
     */
    public RefillPostMaterial getRefillData(JSONObject json) {
        setStep(json.optInt("step"));
        setReason(json.optString("reason"));
        setTime(json.optString("time"));
        return this;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
