/*
 * Models one signed contract read from a JSONObject. getContractSigned reads eight keys, two as
 * ints and six as strings, stores them through the setters and returns the same object. Numeric
 * values such as doc_type and the two times stay as text, so whoever displays them has to parse
 * them.
 */
package com.pririno.bean;

import org.json.JSONObject;

/**
 * 已签署的合同（get_own_labor_contract 的 signed 项）。doc_url 是合同 PDF 地址；
 * finished：1 已完成，0 审核中；sendtime、signtime 为秒的数字字符串。
 */
public class ContractSigned {
    private String title;
    private int type;           // 合同种类，决定分组
    private String doc_id;
    private String doc_type;
    private String doc_url;
    private String sendtime;    // 发送时间（秒）
    private String signtime;    // 签署时间（秒）
    /**
     * Read with optInt, so a missing key gives 0, which is the same value as the in-review state.
     */
    private int finished;

    /**
     * Fills this instance from json and returns it. Missing keys become "" or 0.
     */
    public ContractSigned getContractSigned(JSONObject json) {
        setTitle(json.optString("title"));
        setType(json.optInt("type"));
        setDoc_id(json.optString("doc_id"));
        setDoc_type(json.optString("doc_type"));
        setDoc_url(json.optString("doc_url"));
        // Both times are second counts held in strings, and Java time APIs take milliseconds, so a
        // caller parses the value and multiplies it by 1000.
        setSendtime(json.optString("sendtime"));
        setSigntime(json.optString("signtime"));
        setFinished(json.optInt("finished"));
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getDoc_type() {
        return doc_type;
    }

    public void setDoc_type(String doc_type) {
        this.doc_type = doc_type;
    }

    public String getDoc_url() {
        return doc_url;
    }

    public void setDoc_url(String doc_url) {
        this.doc_url = doc_url;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getSigntime() {
        return signtime;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }
}
