/*
 * Holds only the bound card number, read through getCardNo; there is no setter.
 */
package com.brirovan.ronghao.icmanager.model;

/**
 * The user's bound IC card, as the IC_MYCARD answer gives it. Gson fills the field.
 */
public class ICcardBean {
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }
}
