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
 * 慈善机构 rows of the donation picker: each row shows the organisation's name.
 */
public class CsjgTypeAdapter extends BaseAdapter {

	private Context mContext;
	private LinkedList<CsjigouBean> data;

	public CsjgTypeAdapter(Context context) {
		mContext = context;
		data = new LinkedList<CsjigouBean>();
	}

	/**
	 * A null list is ignored and the current rows stay. The list is kept by reference.
	 */
	public void setList(LinkedList<CsjigouBean> list) {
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
					R.layout.item_common_centertext, parent, false);
		}
		TextView txt = ViewHolder.get(convertView, R.id.irf_tv_text);
		txt.setText(String.valueOf(data.get(position).getTruename()));
		return convertView;
	}
}
