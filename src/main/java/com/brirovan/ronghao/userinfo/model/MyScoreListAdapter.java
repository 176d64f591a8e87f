/*
 * Shows one ledger line per row through TextListAdapter: the signed points change as given, its
 * reason and its time.
 */
package com.brirovan.ronghao.userinfo.model;

import android.content.Context;
import android.view.View;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.TextListAdapter;

/**
 * 我的积分 ledger rows: the change in points, what it was for, and when.
 */
public class MyScoreListAdapter extends TextListAdapter<MyScoreBean> {

	public MyScoreListAdapter(Context context) {
		super(context, R.layout.item_myscore);
	}

	@Override
	protected void bindRow(View row, MyScoreBean bean) {
		// The value is shown as given: unlike the recycling rows, no 积分 suffix is added.
		setText(row, R.id.item_myscore_score, bean.getPoint());
		setText(row, R.id.item_myscore_content, bean.getRemark());
		setText(row, R.id.item_myscore_date, bean.getAddtime());
	}
}
