/*
 * Reads the width in pixels from the context's display metrics, which follow the current
 * orientation.
 */
package com.brirovan.ronghao.utils;

import android.content.Context;

/**
 * Screen size helper.
 */
public class ScreenUtils {

	/**
	 * The screen width in pixels.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
