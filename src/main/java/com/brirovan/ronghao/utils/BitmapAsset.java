/*
 * Shows images in views through one lazily created xUtils BitmapUtils that the static methods
 * share, and reads bitmaps back from its memory cache. displayImg is the exception: it builds its
 * own BitmapUtils on each call. Settings made on the shared instance stay in place for every later
 * call.
 */
package com.brirovan.ronghao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public class BitmapAsset {

    /**
     * Created on first use with the context of whichever caller gets there first, then reused by
     * every method except displayImg.
     */
    private static BitmapUtils bitmapUtils;

    private final static boolean DEBUG = false;

    public static <T extends View> void displayRec(Context mContext, T container, String imgPath) {
        if (bitmapUtils == null) {
            initBitmapUtils(mContext);
        }
        bitmapUtils.display(container, imgPath);
    }

    public static <T extends View> void displayRec(Context mContext, T container, String imgPath, int drawableId) {
        if (bitmapUtils == null) {
            initBitmapUtils(mContext);
        }
        if (drawableId > 0) {
            // This changes the shared instance, so the failure image stays set for later
            // displayRec and displaySqu calls; a drawableId of zero or less keeps whatever was set
            // before.
            bitmapUtils.configDefaultLoadFailedImage(drawableId);
        }
        bitmapUtils.display(container, imgPath);
    }

    public static <T extends View> void displaySqu(Context mContext, T container, String imgPath) {
        if (bitmapUtils == null) {
            initBitmapUtils(mContext);
        }
        bitmapUtils.display(container, imgPath);
    }

    public static <T extends View> void displayImg(Context mContext, T container, String imgPath, int drawableId) {
        // A fresh instance per call keeps this failure image off the shared instance.
        BitmapUtils bUtils = new BitmapUtils(mContext);
        if (drawableId > 0) {
            bUtils.configDefaultLoadFailedImage(drawableId);
        }
        bUtils.display(container, imgPath);
    }

    private static void initBitmapUtils(Context mContext) {
        bitmapUtils = new BitmapUtils(mContext);
    }

    public static Bitmap getBitmap(Context mContext, String photo) {
        if (bitmapUtils == null) {
            initBitmapUtils(mContext);
        }
        // Reads only the memory cache with a default display config; it starts no disk or network
        // load.
        return bitmapUtils.getBitmapFromMemCache(photo, new BitmapDisplayConfig());
    }
}
