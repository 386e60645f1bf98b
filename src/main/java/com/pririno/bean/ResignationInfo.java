/*
 * Carries the details of one resignation request: reason and time, up to five audit levels each
 * kept as a staff and name pair, the applicant's name and card number, attached image strings and
 * copied persons. It has no parsing method, so every field stays null until a caller sets it. Each
 * getter returns exactly what its setter stored.
 */
package com.pririno.bean;

import java.util.ArrayList;

public class ResignationInfo {
	private String approval_id;
	private String resign_reason;
	private String resign_time;
	/**
	 * Kept as a string; nothing in this class links it to how many of the five audit pairs below
	 * are filled.
	 */
	private String audit_view_level;
	/**
	 * Each level's _staff and _name values are set by separate setters, so nothing here keeps the
	 * two in step.
	 */
	private String audit_first_staff;
	private String audit_first_name;
	private String audit_second_staff;
	private String audit_second_name;
	private String audit_third_staff;
	private String audit_third_name;
	private String audit_fourth_staff;
	private String audit_fourth_name;
	private String audit_fifth_staff;
	private String audit_fifth_name;
	
	private String staff_name;
	private String card_number;
	/**
	 * Lists are stored and returned by reference, not copied, so changes a caller makes to a
	 * returned list show up in this object.
	 */
	private ArrayList<String> apply_img; 
	/**
	 * Uses the CCPersons type nested in NewApprovalInfo rather than a type declared here.
	 */
	private ArrayList<NewApprovalInfo.CCPersons> cc_person;
	
	/**
	 * Returns null unless setCc_person has been called.
	 */
	public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
		return cc_person;
	}

	public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
		this.cc_person = cc_person;
	}

	/**
	 * Returns null until setApply_img runs; an empty list and a missing list are therefore
	 * different states.
	 */
	public ArrayList<String> getApply_img() {
		return apply_img;
	}

	public void setApply_img(ArrayList<String> apply_img) {
		this.apply_img = apply_img;
	}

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

	public String getStaff_name() {
		return staff_name;
	}

	public void setStaff_name(String staff_name) {
		this.staff_name = staff_name;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	public String getApproval_id() {
		return approval_id;
	}

	public void setApproval_id(String approval_id) {
		this.approval_id = approval_id;
	}

	public String getResign_reason() {
		return resign_reason;
	}

	public void setResign_reason(String resign_reason) {
		this.resign_reason = resign_reason;
	}

	public String getResign_time() {
		return resign_time;
	}

	public void setResign_time(String resign_time) {
		this.resign_time = resign_time;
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

	/**
	 * Sets only the third level's name; audit_third_staff must be set through its own setter.
	 */
	public void setAudit_third_name(String audit_third_name) {
		this.audit_third_name = audit_third_name;
	}

}
