/*
 * Builds a POST request of type ME_ADD_ADDRESS from three caller-set strings: userid, info and
 * num.
 */
package com.brirovan.ronghao.userinfo.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class NewaddAddressHPI extends HttpPostAPI {

	private String userid;
	private String info;
	private String num;

	public NewaddAddressHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.ME_ADD_ADDRESS;
	}

	@Override
	protected RequestParams getRequestParams() {
		// info and num are passed through as given, without parsing or trimming. They are read at
		// call time, so setters called later affect only later builds; unset fields go in as null.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("info", info);
		params.addBodyParameter("num", num);
		return params;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
