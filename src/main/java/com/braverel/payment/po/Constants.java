/*
 * Looks up the payment upload root from the property upload.path.payment through
 * PropertyConfigurer on each call.
 */
package com.braverel.payment.po;

import com.appleframework.config.core.PropertyConfigurer;

/**
 * 付款模块常量
 */
public class Constants {

	/**
	 * 附件上传的根目录（与审批附件同一目录）
	 */
	public static String getFileRootDir() {
		return PropertyConfigurer.getString("upload.path.payment");
	}
}
