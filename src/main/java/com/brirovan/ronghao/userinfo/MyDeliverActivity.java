/*
 * Shows the logged-in user's delivery records as a paged pull-to-refresh list, with no item click
 * handling. onCreate sets up the adapter and listener, then loads page 1 through onRefresh.
 * onLoadSuccess replaces the list for page 1 and appends later pages, then passes the result to
 * the adapter. mCurrentPage advances only when a page parses, so after a failure load-more
 * requests the same page again.
 */
package com.brirovan.ronghao.userinfo;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.model.MyPostBean;
import com.brirovan.ronghao.userinfo.model.MyPostListAdapter;
import com.brirovan.ronghao.userinfo.network.GetMydeliverHPI;
import com.brirovan.ronghao.utils.Const;
import com.brirovan.ronghao.view.xlistview.XListView;

import java.util.LinkedList;

/**
 * 我的投递
 *
 */
public class MyDeliverActivity extends BaseAutoActivity implements
        XListView.IXListViewListener, OnWebAPIListener {

    @ViewInject(R.id.mydeliverList)
    private XListView mLvdeliver;

    private MyPostListAdapter mAdapter;
    private LinkedList<MyPostBean> mPostList = new LinkedList<MyPostBean>();
    /**
     * Page asked for by the latest request; it becomes mCurrentPage only after its response parses
     * to a non-null list.
     */
    private int mRequestPage = 0;
    private int mCurrentPage = 0;

    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("我的投递");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydeliver);
        ViewUtils.inject(this);

        init();
        onRefresh();
    }

    private void init() {
        mAdapter = new MyPostListAdapter(this);
        mLvdeliver.setAdapter(mAdapter);
        mLvdeliver.setXListViewListener(this);
    }

    // 请求数据
    private void requestData(int page) {
        // Without a logged-in user no request is sent and no callback follows.
        if (REApplication.sApp.isLogin()) {
            String userid = REApplication.sApp.getUserInfo().getUid();
            GetMydeliverHPI hpi = new GetMydeliverHPI(this);
            hpi.setUserid(userid);
            hpi.setPnum(String.valueOf(page));
            hpi.setNum(String.valueOf(Const.MAX_EV_PAGE));
            hpi.sendRequest();
            hpi.setListener(this);
        }
    }

    @Override
    public void onRefresh() {
        mRequestPage = 1;
        requestData(mRequestPage);
    }

    @Override
    public void onLoadMore() {
        // After pages 1 to 3 have loaded, this requests page 4.
        mRequestPage = mCurrentPage + 1;
        requestData(mRequestPage);
    }

    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        mLvdeliver.stopLoadMore();
        mLvdeliver.stopRefresh();

        switch (type) {
            case ME_MYDELIVER:
                LinkedList<MyPostBean> list = mGson.fromJson(
                        dataJson, new TypeToken<LinkedList<MyPostBean>>() {
                        }.getType());
                // A null parse result leaves the list, the page count and the load-more state as
                // they were.
                if (list != null) {
                    mCurrentPage = mRequestPage;
                    // A page above 1 extends the shown records; page 1 discards them and takes the
                    // parsed list as the new content.
                    if (mCurrentPage > 1) {
                        mPostList.addAll(list);
                    } else {
                        mPostList.clear();
                        mPostList = list;
                    }
                    // 是否可以分页
                    if (list.size() >= Const.MAX_EV_PAGE) {
                        mLvdeliver.setPullLoadEnable(true);
                    } else {
                        mLvdeliver.setPullLoadEnable(false);
                    }
                    mAdapter.setList(mPostList);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadFail(String errorMessage, RequestType type) {
        // On failure only the indicators stop, so a retry requests the same page.
        mLvdeliver.stopLoadMore();
        mLvdeliver.stopRefresh();
    }
}
