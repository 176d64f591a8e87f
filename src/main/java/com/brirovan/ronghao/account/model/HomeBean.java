/*
 * Holds the data for the user's home page: three totals kept as strings and a list of banner
 * entries, all set and read through plain accessors.
 */
package com.brirovan.ronghao.account.model;

import com.google.gson.Gson;

import java.util.LinkedList;

/**
 * @describe 我的首页面基础信息
 */
public class HomeBean {
    private String totalPoints;
    private String totalBox;
    private String totalClothes;

    /**
     * List of banner entries; it stays null until setImg is called.
     */
    private LinkedList<ADBean> img;

    public String getTotalBox() {
        return totalBox;
    }

    public void setTotalBox(String totalBox) {
        this.totalBox = totalBox;
    }

    public String getTotalClothes() {
        return totalClothes;
    }

    public void setTotalClothes(String totalClothes) {
        this.totalClothes = totalClothes;
    }

    public LinkedList<ADBean> getImg() {
        return img;
    }

    public void setImg(LinkedList<ADBean> img) {
        this.img = img;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(String totalPoints) {
        this.totalPoints = totalPoints;
    }

    @Override
    public String toString() {
        // Serializes the bean with a new Gson instance, so the string is its JSON form; fields
        // still null are left out under Gson's default settings.
        return new Gson().toJson(this);
    }
}
