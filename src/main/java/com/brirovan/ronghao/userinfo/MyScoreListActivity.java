/*
 * Shows the logged-in user's point total and a paged list of point records loaded from a web API.
 * onCreate injects the views, attaches the adapter and list listener, then calls onRefresh to load
 * page 1. Refresh and load-more both go through requestData. Results arrive in onLoadSuccess or
 * onLoadFail; onLoadSuccess parses the JSON, merges pages into mScoreList and passes it to the
 * adapter.
 */
package com.brirovan.ronghao.userinfo;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.BaseAutoActivity;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.OnWebAPIListener;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.userinfo.model.MyScoreBean;
import com.brirovan.ronghao.userinfo.model.MyScoreListAdapter;
import com.brirovan.ronghao.userinfo.model.MyScoreResultBean;
import com.brirovan.ronghao.userinfo.network.GetMyscoreHPI;
import com.brirovan.ronghao.utils.Const;
import com.brirovan.ronghao.view.xlistview.XListView;

import java.util.LinkedList;

/**
 * 我的积分
 * 
 */
public class MyScoreListActivity extends BaseAutoActivity implements
		XListView.IXListViewListener, OnWebAPIListener {

	@ViewInject(R.id.myscoreList)
	private XListView mLvscore;
	@ViewInject(R.id.tv_myscore)
	private TextView mTvscore;
	private MyScoreListAdapter mAdapter;

	/**
	 * Holds the rows from every page loaded so far and is passed to the adapter after each
	 * successful load.
	 */
	private LinkedList<MyScoreBean> mScoreList = new LinkedList<MyScoreBean>();

	// 页数
	private int mCurrentPage = 1;
	/**
	 * mRequestPage is the page being fetched. mCurrentPage takes its value only when a response
	 * carries a list, so a failed load-more leaves it unchanged.
	 */
	private int mRequestPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myscore);
		ViewUtils.inject(this);
		init();
		onRefresh();
	}

	private void init() {
		mAdapter = new MyScoreListAdapter(this);

		mLvscore.setAdapter(mAdapter);
		mLvscore.setXListViewListener(this);
	}

	private void requestData(int pnum) {
		// A request is sent only for a logged-in user, with the user id, page number and page size
		// passed as strings.
		if (REApplication.sApp.isLogin()) {
			String userid = REApplication.sApp.getUserInfo().getUid();
			GetMyscoreHPI hpi = new GetMyscoreHPI(this);
			hpi.setUserid(userid);
			hpi.setPnum(String.valueOf(pnum));
			hpi.setNum(String.valueOf(Const.MAX_EV_PAGE));
			hpi.sendRequest();
			hpi.setListener(this);
		}
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle("我的积分");
	}

	@Override
	public void onRefresh() {
		mRequestPage = 1;
		requestData(mRequestPage);
	}

	@Override
	public void onLoadMore() {
		// After page 2 has loaded, load-more asks for page 3. If that fails, mCurrentPage stays at
		// 2, so the next load-more asks for page 3 again.
		mRequestPage = mCurrentPage + 1;
		requestData(mRequestPage);
	}

	// ===========有关数据请求的回调=================
	@Override
	public void onLoadSuccess(String dataJson, RequestType type) {
		// Both indicators stop first, whatever the request type.
		mLvscore.stopLoadMore();
		mLvscore.stopRefresh();

		switch (type) {
		case ME_MYPOINTS:
			MyScoreResultBean bean = mGson.fromJson(dataJson,
					MyScoreResultBean.class);
			if (bean != null) {
				mTvscore.setText(bean.getPoints() + "");
				LinkedList<MyScoreBean> list = bean.getPointFlow();
				if (list != null) {
					mCurrentPage = mRequestPage;
					// A page above 1 is appended. Page 1 replaces the held list with the
					// response's list object, and later pages append to that object.
					if (mCurrentPage > 1) {
						mScoreList.addAll(list);
					} else {
						mScoreList.clear();
						mScoreList = list;
					}

					// A full page means more may exist, so load-more stays enabled. A short page
					// turns it off.
					if (list.size() >= Const.MAX_EV_PAGE) {
						// 如果这次返回的列表大于等于请求的数据页数大小，说明还有数据可以请求，可以继续加载
						mLvscore.setPullLoadEnable(true);
					} else {
						// 如果这次返回的列表大小小于请求的数据页数大小，说明后台没数据了，不可以加载了
						mLvscore.setPullLoadEnable(false);
					}
					mAdapter.setList(mScoreList);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onLoadFail(String errorMessage, RequestType type) {
		// On failure only the indicators stop; the list and page counters keep their values.
		mLvscore.stopLoadMore();
		mLvscore.stopRefresh();
	}

}
