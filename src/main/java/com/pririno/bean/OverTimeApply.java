/*
 * Carries an overtime application: a staff name, start and end values, a reason, an image list,
 * and up to three levels each of audit and assist entries, each level a staff string paired with a
 * name. It has no parsing method, so every field stays null (0 for unsmart) until a setter fills
 * it, and nothing checks that a level's staff and name are set together. Unlike NewReporterList,
 * it does not implement Serializable.
 */
package com.pririno.bean;

import java.util.ArrayList;

public class OverTimeApply {
	/**
	 * overtime_next_day is a String here, whereas the attendance bean holds its next-day values as
	 * ints read with optInt, so convert before comparing the two.
	 */
	private String overtime_next_day;
	private String overtime_end_time;
	/**
	 * The only int field in the class; it stays 0 unless setUnsmart is called.
	 */
	private int unsmart;

	private String approval_id;
	private String staff_name;
	private String overtime_start;
	private String overtime_end;
	private String overtime;
	private String overtime_reason;
	/**
	 * Audit and assist each have a view-level string plus first, second and third staff and name
	 * pairs, and the class does not tie the level value to how many pairs are filled.
	 */
	private String audit_view_level;
	private String audit_first_staff;
	private String audit_first_name;
	private String audit_second_staff;
	private String audit_second_name;
	private String audit_third_staff;
	private String audit_third_name;
	private String assist_view_level;
	private String assist_first_staff;
	private String assist_second_staff; 
	private String assist_third_staff;
	private String assist_first_name;
	private String assist_second_name; 
	private String assist_third_name;
	//加班图片
	private ArrayList<String> apply_img;


	public int getUnsmart() {
		return unsmart;
	}

	public void setUnsmart(int unsmart) {
		this.unsmart = unsmart;
	}

	public String getOvertime_next_day() {
		return overtime_next_day;
	}

	public void setOvertime_next_day(String overtime_next_day) {
		this.overtime_next_day = overtime_next_day;
	}

	public String getOvertime_end_time() {
		return overtime_end_time;
	}

	public void setOvertime_end_time(String overtime_end_time) {
		this.overtime_end_time = overtime_end_time;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller editing it changes this bean; the
	 * value is null until setApply_img runs.
	 */
	public ArrayList<String> getApply_img() {
		return apply_img;
	}

	/**
	 * Keeps the caller's list reference as given, so later changes to that list show through
	 * getApply_img.
	 */
	public void setApply_img(ArrayList<String> apply_img) {
		this.apply_img = apply_img;
	}

	public String getApproval_id() {
		return approval_id;
	}
	public String getAssist_view_level() {
		return assist_view_level;
	}
	public void setAssist_view_level(String assist_view_level) {
		this.assist_view_level = assist_view_level;
	}
	public String getAssist_first_staff() {
		return assist_first_staff;
	}
	public void setAssist_first_staff(String assist_first_staff) {
		this.assist_first_staff = assist_first_staff;
	}
	public String getAssist_second_staff() {
		return assist_second_staff;
	}
	public void setAssist_second_staff(String assist_second_staff) {
		this.assist_second_staff = assist_second_staff;
	}
	public String getAssist_third_staff() {
		return assist_third_staff;
	}
	public void setAssist_third_staff(String assist_third_staff) {
		this.assist_third_staff = assist_third_staff;
	}
	public String getAssist_first_name() {
		return assist_first_name;
	}
	public void setAssist_first_name(String assist_first_name) {
		this.assist_first_name = assist_first_name;
	}
	public String getAssist_second_name() {
		return assist_second_name;
	}
	public void setAssist_second_name(String assist_second_name) {
		this.assist_second_name = assist_second_name;
	}
	public String getAssist_third_name() {
		return assist_third_name;
	}
	public void setAssist_third_name(String assist_third_name) {
		this.assist_third_name = assist_third_name;
	}
	/**
	 * The setter for approval_id sits here among the assist accessors, away from its getter; both
	 * are plain assignments.
	 */
	public void setApproval_id(String approval_id) {
		this.approval_id = approval_id;
	}
	public String getStaff_name() {
		return staff_name;
	}
	public void setStaff_name(String staff_name) {
		this.staff_name = staff_name;
	}
	public String getOvertime_start() {
		return overtime_start;
	}
	public void setOvertime_start(String overtime_start) {
		this.overtime_start = overtime_start;
	}
	public String getOvertime_end() {
		return overtime_end;
	}
	public void setOvertime_end(String overtime_end) {
		this.overtime_end = overtime_end;
	}
	public String getOvertime() {
		return overtime;
	}
	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}
	public String getOvertime_reason() {
		return overtime_reason;
	}
	public void setOvertime_reason(String overtime_reason) {
		this.overtime_reason = overtime_reason;
	}
	public String getAudit_view_level() {
		return audit_view_level;
	}
	public void setAudit_view_level(String audit_view_level) {
		this.audit_view_level = audit_view_level;
	}
	public String getAudit_first_staff() {
		return audit_first_staff;
	}
	public void setAudit_first_staff(String audit_first_staff) {
		this.audit_first_staff = audit_first_staff;
	}
	public String getAudit_first_name() {
		return audit_first_name;
	}
	public void setAudit_first_name(String audit_first_name) {
		this.audit_first_name = audit_first_name;
	}
	public String getAudit_second_staff() {
		return audit_second_staff;
	}
	public void setAudit_second_staff(String audit_second_staff) {
		this.audit_second_staff = audit_second_staff;
	}
	public String getAudit_second_name() {
		return audit_second_name;
	}
	public void setAudit_second_name(String audit_second_name) {
		this.audit_second_name = audit_second_name;
	}
	public String getAudit_third_staff() {
		return audit_third_staff;
	}
	public void setAudit_third_staff(String audit_third_staff) {
		this.audit_third_staff = audit_third_staff;
	}
	public String getAudit_third_name() {
		return audit_third_name;
	}
	public void setAudit_third_name(String audit_third_name) {
		this.audit_third_name = audit_third_name;
	}
}
