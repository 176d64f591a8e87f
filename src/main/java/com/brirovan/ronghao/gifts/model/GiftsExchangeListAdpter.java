/*
 * Shows a list of PresentBean items as rows in an Android list view. Each row is filled in from
 * the bean at its position: thumbnail, title, area, end time, points and price. getView reuses the
 * row view the framework passes in and inflates item_giftsexchange only when there is none. It
 * finds each child view through ViewHolder.get. setList swaps in a new backing list and calls
 * notifyDataSetChanged so the view redraws.
 */
package com.brirovan.ronghao.gifts.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.BitmapAsset;
import com.brirovan.ronghao.utils.ViewHolder;

import java.util.LinkedList;

public class GiftsExchangeListAdpter extends BaseAdapter {
	private Context mContext;
	private LinkedList<PresentBean> data;

	public GiftsExchangeListAdpter(Context mContext) {
		super();
		this.mContext = mContext;
		data = new LinkedList<PresentBean>();
	}

	/**
	 * Stores the caller's list reference itself, so changes made to it later only appear after
	 * another notifyDataSetChanged; a null list counts as empty in getCount.
	 */
	public void setList(LinkedList<PresentBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public int getCount() {
		return data == null ? 0 : data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		PresentBean bean = data.get(position);

		// A row is only inflated when no recycled view is supplied; attachToRoot is false because
		// the list view attaches the returned row itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_giftsexchange, parent, false);
		}
		ImageView mIvhead = ViewHolder.get(convertView,
				R.id.giftsex_ivHead);
		BitmapAsset.displayImg(mContext, mIvhead, bean.getThumb(),
				R.drawable.item_head_bg);

		TextView mTvtitle = ViewHolder.get(convertView, R.id.item_ex_gifts_title);
		// String.valueOf on an object value turns a null into the text "null" instead of throwing.
		mTvtitle.setText(String.valueOf(bean.getTitle()));
		TextView mTvarea = ViewHolder.get(convertView, R.id.item_ex_gifts_area);
		mTvarea.setText(String.valueOf(bean.getJfqy()));
		TextView mTvendtime = ViewHolder.get(convertView, R.id.item_ex_gifts_endtime);
		mTvendtime.setText(String.valueOf(bean.getEndtime()));
		TextView mTvscore = ViewHolder.get(convertView, R.id.item_ex_gifts_score);
		mTvscore.setText(String.valueOf(bean.getPoint()));
		TextView mTvprice = ViewHolder.get(convertView, R.id.item_ex_gifts_price);
		// The price is prefixed with the fullwidth currency sign by string concatenation.
		mTvprice.setText("\uffe5"+bean.getPrice());

		return convertView;
	}

}
