/*
 * Wraps android.util.Log with one global threshold. A message is written only when its level is at
 * or above LEVEL, and each message gets a "[file | line | method()]" prefix taken from the
 * caller's stack frame. LEVEL starts at Integer.MAX_VALUE, which suppresses every log and debug
 * toast until code lowers it. DSEnvironment.isDebug reads this same field.
 */
package com.evraria.salon.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 基本日志处理<p>
 */
public class Log {

	public static final int VERBOSE = 2;

	public static final int DEBUG = 3;

	public static final int INFO = 4;

	public static final int WARN = 5;

	public static final int ERROR = 6;

	/**
	 * 日志过滤,大于等于过滤设置的日志类型被输出，小于时不做输出
	 */
	public static int LEVEL = Integer.MAX_VALUE;

	/**
	 * 默认日志标签(未指定标签时使用）
	 */
	public static String TAG_DEFAULT = "SalonApp";

	/**
	 * Example: with LEVEL set to DEBUG (3), isLoggable(INFO) is true and isLoggable(VERBOSE) is
	 * false.
	 */
	public static boolean isLoggable(int level) {
		return level >= LEVEL;
	}

	public static void v(String tag, String msg) {
		if (VERBOSE >= LEVEL) {
			android.util.Log.v(tag, getLogInfo(msg));
		}
	}

	public static void v(String tag, String msg, Throwable tr) {
		if (VERBOSE >= LEVEL) {
			android.util.Log.v(tag, getLogInfo(msg), tr);
		}
	}

	public static void v(String msg) {
		if (VERBOSE >= LEVEL) {
			android.util.Log.v(TAG_DEFAULT, getLogInfo(msg));
		}
	}

	public static void d(String tag, String msg) {
		if (DEBUG >= LEVEL) {
			android.util.Log.d(tag, getLogInfo(msg));
		}
	}

	public static void d(String tag, String msg, Throwable tr) {
		if (DEBUG >= LEVEL) {
			android.util.Log.d(tag, getLogInfo(msg), tr);
		}
	}

	public static void d(String msg) {
		if (DEBUG >= LEVEL) {
			android.util.Log.d(TAG_DEFAULT, getLogInfo(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (INFO >= LEVEL) {
			android.util.Log.i(tag, getLogInfo(msg));
		}
	}

	public static void i(String tag, String msg, Throwable tr) {
		if (INFO >= LEVEL) {
			android.util.Log.i(tag, getLogInfo(msg), tr);
		}
	}

	public static void i(String msg) {
		if (INFO >= LEVEL) {
			android.util.Log.i(TAG_DEFAULT, getLogInfo(msg));
		}
	}

	public static void w(String tag, String msg) {
		if (WARN >= LEVEL) {
			android.util.Log.w(tag, getLogInfo(msg));
		}
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (WARN >= LEVEL) {
			android.util.Log.w(tag, getLogInfo(msg), tr);
		}
	}

	public static void w(String msg) {
		if (WARN >= LEVEL) {
			android.util.Log.w(TAG_DEFAULT, getLogInfo(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (ERROR >= LEVEL) {
			android.util.Log.e(tag, getLogInfo(msg));
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (ERROR >= LEVEL) {
			android.util.Log.e(tag, getLogInfo(msg), tr);
		}
	}
	
	/**
	 * Toasts use the DEBUG threshold, so nothing is shown while LEVEL is at its default.
	 */
	public static void toast(Context context, String msg) {
		if (DEBUG >= LEVEL) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public static void e(String msg) {
		if (ERROR >= LEVEL) {
			android.util.Log.e(TAG_DEFAULT, getLogInfo(msg));
		}
	}

	private static String getLogInfo(String msg) {
		try {
			// Index 0 is getLogInfo and index 1 is the Log method that called it, so index 2 is
			// the application code that logged.
			StackTraceElement[] stacksTrace = new Exception().getStackTrace();
			StackTraceElement st = stacksTrace[2];

			StringBuffer toStringBuffer = new StringBuffer();
			toStringBuffer.append("[").append(st.getFileName()).append(" | ").append(st.getLineNumber()).append(" | ").append(st.getMethodName()).append("()").append("]").append("\t").append(msg);
			msg = toStringBuffer.toString();
		} catch (Exception e) {
		}
		// If reading the stack throws, for example when the trace has fewer than three frames, the
		// message is returned without a prefix.
		return msg;
	}
}
