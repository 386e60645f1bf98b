/*
 * All four values come from the constructor, but each field also has a setter, so a count such as
 * isDeal can be changed in place without rebuilding the cell.
 */
package com.pririno.bean;

/**
 * 工作台宫格中的一项：名称、图标资源、待处理数（大于 0 显示红点）和点击时据以分派的 id。
 */
public class GstBean {
    private String name;
    private int logo;
    private int isDeal;
    /**
     * Kept separate from the cell's position in any list, so cells can be reordered without their
     * ids changing.
     */
    private int id;

    public GstBean(String name, int logo, int isDeal, int id) {
        this.name = name;
        this.logo = logo;
        this.isDeal = isDeal;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public int getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(int isDeal) {
        this.isDeal = isDeal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
