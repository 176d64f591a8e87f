/*
 * Builds a POST request of type ME_MYADDRESS from userid and flg, held in fields set beforehand.
 */
package com.brirovan.ronghao.userinfo.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class GetMyaddressHPI extends HttpPostAPI {

	private String userid;
	private String flg;

	public GetMyaddressHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.ME_MYADDRESS;
	}

	@Override
	protected RequestParams getRequestParams() {
		// A fresh parameter set on each call means a changed flg takes effect on the next build.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("flg", flg);
		// Every build writes both values to the debug log through LogUtils, printing "null" for
		// any field left unset.
		LogUtils.d("userid=" + userid + "&flg=" + flg);
		return params;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setFlg(String flg) {
		this.flg = flg;
	}

}
