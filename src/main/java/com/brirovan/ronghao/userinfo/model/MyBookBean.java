/*
 * Holds one gift order as it is listed; the same shape serves both the booking list and the
 * exchange list. It has no setters, and every value, points included, stays a String as received.
 */
package com.brirovan.ronghao.userinfo.model;

/**
 * One booked or exchanged gift, an element of ME_MYBOOK and ME_MYEXCHANGE.
 */
public class MyBookBean {

	private String orderid;// 订单id
	private String goodsid;// 礼品id
	private String thumb;// 礼品图片
	private String remark;// 礼品名称
	private String jfqy;// 兑换区域
	private String endtime;// 截止时间
	private String point;// 所需积分
	private String givetype;// 兑换方式：定点兑换 / 送货上门

	public String getOrderid() {
		return orderid;
	}

	public String getGoodsid() {
		return goodsid;
	}

	public String getThumb() {
		return thumb;
	}

	public String getRemark() {
		return remark;
	}

	public String getJfqy() {
		return jfqy;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getPoint() {
		return point;
	}

	public String getGivetype() {
		return givetype;
	}
}
