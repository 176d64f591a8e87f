/*
 * Posts a door-to-door recycling submission with request type BACK_ONDOOR. Callers set userid and
 * info, and the HttpPostAPI base class uses getRequestType and getRequestParams to build the
 * request. Set both values first: fields left unset are passed as null.
 */
package com.brirovan.ronghao.shmenrecycle.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * 网络请求类 上门回收-回收提交
 * */
public class BackOndoorHPI extends HttpPostAPI {

	private String userid; // 用户ID
	private String info; // 回收信息

	public BackOndoorHPI(Context ctx) {
		super(ctx);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.BACK_ONDOOR;
	}

	@Override
	protected RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("info", info);
		return params;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
