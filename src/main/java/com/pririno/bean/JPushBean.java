/*
 * Keeps a push message's int type code with an approval id and a report id, read from a JSON
 * payload by getJPushBean.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class JPushBean {
    private int type;
    private String approval_id;
    private String report_id;

    /**
     * Missing keys give 0 for type and empty strings for the ids; the catch means a failure such
     * as a null json leaves the fields as they were and still returns this, so the caller gets no
     * error signal.
     */
    public JPushBean getJPushBean(JSONObject json){
        try {
            setType(json.optInt("type"));
            setApproval_id(json.optString("approval_id"));
            setReport_id(json.optString("report_id"));
        } catch (Exception e) {

        }
        return this;

    }

    public String getReport_id() {
        return report_id;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

}
