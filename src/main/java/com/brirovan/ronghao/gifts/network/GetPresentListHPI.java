/*
 * Posts a present-list request to GIFTS_PRESENT_LIST with four form fields: userid, pnum, num and
 * info. All four are plain strings stored by the setters and passed through unchanged. Each one is
 * read only when HttpPostAPI asks for the parameters, so set them first.
 */
package com.brirovan.ronghao.gifts.network;

import android.content.Context;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.brirovan.ronghao.network.HttpPostAPI;
import com.brirovan.ronghao.network.model.RequestType;

public class GetPresentListHPI extends HttpPostAPI {
    private String userid;
    private String pnum;
    private String num;
    private String info;

    public GetPresentListHPI(Context context) {
        super(context);
    }

    @Override
    protected RequestType getRequestType() {
        return RequestType.GIFTS_PRESENT_LIST;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("pnum", pnum);
        params.addBodyParameter("num", num);
        params.addBodyParameter("info", info);
        // Logs all four values at debug level through xUtils LogUtils every time the parameters
        // are built, including any that are still null.
        LogUtils.d("userid：" + userid + ", pnum：" + pnum + ", num：" + num + ", info：" + info);
        return params;
    }


    public void setUserid(String userid) {
        this.userid = userid;
    }


    public void setPnum(String pnum) {
        this.pnum = pnum;
    }


    public void setNum(String num) {
        this.num = num;
    }


    public void setInfo(String info) {
        this.info = info;
    }
}
