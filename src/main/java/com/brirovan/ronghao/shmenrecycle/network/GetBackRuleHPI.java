/*
 * Requests the recycling rules with request type BACK_RULE. getRequestParams returns null instead
 * of a parameter set, so no fields need setting before the call.
 */
package com.brirovan.ronghao.shmenrecycle.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * 网络请求类 上门回收-获取回收规则
 * */
public class GetBackRuleHPI extends HttpPostAPI {

	public GetBackRuleHPI(Context ctx) {
		super(ctx);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.BACK_RULE;
	}

	@Override
	protected RequestParams getRequestParams() {

		return null;
	}

}
