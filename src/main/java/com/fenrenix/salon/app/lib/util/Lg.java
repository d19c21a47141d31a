/*
 * Passes each debug, info and error call, with or without a tag, unchanged to
 * com.evraria.salon.util.Log, so that class alone decides the output.
 */
package com.fenrenix.salon.app.lib.util;

import com.evraria.salon.util.Log;

/**
 * 日志，按 com.evraria.salon.util.Log 的级别输出
 */
public class Lg {

	public static void d(String msg) {
		Log.d(msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String msg) {
		Log.i(msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String msg) {
		Log.e(msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
