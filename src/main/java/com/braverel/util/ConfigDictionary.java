package com.braverel.util;

/**
 * 配置项名称（config.properties 的键）
 */
public class ConfigDictionary {

	/** 网站中文名 */
	public static final String WEB_NAME_CN = "web.name.cn";
	/** 管理后台地址 */
	public static final String HOST = "host";
	/** 会员网站地址 */
	public static final String HOST_WWW_VIP = "host.www.vip";
}
