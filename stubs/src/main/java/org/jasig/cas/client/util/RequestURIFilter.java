/*
 * Stand-in for the patched CAS client's RequestURIFilter, which cas-client-core 3.2.1 lacks.
 * Holds a comma-separated list of servlet URL patterns ("/path", "/dir/*", "*.ext");
 * matches(path) tells whether a request path falls under one of them.
 */
package org.jasig.cas.client.util;

import java.util.ArrayList;
import java.util.List;

public class RequestURIFilter {

	private final List<String> patterns = new ArrayList<String>();

	public RequestURIFilter(String exclusions) {
		if (exclusions != null) {
			for (String p : exclusions.split(",")) {
				p = p.trim();
				if (p.length() > 0 && !"null".equals(p)) {
					patterns.add(p);
				}
			}
		}
	}

	public boolean matches(String path) {
		if (path == null) {
			return false;
		}
		for (String p : patterns) {
			if (p.endsWith("/*")) {
				String dir = p.substring(0, p.length() - 2);
				if (path.equals(dir) || path.startsWith(dir + "/")) {
					return true;
				}
			} else if (p.startsWith("*.")) {
				if (path.endsWith(p.substring(1))) {
					return true;
				}
			} else if (path.equals(p)) {
				return true;
			}
		}
		return false;
	}
}
