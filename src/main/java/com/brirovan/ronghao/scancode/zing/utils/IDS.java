/*
 * Fixed message codes for the scan and decode flow. They are distinct values from 101 to 106, so a
 * handler can switch on one field without mixing them up.
 */
package com.brirovan.ronghao.scancode.zing.utils;

public class IDS {
    /**
     * 放置扫码消息ID
     */
    public static final int DECODE = 101;                       //获得条形码
    public static final int DECODE_FAILED = 102;                //解码失败
    public static final int DECODE_SUCCEEDED = 103;             //解码成功
    public static final int QUIT = 104;                         //退出
    public static final int RESTART_PREVIEW = 105;              //重新扫码
    public static final int RETURN_SCAN_RESULT = 106;       //回传扫码数据
}
