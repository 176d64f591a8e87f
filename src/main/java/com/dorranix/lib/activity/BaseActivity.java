/*
 * Gives every screen a callback for lib web answers that does nothing, and a toast helper that
 * ignores empty text. Screens that send requests override callBackWebJson to handle the answers.
 */
package com.dorranix.lib.activity;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorranix.lib.webutils.ICallBackJson;

/**
 * Base screen of the library. RequestHandler hands the answers of the lib's web requests to a
 * BaseActivity context through callBackWebJson.
 */
public class BaseActivity extends FragmentActivity implements ICallBackJson {

	/**
	 * Receives the response body on success, or null on failure. Screens that send lib requests
	 * override it; by default the answer is ignored.
	 */
	@Override
	public void callBackWebJson(String json, int msgFlag) {
	}

	/**
	 * Shows a short toast. An empty or null text (e.g. an absent server message) shows nothing.
	 */
	public void showToast(String msg) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		// The activity itself is the toast's context.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
