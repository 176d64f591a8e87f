/*
 * Builds the POST request that removes a cart entry, tagged CART_DELETE, with userid and id sent
 * as form body fields. The setters only store values; getRequestParams reads them when the body is
 * built, so an unset field is passed to addBodyParameter as null.
 */
package com.brirovan.ronghao.homerecycling.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * <P>
 * 类说明 :购物车删除
 * 
 * @ClassName: DeleteCartHPI
 */
public class DeleteCartHPI extends HttpPostAPI {
	private String userid;
	private String id;

	public DeleteCartHPI(Context context) {
		super(context);
	}

	@Override
	protected RequestType getRequestType() {
		return RequestType.CART_DELETE;
	}

	@Override
	protected RequestParams getRequestParams() {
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
