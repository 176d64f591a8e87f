/*
 * Builds the POST request for the GET_CODE type. The caller sets the username; the two overrides
 * then give the HttpPostAPI base the request type and a body with that single field.
 */
package com.brirovan.ronghao.account.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * @describe 获取验证码接口
 */
public class GetcodeHPI extends HttpPostAPI {

    private String username;

    public GetcodeHPI(Context context) {
        super(context);
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.GET_CODE;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // The value is whatever setUsername stored last, or null if it was never called.
        params.addBodyParameter("username", username);
        return params;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
