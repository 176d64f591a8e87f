/*
 * Holds two lists, area entries and type entries, and exposes them through plain accessors; both
 * stay null until their setters run.
 */
package com.brirovan.ronghao.gifts.model;

import java.util.LinkedList;

public class ShaixuanBean  {
    private LinkedList<AreaBean> area;
    private LinkedList<TypeShaixuanBean> type;

    public LinkedList<AreaBean> getArea() {
        return area;
    }

    public void setArea(LinkedList<AreaBean> area) {
        this.area = area;
    }

    public LinkedList<TypeShaixuanBean> getType() {
        return type;
    }

    public void setType(LinkedList<TypeShaixuanBean> type) {
        this.type = type;
    }
}
