/*
 * Sends one HTTP request or file download per instance and reports its progress to an Android
 * Handler as messages. A request method stores the method, full URL, parameters and callback in
 * fields, then pushes this object to ConnectManager. run() later reads those fields, sends the
 * call through xUtils, and always reports back to ConnectManager through didComplete. The handler
 * gets REQUEST_START before sending, then REQUEST_SUCCESS or REQUEST_ERROR from the inner callback
 * or from a caught exception.
 */
package com.dorranix.lib.https;

import android.os.Handler;
import android.os.Message;

import com.dorranix.lib.utils.LibConstant;
import com.dorranix.lib.webservice.ConnectManager;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;

public class HttpUtil implements Runnable {
	private HttpRequest.HttpMethod method;// 执行方式
	private String path;// 路径
	private RequestParams params;// 请求参数
	/**
	 * Once download sets this, run() takes the download branch whatever the method or params are.
	 */
	private boolean downloadFlag = false;
	private String filePath;

	private RequestHttpCallBack<String> callBack;
	private RequestHttpCallBack<File> fileCallBack;

	/**
	 * All status messages go here and are handled on this Handler's Looper thread.
	 */
	private final Handler myHandler;

	public HttpUtil(Handler handler) {
		this.myHandler = handler;
	}

	/**
	 * POST执行
	 * 
	 * @param url
	 * @param params
	 * @param callBack
	 */
	public void post(String url, RequestParams params, RequestHttpCallBack<String> callBack) {
		method = HttpRequest.HttpMethod.POST;
		// The url is appended unchanged to LibConstant.sServiceUrl, with no separator added
		// between them.
		this.path = LibConstant.sServiceUrl + url;
		this.params = params;
		this.callBack = callBack;
		ConnectManager.getInstance().push(this);
	}

	/**
	 * GET执行
	 * 
	 * @param url
	 * @param callBack
	 */
	public void get(String url, RequestHttpCallBack<String> callBack) {
		method = HttpRequest.HttpMethod.GET;
		this.path = LibConstant.sServiceUrl + url;
		this.callBack = callBack;
		ConnectManager.getInstance().push(this);
	}

	/**
	 * PUT执行
	 * 
	 * @param url
	 * @param callBack
	 */
	public void put(String url, RequestParams params, RequestHttpCallBack<String> callBack) {
		method = HttpRequest.HttpMethod.PUT;
		this.path = LibConstant.sServiceUrl + url;
		this.params = params;
		this.callBack = callBack;
		ConnectManager.getInstance().push(this);
	}

	/**
	 * DELETE执行
	 * 
	 * @param url
	 * @param callBack
	 */
	public void delete(String url, RequestHttpCallBack<String> callBack) {
		method = HttpRequest.HttpMethod.DELETE;
		this.path = LibConstant.sServiceUrl + url;
		this.callBack = callBack;
		ConnectManager.getInstance().push(this);
	}

	/**
	 * 下载 执行
	 * 
	 * @param url
	 * @param callBack
	 */
	public void download(String url, String filePath, RequestHttpCallBack<File> callBack) {
		this.path = LibConstant.sServiceUrl + url;
		this.filePath = filePath;
		this.fileCallBack = callBack;
		downloadFlag = true;
		ConnectManager.getInstance().push(this);
	}

	@Override
	public void run() {
		try {
			// Sent before the request so the handler can show its waiting dialog first.
			myHandler.sendMessage(Message.obtain(myHandler, LibConstant.REQUEST_START));
			HttpUtils http = new HttpUtils();
			// Zero expiry and zero cache size keep xUtils from serving stored responses.
			http.configCurrentHttpCacheExpiry(0);
			http.configDefaultHttpCacheExpiry(0);
			http.configRequestThreadPoolSize(LibConstant.MAX_REQUEST_CONNECT_NUMBER);
			http.configHttpCacheSize(0);
			http.configResponseTextCharset("utf-8");
			if (downloadFlag) {
				http.download(path, filePath, fileCallBack);
			} else if (params != null) {
				http.send(method, path, params, callBack);
			} else {
				http.send(method, path, callBack);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (LibConstant.DEBUG) {
				LogUtils.d(e.getMessage());
			}
			// A failure in setup or dispatch reaches the handler as REQUEST_ERROR carrying the
			// exception itself.
			myHandler.sendMessage(Message.obtain(myHandler, LibConstant.REQUEST_ERROR, e));
		} finally {
			// Runs even after an exception, so ConnectManager always hears that this job finished.
			ConnectManager.getInstance().didComplete(this);
		}
	}

	/**
	 * Non-static inner class: create it through an HttpUtil instance, and it reports to that
	 * instance's handler.
	 */
	public class RequestHttpCallBack<T> extends RequestCallBack<T> {

		@Override
		public void onFailure(HttpException httpexception, String s) {
			myHandler.sendMessage(Message.obtain(myHandler, LibConstant.REQUEST_ERROR, httpexception));
		}

		@Override
		public void onSuccess(ResponseInfo<T> responseInfo) {
			LogUtils.d("" + responseInfo.result);
			// The handler reads the answer as text: the response body, or the downloaded file's path.
			Message msg = Message.obtain(myHandler, LibConstant.REQUEST_SUCCESS, String.valueOf(responseInfo.result));
			myHandler.sendMessage(msg);
		}

	}

}
