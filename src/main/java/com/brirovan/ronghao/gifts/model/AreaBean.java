/*
 * Holds one area of the gift filter, either as Gson reads it or as the client builds it from a
 * name alone.
 */
package com.brirovan.ronghao.gifts.model;

/**
 * One area of the gift filter (地区). lid is the area id sent back as the list filter; the
 * "all areas" entry built on the client has no lid.
 */
public class AreaBean {
    private String lid;
    private String name;

    // Used by Gson.
    public AreaBean() {
        super();
    }

    /**
     * Leaves lid null, as the all-areas entry needs.
     */
    public AreaBean(String name) {
        super();
        this.name = name;
    }

    public String getLid() {
        return lid;
    }

    public String getName() {
        return name;
    }
}
