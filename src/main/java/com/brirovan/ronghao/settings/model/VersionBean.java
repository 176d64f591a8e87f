/*
 * Holds the answer to the version check: the download address, update flag, version code, version
 * name and release notes. Only verCode is a number; the flag stays text.
 */
package com.brirovan.ronghao.settings.model;

/**
 * The latest app version, as the SET_VERSION_UP answer gives it. Gson fills the fields.
 */
public class VersionBean {
    // Download address of the package; its last path segment is used as the file name.
    private String url;
    // "0" = optional update, any other number = forced update.
    private String updateFlag;
    // Compared with the installed versionCode.
    private int verCode;
    private String verInfo;
    /**
     * The version name is kept as text; verCode, not this field, is the number that gets compared.
     */
    private String verName;

    public String getUrl() {
        return url;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public int getVerCode() {
        return verCode;
    }

    public String getVerInfo() {
        return verInfo;
    }

    public String getVerName() {
        return verName;
    }
}
