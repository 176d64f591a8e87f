/*
 * Builds the POST request that asks the server for a user's bound IC card. It is tagged IC_MYCARD,
 * and its body holds only userid, which setUserid must fill before sending.
 */
package com.brirovan.ronghao.icmanager.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class GetICcardHPI extends HttpPostAPI {
    private String userid;

    public GetICcardHPI(Context context) {
        super(context);
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.IC_MYCARD;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        return params;
    }
    
    public void setUserid(String userid){
        this.userid = userid;
    }

}
