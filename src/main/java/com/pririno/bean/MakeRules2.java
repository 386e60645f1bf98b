/*
 * Models one rule record read from JSON: id, name, path, data type, url and make time, plus a list
 * of per-person entries and a Count of agree, not-agree and abandon figures. getMakeRules2 fills
 * the outer fields, then builds one ListData for each element of the "list" array and one Count
 * from the "count" object, each by calling that helper's own parse method. Both helpers are inner,
 * non-static classes, so they are created here from the enclosing instance.
 */
package com.pririno.bean;

import java.util.ArrayList;

import org.json.JSONObject;

public class MakeRules2 {

    private String rule_id;
    private String rule_name;
    private String rule_path;
    private String data_type;
    private String rule_url;
    private String make_time;
    private Count count;
    private ArrayList<ListData> listDatas;

    /**
     * json must hold a "list" array and a "count" object; optJSONArray and optJSONObject return
     * null for an absent key, and the next call on that null throws a NullPointerException after
     * the scalar fields have already been set.
     */
    public MakeRules2 getMakeRules2(JSONObject json){
        setRule_id(json.optString("rule_id"));
        setRule_name(json.optString("rule_name"));
        setRule_path(json.optString("rule_path"));
        setData_type(json.optString("data_type"));
        setRule_url(json.optString("rule_url"));
        setMake_time(json.optString("make_time"));
        // A fresh list replaces any earlier one, so calling this twice does not append; an empty
        // "list" array gives an empty list, not null.
        ArrayList<ListData> listDatas=new ArrayList<>();
            // Each pass looks the array up again by key; for a three-element array, the loop adds
            // three ListData objects in array order.
            for(int i=0;i<json.optJSONArray("list").length();i++){
                ListData listData=new ListData();
                listData.getListData(json.optJSONArray("list").optJSONObject(i));
                listDatas.add(listData);
            }
        setListDatas(listDatas);

        Count count=new Count();
        count.getCountData(json.optJSONObject("count"));
        setCount(count);
        return this;
    }


    public String getMake_time() {
        return make_time;
    }

    public void setMake_time(String make_time) {
        this.make_time = make_time;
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

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getRule_url() {
        return rule_url;
    }

    public void setRule_url(String rule_url) {
        this.rule_url = rule_url;
    }


    public Count getCount() {
        return count;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    public ArrayList<ListData> getListDatas() {
        return listDatas;
    }

    public void setListDatas(ArrayList<ListData> listDatas) {
        this.listDatas = listDatas;
    }

    public class Count {

        /**
         * The counts are kept as strings; optString turns a JSON number 5 into the text "5".
         */
        private String agree;
        private String not_agree;
        private String abandon;

        public Count getCountData(JSONObject json){
            setAgree(json.optString("agree"));
            setNot_agree(json.optString("not_agree"));
            setAbandon(json.optString("abandon"));
            return this;
        }

        public String getAgree() {
            return agree;
        }

        public void setAgree(String agree) {
            this.agree = agree;
        }

        public String getNot_agree() {
            return not_agree;
        }

        public void setNot_agree(String not_agree) {
            this.not_agree = not_agree;
        }

        public String getAbandon() {
            return abandon;
        }

        public void setAbandon(String abandon) {
            this.abandon = abandon;
        }
    }

    public class ListData {

        private String name;
        private String is_agreed;

        /**
         * Reads name and is_agreed as strings, so a JSON boolean true arrives as the text "true";
         * returns this for chaining.
         */
        public ListData getListData(JSONObject json){
            setName(json.optString("name"));
            setIs_agreed(json.optString("is_agreed"));
            return this;
        }
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_agreed() {
            return is_agreed;
        }

        public void setIs_agreed(String is_agreed) {
            this.is_agreed = is_agreed;
        }
    }
}
