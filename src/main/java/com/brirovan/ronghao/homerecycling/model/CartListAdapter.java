/*
 * Feeds a list view with cart rows, one CartListBean per row, and lets the user tick rows. setList
 * swaps in the backing list and refreshes the view. getView fills each row from its bean and
 * writes checkbox clicks back into that same bean, so the list that was handed in holds the
 * current selection.
 */
package com.brirovan.ronghao.homerecycling.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovan.ronghao.R;
import com.brirovan.ronghao.utils.BitmapAsset;
import com.brirovan.ronghao.utils.ViewHolder;

import java.util.ArrayList;

public class CartListAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list itself, not a copy; it starts empty so getCount returns 0 before
	 * setList is called.
	 */
	private ArrayList<CartListBean> data;
	private Context mContext;

	public CartListAdapter(Context context) {
		mContext = context;
		data = new ArrayList<CartListBean>();
	}

	public void setList(ArrayList<CartListBean> list) {
		// A null list is ignored and the previous rows stay shown.
		if (list != null) {
			this.data = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CartListBean bean = data.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_recyclingcar_list, parent, false);
		}

		final CheckBox mBox = (CheckBox) ViewHolder.get(convertView,
				R.id.item_rycc_selectCheckbox);
		// Row views are recycled, so the check state is set from the bean on every bind rather
		// than left over from the previous row.
		if (bean.isSelected()) {
			mBox.setChecked(true);
		} else {
			mBox.setChecked(false);
		}
		mBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checkbox has already toggled by the time onClick runs, so isChecked gives
				// the new state.
				if (mBox.isChecked()) 
					bean.setSelected(true);
				else
					bean.setSelected(false);
			}
		});
		ImageView mLogo = ViewHolder.get(convertView, R.id.item_rycc_logo);
		BitmapAsset.displayImg(mContext, mLogo, bean.getImgurl(),
				R.drawable.ic_launcher);

		TextView mTvname = ViewHolder.get(convertView, R.id.item_rycc_name);
		mTvname.setText(bean.getName() + " - " + bean.getGilfstyle());

		TextView mTvspec = ViewHolder.get(convertView, R.id.item_rycc_spec);
		mTvspec.setText("");

		TextView mTvweight = ViewHolder.get(convertView, R.id.item_rycc_weight);
		mTvweight.setText(bean.getQty() + " " + bean.getGuige());

		TextView mTvprice = ViewHolder.get(convertView,
				R.id.item_rycc_estimatePrice);
		mTvprice.setText(bean.getTotalpoint() + "积分");

		return convertView;
	}
}
