/*
 * Shows one recycling order per row: its points with the 积分 suffix, the booking time and the
 * state, all as the server's strings. TextListAdapter does the inflation and the reuse of rows.
 */
package com.brirovan.ronghao.userinfo.model;

import android.content.Context;
import android.view.View;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.TextListAdapter;

/**
 * 我的回收 rows: the order's points, date and state.
 */
public class MyBackListAdapter extends TextListAdapter<MyBackBean> {

	public MyBackListAdapter(Context context) {
		super(context, R.layout.item_myback);
	}

	@Override
	protected void bindRow(View row, MyBackBean bean) {
		setText(row, R.id.item_myBack_score, bean.getTotalpoint() + "积分");
		setText(row, R.id.item_myBack_date, bean.getCreateDate());
		setText(row, R.id.item_myBack_state, bean.getState());
	}
}
