/*
 * Lists city names as left-aligned text rows; TextListAdapter inflates and reuses rows, and the
 * caller fills the list through setList.
 */
package com.brirovan.ronghao.userinfo.model;

import android.content.Context;
import android.view.View;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.TextListAdapter;

/**
 * City names, one per row. getItem gives the name.
 */
public class CityselectListAdapter extends TextListAdapter<String> {

	public CityselectListAdapter(Context context) {
		super(context, R.layout.item_common_lefttext);
	}

	@Override
	protected void bindRow(View row, String item) {
		setText(row, R.id.irf_tv_text, item);
	}
}
