/*
 * Empties the app's cache directories recursively and leaves the directories themselves in place.
 */
package com.brirovan.ronghao.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears the app's caches.
 */
public class DataCleanManager {

	/**
	 * Deletes everything in the app's internal cache directory and, when external storage is
	 * mounted, in its external cache directory. The directories themselves stay.
	 */
	public static void clearAllCache(Context context) {
		deleteContents(context.getCacheDir());
		// getExternalCacheDir may still return null; deleteContents returns early on null.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Children go first because File.delete fails on a non-empty directory. Failed deletes
			// are ignored, so a partly cleared cache raises no error.
			if (child.isDirectory()) {
				deleteContents(child);
			}
			child.delete();
		}
	}
}
