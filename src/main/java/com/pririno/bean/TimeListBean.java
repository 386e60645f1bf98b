/*
 * Holds one time segment of a clock-in detail as plain values set and read through getters and
 * setters, with no parsing or checks; type is an int code, and titile and countHours are display
 * strings kept exactly as given.
 */
package com.pririno.bean;

/**
 * 打卡详情中的一段时间：类型（1 加班，2 请假，3 外勤）、时间段文字和时长文字。
 */
public class TimeListBean {
    private int type;
    private String titile;
    private String countHours;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getCountHours() {
        return countHours;
    }

    public void setCountHours(String countHours) {
        this.countHours = countHours;
    }
}
