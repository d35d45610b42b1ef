/*
 * Shared flag values: query status codes 1 and 0, and Byte yes/no flags.
 */
package com.braverel.approval.po;

/**
 * 采购申请常量
 */
public class TPrApprovalConstants {
	/** 查询状态：缺货 */
	public static final Integer SELECT_SATATUS_OOS = 1;
	/** 查询状态：全部 */
	public static final Integer SELECT_SATATUS_ALL = 0;

	public static final Byte BYTE_YES = 1;
	public static final Byte BYTE_NO = 0;
}
