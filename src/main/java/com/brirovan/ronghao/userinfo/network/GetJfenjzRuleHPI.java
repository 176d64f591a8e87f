/*
 * Builds a POST request of type ME_CISJIG that needs no setup: it has no fields, and its body
 * always holds the same two constants.
 */
package com.brirovan.ronghao.userinfo.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class GetJfenjzRuleHPI extends HttpPostAPI {

	public GetJfenjzRuleHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.ME_CISJIG;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams mParams = new RequestParams();
		// No userid is sent, unlike the other requests in this package, so the same body goes out
		// for every user.
		mParams.addBodyParameter("pnum", "1");
		mParams.addBodyParameter("num", "100");
		return mParams;
	}

}
