/*
 * Builds a POST request of type ME_USERINFO whose only body parameter is userid.
 */
package com.brirovan.ronghao.userinfo.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class GetMyinfoHPI extends HttpPostAPI {

	private String userid;

	public GetMyinfoHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.ME_USERINFO;
	}

	@Override
	protected RequestParams getRequestParams() {
		// userid must be set before this runs; otherwise the field is still null, and null is what
		// gets passed.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		return params;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
