/*
 * Holds one resignation approval document read from a JSON object. getResignationData copies
 * twelve keys into this instance, each named like its field, and returns it. The getters and
 * setters only store and return those strings.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class Resignation {
	/**
	 * doc_id id 
		return_title 审批标题 
		staff_name 员工名称 
		file 附件
		staff_id 员工id
		company_id 企业id
		apply_time 申请时间
		doc_url 文件地址
	 */
	private String doc_id;
	private String return_title;
	private String staff_name;
	private String file;
	private String html_doc;
	private String doc_type;
	private String resign_id;
	private String staff_id;
	private String company_id;
	/**
	 * Kept as text whatever its JSON type, so comparisons must be against string values, not ints.
	 */
	private String is_view;
	private String apply_time;
	private String doc_url;

	/**
	 * Every value is read with optString, so a missing key becomes an empty string rather than
	 * null, and a JSON number arrives in its string form. Before the first call all fields are
	 * null; each later call overwrites them all.
	 */
	public Resignation getResignationData(JSONObject jsonObject) {
		setDoc_id(jsonObject.optString("doc_id"));
		setReturn_title(jsonObject.optString("return_title"));
		setStaff_name(jsonObject.optString("staff_name"));
		setFile(jsonObject.optString("file"));
		setHtml_doc(jsonObject.optString("html_doc"));
		setDoc_type(jsonObject.optString("doc_type"));
		setResign_id(jsonObject.optString("resign_id"));
		setStaff_id(jsonObject.optString("staff_id"));
		setCompany_id(jsonObject.optString("company_id"));
		setIs_view(jsonObject.optString("is_view")); 
		// apply_time stays a string here, unlike the long addtime in the report beans, so any date
		// handling is left to the caller.
		setApply_time(jsonObject.optString("apply_time"));
		setDoc_url(jsonObject.optString("doc_url"));
		return this;
	}

	public String getDoc_id() {
		return doc_id;
	}

	public void setDoc_id(String doc_id) {
		this.doc_id = doc_id;
	}

	public String getReturn_title() {
		return return_title;
	}

	public void setReturn_title(String return_title) {
		this.return_title = return_title;
	}

	public String getStaff_name() {
		return staff_name;
	}

	public void setStaff_name(String staff_name) {
		this.staff_name = staff_name;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getHtml_doc() {
		return html_doc;
	}

	public void setHtml_doc(String html_doc) {
		this.html_doc = html_doc;
	}

	public String getDoc_type() {
		return doc_type;
	}

	public void setDoc_type(String doc_type) {
		this.doc_type = doc_type;
	}

	public String getResign_id() {
		return resign_id;
	}

	public void setResign_id(String resign_id) {
		this.resign_id = resign_id;
	}

	public String getStaff_id() {
		return staff_id;
	}

	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getIs_view() {
		return is_view;
	}

	public void setIs_view(String is_view) {
		this.is_view = is_view;
	}

	public String getApply_time() {
		return apply_time;
	}

	public void setApply_time(String apply_time) {
		this.apply_time = apply_time;
	}

	public String getDoc_url() {
		return doc_url;
	}

	public void setDoc_url(String doc_url) {
		this.doc_url = doc_url;
	}

}
