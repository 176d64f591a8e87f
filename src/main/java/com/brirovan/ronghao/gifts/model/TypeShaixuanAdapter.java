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
 * 类型筛选的下拉列表：每行显示一个礼品类型的名称。
 */
public class TypeShaixuanAdapter extends BaseAdapter {
	private Context mContext;
	private LinkedList<TypeShaixuanBean> data;

	public TypeShaixuanAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		data = new LinkedList<TypeShaixuanBean>();
	}

	/**
	 * Keeps the caller's list itself, so row positions are indexes into that list. A null list
	 * shows no rows.
	 */
	public void setList(LinkedList<TypeShaixuanBean> data) {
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
		txt.setText(data.get(position).getName());
		return convertView;
	}

}
