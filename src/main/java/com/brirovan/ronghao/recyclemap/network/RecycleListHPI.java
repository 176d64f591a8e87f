/*
 * Builds the POST request that a HttpPostAPI subclass sends for the BACK_MAP type, supplying the
 * type and the body parameters through the two overrides. The body carries three values, userid,
 * jingdu and weidu, which the caller stores with the setters. getRequestParams reads these fields
 * only when it is called, so they must be set before then.
 */
package com.brirovan.ronghao.recyclemap.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class RecycleListHPI extends HttpPostAPI {
	 private String userid;
	 private String jingdu;
	 private String weidu;
	public RecycleListHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.BACK_MAP;
	}

	@Override
	protected RequestParams getRequestParams() {
		// A fresh RequestParams is built on every call, so each request carries the field values
		// current at that moment, and any field never set is passed as null.
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("userid", userid);
		mParams.addBodyParameter("jingdu", jingdu);
		mParams.addBodyParameter("weidu", weidu);
		return mParams;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getJingdu() {
		return jingdu;
	}

	public void setJingdu(String jingdu) {
		this.jingdu = jingdu;
	}

	public String getWeidu() {
		return weidu;
	}

	public void setWeidu(String weidu) {
		this.weidu = weidu;
	}

}
