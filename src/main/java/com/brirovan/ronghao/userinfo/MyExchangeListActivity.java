/*
 * Shows the logged-in user's exchange records as a paged list with pull-to-refresh and load-more.
 * onCreate calls onRefresh, which requests page 1. onLoadMore requests the page after the last one
 * that loaded successfully. onLoadSuccess parses the JSON reply, then either replaces or extends
 * the shared list and hands it to the adapter. Tapping a row opens the detail screen with that
 * record's order and goods ids.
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
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.model.MyBookBean;
import com.brirovan.ronghao.userinfo.model.MyExchangeListAdapter;
import com.brirovan.ronghao.userinfo.network.GetMyexchangeHPI;
import com.brirovan.ronghao.utils.Const;
import com.brirovan.ronghao.view.xlistview.XListView;

import java.util.LinkedList;

public class MyExchangeListActivity extends BaseAutoActivity implements
		XListView.IXListViewListener, OnWebAPIListener {
	@ViewInject(R.id.myexchangeList)
	private XListView mLvExchange;

	private LinkedList<MyBookBean> mCashingList = new LinkedList<MyBookBean>();
	private MyExchangeListAdapter mAdapter;

	/**
	 * mRequestPage is the page of the request in flight; mCurrentPage only advances when a reply
	 * parses, so a failed load-more asks for the same page again.
	 */
	private int mRequestPage = 0;
	private int mCurrentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myexchange);

		ViewUtils.inject(this);
		init();

		onRefresh();
	}

	private void init() {
		mAdapter = new MyExchangeListAdapter(this);
		mLvExchange.setAdapter(mAdapter);
		mLvExchange.setXListViewListener(this);

		mLvExchange.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is offset by one because of the list header
				Bundle bundle = new Bundle();
				bundle.putString("key_order_id", mCashingList
						.get(position - 1).getOrderid());
				bundle.putString("key_goods_id", mCashingList
						.get(position - 1).getGoodsid());

				startNextActivityForResult(bundle, MyExchangeDetailActivity.class,
						1001);
			}
		});
	}
	
	private void requestData(int Page) {
		// When the user is not logged in, no request is sent and neither load callback runs.
		if ( REApplication.sApp.isLogin()) {
			String userid = REApplication.sApp.getUserInfo().getUid();
			GetMyexchangeHPI hpi = new GetMyexchangeHPI(this);
			hpi.setUserid(userid);
			hpi.setPnum(String.valueOf(Page));
			hpi.setNum(String.valueOf(Const.MAX_EV_PAGE));
			hpi.sendRequest();
			hpi.setListener(this);
		}
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("我的兑换");
	}

	@Override
	public void onRefresh() {
		mRequestPage = 1;
		requestData(mRequestPage);
	}

	@Override
	public void onLoadMore() {
		// For example, after page 2 has loaded, mCurrentPage is 2, so this asks for page 3.
		mRequestPage = mCurrentPage + 1;
		requestData(mRequestPage);
	}

	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		// Both indicators are stopped whatever gesture started the request, since the reply does
		// not say which one it was.
		mLvExchange.stopLoadMore();
		mLvExchange.stopRefresh();
		switch (type) {
		case ME_MYEXCHANGE:
			LinkedList<MyBookBean> list = mGson.fromJson(
					dataJson, new TypeToken<LinkedList<MyBookBean>>(){}.getType());
			if (list != null) {
				mCurrentPage = mRequestPage;
				// Page 1 replaces the whole list with the parsed one, so a refresh drops old rows;
				// later pages are appended.
				if (mCurrentPage > 1) {
					mCashingList.addAll(list);
				} else {
					mCashingList.clear();
					mCashingList = list;
				}
				
				// A full page means more rows may exist, so load-more stays enabled; a shorter
				// page turns it off.
				if(list.size() >= Const.MAX_EV_PAGE){
					mLvExchange.setPullLoadEnable(true);
				}else{
					mLvExchange.setPullLoadEnable(false);
				}

				// The adapter is given the current list object, which after a refresh is the newly
				// parsed instance.
				mAdapter.setList(mCashingList);
			}
			break;
	}
	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
		// On failure, the list and mCurrentPage are left as they were.
		mLvExchange.stopLoadMore();
		mLvExchange.stopRefresh();
	}

}
