/*
 * Pairs a statistic label with its count, both set by the constructor, so each category becomes
 * one instance that can be placed in a list.
 */
package com.pririno.bean;

/**
 * 考勤统计的一项：名称（正常出勤、加班、请假……）和次数。
 */
public class CountList {
    private String name;
    private int count;

    public CountList(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
