/*
 * Fills the shared centred-text row with each area's name only; the area's lid is never shown.
 */
package com.brirovan.ronghao.gifts.model;

import android.content.Context;
import android.view.View;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.TextListAdapter;

/**
 * 地区筛选的下拉列表：每行显示一个地区的名称。
 */
public class AreaShaixuanAdapter extends TextListAdapter<AreaBean> {

	public AreaShaixuanAdapter(Context context) {
		super(context, R.layout.item_common_centertext);
	}

	@Override
	protected void bindRow(View row, AreaBean item) {
		setText(row, R.id.irf_tv_text, item.getName());
	}
}
