/*
 * Hashes UTF-8 text with MD5 to 32 lowercase hex characters; MD5 is only an alias for singleMD5.
 */
package com.braverel.util;

import java.security.MessageDigest;

/**
 * 加密工具
 */
public class EncodeUtil {

	/** 密码加密：MD5，32 位小写十六进制 */
	public static String MD5(String str) {
		return singleMD5(str);
	}

	/** 对字符串（UTF-8）做一次 MD5，32 位小写十六进制 */
	public static String singleMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuffer sb = new StringBuffer();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes from formatting with a sign, and %02x
				// keeps the leading zero, e.g. byte 0x0a gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// The checked exceptions from getInstance and getBytes are rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
