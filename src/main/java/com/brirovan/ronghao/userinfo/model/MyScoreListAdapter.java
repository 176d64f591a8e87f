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
 * 我的积分 ledger rows: the change in points, what it was for, and when.
 */
public class MyScoreListAdapter extends BaseAdapter {

	private Context mContext;
	private LinkedList<MyScoreBean> data;

	public MyScoreListAdapter(Context context) {
		mContext = context;
		data = new LinkedList<MyScoreBean>();
	}

	/**
	 * The list is kept by reference.
	 */
	public void setList(LinkedList<MyScoreBean> list) {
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
		MyScoreBean bean = data.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myscore, parent, false);
		}
		TextView mTvscore = ViewHolder.get(convertView, R.id.item_myscore_score);
		mTvscore.setText(bean.getPoint());
		TextView mTvContent = ViewHolder.get(convertView, R.id.item_myscore_content);
		mTvContent.setText(bean.getRemark());
		TextView mTvdate = ViewHolder.get(convertView, R.id.item_myscore_date);
		mTvdate.setText(bean.getAddtime());
		return convertView;
	}
}
