/*
 * Holds five independent int values with plain getters and setters, with no parsing or validation;
 * every field starts at 0 until its setter is called.
 */
package com.pririno.bean;

public class AttendanceHistorys {
    /**
     * Nothing links lunarCalendar or lunarMonth to day; each field is set on its own.
     */
    private int lunarCalendar;
    private int day;
    private int isNormal;
    private int isweek;
    private int lunarMonth;

    public int getLunarMonth() {
        return lunarMonth;
    }

    public void setLunarMonth(int lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public int getIsweek() {
        return isweek;
    }

    public void setIsweek(int isweek) {
        this.isweek = isweek;
    }

    public int getIsNormal() {
        return isNormal;
    }

    public void setIsNormal(int isNormal) {
        this.isNormal = isNormal;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getLunarCalendar() {
        return lunarCalendar;
    }

    public void setLunarCalendar(int lunarCalendar) {
        this.lunarCalendar = lunarCalendar;
    }
}
