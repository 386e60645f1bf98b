/*
 * Plain holder for one tile. The constructor sets all four fields, and the setters let them change
 * later.
 */
package com.pririno.bean;

/**
 * 申请入口（工作台/其他申请的宫格）。type 决定点击后打开的申请类型，id 是员工该类型的审批流 id
 * （补卡固定为 0），点击时以 "" + id 的形式作为 approvalId 传出。
 */
public class ApplyLogo {
    private int type;       // 申请类型
    private String name;    // 显示名称
    private int logo;       // 图标资源 id
    private int id;         // 审批流 id

    /**
     * The arguments run type, name, logo, id; all three ints share a type, so swapping two of them
     * still compiles.
     */
    public ApplyLogo(int type, String name, int logo, int id) {
        this.type = type;
        this.name = name;
        this.logo = logo;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
