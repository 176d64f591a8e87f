/*
 * Builds a POST request of type ME_JFENJZ from userid, id and point, all stored as strings by the
 * setters.
 */
package com.brirovan.ronghao.userinfo.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class JfenjzHPI extends HttpPostAPI {

	private String userid;
	private String id;
	private String point;

	public JfenjzHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.ME_JFENJZ;
	}

	@Override
	protected RequestParams getRequestParams() {
		// point is sent as whatever text the caller gave, so "50" stays "50"; nothing converts or
		// range-checks it here, and any unset field is passed as null.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("id", id);
		params.addBodyParameter("point", point);
		return params;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPoint(String point) {
		this.point = point;
	}

}
