/*
 * Constants for yes/no flags, the voided inquiry status, the payment query filter values and a
 * feedback mail address.
 */
package com.braverel.util;

/**
 * 网站常量
 */
public class WebSiteDictionary {

	public static final Byte BYTE_NO = 0;
	public static final Byte BYTE_YES = 1;
	public static final Integer INTEGER_NO = 0;

	/** 询价单状态：已作废 */
	public static final Byte INQUIRY_INVALID = 9;

	/** 付款单查询状态：待审批、已审批、全部 */
	public static final int PAYMENT_STATUS_PENDING = 0;
	public static final int PAYMENT_STATUS_APPROVAL = 1;
	public static final int PAYMENT_STATUS_ALL = 2;

	/** 问题反馈邮箱 */
	public static final String HELP_EMAIL = "helpdesk@corp.example";
}
