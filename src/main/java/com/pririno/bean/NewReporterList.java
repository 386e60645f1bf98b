/*
 * Holds one report entry and parses it from JSON. getReporterList copies the scalar keys into
 * fields, then builds a list of View objects from the "view" array and a list of Comments from the
 * "comments" array, parsing each element with that nested type's own method. Absent scalar keys
 * become "" or 0 through the org.json opt accessors. The outer bean holds both lists through its
 * setters.
 */
package com.pririno.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class NewReporterList implements Serializable {

		/**
		 * Fills this instance and returns it. Both "view" and "comments" must be present as arrays
		 * of objects: for an absent key optJSONArray yields null and the length() call throws
		 * NullPointerException, and a non-object element yields null from optJSONObject.
		 */
		public NewReporterList getReporterList (JSONObject jsonObject){
			this.setReport_id(jsonObject.optString("report_id"));
			this.setCompany_id(jsonObject.optString("company_id"));
			this.setStaff_id(jsonObject.optString("staff_id"));
			this.setStaff_name(jsonObject.optString("staff_name"));
			this.setType(jsonObject.optInt("type"));
			this.setFinish(jsonObject.optString("finish"));
			this.setNot_finish(jsonObject.optString("not_finish"));
			this.setPlan(jsonObject.optString("plan"));
			this.setAddtime(jsonObject.optLong("addtime"));
			this.setIs_read(jsonObject.optInt("is_read"));

			// A fresh list is built on every call, so parsing again replaces the earlier lists
			// rather than appending to them; an empty array gives an empty list, not null.
			ArrayList<View> views = new ArrayList<>();
			for (int i = 0; i < jsonObject.optJSONArray("view").length(); i++) {
				View view = new View();
				// View is an inner class, so new View() here ties each element to this report
				// instance.
				view.getViewData(jsonObject.optJSONArray("view").optJSONObject(i));
				views.add(view);
			}
			this.setViews(views);

			ArrayList<Comments> commentses = new ArrayList<>();
			for (int i = 0; i < jsonObject.optJSONArray("comments").length(); i++) {
				Comments comments = new Comments();
				comments.getCommentsData(jsonObject.optJSONArray("comments").optJSONObject(i));
				commentses.add(comments);
			}
			this.setComments(commentses);
			return this;
		}
	
	/**
	 * Non-static inner class: creating one needs an enclosing NewReporterList, and serialising a
	 * View also serialises that enclosing report.
	 */
	public class View implements Serializable{
		private String staff_name;
		public View getViewData(JSONObject jsonObject){
			this.setStaff_name(jsonObject.optString("staff_name"));
			return this;
		}
		public String getStaff_name() {
			return staff_name;
		}

		public void setStaff_name(String staff_name) {
			this.staff_name = staff_name;
		}
	}

	/**
	 * Static nested class, so it can be created and serialised without an outer report; absent
	 * keys give "".
	 */
	public static class Comments implements Serializable{
		private String staff_name;

		private String comment;

		public Comments getCommentsData(JSONObject jsonObject){
			this.setStaff_name(jsonObject.optString("staff_name"));
			this.setComment(jsonObject.optString("comment"));
			return this;
		}

		public String getStaff_name() {
			return staff_name;
		}

		public void setStaff_name(String staff_name) {
			this.staff_name = staff_name;
		}

		public String getComment() {
			return comment;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}
	}

	/**
	 * Both lists are null until getReporterList or a setter assigns them. The getters return the
	 * stored list itself, so changes made through it affect this bean.
	 */
	private ArrayList<Comments> comments;
	private ArrayList<View> views;

	public ArrayList<Comments> getComments() {
		return comments;
	}

	public void setComments(ArrayList<Comments> comments) {
		this.comments = comments;
	}

	public ArrayList<View> getViews() {
		return views;
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
	}

	private String report_id;
	private String company_id;
	private String staff_id;
	private String staff_name;
	private int type;
	private String finish;
	private String not_finish;
	private String plan;
	private long addtime;
	private int is_read;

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
}
