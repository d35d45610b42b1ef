/*
 * Wraps an injected XMemcachedClient behind ICacheClient and turns every timeout or other
 * exception into a logged error plus a null or false result, so nothing is thrown. The shorter get
 * and set overloads fill in DEFAULT_TIMEOUT and DEFAULT_EXPIRATION and delegate to the full forms.
 * setClient must be called before any cache method, because each one dereferences client directly.
 */
package com.braverel.cache.impl;

import com.braverel.cache.intf.ICacheClient;
import com.itextpdf.text.log.Logger;
import com.itextpdf.text.log.LoggerFactory;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import net.rubyeye.xmemcached.XMemcachedClient;

public class MemcachedClient  implements ICacheClient {

	private XMemcachedClient client;
	
	protected final Logger log=LoggerFactory.getLogger(MemcachedClient.class);
	
	/**
	 * 默认超时时间
	 */
	public static final long DEFAULT_TIMEOUT = 1000L;
	/**
	 * 默认有效期 (Memcached规定超过30天(60*60*24*30)后，以UNIX时间戳来表示保存期)
	 */
	public static final int DEFAULT_EXPIRATION = 60 * 60 * 24 * 30;
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T get(String key) {
		return (T) get(key,DEFAULT_TIMEOUT);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T get(String key,long timeout) {
		try {
			// The cast is unchecked, so a stored value of another type surfaces as a
			// ClassCastException at the caller's assignment, not here.
			return (T) client.get(key,timeout);
		} catch (TimeoutException e) {
			outputErr("TimeoutException occured when doing MemcachedClient#get(String key)!  -- key="+key+", reset the Timeout parameter may fix the problem",e);
		} catch (Exception e) {
			outputErr(""+e.getClass().getName()+" occured when doing MemcachedClient#get(String key)!  -- key="+key+"",e);
		}
		// Reached only after a logged exception, so callers cannot tell a failure from a cache
		// miss.
		return null;
	}
	
	@Override
	public <T> boolean set(String key, T value) {
		return set(key, value, DEFAULT_EXPIRATION, DEFAULT_TIMEOUT);
	}
	
	@Override
	public <T> boolean set(String key, T value, int expiration) {
		return set(key, value, expiration, DEFAULT_TIMEOUT);
	}
	
	@Override
	public <T> boolean set(String key, T value, int expiration, long timeout) {
		try {
			// The library takes expiration before the value, the reverse of this method's order;
			// the default expiration is 2592000 seconds.
			return client.set(key, expiration, value, timeout);
		} catch (TimeoutException e) {
			outputErr("TimeoutException occured when doing MemcachedClient#set(String key, T value, int expiration, long timeout)!  -- key="+key+", reset the Timeout parameter may fix the problem",e);
		} catch (Exception e) {
			outputErr(""+e.getClass().getName()+" occured when doing MemcachedClient#set(String key, T value, int expiration, long timeout)!  -- key="+key+"",e);
		}
		return false;
	}
	
	public XMemcachedClient getClient() {
		return client;
	}

	public void setClient(XMemcachedClient client) {
		this.client = client;
	}
	
	/**
	 * Logs the custom message and the exception's message as two error lines; the stack trace is
	 * not passed to the logger.
	 */
	private void outputErr(String cusMessage,Throwable t) {
		log.error(cusMessage);
		log.error(t.getMessage());
	}
	
	@Override
	public void setBatchMode(boolean bool) {
		// Entering batch mode switches the client's heartbeat off, and leaving it switches the
		// heartbeat back on.
		client.setEnableHeartBeat(!bool);
	}
	
	@Override
	public void shutdown() {
		try {
			client.shutdown();
		} catch (IOException e) {
			outputErr(e.getMessage(), e);
		}
	}
}
