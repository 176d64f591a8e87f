/*
 * Builds the POST request that binds an IC card code to a user. Its IC_BIND_CARD type lets the
 * listener tell this reply apart, and the body carries userid and code, which the caller sets
 * before sending.
 */
package com.brirovan.ronghao.icmanager.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class BindICcardHPI extends HttpPostAPI {
    
    private String userid;
    private String code;

    public BindICcardHPI(Context context) {
        super(context);
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.IC_BIND_CARD;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("code", code);
        return params;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
