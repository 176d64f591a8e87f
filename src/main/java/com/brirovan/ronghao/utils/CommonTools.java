/*
 * Stateless static helpers used across screens. The input checks are built on regexes or parsing
 * and all return false for null. The rest are a connectivity check, the version code, a dial
 * intent, and JPEG compression and Base64 encoding of bitmaps. compressImage returns a new decoded
 * bitmap and leaves its input as it was.
 */
package com.brirovan.ronghao.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.util.regex.Pattern;

/**
 * Common static helpers: input checks, network state, version, phone call, image encoding.
 */
public class CommonTools {

	/**
	 * An optional minus, digits, then an optional fraction with at least one digit, so "1.", ".5"
	 * and "+1" all fail.
	 */
	private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");
	/**
	 * matches() anchors the whole string, so extra leading or trailing characters fail.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** Largest size of a compressed image, in KB. */
	private static final int MAX_IMAGE_KB = 100;

	/**
	 * True when s is an integer that Integer.parseInt accepts.
	 */
	public static boolean isIntNumber(String s) {
		if (s == null) {
			return false;
		}
		try {
			// Accepts a leading sign and rejects values outside the int range: "2147483648" gives
			// false here, though isNumber accepts it.
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * True when s is a plain decimal number such as "12", "-1" or "12.5"; false for null.
	 */
	public static boolean isNumber(String s) {
		return s != null && NUMBER.matcher(s).matches();
	}

	/**
	 * True for a valid mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isLegalPhone(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}

	/**
	 * True for a valid password: 6 to 20 characters.
	 */
	public static boolean isLegalPWD(String pwd) {
		// Counts UTF-16 chars only; which characters are used is not checked.
		return pwd != null && pwd.length() >= 6 && pwd.length() <= 20;
	}

	public static boolean isEmailFormat(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * True when a network connection is up.
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which is treated as not connected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The versionCode of this app, or 0 when the package cannot be read.
	 */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Opens the dialer with the number filled in.
	 */
	public static void launchCall(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// ACTION_DIAL only opens the dialer with the number; it does not place the call.
		context.startActivity(intent);
	}

	/**
	 * Re-encodes the image as JPEG, lowering the quality until it fits MAX_IMAGE_KB (or quality
	 * 10 is reached), and decodes the result. The throws clause is part of the signature its
	 * caller catches.
	 */
	public static Bitmap compressImage(Bitmap image) throws FileNotFoundException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Sizes are in whole KB, so up to 103423 bytes still passes (103423 / 1024 = 100). Quality
		// steps 100, 90 and so on down to 10, at most ten compress passes.
		while (baos.size() / 1024 > MAX_IMAGE_KB && quality > 10) {
			// The reset is needed, or the next pass would append its JPEG to the previous one.
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		// Decoding gives a new Bitmap of the original pixel size; only the JPEG bytes shrank, and
		// the quality loss stays in the pixels.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	/**
	 * Base64 (without line breaks) of the image's JPEG bytes.
	 */
	public static String bitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// NO_WRAP keeps the whole string on one line, with no newlines every 76 characters.
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}
}
