/*
 * Stand-in for the company framework's StringUtils, which no registry serves.
 * Only the member the project calls.
 */
package com.appleframework.config.core.util;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
