/*
 * Checks whether a string is a mainland mobile number.
 */
package com.fenrenix.salon.app.lib.util;

import java.util.regex.Pattern;

/**
 * 手机号检查
 */
public class PhoneNumUtil {

	/**
	 * Exactly 11 digits: 1, then 3 to 9, then nine more digits.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 11位、以1开头的大陆手机号 */
	public static boolean isPhoneNum(String num) {
		return num != null && MOBILE.matcher(num).matches();
	}
}
