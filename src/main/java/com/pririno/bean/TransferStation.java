/*
 * Describes one position record and can fill itself from a JSON object. The record holds a
 * position id, company, name, needs, trial needs, occupational and health-check texts, addtime,
 * last_modify and a type value. getTransferStation reads the keys into this instance and returns
 * it; type is not among them and is set only through setType. Every field is an int or a String,
 * so standard Java serialization needs nothing extra.
 */
package com.pririno.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class TransferStation implements Serializable{
	/**
	 * Filled by optInt, so a missing or non-numeric position_id becomes 0.
	 */
	private int position_id;

	private String company_id;

	private String position_name;

	private String position_needs;

	private String position_trial_needs;

	private String occupational;

	private String health_check;


	/**
	 * Read with optString, so a numeric JSON value such as 1500000000 is stored as the text
	 * "1500000000".
	 */
	private String addtime;

	private int last_modify;

	/**
	 * Not read by getTransferStation; it keeps 0 unless setType is called.
	 */
	private int type;


	/**
	 * Overwrites the nine listed fields on this instance on each call and returns this. Missing
	 * string keys become "" and missing int keys become 0.
	 */
	public TransferStation getTransferStation(JSONObject object){
		setPosition_id(object.optInt("position_id"));
		setCompany_id(object.optString("company_id"));
		setPosition_name(object.optString("position_name"));
		setPosition_needs(object.optString("position_needs"));
		setPosition_trial_needs(object.optString("position_trial_needs"));

		setOccupational(object.optString("occupational"));
		setHealth_check(object.optString("health_check"));
		setAddtime(object.optString("addtime"));
		setLast_modify(object.optInt("last_modify"));
		return this;
	}


	public int getPosition_id() {
		return position_id;
	}

	public void setPosition_id(int position_id) {
		this.position_id = position_id;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getPosition_name() {
		return position_name;
	}

	public void setPosition_name(String position_name) {
		this.position_name = position_name;
	}

	public String getPosition_needs() {
		return position_needs;
	}

	public void setPosition_needs(String position_needs) {
		this.position_needs = position_needs;
	}

	public String getPosition_trial_needs() {
		return position_trial_needs;
	}

	public void setPosition_trial_needs(String position_trial_needs) {
		this.position_trial_needs = position_trial_needs;
	}

	public String getOccupational() {
		return occupational;
	}

	public void setOccupational(String occupational) {
		this.occupational = occupational;
	}

	public String getHealth_check() {
		return health_check;
	}

	public void setHealth_check(String health_check) {
		this.health_check = health_check;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public int getLast_modify() {
		return last_modify;
	}

	public void setLast_modify(int last_modify) {
		this.last_modify = last_modify;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
