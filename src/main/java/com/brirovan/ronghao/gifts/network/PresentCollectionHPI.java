/*
 * Posts userid, id and flg to the GIFTS_PRESENT_COLLECT endpoint through HttpPostAPI. flg is
 * passed through as a plain string with no checking. All three fields are read only when the
 * parameters are built, so set them before sending.
 */
package com.brirovan.ronghao.gifts.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class PresentCollectionHPI extends HttpPostAPI {
    private String userid;
    private String id;
    private String flg;

    public PresentCollectionHPI(Context context) {
        super(context);
    }


    @Override
    protected RequestType getRequestType() {
        return RequestType.GIFTS_PRESENT_COLLECT;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // A new parameter set is built from the current fields on each call, so changing a field
        // between requests changes what the next one sends.
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("id", id);
        params.addBodyParameter("flg", flg);
        return params;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setFlg(String flg) {
        this.flg = flg;
    }
}
