/*
 * Holds one gift order with its delivery details. It repeats the list fields of MyBookBean and
 * adds quantity, note, times, status and a nested address. It has no setters.
 */
package com.brirovan.ronghao.userinfo.model;

/**
 * One booking / exchange order in full (GIFTS_BOOK_DETAIL).
 */
public class MyBookDetailBean {

	private String orderid;// 订单id
	private String goodsid;// 礼品id
	private String thumb;// 礼品图片
	private String remark;// 礼品名称
	private String point;// 所需积分
	private String snid;// 礼品编号 / 规格
	private String qty;// 数量
	private String givetype;// 兑换方式：定点兑换 / 送货上门
	private String note;// 用户备注
	private String addtime;// 提交时间
	private String completetime;// 完成时间
	private String status;// 状态，如 已完成
	/**
	 * Reuses AddressForAddBean, whose getName and getRemark give the pick-up point's details.
	 * Returned as held, not as a copy.
	 */
	private AddressForAddBean address;// 送货地址，定点兑换时为兑换点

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

	public String getPoint() {
		return point;
	}

	public String getSnid() {
		return snid;
	}

	public String getQty() {
		return qty;
	}

	public String getGivetype() {
		return givetype;
	}

	public String getNote() {
		return note;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getCompletetime() {
		return completetime;
	}

	public String getStatus() {
		return status;
	}

	public AddressForAddBean getAddress() {
		return address;
	}
}
