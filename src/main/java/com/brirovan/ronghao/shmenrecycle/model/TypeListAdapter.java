/*
 * Backs a list view of recycling categories. Each row shows one rule's gilfstyle text, and the row
 * is shaded by that rule's isSelect flag. setList swaps in the caller's list, and a null list
 * becomes an empty one. setTheListSelect changes one bean in place. Both methods redraw the list
 * through notifyDataSetChanged. The adapter keeps a reference to the list it is given rather than
 * a copy, so later changes the caller makes to that list show up at the next redraw.
 */
package com.brirovan.ronghao.shmenrecycle.model;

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
 * 上门回收，回收品类List
 * */

public class TypeListAdapter extends BaseAdapter {

	private LinkedList<BackRuleBean> data;
	// 上下文
	private Context mContext; // 上下文

	public TypeListAdapter(Context context) {
		mContext = context; // 上下文
		data = new LinkedList<BackRuleBean>();
	}

	public void setList(LinkedList<BackRuleBean> list) {
		if (list == null) {
			data = new LinkedList<BackRuleBean>();
		} else {
			data = list;
		}
		notifyDataSetChanged();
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
		// The row id is just the position, so ids do not stay the same when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; otherwise the old view is
			// reused.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_centertext, parent, false);
		}
		TextView txt = ViewHolder.get(convertView, R.id.irf_tv_text);
		// Appending "" turns a null gilfstyle into the text "null" instead of passing null to
		// setText.
		txt.setText(data.get(position).getGilfstyle()+"");

		// A flag of 0 paints the row white and 1 paints it gray. Any other value leaves the
		// recycled view's previous background.
		switch (getTheListSelect(position)) {
		case 0:
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			break;
		case 1:
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.gray));
			
			break;

		default:
			break;
		}
		return convertView;
	}
	
	
	/**
	 * 得到选择的list*/
	public int getTheListSelect(int position) {
		// LinkedList.get throws IndexOutOfBoundsException for a position outside the list.
		return data.get(position).getIsSelect();
	}
	
	/**
	 * 设置选择的list*/
	public void setTheListSelect(int position,int isSelect) {
		data.get(position).setIsSelect(isSelect);
		notifyDataSetChanged();
	}

}
