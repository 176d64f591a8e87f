/*
 * Posts a request for one present's detail to the GIFTS_PRESENT_DETAIL endpoint through the shared
 * HttpPostAPI machinery. getRequestParams reads userid and id at the moment it is called, so both
 * setters must run before the request builds its parameters.
 */
package com.brirovan.ronghao.gifts.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class GetPresentDetailHPI extends HttpPostAPI{
    private String userid;
    private String id;

    public GetPresentDetailHPI(
            Context context) {
        super(context);
    }


    @Override
    protected RequestType getRequestType() {
        return RequestType.GIFTS_PRESENT_DETAIL;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // An unset field is handed to addBodyParameter as null.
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
