/*
 * Fills the shared centred-text row with each sort option; the items are plain strings, so a row
 * shows exactly the text that was added.
 */
package com.brirovan.ronghao.gifts.model;

import android.content.Context;
import android.view.View;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.TextListAdapter;

/**
 * 积分排序的下拉列表：每行显示一个排序方式（由高到低 / 由低到高）。
 */
public class PriceListAdapter extends TextListAdapter<String> {

	public PriceListAdapter(Context context) {
		super(context, R.layout.item_common_centertext);
	}

	@Override
	protected void bindRow(View row, String item) {
		setText(row, R.id.irf_tv_text, item);
	}
}
