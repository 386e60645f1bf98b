/*
 * Holds one rule's id, name, path, url, make_time and data_type, together with a list of
 * UnsignList entries, each a name and is_agreed pair. getUnsignedRules2 reads the top-level
 * strings first. It then builds one UnsignList for each element of the "list" array and stores the
 * new list on this instance.
 */
package com.pririno.bean;

import java.util.ArrayList;

import org.json.JSONObject;

public class UnsignedRules2 {
   private String rule_id;
   private String rule_name;
   private String rule_path;
   private String rule_url;
   private String make_time;
   /**
    * data_type is a string here, whereas UnsignedRules reads its data_type as an int.
    */
   private String data_type;

	private ArrayList<UnsignList> list;

	/**
	 * jsonObject must contain a "list" array of objects, because its length and each element are
	 * used directly. An empty array leaves an empty list. Example: a "list" of two objects gives
	 * getList().size() == 2.
	 */
	public UnsignedRules2 getUnsignedRules2(JSONObject jsonObject)
	{
		setRule_id(jsonObject.optString("rule_id"));
		setRule_name(jsonObject.optString("rule_name"));
		setRule_path(jsonObject.optString("rule_path"));
		setRule_url(jsonObject.optString("rule_url"));
		setData_type(jsonObject.optString("data_type"));
		setMake_time(jsonObject.optString("make_time"));

		ArrayList<UnsignList>list=new ArrayList<UnsignList>();
		// optJSONArray is looked up again on every pass, so each iteration reads the same array.
		for (int i=0;i<jsonObject.optJSONArray("list").length();i++){
			UnsignList unsignList=new UnsignList();
			unsignList.getUnsignList(jsonObject.optJSONArray("list").optJSONObject(i));
			list.add(unsignList);
		}
		setList(list);
		return this;
	}

	public String getMake_time() {
		return make_time;
	}

	public void setMake_time(String make_time) {
		this.make_time = make_time;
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

	public String getRule_path() {
		return rule_path;
	}

	public void setRule_path(String rule_path) {
		this.rule_path = rule_path;
	}


	public ArrayList<UnsignList> getList() {
		return list;
	}

	public void setList(ArrayList<UnsignList> list) {
		this.list = list;
	}

	/**
	 * This is a non-static inner class, so new UnsignList() inside getUnsignedRules2 uses this
	 * instance as its enclosing object.
	 */
	public class UnsignList
	{
		private String name;
		private String is_agreed;
		
		public UnsignList getUnsignList(JSONObject jsonObject){
			setName(jsonObject.optString("name"));
			// is_agreed stays the string as received; no boolean conversion is done.
			setIs_agreed(jsonObject.optString("is_agreed"));
			return this;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIs_agreed() {
			return is_agreed;
		}

		public void setIs_agreed(String is_agreed) {
			this.is_agreed = is_agreed;
		}
	}

	public String getRule_url() {
		return rule_url;
	}

	public void setRule_url(String rule_url) {
		this.rule_url = rule_url;
	}

	public String getData_type() {
		return data_type;
	}

	public void setData_type(String data_type) {
		this.data_type = data_type;
	}

}
