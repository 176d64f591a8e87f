/*
 * Presets a WebView from its layout constructor only: JavaScript is switched on once there, and a
 * plain WebViewClient keeps every followed link loading in this same view.
 */
package com.brirovan.ronghao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView for layouts: JavaScript on, and links open inside the view rather than in a browser.
 */
public class AppWebView extends WebView {

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
