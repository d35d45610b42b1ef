package com.braverel.approval.po;

/**
 * 采购申请常量
 */
public class TPrApprovalConstants {
	/** 查询状态：缺货 */
	public static final Integer SELECT_SATATUS_OOS = 1;
}
