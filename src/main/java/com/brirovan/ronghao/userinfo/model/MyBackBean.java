/*
 * Holds one recycling order's summary and has no setters. Points and dates stay Strings as
 * received, and the list shows them unchanged.
 */
package com.brirovan.ronghao.userinfo.model;

/**
 * One recycling pick-up order in 我的回收 (an element of ME_MYBACK).
 */
public class MyBackBean {

	private String id;// 订单id, the "key_id" of MyBackDetailActivity
	private String totalpoint;// 积分
	private String createDate;// 预约时间
	private String state;// 状态

	public String getId() {
		return id;
	}

	public String getTotalpoint() {
		return totalpoint;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getState() {
		return state;
	}
}
