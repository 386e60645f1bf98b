/*
 * Holds the before-and-after title, department and position of one staff change, plus change_time
 * and addtime, and can fill itself from a JSON object. A caller creates an instance, passes the
 * JSON to getSystemNoticeContent, and reads the values through the getters. That method writes
 * into this same instance and returns it. Some fields are never read from JSON and are set only
 * through their setters.
 */
package com.pririno.bean;

import org.json.JSONObject;

/**
 * No constructor is declared, so a new instance starts with null strings and zero numbers until
 * getSystemNoticeContent or the setters fill it.
 */
public class SystemNoticeContent {
	
	/**
	 * The old_* ids are kept as strings exactly as received, whereas the matching new_* ids are
	 * ints filled by optInt.
	 */
	private String old_title_id;
	private String old_title_name;
	/**
	 * Filled with optInt, so a missing or non-numeric value becomes 0, and 0 cannot be told apart
	 * from an absent key.
	 */
	private int new_title_id;
	private String new_title_name;
	private String old_department_id;
	private String old_department_name;
	private int new_department_id;
	private String new_department_name;
	private String old_position_id;
	private String old_position_name;
	/**
	 * old_position_needs, old_position_trial_needs, old_occupational and old_health_check are not
	 * read by getSystemNoticeContent; they stay null unless their setters are called.
	 */
	private String old_position_needs;
	private String old_position_trial_needs;
	private String old_occupational;
	private String old_health_check;
	private int new_position_id;
	private String new_position_name;
	/**
	 * staff_id and company_id are likewise only ever set through their setters.
	 */
	private String staff_id;
	private String company_id;
	private String change_time;
	/**
	 * Read with optLong, so a missing key leaves 0 here.
	 */
	private long addtime;


	/**
	 * Copies each listed key into the matching field with org.json's opt* readers, which do not
	 * throw for a missing key: strings fall back to "" and numbers to 0. Example: {"new_title_id":
	 * 5} sets new_title_id to 5 and leaves old_title_id as "". Calling it again on the same object
	 * replaces the earlier values for these keys rather than merging them.
	 */
	public SystemNoticeContent getSystemNoticeContent(JSONObject object){
		setOld_title_id(object.optString("old_title_id"));
		setOld_title_name(object.optString("old_title_name"));
		setNew_title_id(object.optInt("new_title_id"));
		setNew_title_name(object.optString("new_title_name"));

		setOld_department_id(object.optString("old_department_id"));
		setOld_department_name(object.optString("old_department_name"));
		setNew_department_id(object.optInt("new_department_id"));
		setNew_department_name(object.optString("new_department_name"));

		setOld_position_id(object.optString("old_position_id"));
		setOld_position_name(object.optString("old_position_name"));
		setNew_position_id(object.optInt("new_position_id"));
		setNew_position_name(object.optString("new_position_name"));
		// change_time is stored as whatever string the JSON carries, with no parsing or format
		// check here.
		setChange_time(object.optString("change_time"));
		setAddtime(object.optLong("addtime"));

		// Returning this lets the call be chained, as in new
		// SystemNoticeContent().getSystemNoticeContent(obj).
		return this;
	}


	public String getOld_title_id() {
		return old_title_id;
	}

	public void setOld_title_id(String old_title_id) {
		this.old_title_id = old_title_id;
	}

	public String getOld_title_name() {
		return old_title_name;
	}

	public void setOld_title_name(String old_title_name) {
		this.old_title_name = old_title_name;
	}

	public int getNew_title_id() {
		return new_title_id;
	}

	public void setNew_title_id(int new_title_id) {
		this.new_title_id = new_title_id;
	}

	public String getNew_title_name() {
		return new_title_name;
	}

	public void setNew_title_name(String new_title_name) {
		this.new_title_name = new_title_name;
	}

	public String getOld_department_id() {
		return old_department_id;
	}

	public void setOld_department_id(String old_department_id) {
		this.old_department_id = old_department_id;
	}

	public String getOld_department_name() {
		return old_department_name;
	}

	public void setOld_department_name(String old_department_name) {
		this.old_department_name = old_department_name;
	}

	public int getNew_department_id() {
		return new_department_id;
	}

	public void setNew_department_id(int new_department_id) {
		this.new_department_id = new_department_id;
	}

	public String getNew_department_name() {
		return new_department_name;
	}

	public void setNew_department_name(String new_department_name) {
		this.new_department_name = new_department_name;
	}

	public String getOld_position_id() {
		return old_position_id;
	}

	public void setOld_position_id(String old_position_id) {
		this.old_position_id = old_position_id;
	}

	public String getOld_position_name() {
		return old_position_name;
	}

	public void setOld_position_name(String old_position_name) {
		this.old_position_name = old_position_name;
	}

	public String getOld_position_needs() {
		return old_position_needs;
	}

	public void setOld_position_needs(String old_position_needs) {
		this.old_position_needs = old_position_needs;
	}

	public String getOld_position_trial_needs() {
		return old_position_trial_needs;
	}

	public void setOld_position_trial_needs(String old_position_trial_needs) {
		this.old_position_trial_needs = old_position_trial_needs;
	}

	public String getOld_occupational() {
		return old_occupational;
	}

	public void setOld_occupational(String old_occupational) {
		this.old_occupational = old_occupational;
	}

	public String getOld_health_check() {
		return old_health_check;
	}

	public void setOld_health_check(String old_health_check) {
		this.old_health_check = old_health_check;
	}

	public int getNew_position_id() {
		return new_position_id;
	}

	public void setNew_position_id(int new_position_id) {
		this.new_position_id = new_position_id;
	}

	public String getNew_position_name() {
		return new_position_name;
	}

	public void setNew_position_name(String new_position_name) {
		this.new_position_name = new_position_name;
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

	public String getChange_time() {
		return change_time;
	}

	public void setChange_time(String change_time) {
		this.change_time = change_time;
	}

	public long getAddtime() {
		return addtime;
	}

	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}

}
