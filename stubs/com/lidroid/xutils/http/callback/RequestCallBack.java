// Stand-in for xUtils 2.x (com.lidroid.xutils): RequestCallBack, the callbacks of an HttpUtils request.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * All methods are called on the main thread: onStart first, onLoading while the reply is read,
 * then either onSuccess or onFailure.
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /**
     * There is no setRate here, unlike xUtils, so the onLoading interval is fixed.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
