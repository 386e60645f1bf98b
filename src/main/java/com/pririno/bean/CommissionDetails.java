/*
 * Carries one commission line item as three strings fixed by the constructor, with no parsing or
 * validation, so the money value is whatever text the caller passed.
 */
package com.pririno.bean;

/**
 * 提成申请中的一条明细：项目名称、日期、金额。
 */
public class CommissionDetails {
    private String project_name;
    private String project_date;
    private String project_money;

    /**
     * All three parameters are Strings, so passing the date and the money in the wrong order still
     * compiles without error.
     */
    public CommissionDetails(String project_name, String project_date, String project_money) {
        this.project_name = project_name;
        this.project_date = project_date;
        this.project_money = project_money;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getProject_date() {
        return project_date;
    }

    public void setProject_date(String project_date) {
        this.project_date = project_date;
    }

    public String getProject_money() {
        return project_money;
    }

    public void setProject_money(String project_money) {
        this.project_money = project_money;
    }
}
