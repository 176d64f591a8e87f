/*
 * Builds the CART_RULE_LIST POST request with a single body field, id, which setId must supply
 * before the params are built.
 */
package com.brirovan.ronghao.homerecycling.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * <P> 类说明 :查询详细购物车
 * 
 * @ClassName: GetCartRuleHPI
 */
public class GetCartRuleHPI extends HttpPostAPI {
	private String id;

	public GetCartRuleHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.CART_RULE_LIST;
	}

	@Override
	protected RequestParams getRequestParams() {
		// A new params object on each call, holding only the id; no user id is sent with this
		// request.
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("id", id);
		return mParams;
	}

	public void setId(String id) {
		this.id = id;
	}

}
