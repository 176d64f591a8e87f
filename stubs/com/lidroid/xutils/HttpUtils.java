// Stand-in for xUtils 2.x (com.lidroid.xutils): HttpUtils, asynchronous HTTP requests and downloads
// over java.net.HttpURLConnection.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs each request on a shared background pool and reports to its RequestCallBack on the main
 * thread: onStart, onLoading while the reply is read, then onSuccess, or onFailure on a transport
 * error or a status of 300 or more. POST (the only method the app sends) sends the body parameters
 * form-encoded in UTF-8; the reply of send is read as text in the configured charset (UTF-8 by
 * default).
 */
public class HttpUtils {

    private static final int TIMEOUT_MS = 15 * 1000;
    // Least time between two onLoading calls; the last one is always delivered.
    private static final long LOADING_RATE_MS = 1000;

    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                private int count;

                @Override
                public synchronized Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "HttpUtils #" + (++count));
                    t.setDaemon(true);
                    return t;
                }
            });

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String responseTextCharset = "UTF-8";

    public HttpUtils() {
    }

    // The cache settings have nothing to set: this replacement keeps no response cache (the app
    // turns it off anyway).
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiry) {
        return this;
    }

    public HttpUtils configHttpCacheSize(int httpCacheSize) {
        return this;
    }

    /** Sizes the request pool shared by all HttpUtils. */
    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        synchronized (EXECUTOR) {
            if (threadPoolSize > EXECUTOR.getMaximumPoolSize()) {
                EXECUTOR.setMaximumPoolSize(threadPoolSize);
                EXECUTOR.setCorePoolSize(threadPoolSize);
            } else {
                EXECUTOR.setCorePoolSize(threadPoolSize);
                EXECUTOR.setMaximumPoolSize(threadPoolSize);
            }
        }
        return this;
    }

    public HttpUtils configResponseTextCharset(String charSet) {
        this.responseTextCharset = charSet;
        return this;
    }

    public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    /** The reply text is the result, so T is String for every caller. */
    public <T> void send(final HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final String charset = responseTextCharset;
        postStart(callBack);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(url, method);
                    if (method == HttpMethod.POST) {
                        byte[] body = formBody(params);
                        conn.setDoOutput(true);
                        conn.setFixedLengthStreamingMode(body.length);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream os = conn.getOutputStream();
                        try {
                            os.write(body);
                        } finally {
                            os.close();
                        }
                    }
                    if (!checkStatus(conn, callBack)) {
                        return;
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    InputStream in = conn.getInputStream();
                    try {
                        read(in, out, conn.getContentLength(), 0, callBack);
                    } finally {
                        in.close();
                    }
                    @SuppressWarnings("unchecked")
                    T text = (T) new String(out.toByteArray(), charset);
                    postSuccess(callBack, text);
                } catch (Exception e) {
                    // A failure is reported at once with no retry, unlike xUtils, which by default
                    // retries a failed request a few times.
                    postFailure(callBack, new HttpException(e), String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    public void download(String url, String target, RequestCallBack<File> callback) {
        download(url, target, false, false, callback);
    }

    /**
     * Writes the reply body to target (its folders are created). autoResume continues an existing
     * file with a Range request when the server answers 206, otherwise the file is rewritten.
     * autoRename is not supported: every caller passes false.
     */
    public void download(final String url, final String target, final boolean autoResume,
                         final boolean autoRename, final RequestCallBack<File> callback) {
        postStart(callback);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    File file = new File(target);
                    long existing = autoResume && file.isFile() ? file.length() : 0;
                    conn = open(url, HttpMethod.GET);
                    if (existing > 0) {
                        conn.setRequestProperty("Range", "bytes=" + existing + "-");
                    }
                    if (!checkStatus(conn, callback)) {
                        return;
                    }
                    boolean append = existing > 0 && conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
                    long start = append ? existing : 0;
                    long length = conn.getContentLength();
                    long total = length < 0 ? -1 : start + length;
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        read(in, out, total, start, callback);
                    } finally {
                        out.close();
                        in.close();
                    }
                    postSuccess(callback, file);
                } catch (Exception e) {
                    postFailure(callback, new HttpException(e), String.valueOf(e.getMessage()));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static HttpURLConnection open(String url, HttpMethod method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method.name());
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        return conn;
    }

    private static byte[] formBody(RequestParams params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> p : params.getBodyParams()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=');
                if (p.getValue() != null) {
                    sb.append(URLEncoder.encode(p.getValue(), "UTF-8"));
                }
            }
        }
        return sb.toString().getBytes("UTF-8");
    }

    // A status of 300 or more is reported as a failure; returns whether the reply can be read.
    private boolean checkStatus(HttpURLConnection conn, RequestCallBack<?> callBack) throws IOException {
        int code = conn.getResponseCode();
        if (code < 300) {
            return true;
        }
        String reason = conn.getResponseMessage();
        if (reason == null) {
            reason = "HTTP " + code;
        }
        postFailure(callBack, new HttpException(code + " " + reason), reason);
        return false;
    }

    private void read(InputStream in, OutputStream out, long total, long current,
                      RequestCallBack<?> callBack) throws IOException {
        byte[] buf = new byte[8192];
        long lastReport = 0;
        long reported = -1;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            current += n;
            long now = System.currentTimeMillis();
            if (now - lastReport >= LOADING_RATE_MS) {
                lastReport = now;
                reported = current;
                postLoading(callBack, total, current);
            }
        }
        if (reported != current) {
            postLoading(callBack, total, current);
        }
    }


    private void postStart(final RequestCallBack<?> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private void postLoading(final RequestCallBack<?> callBack, final long total, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private <T> void postSuccess(final RequestCallBack<T> callBack, final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    private void postFailure(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
