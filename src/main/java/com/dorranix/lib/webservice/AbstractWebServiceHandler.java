/*
 * Turns HttpUtil status messages into UI reactions for a subclass. REQUEST_START shows an optional
 * progress dialog, REQUEST_SUCCESS passes the response text to onSucceed, and REQUEST_ERROR or any
 * unknown code goes to onError. onError dismisses the dialog and maps the exception type to a
 * short user message. Subclasses override onSucceed and onError; the base onSucceed only dismisses
 * the dialog, so an override that skips it leaves the dialog showing.
 */
package com.dorranix.lib.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.dorranix.lib.utils.LibConstant;
import com.lidroid.xutils.util.LogUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class AbstractWebServiceHandler<T extends Context> extends Handler {

	private static final String TAG = AbstractWebServiceHandler.class.getSimpleName();

	protected final T context;

	private ProgressDialog mProgressDialog;

	private final String mFlag;

	/**
	 * Defaults to true, so the three-argument constructor acts like the four-argument one given
	 * true.
	 */
	private boolean dailogDisplayFlag = true;

	public AbstractWebServiceHandler(T context, String flag, String waitingMsg) {
		this.context = context;
		this.mFlag = flag;
		// An empty or null waitingMsg leaves mProgressDialog null, which makes onStart and
		// dismissProgressDialog do nothing.
		if (!TextUtils.isEmpty(waitingMsg)) {
			mProgressDialog = new ProgressDialog(context);
			// Taps outside the dialog will not close it while the request runs.
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage(waitingMsg);
		}
	}

	public AbstractWebServiceHandler(T context, String flag, String waitingMsg, boolean dailogDisplayFlag) {
		this.context = context;
		this.mFlag = flag;
		this.dailogDisplayFlag = dailogDisplayFlag;
		if (!TextUtils.isEmpty(waitingMsg) && this.dailogDisplayFlag) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setMessage(waitingMsg);
		}
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case LibConstant.REQUEST_START:
			onStart();
			break;
		case LibConstant.REQUEST_SUCCESS:
			String jsonStr;
			try {
				// A non-String obj throws here, and an exception from a subclass's onSucceed is
				// caught too; both go to onError.
				jsonStr = (String) message.obj;
				if (context != null) {
					onSucceed(jsonStr);
				} else {
					if (LibConstant.DEBUG) {
						LogUtils.w("Activity null");
					}
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				if (LibConstant.DEBUG) {
					LogUtils.d("" + ex.getMessage());
				}
				onError(ex);
			}
			break;
		case LibConstant.REQUEST_ERROR:
			Exception e = (Exception) message.obj;
			onError(e);
			break;
		// Any other code becomes a generic exception, which onError reports with its fallback
		// message.
		default:
			Exception ex = new Exception("Unkown status.");
			onError(ex);
			break;
		}
	}

	/**
	 * 任务开始执行时调用，此处为显示等待进度框
	 */
	public void onStart() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.show();
			}
		} catch (Exception e) {
			if (LibConstant.DEBUG) {
				LogUtils.e("onStart:" + e.getMessage());
			}
		}

	}

	/**
	 * 下载成功后，对下载的内容进行相应更新处理
	 *
	 * @param result 下载内容
	 */
	public void onSucceed(String result) {
		dismissProgressDialog();
	}

	/**
	 * 发送错误后，对错误进行相应处理
	 */
	public void onError(Exception exception) {
		if (LibConstant.DEBUG) {
			LogUtils.e("ERROR  :  " + exception.getMessage());
		}
		dismissProgressDialog();
		String showStr = "";
		// An xUtils HttpException from onFailure matches none of these types, so it falls through
		// to the generic network message.
		if (exception instanceof SocketTimeoutException) {
			showStr = "超时,请稍后重试";
		} else if (exception instanceof SocketException) {
			showStr = "无法连接服务器";
		} else if (exception instanceof UnknownHostException) {
			showStr = "无法连接服务器";
		} else if (exception instanceof JsonSyntaxException) {
			showStr = "Unparable strings.";
		} else if (exception instanceof XmlPullParserException) {
			showStr = "Data pull error.";
		} else {
			showStr = "网络异常，请稍后再试";
		}

		// Passes the chosen text and the handler's context to T.showShort.
		com.dorranix.lib.tools.T.showShort(context, showStr);
	}

	protected void dismissProgressDialog() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
			if (LibConstant.DEBUG) {
				LogUtils.e(e.getMessage());
			}
		}
	}

	public String getFlag() {
		return mFlag;
	}

}
