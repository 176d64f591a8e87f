/*
 * Posts pnum and num to the GIFTS_PRENSENT_DDDZ endpoint; unlike the list request it sends no
 * userid. Both values are stored as strings and read only when the parameters are built.
 */
package com.brirovan.ronghao.gifts.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class GetdddzHPI extends HttpPostAPI {
    private String pnum;
    private String num;

    public GetdddzHPI(Context context) {
        super(context);
    }


    @Override
    protected RequestType getRequestType() {
        return RequestType.GIFTS_PRENSENT_DDDZ;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // Parameters are added in the order pnum, then num, each possibly null if its setter was
        // never called.
        params.addBodyParameter("pnum", pnum);
        params.addBodyParameter("num", num);
        return params;
    }


    public void setNum(String num) {
        this.num = num;
    }

    public void setPnum(String pnum) {
        this.pnum = pnum;
    }
}
