/*
 * Carries the access token string read from one stored token row, for use when calling the WeChat
 * interface.
 */
package com.braverel.weixin.model.bo;

/**
 * 微信接口调用凭证（T_WeixinAccessToken 的一行）
 */
public class WeixinAccessToken {
	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
