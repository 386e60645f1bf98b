/*
 * Holds one information-correction record. getInformationCorrectionData copies four keys from a
 * JSONObject into string fields and returns this object, and it leaves every number conversion to
 * the display code.
 */
package com.pririno.bean;

import org.json.JSONObject;

/**
 * 个人信息更正记录（correction_list_new 的 un_audit / doc / audit 项）。
 * correction_time（秒）和 view 保留为字符串，显示时由调用方转换为数字；view 为 0 表示审核中。
 */
public class InformationCorrection {
    private String return_title;
    private String correction_time;
    private String url;     // 更正后的信息登记表 PDF
    /**
     * Because view is text, it is compared only after Integer.valueOf; a missing key gives "", and
     * Integer.valueOf("") throws NumberFormatException.
     */
    private String view;

    /**
     * Fills this instance from json and returns it. Missing keys become "".
     */
    public InformationCorrection getInformationCorrectionData(JSONObject json) {
        setReturn_title(json.optString("return_title"));
        // correction_time likewise becomes "" when the key is absent, so parsing it as a number
        // without a check fails.
        setCorrection_time(json.optString("correction_time"));
        setUrl(json.optString("url"));
        setView(json.optString("view"));
        return this;
    }

    public String getReturn_title() {
        return return_title;
    }

    public void setReturn_title(String return_title) {
        this.return_title = return_title;
    }

    public String getCorrection_time() {
        return correction_time;
    }

    public void setCorrection_time(String correction_time) {
        this.correction_time = correction_time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }
}
