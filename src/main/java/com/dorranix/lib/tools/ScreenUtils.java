/*
 * Keeps the screen size and density in static fields, which stay 0 until initScreen has run.
 */
package com.dorranix.lib.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen size of the device, measured once at start by initScreen.
 */
public class ScreenUtils {

	/**
	 * The width and height are in pixels; density converts dp to pixels.
	 */
	public static int screenWidth;
	public static int screenHeight;
	public static float density;

	/**
	 * Reads the screen size and density from the activity's display.
	 */
	public static void initScreen(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
	}
}
