/*
 * Shows the logged-in user's records as a paged XListView with pull-to-refresh and load-more.
 * onRefresh asks for page 1 and replaces the list; onLoadMore asks for the page after the last one
 * that loaded and appends it. Pages are 1-based and hold Const.MAX_EV_PAGE items each. Load-more
 * stays enabled only while a full page comes back. Tapping a row opens MyBookDetailActivity with
 * that row's order id, and a RESULT_OK return removes the row locally instead of reloading.
 */
package com.brirovan.ronghao.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.model.MyBookBean;
import com.brirovan.ronghao.userinfo.model.MyBookListAdapter;
import com.brirovan.ronghao.userinfo.network.GetMyBookHPI;
import com.brirovan.ronghao.utils.Const;
import com.brirovan.ronghao.view.xlistview.XListView;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class MyBookActivity extends BaseAutoActivity implements XListView.IXListViewListener, OnWebAPIListener {


    @ViewInject(R.id.myappointmentList)
    private XListView mLvappoint;
    private MyBookListAdapter mAdapter;
    private LinkedList<MyBookBean> mBookList = new LinkedList<>();
    /**
     * Page number of the request in flight.
     */
    private int mRequestPage = 0;
    /**
     * Page number last loaded successfully, so a failed load does not advance paging.
     */
    private int mCurrentPage = 0;
    /**
     * Index into mBookList of the last tapped row, kept for onActivityResult; -1 until a row is
     * tapped.
     */
    private int idx = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybook);
        ViewUtils.inject(this);
        init();
        onRefresh();
    }


    private void init(){
        mAdapter = new MyBookListAdapter(this);
        mLvappoint.setAdapter(mAdapter);
        mLvappoint.setXListViewListener(this);
        mLvappoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // List positions are one ahead of mBookList indexes, so tapped position 1 maps to
                // entry 0.
                idx = i-1;
                Bundle bundle = new Bundle();
                bundle.putString("key_id",mBookList.get(i-1).getOrderid());
                // Request code 1001 is matched in onActivityResult to know which row to drop.
                startNextActivityForResult(bundle,MyBookDetailActivity.class, 1001);
            }
        });
    }
    private void requestData(int page) {
        if (REApplication.sApp.isLogin()) {
            String userid = REApplication.sApp.getUserInfo().getUid();
            GetMyBookHPI getMyBookHPI = new GetMyBookHPI(this);
            getMyBookHPI.setUserid(userid);
            getMyBookHPI.setPnum(String.valueOf(page));
            // Page size sent to the server; it is also compared against each reply to decide if
            // more pages exist.
            getMyBookHPI.setNum(String.valueOf(Const.MAX_EV_PAGE));
            getMyBookHPI.sendRequest();
            getMyBookHPI.setListener(this);
        }
    }

    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("我的预约");
    }

    @Override
    public void onRefresh() {
        mRequestPage = 1;
        requestData(mRequestPage);
    }

    @Override
    public void onLoadMore() {
        // After pages 1 and 2 load, mCurrentPage is 2, so this asks for page 3. After a failure
        // mCurrentPage is unchanged, so the same page is asked again.
        mRequestPage = mCurrentPage + 1;
        requestData(mRequestPage);
    }

    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        // Both indicators are stopped whichever gesture started the load.
        mLvappoint.stopLoadMore();
        mLvappoint.stopRefresh();
        switch (type) {
            case ME_MYBOOK:
                Type listtype = new TypeToken<LinkedList<MyBookBean>>() {}.getType();
                LinkedList<MyBookBean> list = mGson.fromJson(dataJson, listtype);
                if (list != null) {
                    // The page is committed only once a reply parses to a non-null list.
                    mCurrentPage = mRequestPage;
                    // Pages after the first are appended; page 1 replaces the whole list with the
                    // parsed one.
                    if(mCurrentPage>1){
                        mBookList.addAll(list);
                    }else{
                        mBookList.clear();
                        mBookList = list;
                    }
                    // A full page of MAX_EV_PAGE items means more may follow; a shorter page marks
                    // the end and turns load-more off.
                    if(list.size()>=Const.MAX_EV_PAGE){
                        mLvappoint.setPullLoadEnable(true);

                    }else {
                        mLvappoint.setPullLoadEnable(false);
                    }

                    mAdapter.setList(mBookList);
                }
                break;
            case ME_UPDATE_MYBOOK:
                // The reply text itself is shown as the toast.
                showToast(dataJson);
                break;
        }
    }



    @Override
    public void onLoadFail(String errorMessage, RequestType type) {
        // A failure only ends the indicators and leaves the list and page counters as they were.
        mLvappoint.stopLoadMore();
        mLvappoint.stopRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 1001:
                    // Removes the row by the index saved when it was tapped.
                    mBookList.remove(idx);
                    mAdapter.setList(mBookList);
                    break;
            }
        }
    }
}
