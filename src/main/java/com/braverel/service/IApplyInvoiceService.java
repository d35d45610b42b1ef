package com.braverel.service;

/**
 * 发票申请service接口
 */
public interface IApplyInvoiceService {
	/** 对账日查询：正常（对账日不早于对账单日期的日） */
	Integer NORMAL = 1;
}
