package com.pririno.bean;

import org.json.JSONObject;

/**
 * 省/市/区（User/areas 的 data 项）。id 作为下一级的 parent_id。
 */
public class City {
    private String id;
    private String name;

    /**
     * Fills this instance from json and returns it. Missing keys become "".
     */
    public City getCity(JSONObject json) {
        setId(json.optString("id"));
        setName(json.optString("name"));
        return this;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
