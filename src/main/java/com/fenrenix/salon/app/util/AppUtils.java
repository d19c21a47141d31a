/*
 * Reads one manifest meta-data value of this application as text.
 */
package com.fenrenix.salon.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

	/** 读取清单 application 下的 meta-data，没有时返回 null */
	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData == null) {
				return null;
			}
			Object value = info.metaData.get(key);
			// Values that are not strings come back through toString, for example an integer as
			// its digits; a missing key, a missing bundle or an unknown package gives null.
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
