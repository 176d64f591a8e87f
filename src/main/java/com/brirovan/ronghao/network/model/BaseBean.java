/*
 * Read-only envelope: callers check that result is 1 before parsing data, and otherwise parse
 * error as an ErrorBean.
 */
package com.brirovan.ronghao.network.model;

/**
 * The server's answer envelope: result 1 with data (a JSON string) on success, otherwise error
 * (the text of an {"errorInfo":"..."} object).
 */
public class BaseBean {

	private int result;
	private String data;
	private String error;

	public int getResult() {
		return result;
	}

	public String getData() {
		return data;
	}

	public String getError() {
		return error;
	}
}
