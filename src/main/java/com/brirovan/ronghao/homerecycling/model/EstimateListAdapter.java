/*
 * Shows a read-only list of cart items for a cost estimate. It uses the same CartListBean rows as
 * the cart list but a different row layout and no selection box. setList replaces the backing
 * list, and getView fills each row from its bean.
 */
package com.brirovan.ronghao.homerecycling.model;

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

import java.util.ArrayList;

/**
 * 预估费用列表Adapter
 * 
 * @ClassName: EstimateListAdapter
 * 
 */
public class EstimateListAdapter extends BaseAdapter {
	private ArrayList<CartListBean> data;
	private Context mContext;

	public EstimateListAdapter(Context context) {
		mContext = context;
		data = new ArrayList<CartListBean>();
	}

	public void setList(ArrayList<CartListBean> list) {
		// A null list is ignored; otherwise the caller's list is kept by reference, so later
		// changes to it appear only after another setList or refresh.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		CartListBean bean = data.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_confirm_call, parent, false);
		}

		ImageView mIvlogo = ViewHolder.get(convertView, R.id.item_conCall_logo);
		BitmapAsset.displaySqu(mContext, mIvlogo, bean.getImgurl());

		TextView mTvname = ViewHolder.get(convertView, R.id.item_conCall_name);
		mTvname.setText(bean.getName() + " - " + bean.getGilfstyle());

		TextView mTvspec = ViewHolder.get(convertView, R.id.item_conCall_spec);
		// Cleared on every bind so a recycled row never keeps older text.
		mTvspec.setText("");

		TextView mTvweight = ViewHolder.get(convertView, R.id.item_conCall_weight);
		// Quantity and guige joined by a space, e.g. qty "3" and guige "kg" give "3 kg".
		mTvweight.setText(bean.getQty() + " " + bean.getGuige());

		TextView mTvprice = ViewHolder.get(convertView,
				R.id.item_conCall_estimatePrice);
		mTvprice.setText(bean.getTotalpoint() + "积分");

		return convertView;
	}
}
