/*
 * Static string helpers: a blank test, a null-preserving trim, a digit-only test and random UUID
 * text.
 */
package com.braverel.share.util;

import java.util.UUID;

/**
 * 字符串工具
 */
public class StringUtil {

	/** null、空串或只有空白时为空 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 去掉首尾空白，null 仍返回 null */
	public static String trim(String str) {
		return str == null ? null : str.trim();
	}

	/** 是否全部为数字 */
	public static boolean isNum(String str) {
		// At least one digit is needed, so "" gives false; signs and decimal points also fail,
		// e.g. "-12" and "1.5".
		return str != null && str.matches("[0-9]+");
	}

	public static String generatorUUID() {
		// A random UUID in its 36-character hyphenated form.
		return UUID.randomUUID().toString();
	}
}
