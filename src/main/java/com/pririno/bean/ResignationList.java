/*
 * Flat record that copies an org.json JSONObject into typed fields and returns them through plain
 * getters and setters. getResignationList is the only method that does work. It reads each key
 * whose name equals a field name, converts the value with optString, optInt or optLong, and stores
 * it through the matching setter. It then returns the same instance, so a caller can create and
 * fill one in a single expression. The fields fall into prefix groups (buy, reimburse, recruit,
 * goods_apply, seal, pay, business_trip, outwork, leave, overtime, resign), three assist levels,
 * three audit levels and identity fields, and nothing checks one group against another.
 */
package com.pririno.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Implements Serializable, so every field must keep a serializable type; String, int and long all
 * qualify. A field of a non-serializable type would make serialization fail with
 * NotSerializableException once it holds a value.
 */
public class ResignationList implements Serializable{
	/**
	 * Every String field is kept as raw text. Dates, times, counts and amounts are not parsed or
	 * validated here, so a value such as "abc" in seal_doc_count is stored unchanged, and any
	 * parsing is left to the code that reads the field.
	 */
	private String buy_instruction;
	private String delivery_date;
	private String buy_detail;
	private String reimburse_instruction;
	private String reimburse_detail;
	private String reimburse_total;
	private String recruit_number;
	private String recruit_duty;
	private String recruit_requirement;
	private String recruit_induction_time;
	private String goods_apply_date;
	private String goods_apply_reason;
	private String goods_apply_detail;
	private String seal_reason;
	private String seal_date;
	private String seal_doc_name;
	private String seal_doc_count;
	private String seal_type;
	/**
	 * pay_money is a String, not a number. A JSON value of 12.5 ends up as the text "12.5", and no
	 * rounding, currency handling or arithmetic happens in this class; the same holds for
	 * reimburse_total.
	 */
	private String pay_money;
	private String pay_date;
	private String pay_type;
	private String pay_account_name;
	private String pay_account;
	private String pay_reason;
	private String business_trip_start_date;
	private String business_trip_start_time;
	private String business_trip_end_date;
	private String business_trip_end_time;
	private String business_trip_reason;
	private String business_trip_overtime;
	private String outwork_date;
	private String outwork_start;
	private String outwork_end;
	private String outwork_time;
	private String outwork_reason;
	/**
	 * assist_view_level, like audit_view_level below, is a plain int that is stored and returned
	 * with no range check. Nothing in this class reads it to decide which assist level applies.
	 */
	private int assist_view_level;
	/**
	 * Each assist level (first, second, third) holds an int code, a staff string, a name, a long
	 * time and a done string. The three levels are filled independently, so a third level can be
	 * set while the first is empty; no order between them is enforced.
	 */
	private int assist_first;
	private String assist_first_staff;
	private String assist_first_name;
	private long assist_first_time;
	private String assist_first_done;
	private int assist_second;
	private String assist_second_staff;
	private String assist_second_name;
	private long assist_second_time;
	private String assist_second_done;
	private int assist_third;
	private String assist_third_staff;
	private String assist_third_name;
	private long assist_third_time;
	private String assist_third_done;
	/**
	 * is_finish is an int rather than a boolean, so any integer the JSON carries is kept as is,
	 * and a missing key leaves 0.
	 */
	private int is_finish;
	private String leave_start_date;
	private String leave_start_time;
	private String leave_end_date;
	private String leave_end_time;
	private String annual_leave;
	/**
	 * leave_type is the only int in the leave group; its other members are Strings. A leave record
	 * can therefore carry a numeric type code next to free-text dates and reasons.
	 */
	private int leave_type;
	private String leave_reason;
	private String overtime_date;
	private String overtime_start;
	private String overtime_end;
	private String overtime;
	private String overtime_reason;
	/**
	 * Identity fields are Strings even when the JSON sends numbers. optString turns {"id": 17}
	 * into "17", so any comparison against them elsewhere has to be a string comparison.
	 */
	private String id;
	private String staff_id;
	private String staff_name;
	private String card_number;
	private String company_id;
	private String approval_id;
	private String resign_reason;
	private String resign_time;
	private String refuse_reason;
	/**
	 * applytime and every *_time field of the assist and audit levels are long. optLong gives 0
	 * when a key is absent, so after parsing an unset time cannot be told apart from a real 0.
	 */
	private long applytime;
	private int audit_view_level;
	/**
	 * Each audit level mirrors an assist level (int code, staff, name, long time) but has no done
	 * field, so the audit block has one field fewer per level.
	 */
	private int audit_first;
	private String audit_first_staff;
	private String audit_first_name;
	private long audit_first_time;
	private int audit_second;
	private String audit_second_staff;
	private String audit_second_name;
	private long audit_second_time;
	private int audit_third;
	private String audit_third_staff;
	private String audit_third_name;
	private long audit_third_time;

	/**
	 * Fills this instance from json and returns this instead of a new object, so new
	 * ResignationList().getResignationList(json) both creates and fills a record. Every field is
	 * overwritten on each call. A key missing from json resets a String field to "" (optString's
	 * default) and a numeric field to 0 rather than keeping its earlier value, so two calls with
	 * partial objects do not merge. A null json throws NullPointerException at the first read,
	 * before any field is set.
	 */
	public ResignationList getResignationList(JSONObject json){
		// Key strings must match the JSON names exactly, case included. The opt* readers never
		// throw on a missing key, so a mismatch fails silently: a payload with "Buy_instruction"
		// leaves buy_instruction as "".
		this.setBuy_instruction(json.optString("buy_instruction"));
		this.setDelivery_date(json.optString("delivery_date"));
		this.setBuy_detail(json.optString("buy_detail"));
		// Setter order here differs from the field declaration order (reimburse_detail comes
		// before reimburse_instruction). Each call writes a separate field, so reordering these
		// lines does not change the result.
		this.setReimburse_detail(json.optString("reimburse_detail"));
		this.setReimburse_total(json.optString("reimburse_total"));
		this.setReimburse_instruction(json.optString("reimburse_instruction"));
		this.setRecruit_number(json.optString("recruit_number"));
		this.setRecruit_duty(json.optString("recruit_duty"));
		this.setRecruit_requirement(json.optString("recruit_requirement"));
		this.setRecruit_induction_time(json.optString("recruit_induction_time"));
		this.setGoods_apply_reason(json.optString("goods_apply_reason"));
		this.setGoods_apply_date(json.optString("goods_apply_date"));
		this.setGoods_apply_detail(json.optString("goods_apply_detail"));
		this.setSeal_reason(json.optString("seal_reason"));
		this.setSeal_date(json.optString("seal_date"));
		this.setSeal_doc_name(json.optString("seal_doc_name"));
		this.setSeal_doc_count(json.optString("seal_doc_count"));
		this.setSeal_type(json.optString("seal_type"));
		// Amounts and accounts go through optString, so a numeric JSON value is converted to its
		// text form. For example, 300 becomes "300" and 12.50 may come back as "12.5", because the
		// number is parsed before it is turned into text.
		this.setPay_money(json.optString("pay_money"));
		this.setPay_date(json.optString("pay_date"));
		this.setPay_type(json.optString("pay_type"));
		this.setPay_account_name(json.optString("pay_account_name"));
		this.setPay_account(json.optString("pay_account"));
		this.setPay_reason(json.optString("pay_reason"));
		this.setBusiness_trip_start_date(json.optString("business_trip_start_date"));
		this.setBusiness_trip_start_time(json.optString("business_trip_start_time"));
		this.setBusiness_trip_end_date(json.optString("business_trip_end_date"));
		this.setBusiness_trip_end_time(json.optString("business_trip_end_time"));
		this.setBusiness_trip_reason(json.optString("business_trip_reason"));
		this.setBusiness_trip_overtime(json.optString("business_trip_overtime"));
		this.setOutwork_date(json.optString("outwork_date"));
		this.setOutwork_reason(json.optString("outwork_reason"));
		this.setOutwork_start(json.optString("outwork_start"));
		this.setOutwork_end(json.optString("outwork_end"));
		this.setOutwork_time(json.optString("outwork_time"));
		// Int fields use optInt. A JSON number is stored directly, a numeric string such as "2" is
		// parsed to 2, a fraction such as 2.9 is truncated to 2, and a missing or non-numeric
		// value such as "x" gives 0.
		this.setAssist_view_level(json.optInt("assist_view_level"));
		this.setAssist_first(json.optInt("assist_first"));
		this.setAssist_first_staff(json.optString("assist_first_staff"));
		this.setAssist_first_name(json.optString("assist_first_name"));
		// optLong follows the same rules for time fields, so a missing assist_first_time becomes
		// 0L and the string "1500" becomes 1500L.
		this.setAssist_first_time(json.optLong("assist_first_time"));
		// done values are read as text, not booleans. A JSON true is stored as "true" and a
		// missing key as "", so callers must compare strings.
		this.setAssist_first_done(json.optString("assist_first_done"));
		this.setAssist_second(json.optInt("assist_second"));
		this.setAssist_second_staff(json.optString("assist_second_staff"));
		this.setAssist_second_name(json.optString("assist_second_name"));
		this.setAssist_second_time(json.optLong("assist_second_time"));
		this.setAssist_second_done(json.optString("assist_second_done"));
		this.setAssist_third(json.optInt("assist_third"));
		this.setAssist_third_staff(json.optString("assist_third_staff"));
		this.setAssist_third_name(json.optString("assist_third_name"));
		this.setAssist_third_time(json.optLong("assist_third_time"));
		this.setAssist_third_done(json.optString("assist_third_done"));
		// A JSON boolean in is_finish does not convert. optInt returns 0 for true as well as
		// false, because only numbers and numeric strings are converted.
		this.setIs_finish(json.optInt("is_finish"));
		this.setLeave_start_date(json.optString("leave_start_date"));
		this.setLeave_start_time(json.optString("leave_start_time"));
		this.setLeave_end_date(json.optString("leave_end_date"));
		this.setLeave_end_time(json.optString("leave_end_time"));
		this.setAnnual_leave(json.optString("annual_leave"));
		this.setLeave_type(json.optInt("leave_type"));
		this.setLeave_reason(json.optString("leave_reason"));
		this.setOvertime_date(json.optString("overtime_date"));
		this.setOvertime_start(json.optString("overtime_start"));
		this.setOvertime_end(json.optString("overtime_end"));
		this.setOvertime(json.optString("overtime"));
		this.setOvertime_reason(json.optString("overtime_reason"));
		// Identity keys are read last among the text fields, but they are not consulted by any
		// other step of this method. A record with an empty id is filled just as completely as one
		// with an id.
		this.setId(json.optString("id"));
		this.setStaff_id(json.optString("staff_id"));
		this.setStaff_name(json.optString("staff_name"));
		this.setCard_number(json.optString("card_number"));
		this.setCompany_id(json.optString("company_id"));
		this.setApproval_id(json.optString("approval_id"));
		this.setResign_reason(json.optString("resign_reason"));
		this.setResign_time(json.optString("resign_time"));
		this.setRefuse_reason(json.optString("refuse_reason"));
		// applytime is a long read with optLong; for example {"applytime": 1500} gives 1500L and
		// an absent key gives 0L.
		this.setApplytime(json.optLong("applytime"));
		// The audit block uses the same readers as the assist block but reads no done keys,
		// matching the fields declared for it.
		this.setAudit_view_level(json.optInt("audit_view_level"));
		this.setAudit_first(json.optInt("audit_first"));
		this.setAudit_first_staff(json.optString("audit_first_staff"));
		this.setAudit_first_name(json.optString("audit_first_name"));
		this.setAudit_first_time(json.optLong("audit_first_time"));
		this.setAudit_second(json.optInt("audit_second"));
		this.setAudit_second_staff(json.optString("audit_second_staff"));
		this.setAudit_second_name(json.optString("audit_second_name"));
		this.setAudit_second_time(json.optLong("audit_second_time"));
		this.setAudit_third(json.optInt("audit_third"));
		this.setAudit_third_staff(json.optString("audit_third_staff"));
		this.setAudit_third_name(json.optString("audit_third_name"));
		this.setAudit_third_time(json.optLong("audit_third_time"));
		// Returning this lets the call be chained or used as an argument. The returned object is
		// the receiver itself, so later changes through either reference affect both.
		return this;
	}

	/**
	 * Accessors below do no conversion, copying or checks. Until getResignationList runs, every
	 * String field is null and every numeric field is 0. After it runs, the String fields hold
	 * non-null text, unless a setter is later called with null.
	 */
	public String getBuy_instruction() {
		return buy_instruction;
	}
	public void setBuy_instruction(String buy_instruction) {
		this.buy_instruction = buy_instruction;
	}
	public String getDelivery_date() {
		return delivery_date;
	}
	public void setDelivery_date(String delivery_date) {
		this.delivery_date = delivery_date;
	}
	public String getBuy_detail() {
		return buy_detail;
	}
	public void setBuy_detail(String buy_detail) {
		this.buy_detail = buy_detail;
	}
	public String getReimburse_instruction() {
		return reimburse_instruction;
	}
	public void setReimburse_instruction(String reimburse_instruction) {
		this.reimburse_instruction = reimburse_instruction;
	}
	public String getReimburse_detail() {
		return reimburse_detail;
	}
	public void setReimburse_detail(String reimburse_detail) {
		this.reimburse_detail = reimburse_detail;
	}
	public String getReimburse_total() {
		return reimburse_total;
	}
	public void setReimburse_total(String reimburse_total) {
		this.reimburse_total = reimburse_total;
	}
	public String getRecruit_number() {
		return recruit_number;
	}
	public void setRecruit_number(String recruit_number) {
		this.recruit_number = recruit_number;
	}
	public String getRecruit_duty() {
		return recruit_duty;
	}
	public void setRecruit_duty(String recruit_duty) {
		this.recruit_duty = recruit_duty;
	}
	public String getRecruit_requirement() {
		return recruit_requirement;
	}
	public void setRecruit_requirement(String recruit_requirement) {
		this.recruit_requirement = recruit_requirement;
	}
	public String getRecruit_induction_time() {
		return recruit_induction_time;
	}
	public void setRecruit_induction_time(String recruit_induction_time) {
		this.recruit_induction_time = recruit_induction_time;
	}
	public String getGoods_apply_date() {
		return goods_apply_date;
	}
	public void setGoods_apply_date(String goods_apply_date) {
		this.goods_apply_date = goods_apply_date;
	}
	public String getGoods_apply_reason() {
		return goods_apply_reason;
	}
	public void setGoods_apply_reason(String goods_apply_reason) {
		this.goods_apply_reason = goods_apply_reason;
	}
	public String getGoods_apply_detail() {
		return goods_apply_detail;
	}
	public void setGoods_apply_detail(String goods_apply_detail) {
		this.goods_apply_detail = goods_apply_detail;
	}
	public String getSeal_reason() {
		return seal_reason;
	}
	public void setSeal_reason(String seal_reason) {
		this.seal_reason = seal_reason;
	}
	public String getSeal_date() {
		return seal_date;
	}
	public void setSeal_date(String seal_date) {
		this.seal_date = seal_date;
	}
	public String getSeal_doc_name() {
		return seal_doc_name;
	}
	public void setSeal_doc_name(String seal_doc_name) {
		this.seal_doc_name = seal_doc_name;
	}
	public String getSeal_doc_count() {
		return seal_doc_count;
	}
	public void setSeal_doc_count(String seal_doc_count) {
		this.seal_doc_count = seal_doc_count;
	}
	public String getSeal_type() {
		return seal_type;
	}
	public void setSeal_type(String seal_type) {
		this.seal_type = seal_type;
	}
	/**
	 * Money getters return the stored text as it came from JSON. A caller that needs a number must
	 * parse it and handle failure itself, since "" is what a missing amount looks like.
	 */
	public String getPay_money() {
		return pay_money;
	}
	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}
	public String getPay_date() {
		return pay_date;
	}
	public void setPay_date(String pay_date) {
		this.pay_date = pay_date;
	}
	public String getPay_type() {
		return pay_type;
	}
	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
	public String getPay_account_name() {
		return pay_account_name;
	}
	public void setPay_account_name(String pay_account_name) {
		this.pay_account_name = pay_account_name;
	}
	public String getPay_account() {
		return pay_account;
	}
	public void setPay_account(String pay_account) {
		this.pay_account = pay_account;
	}
	public String getPay_reason() {
		return pay_reason;
	}
	public void setPay_reason(String pay_reason) {
		this.pay_reason = pay_reason;
	}
	public String getBusiness_trip_start_date() {
		return business_trip_start_date;
	}
	public void setBusiness_trip_start_date(String business_trip_start_date) {
		this.business_trip_start_date = business_trip_start_date;
	}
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
	public String getBusiness_trip_reason() {
		return business_trip_reason;
	}
	public void setBusiness_trip_reason(String business_trip_reason) {
		this.business_trip_reason = business_trip_reason;
	}
	public String getBusiness_trip_overtime() {
		return business_trip_overtime;
	}
	public void setBusiness_trip_overtime(String business_trip_overtime) {
		this.business_trip_overtime = business_trip_overtime;
	}
	public String getOutwork_date() {
		return outwork_date;
	}
	public void setOutwork_date(String outwork_date) {
		this.outwork_date = outwork_date;
	}
	public String getOutwork_start() {
		return outwork_start;
	}
	public void setOutwork_start(String outwork_start) {
		this.outwork_start = outwork_start;
	}
	public String getOutwork_end() {
		return outwork_end;
	}
	public void setOutwork_end(String outwork_end) {
		this.outwork_end = outwork_end;
	}
	public String getOutwork_time() {
		return outwork_time;
	}
	public void setOutwork_time(String outwork_time) {
		this.outwork_time = outwork_time;
	}
	public String getOutwork_reason() {
		return outwork_reason;
	}
	public void setOutwork_reason(String outwork_reason) {
		this.outwork_reason = outwork_reason;
	}
	/**
	 * Int and long getters return primitives, so a value that was absent from the JSON reads back
	 * as 0 with no way to detect that it was missing.
	 */
	public int getAssist_view_level() {
		return assist_view_level;
	}
	public void setAssist_view_level(int assist_view_level) {
		this.assist_view_level = assist_view_level;
	}
	public int getAssist_first() {
		return assist_first;
	}
	public void setAssist_first(int assist_first) {
		this.assist_first = assist_first;
	}
	public String getAssist_first_staff() {
		return assist_first_staff;
	}
	public void setAssist_first_staff(String assist_first_staff) {
		this.assist_first_staff = assist_first_staff;
	}
	public String getAssist_first_name() {
		return assist_first_name;
	}
	public void setAssist_first_name(String assist_first_name) {
		this.assist_first_name = assist_first_name;
	}
	public long getAssist_first_time() {
		return assist_first_time;
	}
	public void setAssist_first_time(long assist_first_time) {
		this.assist_first_time = assist_first_time;
	}
	/**
	 * getAssist_first_done returns the text form of whatever the JSON held, for example "true",
	 * "1" or "".
	 */
	public String getAssist_first_done() {
		return assist_first_done;
	}
	public void setAssist_first_done(String assist_first_done) {
		this.assist_first_done = assist_first_done;
	}
	public int getAssist_second() {
		return assist_second;
	}
	public void setAssist_second(int assist_second) {
		this.assist_second = assist_second;
	}
	public String getAssist_second_staff() {
		return assist_second_staff;
	}
	public void setAssist_second_staff(String assist_second_staff) {
		this.assist_second_staff = assist_second_staff;
	}
	public String getAssist_second_name() {
		return assist_second_name;
	}
	public void setAssist_second_name(String assist_second_name) {
		this.assist_second_name = assist_second_name;
	}
	public long getAssist_second_time() {
		return assist_second_time;
	}
	public void setAssist_second_time(long assist_second_time) {
		this.assist_second_time = assist_second_time;
	}
	public String getAssist_second_done() {
		return assist_second_done;
	}
	public void setAssist_second_done(String assist_second_done) {
		this.assist_second_done = assist_second_done;
	}
	public int getAssist_third() {
		return assist_third;
	}
	public void setAssist_third(int assist_third) {
		this.assist_third = assist_third;
	}
	public String getAssist_third_staff() {
		return assist_third_staff;
	}
	public void setAssist_third_staff(String assist_third_staff) {
		this.assist_third_staff = assist_third_staff;
	}
	public String getAssist_third_name() {
		return assist_third_name;
	}
	public void setAssist_third_name(String assist_third_name) {
		this.assist_third_name = assist_third_name;
	}
	public long getAssist_third_time() {
		return assist_third_time;
	}
	public void setAssist_third_time(long assist_third_time) {
		this.assist_third_time = assist_third_time;
	}
	public String getAssist_third_done() {
		return assist_third_done;
	}
	public void setAssist_third_done(String assist_third_done) {
		this.assist_third_done = assist_third_done;
	}
	/**
	 * getIs_finish returns the raw int. This class defines no meaning for particular values, and 0
	 * also stands for an absent or non-numeric key.
	 */
	public int getIs_finish() {
		return is_finish;
	}
	public void setIs_finish(int is_finish) {
		this.is_finish = is_finish;
	}
	public String getLeave_start_date() {
		return leave_start_date;
	}
	public void setLeave_start_date(String leave_start_date) {
		this.leave_start_date = leave_start_date;
	}
	public String getLeave_start_time() {
		return leave_start_time;
	}
	public void setLeave_start_time(String leave_start_time) {
		this.leave_start_time = leave_start_time;
	}
	public String getLeave_end_date() {
		return leave_end_date;
	}
	public void setLeave_end_date(String leave_end_date) {
		this.leave_end_date = leave_end_date;
	}
	public String getLeave_end_time() {
		return leave_end_time;
	}
	public void setLeave_end_time(String leave_end_time) {
		this.leave_end_time = leave_end_time;
	}
	public String getAnnual_leave() {
		return annual_leave;
	}
	public void setAnnual_leave(String annual_leave) {
		this.annual_leave = annual_leave;
	}
	public int getLeave_type() {
		return leave_type;
	}
	public void setLeave_type(int leave_type) {
		this.leave_type = leave_type;
	}
	public String getLeave_reason() {
		return leave_reason;
	}
	public void setLeave_reason(String leave_reason) {
		this.leave_reason = leave_reason;
	}
	public String getOvertime_date() {
		return overtime_date;
	}
	public void setOvertime_date(String overtime_date) {
		this.overtime_date = overtime_date;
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
	/**
	 * getId returns a String. A numeric id from the JSON, such as 17, comes back as "17", not as a
	 * number.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getCard_number() {
		return card_number;
	}
	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}
	public String getCompany_id() {
		return company_id;
	}
	public void setCompany_id(String company_id) {
		this.company_id = company_id;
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

	/**
	 * refuse_reason is filled only from the "refuse_reason" key and is overwritten to "" whenever
	 * getResignationList runs on JSON without it.
	 */
	public String getRefuse_reason() {
		return refuse_reason;
	}

	public void setRefuse_reason(String refuse_reason) {
		this.refuse_reason = refuse_reason;
	}

	/**
	 * Returns applytime as stored. It is 0 when the JSON omitted the key or held a non-numeric
	 * value.
	 */
	public long getApplytime() {
		return applytime;
	}
	public void setApplytime(long applytime) {
		this.applytime = applytime;
	}
	public int getAudit_view_level() {
		return audit_view_level;
	}
	public void setAudit_view_level(int audit_view_level) {
		this.audit_view_level = audit_view_level;
	}
	public int getAudit_first() {
		return audit_first;
	}
	public void setAudit_first(int audit_first) {
		this.audit_first = audit_first;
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
	public long getAudit_first_time() {
		return audit_first_time;
	}
	public void setAudit_first_time(long audit_first_time) {
		this.audit_first_time = audit_first_time;
	}
	public int getAudit_second() {
		return audit_second;
	}
	public void setAudit_second(int audit_second) {
		this.audit_second = audit_second;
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
	public long getAudit_second_time() {
		return audit_second_time;
	}
	public void setAudit_second_time(long audit_second_time) {
		this.audit_second_time = audit_second_time;
	}

	/**
	 * Audit level getters return each level on its own. Nothing ensures the third level is set
	 * only after the first and second.
	 */
	public int getAudit_third() {
		return audit_third;
	}

	public void setAudit_third(int audit_third) {
		this.audit_third = audit_third;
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

	/**
	 * Last accessor; like every *_time getter, it returns 0 for an unset time because optLong
	 * defaults to 0.
	 */
	public long getAudit_third_time() {
		return audit_third_time;
	}

	public void setAudit_third_time(long audit_third_time) {
		this.audit_third_time = audit_third_time;
	}
}
