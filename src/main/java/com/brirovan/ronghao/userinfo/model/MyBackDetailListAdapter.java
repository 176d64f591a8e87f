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
 * Item lines of one recycling order: name, quantity with its unit, and points.
 */
public class MyBackDetailListAdapter extends BaseAdapter {

	private Context mContext;
	private LinkedList<MyBackDetailBean.DetailListBean> data;

	public MyBackDetailListAdapter(Context context) {
		mContext = context;
		data = new LinkedList<MyBackDetailBean.DetailListBean>();
	}

	/**
	 * The list is kept by reference.
	 */
	public void setList(LinkedList<MyBackDetailBean.DetailListBean> list) {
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
		MyBackDetailBean.DetailListBean bean = data.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myback_detail, parent, false);
		}
		TextView mTvname = ViewHolder.get(convertView, R.id.item_myBackdetail_name);
		mTvname.setText(bean.getName());
		TextView mTvqty = ViewHolder.get(convertView, R.id.item_myBackdetail_qyt);
		// A line without a unit shows the quantity alone, e.g. "3" rather than "3 null".
		mTvqty.setText(bean.getGuige() == null ? bean.getQty() : bean.getQty() + " " + bean.getGuige());
		TextView mTvscore = ViewHolder.get(convertView, R.id.item_myBackdetail_score);
		mTvscore.setText(bean.getPoint() + "积分");
		return convertView;
	}
}
