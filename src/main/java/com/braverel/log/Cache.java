/*
 * Process-wide singleton holding one ConcurrentHashMap, so visit-log code on any thread reads and
 * writes the same live key-value store.
 */
package com.braverel.log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 访问日志用的进程内缓存（如排除路径）
 */
public class Cache {

	private static final Cache instance = new Cache();

	private final Map<String, Object> cache = new ConcurrentHashMap<String, Object>();

	private Cache() {
	}

	public static Cache getInstance() {
		return instance;
	}

	public Map<String, Object> getCache() {
		return cache;
	}
}
