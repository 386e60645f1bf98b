/*
 * Holds one goods-purchase approval form as plain fields: the filer, an approval id, up to five
 * approver id and name pairs with a level count, carbon-copy people, image entries, a reason and a
 * list of requested goods lines, next to a set of business-trip times. Nothing is parsed or
 * checked here; callers fill the form through setters and read it back through getters, and every
 * field stays null until it is set. Goods lines use the nested static detail type, which is
 * Serializable on its own even though the outer form is not.
 */
package com.pririno.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GoodsApply {

    /**
     * The trip times, dates and length are all strings, so any format or unit rule belongs to
     * whoever sets them; nothing here converts them.
     */
    private  String business_trip_start_time;//出差开始时间
    private  String business_trip_overtime;//出差时长(天)
    private  String business_trip_end_date;//出差结束日期
    private  String business_trip_end_time;//出差结束具体时间
    private  String staff_name;//填报人名
    private  String approval_id;//审批id
    /**
     * The level count is a string and is not tied to the five approver slots below; setting it to
     * "3" neither clears nor requires the fourth and fifth pairs.
     */
    private  String audit_view_level;//共有几级审批
    private  String audit_first_staff;//第一审批人id

    /**
     * Returns the stored list itself, so changes made through it change this form.
     */
    public ArrayList<NewApprovalInfo.CCPersons> getCc_person() {
        return cc_person;
    }

    /**
     * CCPersons is an inner, non-static class of NewApprovalInfo, so each element must have been
     * created through a NewApprovalInfo instance, such as one filled by getNewApprovalInfo.
     */
    public void setCc_person(ArrayList<NewApprovalInfo.CCPersons> cc_person) {
        this.cc_person = cc_person;
    }

    private  String audit_first_name;//第一审批人名字
    private  String audit_second_staff;//第二审批人id
    private  String audit_second_name;//第二审批人名字
    private  String audit_third_staff;//第三审批人id
    private  String audit_third_name;//第三审批人名字
    private  String audit_fourth_staff;//第四审批人id
    private  String audit_fourth_name;//第四审批人名字
    private  String audit_fifth_staff;//第五审批人id
    private  String audit_fifth_name;//第五审批人名字
    /**
     * The list setters store the caller's list reference, so a caller that keeps adding to its
     * list after setting it changes what this form holds.
     */
    private  ArrayList<String> apply_img;//图片集合
    private  String  goods_apply_reason;//申请理由;
    /**
     * The field and the nested type share the name goods_apply_detail; inside the generic brackets
     * it means the class, and in expressions such as the getter's return it means this field.
     */
    private  ArrayList<goods_apply_detail> goods_apply_detail;//申购商品
    private   ArrayList<NewApprovalInfo.CCPersons>  cc_person;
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
    public ArrayList<String> getApply_img() {
        return apply_img;
    }

    public void setApply_img(ArrayList<String> apply_img) {
        this.apply_img = apply_img;
    }
    public String getGoods_apply_reason() {
        return goods_apply_reason;
    }

    public void setGoods_apply_reason(String goods_apply_reason) {
        this.goods_apply_reason = goods_apply_reason;
    }
    public ArrayList<goods_apply_detail> getGoods_apply_detail() {
        return goods_apply_detail;
    }

    public void setGoods_apply_detail(ArrayList<goods_apply_detail> goods_apply_detail) {
        this.goods_apply_detail = goods_apply_detail;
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

    public String getBusiness_trip_overtime() {
        return business_trip_overtime;
    }

    public void setBusiness_trip_overtime(String business_trip_overtime) {
        this.business_trip_overtime = business_trip_overtime;
    }


    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }
    public String getApproval_id() {
        return approval_id;
    }

    public void setApproval_id(String approval_id) {
        this.approval_id = approval_id;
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
    /**
     * Static, so lines can be created without an outer form; Serializable, so a line can go
     * through Java serialization by itself, apart from the form.
     */
    public  static  class   goods_apply_detail  implements Serializable {
        private  String   unit;//商品单位
        private  String goods_name;//商品名称
        /**
         * The quantity is kept as text such as "2"; any numeric parsing or range check is left to
         * the caller.
         */
        private  String   good_count;//商品数量

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGood_count() {
            return good_count;
        }

        public void setGood_count(String good_count) {
            this.good_count = good_count;
        }



    }
}
