/*
 * Holds one gift with every value as a string; points, price and end time stay as the received
 * text and are not parsed here.
 */
package com.brirovan.ronghao.gifts.model;

/**
 * One gift of the exchange list and of the collection list. Gson fills the fields.
 */
public class PresentBean {
    private String id;
    // Image URL of the gift.
    private String thumb;
    private String title;
    // 积分区域
    private String jfqy;
    /**
     * Kept as the received text; no date parsing happens in this class.
     */
    private String endtime;
    // Points needed.
    private String point;
    // Market price.
    private String price;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getJfqy() {
        return jfqy;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getPoint() {
        return point;
    }

    public String getPrice() {
        return price;
    }
}
