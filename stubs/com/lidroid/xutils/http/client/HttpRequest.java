// Stand-in for xUtils 2.x (com.lidroid.xutils): HttpRequest, here only the holder of HttpMethod.
package com.lidroid.xutils.http.client;

public final class HttpRequest {

    private HttpRequest() {
    }

    /** The request methods HttpUtils.send accepts. */
    public enum HttpMethod {
        /**
         * Fewer methods than xUtils, which also lists HEAD and OPTIONS.
         */
        GET, POST, PUT, DELETE
    }
}
