/*
 * Carries one person's profile of 21 string fields and fills itself from a JSON object.
 * getInformationData copies each key of the same name through its setter and returns this same
 * instance. Every field is a String, so values read with optString arrive as text whatever their
 * JSON type, and a missing key leaves an empty string rather than null. Apart from that method the
 * class is plain getters and setters.
 */
package com.pririno.bean;

import org.json.JSONObject;

/**
 * Only the default no-argument constructor exists, so every field is null until a setter or
 * getInformationData runs.
 */
public class GetInformation {

    private String name;//姓名
    private String sex;//性别
    private String national;//民族
    private String married;//婚姻情况
    private String children;//有无子女
    private String education;//学历
    /**
     * Stored as text, so the characters from the input are kept as sent, with no format check.
     */
    private String card_number;//身份证号
    private String health;//健康状况
    private String household;//户籍所在地址
    private String effective_address;//现居住地址
    private String effective_mobile;//现居住地电话
    private String emergency_mobile;//紧急联系人电话
    private String emergency_name;//紧急联系人姓名
    /**
     * The four education fields and the four working fields below are set independently, so a
     * partial input leaves some of them empty and others filled.
     */
    private String last_education_education;//最后一次受教育及学历
    private String last_education_professional;//专业及学位
    private String last_education_school;//毕业学校
    private String last_education_time;//毕业时间
    private String last_working_company;//最后一次记职单位
    private String last_working_departure;//离职原因
    private String last_working_jobs;//单位及岗位性质
    private String last_working_time;//在职时间

    /**
     * Overwrites all 21 fields on each call, so reusing an instance keeps nothing from an earlier
     * object. Each key string equals its field name; renaming a field does not change the key,
     * which must still match the input. For example, children sent as the JSON number 0 is stored
     * as the string "0", and an absent "health" key stores an empty string.
     */
    public GetInformation getInformationData(JSONObject js){
        setName(js.optString("name"));
        setSex(js.optString("sex"));
        setNational(js.optString("national"));
        setMarried(js.optString("married"));
        setChildren(js.optString("children"));
        setEducation(js.optString("education"));
        setCard_number(js.optString("card_number"));
        setHealth(js.optString("health"));
        setHousehold(js.optString("household"));
        setEffective_address(js.optString("effective_address"));
        setEffective_mobile(js.optString("effective_mobile"));
        setEmergency_mobile(js.optString("emergency_mobile"));
        setEmergency_name(js.optString("emergency_name"));
        setLast_education_education(js.optString("last_education_education"));
        setLast_education_professional(js.optString("last_education_professional"));
        setLast_education_school(js.optString("last_education_school"));
        setLast_education_time(js.optString("last_education_time"));
        setLast_working_company(js.optString("last_working_company"));
        setLast_working_departure(js.optString("last_working_departure"));
        setLast_working_jobs(js.optString("last_working_jobs"));
        setLast_working_time(js.optString("last_working_time"));
        return this;
    }

    /**
     * Each getter returns whatever the last setter or getInformationData stored, and null before
     * either has run.
     */
    public String getName() {
        return name;
    }

    /**
     * Setters accept null as given, while getInformationData stores an empty string for a missing
     * key.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public String getMarried() {
        return married;
    }

    public void setMarried(String married) {
        this.married = married;
    }

    public String getChildren() {
        return children;
    }

    public void setChildren(String children) {
        this.children = children;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getHealth() {
        return health;
    }

    public void setHealth(String health) {
        this.health = health;
    }

    public String getHousehold() {
        return household;
    }

    public void setHousehold(String household) {
        this.household = household;
    }

    public String getEffective_address() {
        return effective_address;
    }

    public void setEffective_address(String effective_address) {
        this.effective_address = effective_address;
    }

    public String getEffective_mobile() {
        return effective_mobile;
    }

    public void setEffective_mobile(String effective_mobile) {
        this.effective_mobile = effective_mobile;
    }

    public String getEmergency_mobile() {
        return emergency_mobile;
    }

    public void setEmergency_mobile(String emergency_mobile) {
        this.emergency_mobile = emergency_mobile;
    }

    public String getEmergency_name() {
        return emergency_name;
    }

    public void setEmergency_name(String emergency_name) {
        this.emergency_name = emergency_name;
    }

    public String getLast_education_education() {
        return last_education_education;
    }

    public void setLast_education_education(String last_education_education) {
        this.last_education_education = last_education_education;
    }

    public String getLast_education_professional() {
        return last_education_professional;
    }

    public void setLast_education_professional(String last_education_professional) {
        this.last_education_professional = last_education_professional;
    }

    public String getLast_education_school() {
        return last_education_school;
    }

    public void setLast_education_school(String last_education_school) {
        this.last_education_school = last_education_school;
    }

    public String getLast_education_time() {
        return last_education_time;
    }

    public void setLast_education_time(String last_education_time) {
        this.last_education_time = last_education_time;
    }

    public String getLast_working_company() {
        return last_working_company;
    }

    public void setLast_working_company(String last_working_company) {
        this.last_working_company = last_working_company;
    }

    public String getLast_working_departure() {
        return last_working_departure;
    }

    public void setLast_working_departure(String last_working_departure) {
        this.last_working_departure = last_working_departure;
    }

    public String getLast_working_jobs() {
        return last_working_jobs;
    }

    public void setLast_working_jobs(String last_working_jobs) {
        this.last_working_jobs = last_working_jobs;
    }

    public String getLast_working_time() {
        return last_working_time;
    }

    public void setLast_working_time(String last_working_time) {
        this.last_working_time = last_working_time;
    }
}
