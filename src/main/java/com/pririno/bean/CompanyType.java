/*
 * Describes one selectable company. getCompanyType copies company_id, company_name and logo from a
 * JSONObject into the fields and returns this object.
 */
package com.pririno.bean;

import org.json.JSONObject;

/**
 * 身份证号对应的一家公司（login_other 的 data 项）。
 */
public class CompanyType {
    private String company_id;
    private String company_name;
    private String logo;    // 公司 logo 地址

    /**
     * Fills this instance from json and returns it. Missing keys become "".
     */
    public CompanyType getCompanyType(JSONObject json) {
        // Keys absent from the response become empty strings, so an empty logo means no image
        // address rather than null.
        setCompany_id(json.optString("company_id"));
        setCompany_name(json.optString("company_name"));
        setLogo(json.optString("logo"));
        return this;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
