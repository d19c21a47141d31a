/*
 * Reads and writes one private SharedPreferences file through the application context. The typed
 * getter or putter is chosen from the runtime type of the default or the value.
 */
package com.fenrenix.salon.app.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrenix.salon.app.base.Salon;

/**
 * 应用设置的读写，值的类型由默认值决定
 */
public class PreferencesUtil {

	private static final String NAME = "salon_preferences";

	private static SharedPreferences prefs() {
		return Salon.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getPreferences(String key, T defValue) {
		SharedPreferences prefs = prefs();
		Object value;
		if (defValue instanceof Integer) value = prefs.getInt(key, (Integer) defValue);
		else if (defValue instanceof Long) value = prefs.getLong(key, (Long) defValue);
		else if (defValue instanceof Boolean) value = prefs.getBoolean(key, (Boolean) defValue);
		else if (defValue instanceof Float) value = prefs.getFloat(key, (Float) defValue);
		else value = prefs.getString(key, defValue == null ? null : defValue.toString());
		// Any other default type, or null, reads a string; a key saved under a different type
		// makes SharedPreferences throw ClassCastException.
		return (T) value;
	}

	public static void putPreferences(String key, Object value) {
		SharedPreferences.Editor editor = prefs().edit();
		// Types other than these four, such as Double, are saved as their toString text.
		if (value instanceof Integer) editor.putInt(key, (Integer) value);
		else if (value instanceof Long) editor.putLong(key, (Long) value);
		else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
		else if (value instanceof Float) editor.putFloat(key, (Float) value);
		else editor.putString(key, value == null ? null : value.toString());
		// commit writes synchronously, so the value is stored by the time this returns.
		editor.commit();
	}
}
