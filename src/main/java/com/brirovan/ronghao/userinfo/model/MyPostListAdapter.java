/*
 * Fills list rows with post records. setList swaps in a new list and asks the view to refresh, and
 * getCount and getView read that list by position. getView reuses recycled rows and writes a
 * whole-number score, a weight line in kilograms and a date into three text views.
 */
package com.brirovan.ronghao.userinfo.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.CommonTools;
import com.brirovan.ronghao.utils.ViewHolder;

import java.util.LinkedList;

public class MyPostListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount gives zero until setList hands over a list, which is kept by
	 * reference.
	 */
	private LinkedList<MyPostBean> data;
	private Context mContext;

	public MyPostListAdapter(Context context) {
		mContext = context;
		data = new LinkedList<MyPostBean>();
	}

	/**
	 * A null list is ignored, keeping the old data and skipping the refresh.
	 */
	public void setList(LinkedList<MyPostBean> list) {
		if (list != null) {
			data = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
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
		MyPostBean bean = data.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myscore, parent, false);
		}
		TextView mTvscore = ViewHolder.get(convertView,
				R.id.item_myscore_score);
		mTvscore.setText(String.valueOf(string2Int(bean.getIscalcul())));
		TextView mTvContent = ViewHolder.get(convertView,
				R.id.item_myscore_content);
		mTvContent.setText("重量：" + bean.getRubbno() + "kg");
		TextView mTvdate = ViewHolder
				.get(convertView, R.id.item_myscore_date);
		mTvdate.setText(bean.getTdsj());
		return convertView;
	}

	/**
	 * Text that CommonTools.isNumber rejects gives 0; accepted text is parsed as a double and
	 * cast, dropping the fraction, so "12.9" shows as 12.
	 */
	private int string2Int(String oldNum) {
		int newValue = 0;
		if (CommonTools.isNumber(oldNum)) {
			newValue = (int) Double.parseDouble(oldNum);
		}
		return newValue;
	}

}
