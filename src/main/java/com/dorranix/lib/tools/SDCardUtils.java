/*
 * Returns the external storage root as an absolute path string, so callers can build file paths by
 * plain concatenation.
 */
package com.dorranix.lib.tools;

import android.os.Environment;

import java.io.File;

/**
 * External storage helper.
 */
public class SDCardUtils {

	/**
	 * The external storage root, ending with a separator (callers append a name to it).
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}
}
