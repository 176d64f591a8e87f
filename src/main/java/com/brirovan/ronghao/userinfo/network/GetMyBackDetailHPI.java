/*
 * Builds a POST request of type ME_MYBACK_DETAIL whose body carries userid and id from fields the
 * caller fills through the two setters.
 */
package com.brirovan.ronghao.userinfo.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class GetMyBackDetailHPI extends HttpPostAPI {

	private String userid;
	private String id;

	public GetMyBackDetailHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.ME_MYBACK_DETAIL;
	}

	@Override
	protected RequestParams getRequestParams() {
		// The fields are read here rather than at construction, so the setters must be called
		// before parameters are built; unset ones are sent as null.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("id", id);
		return params;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setId(String id) {
		this.id = id;
	}

}
