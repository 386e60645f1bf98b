/*
 * Holds one approval record and fills it from a JSON object through getApprovalList, which copies
 * each known key into the field of the same name using org.json's lenient opt readers, so an
 * absent key becomes an empty string, 0 or 0L instead of an exception. Fields are grouped under
 * section comments for several request forms, followed by a chain of five audit slots and three
 * assist slots, each slot being an int plus staff, name and time values. The object is mutable and
 * shared by reference: a caller creates or reuses an instance, calls getApprovalList, then reads
 * values back through the getters. The inner CCPerson fills a single name and id pair from its own
 * JSON object in the same way. The outer and inner classes implement Serializable, so a filled
 * instance can be written out whole.
 */
package com.pririno.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor with
 * every String and list null and every number 0. They stay that way until getApprovalList or the
 * setters fill them.
 */
public class ApprovalList implements Serializable {

    /**
     * Read with optString, so a numeric id such as 42 in the JSON is stored as the text "42", and
     * a missing key gives an empty string rather than null.
     */
    private String id;
    private String staff_id;
    private String staff_name;
    private String card_number;
    private String company_id;
    /**
     * Kept apart from id: each comes from its own JSON key, and nothing in this class links the
     * two values.
     */
    private String approval_id;
    private String attendance_group;
    //外出
    private String outwork_date;
    private String outwork_reason;
    private String outwork_start;
    private String outwork_end;
    /**
     * Held as text exactly as received; nothing here parses it or checks it against outwork_start
     * and outwork_end.
     */
    private String outwork_time;

    //出差
    private String business_trip_start_date;
    private String business_trip_start_time;
    private String business_trip_end_date;
    private String business_trip_end_time;
    private String business_trip_reason;
    /**
     * Stored as a String, whereas overtime_compensate below is an int read with optInt, so the two
     * are never compared or converted here.
     */
    private String business_trip_overtime;
    //请假
    private String leave_start_date;
    private String leave_start_time;
    private String leave_end_date;
    private String leave_end_time;
    /**
     * Text rather than a number, so a JSON value of 1.5 arrives as "1.5" and any arithmetic on it
     * is left to the reader.
     */
    private String annual_leave;
    /**
     * Filled with optInt, so 0 means either an explicit 0 in the JSON or no key at all; the two
     * cases cannot be told apart afterwards.
     */
    private int leave_type;     //请假类型
    private String leave_reason;
    //加班
    private String overtime_date;
    private String overtime_start;
    private String overtime_end;
    /**
     * The overtime amount is kept as text, separate from the start and end strings; this class
     * never derives one from the others.
     */
    private String overtime;
    private String overtime_reason;
    //补卡
    private int refill_type;     //补卡类型
    private String refill_date;
    private String refill_time;
    private String refill_reason;
    //离职
    private String resign_reason;  //离职原因
    private String resign_time;    //离职时间
    private String resign_doc_id;  //补签申报id

    /**
     * Plain text copied from the "need_exec" key; this class does not interpret or parse it.
     */
    private String need_exec;    //需要继续执行的审批
    //审批流程
    private int audit_view_level;
    /**
     * The first of five audit slots; every slot has the same shape of an int, a staff string, a
     * name string and a long time.
     */
    private int audit_first;      //第一级审批人
    private String audit_first_staff;
    private String audit_first_name;
    /**
     * A primitive long, so it can never be null even though its getter and one setter use the
     * boxed Long type.
     */
    private long audit_first_time;
    private int audit_second;
    private String audit_second_staff;
    private String audit_second_name;
    private long audit_second_time;

    /**
     * Counterpart of audit_view_level for the assist slots; both are plain ints with no bound
     * checked here.
     */
    private int assist_view_level;

    /**
     * Assist slots have one field the audit slots lack, a _done string, and there are three of
     * them rather than five.
     */
    private int assist_first;
    private String assist_first_staff;
    private String assist_first_name;
    private long assist_first_time;
    /**
     * Text, not a boolean, so whatever the JSON holds here, for example true, is kept as its
     * string form "true".
     */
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
     * A separate int from audit_finish near the end of the field list; getApprovalList reads them
     * from two different keys and never relates them.
     */
    private int is_finish;


    /**
     * Same layout as audit_first and audit_second, but declared after the assist block; only the
     * time getter and setter here use primitive long throughout.
     */
    private int audit_third;
    private String audit_third_staff;
    private String audit_third_name;
    private long audit_third_time;
    /**
     * A single refuse_reason serves the whole record, not one per audit slot.
     */
    private String refuse_reason;

    private int audit_fourth;
    private String audit_fourth_staff;
    private String audit_fourth_name;
    private long audit_fourth_time;

    private int audit_fifth;
    private String audit_fifth_staff;
    private String audit_fifth_name;
    private long audit_fifth_time;

    /**
     * Ints read with optInt, so a JSON true or a missing key does not become 1; only a numeric
     * value sets them.
     */
    private int outwork_start_next_day;
    private int outwork_end_next_day;

    private int overtime_next_day;
    /**
     * Like the other int flags it stays 0 when the key is absent.
     */
    private int unsmart;//主动是否查询无智能审批

    /**
     * The explicit 0 matches the Java default, and getApprovalList overwrites it with
     * optInt("type"), which is also 0 when the key is missing.
     */
    private int type = 0;
    /**
     * A long read with optLong; an absent key leaves 0L.
     */
    private long applytime;

    private int overtime_compensate;

    private String overtime_start_date;
    private String overtime_end_date;

    //抄送人
    private String cc_person;
    /**
     * Null until getApprovalList sees a JSON array under "apply_img"; an empty array gives an
     * empty list, not null.
     */
    private ArrayList<String> apply_img;//申请图片
    /**
     * Holds only the name taken from each staff object, not the whole object, and is null when the
     * key is absent.
     */
    private ArrayList<String> overtime_staffs;

    //调动
    private String self_transfer_ori_department_id;
    private String self_transfer_ori_title_id;
    private String self_transfer_ori_position_id;
    private String self_transfer_ori_position_name;
    private String self_transfer_position_id;
    private String self_transfer_position_name;
    private String self_transfer_ori_department;
    private String self_transfer_ori_title;
    private String self_transfer_date;
    private String self_transfer_department;
    private String self_transfer_title;
    private String self_transfer_note;
    private String self_transfer_department_id;
    private String self_transfer_title_id;



    //员工扣款
    private String deduct_instruction;
    private String deduct_total;
    private String deduct_month;
    /**
     * If the JSON sends an array or object here, optString stores its JSON text, which a reader
     * would have to parse again.
     */
    private String deduct_detail;
    private String deduct_project_total;

    //员工预支
    private String advance_instruction;
    /**
     * Money is held as text; this class performs no rounding or numeric validation.
     */
    private String advance_money;
    private String advance_date;

    //员工采购
    private String buy_instruction;
    private String delivery_date;
    private String buy_detail;

    //员工报销
    private String reimburse_instruction;
    private String reimburse_detail;
    /**
     * Stored independently of reimburse_detail, so a total that disagrees with the detail is not
     * caught here.
     */
    private String reimburse_total;

    //员工招聘
    private String recruit_number;
    private String recruit_duty;
    private String recruit_requirement;
    private String recruit_induction_time;

    //物品领用
    private String goods_apply_detail;
    private String goods_apply_date;
    private String goods_apply_reason;

    //印章领用
    private String seal_reason;
    private String seal_date;
    private String seal_doc_name;
    /**
     * Same as recruit_number: a count held as a String.
     */
    private String seal_doc_count;
    private String seal_type;

    //对公打款申请
    private String pay_money;
    private String pay_date;
    private String pay_type;
    private String pay_account_name;
    private String pay_account;
    private String pay_reason;
    /**
     * The last int field, read with optInt; 0 covers both a missing key and an explicit 0.
     */
    private int audit_finish;

    /**
     * A non-static inner class, so each CCPerson carries a hidden reference to the ApprovalList
     * that created it, must be built as outer.new CCPerson(), and serializing one also writes that
     * outer object.
     */
    public class CCPerson implements Serializable{
        /**
         * Package-private fields, reachable directly from code in the same package as well as
         * through the accessors below.
         */
        String staff_name;
        String staff_id;

        /**
         * Overwrites both fields of this instance from the given object and returns this, so
         * creation and filling can be chained; a missing key gives an empty string, and a null
         * jsonObject fails on the first call.
         */
        public CCPerson getCCPerson(JSONObject jsonObject){
            setStaff_name(jsonObject.optString("staff_name"));
            setStaff_id(jsonObject.optString("staff_id"));
            return this;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }
    }

    /**
     * Fills this instance in place and returns this, never a new object. Every scalar field is
     * overwritten, while the two lists are replaced only when their arrays are present, so reusing
     * an instance can keep lists from an earlier call.
     */
    public ApprovalList getApprovalList(JSONObject jsonObject){




        // Each setter writes its own field and none reads another, so the order of these calls
        // carries no meaning and a new key can be added anywhere.
        setSelf_transfer_ori_department_id(jsonObject.optString("self_transfer_ori_department_id"));
        setSelf_transfer_ori_title_id(jsonObject.optString("self_transfer_ori_title_id"));
        setSelf_transfer_ori_position_id(jsonObject.optString("self_transfer_ori_position_id"));
        setSelf_transfer_ori_position_name(jsonObject.optString("self_transfer_ori_position_name"));
        setSelf_transfer_position_id(jsonObject.optString("self_transfer_position_id"));
        setSelf_transfer_position_name(jsonObject.optString("self_transfer_position_name"));

        // optInt also converts numeric strings, so "1" becomes 1, while text that is not a number
        // becomes 0.
        setOutwork_start_next_day(jsonObject.optInt("outwork_start_next_day"));
        setOutwork_end_next_day(jsonObject.optInt("outwork_end_next_day"));

        // Slots four and five are read here, ahead of slots one to three further down; the
        // position makes no difference to the result.
        setAudit_fourth(jsonObject.optInt("audit_fourth"));
        setAudit_fourth_staff(jsonObject.optString("audit_fourth_staff"));
        setAudit_fourth_name(jsonObject.optString("audit_fourth_name"));
        // optLong returns 0L when the key is absent, which is also what an unread slot already
        // holds.
        setAudit_fourth_time(jsonObject.optLong("audit_fourth_time"));

        setAudit_fifth(jsonObject.optInt("audit_fifth"));
        setAudit_fifth_staff(jsonObject.optString("audit_fifth_staff"));
        setAudit_fifth_name(jsonObject.optString("audit_fifth_name"));
        setAudit_fifth_time(jsonObject.optLong("audit_fifth_time"));

        // These dates sit beside overtime_date but come from their own keys; nothing here merges
        // them.
        setOvertime_start_date(jsonObject.optString("overtime_start_date"));
        setOvertime_end_date(jsonObject.optString("overtime_end_date"));

        setUnsmart(jsonObject.optInt("unsmart"));

        setOvertime_next_day(jsonObject.optInt("overtime_next_day"));

        setOvertime_compensate(jsonObject.optInt("overtime_compensate"));

        // Copies the raw value as text, so an array of people is stored as its JSON string form.
        setCc_person(jsonObject.optString("cc_person"));

        setSelf_transfer_ori_department(jsonObject.optString("self_transfer_ori_department"));
        setSelf_transfer_ori_title(jsonObject.optString("self_transfer_ori_title"));
        setSelf_transfer_date(jsonObject.optString("self_transfer_date"));
        setSelf_transfer_department(jsonObject.optString("self_transfer_department"));
        setSelf_transfer_title(jsonObject.optString("self_transfer_title"));
        setSelf_transfer_note(jsonObject.optString("self_transfer_note"));
        setSelf_transfer_department_id(jsonObject.optString("self_transfer_department_id"));
        setSelf_transfer_title_id(jsonObject.optString("self_transfer_title_id"));

        // From here to pay_reason every call is optString, so each request field gets either its
        // text or an empty string, never null.
        setDeduct_instruction(jsonObject.optString("deduct_instruction"));
        setDeduct_total(jsonObject.optString("deduct_total"));
        setDeduct_month(jsonObject.optString("deduct_month"));
        setDeduct_detail(jsonObject.optString("deduct_detail"));
        setDeduct_project_total(jsonObject.optString("deduct_project_total"));
        setAdvance_instruction(jsonObject.optString("advance_instruction"));
        setAdvance_money(jsonObject.optString("advance_money"));
        setAdvance_date(jsonObject.optString("advance_date"));
        setBuy_instruction(jsonObject.optString("buy_instruction"));
        setDelivery_date(jsonObject.optString("delivery_date"));
        setBuy_detail(jsonObject.optString("buy_detail"));
        setReimburse_detail(jsonObject.optString("reimburse_detail"));
        setReimburse_total(jsonObject.optString("reimburse_total"));
        setReimburse_instruction(jsonObject.optString("reimburse_instruction"));
        setRecruit_number(jsonObject.optString("recruit_number"));
        setRecruit_duty(jsonObject.optString("recruit_duty"));
        setRecruit_requirement(jsonObject.optString("recruit_requirement"));
        setRecruit_induction_time(jsonObject.optString("recruit_induction_time"));
        setGoods_apply_detail(jsonObject.optString("goods_apply_detail"));
        setGoods_apply_reason(jsonObject.optString("goods_apply_reason"));
        setGoods_apply_date(jsonObject.optString("goods_apply_date"));
        setSeal_reason(jsonObject.optString("seal_reason"));
        setSeal_date(jsonObject.optString("seal_date"));
        setSeal_doc_name(jsonObject.optString("seal_doc_name"));
        setSeal_doc_count(jsonObject.optString("seal_doc_count"));
        setSeal_type(jsonObject.optString("seal_type"));
        setPay_money(jsonObject.optString("pay_money"));
        setPay_date(jsonObject.optString("pay_date"));
        setPay_type(jsonObject.optString("pay_type"));
        setPay_account_name(jsonObject.optString("pay_account_name"));
        setPay_account(jsonObject.optString("pay_account"));
        setPay_reason(jsonObject.optString("pay_reason"));
        // The only optInt in this run of text fields.
        setAudit_finish(jsonObject.optInt("audit_finish"));
        setBusiness_trip_start_date(jsonObject.optString("business_trip_start_date"));
        setBusiness_trip_start_time(jsonObject.optString("business_trip_start_time"));
        setBusiness_trip_end_date(jsonObject.optString("business_trip_end_date"));
        setBusiness_trip_end_time(jsonObject.optString("business_trip_end_time"));
        setBusiness_trip_reason(jsonObject.optString("business_trip_reason"));
        setBusiness_trip_overtime(jsonObject.optString("business_trip_overtime"));
        setOutwork_date(jsonObject.optString("outwork_date"));
        setOutwork_reason(jsonObject.optString("outwork_reason"));
        setOutwork_start(jsonObject.optString("outwork_start"));
        setOutwork_end(jsonObject.optString("outwork_end"));
        setOutwork_time(jsonObject.optString("outwork_time"));
        // The assist chain is read as one block: the level first, then each slot's int, staff,
        // name, time and done values.
        setAssist_view_level(jsonObject.optInt("assist_view_level"));
        setAssist_first(jsonObject.optInt("assist_first"));
        setAssist_first_staff(jsonObject.optString("assist_first_staff"));
        setAssist_first_name(jsonObject.optString("assist_first_name"));
        setAssist_first_time(jsonObject.optLong("assist_first_time"));
        setAssist_first_done(jsonObject.optString("assist_first_done"));
        setAssist_second(jsonObject.optInt("assist_second"));
        setAssist_second_staff(jsonObject.optString("assist_second_staff"));
        setAssist_second_name(jsonObject.optString("assist_second_name"));
        setAssist_second_time(jsonObject.optLong("assist_second_time"));
        setAssist_second_done(jsonObject.optString("assist_second_done"));
        setAssist_third(jsonObject.optInt("assist_third"));
        setAssist_third_staff(jsonObject.optString("assist_third_staff"));
        setAssist_third_name(jsonObject.optString("assist_third_name"));
        setAssist_third_time(jsonObject.optLong("assist_third_time"));
        setAssist_third_done(jsonObject.optString("assist_third_done"));
        // Read from "is_finish", a different key from the "audit_finish" read above.
        setIs_finish(jsonObject.optInt("is_finish"));
        setLeave_start_date(jsonObject.optString("leave_start_date"));
        setLeave_start_time(jsonObject.optString("leave_start_time"));
        setLeave_end_date(jsonObject.optString("leave_end_date"));
        setLeave_end_time(jsonObject.optString("leave_end_time"));
        setAnnual_leave(jsonObject.optString("annual_leave"));
        // Numeric type code; 0 when absent.
        setLeave_type(jsonObject.optInt("leave_type"));
        setLeave_reason(jsonObject.optString("leave_reason"));
        setOvertime_date(jsonObject.optString("overtime_date"));
        setOvertime_start(jsonObject.optString("overtime_start"));
        setOvertime_end(jsonObject.optString("overtime_end"));
        setOvertime(jsonObject.optString("overtime"));
        setOvertime_reason(jsonObject.optString("overtime_reason"));
        // The shared applicant fields come last, after the form-specific ones; since no setter
        // depends on another, this order has no effect.
        setId(jsonObject.optString("id"));
        setStaff_id(jsonObject.optString("staff_id"));
        setStaff_name(jsonObject.optString("staff_name"));
        setCard_number(jsonObject.optString("card_number"));
        setCompany_id(jsonObject.optString("company_id"));
        setApproval_id(jsonObject.optString("approval_id"));
        setAttendance_group(jsonObject.optString("attendance_group"));
        // refill_type is the only int in the refill group; date, time and reason stay text.
        setRefill_type(jsonObject.optInt("refill_type"));
        setRefill_date(jsonObject.optString("refill_date"));
        setRefill_time(jsonObject.optString("refill_time"));
        setRefill_reason(jsonObject.optString("refill_reason"));
        setResign_reason(jsonObject.optString("resign_reason"));
        setResign_time(jsonObject.optString("resign_time"));
        setResign_doc_id(jsonObject.optString("resign_doc_id"));
        setNeed_exec(jsonObject.optString("need_exec"));
        // The audit chain is read the same way as the assist chain: level, then each slot's int,
        // staff, name and long time.
        setAudit_view_level(jsonObject.optInt("audit_view_level"));
        setAudit_first(jsonObject.optInt("audit_first"));
        setAudit_first_staff(jsonObject.optString("audit_first_staff"));
        setAudit_first_name(jsonObject.optString("audit_first_name"));
        // The argument is a primitive long, so the compiler picks setAudit_first_time(long) over
        // the Long overload; both store into the same field.
        setAudit_first_time(jsonObject.optLong("audit_first_time"));
        setAudit_second(jsonObject.optInt("audit_second"));
        setAudit_second_staff(jsonObject.optString("audit_second_staff"));
        setAudit_second_name(jsonObject.optString("audit_second_name"));
        setAudit_second_time(jsonObject.optLong("audit_second_time"));
        setAudit_third(jsonObject.optInt("audit_third"));
        setAudit_third_staff(jsonObject.optString("audit_third_staff"));
        setAudit_third_name(jsonObject.optString("audit_third_name"));
        setAudit_third_time(jsonObject.optLong("audit_third_time"));
        setRefuse_reason(jsonObject.optString("refuse_reason"));
        // Overwrites the field initializer on every call, so type ends up as the JSON value or 0.
        setType(jsonObject.optInt("type"));
        setApplytime(jsonObject.optLong("applytime"));
        // A new list is built on every call even when no array arrives, and is then left unused.
        ArrayList<String> strs = new ArrayList<>();
        // optJSONArray returns null both when the key is missing and when its value is not an
        // array, so in either case apply_img keeps its previous value.
        if (jsonObject.optJSONArray("apply_img") != null){
            // The array is looked up again on each pass; every lookup returns the same JSONArray,
            // so length and elements stay consistent.
            for (int i = 0; i < jsonObject.optJSONArray("apply_img").length(); i++){
                // optString(i) turns each element into text, so ["a.jpg", 7] becomes the list
                // "a.jpg", "7".
                strs.add(jsonObject.optJSONArray("apply_img").optString(i));
            }
            // Set only when the array exists: for "apply_img": ["a","b"] the field becomes a
            // two-item list, and for [] an empty one.
            setApply_img(strs);
        }

        // A separate list, so the staff names never mix with the image entries.
        ArrayList<String> overtimes = new ArrayList<>();
        // Same null rule as apply_img: without an array the previous overtime_staffs stays in
        // place.
        if (jsonObject.optJSONArray("overtime_staffs") != null) {
            for (int i = 0; i < jsonObject.optJSONArray("overtime_staffs").length(); i++) {
                // Each element is read as an object and only its "name" key is kept, so
                // [{"name":"x"},{"id":"5"}] gives "x" and an empty string.
                overtimes.add(jsonObject.optJSONArray("overtime_staffs").optJSONObject(i).optString("name"));
            }
            setOvertime_staffs(overtimes);
        }

        // Returning this lets a caller write new ApprovalList().getApprovalList(json) in one
        // expression.
        return this;
    }



    /**
     * The accessors below each read or write exactly one field; the exceptions are the list
     * accessors, which share the stored list, and the audit time accessors, which mix long and
     * Long.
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

    /**
     * Returns the stored list itself, so a caller that adds or removes names changes this object's
     * contents.
     */
    public ArrayList<String> getOvertime_staffs() {
        return overtime_staffs;
    }

    /**
     * Stores the given list reference as is; null is accepted and later getters will return null.
     */
    public void setOvertime_staffs(ArrayList<String> overtime_staffs) {
        this.overtime_staffs = overtime_staffs;
    }

    public int getOutwork_start_next_day() {
        return outwork_start_next_day;
    }

    public void setOutwork_start_next_day(int outwork_start_next_day) {
        this.outwork_start_next_day = outwork_start_next_day;
    }

    public int getOutwork_end_next_day() {
        return outwork_end_next_day;
    }

    public void setOutwork_end_next_day(int outwork_end_next_day) {
        this.outwork_end_next_day = outwork_end_next_day;
    }

    public int getAudit_fourth() {
        return audit_fourth;
    }

    public void setAudit_fourth(int audit_fourth) {
        this.audit_fourth = audit_fourth;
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

    public long getAudit_fourth_time() {
        return audit_fourth_time;
    }

    public void setAudit_fourth_time(long audit_fourth_time) {
        this.audit_fourth_time = audit_fourth_time;
    }

    public int getAudit_fifth() {
        return audit_fifth;
    }

    public void setAudit_fifth(int audit_fifth) {
        this.audit_fifth = audit_fifth;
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

    public long getAudit_fifth_time() {
        return audit_fifth_time;
    }

    public void setAudit_fifth_time(long audit_fifth_time) {
        this.audit_fifth_time = audit_fifth_time;
    }

    public int getOvertime_compensate() {
        return overtime_compensate;
    }

    public void setOvertime_compensate(int overtime_compensate) {
        this.overtime_compensate = overtime_compensate;
    }

    /**
     * Returns the text given by the JSON, or an empty string if getApprovalList found no key.
     */
    public String getOvertime_start_date() {
        return overtime_start_date;
    }

    public void setOvertime_start_date(String overtime_start_date) {
        this.overtime_start_date = overtime_start_date;
    }

    public String getOvertime_end_date() {
        return overtime_end_date;
    }

    public void setOvertime_end_date(String overtime_end_date) {
        this.overtime_end_date = overtime_end_date;
    }

    public int getUnsmart() {
        return unsmart;
    }

    public void setUnsmart(int unsmart) {
        this.unsmart = unsmart;
    }

    public int getOvertime_next_day() {
        return overtime_next_day;
    }

    public void setOvertime_next_day(int overtime_next_day) {
        this.overtime_next_day = overtime_next_day;
    }

    /**
     * Like getOvertime_staffs this hands out the stored list, and it is null when no image array
     * has been read.
     */
    public ArrayList<String> getApply_img() {
        return apply_img;
    }

    /**
     * Keeps the reference passed in, so the caller and this object share one list afterwards.
     */
    public void setApply_img(ArrayList<String> apply_img) {
        this.apply_img = apply_img;
    }

    /**
     * Returns the raw cc_person text; turning it into CCPerson objects is up to the caller.
     */
    public String getCc_person() {
        return cc_person;
    }

    public void setCc_person(String cc_person) {
        this.cc_person = cc_person;
    }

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

    public String getDeduct_instruction() {
        return deduct_instruction;
    }

    public void setDeduct_instruction(String deduct_instruction) {
        this.deduct_instruction = deduct_instruction;
    }

    public String getDeduct_total() {
        return deduct_total;
    }

    public void setDeduct_total(String deduct_total) {
        this.deduct_total = deduct_total;
    }

    public String getDeduct_month() {
        return deduct_month;
    }

    public void setDeduct_month(String deduct_month) {
        this.deduct_month = deduct_month;
    }

    public String getDeduct_detail() {
        return deduct_detail;
    }

    public void setDeduct_detail(String deduct_detail) {
        this.deduct_detail = deduct_detail;
    }

    public String getDeduct_project_total() {
        return deduct_project_total;
    }

    public void setDeduct_project_total(String deduct_project_total) {
        this.deduct_project_total = deduct_project_total;
    }

    public String getAdvance_instruction() {
        return advance_instruction;
    }

    public void setAdvance_instruction(String advance_instruction) {
        this.advance_instruction = advance_instruction;
    }

    public String getAdvance_money() {
        return advance_money;
    }

    public void setAdvance_money(String advance_money) {
        this.advance_money = advance_money;
    }

    public String getAdvance_date() {
        return advance_date;
    }

    public void setAdvance_date(String advance_date) {
        this.advance_date = advance_date;
    }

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

    public String getGoods_apply_detail() {
        return goods_apply_detail;
    }

    public void setGoods_apply_detail(String goods_apply_detail) {
        this.goods_apply_detail = goods_apply_detail;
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

    /**
     * Returns the int from "audit_finish"; compare getIs_finish, which reads a different key.
     */
    public int getAudit_finish() {
        return audit_finish;
    }

    public void setAudit_finish(int audit_finish) {
        this.audit_finish = audit_finish;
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

    /**
     * Plain int read from JSON; no range is enforced by this class.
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
     * Returns the value read from "is_finish", 0 when the key was absent.
     */
    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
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

    /**
     * 0 both for an explicit 0 and for a missing key.
     */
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

    /**
     * A primitive overload; getApprovalList's optLong result binds here rather than to the Long
     * version further down.
     */
    public void setAudit_first_time(long audit_first_time) {
        this.audit_first_time = audit_first_time;
    }

    /**
     * The primitive twin of the Long setter for the second slot, assigning the same field.
     */
    public void setAudit_second_time(long audit_second_time) {
        this.audit_second_time = audit_second_time;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The applicant's staff id, held separately from the staff_id inside any CCPerson.
     */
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

    public String getAttendance_group() {
        return attendance_group;
    }

    public void setAttendance_group(String attendance_group) {
        this.attendance_group = attendance_group;
    }

    public int getRefill_type() {
        return refill_type;
    }

    public void setRefill_type(int refill_type) {
        this.refill_type = refill_type;
    }

    public String getRefill_date() {
        return refill_date;
    }

    public void setRefill_date(String refill_date) {
        this.refill_date = refill_date;
    }

    public String getRefill_time() {
        return refill_time;
    }

    public void setRefill_time(String refill_time) {
        this.refill_time = refill_time;
    }

    public String getRefill_reason() {
        return refill_reason;
    }

    public void setRefill_reason(String refill_reason) {
        this.refill_reason = refill_reason;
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

    public String getResign_doc_id() {
        return resign_doc_id;
    }

    public void setResign_doc_id(String resign_doc_id) {
        this.resign_doc_id = resign_doc_id;
    }

    public String getNeed_exec() {
        return need_exec;
    }

    public void setNeed_exec(String need_exec) {
        this.need_exec = need_exec;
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

    /**
     * Boxes the primitive field, so the result is never null; an unset slot returns 0.
     */
    public Long getAudit_first_time() {
        return audit_first_time;
    }

    /**
     * Unboxes its argument into the primitive field, so passing null throws NullPointerException.
     */
    public void setAudit_first_time(Long audit_first_time) {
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

    /**
     * Boxed getter over a primitive field: never null, 0 when unset.
     */
    public Long getAudit_second_time() {
        return audit_second_time;
    }

    /**
     * Same unboxing rule as the first slot: a null argument throws NullPointerException.
     */
    public void setAudit_second_time(Long audit_second_time) {
        this.audit_second_time = audit_second_time;
    }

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
     * Unlike the first two slots, slot three and the later ones use primitive long in both getter
     * and setter, so no boxing happens here.
     */
    public long getAudit_third_time() {
        return audit_third_time;
    }

    public void setAudit_third_time(long audit_third_time) {
        this.audit_third_time = audit_third_time;
    }

    public String getRefuse_reason() {
        return refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    /**
     * Returns the value from optInt("type"), or the initializer 0 if getApprovalList was never
     * called.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 0L when no "applytime" key was read.
     */
    public long getApplytime() {
        return applytime;
    }

    /**
     * Last accessor; like the rest, it writes only its own field and triggers no other update.
     */
    public void setApplytime(long applytime) {
        this.applytime = applytime;
    }


}
