/*
 * Models one contract still waiting to be signed, read from a JSONObject by getContractUnsigned,
 * which copies eight keys through the setters and returns this object. Unlike ContractSigned it
 * carries task_id, official_seal and html_doc, and it has no doc_url, signtime or finished.
 */
package com.pririno.bean;

import org.json.JSONObject;

/**
 * 待签署的合同（get_own_labor_contract 的 unsigned 项）。
 * html_doc 是含 <!--#sign#--> 标记的合同 HTML；doc_type、sendtime 为数字字符串（sendtime 为秒）。
 */
public class ContractUnsigned {
    private String title;
    private int type;               // 合同种类
    private String doc_id;
    private String doc_type;
    private String task_id;
    private String official_seal;   // 公章
    /**
     * Holds the full HTML text, so one instance can be large; a missing key leaves it as an empty
     * string, not null.
     */
    private String html_doc;
    private String sendtime;        // 发送时间（秒）

    /**
     * Fills this instance from json and returns it. Missing keys become "" or 0.
     */
    public ContractUnsigned getContractUnsigned(JSONObject json) {
        setTitle(json.optString("title"));
        // optInt turns a missing type into 0, which is an ordinary int and not a missing marker,
        // so code that groups by type cannot tell the two cases apart.
        setType(json.optInt("type"));
        setDoc_id(json.optString("doc_id"));
        setDoc_type(json.optString("doc_type"));
        setTask_id(json.optString("task_id"));
        setOfficial_seal(json.optString("official_seal"));
        setHtml_doc(json.optString("html_doc"));
        setSendtime(json.optString("sendtime"));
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

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getOfficial_seal() {
        return official_seal;
    }

    public void setOfficial_seal(String official_seal) {
        this.official_seal = official_seal;
    }

    public String getHtml_doc() {
        return html_doc;
    }

    public void setHtml_doc(String html_doc) {
        this.html_doc = html_doc;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }
}
