/*
 * Subclasses supply a row layout and bindRow. The base inflates a row only when no recycled view
 * is given, then calls bindRow. setText finds each text view through ViewHolder, so each id is
 * looked up once per row. Until setList is called, the adapter shows an empty list.
 */
package com.brirovan.ronghao.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * Rows of text, one row per item of the caller's list: the base of the adapters whose rows only
 * show texts (the pickers, the filters, the ledger, the recycling orders and the pick-up points).
 */
public abstract class TextListAdapter<T> extends BaseAdapter {
	private Context mContext;
	private int mLayout;
	private LinkedList<T> data = new LinkedList<T>();

	protected TextListAdapter(Context context, int layout) {
		mContext = context;
		mLayout = layout;
	}

	/** Fills the row's text views from the item, with setText. */
	protected abstract void bindRow(View row, T item);

	/**
	 * The id must name a TextView in the row layout; another view type makes this assignment throw
	 * ClassCastException.
	 */
	protected static void setText(View row, int id, String text) {
		TextView txt = ViewHolder.get(row, id);
		txt.setText(text);
	}

	/**
	 * Keeps the caller's list itself, so row positions are indexes into that list.
	 */
	public void setList(LinkedList<T> data) {
		// Later changes to that list show only after another notifyDataSetChanged.
		this.data = data;
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// LinkedList.get walks the list, so the lookup takes time in proportion to the position.
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
		}
		bindRow(convertView, data.get(position));
		return convertView;
	}
}
