package com.braverel.service;

/**
 * 回单申请service接口
 */
public interface IApplyReceiptService {
	/** 对账日查询：正常（对账日不早于对账单日期的日） */
	Integer NORMAL = 1;
}
