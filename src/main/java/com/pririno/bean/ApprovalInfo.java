/*
 * Describes one approval flow read from JSON: its id, name, company and type, up to three reviewer
 * levels and three assisting-reviewer levels, a time string and a copied-recipient string. Each
 * reviewer and assisting-reviewer level has an id field and a name field. getApprovalInfo fills
 * all twenty fields from keys of the same name through the setters and returns the same instance.
 * The rest of the class is plain accessors.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class ApprovalInfo {
    /**
     * Unlike view_level, this level is an int. Read with optInt, it becomes 0 when the key is
     * missing or is not numeric.
     */
    private int assist_level;   //协助审核人等级
    private String assist_first;    //协助审核人一级
    private String assist_second;   //协助审核人二级
    private String assist_third;    //协助审核人三级
    /*协助审核人的姓名*/
    private String assist_first_name;
    private String assist_second_name;
    private String assist_third_name;

    private String approval_id;
    private String approval_name;
    private String company_id;
    private String type;
    /**
     * view_level is a string, so comparing it with the int assist_level needs a conversion first.
     * A missing key leaves it as an empty string, which does not parse as a number.
     */
    private String view_level;//审核人等级
    private String view_first;//审核人1级
    private String view_second;//审核人2级
    private String view_third;//审核人3级
    private String time;
    /*审核人姓名*/
    private String view_first_name;
    private String view_second_name;
    private String view_third_name;

    /*抄送人*/
    private String cc_person;

    /**
     * Overwrites every field of this instance. optString turns missing string keys into empty
     * strings, not null, and assist_level becomes 0. A null argument throws NullPointerException
     * at the first line.
     */
    public ApprovalInfo getApprovalInfo(JSONObject jsonObject) {
        setAssist_level(jsonObject.optInt("assist_level"));
        setAssist_first(jsonObject.optString("assist_first"));
        setAssist_second(jsonObject.optString("assist_second"));
        setAssist_third(jsonObject.optString("assist_third"));
        setAssist_first_name(jsonObject.optString("assist_first_name"));
        setAssist_second_name(jsonObject.optString("assist_second_name"));
        setAssist_third_name(jsonObject.optString("assist_third_name"));

        setApproval_id(jsonObject.optString("approval_id"));
        setApproval_name(jsonObject.optString("approval_name"));
        setCompany_id(jsonObject.optString("company_id"));
        setType(jsonObject.optString("type"));
        // The reviewer level and the three reviewer ids are read independently, so the JSON alone
        // decides whether they agree. For example, a view_level of "2" with an empty view_second
        // is kept as given.
        setView_level(jsonObject.optString("view_level"));
        setView_first(jsonObject.optString("view_first"));
        setView_second(jsonObject.optString("view_second"));
        setView_third(jsonObject.optString("view_third"));
        setTime(jsonObject.optString("time"));
        setView_first_name(jsonObject.optString("view_first_name"));
        setView_second_name(jsonObject.optString("view_second_name"));
        setView_third_name(jsonObject.optString("view_third_name"));
        // cc_person always arrives as one string. optString turns a non-string value such as an
        // array into its text form, and turns a JSON null into an empty string, so callers must
        // split or parse it themselves.
        setCc_person(jsonObject.optString("cc_person"));
        return ApprovalInfo.this;
    }

    public String getCc_person() {
        return cc_person;
    }

    public void setCc_person(String cc_person) {
        this.cc_person = cc_person;
    }

    public int getAssist_level() {
        return assist_level;
    }

    public void setAssist_level(int assist_level) {
        this.assist_level = assist_level;
    }

    public String getAssist_first() {
        return assist_first;
    }

    public void setAssist_first(String assist_first) {
        this.assist_first = assist_first;
    }

    public String getAssist_second() {
        return assist_second;
    }

    public void setAssist_second(String assist_second) {
        this.assist_second = assist_second;
    }

    public String getAssist_third() {
        return assist_third;
    }

    public void setAssist_third(String assist_third) {
        this.assist_third = assist_third;
    }

    public String getAssist_first_name() {
        return assist_first_name;
    }

    public void setAssist_first_name(String assist_first_name) {
        this.assist_first_name = assist_first_name;
    }

    public String getAssist_second_name() {
        return assist_second_name;
    }

    public void setAssist_second_name(String assist_second_name) {
        this.assist_second_name = assist_second_name;
    }

    public String getAssist_third_name() {
        return assist_third_name;
    }

    public void setAssist_third_name(String assist_third_name) {
        this.assist_third_name = assist_third_name;
    }

    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
    }

    public String getApproval_name() {
        return approval_name;
    }

    public void setApproval_name(String approval_name) {
        this.approval_name = approval_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getView_level() {
        return view_level;
    }

    public void setView_level(String view_level) {
        this.view_level = view_level;
    }

    public String getView_first() {
        return view_first;
    }

    public void setView_first(String view_first) {
        this.view_first = view_first;
    }

    public String getView_second() {
        return view_second;
    }

    public void setView_second(String view_second) {
        this.view_second = view_second;
    }

    public String getView_third() {
        return view_third;
    }

    public void setView_third(String view_third) {
        this.view_third = view_third;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getView_first_name() {
        return view_first_name;
    }

    public void setView_first_name(String view_first_name) {
        this.view_first_name = view_first_name;
    }

    public String getView_second_name() {
        return view_second_name;
    }

    public void setView_second_name(String view_second_name) {
        this.view_second_name = view_second_name;
    }

    public String getView_third_name() {
        return view_third_name;
    }

    public void setView_third_name(String view_third_name) {
        this.view_third_name = view_third_name;
    }
}
