/*
 * Holds the single errorInfo text of a failed answer.
 */
package com.brirovan.ronghao.network.model;

/**
 * The server's error message, parsed from BaseBean.error.
 */
public class ErrorBean {

	private String errorInfo;

	public String getErrorInfo() {
		return errorInfo;
	}
}
