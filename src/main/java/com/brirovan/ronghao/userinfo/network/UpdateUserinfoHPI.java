/*
 * Builds a POST request of type USERINFO_UPDATE from four caller-set strings: userid, infoName,
 * infoValue and imgs. One instance can send different name and value pairs by calling the setters
 * again between builds.
 */
package com.brirovan.ronghao.userinfo.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class UpdateUserinfoHPI extends HttpPostAPI {

	private String userid;
	private String infoName;
	private String infoValue;
	private String imgs;

	public UpdateUserinfoHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.USERINFO_UPDATE;
	}

	@Override
	protected RequestParams getRequestParams() {
		// All four parameters are added on every call, even when only some were set. Those left
		// unset are passed as null, and imgs is sent as plain text like the rest.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("infoName", infoName);
		params.addBodyParameter("infoValue", infoValue);
		params.addBodyParameter("imgs", imgs);
		return params;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setInfoName(String infoName) {
		this.infoName = infoName;
	}

	public void setInfoValue(String infoValue) {
		this.infoValue = infoValue;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

}
