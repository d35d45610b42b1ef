/*
 * Reads one cookie value from a servlet request by name.
 */
package com.braverel.util;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Cookie 工具
 */
public class CookieUtil {

	/** 按名称取 cookie 的值，没有时返回 null */
	public static String getCookie(HttpServletRequest request, String name) {
		Cookie[] cookies = request.getCookies();
		// getCookies returns null, not an empty array, when the request carries no cookies.
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				// If several cookies share the name, the first one in the request wins.
				if (name.equals(cookie.getName())) {
					return cookie.getValue();
				}
			}
		}
		return null;
	}
}
