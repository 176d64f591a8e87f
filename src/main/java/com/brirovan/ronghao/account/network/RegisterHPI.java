/*
 * Builds the registration POST. HttpPostAPI takes the operation from getRequestType and the body
 * from getRequestParams, and the body is filled from four fields set beforehand through the
 * setters. A field whose setter was never called is passed to addBodyParameter as null.
 */
package com.brirovan.ronghao.account.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * @describe 注册的请求参数封装
 */
public class RegisterHPI extends HttpPostAPI {

    private String username;
    private String password;
    private String code;
    private String vercode;

    public RegisterHPI(Context context) {
        super(context);
    }

    @Override
    protected RequestType getRequestType() {
        // Selects which server operation the base class sends this body to.
        return RequestType.REGISTER;
    }

    @Override
    protected RequestParams getRequestParams() {
        // The fields are read when the body is built, so the setters must be called before that.
        // code is the invite code and may be empty; vercode is the SMS code, checked by the server.
        RequestParams mParams = new RequestParams();
        mParams.addBodyParameter("username", username);
        mParams.addBodyParameter("password", password);
        mParams.addBodyParameter("code", code);
        mParams.addBodyParameter("vercode", vercode);
        return mParams;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }
}
