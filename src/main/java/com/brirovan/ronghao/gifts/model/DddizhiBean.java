/*
 * Holds one fixed pickup point with its id, name and note; being Serializable lets a chosen point
 * travel back to the caller inside an Intent extra.
 */
package com.brirovan.ronghao.gifts.model;

import java.io.Serializable;

/**
 * One fixed pickup point (定点地址). Serializable, because the chosen one is returned in the
 * "DetailAddressBean" extra. Gson fills the fields.
 */
public class DddizhiBean implements Serializable {
    /**
     * Pinned so that serialization does not depend on a computed class hash.
     */
    private static final long serialVersionUID = 1L;
    // Id of the point, numeric text; it is sent as the booking's addressid.
    private String lid;
    private String name;
    // 说明
    private String remark;

    public String getLid() {
        return lid;
    }

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }
}
