/*
 * Shows the logged-in user's saved presents as a paged pull-to-refresh list, and opens a present's
 * detail screen when an item is tapped. onCreate sets up the list and then loads the first page
 * through onRefresh. Refresh and load-more both go through requestData, and the web callback
 * merges each returned page into mCollectList before giving it to the adapter. mRequestPage holds
 * the page asked for and mCurrentPage the last page that loaded, so a failed request leaves the
 * next load-more asking for the same page again.
 */
package com.brirovan.ronghao.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.gifts.GiftsDetailActivity;
import com.brirovan.ronghao.gifts.model.PresentBean;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.model.MyCollectionAdapter;
import com.brirovan.ronghao.userinfo.network.GetMycollectionHPI;
import com.brirovan.ronghao.utils.Const;
import com.brirovan.ronghao.view.xlistview.XListView;

import java.util.LinkedList;

/**
 * 我的收藏
 *
 */
public class MyCollectionActivity extends BaseAutoActivity implements
        XListView.IXListViewListener, OnWebAPIListener {

    @ViewInject(R.id.my_collect_list)
    private XListView mLvcollection;
    private MyCollectionAdapter mAdapter;
    private LinkedList<PresentBean> mCollectList = new LinkedList<PresentBean>();
    /**
     * Page of the latest request; it is copied into mCurrentPage only once its response parses to
     * a non-null list.
     */
    private int mRequestPage = 0;
    private int mCurrentPage = 0;

    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("我的收藏");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollect);
        ViewUtils.inject(this);

        init();
        onRefresh();
    }

    private void init() {
        mAdapter = new MyCollectionAdapter(this);
        mLvcollection.setAdapter(mAdapter);
        mLvcollection.setXListViewListener(this);

        // 预览详情
        mLvcollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Bundle b = new Bundle();
                // The click position is one ahead of the index in mCollectList, so position 1
                // opens the first stored item.
                b.putString("key_id", mCollectList.get(position - 1).getId());
                startNextActivity(b, GiftsDetailActivity.class);
            }
        });
    }

    // 请求数据
    private void requestData(int page) {
        // With no user logged in nothing is sent, so no callback follows for this page.
        if (REApplication.sApp.isLogin()) {
            String userid = REApplication.sApp.getUserInfo().getUid();
            GetMycollectionHPI hpi = new GetMycollectionHPI(this);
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
        // Continues from the last page that actually loaded: after pages 1 and 2 succeed this asks
        // for 3, and if 3 fails, mCurrentPage stays 2 and the next pull asks for 3 again.
        mRequestPage = mCurrentPage + 1;
        requestData(mRequestPage);
    }

    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        // Both indicators are stopped on every response, since either a refresh or a load-more may
        // have started the request.
        mLvcollection.stopLoadMore();
        mLvcollection.stopRefresh();

        switch (type) {
            case ME_MYCOLLECTION:
                LinkedList<PresentBean> list = mGson.fromJson(
                        dataJson, new TypeToken<LinkedList<PresentBean>>() {
                        }.getType());
                if (list != null) {
                    mCurrentPage = mRequestPage;
                    // Page 1 (a refresh) replaces the whole list with the parsed one, while later
                    // pages are appended after what is already shown.
                    if (mCurrentPage > 1) {
                        mCollectList.addAll(list);
                    } else {
                        mCollectList.clear();
                        mCollectList = list;
                    }
                    // 是否可以分页
                    if (list.size() >= Const.MAX_EV_PAGE) {
                        mLvcollection.setPullLoadEnable(true);
                    } else {
                        mLvcollection.setPullLoadEnable(false);
                    }
                    mAdapter.setList(mCollectList);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadFail(String errorMessage, RequestType type) {
        // A failure only stops the indicators, leaving the list and mCurrentPage unchanged.
        mLvcollection.stopLoadMore();
        mLvcollection.stopRefresh();
    }
}
