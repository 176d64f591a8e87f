/*
 * Static short-toast helpers for a piece of text or a string resource.
 */
package com.dorranix.lib.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast helper.
 */
public class T {

	/**
	 * Shows a short toast; an empty or null text shows nothing.
	 */
	public static void showShort(Context context, CharSequence message) {
		if (TextUtils.isEmpty(message)) {
			return;
		}
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * There is no emptiness check here: the resource id goes straight to Toast.
	 */
	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
