/*
 * Holds one gift type. Gson uses the empty constructor, while the two-argument one lets the client
 * build entries itself, such as the all-types row with id "-1".
 */
package com.brirovan.ronghao.gifts.model;

/**
 * One gift type of the filter (类型). id is numeric text; "-1" stands for all types.
 */
public class TypeShaixuanBean {
    private String id;
    private String name;

    // Used by Gson.
    public TypeShaixuanBean() {
        super();
    }

    public TypeShaixuanBean(String id, String name) {
        super();
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
