/*
 * Builds the BACK_SCAN_DELIVER POST request, sending userid and code as body parameters. The base
 * HttpPostAPI gets the request type and parameters from the overrides here. getRequestParams reads
 * the fields at the moment it is called, so both setters must run before that.
 */
package com.brirovan.ronghao.scancode.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class StartPostHPI extends HttpPostAPI {
    private String userid;
    private String code;

    public StartPostHPI(Context context) {
        super(context);
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.BACK_SCAN_DELIVER;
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
