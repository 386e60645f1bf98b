package com.pririno.bean;

import org.json.JSONObject;

/**
 * 系统通知（SystemNotice/get_sys_notice 的 data 项）。notice_type：1 调岗通知，其 notice_content
 * 是 JSON 字符串（见 SystemNoticeContent）；2 合同通知，notice_content 为正文。
 * notice_time 为秒的数字字符串。
 */
public class SystemNoticeList {
    private int notice_type;
    private String notice_title;
    private String notice_time;
    private String notice_content;

    /**
     * Fills this instance from json and returns it. Missing keys become "" or 0. A nested object
     * in notice_content is kept as its JSON text.
     */
    public SystemNoticeList getSystemNoticeListData(JSONObject json) {
        setNotice_type(json.optInt("notice_type"));
        setNotice_title(json.optString("notice_title"));
        setNotice_time(json.optString("notice_time"));
        setNotice_content(json.optString("notice_content"));
        return this;
    }

    public int getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(int notice_type) {
        this.notice_type = notice_type;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public String getNotice_time() {
        return notice_time;
    }

    public void setNotice_time(String notice_time) {
        this.notice_time = notice_time;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }
}
