/*
 * Builds one work report, daily, weekly or monthly, from a JSON object. getReporterList copies
 * each scalar key onto this instance through the setters. It then turns the optional "view" array
 * into a list of inner View objects, each holding one reader's staff_name. The instance is filled
 * in place and returned, so a caller can write new ReporterList().getReporterList(json).
 */
package com.pririno.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReporterList implements Serializable {
	/**
	report_id varchar (50) id	
	company_id varchar
	staff_id varchar 员工编号
	staff_name varchar 员工名称
	type tinyint   日周月，1 2 3
	finish varchar 完成工作
	not_finish varchar 未完工作
	plan varchar 计划
	addtime bigint 时间
	view[] 场阅人
	is_read tinyint 0未阅读，1 已阅读
	 */
	private String report_id;
	private String company_id;
	private String staff_id;
	private String staff_name;
	private int type;
	private String finish;
	private String not_finish;
	private String plan;
	private long addtime;
	private ArrayList<View> views;
	private int is_read; // 0未阅读，1 已阅读

	/**
	 * Missing string keys become empty strings and missing numbers become 0, since org.json opt
	 * methods return those defaults. Values are not range-checked, and each call overwrites every
	 * field, views included.
	 */
	public ReporterList getReporterList(JSONObject jsonObject) {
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
		// A new list is built on each call, so views is not null after parsing; if "view" is
		// absent or not an array it stays empty. For example,
		// [{"staff_name":"A"},{"staff_name":"B"}] yields two View entries in that order.
		ArrayList<View> viewList = new ArrayList<View>();
		JSONArray viewArray = jsonObject.optJSONArray("view");
		if (viewArray != null) {
			for (int j = 0; j < viewArray.length(); j++) {
				// View is a non-static inner class, so each one is bound to this ReporterList;
				// getViewData fills it and returns the same object.
				View lr = new View();
				lr = lr.getViewData(viewArray.optJSONObject(j));
				viewList.add(lr);
			}
		}
		setViews(viewList);
		return this;
	}

	public ArrayList<View> getViews() {
		return views;
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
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
	 * Holds one reader's name; serializing a View also writes its enclosing ReporterList through
	 * the implicit outer reference.
	 */
	public class View implements Serializable {
		private String staff_name;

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
