package com.pririno.bean;

import org.json.JSONObject;

/**
 * 征询意见稿的一条意见（get_rule_detail 的 list 项）：员工姓名和意见。
 * is_agreed：1 同意，2 不同意，3 弃权，0 尚未填写。
 */
public class CommentLetterDetails {
    private String name;
    private int is_agreed;

    /**
     * Fills this instance from json and returns it. A missing name becomes "", a missing
     * is_agreed 0.
     */
    public CommentLetterDetails getCommentLetterDetails(JSONObject json) {
        setName(json.optString("name"));
        setIs_agreed(json.optInt("is_agreed"));
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_agreed() {
        return is_agreed;
    }

    public void setIs_agreed(int is_agreed) {
        this.is_agreed = is_agreed;
    }
}
