/*
 * Builds the POST request that adds to the cart: getRequestType picks CART_CREATE and
 * getRequestParams sends userid and info as body fields. Call both setters before the request is
 * built, since the fields are read only in getRequestParams.
 */
package com.brirovan.ronghao.homerecycling.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * <P> 类说明 :购物车新增
 * 
 * @ClassName: AddCartHPI
 */
public class AddCartHPI extends HttpPostAPI {
	private String userid;
	private String info;

	public AddCartHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.CART_CREATE;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("userid", userid);
		mParams.addBodyParameter("info", info);
		return mParams;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
