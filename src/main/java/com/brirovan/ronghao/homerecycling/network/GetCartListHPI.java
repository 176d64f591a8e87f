/*
 * Builds the CART_LIST POST request that fetches a user's cart, sending userid, pnum and num as
 * body fields.
 */
package com.brirovan.ronghao.homerecycling.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * <P> 类说明 :获取购物车
 * 
 * @ClassName: GetCartListHPI
 */
public class GetCartListHPI extends HttpPostAPI {
	private String userid;// 用户id
	/**
	 * Kept as strings and sent as given; no range or number check is made here.
	 */
	private String pnum;
	private String num;

	public GetCartListHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.CART_LIST;
	}

	@Override
	protected RequestParams getRequestParams() {
		// A fresh RequestParams is built on each call, so changing a setter between requests
		// affects only the next body.
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("userid", userid);
		mParams.addBodyParameter("pnum", pnum);
		mParams.addBodyParameter("num", num);
		return mParams;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPnum(String pnum) {
		this.pnum = pnum;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
