/*
 * Has no setters; both values stay as the server sent them.
 */
package com.brirovan.ronghao.userinfo.model;

/**
 * Answer of USERINFO_UPDATE: the message to show and, after an avatar change, the new image URL.
 */
public class SuccessMsgBean {

	private String msg;
	private String img;

	public String getMsg() {
		return msg;
	}

	public String getImg() {
		return img;
	}
}
