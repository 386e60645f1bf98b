/*
 * Pairs a display name with its department id, both set by the constructor, so choosing a level of
 * the path gives its id without another lookup.
 */
package com.pririno.bean;

/**
 * 组织架构导航路径中的一级：名称和对应的部门 id。
 */
public class NameData {
    private String name;
    private String departmentId;

    public NameData(String name, String departmentId) {
        this.name = name;
        this.departmentId = departmentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }
}
