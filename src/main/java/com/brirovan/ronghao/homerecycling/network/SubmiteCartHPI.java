/*
 * Builds the CART_SUBMITE POST request that submits the cart, sending userid, id and info as body
 * fields. Each setter only stores its value, and getRequestParams reads all three together, so set
 * them before the request is made.
 */
package com.brirovan.ronghao.homerecycling.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * <P> 类说明 :提交购物车
 *
 * @ClassName: SubmiteCartHPI
 *
 */
public class SubmiteCartHPI extends HttpPostAPI{
	private String userid;
	private String id;
	private String info;
	
	public SubmiteCartHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.CART_SUBMITE;
	}

	@Override
	protected RequestParams getRequestParams() {
		// A fresh params object on each call, so repeated sends do not carry fields over from
		// earlier bodies.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("id", id);
		params.addBodyParameter("info", info);
		return params;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
