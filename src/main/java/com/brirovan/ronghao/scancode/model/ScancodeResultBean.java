/*
 * Holds one scan result as plain string fields with getters and setters, and turns itself into
 * JSON through Gson when printed. Nothing is checked or converted, so every field may be null or
 * empty.
 */
package com.brirovan.ronghao.scancode.model;

import com.google.gson.Gson;

public class ScancodeResultBean {
    /**
     * "cardNo":"","hsxzt":"","jtdz":"","xqmc":"","fileurl":""
     */
    private String id;
    private String cardNo;
    private String hsxzt;
    private String jtdz;
    private String xqmc;
    private String fileurl;
    private String hsxqy;
    private String hsxbh;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getHsxzt() {
        return hsxzt;
    }

    public void setHsxzt(String hsxzt) {
        this.hsxzt = hsxzt;
    }

    public String getJtdz() {
        return jtdz;
    }

    public void setJtdz(String jtdz) {
        this.jtdz = jtdz;
    }

    public String getXqmc() {
        return xqmc;
    }

    public void setXqmc(String xqmc) {
        this.xqmc = xqmc;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public String getHsxqy() {
        return hsxqy;
    }

    public void setHsxqy(String hsxqy) {
        this.hsxqy = hsxqy;
    }

    public String getHsxbh() {
        return hsxbh;
    }

    public void setHsxbh(String hsxbh) {
        this.hsxbh = hsxbh;
    }

    @Override
    public String toString() {
        // A new Gson instance is built on every call. By default Gson leaves null fields out, so a
        // bean with only cardNo set prints as {"cardNo":"..."}.
        return new Gson().toJson(this);
    }
}
