package com.brirovan.ronghao.gifts.model;

import android.content.Context;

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
	protected String getText(String item) {
		return item;
	}
}
