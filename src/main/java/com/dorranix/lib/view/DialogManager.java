/*
 * Shows a short Android toast with the given text in the given context.
 */
package com.dorranix.lib.view;

import android.content.Context;
import android.widget.Toast;

public class DialogManager {
	public static void showToastMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
