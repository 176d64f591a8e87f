/*
 * Builds a POST request of type GIFTS_DXPOST_CASHING carrying userid, id and code, the same three
 * body names as the scan-code request but under a different request type.
 */
package com.brirovan.ronghao.userinfo.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class SmsPostHPI extends HttpPostAPI {

	private String userid;
	private String id;
	private String code;

	public SmsPostHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.GIFTS_DXPOST_CASHING;
	}

	@Override
	protected RequestParams getRequestParams() {
		// The fields are read only here, so all three setters should run first; a skipped one is
		// passed as null.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("id", id);
		params.addBodyParameter("code", code);
		return params;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
