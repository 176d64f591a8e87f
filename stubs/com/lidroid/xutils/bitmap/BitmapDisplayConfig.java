// Stand-in for xUtils 2.x (com.lidroid.xutils): BitmapDisplayConfig, display options of BitmapUtils.
package com.lidroid.xutils.bitmap;

/**
 * Display options; the default one is the only one used, so it holds no settings.
 */
public class BitmapDisplayConfig {
}
