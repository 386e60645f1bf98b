package com.pririno.bean;

import org.json.JSONObject;

/**
 * 调岗可选的职位（get_self_info 的 titles 项）。
 */
public class TransferPosition {
    private String title_id;
    private String title;

    /**
     * Fills this instance from json and returns it. Missing keys become "".
     */
    public TransferPosition getTransferPosition(JSONObject json) {
        setTitle_id(json.optString("title_id"));
        setTitle(json.optString("title"));
        return this;
    }

    public String getTitle_id() {
        return title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
