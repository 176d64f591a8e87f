/*
 * Posts userid, id and info to the GIFTS_PRESENT_BOOK_EX endpoint via HttpPostAPI. The setters
 * only store strings. Nothing is validated here, so empty or null values go out as they are.
 * getRequestParams builds a new RequestParams on each call from the current field values.
 */
package com.brirovan.ronghao.gifts.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class PresentBookHPI extends HttpPostAPI {
    private String userid;
    private String id;
    private String info;

    public PresentBookHPI(Context context) {
        super(context);
    }


    @Override
    protected RequestType getRequestType() {
        return RequestType.GIFTS_PRESENT_BOOK_EX;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("id", id);
        params.addBodyParameter("info", info);
        // The debug log shows the values in query-string form for reading only; the request itself
        // still carries them as body parameters.
        LogUtils.d("userid=" + userid + "&id=" + id + "&info=" + info);
        return params;
    }


    public void setUserid(String userid) {
        this.userid = userid;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setInfo(String info) {
        this.info = info;
    }
}
