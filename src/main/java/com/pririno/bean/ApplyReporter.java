/*
 * Mutable holder with no constructor, so each field keeps its default (type 0, strings null) until
 * set. Gson leaves null fields out by default, so unset texts are missing from the report JSON.
 */
package com.pririno.bean;

/**
 * 提交的汇报内容。由 Gson 序列化后作为 report 参数发送，字段名即 JSON 的键：
 * type（1 日报，2 周报，3 月报）、finish、not_finish、plan、staff_name。
 */
public class ApplyReporter {
    /**
     * The default of 0 is none of the three report types.
     */
    private int type;           // 汇报类型
    private String finish;      // 已完成工作
    private String not_finish;  // 未完成工作
    private String plan;        // 工作计划
    private String staff_name;  // 汇报人

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public String getNot_finish() {
        return not_finish;
    }

    public void setNot_finish(String not_finish) {
        this.not_finish = not_finish;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }
}
