/*
 * Holds one selectable month. The title is only for display, while year and month are kept as ints
 * so callers can use them without parsing the text.
 */
package com.pririno.bean;

/**
 * 考勤记录可选的月份：显示标题（如 "2024年1月"）、年和月。
 */
public class SelectMonth {
    private String title;
    private int year;
    private int month;

    public SelectMonth(String title, int year, int month) {
        this.title = title;
        this.year = year;
        this.month = month;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
