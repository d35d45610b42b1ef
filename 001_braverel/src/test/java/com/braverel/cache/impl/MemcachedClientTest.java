package com.braverel.cache.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.appleframework.config.core.PropertyConfigurer;

import net.rubyeye.xmemcached.XMemcachedClient;

public class MemcachedClientTest {

	@Test
	public void valueSetIsReadBackFromMemcachedAndMissingKeyGivesNull() throws Exception {
		MemcachedClient cache = new MemcachedClient();
		cache.setClient(new XMemcachedClient(PropertyConfigurer.getString("memcached.host"),
				Integer.parseInt(PropertyConfigurer.getString("memcached.port"))));
		String key = "test-" + System.currentTimeMillis();
		assertTrue(cache.set(key, "报关单-1", 60));
		assertEquals("报关单-1", cache.get(key));
		assertNull(cache.get(key + "-missing"));

		// after shutdown a call reports its error and answers null instead of throwing
		cache.shutdown();
		assertNull(cache.get(key));
	}
}
