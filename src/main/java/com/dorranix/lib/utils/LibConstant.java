/*
 * Shared settings: base service URL, request pool size, debug switch, and HttpUtil handler message
 * codes.
 */
package com.dorranix.lib.utils;

public class LibConstant {
	public static String sServiceUrl = "http://service.example/";
	/**
	 * 最大连接数
	 */
	public static final int MAX_REQUEST_CONNECT_NUMBER = 5;

	public static final int REQUEST_START = 0;
	public static final int REQUEST_SUCCESS = 1;
	public static final int REQUEST_ERROR = 2;

	public static boolean DEBUG = true;
}
