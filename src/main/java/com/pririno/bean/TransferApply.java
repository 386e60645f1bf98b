/*
 * Carries one transfer application: staff_name, the target and original department, title and
 * position, the transfer date and note, an apply_img string list, a cc_person list,
 * business_trip_* strings, an approval id, and up to five approver id/name pairs with
 * audit_view_level. It has no parsing or logic of its own; other code fills it through the setters
 * and reads it through the getters. No field has an initializer, so every field is null until its
 * setter runs.
 */
package com.pririno.bean;

import java.util.ArrayList;

/**
 * Unlike the other beans here, it has no JSON reader, so nothing in this class maps keys to
 * fields.
 */
public class TransferApply {

	/**
	 * Returns the stored list itself, not a copy, so changes made through the returned list show
	 * in this object; returns null until setApply_img is called.
	 */
	public ArrayList<String> getApply_img() {
		return apply_img;
	}

	private ArrayList<String> apply_img  ;

	/**
	 * Follows the same reference rule as apply_img: setCc_person stores the caller's list without
	 * copying it.
	 */
	private ArrayList<NewApprovalInfo.CCPersons> cc_person;


	/**
	 * The self_transfer_ori_* accessors cover the original side of the transfer. Each id has a
	 * separate name field, and nothing here keeps the two in step, so a caller must set both.
	 */
	public String getSelf_transfer_ori_department_id() {
		return self_transfer_ori_department_id;
	}

	public void setSelf_transfer_ori_department_id(String self_transfer_ori_department_id) {
		this.self_transfer_ori_department_id = self_transfer_ori_department_id;
	}

	public String getSelf_transfer_ori_title_id() {
		return self_transfer_ori_title_id;
	}

	public void setSelf_transfer_ori_title_id(String self_transfer_ori_title_id) {
		this.self_transfer_ori_title_id = self_transfer_ori_title_id;
	}

	public String getSelf_transfer_ori_position_id() {
		return self_transfer_ori_position_id;
	}

	public void setSelf_transfer_ori_position_id(String self_transfer_ori_position_id) {
		this.self_transfer_ori_position_id = self_transfer_ori_position_id;
	}

	public String getSelf_transfer_ori_position_name() {
		return self_transfer_ori_position_name;
	}

	public void setSelf_transfer_ori_position_name(String self_transfer_ori_position_name) {
		this.self_transfer_ori_position_name = self_transfer_ori_position_name;
	}

	public String getSelf_transfer_position_id() {
		return self_transfer_position_id;
	}

	public void setSelf_transfer_position_id(String self_transfer_position_id) {
		this.self_transfer_position_id = self_transfer_position_id;
	}

	public String getSelf_transfer_position_name() {
		return self_transfer_position_name;
	}

	public void setSelf_transfer_position_name(String self_transfer_position_name) {
		this.self_transfer_position_name = self_transfer_position_name;
	}

	private String staff_name;
	/**
	 * 调离信息
	 */
	private String self_transfer_department_id;       //调离部门id
	private String self_transfer_department;          //调离部门名称
	private String self_transfer_ori_department_id;   //原部门id
	private String self_transfer_ori_department;      //原部门名称
	private String self_transfer_title;                //调离职称名称
	private String self_transfer_position_id;         //调离岗位id
	private String self_transfer_position_name;       //调离岗位名称
	private String self_transfer_ori_title;            // 原职称名称
	private String self_transfer_ori_position_id;      // 原岗位id
	private String self_transfer_ori_position_name;  // 原岗位名称

	/**
	 * These ids are strings, unlike the int new_* ids in SystemNoticeContent, so no number
	 * conversion happens on set or get.
	 */
	private String self_transfer_title_id;            // 调离职称id
	private String self_transfer_ori_title_id;        // 原职称id
	/**
	 * Both the date and the note are free text; neither is format-checked.
	 */
	private String self_transfer_date;
	private String self_transfer_note;

	public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
		return cc_person;
	}

	/**
	 * Passing null clears the list, and getCc_person then returns null.
	 */
	public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
		this.cc_person = cc_person;
	}

	/**
	 * Stores the given reference as is, so the caller and this object share one list.
	 */
	public void setApply_img(ArrayList<String> apply_img) {
		this.apply_img = apply_img;
	}


	/**
	 * The fourth and fifth approver accessors mirror the first three below: each level is an id
	 * plus a name, and each is set independently.
	 */
	public String getAudit_fourth_staff() {
		return audit_fourth_staff;
	}

	public void setAudit_fourth_staff(String audit_fourth_staff) {
		this.audit_fourth_staff = audit_fourth_staff;
	}

	public String getAudit_fourth_name() {
		return audit_fourth_name;
	}

	public void setAudit_fourth_name(String audit_fourth_name) {
		this.audit_fourth_name = audit_fourth_name;
	}

	public String getAudit_fifth_staff() {
		return audit_fifth_staff;
	}

	public void setAudit_fifth_staff(String audit_fifth_staff) {
		this.audit_fifth_staff = audit_fifth_staff;
	}

	public String getAudit_fifth_name() {
		return audit_fifth_name;
	}

	public void setAudit_fifth_name(String audit_fifth_name) {
		this.audit_fifth_name = audit_fifth_name;
	}

	/**
	 * Nothing here requires levels four and five to be filled; unused levels stay null.
	 */
	private String audit_fourth_staff; // 第四审批人id
	private String audit_fourth_name; // 四级审批人姓名
	private String audit_fifth_staff; // 第五审批人id
	private String audit_fifth_name; // 第五审批人姓名

	public String getSelf_transfer_ori_department() {
		return self_transfer_ori_department;
	}

	public void setSelf_transfer_ori_department(String self_transfer_ori_department) {
		this.self_transfer_ori_department = self_transfer_ori_department;
	}

	public String getSelf_transfer_ori_title() {
		return self_transfer_ori_title;
	}

	public void setSelf_transfer_ori_title(String self_transfer_ori_title) {
		this.self_transfer_ori_title = self_transfer_ori_title;
	}

	/**
	 * Returned exactly as stored; any date format is up to the code that sets it.
	 */
	public String getSelf_transfer_date() {
		return self_transfer_date;
	}

	public void setSelf_transfer_date(String self_transfer_date) {
		this.self_transfer_date = self_transfer_date;
	}

	public String getSelf_transfer_department() {
		return self_transfer_department;
	}

	public void setSelf_transfer_department(String self_transfer_department) {
		this.self_transfer_department = self_transfer_department;
	}

	public String getSelf_transfer_title() {
		return self_transfer_title;
	}

	public void setSelf_transfer_title(String self_transfer_title) {
		this.self_transfer_title = self_transfer_title;
	}

	public String getSelf_transfer_note() {
		return self_transfer_note;
	}

	public void setSelf_transfer_note(String self_transfer_note) {
		this.self_transfer_note = self_transfer_note;
	}



	/**
	 * The id accessors are separate from the name accessors, so changing a department or title
	 * means calling both setters.
	 */
	public String getSelf_transfer_department_id() {
		return self_transfer_department_id;
	}

	public void setSelf_transfer_department_id(String self_transfer_department_id) {
		this.self_transfer_department_id = self_transfer_department_id;
	}

	public String getSelf_transfer_title_id() {
		return self_transfer_title_id;
	}

	public void setSelf_transfer_title_id(String self_transfer_title_id) {
		this.self_transfer_title_id = self_transfer_title_id;
	}



	/**
	 * None of the business_trip_* values are compared or combined here, so checking that the end
	 * comes after the start is left to callers.
	 */
	public String getBusiness_trip_start_time() {
		return business_trip_start_time;
	}

	public void setBusiness_trip_start_time(String business_trip_start_time) {
		this.business_trip_start_time = business_trip_start_time;
	}

	public String getBusiness_trip_end_date() {
		return business_trip_end_date;
	}

	public void setBusiness_trip_end_date(String business_trip_end_date) {
		this.business_trip_end_date = business_trip_end_date;
	}

	public String getBusiness_trip_end_time() {
		return business_trip_end_time;
	}

	public void setBusiness_trip_end_time(String business_trip_end_time) {
		this.business_trip_end_time = business_trip_end_time;
	}

	public String getBusiness_trip_overtime() {
		return business_trip_overtime;
	}

	public void setBusiness_trip_overtime(String business_trip_overtime) {
		this.business_trip_overtime = business_trip_overtime;
	}

	/**
	 * 出差信息
	 */
	private String business_trip_start_time;
	private String business_trip_end_date;
	private String business_trip_end_time;
	private String business_trip_overtime;



	public String getStaff_name() {
		return staff_name;
	}

	public void setStaff_name(String staff_name) {
		this.staff_name = staff_name;
	}


	/**
	 * Never generated here, so it stays null until setApproval_id runs.
	 */
	private String approval_id;

	public void setApproval_id(String approval_id) {
		this.approval_id = approval_id;
	}

	public String getApproval_id() {
		return this.approval_id;
	}

	/**
	 * Stored and returned as a single string; this class does not check it against which approver
	 * fields are filled.
	 */
	private String audit_view_level;  //审批进度示意


	/**
	 * Each approver level pairs an id in *_staff with a name in *_name.
	 */
	private String audit_first_staff;    //第一审批人
	private String audit_first_name;

	private String audit_second_staff;   //第二审批人
	private String audit_second_name;

	private String audit_third_staff ;  //第三审批人
	private String audit_third_name;

	/**
	 * Plain read of the stored value with no defaulting, so it returns null if the field was never
	 * set.
	 */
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
