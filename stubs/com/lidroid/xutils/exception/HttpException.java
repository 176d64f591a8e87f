// Stand-in for xUtils 2.x (com.lidroid.xutils): HttpException, a failed HTTP request.
package com.lidroid.xutils.exception;

/**
 * Handed to RequestCallBack.onFailure: a transport error, or a reply with a status of 300 or more.
 */
public class HttpException extends Exception {

    /**
     * Keeps no status code, unlike xUtils's getExceptionCode.
     */
    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
