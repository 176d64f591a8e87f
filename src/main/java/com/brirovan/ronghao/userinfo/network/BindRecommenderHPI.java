/*
 * Builds a POST request of type ME_ADD_RECOMMENDER carrying userid and code, both taken from
 * fields filled by the setters.
 */
package com.brirovan.ronghao.userinfo.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class BindRecommenderHPI extends HttpPostAPI {

	private String userid;
	private String code;

	public BindRecommenderHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.ME_ADD_RECOMMENDER;
	}

	@Override
	protected RequestParams getRequestParams() {
		// The fields are read only here, so a setter called after this point affects just later
		// builds; an unset field is sent as null.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("code", code);
		return params;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
