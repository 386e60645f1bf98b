/*
 * Describes one person copied on an approval, together with that person's comment. getCCPersonData
 * reads five keys from a JSONObject, stores them through the setters and returns this object.
 */
package com.pririno.bean;

import org.json.JSONObject;

/**
 * 审批详情中的抄送人（apply_detail_new 的 comments 项）：抄送人、其评论、评论时间（秒）和是否已读。
 * addtime 为 0 表示还没有评论。
 */
public class GetCCPerson {
    private String staff_id;
    private String staff_name;
    private String comment;
    /**
     * Read with optLong; multiplying it by 1000 gives the milliseconds that Java time APIs expect.
     */
    private long addtime;
    private int is_read;    // 大于 0 为已读

    /**
     * Fills this instance from json and returns it. Missing keys become "" or 0.
     */
    public GetCCPerson getCCPersonData(JSONObject json) {
        setStaff_id(json.optString("staff_id"));
        setStaff_name(json.optString("staff_name"));
        setComment(json.optString("comment"));
        // A missing addtime also reads as 0, so an absent key and "no comment yet" look the same
        // to callers.
        setAddtime(json.optLong("addtime"));
        setIs_read(json.optInt("is_read"));
        return this;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
}
