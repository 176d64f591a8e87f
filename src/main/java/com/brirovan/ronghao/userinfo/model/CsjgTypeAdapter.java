/*
 * Shows each charity's name centred in one row; TextListAdapter handles inflation and reuse.
 */
package com.brirovan.ronghao.userinfo.model;

import android.content.Context;
import android.view.View;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.TextListAdapter;

/**
 * 慈善机构 rows of the donation picker: each row shows the organisation's name.
 */
public class CsjgTypeAdapter extends TextListAdapter<CsjigouBean> {

	public CsjgTypeAdapter(Context context) {
		super(context, R.layout.item_common_centertext);
	}

	@Override
	protected void bindRow(View row, CsjigouBean item) {
		// String.valueOf turns a missing name into the text "null".
		setText(row, R.id.irf_tv_text, String.valueOf(item.getTruename()));
	}
}
