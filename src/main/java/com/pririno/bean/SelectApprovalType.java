/*
 * Holds one filter choice filled only through setters; isClick is an int flag, so a new instance
 * starts unselected at 0.
 */
package com.pririno.bean;

/**
 * 审批列表的筛选类型：名称、类型（0 全部，1..15 各申请类型）和是否选中（1 选中）。
 */
public class SelectApprovalType {
    private String name;
    private int type;
    private int isClick;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }
}
