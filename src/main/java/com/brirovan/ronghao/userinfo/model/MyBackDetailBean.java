/*
 * Holds a recycling order's header fields and a nested list of item lines. The list has the
 * LinkedList type that TextListAdapter.setList takes, so getDetail can go straight to the detail
 * adapter.
 */
package com.brirovan.ronghao.userinfo.model;

import java.util.LinkedList;

/**
 * One recycling pick-up order in full (ME_MYBACK_DETAIL), with its item lines.
 */
public class MyBackDetailBean {

	private String state;// 状态
	private String dlzh;// 联系人
	private String shdz;// 回收地址
	private String lxfs;// 联系电话
	private String createDate;// 预约时间
	private String shrq;// 回收时间
	/**
	 * Returned as held, not copied, so an adapter given this list shows later changes to it after
	 * a refresh.
	 */
	private LinkedList<DetailListBean> detail;// 回收物品

	public String getState() {
		return state;
	}

	public String getDlzh() {
		return dlzh;
	}

	public String getShdz() {
		return shdz;
	}

	public String getLxfs() {
		return lxfs;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getShrq() {
		return shrq;
	}

	public LinkedList<DetailListBean> getDetail() {
		return detail;
	}

	/**
	 * One item line of the order.
	 */
	public static class DetailListBean {

		private String name;// 物品名称
		private String qty;// 数量
		private String guige;// 单位
		private String point;// 积分

		public String getName() {
			return name;
		}

		public String getQty() {
			return qty;
		}

		public String getGuige() {
			return guige;
		}

		public String getPoint() {
			return point;
		}
	}
}
