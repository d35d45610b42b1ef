package com.braverel.approval.service;

import java.math.BigDecimal;

/**
 * 借款
 */
public interface IBorrowMoneyService {

	/**
	 * 用户的借款余额(借款减去报销冲账)
	 */
	public BigDecimal findUserBalance(Integer userId) throws Exception;
}
