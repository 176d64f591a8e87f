package com.brirovan.ronghao.userinfo.model;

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
 * City names, one per row. getItem gives the name.
 */
public class CityselectListAdapter extends BaseAdapter {

	private Context mContext;
	private LinkedList<String> data;

	public CityselectListAdapter(Context context) {
		mContext = context;
		data = new LinkedList<String>();
	}

	/**
	 * A null list is ignored and the current rows stay.
	 */
	public void setList(LinkedList<String> list) {
		if (list != null) {
			data = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_common_lefttext, parent, false);
		}
		TextView txt = ViewHolder.get(convertView, R.id.irf_tv_text);
		txt.setText(data.get(position));
		return convertView;
	}
}
