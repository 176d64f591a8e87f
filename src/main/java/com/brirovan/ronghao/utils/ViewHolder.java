/*
 * Caches a row's child views in the row's tag, as a SparseArray keyed by view id.
 */
package com.brirovan.ronghao.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Child-view cache for list rows: the views found in a row are kept in a SparseArray set as the
 * row's tag, so each id is looked up only once per row.
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View convertView, int id) {
		// Assumes the row's tag is unset or is this cache; any other tag object makes this cast
		// fail.
		SparseArray<View> views = (SparseArray<View>) convertView.getTag();
		if (views == null) {
			views = new SparseArray<View>();
			convertView.setTag(views);
		}
		View child = views.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			// A missing id caches null, so later calls search again and return null again.
			views.put(id, child);
		}
		return (T) child;
	}
}
