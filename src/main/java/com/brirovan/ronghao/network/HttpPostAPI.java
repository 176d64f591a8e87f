/*
 * Base class for the app's POST calls. A subclass supplies the parameters and a RequestType, and
 * sendRequest posts them to that type's URL after a connectivity check. The reply's JSON envelope
 * is unwrapped into either its data string or an error message, and each outcome goes to one
 * OnWebAPIListener along with the RequestType.
 */
package com.brirovan.ronghao.network;

import android.content.Context;

import com.google.gson.Gson;
import com.dorranix.lib.https.HttpUtil;
import com.dorranix.lib.tools.T;
import com.dorranix.lib.webutils.RequestHandler;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.util.LogUtils;
import com.brirovan.ronghao.R;
import com.brirovan.ronghao.REApplication;
import com.brirovan.ronghao.network.model.BaseBean;
import com.brirovan.ronghao.network.model.ErrorBean;
import com.brirovan.ronghao.network.model.RequestType;
import com.brirovan.ronghao.utils.Const;

public abstract class HttpPostAPI {
	/**
	 * Receives each outcome. It is read only when a response callback runs, not when the request
	 * is posted.
	 */
	private OnWebAPIListener listener;

	public void setListener(OnWebAPIListener listener) {
		this.listener = listener;
	}

	public Context getContext() {
		return mContext;
	}

	private Context mContext;

	/**
	 * 发送请求
	 * 
	 * @param params
	 */
	private final void sendRequestAsCtrl(RequestParams params,
			final RequestType type, boolean dialog) {
		// 发送异步post请求
		HttpUtil httpUtil = new HttpUtil(new RequestHandler(mContext, "",
				"努力加载中...", 0, dialog));
		
		HttpUtil.RequestHttpCallBack<String> httpCallBack = httpUtil.new RequestHttpCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> result) {
						super.onSuccess(result);
						LogUtils.d("------" + result.result);
						Gson mGson = new Gson();
						try {
							// A body that Gson reads as null, or that fails to parse, throws here
							// and lands in the catch branch. So does any exception from the
							// listener's onLoadSuccess, and in that case the listener then also
							// gets onLoadFail.
							BaseBean resultBean = mGson.fromJson(result.result, BaseBean.class);
							if (Const.SUCCESS == resultBean.getResult()) {
								LogUtils.d("++++++"+resultBean.getData());
								listener.onLoadSuccess(resultBean.getData(),type);
							} else {
								// The error field is itself parsed as JSON. The generic errorMsg
								// text is kept unless that parse yields a bean.
								ErrorBean bean = mGson.fromJson(resultBean.getError(), ErrorBean.class);
								String info = mContext.getResources().getString(R.string.errorMsg);
								if(bean != null){
									info = bean.getErrorInfo();
								}
								T.showShort(mContext, info);
								listener.onLoadFail(info,type);
							}
						} catch (Exception e) {
							e.printStackTrace();
							T.showShort(mContext, R.string.errorMsg);
							listener.onLoadFail(mContext.getResources().getString(
									R.string.errorMsg),type);
						}
						
					}
					@Override
					public void onFailure(HttpException exception,
							String errorInfo) {
						// Transport failures ignore errorInfo and report only the generic errorMsg
						// text.
						super.onFailure(exception, errorInfo);
						listener.onLoadFail(mContext.getResources().getString(
								R.string.errorMsg),type);
						
					}
				};
		httpUtil.post(type.getUrl(), params, httpCallBack);
		
	}

	protected abstract RequestParams getRequestParams();

	protected abstract RequestType getRequestType();

	public HttpPostAPI(Context context) {
		mContext = context;
	}

	/**
	 * 发送请求到服务器获取数据
	 */
	public final void sendRequest() {
		// Without a connection nothing is posted and the listener gets no callback.
		if (REApplication.sApp.isNetworkConn()) {
			sendRequestAsCtrl(getRequestParams(), getRequestType(), true);
		} else {
			T.showShort(mContext, "网络已断开，请检查网络设置");
		}

	};
	
	/**
	 * Same as sendRequest(), but the caller chooses the dialog flag handed to RequestHandler; the
	 * no-argument form passes true.
	 */
	public final void sendRequest(boolean dialog) {
		if (REApplication.sApp.isNetworkConn()) {
			sendRequestAsCtrl(getRequestParams(), getRequestType(), dialog);
		} else {
			T.showShort(mContext, "网络已断开，请检查网络设置");
		}

	};

}
