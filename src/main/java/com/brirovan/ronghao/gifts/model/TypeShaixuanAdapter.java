/*
 * Fills the shared centred-text row with each gift type's name, and leaves the type's id out of
 * the row for the code that reacts to the choice.
 */
package com.brirovan.ronghao.gifts.model;

import android.content.Context;
import android.view.View;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.TextListAdapter;

/**
 * 类型筛选的下拉列表：每行显示一个礼品类型的名称。
 */
public class TypeShaixuanAdapter extends TextListAdapter<TypeShaixuanBean> {

	public TypeShaixuanAdapter(Context context) {
		super(context, R.layout.item_common_centertext);
	}

	@Override
	protected void bindRow(View row, TypeShaixuanBean item) {
		setText(row, R.id.irf_tv_text, item.getName());
	}
}
