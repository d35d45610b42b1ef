/*
 * Declares typed get and set operations keyed by string, with optional expiration and timeout
 * arguments, plus batch mode switching and shutdown.
 */
package com.braverel.cache.intf;

/**
 * 缓存客户端
 */
public interface ICacheClient {

	<T> T get(String key);

	<T> T get(String key, long timeout);

	<T> boolean set(String key, T value);

	<T> boolean set(String key, T value, int expiration);

	<T> boolean set(String key, T value, int expiration, long timeout);

	/**
	 * 批量操作时关闭心跳
	 */
	void setBatchMode(boolean bool);

	void shutdown();
}
