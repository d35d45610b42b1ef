/*
 * Sets a uniquely keyed value with a 60-second expiry while batch mode is on, then turns batch
 * mode off. It then checks that get returns the value and that a key never set gives null.
 */
package com.braverel.cache.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.annotation.Resource;

import org.junit.Test;

import com.braverel.AppTestCase;
import com.braverel.cache.intf.ICacheClient;

/**
 * The bean memcachedClient against the memcached server that .ci/run and start.sh start.
 */
public class MemcachedClientTest extends AppTestCase {

	@Resource
	private ICacheClient memcachedClient;

	@Test
	public void valueSetIsReadBackFromMemcachedAndMissingKeyGivesNull() {
		// The time-based key keeps the check from reading a value written by an earlier run.
		String key = "test-" + System.currentTimeMillis();
		memcachedClient.setBatchMode(true);
		assertTrue(memcachedClient.set(key, "报关单-1", 60));
		memcachedClient.setBatchMode(false);
		assertEquals("报关单-1", memcachedClient.get(key));
		assertNull(memcachedClient.get(key + "-missing"));
	}
}
