// Stand-in for xUtils 2.x (com.lidroid.xutils): BitmapUtils, images loaded off the main thread into views.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * display(imageView, url) loads the image of an http(s) URL (the app shows only the server's
 * pictures, always in ImageViews) on a background thread, decodes it with BitmapFactory and sets
 * it on the main thread. Loaded bitmaps stay in a memory cache keyed by the url and shared by all
 * BitmapUtils. When loading fails, the image set with configDefaultLoadFailedImage is shown, if
 * any. A view shows only the image it was last asked for.
 */
public class BitmapUtils {

    private static final int TIMEOUT_MS = 15 * 1000;

    /**
     * Images are cached in memory only, unlike xUtils, which also keeps loaded images in a disk
     * cache.
     */
    private static final LruCache<String, Bitmap> MEM_CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return Math.max(1, value.getRowBytes() * value.getHeight());
                }
            };

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BitmapUtils #" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    // The uri each view was last asked to show; read and written on the main thread only.
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loadFailedImage;

    /** Nothing is read through the context: every image comes from a URL. */
    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        this.loadFailedImage = resId;
        return this;
    }

    public Bitmap getBitmapFromMemCache(String uri, BitmapDisplayConfig config) {
        return MEM_CACHE.get(uri);
    }

    public <T extends View> void display(final T container, final String uri) {
        PENDING.put(container, uri);
        if (uri == null || uri.length() == 0) {
            showFailed(container);
            return;
        }
        Bitmap cached = MEM_CACHE.get(uri);
        if (cached != null) {
            show(container, cached);
            return;
        }
        final int failedImage = loadFailedImage;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = load(uri);
                } catch (Exception e) {
                    Log.w("BitmapUtils", "cannot load " + uri + ": " + e);
                }
                if (bitmap != null) {
                    MEM_CACHE.put(uri, bitmap);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(PENDING.get(container))) {
                            return;
                        }
                        if (result != null) {
                            show(container, result);
                        } else if (failedImage != 0) {
                            showResource(container, failedImage);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String uri) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        try {
            if (conn.getResponseCode() >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // Decodes the image at full size, unlike xUtils, which samples it down to the
                // display config's maximum size.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private void showFailed(View container) {
        if (loadFailedImage != 0) {
            showResource(container, loadFailedImage);
        }
    }

    private static void show(View container, Bitmap bitmap) {
        ((ImageView) container).setImageBitmap(bitmap);
    }

    private static void showResource(View container, int resId) {
        ((ImageView) container).setImageResource(resId);
    }
}
