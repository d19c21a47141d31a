/*
 * Decides whether a value counts as empty, covering text, collections, maps and object arrays.
 */
package com.fenrenix.salon.app.lib.util;

import java.util.Collection;
import java.util.Map;

/**
 * 空值检查
 */
public class CheckUtil {

	/** null、空串(去掉空白后)、"null"、空集合与空Map都算空 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) return true;
		if (obj instanceof CharSequence) {
			String str = obj.toString().trim();
			// Text is trimmed and compared without case, so " NULL " counts as empty.
			return str.length() == 0 || "null".equalsIgnoreCase(str);
		}
		if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
		if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
		if (obj instanceof Object[]) return ((Object[]) obj).length == 0;
		// Numbers and primitive arrays never count as empty.
		return false;
	}
}
