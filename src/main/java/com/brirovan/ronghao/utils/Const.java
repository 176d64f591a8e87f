/*
 * Holds app-wide values: the server address, a debug flag, the result code that marks a server
 * reply as successful (VerCheckTools compares BaseBean.getResult against it), rule page links and
 * a service phone number.
 */
package com.brirovan.ronghao.utils;

public class Const {

    /**
     * app服务器地址
     */
    public static String sServiceUrl = "";

    /**
     * DEBUG模式
     */
    public static boolean DEBUG = false;

    /**
     * 服务器返回成功
     */
    public static int SUCCESS = 1;

    public static final String SHMEN_RECYCLE_RULE_URL = "http://web.recycle-service.example/rule_desc.jsp";


    public static final String USER_SERVICE_RULE ="http://web.recycle-service.example/rule_user_service.jsp";

    public static final String CUSTOMER_SERVICE_TELPHONE = "4000000000";

    public static int MAX_EV_PAGE = 10;
}
