/*
 * Shows the detail of one record whose id comes in the launching Intent. onCreate reads the id,
 * binds the list adapter, then sends one request. On success, the reply fills six text views and
 * the item list. The request is sent only for a logged-in user, and replies come back through the
 * OnWebAPIListener callbacks, which dispatch on RequestType. initView runs before requestData so
 * the adapter is already set when onLoadSuccess hands it the list.
 */
package com.brirovan.ronghao.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.model.MyBackDetailBean;
import com.brirovan.ronghao.userinfo.model.MyBackDetailListAdapter;
import com.brirovan.ronghao.userinfo.network.GetMyBackDetailHPI;
import com.brirovan.ronghao.view.ListViewForScrollView;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class MyBackDetailActivity extends BaseAutoActivity implements OnWebAPIListener {


    @ViewInject(R.id.myBackDetail_zt)
    private TextView mTvzt;
    @ViewInject(R.id.myBackDetail_lxr)
    private TextView mTvlxr;
    @ViewInject(R.id.myBackDetail_hsdz)
    private TextView mTvhsdz;
    @ViewInject(R.id.myBackDetail_lxdh)
    private TextView mTvlxdh;
    @ViewInject(R.id.myBackDetail_yysj)
    private TextView mTvyysj;
    @ViewInject(R.id.myBackDetail_hssj)
    private TextView mTvhssj;

    @ViewInject(R.id.myBackDetail_list)
    private ListViewForScrollView mLvjwlb;
    private MyBackDetailListAdapter mAdapter;
    /**
     * Starts empty so it is never null. It is replaced only when the reply carries a non-empty
     * detail list.
     */
    private LinkedList<MyBackDetailBean.DetailListBean> myBackDetailList = new LinkedList<>();

    @ViewInject(R.id.viewLine)
    private View viewLine;

    /**
     * Extras key under which the caller passes the record id. It is read once in onCreate.
     */
    public static final String KEY_ID = "key_id";

    /**
     * Stays null when the Intent has no extras, and is then passed to the request as null.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myback_detail);
        ViewUtils.inject(this);
        // getExtras() returns null when the Intent carries no extras, so calling getString on it
        // directly would throw.
        if(getIntent().getExtras()!=null){
            id = getIntent().getExtras().getString(KEY_ID);
        }
        initView();
        requestData();

    }


    private void initView(){
        mAdapter = new MyBackDetailListAdapter(this);
        mLvjwlb.setAdapter(mAdapter);
    }


    private void requestData() {
        // When no user is logged in, no request is made and the views keep their layout defaults.
        if (REApplication.sApp.isLogin()) {
            String userid = REApplication.sApp.getUserInfo().getUid();
            GetMyBackDetailHPI getMyBackDetailHPI = new GetMyBackDetailHPI(this);
            getMyBackDetailHPI.setUserid(userid);
            getMyBackDetailHPI.setId(id);
            // Logs the query parameters in query-string form, e.g. id=5&userid=12.
            LogUtils.d("id="+id+"&userid="+userid);
            getMyBackDetailHPI.sendRequest();
            getMyBackDetailHPI.setListener(this);
        }
    }

    @Override
    protected void configToolBar() {
        settoolbarBack();
        settoolbarTitle("详情");
    }

    @Override
    public void onLoadSuccess(String dataJson, RequestType type) {
        switch (type) {
            case ME_MYBACK_DETAIL:
                // The anonymous TypeToken subclass keeps the generic type at runtime so Gson knows
                // what to build.
                Type beantype = new TypeToken<MyBackDetailBean>() {
                }.getType();
                MyBackDetailBean beans = mGson.fromJson(dataJson, beantype);
                if (beans != null) {
                    updateUI(beans);
                    LinkedList<MyBackDetailBean.DetailListBean> list = beans.getDetail();
                    // A null or empty detail list hides the separator line and leaves the adapter
                    // empty.
                    if (list != null && list.size() != 0) {
                        myBackDetailList = list;
                        mAdapter.setList(myBackDetailList);
                    } else {
                        viewLine.setVisibility(View.GONE);
                    }

                }

                break;

        }
    }

    /**
     * A null bean leaves all six views unchanged.
     */
    private void updateUI(MyBackDetailBean bean) {
        if (bean != null) {
            mTvzt.setText(bean.getState());
            mTvlxr.setText(bean.getDlzh());
            mTvhsdz.setText(bean.getShdz());
            mTvlxdh.setText(bean.getLxfs());
            mTvyysj.setText(bean.getCreateDate());
            mTvhssj.setText(bean.getShrq());
        }
    }


    @Override
    public void onLoadFail(String errorMessage, RequestType type) {
    }



}
