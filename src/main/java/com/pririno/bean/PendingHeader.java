/*
 * Pairs a numeric button id with its label, both set by the constructor; the id, not the label,
 * tells the buttons apart, so labels can change freely.
 */
package com.pririno.bean;

/**
 * 待办页顶部的按钮：id（0 发审批，1 写日报，2 写周报，3 写月报）和显示名称。
 */
public class PendingHeader {
    private int id;
    private String name;

    public PendingHeader(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
