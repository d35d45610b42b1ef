/*
 * Stand-in for the company framework's PropertyConfigurer, which no registry serves.
 * Reads the settings file config.properties from the class path; a system property of the
 * same name wins over the file (tests and the start command point hosts at this machine so).
 */
package com.appleframework.config.core;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PropertyConfigurer {

	private static Properties props;

	private static synchronized Properties load() {
		if (props == null) {
			Properties p = new Properties();
			try (InputStream in = PropertyConfigurer.class.getClassLoader().getResourceAsStream("config.properties")) {
				if (in != null) {
					p.load(new InputStreamReader(in, "UTF-8"));
				}
			} catch (Exception e) {
				throw new IllegalStateException("config.properties cannot be read", e);
			}
			props = p;
		}
		return props;
	}

	public static String getProperty(String key) {
		String value = System.getProperty(key);
		return value != null ? value : load().getProperty(key);
	}

	public static String getString(String key) {
		return getProperty(key);
	}

	public static Object getValue(String key) {
		return getProperty(key);
	}
}
