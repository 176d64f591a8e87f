package com.brirovan.ronghao.gifts.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.ViewHolder;

import java.util.LinkedList;

/**
 * 积分排序的下拉列表：每行显示一个排序方式（由高到低 / 由低到高）。
 */
public class PriceListAdapter extends BaseAdapter {
	private Context mContext;
	private LinkedList<String> data;

	public PriceListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		data = new LinkedList<String>();
	}

	/**
	 * Keeps the caller's list itself, so row positions are indexes into that list. A null list
	 * shows no rows.
	 */
	public void setList(LinkedList<String> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_common_centertext, parent, false);
		}
		TextView txt = ViewHolder.get(convertView, R.id.irf_tv_text);
		txt.setText(data.get(position));
		return convertView;
	}

}
