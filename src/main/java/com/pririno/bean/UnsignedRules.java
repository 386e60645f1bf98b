/*
 * Parses a JSON object into a data_type int and a list of Urules entries, one entry per element of
 * its rules array. getUnsignRules drives the whole parse and hands each element to
 * Urules.getUrules.
 */
package com.pririno.bean;

import java.util.ArrayList;

import org.json.JSONObject;

public class UnsignedRules {

	private int data_type;

	/**
	 * Replaced by a new list on every getUnsignRules call.
	 */
	private ArrayList<Urules> rules;

	/**
	 * The object must carry a "rules" array whose elements are all objects, because the loop reads
	 * the array's length and each element's keys directly. An empty array yields an empty list.
	 */
	public UnsignedRules getUnsignRules(JSONObject object){

		setData_type(object.optInt("data_type"));
		ArrayList<Urules>list=new ArrayList<Urules>();
		for (int i=0;i<object.optJSONArray("rules").length();i++)
		{
			Urules rule=new Urules();
			rule.getUrules(object.optJSONArray("rules").optJSONObject(i));
			list.add(rule);
		}
		setRules(list);
		return this;
	}



	public int getData_type() {
		return data_type;
	}

	public void setData_type(int data_type) {
		this.data_type = data_type;
	}

	public ArrayList<Urules> getRules() {
		return rules;
	}

	public void setRules(ArrayList<Urules> rules) {
		this.rules = rules;
	}

	/**
	 * This is an inner, non-static class, so new Urules() inside getUnsignRules uses the current
	 * UnsignedRules as its enclosing instance.
	 */
	public class Urules {
		private String rule_id;
		private String rule_name;
		private String rule_url;
		private String make_time;
		private String company_id;

		/**
		 * All five values are read as strings; a missing key gives "" rather than null.
		 */
		public Urules getUrules(JSONObject object)
		{
			setCompany_id(object.optString("company_id"));
			setRule_id(object.optString("rule_id"));
			setRule_name(object.optString("rule_name"));
			setRule_url(object.optString("rule_url"));
			setMake_time(object.optString("make_time"));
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
}
