/*
 * Two static helpers: one reads this package's versionName from PackageManager, the other hands an
 * APK file to the system installer through an Intent.
 */
package com.dorranix.lib.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * App information and installation.
 */
public class AppUtils {

	/**
	 * The versionName of this app, or null when the package cannot be read.
	 */
	public static String getVersionName(Context context) {
		try {
			// Flags 0 are enough, because only versionName is read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Opens the system installer for the APK file at apkPath.
	 */
	public static void InstallPackage(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// A file URI with the APK MIME type, which is how the installer is chosen to handle the
		// intent.
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// NEW_TASK lets this start from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
