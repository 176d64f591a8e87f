/*
 * Shows a web page in an embedded web view. onCreate injects the view and loads the URL passed
 * under KEY_URL. configToolBar adds a back button and takes the bar's title from KEY_TITLE.
 */
package com.brirovan.ronghao;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.brirovan.ronghao.view.AppWebView;

public class CommonWebviewBrowser extends BaseAutoActivity {
	public static final String KEY_URL = "key_url";
	public static final String KEY_TITLE = "key_title";
	@ViewInject(R.id.web_browser)
	private AppWebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web_browser);
		ViewUtils.inject(this);
		// With no extras, no URL is loaded and the web view stays empty.
		if (getIntent().getExtras() != null) {
			mWebView.loadUrl(getIntent().getExtras().getString(KEY_URL));
			LogUtils.d(getIntent().getExtras().getString(KEY_URL));
			
		}
	}

	@Override
	protected void configToolBar() {
		settoolbarBack();
		settoolbarTitle(getIntent().getExtras().getString(KEY_TITLE));
	}
}
