/*
 * Stand-in for the patched CAS client's ServletUtil, which cas-client-core 3.2.1 lacks.
 */
package org.jasig.cas.client.util;

import javax.servlet.http.HttpServletRequest;

public class ServletUtil {

	/** The request path inside the web application, without context path and query. */
	public static String getResourcePath(HttpServletRequest request) {
		String uri = request.getRequestURI();
		String context = request.getContextPath();
		if (context != null && context.length() > 0 && uri.startsWith(context)) {
			uri = uri.substring(context.length());
		}
		return uri;
	}
}
