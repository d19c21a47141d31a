/*
 * Thin wrappers over the default SharedPreferences. Each put opens its own editor and commits
 * synchronously on the calling thread.
 */
package com.evraria.salon.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认SharedPreferences的读写
 */
public class PreferencesUtils {

	private static SharedPreferences prefs(Context context) {
		// The default file is per package, so any Context of the app reaches the same preferences.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit blocks until the value is written; its success result is discarded.
		prefs(context).edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		// Throws ClassCastException if the key holds a non-int value.
		return prefs(context).getInt(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}
}
