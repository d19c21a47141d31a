/*
 * Reports whether external storage is mounted for writing; a read-only mount gives false.
 */
package com.fenrenix.salon.app.lib.util;

import android.os.Environment;

/**
 * 存储卡状态
 */
public class StorageUtil {

	/** SD卡已挂载且可写 */
	public static boolean isSdcardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
