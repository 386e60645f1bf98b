/*
 * Holds one expense line as three strings: the same fields as ReimbursementApply.reimburse_detail,
 * but as a separate top-level type with constructors.
 */
package com.pririno.bean;

public class ReimbursementDetails {
    private String reimburse_type;

    /**
     * Stores the three arguments as given, with no null or format checks.
     */
    public ReimbursementDetails(String reimburse_type, String reimburse_money, String reimburse_voucher) {
        this.reimburse_type = reimburse_type;
        this.reimburse_money = reimburse_money;
        this.reimburse_voucher = reimburse_voucher;
    }

    /**
     * Leaves all three fields null until the setters run.
     */
    public ReimbursementDetails() {

    }

    private String reimburse_money;
    private String reimburse_voucher;

    public String getReimburse_type() {
        return reimburse_type;
    }

    public void setReimburse_type(String reimburse_type) {
        this.reimburse_type = reimburse_type;
    }

    public String getReimburse_money() {
        return reimburse_money;
    }

    public void setReimburse_money(String reimburse_money) {
        this.reimburse_money = reimburse_money;
    }

    public String getReimburse_voucher() {
        return reimburse_voucher;
    }

    public void setReimburse_voucher(String reimburse_voucher) {
        this.reimburse_voucher = reimburse_voucher;
    }
}
