package com.pririno.bean;

import org.json.JSONObject;

/**
 * 公司开通的工具（tool 数组的一项）。type：1 通讯录，2 开票助手，3 工资单，4 日报，5 周报，6 月报。
 */
public class ToolBean {
    private int type;

    /**
     * Fills this instance from json and returns it. A missing type becomes 0.
     */
    public ToolBean getToolBeanData(JSONObject json) {
        setType(json.optInt("type"));
        return this;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
