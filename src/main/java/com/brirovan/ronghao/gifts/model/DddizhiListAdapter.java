/*
 * Shows each fixed pickup point as one item_dddizhi row, putting its name and its note into two
 * text views through TextListAdapter's setText.
 */
package com.brirovan.ronghao.gifts.model;

import android.content.Context;
import android.view.View;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.TextListAdapter;

/**
 * 定点地址列表：每行显示地址名称和说明。getItem returns the DddizhiBean of the row.
 */
public class DddizhiListAdapter extends TextListAdapter<DddizhiBean> {

	public DddizhiListAdapter(Context context) {
		super(context, R.layout.item_dddizhi);
	}

	@Override
	protected void bindRow(View row, DddizhiBean bean) {
		setText(row, R.id.txt_dddz_address, bean.getName());
		setText(row, R.id.txt_dddz_remark, bean.getRemark());
	}
}
