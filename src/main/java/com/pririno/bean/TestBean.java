/*
 * Groups contracts for display. A TestBean holds a group title, a numeric group type and the list
 * of ContractContentBean entries in that group, all filled through setters. The nested
 * ContractContentBean merges the fields of signed and unsigned contracts, so one list type can
 * hold either kind. getContractContent reads all eleven keys, and any key a contract lacks comes
 * back as "" or 0.
 */
package com.pririno.bean;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的合同中的一组：组名、组类型（0 待处理，1 员工关系，2 专项协议，3 合同解除/终止，4 其他）
 * 和组内的合同。
 */
public class TestBean {
    private String title;
    private int type;
    /**
     * Stays null until setDatas is called, so getDatas returns null for a group built without a
     * list.
     */
    private ArrayList<ContractContentBean> datas;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<ContractContentBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ContractContentBean> datas) {
        this.datas = datas;
    }

    /**
     * 一份合同（get_own_labor_contract 的 unsigned / signed 项）。html_doc 是待签署合同的 HTML，
     * doc_url 是已签合同的 PDF；doc_type、sendtime、signtime 为数字字符串（时间为秒）；
     * finished：1 已完成，0 审核中。
     */
    public static class ContractContentBean {
        private String title;
        /**
         * type is the contract's own kind and is separate from the group type in the outer class,
         * even though both are ints.
         */
        private int type;
        private String doc_id;
        private String doc_type;
        private String task_id;
        private String official_seal;
        private String html_doc;
        private String doc_url;
        private String sendtime;
        private String signtime;
        /**
         * Read with optInt, so an unsigned contract whose JSON has no finished key reads as 0, the
         * same value as "in review".
         */
        private int finished;

        /**
         * Fills this instance from json and returns it. Missing keys become "" or 0.
         */
        public ContractContentBean getContractContent(JSONObject json) {
            // Every key is read whether or not it applies to this contract, so missing keys just
            // become "" or 0 and an incomplete object throws no exception; a null json still
            // throws NullPointerException.
            setTitle(json.optString("title"));
            setType(json.optInt("type"));
            setDoc_id(json.optString("doc_id"));
            setDoc_type(json.optString("doc_type"));
            setTask_id(json.optString("task_id"));
            setOfficial_seal(json.optString("official_seal"));
            setHtml_doc(json.optString("html_doc"));
            setDoc_url(json.optString("doc_url"));
            setSendtime(json.optString("sendtime"));
            setSigntime(json.optString("signtime"));
            setFinished(json.optInt("finished"));
            // Returning this lets an entry be created and filled in one expression before it is
            // added to datas.
            return this;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDoc_id() {
            return doc_id;
        }

        public void setDoc_id(String doc_id) {
            this.doc_id = doc_id;
        }

        public String getDoc_type() {
            return doc_type;
        }

        public void setDoc_type(String doc_type) {
            this.doc_type = doc_type;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getOfficial_seal() {
            return official_seal;
        }

        public void setOfficial_seal(String official_seal) {
            this.official_seal = official_seal;
        }

        public String getHtml_doc() {
            return html_doc;
        }

        public void setHtml_doc(String html_doc) {
            this.html_doc = html_doc;
        }

        public String getDoc_url() {
            return doc_url;
        }

        public void setDoc_url(String doc_url) {
            this.doc_url = doc_url;
        }

        public String getSendtime() {
            return sendtime;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public String getSigntime() {
            return signtime;
        }

        public void setSigntime(String signtime) {
            this.signtime = signtime;
        }

        public int getFinished() {
            return finished;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }
    }
}
