/*
 * Holds a charity's id and name. There are no setters, so the values only arrive through
 * field-level filling.
 */
package com.brirovan.ronghao.userinfo.model;

/**
 * 慈善机构 (a charity that points can be donated to), one element of ME_CISJIG.
 */
public class CsjigouBean {

	private String uid;// 机构id, sent back as "id" of ME_JFENJZ
	private String truename;// 机构名称

	public String getUid() {
		return uid;
	}

	public String getTruename() {
		return truename;
	}
}
