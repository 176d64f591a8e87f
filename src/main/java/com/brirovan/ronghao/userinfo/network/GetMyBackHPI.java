package com.brirovan.ronghao.userinfo.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * 我的回收接口
 * Paged request for ME_MYBACK. Set userid, pnum and num before the parameters are built. All
 * three are sent as text.
 */
public class GetMyBackHPI extends HttpPostAPI {

	private String userid;
	private String pnum;
	private String num;

	public GetMyBackHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.ME_MYBACK;
	}

	@Override
	protected RequestParams getRequestParams() {
		// A new parameter set is built from the current fields on each call.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", userid);
		params.addBodyParameter("pnum", pnum);
		params.addBodyParameter("num", num);
		return params;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPnum(String pnum) {
		this.pnum = pnum;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
