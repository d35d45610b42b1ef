/*
 * Serializable row bean for the cloud message statistics procedures; no columns are mapped as
 * fields.
 */
package com.braverel.weixin.model.po;

import java.io.Serializable;

/**
 * 芯云消息统计（存储过程 selectWeixinCloud* 的一行）
 */
public class WeixinCloud implements Serializable {
	private static final long serialVersionUID = 1L;
}
