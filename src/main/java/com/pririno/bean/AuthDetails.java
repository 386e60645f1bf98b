/*
 * Value holder filled whole by its constructor; the setters allow later changes.
 */
package com.pririno.bean;

/**
 * 审批进度中的一行：姓名、时间（秒）、拒绝原因和状态。
 * type：0 审批中，1 同意，2 拒绝，3 发起申请。
 */
public class AuthDetails {
    private String name;
    /**
     * Stored in seconds; converting to milliseconds needs a factor of 1000, so 1000 s becomes
     * 1000000 ms.
     */
    private long time;
    private String reason;
    private int type;

    /**
     * The argument order is name, time, reason, type.
     */
    public AuthDetails(String name, long time, String reason, int type) {
        this.name = name;
        this.time = time;
        this.reason = reason;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
