/*
 * Holds one rule record copied from a JSONObject. getRulesData reads five string keys with
 * optString, stores each through its setter and returns the same instance. A missing key
 * overwrites its field with "" rather than keeping the earlier value.
 */
package com.pririno.bean;

import org.json.JSONObject;

public class Rules {
	private String company_id;
	private String rule_id;
	private String rule_name;
	private String rule_url;
	private String make_time;

	/**
	 * Key names must match field names exactly. rule_url and make_time stay raw text with no URL
	 * or date parsing, and a null json throws NullPointerException.
	 */
	public Rules getRulesData(JSONObject json){
		this.setCompany_id(json.optString("company_id"));
		this.setRule_id(json.optString("rule_id"));
		this.setRule_name(json.optString("rule_name"));
		this.setRule_url(json.optString("rule_url"));
		this.setMake_time(json.optString("make_time"));
		return this;
	}

	public String getMake_time() {
		return make_time;
	}

	public void setMake_time(String make_time) {
		this.make_time = make_time;
	}

	public String getCompany_id() {
		return company_id;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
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
	public String getRule_url() {
		return rule_url;
	}
	public void setRule_url(String rule_url) {
		this.rule_url = rule_url;
	}
}
