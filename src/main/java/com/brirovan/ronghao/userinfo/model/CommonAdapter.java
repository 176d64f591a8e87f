/*
 * Backs a spinner or list with a fixed String array. The row count is the array's length, and item
 * ids are positions. Each row reuses a recycled view when one is given and finds its text view
 * through ViewHolder.
 */
package com.brirovan.ronghao.userinfo.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.ViewHolder;

/**
 * Spinner rows for the province / city / district pickers: one String per row.
 */
public class CommonAdapter extends BaseAdapter {

	private Context mContext;
	private String[] data;

	public CommonAdapter(Context context, String[] data) {
		mContext = context;
		// The array is kept by reference, not copied.
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent applies the layout's params, while false leaves adding the row to
			// the list itself.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_common_lefttext, parent, false);
		}
		TextView txt = ViewHolder.get(convertView, R.id.irf_tv_text);
		txt.setText(data[position]);
		return convertView;
	}
}
