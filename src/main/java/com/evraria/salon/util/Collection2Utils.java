/*
 * Converts between string lists and separator-joined strings; a null or empty input on either side
 * gives an empty result.
 */
package com.evraria.salon.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 集合与分隔字符串之间的转换
 */
public class Collection2Utils {

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	/**
	 * "a,b" -> [a, b]；空字符串得到空列表
	 */
	public static ArrayList<String> toArrayList(String str, String separator) {
		if (TextUtils.isEmpty(str)) {
			return new ArrayList<String>();
		}
		// split treats the separator as a regex, so "|" or "." must be escaped, and trailing empty
		// parts are dropped ("a,b," gives [a, b]). Copying into an ArrayList makes the fixed-size
		// Arrays.asList result modifiable.
		return new ArrayList<String>(Arrays.asList(str.split(separator)));
	}

	/**
	 * [a, b] -> "a,b"
	 */
	public static String toStr(List<String> list, String separator) {
		if (isEmpty(list)) {
			// A null or empty list gives "", which toArrayList turns back into an empty list.
			return "";
		}
		return TextUtils.join(separator, list);
	}
}
