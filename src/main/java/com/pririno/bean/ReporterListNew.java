/*
 * Holds one work report parsed from a JSON object, with the same scalar fields as ReporterList but
 * no list of readers. getReporterList fills this instance in place through the setters and returns
 * it, and the getters expose the stored values unchanged.
 */
package com.pririno.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ReporterListNew implements Serializable {
	private String report_id;
	private String company_id;
	private String staff_id;
	private String staff_name;
	private int type;
	private String finish;
	private String not_finish;
	private String plan;
	private long addtime;
	private int is_read; // 0未阅读，1 已阅读

	/**
	 * Each key is read with an org.json opt method, so a missing string yields an empty string and
	 * a missing number yields 0. type and is_read are stored as given, without a range check, and
	 * a second call overwrites every field.
	 */
	public ReporterListNew getReporterList(JSONObject jsonObject) {
		setReport_id(jsonObject.optString("report_id"));
		setCompany_id(jsonObject.optString("company_id"));
		setStaff_id(jsonObject.optString("staff_id"));
		setStaff_name(jsonObject.optString("staff_name"));
		setType(jsonObject.optInt("type"));
		setFinish(jsonObject.optString("finish"));
		setNot_finish(jsonObject.optString("not_finish"));
		setPlan(jsonObject.optString("plan"));
		setAddtime(jsonObject.optLong("addtime"));
		setIs_read(jsonObject.optInt("is_read"));
		return this;
	}

	public String getReport_id() {
		return report_id;
	}

	public void setReport_id(String report_id) {
		this.report_id = report_id;
	}

	public String getCompany_id() {
		return company_id;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public String getStaff_id() {
		return staff_id;
	}

	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public String getStaff_name() {
		return staff_name;
	}

	public void setStaff_name(String staff_name) {
		this.staff_name = staff_name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFinish() {
		return finish;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public String getNot_finish() {
		return not_finish;
	}

	public int getIs_read() {
		return is_read;
	}

	public void setNot_finish(String not_finish) {
		this.not_finish = not_finish;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public void setAddtime(long addtime) {
		this.addtime = addtime;
	}

	public long getAddtime() {
		return addtime;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	/**
	 * Wraps a single staff_name; as a non-static inner class, each instance must be created
	 * through an enclosing ReporterListNew.
	 */
	public class View implements Serializable {
		private String staff_name;

		/**
		 * Sets staff_name from the key of the same name, or to an empty string when it is absent,
		 * and returns this.
		 */
		public View getViewData(JSONObject jsonObject) {
			setStaff_name(jsonObject.optString("staff_name"));
			return this;
		}

		public String getStaff_name() {
			return staff_name;
		}

		public void setStaff_name(String staff_name) {
			this.staff_name = staff_name;
		}

	}
}
