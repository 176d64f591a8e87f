/*
 * Builds a POST request of type ME_UPDATE_MYBOOK whose body names a user and a record by userid
 * and id and adds a free-text info value.
 */
package com.brirovan.ronghao.userinfo.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class UpdateMyBookHPI extends HttpPostAPI {

	private String userid;
	private String id;
	private String info;

	public UpdateMyBookHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.ME_UPDATE_MYBOOK;
	}

	@Override
	protected RequestParams getRequestParams() {
		// Parameters come from the fields at call time, in the order userid, id, info; any field
		// left unset is passed as null.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("id", id);
		params.addBodyParameter("info", info);
		return params;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

}
