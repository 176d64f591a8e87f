/*
 * Wraps one image URL so that Gson can map each JSON object's goodimageurl key onto it; the
 * no-argument constructor gives Gson a way to create instances while parsing.
 */
package com.brirovan.ronghao.gifts.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class PresentPicUrlBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goodimageurl;

    public String getGoodimageurl() {
        return goodimageurl;
    }

    public void setGoodimageurl(String goodimageurl) {
        this.goodimageurl = goodimageurl;
    }

    public PresentPicUrlBean() {
        super();
    }

    /**
     * Used by PresentDetailBean to turn the thumbnail URL into a one-image list.
     */
    public PresentPicUrlBean(String goodimageurl) {
        super();
        this.goodimageurl = goodimageurl;
    }


    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
