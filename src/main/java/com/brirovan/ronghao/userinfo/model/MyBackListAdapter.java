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
 * 我的回收 rows: the order's points, date and state.
 */
public class MyBackListAdapter extends BaseAdapter {

	private Context mContext;
	private LinkedList<MyBackBean> data;

	public MyBackListAdapter(Context context) {
		mContext = context;
		data = new LinkedList<MyBackBean>();
	}

	/**
	 * The list is kept by reference.
	 */
	public void setList(LinkedList<MyBackBean> list) {
		data = list;
		notifyDataSetChanged();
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
		MyBackBean bean = data.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myback, parent, false);
		}
		TextView mTvscore = ViewHolder.get(convertView, R.id.item_myBack_score);
		mTvscore.setText(bean.getTotalpoint() + "积分");
		TextView mTvdate = ViewHolder.get(convertView, R.id.item_myBack_date);
		mTvdate.setText(bean.getCreateDate());
		TextView mTvstate = ViewHolder.get(convertView, R.id.item_myBack_state);
		mTvstate.setText(bean.getState());
		return convertView;
	}
}
