/*
 * Holds one ledger line. The change keeps its sign inside the String, so nothing here adds or
 * subtracts it.
 */
package com.brirovan.ronghao.userinfo.model;

/**
 * One line of the points ledger (pointFlow of ME_MYPOINTS).
 */
public class MyScoreBean {

	private String point;// 积分变动，如 +20 / -50
	private String remark;// 说明，如 投递 / 积分捐赠
	private String addtime;// 时间

	public String getPoint() {
		return point;
	}

	public String getRemark() {
		return remark;
	}

	public String getAddtime() {
		return addtime;
	}
}
