// Stand-in for xUtils 2.x (com.lidroid.xutils): ResponseInfo, the outcome of a successful request.
package com.lidroid.xutils.http;

/**
 * result is the reply text for HttpUtils.send, and the written file for HttpUtils.download.
 */
public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
