/*
 * Builds the POST request for the HOME_ADV type. The caller sets the user id; the two overrides
 * then give the HttpPostAPI base the request type and a body with that single field.
 */
package com.brirovan.ronghao.account.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * @describe 我的首页面请求
 */
public class HomeHPI extends HttpPostAPI {
    // 用户id
    private String userid;

    public HomeHPI(Context context) {
        super(context);
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.HOME_ADV;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // The value is whatever setUserid stored last, or null if it was never called.
        params.addBodyParameter("userid", userid);
        return params;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
