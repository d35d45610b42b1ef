/*
 * Declares one operation that returns the current access token string and may throw.
 */
package com.braverel.weixin.service;

public interface IWeixinAccessTokenService {

	String getAccessToken() throws Exception;

}
