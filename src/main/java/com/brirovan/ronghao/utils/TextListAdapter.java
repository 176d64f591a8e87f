package com.brirovan.ronghao.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirovan.ronghao.R;

import java.util.LinkedList;

/**
 * Rows of one text each (a layout holding irf_tv_text), one row per item of the caller's list:
 * the base of the pickers' and filters' adapters.
 */
public abstract class TextListAdapter<T> extends BaseAdapter {
	private Context mContext;
	private int mLayout;
	private LinkedList<T> data = new LinkedList<T>();

	protected TextListAdapter(Context context, int layout) {
		mContext = context;
		mLayout = layout;
	}

	/** The row's text. */
	protected abstract String getText(T item);

	/**
	 * Keeps the caller's list itself, so row positions are indexes into that list.
	 */
	public void setList(LinkedList<T> data) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
		}
		TextView txt = ViewHolder.get(convertView, R.id.irf_tv_text);
		txt.setText(getText(data.get(position)));
		return convertView;
	}
}
