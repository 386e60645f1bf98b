package com.pririno.bean;

import org.json.JSONObject;

/**
 * 汇报的一条评论（report_detail 的 comments 项）：评论人、内容和时间（秒）。
 */
public class ReporterDetails {
    private String name;
    private String content;
    private long time;

    /**
     * Fills this instance from one comment and returns it: staff_name, comment and addtime.
     * Missing keys become "" or 0.
     */
    public ReporterDetails getReporterDetails(JSONObject json) {
        setName(json.optString("staff_name"));
        setContent(json.optString("comment"));
        setTime(json.optLong("addtime"));
        return this;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
