/*
 * Holds one company rule document and the staff entries attached to it. getRulesRegulation copies
 * the scalar keys through the setters and turns each element of the optional "list" array into a
 * StaffList. Both classes are Serializable, and because StaffList is an inner class each entry
 * keeps a reference to the RulesRegulation that created it.
 */
package com.pririno.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

// 公司制度
public class RulesRegulation implements Serializable {
    private String rule_id;
    private String rule_name;
    private String rule_path;
    private String make_time;
    private ArrayList<StaffList> list;
    private String rule_url;
    private int data_type;

    /**
     * Non-static inner class, so it can only be created through an enclosing RulesRegulation, and
     * serializing an entry also writes out that enclosing object.
     */
    public class StaffList implements Serializable {
        private String name;
        private int is_agreed;

        /**
         * Fills this entry in place and returns it. A missing name becomes an empty string and a
         * missing is_agreed becomes 0; mJson must not be null.
         */
        public StaffList getStaffList(JSONObject mJson) {
            setName(mJson.optString("name"));
            setIs_agreed(mJson.optInt("is_agreed"));
            return this;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIs_agreed() {
            return is_agreed;
        }

        public void setIs_agreed(int is_agreed) {
            this.is_agreed = is_agreed;
        }
    }

    /**
     * Overwrites every scalar field from mJson and returns this for chaining. Missing string keys
     * give empty strings and a missing data_type gives 0.
     */
    public RulesRegulation getRulesRegulation(JSONObject mJson) {
        setRule_id(mJson.optString("rule_id"));
        setRule_name(mJson.optString("rule_name"));
        setRule_path(mJson.optString("rule_path"));
        setMake_time(mJson.optString("make_time"));
        setRule_url(mJson.optString("rule_url"));
        setData_type(mJson.optInt("data_type"));

        ArrayList<StaffList> StaffLists = new ArrayList<StaffList>();
        // When "list" is absent or is not an array, the list field keeps its previous value, so on
        // a fresh instance getList returns null rather than an empty list.
        if (mJson.optJSONArray("list") != null) {
            for (int i = 0; i < mJson.optJSONArray("list").length(); i++) {
                StaffList bean = new StaffList();
                bean.getStaffList(mJson.optJSONArray("list").optJSONObject(i));
                StaffLists.add(bean);
            }
            setList(StaffLists);
        }

        return this;
    }

    public String getRule_id() {
        return rule_id;
    }

    public void setRule_id(String rule_id) {
        this.rule_id = rule_id;
    }

    public String getRule_name() {
        return rule_name;
    }

    public void setRule_name(String rule_name) {
        this.rule_name = rule_name;
    }

    public String getRule_path() {
        return rule_path;
    }

    public void setRule_path(String rule_path) {
        this.rule_path = rule_path;
    }

    public String getMake_time() {
        return make_time;
    }

    public void setMake_time(String make_time) {
        this.make_time = make_time;
    }

    public ArrayList<StaffList> getList() {
        return list;
    }

    public void setList(ArrayList<StaffList> list) {
        this.list = list;
    }

    public String getRule_url() {
        return rule_url;
    }

    public void setRule_url(String rule_url) {
        this.rule_url = rule_url;
    }

    public int getData_type() {
        return data_type;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }
}
