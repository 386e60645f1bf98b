/*
 * Carries one notice entry and fills itself from a JSON object. getEmployeeNoticeList copies each
 * key of the same name into its field through the setters and returns the same instance, so a
 * caller can write new EmployeeNoticeList().getEmployeeNoticeList(json) and use the result
 * directly. Nine values are read as strings and two, is_read and doc_type, as ints.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class EmployeeNoticeList {
    private String notice_id;//通知ID
    private String doc_id;//文件ID
    private String return_title;//文件标题
    private String staff_name;//发送人
    private String file;//文件标签
    /**
     * Both times are kept as the raw strings from the JSON; nothing here parses them into dates.
     */
    private String signtime;//签署时间
    private String sendtime;//发送时间
    private String status;//状态
    private String doc_url; // 链接
    /**
     * Because a missing key also gives 0, a stored 0 cannot tell an explicit 0 in the input from
     * an absent key.
     */
    private int is_read; // 是否读
    private int doc_type;   // 文件种类

    /**
     * Every one of the eleven fields is overwritten on each call, so reusing one instance for a
     * second JSON object keeps nothing from the first. With org.json, a missing key gives an empty
     * string for the string fields, and a missing or non-numeric doc_type gives 0.
     */
    public EmployeeNoticeList getEmployeeNoticeList(JSONObject json){
        setDoc_id(json.optString("doc_id"));
        setReturn_title(json.optString("return_title"));
        setStaff_name(json.optString("staff_name"));
        setFile(json.optString("file"));
        setSigntime(json.optString("signtime"));
        setSendtime(json.optString("sendtime"));
        setStatus(json.optString("status"));
        setDoc_url(json.optString("doc_url"));
        // A value of 0 also results when the key is absent.
        setIs_read(json.optInt("is_read"));
        setNotice_id(json.optString("notice_id"));
        setDoc_type(json.optInt("doc_type"));
        return this;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getReturn_title() {
        return return_title;
    }

    public void setReturn_title(String return_title) {
        this.return_title = return_title;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getSigntime() {
        return signtime;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    public String getDoc_url() {
        return doc_url;
    }

    public void setDoc_url(String doc_url) {
        this.doc_url = doc_url;
    }
    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
    public int getDoc_type() {
        return doc_type;
    }

    public void setDoc_type(int doc_type) {
        this.doc_type = doc_type;
    }
}
