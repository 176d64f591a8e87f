/*
 * Builds the SET_USER_ADVISE POST request. It carries the user id and the feedback text, which
 * FeedBackActivity sets through the two setters before sending. The reply comes back to the
 * listener tagged with that same request type, which is how FeedBackActivity recognises it.
 */
package com.brirovan.ronghao.settings.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class FeedBackHPI extends HttpPostAPI {
    private String userid;
    private String content;

    public FeedBackHPI(Context context) {
        super(context);
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.SET_USER_ADVISE;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        // The body keys are "userid" and "content". Their values are read from the fields at the
        // moment this method runs.
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("content", content);
        return params;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
