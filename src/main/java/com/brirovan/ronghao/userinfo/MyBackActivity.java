/*
 * Shows the logged-in user's recycling records in a paged, pull-to-refresh XListView and opens a
 * detail screen for a tapped row. onRefresh asks for page 1, and onLoadMore asks for one page past
 * the last one received. requestData sends the user id, page number and page size
 * Const.MAX_EV_PAGE. onLoadSuccess stops both loading indicators, marks the requested page as
 * current, replaces the list for page 1 or appends to it for later pages, and enables load-more
 * only when a full page came back.
 */
package com.brirovan.ronghao.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.model.MyBackBean;
import com.brirovan.ronghao.userinfo.model.MyBackListAdapter;
import com.brirovan.ronghao.userinfo.network.GetMyBackHPI;
import com.brirovan.ronghao.utils.Const;
import com.brirovan.ronghao.view.xlistview.XListView;
import com.brirovan.ronghao.view.xlistview.XListView.IXListViewListener;

import java.util.LinkedList;

/**
 * @ Description:我的回收
 */
public class MyBackActivity extends BaseAutoActivity implements
		IXListViewListener, OnWebAPIListener {
	@ViewInject(R.id.mybackList)
	private XListView mLvback;

	private LinkedList<MyBackBean> mBackList = new LinkedList<MyBackBean>();

	private MyBackListAdapter mAdapter;

	/**
	 * mRequestPage is the page last asked for, and mCurrentPage is the last page that returned a
	 * list. onLoadMore builds on mCurrentPage, so a failed load-more asks for the same page again.
	 */
	private int mRequestPage = 0;
	private int mCurrentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myback);
		ViewUtils.inject(this);
		init();
		onRefresh();
	}

	private void init() {
		mAdapter = new MyBackListAdapter(this);
		mLvback.setAdapter(mAdapter);
		mLvback.setXListViewListener(this);
		mLvback.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions run one ahead of mBackList indices (row 1 is index 0), hence the
				// minus one.
				String itemId = mBackList.get(position - 1).getId();
				Bundle bundle = new Bundle();
				bundle.putString("key_id", itemId);
				// The detail screen receives the record id under "key_id".
				startNextActivity(bundle, MyBackDetailActivity.class);
			}
		});
	}

	/**
	 * 请求指定页的数据
	 */
	private void requestData(int page) {
		// No request is sent when no user is logged in.
		if (REApplication.sApp.isLogin()) {
			String userid = REApplication.sApp.getUserInfo().getUid();
			GetMyBackHPI hpi = new GetMyBackHPI(this);
			hpi.setUserid(userid);
			hpi.setPnum(String.valueOf(page));
			hpi.setNum(String.valueOf(Const.MAX_EV_PAGE));
			hpi.sendRequest();
			hpi.setListener(this);
		}
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("我的回收");
	}

	@Override
	public void onRefresh() {
		mRequestPage = 1;
		requestData(mRequestPage);
	}

	@Override
	public void onLoadMore() {
		mRequestPage = mCurrentPage + 1;
		requestData(mRequestPage);
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		// Both indicators are stopped whichever one started the load.
		mLvback.stopLoadMore();
		mLvback.stopRefresh();
		switch (type) {
		case ME_MYBACK:
			LinkedList<MyBackBean> list = mGson.fromJson(dataJson,
					new TypeToken<LinkedList<MyBackBean>>() {
					}.getType());
			if (list != null) {
				// For example, after page 2 arrives mCurrentPage becomes 2, so the next load-more
				// asks for page 3.
				mCurrentPage = mRequestPage;
				if (mCurrentPage > 1) { // 如果是加载的更多数据，直接在结果集后面添加新请求的数据
					mBackList.addAll(list);
				} else { // 当第一次或者刷新状态时，清空结果集，重新放入新请求的数据
					mBackList.clear();
					mBackList = list;
				}
				// A page shorter than MAX_EV_PAGE is treated as the last one, so pulling for more
				// is turned off.
				if (list.size() >= Const.MAX_EV_PAGE) {
					mLvback.setPullLoadEnable(true);
				} else {
					mLvback.setPullLoadEnable(false);
				}
				mAdapter.setList(mBackList);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
		// On failure only the indicators stop, and the list and mCurrentPage are left unchanged.
		mLvback.stopLoadMore();
		mLvback.stopRefresh();
	}

}
