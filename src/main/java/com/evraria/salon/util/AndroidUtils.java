/*
 * Static helpers that read the app version from PackageManager and the device id from
 * TelephonyManager, and write plain text to the clipboard. Failed lookups return null or 0 instead
 * of throwing.
 */
package com.evraria.salon.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

/**
 * 应用版本、设备号、剪贴板
 */
public class AndroidUtils {

	public static void copy2ClipBoard(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip has no label and replaces whatever was on the clipboard.
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	public static String versionName(Context context) {
		PackageInfo pi = packageInfo(context);
		// Returns null when the package info could not be read.
		return pi == null ? null : pi.versionName;
	}

	public static int versionCode(Context context) {
		PackageInfo pi = packageInfo(context);
		// 0 signals that the lookup failed.
		return pi == null ? 0 : pi.versionCode;
	}

	/**
	 * 没有读取权限时返回null
	 */
	public static String imei(Context context) {
		try {
			// Any exception is caught, including a SecurityException when the permission is
			// missing.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	private static PackageInfo packageInfo(Context context) {
		try {
			// Flags 0 request only basic info, which already includes versionName and versionCode.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
