/*
 * Calls the GIFTS_PRESENT_QUERY endpoint with no form fields at all, and holds no state or
 * setters.
 */
package com.brirovan.ronghao.gifts.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class GetShaixuanHPI extends HttpPostAPI {

    public GetShaixuanHPI(Context context) {
        super(context);
    }


    @Override
    protected RequestType getRequestType() {
        return RequestType.GIFTS_PRESENT_QUERY;
    }

    @Override
    protected RequestParams getRequestParams() {
        // There is nothing to send, so null is returned in place of a parameter set.
        return null;
    }
}
