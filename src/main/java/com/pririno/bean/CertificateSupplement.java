/*
 * Holds one certificate entry read from a JSONObject. getCertificateSupplement copies five keys
 * into the fields through the setters and returns the same instance, and the getters then feed
 * display code.
 */
package com.pririno.bean;

import org.json.JSONObject;

/**
 * 证书证明（supplement_certificate_list_new 的 needs / submitted 项）。
 * status 和 addtime 保留为字符串，显示时由调用方用 Integer.valueOf / Long.valueOf 转换，
 * 所以服务器必须给出数字（addtime 为秒）。
 */
public class CertificateSupplement {
    private String doc_id;
    private String title;
    private String url;
    private String status;     // 0：审核中，其他：已审核
    private String addtime;    // 提交时间（秒）

    /**
     * Fills this instance from json and returns it. Missing keys become "".
     */
    public CertificateSupplement getCertificateSupplement(JSONObject json) {
        setDoc_id(json.optString("doc_id"));
        setTitle(json.optString("title"));
        setUrl(json.optString("url"));
        // A missing status or addtime becomes "", and Integer.valueOf or Long.valueOf on "" throws
        // NumberFormatException, so the server has to send both keys every time.
        setStatus(json.optString("status"));
        setAddtime(json.optString("addtime"));
        // Returning this lets a new instance be created and filled in one expression.
        return this;
    }

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
