/*
 * Feeds recycle stations into a list view: setList replaces the backing list, and getView fills
 * each row's code, address, status and distance text from the StationBean at that position.
 */
package com.brirovan.ronghao.recyclemap.model;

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
 * 回收列表的适配器
 */
public class RecyclemapListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts empty so getCount is 0 before any data; setList stores the caller's list reference
	 * itself, not a copy.
	 */
	private LinkedList<StationBean> data;

	public RecyclemapListAdapter(Context c) {
		mContext = c;
		data = new LinkedList<StationBean>();
	}

	public void setList(LinkedList<StationBean> list) {
		// A null list is ignored, keeping the previous rows and skipping the refresh.
		if (list != null) {
			data = list;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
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
		// A new row is inflated only when the list view offers no recycled view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recyclelist_mode, parent, false);
		}
		TextView mCode = ViewHolder.get(convertView, R.id.item_recycle_code);// 回收站编号
		TextView mAdress = ViewHolder.get(convertView, R.id.item_recycle__area);// 地址
		TextView mStatusTv = ViewHolder.get(convertView, R.id.item_recycle_status);// 状态文本
		TextView mLength = ViewHolder.get(convertView, R.id.item_recycle_distance);// 距离
		// A position past the end or a null bean leaves the reused row's existing text unchanged.
		if (position < data.size()) {
			StationBean bean = data.get(position);
			if (bean != null) {
				mCode.setText(bean.getHsxbh());
				mAdress.setText(bean.getJtdz());
				mStatusTv.setText(bean.getHsxzt());
				// The distance text gets a km suffix, so 1.5 is shown as 1.5km.
				mLength.setText(bean.getDistance() + "km");
			}
		}
		return convertView;
	}
}
