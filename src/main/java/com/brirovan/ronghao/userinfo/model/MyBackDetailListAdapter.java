/*
 * Renders each item line of a recycling order as three texts; inflation and view lookup are left
 * to TextListAdapter.
 */
package com.brirovan.ronghao.userinfo.model;

import android.content.Context;
import android.view.View;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.TextListAdapter;

/**
 * Item lines of one recycling order: name, quantity with its unit, and points.
 */
public class MyBackDetailListAdapter extends TextListAdapter<MyBackDetailBean.DetailListBean> {

	public MyBackDetailListAdapter(Context context) {
		super(context, R.layout.item_myback_detail);
	}

	@Override
	protected void bindRow(View row, MyBackDetailBean.DetailListBean bean) {
		setText(row, R.id.item_myBackdetail_name, bean.getName());
		// A line without a unit shows the quantity alone, e.g. "3" rather than "3 null".
		setText(row, R.id.item_myBackdetail_qyt, bean.getGuige() == null ? bean.getQty() : bean.getQty() + " " + bean.getGuige());
		// The points get the 积分 suffix, so "20" becomes "20积分".
		setText(row, R.id.item_myBackdetail_score, bean.getPoint() + "积分");
	}
}
