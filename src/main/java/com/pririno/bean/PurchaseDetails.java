/*
 * Carries one purchase line item as five strings set by the constructor, with no parsing or
 * validation.
 */
package com.pririno.bean;

/**
 * 采购申请中的一条明细：名称、数量、规格、单价、单位。
 */
public class PurchaseDetails {
    private String project_name;
    /**
     * Quantity and unit price are text, so a line total needs both parsed first; for example,
     * amount "3" and nit_price "2.5" give 7.5.
     */
    private String amount;
    private String specifications;
    private String nit_price;   // 单价
    private String unit;

    /**
     * All five parameters are Strings, so swapping amount and nit_price, or any other pair,
     * compiles without error.
     */
    public PurchaseDetails(String project_name, String amount, String specifications, String nit_price, String unit) {
        this.project_name = project_name;
        this.amount = amount;
        this.specifications = specifications;
        this.nit_price = nit_price;
        this.unit = unit;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getNit_price() {
        return nit_price;
    }

    public void setNit_price(String nit_price) {
        this.nit_price = nit_price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
