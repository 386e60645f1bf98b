/*
 * Carries one goods line as name, count and unit strings, built either with the three-argument
 * constructor or empty plus setters; the unit can only be given through that constructor.
 */
package com.pririno.bean;

public class GoodsDetails {
    public GoodsDetails(String goodsName, String goodsCounts,String goodsUnit) {
        this.goodsName = goodsName;
        this.goodsCounts = goodsCounts;
        this.goodsUnit=goodsUnit;
    }

    public GoodsDetails() {
    }

    private String goodsName;
    private String goodsCounts;
    private String goodsUnit;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsCounts() {
        return goodsCounts;
    }

    public void setGoodsCounts(String goodsCounts) {
        this.goodsCounts = goodsCounts;
    }
}
