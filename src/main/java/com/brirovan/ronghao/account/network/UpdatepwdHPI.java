/*
 * Builds the POST that sets a new password for an account, for changing it and for recovering it
 * alike. The base HttpPostAPI takes the operation from getRequestType and the body from
 * getRequestParams, which reads the three fields set through the setters.
 */
package com.brirovan.ronghao.account.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

/**
 * @describe 修改（找回）密码的请求参数封装
 */
public class UpdatepwdHPI extends HttpPostAPI {

    private String username;
    private String password;
    private String vercode;

    public UpdatepwdHPI(Context context) {
        super(context);
    }

    @Override
    protected RequestType getRequestType() {
        // One request type serves both changing and recovering the password.
        return RequestType.UPDATE_PWD;
    }

    @Override
    protected RequestParams getRequestParams() {
        // password is the new password and vercode the SMS code, checked by the server. The fields
        // are read when the body is built, so the setters must be called before that.
        RequestParams mParams = new RequestParams();
        // username names the account whose password is replaced.
        mParams.addBodyParameter("username", username);
        mParams.addBodyParameter("password", password);
        mParams.addBodyParameter("vercode", vercode);
        return mParams;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }
}
