package com.braverel.weixin.util;

import com.appleframework.config.core.PropertyConfigurer;

/**
 * 微信接口地址
 */
public class WeixinConstants {

	/** 网页授权（OAuth2）地址，到 redirect_uri= 为止 */
	public static final String OAUTH_URL_BIGIN = PropertyConfigurer.getString("weixin.oauth.url");
}
