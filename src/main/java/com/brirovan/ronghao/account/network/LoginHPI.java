/*
 * Builds the POST request for the LOGIN type. The caller sets the username and the password; the
 * two overrides then give the HttpPostAPI base the request type and a body with both values as
 * form fields.
 */
package com.brirovan.ronghao.account.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * @describe 登陆的请求参数封装
 */
public class LoginHPI extends HttpPostAPI {

    private String username;
    private String password;

    public LoginHPI(Context context) {
        super(context);
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.LOGIN;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams mParams = new RequestParams();
        // Each field is null here unless its setter ran first; both are read each time the
        // parameters are built.
        mParams.addBodyParameter("username", username);
        mParams.addBodyParameter("password", password);
        return mParams;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
