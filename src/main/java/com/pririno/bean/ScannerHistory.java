/*
 * Keeps the raw scanned text together with the company it resolved to, as three plain strings.
 */
package com.pririno.bean;

/**
 * 扫码登录过的公司：二维码内容、公司名称和公司 id。以 Gson 存入 SharedPreferences 的 history。
 */
public class ScannerHistory {
    private String result;
    private String company_name;
    private String company_id;

    /**
     * The no-argument constructor gives Gson a way to create an instance before it fills the
     * fields when reading the stored history back.
     */
    public ScannerHistory() {
    }

    public ScannerHistory(String result, String company_name, String company_id) {
        this.result = result;
        this.company_name = company_name;
        this.company_id = company_id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }
}
