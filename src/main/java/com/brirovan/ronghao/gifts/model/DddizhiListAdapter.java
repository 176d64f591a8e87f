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
 * 定点地址列表：每行显示地址名称和说明。getItem returns the DddizhiBean of the row.
 */
public class DddizhiListAdapter extends BaseAdapter {
	private Context mContext;
	private LinkedList<DddizhiBean> data;

	public DddizhiListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		data = new LinkedList<DddizhiBean>();
	}

	/**
	 * Keeps the caller's list itself, not a copy, and refreshes the view.
	 */
	public void setList(LinkedList<DddizhiBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		DddizhiBean bean = data.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_dddizhi, parent, false);
		}
		TextView mTvaddress = ViewHolder.get(convertView, R.id.txt_dddz_address);
		mTvaddress.setText(bean.getName());
		TextView mTvremark = ViewHolder.get(convertView, R.id.txt_dddz_remark);
		mTvremark.setText(bean.getRemark());

		return convertView;
	}

}
