/*
 * Tests for null or whitespace-only text; unlike CheckUtil, the text "null" is not empty.
 */
package com.fenrenix.salon.app.lib.util;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
