package com.brirovan.ronghao.userinfo.model;

import android.content.Context;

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
	protected String getText(CsjigouBean item) {
		return String.valueOf(item.getTruename());
	}
}
