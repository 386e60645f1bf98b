/*
 * Holds a company's invoicing details as six strings, filled in one step from a JSON object by
 * getInvoiceHelper and then read through getters.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class InvoiceHelper {

    private  String  company_tax_header;//公司税务处抬头
    private  String  company_tax_number;//公司税务处编号
    /**
     * Unlike the two fields above, these four have no notes; each is filled from the JSON key of
     * the same name.
     */
    private  String  company_address;
    private  String  company_phone;
    private  String  company_bank;
    private  String  company_card_number;

    /**
     * Copies six keys from json into this object and returns this, so new
     * InvoiceHelper().getInvoiceHelper(obj) gives a filled bean in one expression; optString
     * yields an empty string rather than null for an absent key and turns non-string values into
     * text, while a null json throws on the first line before any field is set.
     */
    public InvoiceHelper getInvoiceHelper(JSONObject json){
        setCompany_tax_header(json.optString("company_tax_header"));
        setCompany_tax_number(json.optString("company_tax_number"));
        setCompany_address(json.optString("company_address"));
        setCompany_phone(json.optString("company_phone"));
        setCompany_bank(json.optString("company_bank"));
        setCompany_card_number(json.optString("company_card_number"));
        return this;
    }


    public String getCompany_tax_header() {
        return company_tax_header;
    }

    public void setCompany_tax_header(String company_tax_header) {
        this.company_tax_header = company_tax_header;
    }

    public String getCompany_tax_number() {
        return company_tax_number;
    }

    public void setCompany_tax_number(String company_tax_number) {
        this.company_tax_number = company_tax_number;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getCompany_bank() {
        return company_bank;
    }

    public void setCompany_bank(String company_bank) {
        this.company_bank = company_bank;
    }

    public String getCompany_card_number() {
        return company_card_number;
    }

    public void setCompany_card_number(String company_card_number) {
        this.company_card_number = company_card_number;
    }

}
