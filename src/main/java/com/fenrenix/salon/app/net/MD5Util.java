/*
 * Returns the MD5 of two strings joined together, as lowercase hex.
 */
package com.fenrenix.salon.app.net;

import java.security.MessageDigest;

/**
 * MD5摘要：请求签名与设备标识
 */
public class MD5Util {

	/** 两段字符串连起来的MD5，32位小写十六进制 */
	public static String getMD5String(String key, String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((key + value).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking gives 0 to 255, so each byte prints as two digits, 32 in all; a null
				// argument joins as the text "null".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
